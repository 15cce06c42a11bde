/*
 * Gson request body holding a cancellation reason and review, both empty unless set.
 */
package com.ixlevik.air.data.remote.request

import com.google.gson.annotations.SerializedName

data class CancelSubscriptionRequest(

    @SerializedName("reason")
    var reason: String = "",

    @SerializedName("review")
    var review: String = ""

)
