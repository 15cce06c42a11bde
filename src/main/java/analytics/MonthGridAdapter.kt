/*
 * Fills a month grid from AnalyticsMonthItem entries. Header cells show their text on white, cells
 * whose text is "blank" are white placeholders, and day cells are tinted by the AQI level of their
 * highest value. Days with no value get the index background colour. Each cell's own background
 * drawable is tinted in place with SRC_ATOP.
 */
package analytics

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.state.ViewUtils
import com.ixlevik.air.data.local.AnalyticsMonthItem
import com.ixlevik.air.data.remote.models.Aqi
import com.uhooair.R

class MonthGridAdapter(
    private val context: Context,
    private var dataList: List<Any?>
) : RecyclerView.Adapter<MonthGridAdapter.MonthGridViewHolder>() {

    inner class MonthGridViewHolder(private var v: View) : RecyclerView.ViewHolder(v) {
        /**
         * No month data or no highest value gives -1 and the index background colour; any other
         * value maps through Aqi.Level.get to its level colour.
         */
        private fun itemLevelColorRes(item: AnalyticsMonthItem): Int {
            return when (val level = item.monthAqi?.highest ?: -1) {
                -1 -> R.color.colorIndexBg
                else -> Aqi.Level.get(level).colorRes
            }
        }

        fun bind(item: AnalyticsMonthItem) {
            // The text view is looked up on every bind.
            val txtInfo = v.findViewById<TextView>(R.id.txt_month_grid)

            val drawable: Drawable
            if (item.type == AnalyticsMonthItem.Type.HEADER) {
                txtInfo.text = item.text

                ViewUtils.setTextSizeRes(txtInfo, R.dimen.text_small2)
                // Every branch sets a new colour filter, so a recycled cell never keeps its
                // previous tint.
                drawable = txtInfo.background
                drawable.setColorFilter(
                    PorterDuffColorFilter(
                        ContextCompat.getColor(context, R.color.uhooWhite),
                        PorterDuff.Mode.SRC_ATOP
                    )
                )
            } else {
                // Day cells clear their text, so a recycled header cell's text does not remain.
                txtInfo.text = ""
                ViewUtils.setTextSizeRes(txtInfo, R.dimen.text)
                // "blank" marks padding cells, which are tinted white like headers.
                if (item.text == "blank") {
                    drawable = txtInfo.background
                    drawable.setColorFilter(
                        PorterDuffColorFilter(
                            ContextCompat.getColor(context, R.color.uhooWhite),
                            PorterDuff.Mode.SRC_ATOP
                        )
                    )
                } else {
                    drawable = txtInfo.background
                    drawable.setColorFilter(
                        PorterDuffColorFilter(
                            ContextCompat.getColor(context, itemLevelColorRes(item)),
                            PorterDuff.Mode.SRC_ATOP
                        )
                    )
                }

            }
        }
    }

    private fun onBindViewHolder(holder: MonthGridViewHolder, element: Any?) {
        // Every element must be an AnalyticsMonthItem; any other type makes the cast throw.
        val item = element as AnalyticsMonthItem
        holder.bind(item)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonthGridViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_analytics_month_grid, parent, false)
        return MonthGridViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MonthGridViewHolder, position: Int) {
        onBindViewHolder(holder, dataList[position])
    }
}
