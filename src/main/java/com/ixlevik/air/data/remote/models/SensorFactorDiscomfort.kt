/*
 * Holds comfort bounds for two temperature units and for humidity, and selects one. "humidity"
 * always gets HUMIDITY, and any other code is treated as temperature: TEMP_C if the unit matches
 * temperature's default code, otherwise TEMP_F.
 */
package com.ixlevik.air.data.remote.models

enum class SensorFactorDiscomfort private constructor(val min: Int, val max: Int) {
    TEMP_C(21, 24),
    TEMP_F(70, 75),
    HUMIDITY(40, 55);


    companion object {

        @JvmStatic
        operator fun get(sensorType: String?, unitCode: String): SensorFactorDiscomfort {
            if (sensorType == "humidity") {
                return SensorFactorDiscomfort.HUMIDITY
            }
            var item = UserSettings.getDefaultItem(SensorType.TEMP.code)
            return if (unitCode.equals(item.defaultCode, ignoreCase = true)) {
                SensorFactorDiscomfort.TEMP_C
            } else {
                SensorFactorDiscomfort.TEMP_F
            }
        }
    }
}
