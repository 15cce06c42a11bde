/*
 * Holds one integer per pollutant and derives summaries from them in the fixed order of
 * SENSOR_TYPES. getSensor maps a SensorType to its field, aqiList, lowest and highest read all six
 * values through it, and getHighestSensorType reports which type holds the top value. The nested
 * Level enum maps a value to a band that carries a color name plus string and color resources. The
 * class is Serializable, and its Gson names match the field names.
 */
package com.ixlevik.air.data.remote.models

import com.google.gson.annotations.SerializedName
import com.uhooair.R
import java.io.Serializable

data class Aqi(
    @SerializedName("dust")
    var dust: Int = 0,

    @SerializedName("voc")
    var voc: Int = 0,

    @SerializedName("co2")
    var co2: Int = 0,

    @SerializedName("co")
    var co: Int = 0,

    @SerializedName("ozone")
    var ozone: Int = 0,

    @SerializedName("no2")
    var no2: Int = 0,
) : Serializable {

    fun getSensor(sensorType: SensorType): Int {
        return when (sensorType) {
            SensorType.CO2 -> {
                co2
            }
            SensorType.VOC -> {
                voc
            }
            SensorType.DUST -> {
                dust
            }
            SensorType.NO2 -> {
                no2
            }
            SensorType.CO -> {
                co
            }
            SensorType.OZONE -> {
                ozone
            }
            else -> {
                // Any SensorType other than these six reads as 0.
                0
            }
        }
    }

    val aqiList: List<Int>
        get() {
            val list = mutableListOf<Int>()
            for (sensorType in SENSOR_TYPES) {
                list.add(getSensor(sensorType))
            }
            return list
        }

    /**
     * aqiList always has six entries, so the 0 fallback applies only if SENSOR_TYPES is emptied.
     * For example, dust 12 with all others at 40 gives 12.
     */
    val lowest: Int
        get() = aqiList.minOrNull() ?: 0

    val highest: Int
        get() = aqiList.maxOrNull() ?: 0

    fun getHighestSensorType(): SensorType? {
        val pairs = mutableListOf<Pair<SensorType, Int>>()
        for (sensorType in SENSOR_TYPES) {
            pairs.add(Pair(sensorType, getSensor(sensorType)))
        }
        // Ties go to the earliest type in SENSOR_TYPES, because maxByOrNull keeps the first
        // maximum; for example, co2 80 and dust 80 give CO2.
        return pairs.maxByOrNull { (_, second) -> second }?.first
    }

    enum class Level(
        var min: Int,
        var max: Int,
        var colorDesc: String,
        var nameLabelRes: Int,
        var colorRes: Int,
        var textColorRes: Int
    ) {
        GOOD(0, 50, "green", R.string.good, R.color.aqiGood, R.color.levelGreenText),
        MODERATE(51, 100, "yellow", R.string.moderate, R.color.aqiModerate, R.color.levelYellowText),
        UNHEALTHY_SENSITIVE(101, 150, "orange", R.string.aqi_unhealthy_sensitive, R.color.aqiUnhealthySensitive, R.color.levelOrangeText),
        UNHEALTHY(151, 200, "red", R.string.aqi_unhealthy, R.color.aqiUnhealthy, R.color.levelRedText),
        VERY_UNHEALTHY(201, 300, "purple", R.string.aqi_very_unhealthy, R.color.aqiVeryUnhealthy, R.color.aqiVeryUnhealthy),
        HAZARDOUS(301, 500, "burgundy", R.string.aqi_hazardous, R.color.aqiHazardous, R.color.aqiHazardous);

        companion object {
            // Highest level whose minimum the value reaches, GOOD otherwise
            operator fun get(value: Int): Level {
                for (i in values().indices.reversed()) {
                    // For example, 120 walks down from HAZARDOUS and stops at UNHEALTHY_SENSITIVE
                    // (min 101). Values above 500 still give HAZARDOUS, and negative values fall
                    // through to GOOD.
                    if (value >= values()[i].min) return values()[i]
                }
                return GOOD
            }
        }
    }

    companion object {
        /**
         * This order sets the order of aqiList and the tie-break in getHighestSensorType.
         */
        val SENSOR_TYPES = listOf(
            SensorType.CO2,
            SensorType.VOC,
            SensorType.DUST,
            SensorType.NO2,
            SensorType.CO,
            SensorType.OZONE,
        )
    }
}
