/*
 * Shows one month as a grid of week rows under a row of day-letter headers, and lets the user pick
 * a whole week. onViewCreated reads the month from the arguments and hands the items list to a
 * WeekPickerAdapter. setCalendar rebuilds that list in place from buildHeaderRow and buildDays and
 * notifies the adapter. Row clicks come back through selectWeek, which records a date from the
 * clicked week in WeekBottomSheetDialog and moves the selected flag to that row.
 */
package calendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.databinding.FragmentWeekPickerBinding
import com.ixlevik.air.data.local.AnalyticsMonthItem
import java.util.Calendar

class CalendarFragment : Fragment() {

    private lateinit var binding: FragmentWeekPickerBinding
    /**
     * The adapter holds this same list instance, so clearing and refilling it, then calling
     * notifyDataSetChanged, is how the screen refreshes; index 0 is the header row and each later
     * index is one week.
     */
    private val items : MutableList<WeekRow> = mutableListOf()
    private var adapter: WeekPickerAdapter? = null
    /**
     * Starts at the current time, is replaced by the argument calendar in onViewCreated, and is
     * moved to the first of its month by buildDays.
     */
    private var calendar: Calendar = Calendar.getInstance()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentWeekPickerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            // A fragment made by newInstance always carries this argument; with no arguments the
            // current-time default stays.
            calendar = it.getSerializable(CALENDAR_KEY) as Calendar
        }
        // Drops any rows setCalendar added before the view existed; the setCalendar call below
        // rebuilds them.
        items.clear()
        adapter = WeekPickerAdapter(requireContext(), this, items)
        binding.weekList.adapter = adapter
        setCalendar(calendar)
    }

    /**
     * Called from the adapter's click listener with the clicked row's position. The row's entry at
     * index 3 is stored as the selected date, e.g. the Wednesday of a Sunday-first week. Then
     * every row's flag is cleared and only the clicked row is set, so only one week shows as
     * selected.
     */
    fun selectWeek(position: Int){
        if (adapter != null &&  items.size > 0) {
            if (items[position].weekItems.size in 1..7)
                WeekBottomSheetDialog.setSelectedDate(items[position].weekItems[3].calendar)

            for (item in items) {
                item.isSelected = false
            }
            items[position].isSelected = true
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Before onViewCreated the adapter is null, so the list is filled but nothing is notified.
     */
    fun setCalendar(calendar: Calendar) {
        this.calendar = calendar
        items.clear()
        items.addAll(buildHeaderRow()) // Add header rows
        items.addAll(buildDays(calendar)) // Add week range rows

        adapter?.notifyDataSetChanged()
    }

    /**
     * Pads the month with the tail of the previous month and the head of the next so that every
     * row has seven days from Sunday to Saturday. A week row is marked selected if it contains the
     * currently selected date.
     */
    private fun buildDays(calendar: Calendar): List<WeekRow> {

        val dateItems: MutableList<AnalyticsMonthItem> = mutableListOf()
        // Moves the given calendar to the first day of its month.
        calendar[Calendar.DAY_OF_MONTH] = 1
        // DAY_OF_WEEK counts from SUNDAY = 1, so this is 0 for a month starting on Sunday up to 6
        // for Saturday, which is the number of leading days taken from the previous month.
        val daysOfWeek = calendar[Calendar.DAY_OF_WEEK] - 1

        // Calculate Date Items for the before part of the month
        val previousCalendar = calendar.clone() as Calendar
        previousCalendar.add(Calendar.MONTH, -1)
        val previousMonthMaxDays = previousCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        // E.g. a month starting on Wednesday gives daysOfWeek 3; if the previous month has 30
        // days, this starts at 28 and adds the 28th, 29th and 30th.
        var dayOfMonth = previousMonthMaxDays - daysOfWeek + 1
        if (daysOfWeek > 0) {
            for (i in 0..daysOfWeek - 1) {
                val newDate: Calendar = previousCalendar.clone() as Calendar
                newDate[Calendar.DAY_OF_MONTH] = dayOfMonth
                // Padding days are built with the extra true flag, which current-month days below
                // do not get.
                dateItems.add(AnalyticsMonthItem(AnalyticsMonthItem.Type.DAY, newDate, true))
                dayOfMonth++
            }
        }

        // Calculate Date Items for the current month
        val mMaxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        // After the loop this holds the month's last day, which the trailing padding below uses.
        var newDate = Calendar.getInstance()
        if (mMaxDays > 0) {
            for (i in 1..mMaxDays) {
                newDate = calendar.clone() as Calendar
                newDate[Calendar.DAY_OF_MONTH] = i
                dateItems.add(AnalyticsMonthItem(AnalyticsMonthItem.Type.DAY, newDate))
            }
        }

        // Calculate Date Items for the after part of the month
        val nextCalendar = calendar.clone() as Calendar
        nextCalendar.add(Calendar.MONTH, 1)
        val dayOfTheWeek = newDate[Calendar.DAY_OF_WEEK] - 1
        // E.g. a last day on Thursday gives dayOfTheWeek 4 and 2 trailing days, the 1st and 2nd of
        // the next month; a Saturday end gives 0.
        val daysToTheEOW = 7 - dayOfTheWeek - 1
        if (daysToTheEOW > 0) {
            for (i in 1..daysToTheEOW) {
                val newDate = nextCalendar.clone() as Calendar
                newDate[Calendar.DAY_OF_MONTH] = i
                dateItems.add(AnalyticsMonthItem(AnalyticsMonthItem.Type.DAY, newDate, true))
            }
        }

        val rows: MutableList<WeekRow> = mutableListOf()
        val items: MutableList<AnalyticsMonthItem> = mutableListOf()
        // The padding on both sides rounds the count up to whole weeks, e.g. 3 + 30 + 2 = 35, so
        // this check passes; if it failed, no week rows would be returned.
        if (dateItems.size % 7 == 0) {
            for (i in 1 .. dateItems.size) {
                if (i % 7 == 0) {
                    items.add(dateItems[i - 1]) // Add last day on the row

                    // Copied because the shared buffer is cleared after each row and reused for
                    // the next.
                    val newWeekItems = mutableListOf<AnalyticsMonthItem>().apply { addAll(items) }

                    // A week starts out selected when any of its days matches
                    // WeekBottomSheetDialog.getSelectedDate() by year, month and day, so the time of day
                    // does not matter.
                    rows.add(WeekRow(
                        newWeekItems,
                        newWeekItems.any { it.calendar.get(Calendar.YEAR) == WeekBottomSheetDialog.getSelectedDate().get(Calendar.YEAR)
                                && it.calendar.get(Calendar.MONTH) == WeekBottomSheetDialog.getSelectedDate().get(Calendar.MONTH)
                                && it.calendar.get(Calendar.DAY_OF_MONTH) == WeekBottomSheetDialog.getSelectedDate().get(Calendar.DAY_OF_MONTH)
                        }))
                    items.clear()
                } else {
                    items.add(dateItems[i - 1]) // Add day at this point
                }
            }
        }

        return rows
    }

    /**
     * Builds the single row of day letters, in the same Sunday-to-Saturday order as the week rows.
     */
    private fun buildHeaderRow(): List<WeekRow> {
        val items: MutableList<AnalyticsMonthItem> = mutableListOf()
        items.add(AnalyticsMonthItem(AnalyticsMonthItem.Type.HEADER, "S"))
        items.add(AnalyticsMonthItem(AnalyticsMonthItem.Type.HEADER, "M"))
        items.add(AnalyticsMonthItem(AnalyticsMonthItem.Type.HEADER, "T"))
        items.add(AnalyticsMonthItem(AnalyticsMonthItem.Type.HEADER, "W"))
        items.add(AnalyticsMonthItem(AnalyticsMonthItem.Type.HEADER, "T"))
        items.add(AnalyticsMonthItem(AnalyticsMonthItem.Type.HEADER, "F"))
        items.add(AnalyticsMonthItem(AnalyticsMonthItem.Type.HEADER, "S"))

        val rows: MutableList<WeekRow> = mutableListOf()
        // Built unselected, with the third argument true, unlike the week rows.
        rows.add(WeekRow(items, false,true))

        return rows
    }

    companion object {
        private const val CALENDAR_KEY = "key_calendar"

        /**
         * onViewCreated reads the calendar stored here back under the same key.
         */
        fun newInstance(calendar: Calendar) =
            CalendarFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(CALENDAR_KEY, calendar)
                }
            }
    }
}
