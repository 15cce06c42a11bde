/*
 * NO2 reading typed NO2; the text argument becomes Sensor's color.
 */
package com.ixlevik.air.data.remote.models

class No2(value: Float = 0.0f, text: String? = null) : Sensor(value = value, color = text, type = SensorType.NO2)
