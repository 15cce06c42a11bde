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
import com.highsoft.highcharts.core.HIFunction
import com.ixlevik.air.api.model.Thresholds
import com.ixlevik.air.data.remote.response.GetHourDayDataResponse.HourDayApiData
import com.ixlevik.air.ui.highchart.CustomChartView
import com.google.android.material.tabs.TabLayout
import com.ixlevik.air.data.remote.models.SensorType
import com.ixlevik.air.data.remote.response.ConsumerDataResponse.ConsumerDevice
import com.uhooair.R
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.Lambda

/**
 * History of one sensor of a device (started from the device's sensor list with extras
 * extra_device and extra_selected_sensor = the sensor type code), by hour, day or month.
 */
class ChartActivity : BaseActivity() {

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
    var currRange = Range.HOUR
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_chart)
        binding.setChartActivity(this)
        binding.lifecycleOwner = this

        device = intent.getSerializableExtra("extra_device") as ConsumerDevice?
        val sensorCode = intent.getStringExtra("extra_selected_sensor")
        sensorType = SensorType.values().find { it.code == sensorCode }
        if (device == null || sensorType == null) {
            finish()
            return
        }

        binding.toolbarInclude.titleText.text = getString(sensorType!!.getNameRes(this))
        binding.toolbarInclude.backButton.setOnClickListener { finish() }

        binding.granularityTabs.removeAllTabs()
        binding.granularityTabs.addTab(binding.granularityTabs.newTab().setText(R.string.hour))
        binding.granularityTabs.addTab(binding.granularityTabs.newTab().setText(R.string.day))
        binding.granularityTabs.addTab(binding.granularityTabs.newTab().setText(R.string.month))
        binding.granularityTabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                currRange = Range.values()[tab.position]
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })

        chartView = CustomChartView(this)
        binding.chartContainer.addView(chartView)
        viewModel = ViewModelProvider(this, viewModelFactory)[HistoryViewModel::class.java]
        observe(viewModel.hourData) { showHourChart(it) }
        loadHourData()
    }

    /** The minute readings of the last 12 hours, up to the minute of the device's latest reading. */
    private fun loadHourData() {
        val latest = device!!.data?.timestamp ?: (System.currentTimeMillis() / 1000)
        viewModel.setCutoffTimestamp(latest)
        viewModel.loadHourData(device!!.serialNumber, device!!.city, latest - 12 * 3600, latest + 60, false)
    }

    private fun showHourChart(data: List<HourDayApiData?>) {
        val chartData = ChartSeriesFactory.buildHourChartData(data, sensorType!!.code, app.cache.userSettings)
        ChartSeriesFactory.fillHourChart(
            chartView.getHIChartView(), sensorType!!, app.cache.userSettings, device!!.threshold ?: Thresholds(),
            currRange, chartData.chartList, chartData.valuesList, HIFunction { }
        )
        binding.emptyText.visibility = if (chartData.valuesList.all { it == null }) View.VISIBLE else View.GONE
    }

    private var coachMarkStep = -1

    /** Starts the tutorial overlay at its first step. */
    fun showInstructions(view: View?) {
        coachMarkStep = 0
        CoachMarks.showCoachMark(this, binding, CoachMarks.CoachMarkStep.values()[coachMarkStep])
    }

    /** Next tutorial step; after the last one the overlay is closed and the chart shown again. */
    fun onInstructionClick(view: View?) {
        if (coachMarkStep < 0) return
        coachMarkStep++
        if (coachMarkStep < CoachMarks.CoachMarkStep.values().size) {
            CoachMarks.showCoachMark(this, binding, CoachMarks.CoachMarkStep.values()[coachMarkStep])
        } else {
            coachMarkStep = -1
            listOf(
                binding.dividerThree, binding.overlayView, binding.dividerOne, binding.dividerTwo,
                binding.infoIcon, binding.menuIcon, binding.sensorRecycler, binding.applyButton,
                binding.cmTransparent, binding.periodTabs
            ).forEach { it.visibility = View.GONE }
            binding.bottomScrollView.visibility = View.VISIBLE
        }
    }

    fun showDatePicker(view: View?) {
    }

    fun resetZoom(view: View?) {
    }

    /** Back to the latest period of the current range. */
    fun goToLatestDate(view: View?) {
        binding.granularityTabs.getTabAt(currRange.ordinal)?.select()
    }

    internal object NoOpAction : Lambda<Unit>(0), Function0<Unit> {
        override fun invoke(): Unit = doNothing()

        fun doNothing(){

        }
    }

    /**
     * Observer that forwards each value to function; equality and hash follow the wrapped
     * function, so two wrappers of one function count as the same observer.
     */
    internal class LiveDataObserver<T>(private val function: Function1<T, Unit>)
        : Observer<T>, FunctionAdapter {
        override fun getFunctionDelegate(): Function<*> = function

        override fun onChanged(value: T) {
            function.invoke(value)
        }

        override fun equals(other: Any?): Boolean {
            // Only another Observer that is also a FunctionAdapter can match, since only those
            // expose a functionDelegate.
            if (other !is Observer<*> || other !is FunctionAdapter) {
                return false
            }
            return getFunctionDelegate() == other.getFunctionDelegate()
        }

        override fun hashCode(): Int {
            return getFunctionDelegate().hashCode()
        }
    }
}
