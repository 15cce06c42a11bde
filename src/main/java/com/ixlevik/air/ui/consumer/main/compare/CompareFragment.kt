/*
 * Keeps the selection in fields (mode, range, sensor, two device indexes, two dates) and resolves
 * it through device(i) and date(i). In dates mode both series share the first device and differ in
 * date; in devices mode both use the second date. Every change goes through load, which relabels
 * the views, clears both point slots and asks each keyed view model for data. The LiveData
 * callbacks then turn each answer into (x, value) pairs, and the chart is drawn only once both
 * slots are filled. load needs the view, a cached device and premium, and refreshView also waits
 * for onDataLoaded.
 */
package com.ixlevik.air.ui.consumer.main.compare

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.databinding.ChartTabsBinding
import app.databinding.SensorReadingBinding
import app.databinding.ViewCompareChartBinding
import app.databinding.ViewCompareUhoosBinding
import app.di4.SensorDataViewModel
import app.ext.makeGone
import app.ext.makeVisible
import app.ext.observe
import app.ui.base.BaseFragment
import app.ui.state.DateUtils
import app.ui.state.UiState
import calendar.DateBottomSheetDialog
import calendar.DateTimeBottomSheetDialog
import calendar.WeekBottomSheetDialog
import com.google.android.material.tabs.TabLayout
import com.highsoft.highcharts.common.hichartsclasses.HIChart
import com.highsoft.highcharts.common.hichartsclasses.HIOptions
import com.highsoft.highcharts.common.hichartsclasses.HISeries
import com.highsoft.highcharts.common.hichartsclasses.HISpline
import com.highsoft.highcharts.common.hichartsclasses.HITitle
import com.ixlevik.air.data.remote.models.Sensor
import com.ixlevik.air.data.remote.models.SensorType
import com.ixlevik.air.data.remote.response.ConsumerDataResponse.ConsumerDevice
import com.ixlevik.air.data.remote.response.GetHourDayDataCompareResponse
import com.ixlevik.air.data.remote.response.GetMonthDataResponse
import com.ixlevik.air.ui.consumer.main.MainActivity
import com.uhooair.R
import factory.ViewModelFactory
import java.util.Calendar
import java.util.Locale

/**
 * The compare tab of the main screen (fragment_main_compare): one sensor of two devices over the
 * same period, or of one device over two periods; the period is an hour, a day, a week or a month
 * (tabs). Each series is asked of the back end by its own SensorDataViewModel (hour and day points
 * from gethourcolor / getdaycolor, week and month days from getmonthcolor) and drawn as one spline
 * of the chart, x being the minute, hour or day within the period.
 */
class CompareFragment : BaseFragment() {

    /**
     * Each range holds the Calendar field that resetDates steps back by one. The order must stay
     * HOUR, DAY, WEEK, MONTH because a tab's position indexes values().
     */
    enum class Range(val field: Int) { HOUR(Calendar.HOUR_OF_DAY), DAY(Calendar.DAY_OF_MONTH), WEEK(Calendar.WEEK_OF_YEAR), MONTH(Calendar.MONTH) }

    private lateinit var binding: SensorReadingBinding
    private lateinit var compare: ChartTabsBinding
    private lateinit var series: ViewCompareUhoosBinding
    private lateinit var chart: ViewCompareChartBinding
    /**
     * One view model per series slot, made in onCreateView under the keys compare0 and compare1 so
     * the two slots get separate instances.
     */
    private val models = arrayOfNulls<SensorDataViewModel>(2)
    /**
     * Points per series as (x within the period, value). Null means that slot has not answered
     * since the last load, and draw waits for both.
     */
    private val points = arrayOfNulls<List<Pair<Int, Float>>>(2)
    private var dataLoaded = false
    /**
     * Set by the first load, so refreshView triggers a load only once and later loads come from
     * the selection handlers.
     */
    private var loaded = false

    /**
     * false compares two devices at one date; true compares devices[0] at two dates.
     */
    var compareDates = false
        private set
    var range = Range.DAY
        private set
    private var sensor = SensorType.TEMP
    /**
     * Indexes into the cached device list, starting at 0 and 1. They are taken modulo the list
     * size when read, so with one device both series use it.
     */
    private val devices = IntArray(2) { it }
    /**
     * The same defaults resetDates gives for DAY: dates[0] is yesterday at this time and dates[1]
     * is now.
     */
    private val dates = arrayOf(Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -1) }, Calendar.getInstance())

    companion object {
        // onSensorClick cycles through the sensors in this order, wrapping from NO2 back to TEMP.
        private val SENSORS = listOf(SensorType.TEMP, SensorType.HUMIDITY, SensorType.DUST, SensorType.VOC,
                SensorType.CO2, SensorType.CO, SensorType.PRESSURE, SensorType.OZONE, SensorType.NO2)

        fun newInstance(): CompareFragment = CompareFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The secondary value block holds the tabs, title and footer, and the primary block is
        // hidden. The series labels and then the chart are inflated into the footer.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_main_compare, container, false)
        compare = binding.itemValueSecondary
        binding.itemValue.root.makeGone()
        series = ViewCompareUhoosBinding.inflate(inflater, compare.footerLayout, true)
        chart = ViewCompareChartBinding.inflate(inflater, compare.footerLayout, true)
        // Tabs are added in Range order so that tab.position maps to Range.values(). Only the day
        // tab is added as selected, and the listener is attached afterwards, so this first
        // selection does not load.
        for (label in intArrayOf(R.string.hour, R.string.day, R.string.compare5_week, R.string.month)) {
            compare.tabLayout.addTab(compare.tabLayout.newTab().setText(label), label == R.string.day)
        }
        compare.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                range = Range.values()[tab.position]
                resetDates()
                load()
            }
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // Flips between devices and dates mode and resets both dates for the current range.
        compare.titleText.setOnClickListener {
            compareDates = !compareDates
            resetDates()
            load()
        }
        binding.itemLegend.root.setOnClickListener { (activity as MainActivity).openPremium() }
        val root = compare.root
        root.findViewById<View>(R.id.txt_compare_sensor_device).setOnClickListener { onDeviceClick(it) }
        root.findViewById<View>(R.id.txt_compare_sensor_name).setOnClickListener { onSensorClick(it) }
        root.findViewById<View>(R.id.txt_compare_date1).setOnClickListener { onDateClick(it) }
        root.findViewById<View>(R.id.txt_compare_date2).setOnClickListener { onDateClick(it) }
        // The second series label opens the date sheet in dates mode and cycles the second device
        // in devices mode.
        text(R.id.txt_compare_uhoos_device2).setOnClickListener { if (compareDates) onDateClick(it) else onDeviceClick(it) }
        for (i in 0..1) {
            // Keyed gets give two distinct view models from this one fragment. Each slot's hour,
            // day and month LiveData is observed through a callback built with that slot index.
            val model = ViewModelProvider(this, ViewModelFactory(app)).get("compare$i", SensorDataViewModel::class.java)
            models[i] = model
            observe(model.hourLiveData, HourDayChartCallback(this, i)::invoke)
            observe(model.dayLiveData, HourDayChartCallbackTwo(this, i)::invoke)
            observe(model.monthLiveData, WeekMonthChartCallback(this, i)::invoke)
        }
        return binding.root
    }

    /** Called once after the first load of the consumer data. */
    fun onDataLoaded() {
        dataLoaded = true
        refreshView()
    }

    /** Shows the empty-device state when the cache holds no device; else the comparison, loaded once. */
    fun refreshView() {
        // Returns until both the view and the first consumer data exist; onDataLoaded calls this
        // again once the data has arrived.
        if (!::binding.isInitialized || !dataLoaded) return
        if (app.cache.deviceList.isEmpty()) {
            binding.itemMetric.root.makeVisible()
            compare.root.makeGone()
        } else {
            binding.itemMetric.root.makeGone()
            compare.root.makeVisible()
            // A user without premium (the tab shows to opt-in eligible users) sees it dimmed under the premium badge.
            val premium = app.cache.isPremium
            binding.viewDivider.visibility = if (premium) View.GONE else View.VISIBLE
            binding.itemLegend.root.visibility = if (premium) View.GONE else View.VISIBLE
            if (premium && !loaded) load()
        }
    }

    /**
     * The first date (dates mode) or the one date (devices mode) is picked on the range's sheet: a
     * date and hour, a day, a week or a month, not after now.
     */
    fun onDateClick(view: View) {
        // Chooses which date slot the sheet edits. Devices mode always uses slot 1, the shared
        // date; dates mode uses slot 1 for the second date or second label and slot 0 otherwise.
        val second = view.id == R.id.txt_compare_date2 || view.id == R.id.txt_compare_uhoos_device2
        val i = if (!compareDates || second) 1 else 0
        // The picked calendar is cloned before it is stored, and every pick reloads.
        val picked: (Calendar) -> Unit = { dates[i] = it.clone() as Calendar; load() }
        val title = getString(R.string.pick_date)
        // HOUR uses the date-and-time sheet and WEEK the week sheet; DAY and MONTH share the date
        // sheet, with the month flag set only for MONTH. Each sheet is given the current time.
        when (range) {
            Range.HOUR -> DateTimeBottomSheetDialog.newInstance(DateTimeBottomSheetDialog.Model(
                    dates[i], Calendar.getInstance(), picked, title, NoOpAction)).show(childFragmentManager, DateTimeBottomSheetDialog.TAG)
            Range.WEEK -> WeekBottomSheetDialog.newInstance(WeekBottomSheetDialog.WeekBottomSheetModel(
                    dates[i], Calendar.getInstance(), picked, title, NoOpActionThree)).show(childFragmentManager, WeekBottomSheetDialog.getTag())
            else -> DateBottomSheetDialog.newInstance(DateBottomSheetDialog.DateBottomSheetModel(dates[i], null,
                    Calendar.getInstance(), range == Range.MONTH, null, picked, title, NoOpActionTwo)).show(childFragmentManager, DateBottomSheetDialog.TAG)
        }
    }

    fun onSensorClick(view: View) {
        // Example: from NO2 at index 8, (8 + 1) % 9 = 0 gives TEMP.
        sensor = SENSORS[(SENSORS.indexOf(sensor) + 1) % SENSORS.size]
        load()
    }

    /** The first device, or in devices mode the second (right title), moves to the next device. */
    fun onDeviceClick(view: View) {
        // The second series label cycles slot 1 and any other view cycles slot 0. coerceAtLeast(1)
        // avoids a modulo by zero when the list is empty. Example with three devices: index 2
        // becomes (2 + 1) % 3 = 0.
        val i = if (view === text(R.id.txt_compare_uhoos_device2)) 1 else 0
        devices[i] = (devices[i] + 1) % app.cache.deviceList.size.coerceAtLeast(1)
        load()
    }

    /** The second date is now, the first one period (of the selected range) before it. */
    private fun resetDates() {
        // Example for WEEK: dates[1] is now and dates[0] is the same moment one week of the year
        // earlier.
        dates[1] = Calendar.getInstance()
        dates[0] = Calendar.getInstance().apply { add(range.field, -1) }
    }

    private fun text(id: Int): TextView = series.root.findViewById(id)

    /**
     * In dates mode both series read devices[0]; the modulo keeps a stored index inside a list
     * that has since shrunk.
     */
    private fun device(i: Int): ConsumerDevice {
        val list = app.cache.deviceList
        return list[devices[if (compareDates) 0 else i] % list.size]
    }

    /**
     * In devices mode both series use dates[1], the date shown in txt_compare_date2.
     */
    private fun date(i: Int): Calendar = dates[if (compareDates) i else 1]

    private fun dateText(date: Calendar): String = when (range) {
        Range.HOUR -> DateUtils.formatWithPattern(date, "MMM d, h a")
        Range.DAY -> DateUtils.formatWithPattern(date, "MMM d, yyyy")
        Range.WEEK -> DateUtils.formatWithPattern(weekStart(date), "'Week of' MMM d")
        Range.MONTH -> DateUtils.formatWithPattern(date, "MMMM yyyy")
    }

    private fun label(i: Int): String = if (compareDates) dateText(date(i)) else device(i).name

    /** Asks the back end for both series of the current selection. */
    private fun load() {
        // Returns without touching the views or sending requests if the view is not made, there is
        // no device, or the user is not premium.
        if (!::binding.isInitialized || app.cache.deviceList.isEmpty() || !app.cache.isPremium) return
        loaded = true
        val root = compare.root
        compare.titleText.setText(if (compareDates) R.string.compare5_two_dates else R.string.compare5_two_devices)
        root.findViewById<TextView>(R.id.txt_compare_sensor_device).text = device(0).name
        root.findViewById<TextView>(R.id.txt_compare_sensor_name).setText(sensor.getNameRes(requireContext()))
        root.findViewById<TextView>(R.id.txt_compare_date1).apply {
            text = dateText(dates[0])
            visibility = if (compareDates) View.VISIBLE else View.GONE
        }
        root.findViewById<TextView>(R.id.txt_compare_date2).text = dateText(dates[1])
        text(R.id.txt_compare_uhoos_device1).text = label(0)
        text(R.id.txt_compare_uhoos_device2).text = label(1)
        for (i in 0..1) {
            // Clearing the slot makes draw wait until both series have answered this load again.
            points[i] = null
            val serial = device(i).serialNumber
            // A clone is passed so that dates keeps its own Calendar.
            val at = date(i).clone() as Calendar
            when (range) {
                Range.HOUR -> models[i]!!.getHourData(serial, at)
                Range.DAY -> models[i]!!.getDayData(serial, at)
                // Week and month both request month data; onGetWeekMonthChartData picks the week's
                // days out of it.
                Range.WEEK, Range.MONTH -> models[i]!!.getMonthData(serial, at)
            }
        }
    }

    /**
     * Moves back within the same week to its first day, which can fall in the previous month.
     * Example: Wednesday the 2nd with Sunday first gives the previous month's last Sunday.
     */
    private fun weekStart(date: Calendar): Calendar = (date.clone() as Calendar).apply {
        set(Calendar.DAY_OF_WEEK, firstDayOfWeek)
    }

    /**
     * Loading states are skipped. An error gives an empty list, which still counts as answered.
     */
    fun onGetHourDayChartData(i: Int, state: UiState) {
        if (state is UiState.LoadingState) return
        val response = if (state is UiState.SuccessState) models[i]!!.hourDayDataResponse else null
        // x is the minute for HOUR and the hour for DAY.
        val field = if (range == Range.HOUR) Calendar.MINUTE else Calendar.HOUR_OF_DAY
        points[i] = response?.data.orEmpty().mapNotNull { point ->
            val value = valueOf(point) ?: return@mapNotNull null
            // Timestamps are Unix seconds, hence the times 1000, and are read in the default time
            // zone. Points without a reading are dropped. Example: a DAY point at 14:30 gives x
            // 14.
            Calendar.getInstance().apply { timeInMillis = point.timestamp * 1000 }.get(field) to value
        }
        draw()
    }

    /** Month data hold one entry per day of the month (index = day - 1); a week takes its days of that month. */
    fun onGetWeekMonthChartData(i: Int, state: UiState) {
        if (state is UiState.LoadingState) return
        val days = (if (state is UiState.SuccessState) models[i]!!.monthDataResponse?.data else null).orEmpty()
        // week lists, for each of the seven days from weekStart, its day of month if it is in
        // date(i)'s month, else null.
        val start = weekStart(date(i))
        val week = (0..6).map { (start.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, it) } }
                .map { if (it.get(Calendar.MONTH) == date(i).get(Calendar.MONTH)) it.get(Calendar.DAY_OF_MONTH) else null }
        // Entry index + 1 is the day of month; null days are skipped. MONTH uses the day as x.
        // WEEK uses the day's position 0 to 6 and drops days outside the week. Example: a week
        // from Sunday the 28th of a 30-day month gives [null, null, null, 1, 2, 3, 4], so the 3rd
        // becomes x 5.
        points[i] = days.mapIndexedNotNull { index, day ->
            val value = day?.let { monthValueOf(it) } ?: return@mapIndexedNotNull null
            val dayOfMonth = index + 1
            if (range == Range.WEEK && dayOfMonth !in week) null
            else (if (range == Range.WEEK) week.indexOf(dayOfMonth) else dayOfMonth) to value
        }
        draw()
    }

    /**
     * Sensor types past OZONE, NO2 included, read no2. A missing reading gives null, and the point
     * is dropped.
     */
    private fun valueOf(point: GetHourDayDataCompareResponse.HourDayApiCompareData): Float? {
        val reading: Sensor? = when (sensor) {
            SensorType.TEMP -> point.temp
            SensorType.HUMIDITY -> point.humidity
            SensorType.DUST -> point.dust
            SensorType.VOC -> point.voc
            SensorType.CO2 -> point.co2
            SensorType.CO -> point.co
            SensorType.PRESSURE -> point.pressure
            SensorType.OZONE -> point.ozone
            else -> point.no2
        }
        return reading?.value
    }

    /**
     * Same sensor mapping for one day of month data, taking that sensor's daily avg.
     */
    private fun monthValueOf(day: GetMonthDataResponse.MonthApiData): Float = when (sensor) {
        SensorType.TEMP -> day.temp
        SensorType.HUMIDITY -> day.humidity
        SensorType.DUST -> day.dust
        SensorType.VOC -> day.voc
        SensorType.CO2 -> day.co2
        SensorType.CO -> day.co
        SensorType.PRESSURE -> day.pressure
        SensorType.OZONE -> day.ozone
        else -> day.no2
    }.avg

    /** Once both series are in: the chart with one spline each, and each series' average under its label. */
    private fun draw() {
        // Returns until both slots hold a list, so the first answer after a load draws nothing.
        // Fresh options with an empty title are set on every draw.
        val first = points[0] ?: return
        val second = points[1] ?: return
        val options = HIOptions()
        options.setTitle(HITitle().apply { setText("") })
        options.setChart(HIChart().apply { setType("spline") })
        options.setSeries(arrayListOf<HISeries>(spline(label(0), first), spline(label(1), second)))
        chart.chartView.setOptions(options)
        text(R.id.txt_compare_uhoos_device1_sensor).text = average(first)
        text(R.id.txt_compare_uhoos_device2_sensor).text = average(second)
        // The divider shows only when neither series has a point.
        if (first.isEmpty() && second.isEmpty()) compare.divider.makeVisible() else compare.divider.makeGone()
    }

    private fun spline(name: String, data: List<Pair<Int, Float>>): HISeries = HISpline().apply {
        setName(name)
        setData(ArrayList(data.map { arrayOf<Number>(it.first, it.second) }))
    }

    /**
     * Mean of the values to one decimal in US format: 21.0, 22.5 and 23.0 give 22.2. An empty
     * series gives "-".
     */
    private fun average(data: List<Pair<Int, Float>>): String =
            if (data.isEmpty()) "-" else String.format(Locale.US, "%.1f", data.map { it.second }.average())
}
