/*
 * Fills a one-week row of day cells, tinting each by that day's highest AQI level and making it
 * open that day's details on click. setWeekView sorts the entries by time, then walks them and
 * hands each cell to highlightDay. highlightDay writes the weekday letter, sets the click listener
 * and tints the cell's background.
 */
package com.ixlevik.air.app.widget

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.collections.MapUtils
import app.ui.state.DateUtils
import com.ixlevik.air.data.remote.models.Aqi
import com.ixlevik.air.data.remote.response.GetMonthlyAqiResponse.GetMonthlyAqiResponseItem
import com.uhooair.R
import app.devicesetup2.Logger
import listeners.DayDetailsListener
import java.util.Calendar

class AnalyticsWeekView : LinearLayout {
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflateLayout()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflateLayout()
    }

    private fun inflateLayout() {
        inflate(context, R.layout.item_analytics_week, this)
    }

    fun setWeekView(
        weekData: HashMap<Calendar, GetMonthlyAqiResponseItem?>,
        showDayDetails: DayDetailsListener
    ) {

        // WeekDayComparator sorts by timeInMillis, so cell position follows the date rather than
        // HashMap order.
        val orderedWeek = MapUtils.sortByKey(weekData, WeekDayComparator())

        // Position counter: the i-th entry in date order goes to the view whose id name is
        // txt_day_i, looked up by name at run time, so the layout needs one such id per entry
        // starting at 0.
        var i = 0
        for ((key, value) in orderedWeek) {
//        Calendar.DAY_OF_WEEK    1 = sunday
            val day = key.get(Calendar.DAY_OF_WEEK)
            //get day view based on position
            val tvDay =
                findViewById<View>(resources.getIdentifier("txt_day_$i", "id", context.packageName))
            //highlight day based on its aqi level
            val (color, listener) = if (value != null) {
                // A day with data takes the color of the Aqi.Level for its highest value, and on
                // click it reports highest, lowest and the raw item to the listener.
                val color = Aqi.Level.get(value.highest).colorRes
                //set listener to raw data
                val listener = OnClickListener { view2 ->
                    showDayDetails.onDayDetails(
                        key,
                        value.highest,
                        value.lowest,
                        value
                    )
                }
                color to listener
            } else {
                // A day without data gets the neutral index color and an empty listener, which
                // also replaces any listener left from an earlier call.
                R.color.colorIndexBg to OnClickListener {}
            }

            highlightDay(
                tvDay as TextView,
                day,
                color,
                "setWeekView " + DateUtils.formatDateTime(key) + " Day " + day,
                listener
            )

            i++
        }
    }

    private fun highlightDay(
        tvDay: TextView,
        day: Int,
        color: Int,
        s: String,
        listener: OnClickListener
    ) {
        Logger.log(s)
        tvDay.text = dayLabel(day)
        tvDay.setOnClickListener(listener)
        // SRC_ATOP tints only the pixels the background already draws, so the cell keeps its
        // shape.
        tvDay.background
            .colorFilter = PorterDuffColorFilter(
            ContextCompat.getColor(context, color),
            PorterDuff.Mode.SRC_ATOP
        )
    }

    internal class WeekDayComparator : Comparator<Calendar> {
        override fun compare(lhs: Calendar, rhs: Calendar): Int {
            return lhs.timeInMillis.compareTo(rhs.timeInMillis)
        }
    }

    /**
     * Maps Calendar.DAY_OF_WEEK to a letter: for example, 4 gives "W", both 1 and 7 give "S", and
     * any other value gives an empty label.
     */
    private fun dayLabel(i: Int): String {
        //Calendar.DAY_OF_WEEK     1 = sunday
        return when (i) {
            2 -> "M"
            3 -> "T"
            4 -> "W"
            5 -> "T"
            6 -> "F"
            7, 1 -> "S"
            else -> ""
        }
    }

}
