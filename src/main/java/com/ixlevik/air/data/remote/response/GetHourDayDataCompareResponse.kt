/*
 * Describes a comparison reply for hourly or daily readings that Gson fills from JSON: a top-level
 * serial number and optional user settings, plus a list of time-stamped readings. Each reading
 * carries its own optional measurement objects, so a reading may hold any subset of them.
 */
package com.ixlevik.air.data.remote.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.ixlevik.air.data.remote.models.Co
import com.ixlevik.air.data.remote.models.Co2
import com.ixlevik.air.data.remote.models.Dust
import com.ixlevik.air.data.remote.models.Humidity
import com.ixlevik.air.data.remote.models.No2
import com.ixlevik.air.data.remote.models.Ozone
import com.ixlevik.air.data.remote.models.Pressure
import com.ixlevik.air.data.remote.models.Temp
import com.ixlevik.air.data.remote.models.UserSettings
import com.ixlevik.air.data.remote.models.Voc

/**
 * Every constructor parameter has a default, so Kotlin generates a no-argument constructor that
 * Gson can call. Any key missing from the JSON therefore keeps its default: an empty serial
 * number, null settings or an empty mutable list.
 */
class GetHourDayDataCompareResponse(
    @field:SerializedName(value = "serialNumber")
    var serialNumber: String = "",

    @field:SerializedName(value = "usersettings")
    var userSettings: UserSettings? = null,

    @field:SerializedName(value = "data")
    var data: MutableList<HourDayApiCompareData> = mutableListOf(),
) {
    /**
     * One reading in the list. When its "timestamp" key is absent, timestamp stays 0L, and each
     * absent measurement stays null.
     */
    data class HourDayApiCompareData(
        @field:SerializedName(value = "serialNumber")
        @field:Expose
        val serialNumber: String? = null,

        @field:SerializedName(value = "timestamp")
        @field:Expose
        val timestamp: Long = 0L,

        @field:SerializedName(value = "temp")
        @field:Expose
        var temp: Temp? = null,

        @field:SerializedName(value = "humidity")
        @field:Expose
        val humidity: Humidity? = null,

        @field:SerializedName(value = "dust")
        @field:Expose
        val dust: Dust? = null,

        @field:SerializedName(value = "voc")
        @field:Expose
        val voc: Voc? = null,

        @field:SerializedName(value = "co2")
        @field:Expose
        val co2: Co2? = null,

        @field:SerializedName(value = "co")
        @field:Expose
        val co: Co? = null,

        @field:SerializedName(value = "pressure")
        @field:Expose
        val pressure: Pressure? = null,

        @field:SerializedName(value = "ozone")
        @field:Expose
        val ozone: Ozone? = null,

        @field:SerializedName(value = "no2")
        @field:Expose
        val no2: No2? = null,

        @field:SerializedName(value = "virusScore")
        val virusScore: Number? = null,

        @field:SerializedName(value = "datetime")
        @field:Expose
        val dateTime: String? = null,
    )
}
