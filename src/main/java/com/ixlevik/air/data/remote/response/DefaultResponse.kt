/*
 * Gson maps message, status and errorId from JSON, while handled has no SerializedName and binds
 * by its own field name.
 */
package com.ixlevik.air.data.remote.response

import com.google.gson.annotations.SerializedName

data class DefaultResponse(
    @SerializedName("message")
    var message: String = "",
    @SerializedName("status")
    var status: Int = 0,
    @SerializedName("errorId")
    var errorId: Int = 0,
    var handled: Boolean = false,
)
