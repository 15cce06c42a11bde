/*
 * Creates a SOUND Sensor from a value and unit, both optional.
 */
package com.ixlevik.air.data.remote.models

class Sound constructor(
    value: Float = 0F,
    unit: String? = null)
  : Sensor(value = value, color = unit, type = SensorType.SOUND)
