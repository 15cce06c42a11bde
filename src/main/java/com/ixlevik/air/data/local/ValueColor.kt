package com.ixlevik.air.data.local

import com.ixlevik.air.data.remote.models.SensorColor

/** Colour types of sensor readings. */
object ValueColor {

    /** The colour type of a reading's sensor colour, matched by name; none counts as green. */
    @JvmStatic
    fun getColorType(sensorColor: SensorColor?): ColorType =
        ColorType.values().firstOrNull { it.name == sensorColor?.name } ?: ColorType.GREEN
}
