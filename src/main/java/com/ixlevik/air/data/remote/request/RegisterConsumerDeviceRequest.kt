/*
 * Request body for registering a consumer device by its serial number and placement.
 */
package com.ixlevik.air.data.remote.request

import com.google.gson.annotations.SerializedName

/**
 * The annotations fix each JSON key, so renaming a property leaves the wire format unchanged.
 */
data class RegisterConsumerDeviceRequest(
        @SerializedName("serialNumber")
        var serialNumber: String = "",
        @SerializedName("floor")
        var floor: String = "",
        @SerializedName("roomTypeId")
        var roomTypeId: String = "",
        @SerializedName("deviceName")
        var deviceName: String = "",
        @SerializedName("location")
        var location: String = ""
)
