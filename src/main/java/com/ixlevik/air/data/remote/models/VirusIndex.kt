/*
 * Maps a numeric virus index score to one of four ordered levels. Each level carries a label
 * resource, a background color resource, a text color resource and a ColorType. Lookup checks the
 * levels in declaration order and returns the first one whose max is at least the score.
 */
package com.ixlevik.air.data.remote.models

import com.ixlevik.air.data.local.ColorType
import com.uhooair.R

class VirusIndex {
    enum class Level(
        var min: Int, var max: Int,
        var nameLabelRes: Int, var colorRes: Int, var textColorRes: Int
    ) {
        GOOD(1, 3, R.string.good, R.color.aqiGood, R.color.levelGreenText),
        MILD(4, 6, R.string.mild_label, R.color.aqiModerate, R.color.levelYellowText),
        BAD(7, 8, R.string.bad_label, R.color.aqiUnhealthySensitive, R.color.levelOrangeText),
        SEVERE(9, 10, R.string.severe_label, R.color.aqiUnhealthy, R.color.levelRedText);

        companion object {
            // First level whose upper bound covers the value; GOOD if none does
            @JvmStatic
            operator fun get(level: Int): Level {
                // For example, 5 fails GOOD's max of 3 and matches MILD's max of 6. Zero and
                // negative scores give GOOD, and scores above 10 fall through to GOOD too.
                for (i in values().indices) {
                    if (level <= values()[i].max) {
                        return values()[i]
                    }
                }
                return GOOD
            }
        }

        fun getColorType(): ColorType {
            return when (this) {
                GOOD -> ColorType.GREEN
                MILD -> ColorType.YELLOW
                BAD -> ColorType.ORANGE
                SEVERE -> ColorType.RED
            }
        }
    }

    companion object {
        const val MAX = 10
    }
}
