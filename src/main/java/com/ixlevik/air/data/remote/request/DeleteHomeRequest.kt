/*
 * Gson request body naming the home to delete.
 */
package com.ixlevik.air.data.remote.request

import com.google.gson.annotations.SerializedName

data class DeleteHomeRequest(
    @SerializedName("name") var name: String = ""
)
