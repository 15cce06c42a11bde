/*
 * Request body whose only field is the device serial number.
 */
package com.ixlevik.air.data.remote.request

import com.google.gson.annotations.SerializedName

data class GetNotificationSettingsRequest(
    @SerializedName("serialNumber")
    var serialNumber: String = "",
)
