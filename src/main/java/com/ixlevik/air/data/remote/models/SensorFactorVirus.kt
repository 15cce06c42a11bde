/*
 * Holds a min/max range for each sensor and unit, and the companion get operator picks the entry
 * from a sensor code and a unit code, as in SensorFactorVirus["co2", unit].
 */
package com.ixlevik.air.data.remote.models

enum class SensorFactorVirus(
    val min: Int,
    val max: Int
) {
  TEMP_C(19, 24),
  TEMP_F(66, 75),
  HUMIDITY(40, 60),
  DUST(-1, 15),
  CO2_PPM(-1, 800),
  CO2_MGM3(-1, 1440),
  NO2_PPB(-1, 54),
  NO2_UGM3(-1, 101);

  companion object {
    // Unknown sensor codes fall back to the temperature range for the given unit
    @JvmStatic
    operator fun get(sensorCode: String?, unitCode: String) = when (sensorCode) {
      "humidity" -> HUMIDITY
      "dust"     -> DUST
      "co2"      -> if (unitCode.equals(
          UserSettings.getDefaultItem(SensorType.CO2.code).defaultCode, true)) CO2_PPM else CO2_MGM3
      "no2"      -> if (unitCode.equals(
          UserSettings.getDefaultItem(SensorType.NO2.code).defaultCode, true)) NO2_PPB else NO2_UGM3
      else       -> if (unitCode.equals(
          UserSettings.getDefaultItem(SensorType.TEMP.code).defaultCode, true)) TEMP_C else TEMP_F
    }
  }
}
