/*
 * Holds one device's details as Gson reads them from the JSON keys named in the annotations, with
 * every field a nullable String.
 */
package com.ixlevik.air.data.remote.response

import com.google.gson.annotations.SerializedName
import com.ixlevik.air.api.ApiObject

/**
 * Every field defaults to null, so a key missing from the JSON stays null; serialNumber,
 * firmwareInfo and ssid are var and can be reassigned after parsing.
 */
data class GetDeviceDetailsResponse(

    @SerializedName("serialNumber") var serialNumber: String? = null,
    @SerializedName("macAddress") val macAddress: String? = null,
    @SerializedName("firmwareInfo") var firmwareInfo: String? = null,
    @SerializedName("lastSyncTime") val lastSyncTime: String? = null,
    @SerializedName("deviceName") val deviceName: String? = null,
    @SerializedName("description") val description: String? = null,

    @SerializedName("floor") val floor: String? = null,
    @SerializedName("location") val location: String? = null,
    @SerializedName("room") val room: String? = null,
    @SerializedName("ssid") var ssid: String? = null

) : ApiObject()
