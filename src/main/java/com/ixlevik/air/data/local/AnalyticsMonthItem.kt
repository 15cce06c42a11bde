/*
 * Describes one cell of a month view. A HEADER cell carries text. A DAY cell carries a calendar
 * date, an optional monthly AQI item and a disabled flag. The class is Serializable so it can
 * travel where Java serialization is used.
 */
package com.ixlevik.air.data.local

import com.ixlevik.air.data.remote.response.GetMonthlyAqiResponse.GetMonthlyAqiResponseItem
import java.io.Serializable
import java.util.Calendar

class AnalyticsMonthItem : Serializable {

    var type = Type.HEADER
    var text: String = ""
    var calendar: Calendar = Calendar.getInstance()
    var monthAqi: GetMonthlyAqiResponseItem? = null
    var disabled = false

    constructor(
        type: Type,
        text: String
    ) {
        this.type = type
        this.text = text
    }

    /**
     * Day cell without AQI data. It may be marked disabled.
     */
    constructor(
        type: Type,
        calendar: Calendar,
        disabled : Boolean = false
    ) {
        this.type = type
        this.calendar = calendar
        this.disabled = disabled
    }

    /**
     * Day cell with possibly null AQI data. Here disabled stays false.
     */
    constructor(
        type: Type,
        calendar: Calendar,
        monthAqi: GetMonthlyAqiResponseItem?
    ) {
        this.type = type
        this.calendar = calendar
        this.monthAqi = monthAqi
    }

    enum class Type {
        HEADER, DAY
    }
}
