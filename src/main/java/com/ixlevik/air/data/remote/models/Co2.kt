/*
 * Built like Co, but typed SensorType.CO2; status likewise becomes the Sensor color.
 */
package com.ixlevik.air.data.remote.models

class Co2(value: Float = 0F, status: String? = null, ) : Sensor(value = value, color = status, type = SensorType.CO2)
