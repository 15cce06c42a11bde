/*
 * Gson request body with a serial number and a from/to date range, all sent as plain strings.
 */
package com.ixlevik.air.data.remote.request

import com.google.gson.annotations.SerializedName

data class DataDownloadRequest(
    @SerializedName("serialNumber") var serialNumber : String  = "",
    @SerializedName("fromDate") var fromDate : String  = "",
    @SerializedName("toDate") var toDate : String  = ""
)
