package com.ixlevik.air.ui.consumer.main.analytics

import com.ixlevik.air.data.remote.response.GetMonthlyAqiResponse.GetMonthlyAqiResponseItem

/**
 * Groups month items by the name of the sensor with the highest AQI of the day.
 */
class AqiLabelGrouper(private val items: Iterable<GetMonthlyAqiResponseItem?>, private val activity: MonthViewActivity): Grouping<GetMonthlyAqiResponseItem?, String?> {

    override fun sourceIterator(): Iterator<GetMonthlyAqiResponseItem?> {
        return items.iterator()
    }

    override fun keyOf(element: GetMonthlyAqiResponseItem?): String? {
        // A missing item or missing top sensor gives a null key instead of a string.
        return if (element != null) activity.getString(element.maxAqiForDay?.first?.getNameRes(activity) ?: return null) else null
    }

}
