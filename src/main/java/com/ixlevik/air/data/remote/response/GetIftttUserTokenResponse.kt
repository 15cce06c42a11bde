/*
 * Gson-mapped response with nullable code, message and type fields, each null when absent.
 */
package com.ixlevik.air.data.remote.response

import com.google.gson.annotations.SerializedName

data class GetIftttUserTokenResponse(
    @SerializedName("code")
    val code: String?,
    @SerializedName("message")
    val message: String?,
    @SerializedName("type")
    val type: String?
)
