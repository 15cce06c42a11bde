/*
 * Request body keyed by customer and session strings, carrying a type string and a Long timestamp.
 */
package com.ixlevik.air.data.remote.request

import com.google.gson.annotations.SerializedName

data class HistoricalDataRequest(
    @SerializedName("customer")
    var customer: String = "",
    @SerializedName("session")
    var session: String = "",
    @SerializedName("type")
    var type: String = "",
    @SerializedName("timestamp")
    var timestamp:Long = 0,
)
