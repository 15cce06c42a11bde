/*
 * Pairs a floor number with average value and index figures, the devices on that floor, and an
 * expanded flag.
 */
package com.ixlevik.air.data.local.biz

import com.ixlevik.air.data.remote.response.ConsumerDataResponse

data class BuildingFloor (
    var floor: Int = 0,
    var valueAvg: Double = 0.0,
    var indexAvg: Double = 0.0,
    val devices: List<ConsumerDataResponse.ConsumerDevice> = listOf(),
    var expanded: Boolean = false
)
