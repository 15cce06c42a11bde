/*
 * Holds a paired device's MAC address and serial number, either of which may be null.
 */
package com.ixlevik.air.data.remote.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.ixlevik.air.api.ApiObject

/**
 * Only macAddress is a var, so it is the only field that can be reassigned after parsing.
 */
data class PairDeviceResponse(
    @Expose
    @SerializedName("macAddress") var macAddress: String? = null,
    @Expose
    @SerializedName("serialNumber") val serialNumber: String? = null,
) : ApiObject()
