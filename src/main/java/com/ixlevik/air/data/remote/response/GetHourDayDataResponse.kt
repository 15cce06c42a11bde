/*
 * Gson-mapped response holding one device's sensor readings over a time window: the outer class
 * carries the serial number, user settings, the list of readings and the window's start and end
 * timestamps. Each list entry is one reading, keyed by its timestamp. Gson fills each field from
 * the JSON key named in its SerializedName annotation. Every constructor parameter has a default,
 * so Kotlin emits a no-argument constructor and Gson starts from these defaults.
 */
package com.ixlevik.air.data.remote.response

import com.google.gson.annotations.SerializedName
import com.ixlevik.air.data.remote.models.UserSettings

/**
 * A key absent from the JSON leaves serialNumber as "" and both timestamps as 0. The element type
 * of data is nullable, so callers must skip null entries when reading the list.
 */
data class GetHourDayDataResponse(@SerializedName("serialNumber") var serialNumber:String = ""
                                  , @SerializedName("usersettings") var userSettings:UserSettings? = null
                                  , @SerializedName("data") var data:List<HourDayApiData?> =  arrayListOf()
                                  , @SerializedName("timestampFrom") var timestampFrom:Long = 0L
                                  , @SerializedName("timestampTo") var timestampTo:Long = 0L){


    /**
     * Each measurement is a nullable Number, so a reading missing from the JSON stays null and is
     * not confused with a real zero. Callers convert these values before doing arithmetic with
     * them. timestamp and originalTimestamp are var, so both can be reassigned after parsing.
     * originalTimestamp has no SerializedName, so Gson matches it by its field name.
     */
    data class HourDayApiData(@SerializedName("temp") val temp:Number? = null
                              ,@SerializedName("humidity") val humidity:Number? = null
                              ,@SerializedName("pressure") val pressure:Number? = null
                              ,@SerializedName("dust") val dust:Number? = null
                              ,@SerializedName("co") val co:Number? = null
                              ,@SerializedName("co2") val co2:Number? = null
                              ,@SerializedName("voc") val voc:Number? = null
                              ,@SerializedName("no2") val no2:Number? = null
                              ,@SerializedName("ozone") val ozone:Number? = null
                              ,@SerializedName("pm1") val pm1:Number? = null
                              ,@SerializedName("pm4") val pm4:Number? = null
                              ,@SerializedName("pm10") val pm10:Number? = null
                              ,@SerializedName("ch2o") val ch2o:Number? = null
                              ,@SerializedName("light") val light:Number? = null
                              ,@SerializedName("sound") val sound:Number? = null
                              ,@SerializedName("nh3") val nh3:Number? = null
                              ,@SerializedName("h2s") val h2s:Number? = null
                              ,@SerializedName("no") val no:Number? = null
                              ,@SerializedName("so2") val so2:Number? = null
                              ,@SerializedName("oxygen") val oxygen:Number? = null
                              ,@SerializedName("virusScore") val virusScore:Number? = null
                              ,@SerializedName("timestamp") var timestamp:Long = 0L
                              ,var originalTimestamp:Long = 0L)
}
