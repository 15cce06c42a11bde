/*
 * Four string fields serialized by Gson; active is a string, not a boolean, and every field
 * defaults to empty.
 */
package com.ixlevik.air.data.remote.request

import com.google.gson.annotations.SerializedName

data class PushDeviceRequest(

		@SerializedName("token")
        var token: String = "",

		@SerializedName("active")
        var active: String = "",

		@SerializedName("pushdeviceid")
        var pushdeviceid: String = "",

		@SerializedName("type")
        var type: String = ""
)
