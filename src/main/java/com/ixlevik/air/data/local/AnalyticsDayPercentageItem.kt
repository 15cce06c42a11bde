/*
 * Holds one sensor's name, unit, highest and lowest readings, and its green, yellow and red shares
 * for a day. Each share is wrapped in a Percentage paired with a fixed colour string.
 */
package com.ixlevik.air.data.local

import com.ixlevik.air.data.remote.models.Sensor

data class AnalyticsDayPercentageItem(
    var sensorName: String,
    var unit: String,
    var highest: Sensor?,
    var lowest: Sensor?,
    val green: Double,
    val yellow: Double,
    val red: Double
) {

    data class Percentage(var percentage: Double, var  color: String)
    /**
     * Built once from the constructor values; editing a wrapper later does not change green,
     * yellow or red.
     */
    var greenPercentage = Percentage(this.green, "#1FBD27")
    var yellowPercentage = Percentage(this.yellow, "#BF960C")
    var redPercentage = Percentage(this.red, "#C93221")
}
