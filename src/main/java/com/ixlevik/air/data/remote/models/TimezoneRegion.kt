/*
 * Gson model pairing a timezone with its region; displayedTimezone reads the JSON key
 * displayedtimezone.
 */
package com.ixlevik.air.data.remote.models

import com.google.gson.annotations.SerializedName

data class TimezoneRegion(
    val timezone: String,
    val region: String,
    @SerializedName("displayedtimezone")
    val displayedTimezone: String)
