package com.ixlevik.air.api.model

import com.ixlevik.air.data.local.Home
import com.ixlevik.air.data.remote.response.ConsumerDataResponse.ConsumerDevice

/**
 * One row of the devices-and-homes list: a home header (home set) or a device row (device set).
 * id is the row's list id, which the drag list also uses as its unique item id.
 */
data class DevicesHomes(
    val id: Long,
    val device: ConsumerDevice?,
    val home: Home?
) {
    val isHome: Boolean
        get() = home != null
}
