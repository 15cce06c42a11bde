/*
 * Creates a TEMP Sensor from a value and unit, both optional.
 */
package com.ixlevik.air.data.remote.models

class Temp(
    value: Float = 0F,
    unit: String? = null)
  : Sensor(value = value, color = unit, type = SensorType.TEMP)
