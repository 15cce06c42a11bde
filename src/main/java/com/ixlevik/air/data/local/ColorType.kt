/*
 * Maps four level codes to Android color resource ids. The color property gives a single id for
 * each level. The itemColor property builds an ItemColor holding background and text ids for each
 * level.
 */
package com.ixlevik.air.data.local

import com.uhooair.R

/**
 * Each constant carries a lowercase string code.
 */
enum class ColorType(var code: String) {
    RED("red"),
    ORANGE("orange"),
    YELLOW("yellow"),
    GREEN("green");

    /**
     * Returns an R.color resource id, not a resolved ARGB value; ORANGE maps to sensorYellow, and
     * YELLOW and GREEN both reach the else branch.
     */
    val color: Int
        get() = when (this) {
            RED -> R.color.sensorRed
            ORANGE -> R.color.sensorYellow
            else -> R.color.sensorGreen
        }

    val itemColor: ItemColor
        get() {
            // A new ItemColor is made on each access, so callers can change the result without
            // affecting later calls.
            val itemColor = ItemColor()
            when (this) {
                RED -> {
                    itemColor.layoutBgColor = R.color.lightRedBg
                    itemColor.valueBgColor = R.color.redBg
                    itemColor.valueTextColor = R.color.redText
                }
                ORANGE -> {
                    itemColor.layoutBgColor = R.color.lightOrangeBg
                    itemColor.valueBgColor = R.color.orangeBg
                    itemColor.valueTextColor = R.color.orangeText
                }
                YELLOW -> {
                    itemColor.layoutBgColor = R.color.lightYellowBg
                    itemColor.valueBgColor = R.color.yellowBg
                    itemColor.valueTextColor = R.color.yellowText
                }
                else -> {
                    itemColor.layoutBgColor = R.color.lightGreenBg
                    itemColor.valueBgColor = R.color.greenBg
                    itemColor.valueTextColor = R.color.greenText
                }
            }
            return itemColor
        }
}
