package com.ixlevik.air.data.remote.models

/**
 * Wraps a CH2O reading; defaults give value 0 with no status.
 */
class Ch2o(value: Float = 0F, status: String? = null, ) : Sensor(value = value, color = status, type = SensorType.CH2O)
