package com.ixlevik.air.ui.consumer.main.analytics

import android.os.Handler
import android.view.Menu
import app.ui.base.ModalBaseActivity
import com.google.gson.Gson
import com.ixlevik.air.data.remote.response.GetMonthlyAqiResponse.GetMonthlyAqiResponseItem
import com.uhooair.R
import app.databinding.MonthViewBinding
import java.lang.reflect.Type
import java.util.Calendar

/**
 * Shows one month of daily AQI items with a summary of which sensor led on how many days.
 */
class MonthViewActivity: ModalBaseActivity() {

    companion object

    private lateinit var modalMonthViewBinding: MonthViewBinding
    private var monthName = ""
    private lateinit var monthData: HashMap<Calendar, GetMonthlyAqiResponseItem?>
    private var serialNumber = ""

    /**
     * Insertion order is kept, so days reach the month view in the order they were added, day 1
     * upward.
     */
    private val dayAqiMap = LinkedHashMap<Calendar, GetMonthlyAqiResponseItem?>()
    /**
     * Not used for parsing; setupListeners builds its own MonthDataTypeToken.
     */
    private val monthDataType: Type = MonthDataTypeTokenAlt().type

    /* gson support */

    var gson: Gson = Gson()

    override fun setupListeners() {
        super.setupListeners()

        modalMonthViewBinding = MonthViewBinding.inflate(layoutInflater, modalBaseBinding.layoutOne, true)

        // toString on a missing extra yields the text "null", not an empty string.
        monthName = intent.extras?.getString("extra_month_name").toString()
        // The map is keyed by Calendar, one key per entry. gson must be assigned before this runs,
        // or lateinit access throws.
        monthData = gson.fromJson(intent.extras?.getString("extra_month_data", "").toString(), MonthDataTypeToken().type)
        serialNumber = intent.extras?.getString("extra_serial").toString()

        // An empty month posts nothing, so the view stays unpopulated.
        if (monthData.size > 0) {
            // Populating is delayed 500 ms on the current thread's looper.
            Handler().postDelayed(this::populateDaySummaries, 500)
        }
    }

    private fun populateDaySummaries() {
        // Now iterate through each day of the month.
        for (day in 1..monthData.size) {
            updateDaySummary(day)
        }

        // Pass the serial number and the collected day items to the month view.
        modalMonthViewBinding.monthView.setSerialNumber(serialNumber)
        modalMonthViewBinding.monthView.renderMonth(monthName, dayAqiMap, true)
    }

    private fun updateDaySummary(day: Int) {
        // First get all the entries for a specific day of the month.
        val mySummarizableDays = monthData.filterKeys { it.get(Calendar.DAY_OF_MONTH) == day }

        // The month's entries are walked without being used.
        for (entry in monthData.entries) {
        }

        // Count on how many days each sensor label had the highest AQI.
        val aqiLabelToDaysList = AqiLabelGrouper(monthData.values, this).eachCount().filterKeys { it != null }

        // Sort the labels from most to fewest days.
        val aqiLabelToDaysListSorted = aqiLabelToDaysList.toList().sortedWith(DayCountComparator())

        // Group the sorted labels by their number of days.
        val daysAqiLabelsMapped = AqiDayGrouper(aqiLabelToDaysListSorted).eachCount()
        // Titles and subtitles are recomputed for every day with the same month-wide result.
        val daysAqiLabelsMappedItems = mutableListOf<String>()
        val labelDialog = StringBuilder()
        daysAqiLabelsMapped.forEach {
            var daysLabelDialog = ""
            var daysCountLabel = ""
            val currentDay = it.key
            val dayElements = aqiLabelToDaysListSorted.filter { it.second == currentDay }

            // Join the labels that share this number of days.
            dayElements.forEach {
                if (daysLabelDialog.isNotEmpty()) {
                    daysLabelDialog += " / "
                }

                // Add the iterated AQI label to our list of labels. Also pick the pluralized
                // text by days count.
                daysLabelDialog += it.first
                val dayCount = it.second
                when {
                    // The string resource depends on whether the count is plural and whether
                    // several sensors share it; for counts 3 and 1 sensor the single sensor plural
                    // text is used.
                    dayCount > 1 && dayElements.size > 1 -> daysCountLabel = getString(R.string.aqi_days_multiple_sensor, dayCount.toString())
                    dayCount > 1 && dayElements.size == 1 -> daysCountLabel = getString(R.string.aqi_days_single_sensor, dayCount.toString())
                    dayCount == 1 && dayElements.size > 1 -> daysCountLabel = getString(R.string.aqi_day_multiple_sensor, dayCount.toString())
                    dayCount == 1 && dayElements.size == 1 -> daysCountLabel = getString(R.string.aqi_day_single_sensor, dayCount.toString())
                    else -> daysCountLabel = ""
                }
            }

            // Add one bullet line for this number of days.
            daysAqiLabelsMappedItems.add("\u2022 $daysLabelDialog ($daysCountLabel)\n")
        }

        // Compose the elements of the dialog list to a StringBuilder object for appending the
        // summary text.
        daysAqiLabelsMappedItems.forEach {
            labelDialog.append(it)
        }

        // Show the summary text.
        modalMonthViewBinding.subtitleView.text = if (aqiLabelToDaysListSorted.size == 1) "" else labelDialog.toString()
        // Otherwise the title reports how many distinct day counts there are, not how many
        // sensors.
        modalMonthViewBinding.titleView.text = if (aqiLabelToDaysListSorted.size == 1) getString(R.string.month_aqi_message_single, aqiLabelToDaysListSorted[0].first) else getString(R.string.month_aqi_message_multiple, daysAqiLabelsMappedItems.size.toString())

        // Keep the day's item when the day has exactly one entry.
        if (mySummarizableDays.size == 1) {
            dayAqiMap[mySummarizableDays.keys.first()] = mySummarizableDays.values.first()
        }
    }

    /* action bar support */

    override fun onCreateOptionsMenu(mMenu: Menu): Boolean {
        super.onCreateOptionsMenu(mMenu)
        // The check action is disabled and made invisible, not removed.
        mMenu.findItem(R.id.action_check).isEnabled = false
        mMenu.findItem(R.id.action_check).icon?.alpha = 0

        return true
    }

}
