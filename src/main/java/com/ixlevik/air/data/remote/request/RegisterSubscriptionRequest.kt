/*
 * Request body describing a subscription purchase: its product, order, time, token and auto-renew
 * flag.
 */
package com.ixlevik.air.data.remote.request

import com.google.gson.annotations.SerializedName

/**
 * Only orderId accepts null; every other field has a non-null default.
 */
data class RegisterSubscriptionRequest(
    @SerializedName("autoRenewing")
    var autoRenewing: Boolean = false,
    @SerializedName("orderId")
    var orderId: String? = "",
    @SerializedName("productId")
    var productId: String = "",
    @SerializedName("purchaseTime")
    var purchaseTime: Long = 0,
    @SerializedName("purchaseToken")
    var purchaseToken: String = ""
)
