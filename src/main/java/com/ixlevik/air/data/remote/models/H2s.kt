/*
 * H2S reading typed H2S; the text argument becomes Sensor's color.
 */
package com.ixlevik.air.data.remote.models

class H2s(value: Float = 0.0f, text: String? = null) : Sensor(value = value, color = text, type = SensorType.H2S)
