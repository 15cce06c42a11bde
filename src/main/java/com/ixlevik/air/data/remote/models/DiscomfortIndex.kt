/*
 * Maps a discomfort score (ceiling MAX = 10) onto four levels, each carrying a label string plus
 * background and text colors.
 */
package com.ixlevik.air.data.remote.models

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.uhooair.R

class DiscomfortIndex {

    companion object {
        const val MAX = 10
    }

    enum class Level(var min: Int, var max: Int, @StringRes var nameLabelRes: Int,
                     @ColorRes var colorRes: Int, @ColorRes var textColorRes: Int) {
        GOOD(1, 3, R.string.good, R.color.aqiGood, R.color.levelGreenText),
        MILD(4, 6, R.string.mild_label, R.color.aqiModerate, R.color.levelYellowText),
        BAD(7, 8, R.string.bad_label, R.color.aqiUnhealthySensitive, R.color.levelOrangeText),
        SEVERE(9, 10, R.string.severe_label, R.color.aqiUnhealthy, R.color.levelRedText);

        companion object {

            @JvmStatic
            operator fun get(value: Int): Level {
                val max: Int = values().size
                for (i in 0 until max) {
                    if (value <= values()[i].max) {
                        return values()[i]
                    }
                }
                return GOOD
            }
        }
    }
}
