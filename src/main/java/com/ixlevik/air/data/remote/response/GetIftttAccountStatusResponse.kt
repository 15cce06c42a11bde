/*
 * Gson-mapped status of a linked IFTTT account; all four fields are nullable, so any missing key
 * reads as null.
 */
package com.ixlevik.air.data.remote.response

import com.google.gson.annotations.SerializedName

data class GetIftttAccountStatusResponse(
    @SerializedName("authentication_level") val authenticationLevel: String?,
    @SerializedName("service_id") val serviceId: String?,
    @SerializedName("user_login") val userLogin: String?,
    @SerializedName("type") val type:String?
)
