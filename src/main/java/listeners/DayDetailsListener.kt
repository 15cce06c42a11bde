package listeners

import com.ixlevik.air.data.remote.response.GetMonthlyAqiResponse.GetMonthlyAqiResponseItem
import java.util.Calendar

/** Called when a day of a week or month strip is tapped. */
fun interface DayDetailsListener {
    fun onDayDetails(calendar: Calendar, highest: Int, lowest: Int, item: GetMonthlyAqiResponseItem)
}
