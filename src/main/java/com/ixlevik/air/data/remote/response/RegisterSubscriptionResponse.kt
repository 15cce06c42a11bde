/*
 * Holds a message string and an integer status read from a subscription registration reply.
 */
package com.ixlevik.air.data.remote.response

import com.google.gson.annotations.SerializedName

data class RegisterSubscriptionResponse(@SerializedName("message") var message: String = "", @SerializedName("status") var status: Int = 0)
