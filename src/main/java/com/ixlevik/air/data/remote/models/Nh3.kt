/*
 * NH3 reading typed NH3; the text argument becomes Sensor's color.
 */
package com.ixlevik.air.data.remote.models

class Nh3(value: Float = 0.0f, text: String? = null) : Sensor(value = value, color = text, type = SensorType.NH3)
