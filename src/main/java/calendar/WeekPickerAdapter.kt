/*
 * Adapter that shows the fragment's week rows, each as seven day cells inside one clickable
 * layout. It works on the fragment's own list, so changes the fragment makes in place appear after
 * notifyDataSetChanged. A click on a week row calls back into CalendarFragment.selectWeek. Each
 * row is drawn either as a header of letters or as a week of day numbers, and the row background
 * shows whether it is selected.
 */
package calendar

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.state.ViewUtils
import com.ixlevik.air.data.local.AnalyticsMonthItem
import com.uhooair.R
import java.util.Calendar

class WeekPickerAdapter(
    private val context: Context,
    private val fragment: CalendarFragment,
    private var dataList: MutableList<WeekRow>
) : RecyclerView.Adapter<WeekPickerAdapter.WeekViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WeekViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_week_picker, parent, false)
        return WeekViewHolder(view)
    }

    override fun onBindViewHolder(holder: WeekPickerAdapter.WeekViewHolder, position: Int) {
        holder.bind(dataList[position])
    }

    override fun getItemCount() = dataList.size

    inner class WeekViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The background is set on every bind, both when selected and when not, so a recycled view
         * never keeps the look of the row it showed before.
         */
        fun bind(item: WeekRow) {
            val layoutWeekPicker = itemView.findViewById<LinearLayout>(R.id.layout_week_picker)
            // adapterPosition is read at click time, not bind time, so it still points at the
            // right row after the list changes. Clicks on an isCurrent row, or while the position
            // is NO_POSITION, are ignored.
            layoutWeekPicker.setOnClickListener {
                // select week
                if (!item.isCurrent && adapterPosition != RecyclerView.NO_POSITION) fragment.selectWeek(adapterPosition)
            }
            if (item.isSelected)
                layoutWeekPicker.background = ContextCompat.getDrawable(context, R.drawable.sel_bg_teal_rounded)
            else layoutWeekPicker.background = ContextCompat.getDrawable(context, R.drawable.sel_btn_rect_white)

            // Each entry goes into the TextView found by the resource name txt_day_<index>, so the
            // item layout must hold ids txt_day_0 up to txt_day_6 for a seven-entry row.
            for ((index, weekItem) in item.weekItems.withIndex()) {
                val txt = itemView.findViewById<View>(context.resources.getIdentifier("txt_day_$index",
                    "id", context.packageName)) as TextView
                val textViewParams = txt.layoutParams
                // Rows with isCurrent are drawn as headers, showing each entry's text; other rows
                // show the day of month taken from the entry's calendar.
                if (item.isCurrent) {
                    // for header
                    txt.text = weekItem.text
                    txt.setTextColor(ContextCompat.getColor(context, R.color.textGrayLight))
                    ViewUtils.setTextSizeRes(txt, R.dimen.text_small2)
                    textViewParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    textViewParams.width = ViewUtils.dpToPxSystem(33)
                } else {
                    // for days
                    txt.text = weekItem.calendar.get(Calendar.DAY_OF_MONTH).toString()

                    txt.setTextColor(ContextCompat.getColor(context, R.color.uhooBlack))
                    ViewUtils.setTextSizeRes(txt, R.dimen.text)
                    // Day cells are fixed at 33 dp square, while header cells keep the 33 dp width
                    // but only wrap their height.
                    textViewParams.height = ViewUtils.dpToPxSystem(33)
                    textViewParams.width = ViewUtils.dpToPxSystem(33)
                    when {
                        // Entries whose disabled flag is set are greyed out; all other days stay
                        // black.
                        weekItem.disabled -> {
                            txt.setTextColor(
                                    ContextCompat.getColor(context,
                                            R.color.textGrayLight)
                            )
                        }
                        else -> {
                            // Default
                            txt.setTextColor(
                                    ContextCompat.getColor(context,
                                            R.color.uhooBlack)
                            )
                        }
                    }
                }
                // Assigning the params back is what applies the changed width and height.
                txt.layoutParams = textViewParams
            }
        }
    }

}
