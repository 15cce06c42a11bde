/*
 * The view names do not match their contents. statusText holds the sensor name, unitText holds the
 * description, titleText holds the highest reading and valueText holds the lowest. Rows are
 * inflated with the adapter's context rather than the parent's.
 */
package analytics

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AnalyticsSummaryItemBinding
import com.ixlevik.air.data.local.AnalyticsSummaryItem
import com.ixlevik.air.api.model.Thresholds

/**
 * Rows of the monthly sensor summary: icon, sensor name, description and the highest and lowest
 * readings with their unit.
 */
class SummaryAdapter(
    private val context: Context,
    private val items: List<AnalyticsSummaryItem>,
    private val thresholds: Thresholds?
) : RecyclerView.Adapter<SummaryAdapter.SummaryViewHolder>() {

    class SummaryViewHolder(val viewBinding: AnalyticsSummaryItemBinding) :
        RecyclerView.ViewHolder(viewBinding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SummaryViewHolder {
        val binding = AnalyticsSummaryItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return SummaryViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: SummaryViewHolder, position: Int) {
        val item = items[position]
        with(holder.viewBinding) {
            // imgSrc is used as a drawable resource id.
            thirdIcon.setImageResource(item.imgSrc)
            statusText.text = item.sensorName
            unitText.text = item.sensorDescription
            // For example, a highest max of 42 with unit ppm gives "42 ppm". A missing reading
            // gives "--".
            titleText.text = item.highest?.let { "${it.max} ${item.unit}" } ?: "--"
            valueText.text = item.lowest?.let { "${it.min} ${item.unit}" } ?: "--"
        }
    }
}
