/*
 * Sends a list of device serial numbers under the "serialNumbers" key.
 */
package com.ixlevik.air.data.remote.models

import com.google.gson.annotations.SerializedName

data class AuraDeviceRequest(
    @SerializedName("serialNumbers")
    val serialNumbers: List<String>
)
