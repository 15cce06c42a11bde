/*
 * Shows the detail screen for one home property of one device. newInstance packs the property as
 * JSON, a type string and the device into arguments, and onCreateView unpacks them into a
 * ChartViewModel bound to the layout. Only for the "insights" type, onViewCreated draws a
 * two-slice pie gauge from the property score, then reads two cached CSV files. Articles are
 * filtered by property, and up to three are shown. Insights are filtered by property, then matched
 * to the device's sensors, preferring sensors outside their optimal range. The chart's load
 * callback fetches an icon later, so it first checks the view still exists.
 */
package com.ixlevik.air.ui.consumer.main.insights

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.base.BaseFragment
import app.chart.SimpleChartViewHelpers
import com.highsoft.highcharts.common.hichartsclasses.HIData
import com.highsoft.highcharts.common.HIColor
import app.dsl.ConfigBuilder
import app.databinding.ChartDetailBinding
import app.ext.makeGone
import app.ext.makeVisible
import app.ext.setAdapterAndClearOnDetach
import app.insights.ArticleAdapter
import app.insights.ChartViewModel
import insights.PremiumInsightAdapter
import insights.SensorInsightAdapter
import app.devicesetup2.Logger
import app.ui.state.GsonHolder
import app.ui.state.ViewUtils
import factory.ViewModelFactory
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.highsoft.highcharts.core.HIFunction
import com.ixlevik.air.data.local.Article
import com.ixlevik.air.data.local.Home
import com.ixlevik.air.data.local.PremiumInsight
import com.ixlevik.air.data.remote.models.Sensor
import com.ixlevik.air.data.remote.response.ConsumerDataResponse
import com.uhooair.R
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.launch

class PropertyInsightsFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    var gson: Gson = Gson()

    private lateinit var property: Home.HomeItem
    private lateinit var device: ConsumerDataResponse.ConsumerDevice
    private lateinit var viewModel: ChartViewModel
    /**
     * Null until onCreateView inflates the layout; later code reads it with !! and so must run
     * after that.
     */
    private var binding: ChartDetailBinding? = null

    /**
     * Stays empty when the argument is missing, which skips the chart and lists in onViewCreated.
     */
    private var propertyType: String = ""

    /**
     * A fresh Home used only as a helper for the sensor and threshold lookups in parseInsightsCsv.
     */
    private val home = Home()

    companion object {
        // The property goes in as a JSON string, which onCreateView parses back with Gson into
        // Home.HomeItem. The three keys must match the ones read there.
        fun newInstance(propertyString: String, propertyType: String, device: ConsumerDataResponse.ConsumerDevice): PropertyInsightsFragment {
            return PropertyInsightsFragment().apply {
                arguments = Bundle().apply {
                    putString("property", propertyString)
                    putString("property_type", propertyType)
                    putSerializable("key_device", device)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // If arguments is null, none of the three fields is set, and the later reads of property
        // and device fail.
        arguments?.run {
            property = gson.fromJson<Home.HomeItem>(requireArguments().getString("property"), Home.HomeItem::class.java)
            propertyType = requireArguments().getString("property_type", "")
            device = requireArguments().getSerializable("key_device") as ConsumerDataResponse.ConsumerDevice
        }

        binding = DataBindingUtil.inflate<ChartDetailBinding>(inflater, R.layout.fragment_insights_property_details, container, false)
        viewModelFactory = ViewModelFactory(app)
        viewModel = ViewModelProvider(this, viewModelFactory).get(ChartViewModel::class.java)
        viewModel.homeItem.value = property
        viewModel.type.value = propertyType
        // The home value is only replaced when the device has one; otherwise the view model keeps
        // what it held.
        device.home?.let { viewModel.home.value = it }
        viewModel.device.value = device

        binding!!.lifecycleOwner = this
        binding!!.setViewModel(viewModel)

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Other types show only what the layout binds from the view model.
        if (propertyType.equals("insights")) {
            val hiChartView = binding!!.chartView.getHIChartView()
            val chartProperties = binding!!.chartView.createPie(width = ViewUtils.dpToPx(requireContext().applicationContext, 100f).toInt())

            // The load event can fire after the view is gone, so loadDarkIcon guards against that.
            SimpleChartViewHelpers.setOptions(hiChartView, loadEvent = HIFunction(Runnable { loadDarkIcon() }))

            // The divider takes the pie's drawable size without its extra spacing, and the root
            // layout is shifted right by that same extra width.
            binding!!.divider.layoutParams.apply {
                width = chartProperties.widthPx - chartProperties.widthExtraSpacePx
                height = chartProperties.heightPx - chartProperties.heightExtraSpacePx
            }
            (binding!!.rootLayout.layoutParams as ViewGroup.MarginLayoutParams).leftMargin = chartProperties.widthExtraSpacePx

            // Score share of the gauge, coloured by the score level
            hiChartView.options.series[0].data.add(HIData().apply {
                name = ""
                // For a score on the 0 to 10 scale this is a percentage, e.g. score 7 gives 70.
                y = property.score.div(10.0).times(100.0)
                color = HIColor.initWithHexValue(ViewUtils.getColorHex(context, Home.Level.get(property.score).colorRes))
            })

            // Remaining share of the gauge
            hiChartView.options.series[0].data.add(HIData().apply {
                name = ""
                // The complement of the first slice: score 7 gives (10 - 7) / 10 * 100 = 30, so
                // the two slices always sum to 100.
                y = 10.0.minus(property.score).div(10.0).times(100.0)
                color = HIColor.initWithHexValue("E6EAEE")
            })

            parseArticlesCsv()
            parseInsightsCsv()
        }
    }

    private fun loadDarkIcon() {
        // Both checks stop the Glide call from running against a cleared binding or a fragment
        // without a context.
        if (binding == null) return;
        if (!isAdded) return;
        lifecycleScope.launch {
            Glide.with(requireContext()).load(viewModel.homeItem.value!!.darkIconId).into(binding!!.infoIcon)
        }
    }

    private fun parseArticlesCsv() {
        val dir = requireContext().applicationContext.cacheDir
        val file = File(dir, "articles.csv")
        if (!file.exists()) {
            return
        }

        // Each CSV row is turned back into JSON and parsed as an Article, so the row's column
        // names must match Article's field names, such as Babies.
        val data = ConfigBuilder.create().readCsv(file)
        val lines = mutableListOf<Article>()
        data.forEach { row ->
            lines.add(GsonHolder.getGson().fromJson(GsonHolder.getGson().toJson(row), ArticleListType().type))
        }

        val list = mutableListOf<Article>()
        // Each branch picks up to three random articles flagged for the property. A name not
        // listed leaves the list empty.
        when (property.nameStringId) {
            R.string.home_babies -> {
                list.addAll(lines.filter { it.Babies == 1 }.toList().shuffled().take(3))
            }
            R.string.home_kids -> {
                list.addAll(lines.filter { it.Kids == 1 }.shuffled().take(3))
            }
            R.string.home_pets -> {
                list.addAll(lines.filter { it.Pets == 1 }.shuffled().take(3))
            }
            R.string.home_headaches -> {
                list.addAll(lines.filter { it.Headaches == 1 }.shuffled().take(3))
            }
            R.string.home_allergies -> {
                list.addAll(lines.filter { it.Allergies == 1 }.toList().shuffled().take(3))
            }
            R.string.home_rhinitis -> {
                list.addAll(lines.filter { it.Rhinitis == 1 }.shuffled().take(3))
            }
            R.string.home_asthma -> {
                list.addAll(lines.filter { it.Asthma == 1 }.shuffled().take(3))
            }
            R.string.home_elderly -> {
                list.addAll(lines.filter { it.Elderly == 1 }.shuffled().take(3))
            }
            R.string.home_copd -> {
                // Unlike the other branches, this one is not shuffled, so it takes the first three
                // matches in file order.
                list.addAll(lines.filter { it.COPD == 1 }.take(3))
            }
        }

        binding!!.dataList.apply {
            layoutManager = LinearLayoutManager(requireContext().applicationContext, LinearLayoutManager.HORIZONTAL, false)
            setAdapterAndClearOnDetach(ArticleAdapter(requireContext(), list, 0))
        }
    }

    private fun parseInsightsCsv() {
        val dir = requireContext().applicationContext.cacheDir
        val file = File(dir, "insights.csv")
        if (!file.exists()) {
            return
        }

        val data = ConfigBuilder.create().readCsv(file)
        val lines = mutableListOf<PremiumInsight>()
        data.forEach { row ->
            lines.add(GsonHolder.getGson().fromJson(GsonHolder.getGson().toJson(row), PremiumInsightListType().type))
        }

        var list = mutableListOf<PremiumInsight>()
        // Unlike the articles, every matching insight is kept, because addSensorInsight draws from
        // and removes from this pool.
        when (property.nameStringId) {
            R.string.home_babies -> {
                list.addAll(lines.filter { it.babies == 1 }.toList())
            }
            R.string.home_kids -> {
                list.addAll(lines.filter { it.kids == 1 }.toList())
            }
            R.string.home_pets -> {
                list.addAll(lines.filter { it.pets == 1 }.toList())
            }
            R.string.home_headaches -> {
                list.addAll(lines.filter { it.headaches == 1 }.toList())
            }
            R.string.home_allergies -> {
                list.addAll(lines.filter { it.allergies == 1 }.toList())
            }
            R.string.home_rhinitis -> {
                list.addAll(lines.filter { it.rhinitis == 1 }.toList())
            }
            R.string.home_asthma -> {
                list.addAll(lines.filter { it.asthma == 1 }.toList())
            }
            R.string.home_elderly -> {
                list.addAll(lines.filter { it.elderly == 1 }.toList())
            }
            R.string.home_copd -> {
                list.addAll(lines.filter { it.copd == 1 }.toList())
            }
        }

        val sensorsOutsideOptimal = home.getSensorsOutsideOptimal(device.data!!.getSensorValuesPerVersion(), property.code, app)
        val sensorsForHome = home.getSensorsCodeWithHomeCode(device.data!!.getSensorValuesPerVersion(), property.code)
        // Keeps the home's sensors that are outside their optimal range. For example, home sensors
        // co2, voc and humidity with only voc out of range give [voc].
        val sensorsMerged = sensorsForHome.filter { it in sensorsOutsideOptimal }.toList()
        // When every sensor is in range, this falls back to all of the home's sensors.
        // sensorsMerged.isEmpty() marks that case for the label, the adapter and the visibility
        // below.
        val sensorsToInclude = if (sensorsMerged.isEmpty()) sensorsForHome else sensorsMerged

        Logger.log("sensorsForHome ${getString(property.nameStringId)} $sensorsForHome")
        Logger.log("sensorsOutsideOptimal ${getString(property.nameStringId)} $sensorsOutsideOptimal")
        Logger.log("sensorsMerged ${getString(property.nameStringId)} $sensorsMerged")
        Logger.log("sensorsToInclude ${getString(property.nameStringId)} $sensorsToInclude")

        val itemList = mutableListOf<PremiumInsight>()
        // One insight per included sensor. With four or more sensors, the padding loop never runs,
        // and all of them are shown.
        sensorsToInclude.forEach { addSensorInsight(it, itemList, list) }

        // Pad up to three insights using randomly picked sensors
        while(itemList.size < 3) {
            addSensorInsight(sensorsToInclude.random(), itemList, list)
        }

        val sensorThresholds = arrayListOf<Home.HomeThresholdData>()
        // One threshold entry per included sensor, in the same order, so the adapter can pair them
        // by index.
        sensorsToInclude.forEach { sensorThresholds.add(home.getNewThresholdsForSensorCode(property.code, app.cache.userSettings.getSensorCode(it.type.code))) }

        binding!!.tabList.apply {
            layoutManager = LinearLayoutManager(requireContext().applicationContext)
            setAdapterAndClearOnDetach(SensorInsightAdapter(requireContext().applicationContext, sensorsToInclude, sensorThresholds, app.cache.userSettings, property, sensorsMerged.isEmpty()))
        }

        binding!!.legendList.apply {
            layoutManager = LinearLayoutManager(requireContext().applicationContext)
            setAdapterAndClearOnDetach(PremiumInsightAdapter(requireContext().applicationContext, itemList))
        }

        // The green message reports that every sensor is in its optimal range. Otherwise, the
        // title names the property.
        if (sensorsMerged.isEmpty()) {
            binding!!.labelText4.text = getString(R.string.optimalrange_green)
        } else {
            binding!!.labelText4.text = getString(R.string.premium_insights_sensors_nongreen_title, getString(property.nameStringId))
        }

        // In the all-optimal case, the sensor chart group is hidden, and the article list is shown
        // instead.
        if (sensorsMerged.isEmpty()) {
            binding!!.chartGroup.makeGone()
            binding!!.labelText1.makeVisible()
            binding!!.dataList.makeVisible()
        }
    }

    // Moves one random insight matching the sensor type from list into itemList
    private fun addSensorInsight(it: Sensor, itemList: MutableList<PremiumInsight>, list: MutableList<PremiumInsight>) {
        // Stays as a blank PremiumInsight when the sensor type matches none of the nine codes, and
        // that blank item is still added.
        var item = PremiumInsight()
        when (it.type.code) {
            "pressure" -> item = list.filter { it.pressure == 1 }.random()
            "co" -> item = list.filter { it.co == 1 }.random()
            "co2" -> item = list.filter { it.co2 == 1 }.random()
            "no2" -> item = list.filter { it.no2 == 1 }.random()
            "voc" -> item = list.filter { it.voc == 1 }.random()
            "dust" -> item = list.filter { it.dust == 1 }.random()
            "temp" -> item = list.filter { it.temp == 1 }.random()
            "ozone" -> item = list.filter { it.ozone == 1 }.random()
            "humidity" -> item = list.filter { it.humidity == 1 }.random()
        }
        itemList.add(item)
        // Removing the pick stops the same insight from being chosen twice for this screen.
        list.remove(item)
    }

    /**
     * Type tokens for a single Article and a single PremiumInsight, used to parse one CSV row at a
     * time.
     */
    internal class ArticleListType : TypeToken<Article>()
    internal class PremiumInsightListType : TypeToken<PremiumInsight>()
}
