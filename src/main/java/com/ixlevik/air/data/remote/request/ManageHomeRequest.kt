/*
 * Holds a mode, a current and new name, a device list and a property list, each under its own Gson
 * key; toMap passes the whole object to GsonHolder.toObjectMap to get a key-value map.
 */
package com.ixlevik.air.data.remote.request

import com.google.gson.annotations.SerializedName
import app.ui.state.GsonHolder

data class ManageHomeRequest(

		@SerializedName("devices")
        var devices: List<String>? = emptyList(),

		@SerializedName("mode")
        var mode: String = "",

		@SerializedName("name")
        var name: String = "",

		@SerializedName("newname")
        var newname: String = "",

		@SerializedName("properties")
        var properties: List<String> = emptyList()
) {
    fun toMap(): Map<String, Any?> {
        return GsonHolder.toObjectMap(this)
    }

    companion object {
        /**
         * Values meant for mode; the empty-string default matches neither.
         */
        const val MODE_ADD = "add"
        const val MODE_EDIT = "edit"
    }
}
