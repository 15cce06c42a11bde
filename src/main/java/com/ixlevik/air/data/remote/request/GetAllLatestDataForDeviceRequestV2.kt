/*
 * Request body naming one device by its serial number, plus an integer insights value.
 */
package com.ixlevik.air.data.remote.request

import com.google.gson.annotations.SerializedName

data class GetAllLatestDataForDeviceRequestV2(
    @SerializedName("insights")
    var insights:Int = 0,
    @SerializedName("serialNumber")
    var serialNumber: String = ""
)
