/*
 * Gson-mapped snapshot of one device reading, Java-serializable, holding sensor values, scores, a
 * timestamp and timeDiff; it lazily builds a Calendar from the timestamp and filters sensor values
 * by device version.
 */
package com.ixlevik.air.data.remote.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Calendar
import app.ui.state.DateUtils

data class DeviceData(
        @SerializedName("sensor_values")
        @Expose
        val sensorValues: List<Sensor> = arrayListOf(),

        @SerializedName("scores")
        @Expose
        val scores: List<Score> = arrayListOf(),

        @SerializedName("timestamp")
        @Expose
        val timestamp: Long,

        @SerializedName("timeDiff")
        @Expose
        val timeDiff: Int
) : Serializable {
    /**
     * Cache filled by getCalendarDate; declared outside the constructor, so equals, hashCode and
     * copy ignore it.
     */
    private var calendarDate: Calendar? = null

    /**
     * Only the first call's timeZone takes effect: later calls return the cached Calendar whatever
     * zone they pass, unless DateUtils gave null, in which case conversion is retried.
     */
    fun getCalendarDate(timeZone: String): Calendar? {
        if (calendarDate == null) {
            calendarDate = Calendar.getInstance()
            calendarDate = DateUtils.toCalendar(timestamp, timeZone)
        }
        return calendarDate
    }

    /**
     * Works on a copy, leaving sensorValues intact. Version 100 or above drops no2 and ozone;
     * below 100 or null drops pm1, pm4, pm10, ch2o, light and sound, so version 120 keeps pm10 but
     * loses ozone.
     */
    fun getSensorValuesPerVersion(version: Int?): List<Sensor> {
        val sensorValuesPerVersion: MutableList<Sensor> = mutableListOf()
        sensorValuesPerVersion.addAll(sensorValues)
        if (version != null) {
            if (version >= 100) {
                sensorValuesPerVersion.removeAll { it.sensor == "no2" || it.sensor == "ozone" }
            } else {
                sensorValuesPerVersion.removeAll { it.sensor == "pm1" || it.sensor == "pm4" || it.sensor == "pm10" || it.sensor == "ch2o" || it.sensor == "light" || it.sensor == "sound" }
            }
        } else {
            sensorValuesPerVersion.removeAll { it.sensor == "pm1" || it.sensor == "pm4" || it.sensor == "pm10" || it.sensor == "ch2o" || it.sensor == "light" || it.sensor == "sound" }
        }

        return sensorValuesPerVersion
    }
}
