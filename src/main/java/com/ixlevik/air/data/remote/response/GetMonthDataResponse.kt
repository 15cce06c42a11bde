/*
 * Describes a month request's JSON for Gson: a list of day entries, each holding min, avg and max
 * for every sensor key, where an entry itself may be null. Every property has a default, so a
 * sensor key absent from a day's JSON leaves zeros, and an absent data key leaves an empty list.
 * MonthApiDataWithTimestamp pairs one such day with its instant and calendar date.
 */
package com.ixlevik.air.data.remote.response

import com.google.gson.annotations.SerializedName
import java.util.Calendar

/**
 * Gson response for one device's month: one entry per day, in day order starting at day 1.
 */
data class GetMonthDataResponse(@SerializedName("data") var data: List<MonthApiData?> = arrayListOf()) {

    /**
     * One day: min, avg and max of every sensor.
     */
    data class MonthApiData(@SerializedName("temp") val temp: MonthSensorData = MonthSensorData()
                            , @SerializedName("humidity") val humidity: MonthSensorData = MonthSensorData()
                            , @SerializedName("pressure") val pressure: MonthSensorData = MonthSensorData()
                            , @SerializedName("dust") val dust: MonthSensorData = MonthSensorData()
                            , @SerializedName("co") val co: MonthSensorData = MonthSensorData()
                            , @SerializedName("co2") val co2: MonthSensorData = MonthSensorData()
                            , @SerializedName("voc") val voc: MonthSensorData = MonthSensorData()
                            , @SerializedName("no2") val no2: MonthSensorData = MonthSensorData()
                            , @SerializedName("ozone") val ozone: MonthSensorData = MonthSensorData()
                            , @SerializedName("pm1") val pm1: MonthSensorData = MonthSensorData()
                            , @SerializedName("pm4") val pm4: MonthSensorData = MonthSensorData()
                            , @SerializedName("pm10") val pm10: MonthSensorData = MonthSensorData()
                            , @SerializedName("ch2o") val ch2o: MonthSensorData = MonthSensorData()
                            , @SerializedName("light") val light: MonthSensorData = MonthSensorData()
                            , @SerializedName("sound") val sound: MonthSensorData = MonthSensorData()
                            , @SerializedName("nh3") val nh3: MonthSensorData = MonthSensorData()
                            , @SerializedName("h2s") val h2s: MonthSensorData = MonthSensorData()
                            , @SerializedName("no") val no: MonthSensorData = MonthSensorData()
                            , @SerializedName("so2") val so2: MonthSensorData = MonthSensorData()
                            , @SerializedName("oxygen") val oxygen: MonthSensorData = MonthSensorData())

    /**
     * Each figure stays 0 when its key is missing, so a zero can mean either a real reading of 0
     * or no data.
     */
    data class MonthSensorData(@SerializedName("min") val min: Float = 0f
                               , @SerializedName("avg") val avg: Float = 0f
                               , @SerializedName("max") val max: Float = 0f)

    /**
     * A day of the month placed at its own timestamp (milliseconds); originalTimestampSec is the
     * same instant in seconds.
     */
    class MonthApiDataWithTimestamp(originalData: MonthApiData?
                                    , val timestamp: Long
                                    , val originalTimestampSec: Long
                                    , val calendarDate: Calendar?) {
        // Holds the wrapped day unchanged, possibly null. The two timestamps and calendarDate are
        // only stored, never derived from each other, so the caller must keep them consistent, for
        // example timestamp 86,400,000 with originalTimestampSec 86,400.
        val data: MonthApiData? = originalData
    }
}
