/*
 * Maps a building's JSON fields through Gson annotations on an ApiObject subclass, and adds
 * mutable fields for the building's devices, sensor pairs, counts, zones and a chart value.
 */
package com.ixlevik.air.data.remote.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.ixlevik.air.api.ApiObject
import com.ixlevik.air.data.remote.response.ConsumerDataResponse
import java.io.Serializable

data class Building(
    @Expose
    @SerializedName("buildingId")
    var buildingId: String? = "",
    @Expose
    @SerializedName("buildingName")
    var buildingName: String = "",
    @Expose
    @SerializedName("address")
    var address: String = "",
    @Expose
    @SerializedName("latitude")
    var latitude: String = "",
    @Expose
    @SerializedName("longitude")
    var longitude: String = "",
    @Expose
    @SerializedName("companies")
    var companies: List<String>? = emptyList(),

    var selected: Boolean = false,

    val devices: List<ConsumerDataResponse.ConsumerDevice> = emptyList(),

    val allDevicesSensors: MutableList<Pair<String, Sensor>> = mutableListOf(),
    val onlineDevicesSensors: MutableList<Pair<String, Sensor>> = mutableListOf(),
    var floorCount: Int = 0,
    var allDevicesCount: Int = 0,
    var offlineDevicesCount: Int = 0,
    var allOffline: Boolean = false,
    var zones: MutableList<Zone> = mutableListOf(),
    var pieChartValue: Double? = null



    ) : ApiObject() {

    /**
     * Zone holds only Int fields, each defaulting to 0, and is Serializable.
     */
    data class Zone(
        var bgColor: Int = 0,
        var dotColor: Int = 0,
        var  chartColor: Int = 0,
        var stringResource: Int = 0,
        var value: Int = 0,
        var sortNumber: Int = 0
    ): Serializable

}
