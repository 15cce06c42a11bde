/*
 * Gson reads a top-level JSON array straight into this list, one item per element.
 */
package com.ixlevik.air.data.remote.response

import com.google.gson.annotations.SerializedName

class GetCompanyListResponse : ArrayList<GetCompanyListResponse.GetCompanyListResponseItem>(){
    /**
     * A JSON null in active is kept as null instead of the false default.
     */
    data class GetCompanyListResponseItem(
        @SerializedName("name")
        var name: String = "",
        @SerializedName("active")
        var active: Boolean? = false
    )
}
