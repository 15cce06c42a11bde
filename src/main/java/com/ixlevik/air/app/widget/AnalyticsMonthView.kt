/*
 * Renders one month as a seven-column calendar grid: seven weekday header cells, then blank cells
 * that push the first day under its weekday, then one cell per map entry. renderMonth chooses
 * between two styles. With shouldOpenDay the title keeps its case and is bold, left-aligned and
 * large, and the grid uses MonthGridAdapter2, which also receives the serial number. Otherwise the
 * title is uppercased, centered and normal size, and the grid uses MonthGridAdapter.
 * setSerialNumber must be called before renderMonth for the serial to reach the adapter; until
 * then it is an empty string.
 */
package com.ixlevik.air.app.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import analytics.MonthGridAdapter
import analytics.MonthGridAdapter2
import app.databinding.AnalyticsMonthItemBinding
import app.ui.state.ViewUtils
import com.ixlevik.air.data.local.AnalyticsMonthItem
import com.ixlevik.air.data.remote.response.GetMonthlyAqiResponse.GetMonthlyAqiResponseItem
import com.uhooair.R
import java.util.Calendar
import java.util.Locale

class AnalyticsMonthView : ConstraintLayout {
    private lateinit var binding: AnalyticsMonthItemBinding
    private var serialNumber = ""


    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding = AnalyticsMonthItemBinding.inflate(LayoutInflater.from(context), this, true)
        setup()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        binding = AnalyticsMonthItemBinding.inflate(LayoutInflater.from(context), this, true)
        setup()
    }

    private fun setup() {
    }


    fun renderMonth(
        name: String, monthData: HashMap<Calendar, GetMonthlyAqiResponseItem?>,
        shouldOpenDay: Boolean = false
    ) {
        if (shouldOpenDay) {
            binding.textMonth.text = name

            binding.textMonth.gravity = Gravity.START
            binding.textMonth.setTypeface(binding.textMonth.typeface, Typeface.BOLD)
            ViewUtils.setTextSizeRes(binding.textMonth, R.dimen.text_large)
        } else {
            binding.textMonth.text = name.toUpperCase(Locale.getDefault())

            binding.textMonth.gravity = Gravity.CENTER
            binding.textMonth.setTypeface(binding.textMonth.typeface, Typeface.NORMAL)
            ViewUtils.setTextSizeRes(binding.textMonth, R.dimen.text)
        }

        // Seven columns line up with the seven header cells from getHeaders, so each day falls
        // under its weekday letter.
        binding.recyclerDays.layoutManager = GridLayoutManager(context, 7)

        // Headers are added first so that they fill the grid's first row.
        val items = ArrayList<AnalyticsMonthItem>()
        items.addAll(getHeaders())
        items.addAll(buildDayItems(monthData))

        binding.recyclerDays.adapter = if (shouldOpenDay) {

            MonthGridAdapter2(context, serialNumber, items)


        } else {

            MonthGridAdapter(context, items)

        }

    }

    /**
     * Sunday comes first, matching Calendar.DAY_OF_WEEK, where Sunday is 1.
     */
    private fun getHeaders(): List<AnalyticsMonthItem> {
        val items = ArrayList<AnalyticsMonthItem>()
        val type = AnalyticsMonthItem.Type.HEADER
        items.add(AnalyticsMonthItem(type, "S"))
        items.add(AnalyticsMonthItem(type, "M"))
        items.add(AnalyticsMonthItem(type, "T"))
        items.add(AnalyticsMonthItem(type, "W"))
        items.add(AnalyticsMonthItem(type, "T"))
        items.add(AnalyticsMonthItem(type, "F"))
        items.add(AnalyticsMonthItem(type, "S"))

        return items
    }

    private fun buildDayItems(monthData: HashMap<Calendar, GetMonthlyAqiResponseItem?>): List<AnalyticsMonthItem> {
        val list = ArrayList<AnalyticsMonthItem>()
        // An empty map yields no day cells, which leaves only the header row.
        if (monthData.size > 0) {

            // Only the first key in the map's iteration order sets the offset; the remaining days
            // are appended in that same order without further checks.
            val firstDay = monthData.keys.toTypedArray()[0].get(Calendar.DAY_OF_WEEK)
            //add blanks
            val dayWeek = firstDay - 1 //1 based
            // Example: a first key on a Wednesday has DAY_OF_WEEK 4, so three blanks fill the
            // Sunday to Tuesday columns; a Sunday start gives 0 and no blanks.
            if (dayWeek > 0) {
                for (i in 0 until dayWeek) {
                    list.add(AnalyticsMonthItem(AnalyticsMonthItem.Type.DAY, "blank"))
                }
            }
            for ((key, value) in monthData) {
                list.add(AnalyticsMonthItem(AnalyticsMonthItem.Type.DAY, key, value))
            }
        }
        return list
    }

    fun setSerialNumber(serial: String) {
        this.serialNumber = serial
    }
}
