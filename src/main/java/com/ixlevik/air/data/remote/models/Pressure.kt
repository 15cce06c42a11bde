/*
 * Pressure reading typed PRESSURE; the text argument becomes Sensor's color.
 */
package com.ixlevik.air.data.remote.models

class Pressure(value: Float = 0.0f, text: String? = null) : Sensor(value = value, color = text, type = SensorType.PRESSURE)
