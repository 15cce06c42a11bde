/*
 * A RecyclerView adapter that shows each Home.HomeItem as a row with a two-slice pie chart of its
 * score out of 10, a dark icon and a click target. onCreateViewHolder inflates
 * PropertyInsightBinding, and onBindViewHolder hands off to bindItem, which binds the item, sizes
 * the top divider and fills the chart's first series. The icon is loaded only once the chart's
 * load event fires. Taps on the bottom divider go to the supplied OnItemClickListener.
 */
package app.insights

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.chart.SimpleChartViewHelpers
import app.databinding.PropertyInsightBinding
import app.ui.state.ViewUtils
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.highsoft.highcharts.core.HIChartView
import com.highsoft.highcharts.core.HIFunction
import com.ixlevik.air.data.local.Home
import com.ixlevik.air.ui.highchart.CustomChartView
import com.uhooair.R
import android.os.Handler
import android.os.Looper
import app.devicesetup2.Logger
import com.highsoft.highcharts.common.HIColor
import com.highsoft.highcharts.common.hichartsclasses.HIData
import com.highsoft.highcharts.common.hichartsclasses.HISeries

class HomeItemAdapter(
  private val context: Context,
  private val homeItems: List<Home.HomeItem>,
  private val gson: Gson,
  private val clickListener: OnItemClickListener
) : RecyclerView.Adapter<HomeItemAdapter.ViewHolder>() {
  private fun postIconUpdate(homeItem: Home.HomeItem, viewHolder: ViewHolder) {
    // Posting to the main looper keeps the Glide load and the color filter on the UI thread,
    // whatever thread the chart's load callback runs on.
    Handler(Looper.getMainLooper()).post {
      Glide.with(context.applicationContext).load(homeItem.darkIconId).into(viewHolder.viewBinding.imageIcon)

      // Tint the icon gray for a negative score
      if (homeItem.score < 0) {
        viewHolder.viewBinding.imageIcon.setColorFilter(
          ContextCompat.getColor(context.applicationContext, R.color.uhooGrayLight4), PorterDuff.Mode.SRC_IN
        )
      } else {
        // View holders are recycled, so a gray tint left by an earlier negative-score item would
        // stay on this icon if it were not cleared here.
        viewHolder.viewBinding.imageIcon.clearColorFilter()
      }
    }
  }

  private fun dispatchItemClick(homeItem: Home.HomeItem, v: View?) {
    clickListener.onItemClick(homeItem)
  }

  fun bindItem(viewHolder: ViewHolder, index: Int) {
    val homeItem = homeItems[index]
    viewHolder.viewBinding.setHomeItem(homeItem)
    Logger.log("homeItems in adapter $homeItem")
    val hiChartView: HIChartView = viewHolder.viewBinding.chartView.getHIChartView()
    val chartProperties = viewHolder.viewBinding.chartView.createPie(4)
    // The icon update waits for the chart's load event rather than running during binding.
    SimpleChartViewHelpers.setOptions(hiChartView, loadEvent = HIFunction {
      postIconUpdate(
        homeItem, viewHolder
      )
    })
    val params = viewHolder.viewBinding.viewDividerTop.layoutParams
    // The divider takes the chart's pixel size minus its extra spacing on each axis.
    params.width = chartProperties.widthPx - chartProperties.widthExtraSpacePx
    params.height = chartProperties.heightPx - chartProperties.heightExtraSpacePx
    val promo = HIData()
    promo.setName("")
    // Score is read as out of 10: a score of 7 gives 70.0 here and 30.0 for the grey remainder
    // slice below, so the two slices sum to 100.
    promo.setY((homeItem.score.toDouble() / 10.0 * 100.0))
    promo.setColor(HIColor.initWithHexValue(ViewUtils.getColorHex(
      context.applicationContext, Home.Level.get(homeItem.score).colorRes
    )))
    val series = hiChartView.options.series[0] as HISeries
    series.data.add(promo)
    val promo2 = HIData()
    promo2.setName("")
    promo2.setY(((10.0 - homeItem.score) / 10.0 * 100.0))
    promo2.setColor(HIColor.initWithHexValue("E6EAEE"))
    (hiChartView.options.series[0] as HISeries).data.add(promo2)
    Logger.log("highChartView " + (hiChartView.options.series[0] as HISeries).data[0])
    // Each bind sets a new listener, so a tap reports the item currently bound to this holder.
    viewHolder.viewBinding.viewDividerBottom.setOnClickListener { view: View? ->
      dispatchItemClick(
        homeItem,
        view
      )
    }
  }

  override fun getItemCount(): Int {
    return homeItems.size
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    val viewBinding = PropertyInsightBinding.inflate(
      LayoutInflater.from(parent.context), parent, false
    )
    return ViewHolder(viewBinding)
  }

  override fun onBindViewHolder(viewHolder: ViewHolder, index: Int) {
    bindItem(viewHolder, index)
  }

  class ViewHolder(viewBinding: PropertyInsightBinding) :
    RecyclerView.ViewHolder(viewBinding.root) {
    val viewBinding: PropertyInsightBinding

    init {
      this.viewBinding = viewBinding
    }
  }

  interface OnItemClickListener {
    /**
     * The adapter itself only ever passes a non-null item from homeItems.
     */
    fun onItemClick(homeItem: Home.HomeItem?)
  }
}
