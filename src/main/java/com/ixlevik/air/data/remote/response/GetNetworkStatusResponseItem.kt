/*
 * Gson model for one device's network state, with each JSON key mapped by @SerializedName; every
 * field is a nullable String, so absent keys read as null, and only ipAddress can be reassigned
 * after parsing.
 */
package com.ixlevik.air.data.remote.response

import com.google.gson.annotations.SerializedName

data class GetNetworkStatusResponseItem(
    @SerializedName("connectionType")
    val connectionType: String?,
    @SerializedName("ipAddress")
    var ipAddress: String?,
    @SerializedName("serialNumber")
    val serialNumber: String?,
    @SerializedName("serviceprovider")
    val serviceprovider: String?,
    @SerializedName("signalStrength")
    val signalStrength: String?,
    @SerializedName("ssid")
    val ssid: String?,
    @SerializedName("wifiErrorCode")
    val wifiErrorCode: String?,
    @SerializedName("wifiErrorTimestamp")
    val wifiErrorTimestamp: String?
)
