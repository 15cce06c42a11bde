/*
 * Holds a user's alert schedule as a list, with one item per element of the JSON array.
 */
package com.ixlevik.air.data.remote.response

import com.google.gson.annotations.SerializedName

/**
 * Extending ArrayList lets Gson parse a top-level JSON array directly into this type.
 */
class ManageUserAlertsResponse : ArrayList<ManageUserAlertsResponse.ManageUserAlertsResponseItem>() {
    data class ManageUserAlertsResponseItem(
        @SerializedName("active")
        var active: Int = 0,
        @SerializedName("day")
        var day: Int = 0,
        @SerializedName("time")
        var time: String = "",
        @SerializedName("type")
        var type: String = ""
    )
}
