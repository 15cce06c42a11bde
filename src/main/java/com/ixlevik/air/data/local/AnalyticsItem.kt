/*
 * Holds one analytics entry whose Type selects which group of fields the entry uses. There is no
 * primary constructor. Each secondary constructor sets type, noData and one field group, and every
 * other field keeps its default. The type is not checked against the field group, so callers must
 * pair them correctly.
 */
package com.ixlevik.air.data.local

import com.ixlevik.air.data.remote.response.GetDayAqiResponse
import com.ixlevik.air.data.remote.response.GetMonthlyAqiResponse.GetMonthlyAqiResponseItem
import java.util.Calendar
import java.util.HashMap
import java.util.LinkedHashMap

class AnalyticsItem {

    /**
     * Every constructor overwrites this, so the AQI default is never the final value.
     */
    var type = Type.AQI
    /**
     * Defaults to true only in the type-only constructor. The other constructors default it to
     * false, so an entry built with data counts as having data unless told otherwise.
     */
    var noData = true

    /**
     * Calendar.getInstance gives the current moment in the default time zone. Only the daily
     * constructor replaces these two dates.
     */
    var dateToday: Calendar = Calendar.getInstance()
    var dateYesterday: Calendar = Calendar.getInstance()
    /**
     * Plain hash maps give no defined iteration order, so readers must sort the week keys
     * themselves if order matters. A null value stands for a date with no item.
     */
    var dataThisWeek = hashMapOf<Calendar, GetMonthlyAqiResponseItem?>()
    var dataLastWeek = hashMapOf<Calendar, GetMonthlyAqiResponseItem?>()

    var nameThisMonth = ""
    var nameLastMonth = ""
    /**
     * Linked maps keep insertion order, so the month days come back in the order the caller added
     * them.
     */
    var dataThisMonth = linkedMapOf<Calendar, GetMonthlyAqiResponseItem?>()
    var dataLastMonth = linkedMapOf<Calendar, GetMonthlyAqiResponseItem?>()
    var summaryItem: List<AnalyticsSummaryItem> = arrayListOf()

    /**
     * Typed as Any?, so nothing here limits what a level value may be.
     */
    var todayLevel: Any? = null
    var yesterdayLevel: Any? = null
    var highestToday: Int = 0
    var highestYesterday: Int = 0
    var lowestToday: Int = 0

    var dataDayInterval : Int = 0
    var dataDayLowest : Int = 0
    var dataDayHighest : Int = 0

    var todayAqi: GetDayAqiResponse? = null
    var yesterdayAqi: GetDayAqiResponse? = null

    /**
     * Builds an entry that carries only its type. With the default noData = true it works as an
     * empty placeholder.
     */
    constructor(type: Type, noData: Boolean = true) {
        this.type = type
        this.noData = noData
    }

    /**
     * Daily constructor: it copies each argument into the field of the same name. Calendars and
     * responses are stored as the same references the caller passed.
     */
    constructor(
        type: Type,
        todayLevel: Any?,
        yesterdayLevel: Any?,
        highestToday: Int,
        highestYesterday: Int,
        lowestToday: Int,
        dateToday: Calendar,
        dateYesterday: Calendar,
        dataDayInterval: Int,
        dataDayLowest: Int,
        dataDayHighest: Int,
        todayAqi: GetDayAqiResponse?,
        yesterdayAqi: GetDayAqiResponse?,
        noData: Boolean = false
    ) {
        this.type = type
        this.todayLevel = todayLevel
        this.yesterdayLevel = yesterdayLevel
        this.highestToday = highestToday
        this.highestYesterday = highestYesterday
        this.lowestToday = lowestToday
        this.dateToday = dateToday
        this.dateYesterday = dateYesterday
        this.dataDayInterval = dataDayInterval
        this.dataDayLowest = dataDayLowest
        this.dataDayHighest = dataDayHighest
        this.todayAqi = todayAqi
        this.yesterdayAqi = yesterdayAqi
        this.noData = noData
    }

    /**
     * Week constructor: it stores the two maps themselves, not copies. Later changes the caller
     * makes to them show up in this entry.
     */
    constructor(
        type: Type,
        dataThisWeek: HashMap<Calendar, GetMonthlyAqiResponseItem?>,
        dataLastWeek: HashMap<Calendar, GetMonthlyAqiResponseItem?>,
        noData: Boolean = false
    ) {
        this.type = type
        this.dataThisWeek = dataThisWeek
        this.dataLastWeek = dataLastWeek
        this.noData = noData
    }

    constructor(
        type: Type,
        nameThisMonth: String,
        dataThisMonth: LinkedHashMap<Calendar, GetMonthlyAqiResponseItem?>,
        nameLastMonth: String,
        dataLastMonth: LinkedHashMap<Calendar, GetMonthlyAqiResponseItem?>,
        noData: Boolean = false
    ) {
        this.type = type
        this.nameThisMonth = nameThisMonth
        this.dataThisMonth = dataThisMonth
        this.nameLastMonth = nameLastMonth
        this.dataLastMonth = dataLastMonth
        this.noData = noData
    }

    constructor(
        type: Type,
        summaryItem: List<AnalyticsSummaryItem>,
        noData: Boolean = false
    ) {
        this.type = type
        this.summaryItem = summaryItem
        this.noData = noData
    }

    /**
     * The six kinds an analytics entry can be.
     */
    enum class Type {
        AQI, DISCOMFORT, VIRUS, WEEK, MONTH, SUMMARY
    }
}
