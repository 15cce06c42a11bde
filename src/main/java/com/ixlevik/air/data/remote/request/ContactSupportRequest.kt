/*
 * Gson request body for a support message; only description may be null, which Gson omits by
 * default.
 */
package com.ixlevik.air.data.remote.request

import com.google.gson.annotations.SerializedName

data class ContactSupportRequest(
    @SerializedName("macAddress")
    var macAddress: String = "",

    @SerializedName("error")
    var error: String = "",

    @SerializedName("description")
    var description: String? = ""
)
