/*
 * PM4 reading typed PM4; the text argument becomes Sensor's color.
 */
package com.ixlevik.air.data.remote.models

class Pm4(value: Float = 0.0f, text: String? = null) : Sensor(value = value, color = text, type = SensorType.PM4)
