package com.ixlevik.air.data.remote.models

/**
 * Wraps a CO2 reading; defaults give value 0 with no status.
 */
class Co2(value: Float = 0F, status: String? = null, ) : Sensor(f = value, st = status, sensorType = SensorType.CO2)
