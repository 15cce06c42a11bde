package com.ixlevik.air.api.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.ixlevik.air.api.ApiObject

/** A kind of room a device can be placed in, as the back end lists them. */
data class RoomType(
    @Expose @SerializedName("id") val id: Int = 0,
    @Expose @SerializedName("name") val name: String? = null
) : ApiObject()
