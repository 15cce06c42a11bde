/*
 * Dust reading typed DUST; the text argument becomes Sensor's color.
 */
package com.ixlevik.air.data.remote.models

class Dust(value: Float = 0.0f, text: String? = null) : Sensor(value = value, color = text, type = SensorType.DUST)
