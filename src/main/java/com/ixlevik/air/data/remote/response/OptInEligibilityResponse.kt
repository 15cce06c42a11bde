/*
 * Holds an opt-in window's start and end timestamps and a system time; each is a Long that
 * defaults to 0.
 */
package com.ixlevik.air.data.remote.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.ixlevik.air.api.ApiObject

data class OptInEligibilityResponse(
    @Expose
    @SerializedName("optInStartTimestamp")
    var optInStartTimestamp: Long = 0,
    @Expose
    @SerializedName("optInEndTimestamp")
    var optInEndTimestamp: Long = 0,
    @Expose
    @SerializedName("systemTime")
    var systemTime: Long = 0
) : ApiObject()
