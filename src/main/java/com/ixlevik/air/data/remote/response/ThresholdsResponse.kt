/*
 * Holds a per-metric threshold table parsed from JSON by Gson, with one optional ThresholdData
 * entry per sensor key, each carrying four float bounds and a type string.
 */
package com.ixlevik.air.data.remote.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every metric is optional, so a key missing from the JSON leaves its property null and callers
 * must null-check it before reading bounds. Because every parameter has a default, Kotlin
 * generates a no-argument constructor, so Gson can build the object and these defaults apply.
 */
data class ThresholdsResponse(
    @Expose
    @SerializedName("temp")
    val temp: ThresholdData? = null,

    @Expose
    @SerializedName("humidity")
    val humidity: ThresholdData? = null,

    @Expose
    @SerializedName("dust")
    val dust: ThresholdData? = null,

    @Expose
    @SerializedName("voc")
    val voc: ThresholdData? = null,

    @Expose
    @SerializedName("co2")
    val co2: ThresholdData? = null,

    @Expose
    @SerializedName("co")
    val co: ThresholdData? = null,

    @Expose
    @SerializedName("pressure")
    val pressure: ThresholdData? = null,

    @Expose
    @SerializedName("ethanol")
    val ethanol: ThresholdData? = null,

    @Expose
    @SerializedName("ozone")
    val ozone: ThresholdData? = null,

    @Expose
    @SerializedName("no2")
    val no2: ThresholdData? = null,

    @Expose
    @SerializedName("pm1")
    val pm1: ThresholdData? = null,

    @Expose
    @SerializedName("pm4")
    val pm4: ThresholdData? = null,

    @Expose
    @SerializedName("pm10")
    val pm10: ThresholdData? = null,

    @Expose
    @SerializedName("light")
    val light: ThresholdData? = null,

    @Expose
    @SerializedName("sound")
    val sound: ThresholdData? = null,

    @Expose
    @SerializedName("ch2o")
    val ch2o: ThresholdData? = null,
) {
    /**
     * A missing numeric key reads as 0.0f rather than null, so an absent bound looks the same as a
     * real zero. A missing type stays null.
     */
    data class ThresholdData(
        @Expose
        @SerializedName("min")
        val min: Float = 0.0f,

        @Expose
        @SerializedName("max")
        val max: Float = 0.0f,

        @Expose
        @SerializedName("aMin")
        val aMin: Float = 0.0f,

        @Expose
        @SerializedName("aMax")
        val aMax: Float = 0.0f,

        @Expose
        @SerializedName("type")
        val type: String? = null
    )
}
