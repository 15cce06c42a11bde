/*
 * Gson model carrying the token, refresh token, role, payment and trial status, GDPR and alert
 * flags, system time and an optional language.
 */
package com.ixlevik.air.data.remote.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.ixlevik.air.api.ApiObject
import com.ixlevik.air.api.model.Language

/**
 * Every parameter has a default, so Kotlin generates a no-arg constructor, and JSON keys that are
 * missing keep "", false or 0.
 */
data class Token(
  @SerializedName("billingRetry")
  var billingRetry: String = "",
  @SerializedName("gdpr")
  var gdpr: String = "",
  @SerializedName("paymentExpires")
  var paymentExpires: String = "",
  @SerializedName("paymentName")
  var paymentName: String = "",
  @SerializedName("paymentRenewStatus")
  var paymentRenewStatus: String = "",
  @SerializedName("paymentStatus")
  var paymentStatus: String = "",
  @SerializedName("productType")
  var productType: String = "",
  @SerializedName("refreshToken")
  var refreshToken: String = "",
  @SerializedName("Role")
  var role: String = "",
  @SerializedName("smartAlert")
  var smartAlert: Boolean = false,
  @SerializedName("systemTime")
  var systemTime: Long = 0L,
  @SerializedName("token")
  var token: String = "",
  @SerializedName("trialPeriod")
  var trialPeriod: String = "",
  @SerializedName("language")
  @Expose
  val language: Language? = null
) : ApiObject()
