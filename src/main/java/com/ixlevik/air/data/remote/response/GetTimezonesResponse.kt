/*
 * Lets Gson parse a top-level JSON array of timezone entries straight into this ArrayList
 * subclass, with no wrapper object.
 */
package com.ixlevik.air.data.remote.response

import com.google.gson.annotations.SerializedName

class GetTimezonesResponse : ArrayList<GetTimezonesResponse.GetTimezonesResponseItem>() {
    /**
     * Fields default to empty strings, and cityIos is read from the "city_ios" key.
     */
    data class GetTimezonesResponseItem(
        @SerializedName("city")
        var city: String = "",
        @SerializedName("city_ios")
        var cityIos: String = "",
        @SerializedName("location")
        var location: String = "",
        @SerializedName("timezone")
        var timezone: String = ""
    )
}
