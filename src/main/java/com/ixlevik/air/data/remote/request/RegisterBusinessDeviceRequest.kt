/*
 * Device registration payload of string fields for Gson; buildingId alone is nullable and defaults
 * to null, which Gson leaves out of its output by default.
 */
package com.ixlevik.air.data.remote.request

import com.google.gson.annotations.SerializedName

data class RegisterBusinessDeviceRequest(

        @SerializedName("serialNumber")
        var serialNumber: String = "",

        @SerializedName("floor")
        var floor: String = "",
        @SerializedName("roomTypeId")
        var roomTypeId: String = "",

        @SerializedName("deviceName")
        var deviceName: String = "",

        @SerializedName("location")
        var location: String = "",

        @SerializedName("buildingId")
        var buildingId: String? = null
)
