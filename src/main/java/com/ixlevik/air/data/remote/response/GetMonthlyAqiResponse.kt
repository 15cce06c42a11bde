/*
 * Deserializes a month of daily air-quality readings, one item per day with a sensor object for
 * each measurement, a day number and a virus score. Each item reduces the six pollutants CO2, VOC,
 * DUST, NO2, CO and OZONE to AQI integers through getSensor. aqiList, highest, lowest and
 * maxAqiForDay are derived from those values on every access and are never stored, so they always
 * reflect the current mutable fields. List elements are typed nullable. Items are Serializable so
 * they can be written with Java serialization.
 */
package com.ixlevik.air.data.remote.response

import com.google.gson.annotations.SerializedName
import com.ixlevik.air.data.remote.models.SensorKt.ALL_SENSOR_TYPES
import com.ixlevik.air.data.remote.models.Co
import com.ixlevik.air.data.remote.models.Co2
import com.ixlevik.air.data.remote.models.Dust
import com.ixlevik.air.data.remote.models.Humidity
import com.ixlevik.air.data.remote.models.No2
import com.ixlevik.air.data.remote.models.Ozone
import com.ixlevik.air.data.remote.models.Pressure
import com.ixlevik.air.data.remote.models.Sensor
import com.ixlevik.air.data.remote.models.SensorType
import com.ixlevik.air.data.remote.models.SensorType.CO
import com.ixlevik.air.data.remote.models.SensorType.CO2
import com.ixlevik.air.data.remote.models.SensorType.DUST
import com.ixlevik.air.data.remote.models.SensorType.NO2
import com.ixlevik.air.data.remote.models.SensorType.OZONE
import com.ixlevik.air.data.remote.models.SensorType.VOC
import com.ixlevik.air.data.remote.models.Temp
import com.ixlevik.air.data.remote.models.Voc
import java.io.Serializable

class GetMonthlyAqiResponse :
    ArrayList<GetMonthlyAqiResponse.GetMonthlyAqiResponseItem?>() {
    data class GetMonthlyAqiResponseItem(
        @SerializedName("co")
        var co: Co = Co(),
        @SerializedName("co2")
        var co2: Co2 = Co2(),
        @SerializedName("day")
        var day: Int = 0,
        @SerializedName("dust")
        var dust: Dust = Dust(),
        @SerializedName("humidity")
        var humidity: Humidity = Humidity(),
        @SerializedName("no2")
        var no2: No2 = No2(),
        @SerializedName("ozone")
        var ozone: Ozone = Ozone(),
        @SerializedName("pressure")
        var pressure: Pressure = Pressure(),
        @SerializedName("temp")
        var temp: Temp = Temp(),
        @SerializedName("virusScore")
        var virusScore: Int = 0,
        @SerializedName("voc")
        var voc: Voc = Voc()
    ) : Serializable {
        /**
         * Recomputed on each read in the order of ALL_SENSOR_TYPES, and any type there other than
         * the six pollutants contributes 0 through the else branch of getSensor.
         */
        val aqiList: List<Int>
            get() {
                return ALL_SENSOR_TYPES.map {
                    getSensor(it)
                }
            }

        /**
         * Both fall back to 0 when ALL_SENSOR_TYPES is empty, because maxOrNull and minOrNull then
         * return null.
         */
        val highest get() = aqiList.maxOrNull() ?: 0
        val lowest get() = aqiList.minOrNull() ?: 0

        /**
         * Humidity, pressure and temperature carry no AQI here, so they go to the else branch and
         * yield 0.
         */
        fun getSensor(sensorType: SensorType): Int {
            return when (sensorType) {
                CO2 -> co2.aqi
                VOC -> voc.aqi
                DUST -> dust.aqi
                NO2 -> no2.aqi
                CO -> co.aqi
                OZONE -> ozone.aqi
                else -> 0
            }
        }

        /**
         * Types outside the six pollutants return the temp object, so the result is never null.
         */
        fun getSensorObject(sensorType: SensorType): Sensor {
            return when (sensorType) {
                CO2 -> co2
                VOC -> voc
                DUST -> dust
                NO2 -> no2
                CO -> co
                OZONE -> ozone
                else -> temp
            }
        }

        /**
         * Pairs each type with its AQI and keeps the largest. For example, CO2 at 40 and DUST at
         * 75, with the others lower, gives (DUST, 75). On a tie, maxByOrNull keeps the first pair
         * in list order. Any other type is reported as OZONE with the ozone value. An empty
         * ALL_SENSOR_TYPES makes the !! throw.
         */
        val maxAqiForDay: Pair<SensorType, Int> get() {
            return ALL_SENSOR_TYPES.map {
                when (it) {
                    CO2 -> Pair(CO2, co2.aqi)
                    VOC -> Pair(VOC, voc.aqi)
                    DUST -> Pair(DUST, dust.aqi)
                    NO2 -> Pair(NO2, no2.aqi)
                    CO -> Pair(CO, co.aqi)
                    OZONE -> Pair(OZONE, ozone.aqi)
                    else -> Pair(OZONE, ozone.aqi)
                }

            }.maxByOrNull { it.second }!!
        }
}}
