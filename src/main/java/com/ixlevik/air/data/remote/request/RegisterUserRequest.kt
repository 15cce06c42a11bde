/*
 * Request body for creating a user account with credentials, names, consent values, language and
 * location.
 */
package com.ixlevik.air.data.remote.request

import com.google.gson.annotations.SerializedName

/**
 * Only birthday and gender are nullable and default to null; gdpr and marketing are strings, not
 * booleans.
 */
data class RegisterUserRequest(
    @SerializedName("birthday")
    var birthday: String? = null,
    @SerializedName("gdpr")
    var gdpr: String = "",
    @SerializedName("gender")
    var gender: String? = null,
    @SerializedName("givenName")
    var givenName: String = "",
    @SerializedName("language")
    var language: String = "",
    @SerializedName("lastName")
    var lastName: String = "",
    @SerializedName("location")
    var location: String = "",
    @SerializedName("marketing")
    var marketing: String = "",
    @SerializedName("password")
    var password: String = "",
    @SerializedName("username")
    var username: String = ""
)
