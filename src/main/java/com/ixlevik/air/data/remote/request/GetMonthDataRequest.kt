/*
 * Request body sending a device serial number and an optional prevDateTime string, null by
 * default.
 */
package com.ixlevik.air.data.remote.request

import com.google.gson.annotations.SerializedName

data class GetMonthDataRequest (
    @SerializedName("serialNumber")
    var serialNumber: String = "",
    @SerializedName("prevDateTime")
    var prevDateTime: String? = null
)
