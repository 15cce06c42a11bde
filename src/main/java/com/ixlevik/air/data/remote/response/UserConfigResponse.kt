/*
 * Carries the uId string of a user-configuration reply as an ApiObject; it is null when absent.
 */
package com.ixlevik.air.data.remote.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.ixlevik.air.api.ApiObject

data class UserConfigResponse(
    @Expose
    @SerializedName("uId")
    var uId: String? = null
) : ApiObject()
