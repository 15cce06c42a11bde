/*
 * Gson request body for editing a user profile: only username is required, and every other field
 * defaults to null, which Gson's default settings leave out of the JSON.
 */
package com.ixlevik.air.data.remote.request

import com.google.gson.annotations.SerializedName

data class EditUserDataRequest(
    @SerializedName("username")
    var username: String,
    @SerializedName("givenname")
    var givenname: String? = null,
    @SerializedName("lastname")
    var lastname: String? = null,
    @SerializedName("location")
    var location: String? = null,
    @SerializedName("language")
    var language: String? = null,
    @SerializedName("birthday")
    var birthday: String? = null,
    @SerializedName("gender")
    var gender: String? = null
)
