/*
 * Pairs a building with its devices and splits them into per-floor groups.
 */
package com.ixlevik.air.data.remote.models

import com.ixlevik.air.data.remote.response.ConsumerDataResponse.ConsumerDevice

data class GroupedDeviceByBuilding(val building: Building, val devices: List<ConsumerDevice>) {
    /**
     * The map keeps insertion order, so floors appear in the order their first device is seen; a
     * null floor becomes 0, so devices on null and on 0 yield two separate groups both labelled 0.
     */
    fun getGroupedByFloor(): List<GroupedDeviceByFloor> {
        val floorMap = mutableMapOf<Int?, MutableList<ConsumerDevice>>()
        devices.forEach {
            val floor = it.floor
            if (!floorMap.containsKey(floor)) {
                floorMap[floor] = mutableListOf()
            }

            floorMap[floor]?.add(it)
        }

        return floorMap.entries.map {
            GroupedDeviceByFloor(
                    floor = it.key ?: 0,
                    devices = it.value
            )
        }
    }

    data class GroupedDeviceByFloor(val floor: Int, val devices: List<ConsumerDevice>)
}
