/*
 * Models a homes list that Gson parses: the class is itself an ArrayList, so a top-level JSON
 * array maps straight onto it.
 */
package com.ixlevik.air.data.remote.response

import com.google.gson.annotations.SerializedName

class GetHomesListResponse : ArrayList<GetHomesListResponse.GetHomesResponseItem>(){
    /**
     * Each array element becomes one item; a key missing from the JSON leaves its flag false or
     * name empty, and every field is var.
     */
    data class GetHomesResponseItem(

        @SerializedName("allergies") var allergies: Boolean = false,
        @SerializedName("asthma") var asthma: Boolean = false,
        @SerializedName("babies") var babies: Boolean = false,
        @SerializedName("copd") var copd: Boolean = false,
        @SerializedName("elderly") var elderly: Boolean = false,
        @SerializedName("headaches") var headaches: Boolean = false,
        @SerializedName("kids") var kids: Boolean = false,
        @SerializedName("name") var name: String = "",
        @SerializedName("pets") var pets: Boolean = false,
        @SerializedName("rhinitis") var rhinitis: Boolean = false,
        @SerializedName("tinnitus") var tinnitus: Boolean = false,

        )
}
