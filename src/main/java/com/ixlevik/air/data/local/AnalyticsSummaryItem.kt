/*
 * Holds one sensor's summary: image source, unit, optional highest and lowest Sensor values, name
 * and description.
 */
package com.ixlevik.air.data.local

import com.ixlevik.air.data.remote.models.Sensor

class AnalyticsSummaryItem(
    var imgSrc:Int,
    var unit:String,
    var highest: Sensor?,
    var lowest: Sensor?,
    var sensorName:String,
    var sensorDescription:String
)
