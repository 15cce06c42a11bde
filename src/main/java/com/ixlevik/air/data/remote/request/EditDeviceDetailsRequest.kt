/*
 * Gson request body for editing a device: serial number, name, location, floor and room type are
 * required, while building id and description default to null.
 */
package com.ixlevik.air.data.remote.request

import com.google.gson.annotations.SerializedName

data class EditDeviceDetailsRequest (
    @SerializedName("serialNumber") val serialNumber: String,
    @SerializedName("location") val location: String,
    @SerializedName("floor") val floor: Int,
    @SerializedName("roomTypeId") val roomTypeId: Int,
    @SerializedName("deviceName") val deviceName: String,
    @SerializedName("buildingId") val buildingId: String? = null,
    @SerializedName("description") val description: String? = null
)
