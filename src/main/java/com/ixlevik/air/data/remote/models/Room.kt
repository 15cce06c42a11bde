/*
 * Gson model that maps the JSON "room" array onto a list of RoomType entries.
 */
package com.ixlevik.air.data.remote.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.ixlevik.air.api.ApiObject
import com.ixlevik.air.api.model.RoomType

data class Room(
    @Expose
    @SerializedName("room")
    var rooms: List<RoomType>
) : ApiObject()
