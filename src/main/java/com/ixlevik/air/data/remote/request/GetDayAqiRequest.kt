/*
 * Request body pairing a device serial number with an optional prevDateTime string, which stays
 * null unless set.
 */
package com.ixlevik.air.data.remote.request

import com.google.gson.annotations.SerializedName

data class GetDayAqiRequest(
    @SerializedName("serialNumber")
    var serialNumber: String = "",
    @SerializedName("prevDateTime")
    var prevDateTime: String? = null
)
