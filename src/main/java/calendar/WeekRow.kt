package calendar

import com.ixlevik.air.data.local.AnalyticsMonthItem

/**
 * One row of the week picker: seven day items, or the day-name header when isCurrent is set.
 */
class WeekRow(
    val weekItems: List<AnalyticsMonthItem>,
    var isSelected: Boolean,
    val isCurrent: Boolean = false
)
