/*
 * Gson model of a reply holding message text and a numeric status.
 */
package com.ixlevik.air.data.remote.response

import com.google.gson.annotations.SerializedName

data class ManageHomeResponse(
    @SerializedName("message")
    var message: String = "",
    @SerializedName("status")
    var status: Int = 0
)
