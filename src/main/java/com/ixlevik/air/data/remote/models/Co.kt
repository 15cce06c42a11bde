/*
 * A CO sensor whose status is passed to Sensor as color, typed SensorType.CO.
 */
package com.ixlevik.air.data.remote.models

class Co(value: Float = 0F, status: String? = null, ) : Sensor(value = value, color = status, type = SensorType.CO)
