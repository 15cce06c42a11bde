/*
 * Decodes a JSON array into a list of readings. Each item carries a serialNumber, an Aqi, a
 * discomfort index and raw sensor values. The list also holds lastFetchTimeStamp, which sits
 * outside the items. getSensorData picks one raw value by SensorType, so callers need no
 * per-sensor branching.
 */
package com.ixlevik.air.data.remote.response

import com.google.gson.annotations.SerializedName
import com.ixlevik.air.data.remote.models.Aqi
import com.ixlevik.air.data.remote.models.SensorType
import java.io.Serializable

class LatestHourAqiResponse : ArrayList<LatestHourAqiResponse.LatestHourAqiResponseItem>() {

    /**
     * Not bound to any JSON key, so it stays null until code sets it.
     */
    var lastFetchTimeStamp: Long? = null

    /**
     * The "cs" key fills discomfortIndex, which stays 0 when that key is absent. The other three
     * fields are nullable and stay null when missing.
     */
    data class LatestHourAqiResponseItem(
        /* DISCOMFORT INDEX */
        @SerializedName("cs")
        var discomfortIndex: Int = 0,
        @SerializedName("serialNumber")
        val serialNumber: String? = null,
        @SerializedName("aqi")
        val aqi: Aqi? = null,
        @SerializedName("data")
        val data: AqiSensorData? = null,
    ) : Serializable {

        data class AqiSensorData(
            @SerializedName("dust")
            var dust: Float = 0.0F,
            @SerializedName("temp")
            var temp: Float = 0.0F,
            @SerializedName("humidity")
            var humidity: Float = 0.0F,
            @SerializedName("pressure")
            var pressure: Float = 0.0F,
            @SerializedName("voc")
            var voc: Float = 0.0F,
            @SerializedName("co2")
            var co2: Float = 0.0F,
            @SerializedName("co")
            var co: Float = 0.0F,
            @SerializedName("ozone")
            var ozone: Float = 0.0F,
            @SerializedName("no2")
            var no2: Float = 0.0F
        ) : Serializable {

            /**
             * Returns the field matching sensorType, so SensorType.CO2 gives co2. Any type not
             * listed yields 0.0F, as does a reading absent from the JSON.
             */
            fun getSensorData(sensorType: SensorType) =
                when (sensorType) {
                    SensorType.TEMP -> temp
                    SensorType.HUMIDITY -> humidity
                    SensorType.CO2 -> co2
                    SensorType.VOC -> voc
                    SensorType.DUST -> dust
                    SensorType.NO2 -> no2
                    SensorType.CO -> co
                    SensorType.OZONE -> ozone
                    SensorType.PRESSURE -> pressure
                    else -> 0.0F
                }

        }
    }

}
