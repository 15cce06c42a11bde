/*
 * Gson model of the user data reply, each property bound to the JSON key in its @SerializedName.
 * Every parameter has a default, so Kotlin adds a no-argument constructor and keys missing from
 * the JSON keep these empty or zero values.
 */
package com.ixlevik.air.data.remote.response

import com.google.gson.annotations.SerializedName

data class GetUserDataResponse(
    @SerializedName("badgeNumber")
    var badgeNumber: Int = 0,
    @SerializedName("birthday")
    var birthday: String = "",
    @SerializedName("createdAt")
    var createdAt: String = "",
    @SerializedName("gender")
    var gender: String = "",
    @SerializedName("givenName")
    var givenName: String = "",
    @SerializedName("language")
    var language: Language = Language(),
    @SerializedName("lastName")
    var lastName: String = "",
    @SerializedName("location")
    var location: String = "",
    @SerializedName("updatedAt")
    var updatedAt: String = ""
) {
    /**
     * Nested object under the "language" key, which starts with an empty code and name.
     */
    data class Language(
        @SerializedName("code")
        var code: String = "",
        @SerializedName("name")
        var name: String = ""
    )
}
