/*
 * Holds a min and max pair for each pollutant and unit, and picks the entry for a sensor code and
 * a unit code. The lookup asks UserSettings for that pollutant's default unit and compares its
 * code with the given unit, ignoring case. A match picks the first variant of the pair (PPM or
 * PPB), and anything else picks the second.
 */
package com.ixlevik.air.data.remote.models

/**
 * Every entry has min -1; max differs by pollutant and by unit, so the two unit variants of one
 * gas carry different limits.
 */
enum class SensorFactorAqi private constructor(val min: Int, val max: Float) {
    // ppm
    CO2_PPM(-1, 2500f),
    CO2_MGM3(-1, 4500f),
    VOC_PPB(-1, 300f),
    VOC_UGM3(-1, 741f),
    DUST(-1, 13.0f),
    NO2_PPB(-1, 54f),
    NO2_UGM3(-1, 101f),
    CO_PPM(-1, 17.5f),
    CO_MGM3(-1, 20.1f),
    OZONE_PPB(-1, 63f),
    OZONE_UGM3(-1, 126f);

    companion object {

        /**
         * The operator form lets Kotlin callers write SensorFactorAqi[type, unit]. For example,
         * "co" with CO's default unit code gives CO_PPM, and with any other unit gives CO_MGM3.
         */
        @JvmStatic
        operator fun get(sensorType: String?, unitCode: String): SensorFactorAqi {
            when (sensorType) {
                "co" -> {
                    var unitLabelo = UserSettings.getDefaultItem(SensorType.CO.code)
                    return if (unitCode.equals(unitLabelo.defaultCode, ignoreCase = true)) {
                        SensorFactorAqi.CO_PPM
                    } else {
                        SensorFactorAqi.CO_MGM3
                    }
                }
                "co2" -> {
                    var unitLabelo = UserSettings.getDefaultItem(SensorType.CO2.code)
                    return if (unitCode.equals(unitLabelo.defaultCode, ignoreCase = true)) {
                        SensorFactorAqi.CO2_PPM
                    } else {
                        SensorFactorAqi.CO2_MGM3
                    }
                }
                "no2" -> {
                    var unitLabelo = UserSettings.getDefaultItem(SensorType.NO2.code)
                    return if (unitCode.equals(unitLabelo.defaultCode, ignoreCase = true)) {
                        SensorFactorAqi.NO2_PPB
                    } else {
                        SensorFactorAqi.NO2_UGM3
                    }
                }
                "voc" -> {
                    var unitLabelo = UserSettings.getDefaultItem(SensorType.VOC.code)
                    return if (unitCode.equals(unitLabelo.defaultCode, ignoreCase = true)) {
                        SensorFactorAqi.VOC_PPB
                    } else {
                        SensorFactorAqi.VOC_UGM3
                    }
                }
                "dust" -> return SensorFactorAqi.DUST
            }
            // Any other code, including null or "temp", falls through to the ozone pair.
            var unitLabelo = UserSettings.getDefaultItem(SensorType.OZONE.code)
            return if (unitCode.equals(unitLabelo.defaultCode, ignoreCase = true)) {
                SensorFactorAqi.OZONE_PPB
            } else {
                SensorFactorAqi.OZONE_UGM3
            }
        }
    }
}
