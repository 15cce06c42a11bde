/*
 * Holds threshold values tied to a serialNumber as a request body for Gson to turn into JSON. Each
 * @SerializedName repeats its property's name, so renaming a Kotlin property leaves the JSON key
 * unchanged. All properties are vals, so an instance cannot change after it is built; a changed
 * copy comes from the data class copy().
 */
package com.ixlevik.air.data.remote.request

import com.google.gson.annotations.SerializedName

/**
 * The properties from serialNumber through co2max are non-null Floats with no default, so every
 * constructor call must pass all of them. Those from omin onward default to null; a Gson instance
 * left at its default settings drops null fields, so an unset bound is missing from the JSON
 * rather than sent as null. Some groups, such as t, h, p, light and oxygen, have four bounds
 * (Amin, min, max, Amax), while the others have only min and max. Nothing here checks how the
 * bounds of a group relate to each other.
 */
data class UpdateThresholdRequest(
    @SerializedName("serialNumber")
    val serialNumber: String,
    @SerializedName("tAmin")
    val tAmin: Float,
    @SerializedName("tmin")
    val tmin: Float,
    @SerializedName("tmax")
    val tmax: Float,
    @SerializedName("tAmax")
    val tAmax: Float,
    @SerializedName("hAmin")
    val hAmin: Float,
    @SerializedName("hmin")
    val hmin: Float,
    @SerializedName("hmax")
    val hmax: Float,
    @SerializedName("hAmax")
    val hAmax: Float,
    @SerializedName("pAmin")
    val pAmin: Float,
    @SerializedName("pmin")
    val pmin: Float,
    @SerializedName("pmax")
    val pmax: Float,
    @SerializedName("pAmax")
    val pAmax: Float,
    @SerializedName("dmin")
    val dmin:Float,
    @SerializedName("dmax")
    val dmax:Float,
    @SerializedName("vmin")
    val vmin:Float,
    @SerializedName("vmax")
    val vmax:Float,
    @SerializedName("comin")
    val comin:Float,
    @SerializedName("comax")
    val comax:Float,
    @SerializedName("co2min")
    val co2min:Float,
    @SerializedName("co2max")
    val co2max:Float,
    @SerializedName("omin")
    val omin:Float? = null,
    @SerializedName("omax")
    val omax:Float? = null,
    @SerializedName("no2min")
    val no2min:Float? = null,
    @SerializedName("no2max")
    val no2max:Float? = null,
    @SerializedName("pm1min")
    val pm1min:Float? = null,
    @SerializedName("pm1max")
    val pm1max:Float? = null,
    @SerializedName("pm4min")
    val pm4min:Float? = null,
    @SerializedName("pm4max")
    val pm4max:Float? = null,
    @SerializedName("pm10min")
    val pm10min:Float? = null,
    @SerializedName("pm10max")
    val pm10max:Float?= null,
    @SerializedName("ch2omin")
    val ch2omin:Float? = null,
    @SerializedName("ch2omax")
    val ch2omax:Float? = null,
    @SerializedName("lightAmin")
    val lightAmin: Float? = null,
    @SerializedName("lightmin")
    val lightmin: Float? = null,
    @SerializedName("lightmax")
    val lightmax: Float? = null,
    @SerializedName("lightAmax")
    val lightAmax: Float? = null,

    @SerializedName("soundmin")
    val soundmin: Float? = null,
    @SerializedName("soundmax")
    val soundmax: Float? = null,
    @SerializedName("h2smin")
    val h2smin: Float? = null,
    @SerializedName("h2smax")
    val h2smax: Float? = null,
    @SerializedName("nomin")
    val nomin: Float? = null,
    @SerializedName("nomax")
    val nomax: Float? = null,
    @SerializedName("so2min")
    val so2min: Float? = null,
    @SerializedName("so2max")
    val so2max: Float? = null,
    @SerializedName("nh3min")
    val nh3min: Float? = null,
    @SerializedName("nh3max")
    val nh3max: Float? = null,
    @SerializedName("oxygenAmin")
    val oxygenAmin: Float? = null,
    @SerializedName("oxygenmin")
    val oxygenmin: Float? = null,
    @SerializedName("oxygenmax")
    val oxygenmax: Float? = null,
    @SerializedName("oxygenAmax")
    val oxygenAmax: Float? = null
)
