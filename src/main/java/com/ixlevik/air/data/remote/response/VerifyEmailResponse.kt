/*
 * Holds the code and id strings of an email-verification reply as an ApiObject; each is null when
 * absent.
 */
package com.ixlevik.air.data.remote.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.ixlevik.air.api.ApiObject

data class VerifyEmailResponse(
    @Expose
    @SerializedName("code")
    var code: String? = null,

    @Expose
    @SerializedName("id")
    val id: String? = null,
) : ApiObject()
