/*
 * Gson model of per-sensor notification flags, each keyed by its JSON name. The enabled and
 * disabled lists split SENSOR_TYPE_HOMES by calling isEnabled with each sensor's code, which reads
 * the matching flag from a map built by GsonHolder.
 */
package com.ixlevik.air.data.remote.response

import com.google.gson.annotations.SerializedName
import com.ixlevik.air.data.remote.models.SensorKt.SENSOR_TYPE_HOMES
import com.ixlevik.air.data.remote.models.SensorType
import app.ui.state.GsonHolder

data class GetNotificationSettingsResponse(
    @SerializedName("co")
    var co: Boolean = false,
    @SerializedName("co2")
    var co2: Boolean = false,
    @SerializedName("dust")
    var dust: Boolean = false,
    @SerializedName("humidity")
    var humidity: Boolean = false,
    @SerializedName("no2")
    var no2: Boolean = false,
    @SerializedName("ozone")
    var ozone: Boolean = false,
    @SerializedName("pressure")
    var pressure: Boolean = false,
    @SerializedName("temp")
    var temp: Boolean = false,
    @SerializedName("voc")
    var voc: Boolean = false,
    var serialNumber: String = ""
) {
    /**
     * Both lists are rebuilt on every read, and together they hold each entry of SENSOR_TYPE_HOMES
     * exactly once.
     */
    val enabled: List<SensorType> get() = SENSOR_TYPE_HOMES.filter { isEnabled(it.code) }
    val disabled: List<SensorType> get() = SENSOR_TYPE_HOMES.filter { !isEnabled(it.code) }

    // Looks up the flag whose serialized key matches the sensor code
    fun isEnabled(sensorCode: String): Boolean {
        // If the map has no entry for the code, or a non-Boolean one, this cast throws rather than
        // returning false.
        return GsonHolder.toObjectMap(this)[sensorCode] as Boolean
    }
}
