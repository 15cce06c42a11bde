/*
 * Shows one day's air-quality details. onCreate reads a date, serial, highest and lowest levels,
 * and two JSON-encoded responses from the intent extras. It then either asks the view model to
 * fetch the day or hands it the response that was passed in. Each day response emitted by
 * getDayAqi2() is stored and passed to populateViews, which fills the level labels, a sensor card,
 * a percentage grid, a donut chart and the hourly view. showChart builds the Highcharts donut with
 * an HTML title from buildChartTooltip, and slice clicks rewrite two text views. The loading
 * overlay is shown by the view model's loading flag and hidden only once the chart's plotBands
 * callback runs.
 */
package com.ixlevik.air.ui.consumer.main.analytics

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager

import analytics.AqiViewModel
import analytics.DayPercentageAdapter
import app.ui.base.BaseActivity
import app.chart.ChartViewHelpers
import app.databinding.HourlyAqiLayoutBinding
import app.databinding.SensorOptimalItemBinding
import app.ext.makeGone
import app.ext.makeVisible
import app.ext.observe
import app.ui.state.ViewUtils

import com.google.gson.Gson
import com.highsoft.highcharts.core.HIChartContext
import com.highsoft.highcharts.core.HIConsumer
import com.highsoft.highcharts.core.HIFunction
import com.ixlevik.air.data.local.AnalyticsDayPercentageItem
import com.ixlevik.air.data.remote.models.Aqi
import com.ixlevik.air.data.remote.models.SensorFactorAqi
import com.ixlevik.air.data.remote.models.SensorType
import com.ixlevik.air.data.remote.response.GetDayAqiResponse
import com.ixlevik.air.data.remote.response.GetMonthlyAqiResponse
import com.ixlevik.air.ui.highchart.CustomChartView
import com.uhooair.R

import java.util.Locale

import javax.inject.Inject

import kotlin.math.roundToInt

import com.highsoft.highcharts.common.HIColor
import com.highsoft.highcharts.common.hichartsclasses.HICSSObject
import com.highsoft.highcharts.common.hichartsclasses.HIData
import com.highsoft.highcharts.common.hichartsclasses.HIPie
import com.highsoft.highcharts.common.hichartsclasses.HIPoint
import com.highsoft.highcharts.common.hichartsclasses.HIShadowOptionsObject
import com.highsoft.highcharts.common.hichartsclasses.HITitle

/**
 * Screen for a single day; it needs either a serialized day response or both a date and a serial,
 * otherwise it closes itself in onCreate.
 */
class DayDetailsActivity : BaseActivity() {

    private lateinit var viewModel: AqiViewModel
    private lateinit var customChartView: CustomChartView

    private lateinit var binding: HourlyAqiLayoutBinding
    /**
     * Used only in onCreate to turn the JSON extras back into response objects.
     */
    @Inject
    var gson: Gson = Gson()

    /**
     * Both date and serial must be non-empty for onCreate to fetch the day from the view model.
     */
    private var date : String = ""
    private var serial : String = ""
    /**
     * Set from the extras or by the observer, always before populateViews runs, which passes it to
     * the hourly view as non-null.
     */
    private var dayAqiResponse : GetDayAqiResponse? = null
    /**
     * populateViews dereferences this with !!, so the monthly item extra is expected to be present
     * whenever a day response arrives.
     */
    private var monthlyDayItem : GetMonthlyAqiResponse.GetMonthlyAqiResponseItem? = null

    /**
     * -1 means no level; the level helpers map -1 to blank text and neutral colors instead of
     * looking up Aqi.Level.
     */
    private var highest: Int = -1
    private var lowest: Int = -1


    /* Sizes the invisible view from the chart's computed properties */
    fun positionInvisibleChartView(
        invisibleView: View,
        root: View,
        isHorizontal: Boolean,
        customChartView: CustomChartView
    ) {
        // createPie takes a width in pixels, so the dp width is converted first: 160dp for the
        // horizontal layout and 120dp otherwise.
        runOnUiThread {
            val properties = if(isHorizontal) {
                customChartView.createPie(width = ViewUtils.dpToPx(this, 160f).toInt())
            } else {
                customChartView.createPie(width = ViewUtils.dpToPx(this, 120f).toInt())
            }
            invisibleView.layoutParams.let {
                // The invisible view gets the pie's size minus its extra padding, so it matches
                // only the drawn area of the chart.
                it.width = properties.widthPx - properties.widthExtraSpacePx
                it.height = properties.heightPx - properties.heightExtraSpacePx
            }

        }
    }

    // Convert aqi level to label
    private fun getLevelLabel(level: Int): String {
        // The -1 sentinel short-circuits here, so Aqi.Level.get is only called with a real level.
        return if (level == -1) ""
        else getString(Aqi.Level.get(level).nameLabelRes)
    }

    // Convert aqi level to background color
    private fun getLevelColorRes(level: Int): Int {
        // Without a level, the neutral index background color is used.
        return if (level == -1) R.color.colorIndexBg
        else Aqi.Level.get(level).colorRes
    }

    // Convert aqi level to text color
    private fun getLevelTextColorRes(level: Int): Int {
        // Without a level, the text falls back to the plain black color.
        return if (level == -1) R.color.uhooBlack
        else Aqi.Level.get(level).textColorRes
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is applied before setContentView so the inflated layout picks it up.
        setTheme(R.style.uHoo_Theme)
        binding =
            DataBindingUtil.setContentView(
                this,
                R.layout.modal_day_details
            )

        val factory = viewModelFactory
        // viewModelFactory is inherited from the base activity.
        viewModel = ViewModelProvider(this, factory)[AqiViewModel::class.java]
        binding.let {
            it.lifecycleOwner = this

            date = intent.extras?.getString("extra_date","").toString()
            serial = intent.extras?.getString("extra_serial","").toString()
            highest = intent.extras?.getInt("extra_highest", -1)!!
            lowest = intent.extras?.getInt("extra_lowest", -1)!!

            // A missing extra yields null here, which selects the fetch path below.
            dayAqiResponse = gson.fromJson(intent.extras?.getString("extra_day_aqi",""), GetDayAqiResponse::class.java)
            monthlyDayItem = gson.fromJson(intent.extras?.getString("extra_day_from_month_aqi",""), GetMonthlyAqiResponse.GetMonthlyAqiResponseItem::class.java)

            // Created once per activity; populateViews re-adds this same view to aqiLayout on
            // every refresh.
            customChartView = CustomChartView(this).apply {
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }

            // With no passed response, the day is fetched by serial and date, or the screen
            // finishes if either is empty. Otherwise the passed response is pushed into the view
            // model, so no request is made.
            if(dayAqiResponse == null) {
                if(date.isEmpty() || serial.isEmpty()) {
                    finish()
                }else {
                    viewModel.fetchDayAqi(serial, date)
                }
            }else {
                viewModel.getDayAqiData().value = dayAqiResponse
            }

        }

        // The toolbar is looked up in the layout set above, so this must follow setContentView.
        setupToolbar()
        observeViewModel()

    }

    // Builds the HTML shown inside the pie chart, largest share first
    private fun buildChartTooltip(obj1: AnalyticsDayPercentageItem.Percentage,
                                  obj2: AnalyticsDayPercentageItem.Percentage,
                                  obj3: AnalyticsDayPercentageItem.Percentage,
                                  isHorizontal: Boolean
    ) : String {
        // The three shares are sorted largest first, so the first line is always the dominant
        // level, whatever its color.
        val list = mutableListOf(obj1, obj2, obj3)

        list.sortWith { a, b -> b.percentage.compareTo(a.percentage) }

        var p1 = list[0].percentage
        val p1Text =
            (if (p1 == 100.0 || p1 == 0.0) {
                p1.toInt().toString()
            } else {
                String.format("%.1f", p1)
            }) + "%"
        val p2 = list[1].percentage
        val p2Text =
            (if (p2 == 100.0 || p2 == 0.0) {
                p2.toInt().toString()
            } else {
                String.format("%.1f", p2)
            }) + "%"
        val p3 = list[2].percentage
        val p3Text =
            (if (p3 == 100.0 || p3 == 0.0) {
                p3.toInt().toString()
            } else {
                String.format("%.1f", p3)
            }) + "%"

        // The horizontal layout uses 18px/12px fonts, against 15px/10px otherwise, matching its
        // larger 160dp pie.
        if(isHorizontal) {
            return ("<div style='color:" + list[0].color + ";font-size:18px'><b>" + p1Text + "</b></div>"
                    + "<div style='color:" + list[1].color + ";font-size:12px;'>" + p2Text + "</div>"
                    + "<div style='color:" + list[2].color + ";font-size:12px'>" + p3Text + "</div>")
        }
        else {
            return ("<div style='color:" + list[0].color + ";font-size:15px'><b>" + p1Text + "</b></div>"
                    + "<div style='color:" + list[1].color + ";font-size:10px;'>" + p2Text + "</div>"
                    + "<div style='color:" + list[2].color + ";font-size:10px'>" + p3Text + "</div>")
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home arrow goes through onBackPressed so the chart cleanup there also runs.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        // The built-in title is hidden; the custom title text shows extra_title and keeps its
        // layout text if the extra is absent.
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        val title = intent.getStringExtra("extra_title")
        title?.let { binding.toolbarInclude.titleText.text = it }
    }

    private fun populateViews(){
        // populateViews runs on every day response, so the chart view is detached first; a view
        // can have only one parent.
        binding.aqiLayout.removeAllViews()
        binding.aqiLayout.addView(customChartView)

        positionInvisibleChartView(binding.divider, binding.contentLayout, true, customChartView)

        // The highest level is shown in avgText with its label in maxText, and the lowest level
        // fills descText and statusText below.
        binding.avgText.text =
            if (highest == -1) "" else highest.toString()
        binding.avgText.setTextColor(
            ContextCompat.getColor(
                this,
                getLevelTextColorRes(highest)
            )
        )
        binding.maxText.text = getLevelLabel(highest)
        // SRC_ATOP tints the existing background drawable with the level color while keeping its
        // shape.
        binding.maxText.background.colorFilter = PorterDuffColorFilter(
            ContextCompat.getColor(
                this, getLevelColorRes(highest)
            ), PorterDuff.Mode.SRC_ATOP
        )

        binding.descText.text =
            if (lowest == -1) "" else lowest.toString()
        binding.descText.setTextColor(
            ContextCompat.getColor(
                this,
                getLevelTextColorRes(lowest)
            )
        )

        binding.statusText.text = getLevelLabel(lowest)
        binding.statusText.background.colorFilter = PorterDuffColorFilter(
            ContextCompat.getColor(
                this, getLevelColorRes(lowest)
            ), PorterDuff.Mode.SRC_ATOP
        )

        // The old sensor card is cleared so repeated responses do not stack cards.
        binding.bottomLayout.removeAllViews()

        // Settings from the response win; the cached user settings are used only when the response
        // has none.
        var us = dayAqiResponse?.usersettings ?: app.cache.userSettings
        monthlyDayItem!!.let {
            val type  = it.maxAqiForDay.first
            // CO, CO2 and VOC show their rounded average (412.6 becomes "413"); every other sensor
            // shows its aqi value.
            val aqiValue = when (type) {
                SensorType.CO -> it.getSensorObject(type).aqiavg.roundToInt().toString()
                SensorType.CO2 ->  it.getSensorObject(type).aqiavg.roundToInt().toString()
                SensorType.VOC ->  it.getSensorObject(type).aqiavg.roundToInt().toString()
                else ->  it.getSensorObject(type).aqi.toString()
            }
            SensorOptimalItemBinding.inflate(
                LayoutInflater.from(this),
                null,
                true
            ).let { b ->
                b.imageIcon.setImageResource(type.getIconRes(applicationContext))
                b.textValue.text = getString(type.getNameRes(applicationContext))
                b.textStatus.text = aqiValue
                b.textUnit.text = us.getSensorUnit(type.code)
                // Value and unit are colored by the day's highest level, not by this sensor's own
                // reading.
                val colorID = ContextCompat.getColor(
                    this,
                    getLevelTextColorRes(highest)
                )
                b.textStatus.setTextColor(colorID)
                b.textUnit.setTextColor(colorID)
                val factor =
                    SensorFactorAqi.get(type.code, us.getSensorSettings(type.code))
                // A min of -1 means the optimum range has no lower bound, so the "less than max"
                // wording is used; otherwise it reads "from min to max" with units appended.
                b.textTitle.text = if (factor.min == -1) {
                    getString(
                        R.string.optimum_range_less_than,
                        us.getFormattedValue(
                            type.code,
                            factor.max
                        ) + us.getSensorUnit(
                            type.code
                        )
                    )
                } else getString(R.string.optimum_range_from_to,
                    factor.min.toString() + us.getSensorUnit(type.code),
                    us.getFormattedValue(type.code, factor.max) + us.getSensorUnit(type.code)
                )
                binding.bottomLayout.addView(b.root)
            }
        }
        val dataList = ArrayList<AnalyticsDayPercentageItem>()
        // populateViews runs on the main thread from the observer, so runOnUiThread executes
        // immediately and the list is filled before the adapter is created.
        runOnUiThread {
            dataList.addAll(viewModel.buildPercentageItems())
        }

        val percentageItem = viewModel.getPercentageItems().value
        // If the view model holds no percentage item, the chart is not drawn and the loading
        // overlay stays up.
        percentageItem?.let {
            runOnUiThread {
                showChart(it, binding.divider, binding.contentLayout, true,
                    customChartView, binding.dateText, binding.timeText)
            }
        }

        binding.hourlyRecyclerView.let { rv ->
            val layoutManager = GridLayoutManager(this, 2)
            rv.layoutManager = layoutManager

            val recyclerAdapter = DayPercentageAdapter(this, dataList)
            rv.adapter = recyclerAdapter
        }

        binding.hourlyAqiView.let { hourlyAqiView ->
            hourlyAqiView.setData(dayAqiResponse!!)
        }
    }

    @SuppressLint("SetTextI18n")
    fun showChart(
        itemAnalytics: AnalyticsDayPercentageItem, invisibleView: View, root: View,
        isHorizontal: Boolean,
        customChartView: CustomChartView,
        percentageView: TextView,
        levelView: TextView
    ) {

        val details: AnalyticsDayPercentageItem = itemAnalytics

        //TitleBuilder
        val title = HITitle()
        // The title sits in the donut hole and carries all three shares as HTML, which setUseHTML
        // enables.
        title.setText(
            buildChartTooltip(
                details.greenPercentage,
                details.yellowPercentage, details.redPercentage, isHorizontal)
        )
        title.setUseHTML(true)
        title.setAlign("center")
        title.setVerticalAlign("middle")
        title.setY(if (isHorizontal) 16 else 18)
        title.setStyle(HICSSObject())
        title.getStyle().setTextAlign("center")

        val options = HIPie()
        // An inner size of 60% turns the pie into a donut, leaving room for the title.
        options.setInnerSize("60%")
        options.setEnableMouseTracking(true)
        options.setShadow(HIShadowOptionsObject())
        options.setSize("100%")

        //data
        val data = ArrayList<Any>()
        options.setData(data)

        // Each slice's id holds the upper-cased level label; the click handler copies it into
        // levelView.
        val green = HIData()
        green.setName("Green")
        green.setY(details.greenPercentage.percentage)
        green.setColor(HIColor.initWithHexValue("1FBD27"));

        green.setId(getString(R.string.good).uppercase())
        options.getData().add(green)

        val yellow = HIData()
        yellow.setName("Yellow")
        yellow.setY(details.yellowPercentage.percentage)
        yellow.setColor(HIColor.initWithHexValue("BF960C"));

        yellow.setId(getString(R.string.moderate).uppercase())
        options.getData().add(yellow)

        val red = HIData()
        red.setName("Red")
        red.setY(details.redPercentage.percentage)
        red.setColor(HIColor.initWithHexValue("C93221"));

        red.setId(getString(R.string.bad_label).uppercase())
        options.getData().add(red)

        // The zero-valued slice named "Dummy" adds no area, and the click handler ignores it by
        // name.
        val dly = HIData()
        dly.setName("Dummy")
        dly.setY(0)
        dly.setColor(HIColor.initWithHexValue("1FBD27"));

        options.getData().add(dly)

        options.setPoint(HIPoint())

        // The array lists the point properties the handler reads through getProperty: y, name,
        // color and id.
        val onPointSelected = HIFunction(HIConsumer<HIChartContext> { event ->
            runOnUiThread() {
                if(event.getProperty("name").toString() != "Dummy") {
                    //YValue
                    val yValue = event.getProperty("y").toString().toDouble()
                    //Text
                    val text: String
                    text =
                        if (yValue == 100.0 || yValue == 0.0) { //Whole Percentage
                            event.getProperty("y").toString()
                        } else { //Decimal
                            String.format("%.1f", yValue)
                        }
                    percentageView.setText("${text}%")
                    //Text Color
                    percentageView.setTextColor(Color.parseColor(event.getProperty("color").toString()))

                    //Set Sensor Level
                    levelView.text = event.getProperty("id").toString()
                }
            }
        }, arrayOf("y", "name", "color", "id"))

        // The plotBands callback sets the first text from the first non-zero share, checked in the
        // fixed order green, yellow, red rather than by size. It then hides the loading overlay.
        ChartViewHelpers
            .setOptions(
                customChartView.getHIChartView(),
                plotBands = HIFunction(HIConsumer<HIChartContext> { _ ->
                    runOnUiThread {
                        itemAnalytics.let { details ->
                            if(details.greenPercentage.percentage > 0){
                                percentageView.text = "${String.format("%.1f", details.greenPercentage.percentage)}%"
                                percentageView.setTextColor(ContextCompat.getColor(this, R.color.sensorGreenText))
                                levelView.text = getString(R.string.good).uppercase()
                            }else if(details.yellowPercentage.percentage > 0){
                                percentageView.text = "${String.format("%.1f", details.yellowPercentage.percentage)}%"
                                percentageView.setTextColor(ContextCompat.getColor(this, R.color.sensorYellowText))
                                levelView.text = getString(R.string.moderate).uppercase()

                            }else if(details.redPercentage.percentage > 0){
                                percentageView.text = "${String.format("%.1f", details.redPercentage.percentage)}%"
                                percentageView.setTextColor(ContextCompat.getColor(this, R.color.sensorRedText))
                                levelView.text = getString(R.string.bad_label).uppercase()
                            }
                        }
                        // This is the only place the loading overlay is hidden.
                        binding.loadingInclude.root.makeGone()
                    }
                }, arrayOf("y", "name", "color", "id")),
                tooltip = null,
                aqChartSeries = options,
                yDelta = onPointSelected
            )

        // Only the horizontal chart is forced to reload and redraw after the options are set.
        if (isHorizontal) {
            customChartView.getHIChartView().reload()
            customChartView.getHIChartView().redraw()
        }
    }

    override fun onBackPressed() {
        // The chart is destroyed and detached before leaving, and any exception is swallowed so
        // back navigation always proceeds.
        try {
            customChartView.getHIChartView().destroy()
            binding.aqiLayout.removeAllViews()
        }catch (e: Exception){

        }
        super.onBackPressed()
    }

    fun observeViewModel(){
        observe(
            viewModel.loadingObservable
        ) { isLoading: Boolean ->
            if (isLoading) {
                binding.loadingInclude.root.makeVisible()
            }
        }

        observe(
            viewModel.getDayAqi2()
        ) { response: GetDayAqiResponse ->
            dayAqiResponse = response
            populateViews()
        }
    }
}
