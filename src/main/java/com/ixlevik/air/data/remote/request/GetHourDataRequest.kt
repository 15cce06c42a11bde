/*
 * Request body for one device's data between two Long timestamps, also sending an integer color
 * field.
 */
package com.ixlevik.air.data.remote.request

import com.google.gson.annotations.SerializedName

data class GetHourDataRequest(
    @SerializedName("serialNumber")
    var serialNumber: String = "",
    @SerializedName("timestampFrom")
    var timestampFrom:Long = 0,
    @SerializedName("timestampTo")
    var timestampTo:Long = 0,
    @SerializedName("color")
    var color:Int = 0,
)
