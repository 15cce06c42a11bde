/*
 * Models one day of air-quality readings as Gson maps them from JSON: a list of timed entries plus
 * the device serial number and user settings. Each entry holds an AQI value, two integer scores
 * and a nested set of optional sensor readings. Callers reach a single reading through getSensor,
 * which selects the reading by SensorType and never returns null.
 */
package com.ixlevik.air.data.remote.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.ixlevik.air.data.remote.models.Aqi
import com.ixlevik.air.data.remote.models.Co
import com.ixlevik.air.data.remote.models.Co2
import com.ixlevik.air.data.remote.models.Dust
import com.ixlevik.air.data.remote.models.Humidity
import com.ixlevik.air.data.remote.models.No2
import com.ixlevik.air.data.remote.models.Ozone
import com.ixlevik.air.data.remote.models.Pressure
import com.ixlevik.air.data.remote.models.Sensor
import com.ixlevik.air.data.remote.models.SensorType
import com.ixlevik.air.data.remote.models.Temp
import com.ixlevik.air.data.remote.models.UserSettings
import com.ixlevik.air.data.remote.models.Voc
import java.io.Serializable

/**
 * Every property is a var with a default, so a no-argument instance holds an empty list, an empty
 * serial number and a fresh UserSettings.
 */
data class GetDayAqiResponse(
    @SerializedName("data")
    var `data`: List<Data> = listOf(),
    @SerializedName("serialNumber")
    var serialNumber: String = "",
    @SerializedName("usersettings")
    var usersettings: UserSettings = UserSettings()
) : Serializable {
    /**
     * One entry per timestamp; datetime stays the raw string from JSON and is not parsed here.
     */
    data class Data(
        @SerializedName("aqi")
        var aqi: Aqi = Aqi(),
        @SerializedName("cs")
        var cs: Int = 0,
        @SerializedName("data")
        var data: DataDaySensorAqi = DataDaySensorAqi(),
        @SerializedName("datetime")
        var datetime: String = "",
        @SerializedName("virusScore")
        var virusScore: Int = 0
    ) : Serializable {

        data class DataDaySensorAqi(
            @Expose
            @SerializedName("temp")
            val temp: Temp? = null,
            @Expose
            @SerializedName("humidity")
            val humidity: Humidity? = null,
            @Expose
            @SerializedName("dust")
            val dust: Dust? = null,
            @Expose
            @SerializedName("voc")
            val voc: Voc? = null,
            @Expose
            @SerializedName("co2")
            val co2: Co2? = null,
            @Expose
            @SerializedName("co")
            val co: Co? = null,
            @Expose
            @SerializedName("pressure")
            val pressure: Pressure? = null,
            @Expose
            @SerializedName("ozone")
            val ozone: Ozone? = null,
            @Expose
            @SerializedName("no2")
            val no2: No2? = null
        ) : Serializable {

            // Missing readings fall back to an empty sensor; unmatched or null types map to temperature.
            fun getSensor(type: SensorType?): Sensor = when (type) {
                // For example, if pressure is null, each call returns a new Pressure(), so changes
                // to that object are not kept in this instance.
                SensorType.PRESSURE -> pressure ?: Pressure()
                SensorType.HUMIDITY -> humidity ?: Humidity()
                SensorType.CO2 -> co2 ?: Co2()
                SensorType.CO -> co ?: Co()
                SensorType.OZONE -> ozone ?: Ozone()
                SensorType.NO2 -> no2 ?: No2()
                SensorType.DUST -> dust ?: Dust()
                SensorType.VOC -> voc ?: Voc()
                else -> temp ?: Temp()
            }
        }
    }
}
