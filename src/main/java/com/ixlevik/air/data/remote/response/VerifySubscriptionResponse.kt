/*
 * Holds the reply to a subscription check as a Gson data class extending ApiObject, with each
 * field read from the JSON key named in its @SerializedName annotation.
 */
package com.ixlevik.air.data.remote.response

import com.google.gson.annotations.SerializedName
import com.ixlevik.air.api.ApiObject

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor.
 */
data class VerifySubscriptionResponse(
      @SerializedName("paymentExpires") var paymentExpires: String? = "",
      @SerializedName("paymentName") var paymentName: String? = "",
      @SerializedName("paymentRenewStatus") var paymentRenewStatus: String? = "",
      @SerializedName("productType") var productType: String? = "",
      @SerializedName("systemTime") var systemTime: Long? = 0,
      @SerializedName("trialPeriod") var trialPeriod: String? = "",
      @SerializedName("updatedAt") var updatedAt: String = "",
      @SerializedName("billingRetry") var billingRetry: String? = ""
) : ApiObject()
