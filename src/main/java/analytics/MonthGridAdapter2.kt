/*
 * Count, view creation and cell drawing are delegated to an inner MonthGridAdapter built on the
 * same dataList, and this adapter then sets the click for each cell. The inner adapter is never
 * attached to a RecyclerView; it is used only for those methods. Every entry of dataList is cast
 * to AnalyticsMonthItem, so any other type throws. A tap starts DayDetailsActivity with the day's
 * date in two formats, the device serial and the day's AQI data.
 */
package analytics

import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.state.DateUtils
import com.google.gson.Gson
import com.ixlevik.air.data.local.AnalyticsMonthItem
import com.ixlevik.air.ui.consumer.main.analytics.DayDetailsActivity

/**
 * The month grid of the month view: cells are drawn as in MonthGridAdapter, and a day with data
 * opens its day details.
 */
class MonthGridAdapter2(
    private val context: Context,
    private val serialNumber: String,
    private val dataList: List<Any?>
) : RecyclerView.Adapter<MonthGridAdapter.MonthGridViewHolder>() {

    /**
     * Shares the same dataList, so positions line up between the two adapters.
     */
    private val cells = MonthGridAdapter(context, dataList)

    override fun getItemCount(): Int = cells.itemCount

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonthGridAdapter.MonthGridViewHolder =
        cells.onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: MonthGridAdapter.MonthGridViewHolder, position: Int) {
        cells.onBindViewHolder(holder, position)
        val item = dataList[position] as AnalyticsMonthItem
        val monthAqi = item.monthAqi
        if (item.type == AnalyticsMonthItem.Type.HEADER || monthAqi == null) {
            // The listener is cleared because holders are recycled, and a header or empty day
            // would otherwise keep an earlier day's click.
            holder.itemView.setOnClickListener(null)
            return
        }
        holder.itemView.setOnClickListener {
            val intent = Intent(context, DayDetailsActivity::class.java)
            // The date goes out twice: this pattern is the shown title, and yyyy-MM-dd below is
            // the date key.
            intent.putExtra("extra_title", DateUtils.formatWithPattern(item.calendar, "dd MMM yyyy"))
            intent.putExtra("extra_serial", serialNumber)
            intent.putExtra("extra_date", DateUtils.formatWithPattern(item.calendar, "yyyy-MM-dd"))
            intent.putExtra("extra_highest", monthAqi.highest)
            intent.putExtra("extra_lowest", monthAqi.lowest)
            // The whole monthAqi is sent as a Gson JSON string.
            intent.putExtra("extra_day_from_month_aqi", Gson().toJson(monthAqi))
            // SINGLE_TOP reuses DayDetailsActivity if it is already on top instead of stacking
            // another copy.
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            context.startActivity(intent)
        }
    }
}
