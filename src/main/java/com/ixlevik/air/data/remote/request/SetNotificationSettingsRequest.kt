/*
 * Request body that turns notifications for one sensor of one device on or off.
 */
package com.ixlevik.air.data.remote.request

import com.google.gson.annotations.SerializedName

data class SetNotificationSettingsRequest(
    @SerializedName("enable")
    var enable: Boolean = false,
    @SerializedName("sensor")
    var sensor: String = "",
    @SerializedName("serialNumber")
    var serialNumber: String = ""
)
