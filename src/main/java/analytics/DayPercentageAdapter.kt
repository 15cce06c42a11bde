/*
 * Lists each sensor's highest and lowest values for one day inside DayDetailsActivity. Each row
 * shows the sensor name and the high and low values with their unit, sizes the text by its length
 * and colours it by the sensor colour. The row then asks the activity to position and draw its
 * chart. Because bind casts the context, the adapter works only when built with a
 * DayDetailsActivity.
 */
package analytics

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AnalyticsPercentageItemBinding
import app.ui.state.DeviceFloors
import app.ui.state.ViewUtils
import com.ixlevik.air.data.local.AnalyticsDayPercentageItem
import com.ixlevik.air.ui.consumer.main.analytics.DayDetailsActivity
import app.devicesetup2.Logger
import formatting.formatValue
import com.uhooair.R

class DayPercentageAdapter(
    private val context: Context,
    private var dataList: List<Any?>
) : RecyclerView.Adapter<DayPercentageAdapter.DayPercentageViewHolder>() {

    class DayPercentageViewHolder(val viewBinding: AnalyticsPercentageItemBinding) :
        RecyclerView.ViewHolder(viewBinding.root)

    // Longer value strings get a smaller text size
    @DimenRes
    private fun getTextDimen(value: String) =
        when (value.length) {
            in 8..8 ->
                R.dimen.text_small
            in 9..9 ->
                R.dimen.text_11sp
            in 10..11 ->
                R.dimen.text_small2
            in 11..12 ->
                R.dimen.text_small3
            else ->
                R.dimen.text
        }


    /**
     * Elements must be AnalyticsDayPercentageItem with both highest and lowest set; the cast and
     * the non-null assertions throw otherwise.
     */
    private fun onBindViewHolder(holder: DayPercentageViewHolder, element: Any?) {
        val item = element as AnalyticsDayPercentageItem
        val binding = holder.viewBinding
        binding.percentText.text = item.sensorName
        Logger.log("item.highest ${item.highest}")
        // Temperature, humidity and CO show the raw value; all other codes go through formatValue.
        when (item.highest!!.type.code) {
            "temp",
            "humidity",
            "co" -> {
                binding.unitText.text = "${item.highest!!.value} ${item.unit}"
                binding.labelText.text = "${item.lowest!!.value} ${item.unit}"
            }
            else -> {
                binding.unitText.text = "${item.highest!!.value.formatValue()} ${item.unit}"
                binding.labelText.text = "${item.lowest!!.value.formatValue()} ${item.unit}"
            }
        }

        // The size is chosen from the raw value text, not the formatted one: a 9-character string
        // gets text_11sp, and a 20-character one falls through to text.
        ViewUtils.setTextSizeRes(binding.unitText, getTextDimen("${item.highest!!.value} ${item.unit}"))
        ViewUtils.setTextSizeRes(binding.labelText, getTextDimen("${item.lowest!!.value} ${item.unit}"))

        // Each value takes the text colour of its own reading's sensorColor.
        binding.unitText.setTextColor(DeviceFloors.getSensorTextColor(context, item.highest!!.sensorColor))
        binding.labelText.setTextColor(DeviceFloors.getSensorTextColor(context, item.lowest!!.sensorColor))

        // The context must be a DayDetailsActivity, which owns the chart placement and drawing.
        val activity = context as DayDetailsActivity
        val previousView = binding.divider
        val parent = binding.rootLayout
        val chart = binding.chartView
        // The chart is positioned before showChart fills it along with the value and title text.
        activity.positionInvisibleChartView(previousView, parent, false, chart)
        (context as DayDetailsActivity).showChart(item, previousView, parent, false, chart, binding.valueText, binding.titleText)

    }

    override fun getItemCount() = dataList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayPercentageViewHolder {
        val binding = AnalyticsPercentageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DayPercentageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: DayPercentageViewHolder, position: Int) {
        onBindViewHolder(holder, dataList[position])
    }
}
