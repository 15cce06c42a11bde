/*
 * PM10 reading typed PM10; the text argument becomes Sensor's color.
 */
package com.ixlevik.air.data.remote.models

class Pm10(value: Float = 0.0f, text: String? = null) : Sensor(value = value, color = text, type = SensorType.PM10)
