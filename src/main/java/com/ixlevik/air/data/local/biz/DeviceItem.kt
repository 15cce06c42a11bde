/*
 * Describes one device entry as either an index or a sensor, with its code, colour and float
 * value.
 */
package com.ixlevik.air.data.local.biz

import com.ixlevik.air.data.local.ColorType

data class DeviceItem (
    var type: DeviceItemType = DeviceItemType.SENSOR,
    var code: String = "",
    var color: ColorType = ColorType.GREEN,
    var value: Float = 0.0f,
) {
    enum class DeviceItemType {
        INDEX, SENSOR
    }
}
