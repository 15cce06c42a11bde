/*
 * Gson fills reasons and status from JSON; absent fields keep their empty or zero defaults.
 */
package com.ixlevik.air.data.remote.response

import com.google.gson.annotations.SerializedName

data class CancelReasonsResponse(
    @SerializedName("reasons")
    var reasons: List<String> = emptyList(),
    @SerializedName("status")
    var status: Int = 0
)
