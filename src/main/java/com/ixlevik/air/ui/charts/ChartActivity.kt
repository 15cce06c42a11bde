/*
 * Shows a chart of one sensor's history for one device, over a 12-hour, 7-day or monthly window.
 * Tab selection, the date picker and the back-to-latest button each change currRange or pickedDate
 * and then call loadRange, which asks HistoryViewModel for the window ending at rangeEnd. The view
 * model's LiveData results come back through the observers set in onCreate. Those observers draw
 * only the current range's data through ChartSeriesFactory and toggle the empty-state text. Load
 * errors from any range reach onGetLatestData as a dialog, and a coach-mark tutorial steps through
 * CoachMarks with its own counter.
 */
package com.ixlevik.air.ui.charts

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.chart.ChartSeriesFactory
import app.databinding.ChartActivityBinding
import app.ext.observe
import app.history.HistoryViewModel
import app.ui.base.BaseActivity
import app.ui.state.UiState as LiveEvent
import calendar.DateTimeBottomSheetDialog
import com.highsoft.highcharts.core.HIFunction
import com.ixlevik.air.api.model.Thresholds
import com.ixlevik.air.data.remote.response.GetHourDayDataResponse.HourDayApiData
import com.ixlevik.air.data.remote.response.GetMonthDataResponse.MonthApiDataWithTimestamp
import com.ixlevik.air.ui.highchart.CustomChartView
import com.google.android.material.tabs.TabLayout
import com.ixlevik.air.data.remote.models.SensorType
import com.ixlevik.air.data.remote.response.ConsumerDataResponse.ConsumerDevice
import com.uhooair.R
import java.util.Calendar
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Lambda

/**
 * History of one sensor of a device (started from the device's sensor list with extras
 * extra_device and extra_selected_sensor = the sensor type code), by hour, day or month.
 */
class ChartActivity : BaseActivity() {

    /**
     * The Range entries must stay in the order HOUR, DAY, MONTH, because tab positions 0 to 2 are
     * mapped to them by index.
     */
    companion object {
        /** The time span one chart page covers. */
        enum class Range {
            HOUR,
            DAY,
            MONTH
        }
    }

    private lateinit var binding: ChartActivityBinding
    private lateinit var viewModel: HistoryViewModel
    private lateinit var chartView: CustomChartView
    private var device: ConsumerDevice? = null
    private var sensorType: SensorType? = null
    /**
     * The data observers read this to drop results that belong to another range; only this class
     * changes it.
     */
    var currRange = Range.HOUR
        private set

    /** The end of the shown range, as the date picker set it; null follows the latest reading. */
    private var pickedDate: Calendar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_chart)
        binding.setChartActivity(this)
        binding.lifecycleOwner = this

        device = intent.getSerializableExtra("extra_device") as ConsumerDevice?
        val sensorCode = intent.getStringExtra("extra_selected_sensor")
        // The extra holds the sensor's code; an unknown or missing code leaves sensorType null.
        sensorType = SensorType.values().find { it.code == sensorCode }
        // Without both extras the activity closes at once; every later device!! and sensorType!!
        // relies on this early return.
        if (device == null || sensorType == null) {
            finish()
            return
        }

        binding.toolbarInclude.titleText.text = getString(sensorType!!.getNameRes(this))
        binding.toolbarInclude.backButton.setOnClickListener { finish() }

        // Tabs are cleared first so the three added tabs sit exactly at positions 0, 1 and 2.
        binding.granularityTabs.removeAllTabs()
        binding.granularityTabs.addTab(binding.granularityTabs.newTab().setText(R.string.hour))
        binding.granularityTabs.addTab(binding.granularityTabs.newTab().setText(R.string.day))
        binding.granularityTabs.addTab(binding.granularityTabs.newTab().setText(R.string.month))
        binding.granularityTabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Picking the third tab, at position 2, selects Range.MONTH and reloads;
                // reselecting a tab does not reload.
                currRange = Range.values()[tab.position]
                loadRange()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })

        // The chart view is created in code and added to the container from the layout.
        chartView = CustomChartView(this)
        binding.chartContainer.addView(chartView)
        viewModel = ViewModelProvider(this, viewModelFactory)[HistoryViewModel::class.java]
        // A result is drawn only if its range is still the current one, so a late hour response
        // that arrives after switching to DAY is ignored; day data uses the same hour chart
        // builder.
        observe(viewModel.hourData) { if (currRange == Range.HOUR) showHourChart(it) }
        observe(viewModel.dayData) { if (currRange == Range.DAY) showHourChart(it) }
        observe(viewModel.monthData) { if (currRange == Range.MONTH) showMonthChart(it) }
        // All three error streams reach onGetLatestData through a function reference wrapped as an
        // Observer.
        listOf(viewModel.hourError, viewModel.dayError, viewModel.monthError).forEach { it.observe(this, LiveDataObserver(GetLatestDataReference(this)::invoke)) }
        // The first load uses Range.HOUR with no picked date, so it ends at the device's latest
        // reading.
        loadRange()
    }

    /**
     * The range up to the picked date, or to the device's latest reading: the minute readings of
     * 12 hours, the hourly averages of 7 days, or the daily min/avg/max of the month.
     */
    private fun loadRange() {
        // For example, HOUR with end = 1,000,000 requests readings from 956,800 (12 × 3600
        // earlier) to 1,000,060, while DAY starts 604,800 s earlier and ends one hour past end.
        val end = rangeEnd()
        when (currRange) {
            Range.HOUR -> {
                viewModel.setCutoffTimestamp(end)
                viewModel.loadHourData(device!!.serialNumber, device!!.city, end - 12 * 3600, end + 60, false)
            }
            Range.DAY -> viewModel.loadDayData(device!!.serialNumber, device!!.city, end - 7 * 24 * 3600, end + 3600, true, false)
            // Month data is requested for the single month that contains end, passed as a
            // Calendar.
            Range.MONTH -> viewModel.startMonthLoading(device!!.serialNumber, listOf(endDate(end)))
        }
    }

    /** The end of the shown range, in seconds: the picked date, or the device's latest reading. */
    private fun rangeEnd() = pickedDate?.timeInMillis?.div(1000) ?: device!!.data?.timestamp ?: (System.currentTimeMillis() / 1000)

    /**
     * Converts seconds back to a Calendar in the default time zone; an end of 1,700,000,000 gives
     * timeInMillis 1,700,000,000,000.
     */
    private fun endDate(end: Long) = Calendar.getInstance().apply { timeInMillis = end * 1000 }

    private fun showMonthChart(data: List<MonthApiDataWithTimestamp>) {
        val end = endDate(rangeEnd())
        // Keeps only entries in the same month and year as the range end; entries without a
        // calendarDate never match and are dropped.
        val month = data.filter { it.calendarDate?.get(Calendar.MONTH) == end.get(Calendar.MONTH) && it.calendarDate?.get(Calendar.YEAR) == end.get(Calendar.YEAR) }
        // Missing device thresholds fall back to a default Thresholds instance.
        val chartData = ChartSeriesFactory.buildMonthChartDataWithTimestamps(month, sensorType!!, device!!.threshold ?: Thresholds(), app.cache.userSettings)
        ChartSeriesFactory.renderMonthChart(chartView.getHIChartView(), sensorType!!, app.cache.userSettings, chartData, end, HIFunction { })
        // The empty text appears when every value is null, which also holds for an empty list.
        binding.emptyText.visibility = if (chartData.valuesList.all { it == null }) View.VISIBLE else View.GONE
    }

    /** The view model keeps every range it loaded; the chart shows the current one. */
    private fun showHourChart(data: List<HourDayApiData?>) {
        // The window is recomputed from rangeEnd, so data the view model holds for other windows
        // is skipped.
        val end = rangeEnd()
        val from = end - if (currRange == Range.DAY) 7 * 24 * 3600 else 12 * 3600
        // Null entries are dropped, and the upper bound end + 3600 matches the DAY request's end;
        // with end = 1,000,000, HOUR keeps timestamps 956,800 to 1,003,600.
        val shown = data.filter { it != null && it.originalTimestamp in from..end + 3600 }
        val chartData = ChartSeriesFactory.buildHourChartData(shown, sensorType!!.code, app.cache.userSettings)
        ChartSeriesFactory.fillHourChart(
            chartView.getHIChartView(), sensorType!!, app.cache.userSettings, device!!.threshold ?: Thresholds(),
            currRange, chartData.chartList, chartData.valuesList, HIFunction { }
        )
        binding.emptyText.visibility = if (chartData.valuesList.all { it == null }) View.VISIBLE else View.GONE
    }

    /**
     * A value of -1 means no tutorial is running; 0 and up index
     * CoachMarks.CoachMarkStep.values().
     */
    private var coachMarkStep = -1

    /** Starts the tutorial overlay at its first step. */
    fun showInstructions(view: View?) {
        coachMarkStep = 0
        CoachMarks.showCoachMark(this, binding, CoachMarks.CoachMarkStep.values()[coachMarkStep])
    }

    /** Next tutorial step; after the last one the overlay is closed and the chart shown again. */
    fun onInstructionClick(view: View?) {
        // Clicks are ignored while no tutorial is running.
        if (coachMarkStep < 0) return
        coachMarkStep++
        if (coachMarkStep < CoachMarks.CoachMarkStep.values().size) {
            CoachMarks.showCoachMark(this, binding, CoachMarks.CoachMarkStep.values()[coachMarkStep])
        } else {
            // Resetting to -1 turns further clicks into no-ops until showInstructions starts over.
            coachMarkStep = -1
            listOf(
                binding.dividerThree, binding.overlayView, binding.dividerOne, binding.dividerTwo,
                binding.infoIcon, binding.menuIcon, binding.sensorRecycler, binding.applyButton,
                binding.cmTransparent, binding.periodTabs
            ).forEach { it.visibility = View.GONE }
            binding.bottomScrollView.visibility = View.VISIBLE
        }
    }

    /** Moves the range to end at the picked date and hour (not after now). */
    fun showDatePicker(view: View?) {
        // The picker starts at the current pickedDate or now; choosing a date stores it and
        // reloads, so later tab changes keep that end.
        DateTimeBottomSheetDialog.newInstance(
            DateTimeBottomSheetDialog.Model(
                pickedDate ?: Calendar.getInstance(), Calendar.getInstance(),
                { date -> pickedDate = date; loadRange() },
                getString(R.string.pick_date), NoOpAction
            )
        ).show(supportFragmentManager, DateTimeBottomSheetDialog::class.java.simpleName)
    }

    /** Draws the current range again from what was loaded, which undoes any zoom. */
    fun resetZoom(view: View?) {
        when (currRange) {
            // Nothing is redrawn if the current range has not loaded yet.
            Range.HOUR -> viewModel.hourData.value?.let { showHourChart(it) }
            Range.DAY -> viewModel.dayData.value?.let { showHourChart(it) }
            Range.MONTH -> viewModel.monthData.value?.let { showMonthChart(it) }
        }
    }

    /** A range that failed to load shows its error. */
    fun onGetLatestData(state: LiveEvent) {
        // Only ErrorState values show a dialog; other states are ignored.
        if (state is LiveEvent.ErrorState) showDialog(false, true, null, state.errorMessage, null, R.string.ok, 0, null)
    }

    /** Back to the latest period of the current range. */
    fun goToLatestDate(view: View?) {
        // Clearing the picked date makes rangeEnd fall back to the device's latest reading, or to
        // now if the device has none.
        pickedDate = null
        loadRange()
    }

    /**
     * Passed as the date dialog's extra action; invoking it does nothing.
     */
    internal object NoOpAction : Lambda<Unit>(0), Function0<Unit> {
        override fun invoke(): Unit = doNothing()

        fun doNothing(){

        }
    }

    /**
     * Adapts a Kotlin function to a LiveData Observer, forwarding each value unchanged.
     */
    internal class LiveDataObserver<T>(private val function: Function1<T, Unit>)
        : Observer<T>, FunctionAdapter {
        override fun getFunctionDelegate(): Function<*> = function

        override fun onChanged(value: T) {
            function.invoke(value)
        }

        /**
         * Two such observers are equal when they wrap equal functions, and hashCode uses the same
         * delegate so the two stay consistent.
         */
        override fun equals(other: Any?): Boolean {
            if (other !is Observer<*> || other !is FunctionAdapter) {
                return false
            }
            return getFunctionDelegate() == other.getFunctionDelegate()
        }

        override fun hashCode(): Int {
            return getFunctionDelegate().hashCode()
        }
    }

    /**
     * A function reference bound to a ChartActivity receiver; invoking it casts the receiver and
     * calls onGetLatestData.
     */
    internal class GetLatestDataReference(activity: Any?)
        : FunctionReference(
        1, activity, ChartActivity::class.java, "onGetLatestData",
        "onGetLatestData(Lcom/ixlevik/air/util/LiveEvent;)V", 0), Function1<LiveEvent, Any?> {

        override fun invoke(p1: LiveEvent) = (receiver as ChartActivity).onGetLatestData(p1)
    }
}
