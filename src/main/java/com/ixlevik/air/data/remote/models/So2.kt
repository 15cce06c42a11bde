/*
 * Creates an SO2 Sensor from a value and unit, both optional.
 */
package com.ixlevik.air.data.remote.models

class So2 constructor(
    value: Float = 0F,
    unit: String? = null)
  : Sensor(value = value, color = unit, type = SensorType.SO2)
