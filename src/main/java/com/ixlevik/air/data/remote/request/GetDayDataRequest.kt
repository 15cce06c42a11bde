/*
 * Request body asking for one device's data between timestampFrom and timestampTo, with an integer
 * dataSet selector.
 */
package com.ixlevik.air.data.remote.request

import com.google.gson.annotations.SerializedName

data class GetDayDataRequest(
    @SerializedName("serialNumber")
    var serialNumber: String = "",
    @SerializedName("timestampFrom")
    var timestampFrom:Long = 0,
    @SerializedName("timestampTo")
    var timestampTo:Long = 0,
    @SerializedName("dataSet")
    var dataSet:Int = 0,
)
