/*
 * Shows one home property on a page of the property details pager. newInstance packs the
 * property's JSON and a type string into the fragment arguments. onCreateView decodes them and
 * hands the item and the type to a DualLiveDataViewModel that the inflated layout binds to. For
 * the "insights" type only, onViewCreated then draws a pie of the property's score against a
 * maximum of 10 and loads its dark icon. The binding is held only between onCreateView and
 * onDestroyView.
 */
package com.ixlevik.air.ui.consumer.homes.propertydetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.ui.base.BaseFragment
import app.chart.SimpleChartViewHelpers
import com.highsoft.highcharts.common.hichartsclasses.HIData
import com.highsoft.highcharts.common.hichartsclasses.HISeries
import com.highsoft.highcharts.common.HIColor
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.ixlevik.air.data.local.Home
import com.ixlevik.air.data.local.Home.HomeItem
import com.uhooair.R
import app.databinding.FragmentChartBinding
import factory.ViewModelFactory
import app.ui.state.ViewUtils
import app.viewmodel2.DualLiveDataViewModel
import javax.inject.Inject
import com.ixlevik.air.app.core.UhooApp

class PropertyDetailsPresenter : BaseFragment() {

    private var binding: FragmentChartBinding? = null
    private lateinit var viewModel: DualLiveDataViewModel
    lateinit var viewModelFactory: ViewModelFactory
    @Inject var gson: Gson = Gson()

    private var homeItem: HomeItem? = null
    private var propertyType: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Without arguments homeItem stays null and propertyType empty, so the chart branch is
        // skipped, though the view model still receives the null item.
        if (arguments != null) {
            homeItem = gson.fromJson(requireArguments().getString("property"), HomeItem::class.java)
            propertyType = requireArguments().getString("property_type", "")
        }

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_property_details, container, false)
        // The factory is built from the application object, which must be a UhooApp or the cast
        // throws.
        viewModelFactory = ViewModelFactory(requireActivity().application as UhooApp)
        viewModel = ViewModelProvider(this, viewModelFactory).get(DualLiveDataViewModel::class.java)
        // summaryData carries the property and detailData the type, for the layout's bindings to
        // read.
        viewModel.summaryData.value = homeItem
        viewModel.detailData.value = propertyType
        binding!!.lifecycleOwner = this
        binding!!.setViewModel(viewModel)

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding lets the destroyed view be released while the fragment instance
        // itself is kept.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (propertyType == "insights") {
            with(binding!!) {
                // show hi chart
                val hiChart = chartView.getHIChartView()
                // Sized to 84 dp converted to pixels; the returned properties give the drawn size
                // and the extra spacing around the chart.
                val chartProperties = chartView.createPie(width = ViewUtils.dpToPx(requireContext(), 84F).toInt())

                SimpleChartViewHelpers.setOptions(hiChart)

                // adjust divider
                viewDivider.layoutParams.width = chartProperties.widthPx - chartProperties.widthExtraSpacePx
                // The divider matches the drawn chart area, e.g. a chart 300 px wide with 40 px of
                // extra width spacing gets a 260 px wide divider.
                viewDivider.layoutParams.height = chartProperties.heightPx - chartProperties.heightExtraSpacePx

                // adjust root margin
                val paramsRootLayout = layoutRoot.layoutParams as ViewGroup.MarginLayoutParams
                paramsRootLayout.leftMargin = chartProperties.widthExtraSpacePx

                // score share of the maximum of 10
                val el = HIData()
                el.name = ""
                // Together with the gray slice below, the score and the rest up to 10 are scaled
                // the same way, so the two slices split the ring in proportion score to 10 minus
                // score.
                el.y = homeItem!!.score / 10 * 100

                // The slice color follows the level the score falls into, through that level's
                // color resource.
                val level = Home.Level.get(homeItem!!.score)
                el.color = HIColor.initWithHexValue(ViewUtils.getColorHex(context, level.colorRes))
                // Both slices are appended to the chart's first series, colored slice first, then
                // the gray remainder.
                val series: HISeries = hiChart.options.series[0]
                series.data.add(el)

                // other gray color
                val q = HIData()
                q.name = ""
                q.y = (10 - homeItem!!.score) / 10 * 100
                q.color = HIColor.initWithHexValue("E6EAEE")
                hiChart.options.series[0].data.add(q)

                Glide.with(requireContext()).load(homeItem!!.darkIconId).into(imageBadge)
            }

        }
    }

    companion object {
        /**
         * The keys must match those read in onCreateView; both values are strings, so getString
         * reads them back.
         */
        fun newInstance(propertyString: String, propertyType: String): PropertyDetailsPresenter {
            val bundle = Bundle()
            bundle.putSerializable("property", propertyString)
            bundle.putSerializable("property_type", propertyType)

            val fragment = PropertyDetailsPresenter()
            fragment.arguments = bundle

            return fragment
        }
    }
}
