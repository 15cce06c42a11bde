/*
 * Serial number and optional name; Gson keys default to the property names.
 */
package com.ixlevik.air.data.remote.request

data class MoveDeviceRequest(
    var serialNumber: String = "",
    var name: String? = null
)
