/*
 * Four string fields for Gson; time goes out under the capitalised key "Time", while the others
 * use lowercase keys.
 */
package com.ixlevik.air.data.remote.request

import com.google.gson.annotations.SerializedName

data class ManageUserAlertsRequest(
        @SerializedName("day") var day: String = "",
        @SerializedName("mode") var mode: String = "",
        @SerializedName("Time") var time: String = "",
        @SerializedName("type") var type: String = ""
)
