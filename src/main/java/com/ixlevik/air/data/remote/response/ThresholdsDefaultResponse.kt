/*
 * Groups default thresholds read from the "data" key with user settings read from "usersettings",
 * exposed in Kotlin as thresholds and userSettings.
 */
package com.ixlevik.air.data.remote.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.ixlevik.air.data.remote.models.UserSettings

data class ThresholdsDefaultResponse(
    @Expose
    @SerializedName("data") val thresholds: ThresholdsResponse,
    @Expose
    @SerializedName("usersettings")
    val userSettings: UserSettings,
)
