package com.ixlevik.air.data.remote.models

/**
 * The numeric reading goes to value and the label to color, with the sensor type fixed to VOC.
 */
class Voc(
    level: Float = 0.0f,
    levelString: String? = null
) : Sensor(value = level, color = levelString, type = SensorType.VOC)
