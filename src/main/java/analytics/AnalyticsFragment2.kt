package analytics

import android.view.View
import com.google.gson.reflect.TypeToken
import com.highsoft.highcharts.core.HIChartView
import com.ixlevik.air.data.local.AnalyticsItem
import com.ixlevik.air.data.remote.response.GetMonthlyAqiResponse
import com.ixlevik.air.ui.highchart.CustomChartView
import app.databinding.ContentCardBinding
import java.util.Calendar
import java.util.Comparator
import java.util.LinkedHashMap

/**
 * Orders calendars by instant, so different time zones compare by their absolute time.
 */
class CalendarMillisComparatorOne:
    Comparator<Calendar> {
    override fun compare(left: Calendar, right: Calendar): Int {
        return compareValues(left.timeInMillis, right.timeInMillis)
    }
}

class CalendarMillisComparatorTwo:
    Comparator<Calendar> {
    override fun compare(left: Calendar, right: Calendar): Int {
        return compareValues(left.timeInMillis, right.timeInMillis)
    }
}

/**
 * Named function objects forward to showDayDetails with the same four arguments.
 */
internal class ShowDayDetailsRefFunction(
    val _this: AnalyticsFragment2
): (Calendar, Int, Int, GetMonthlyAqiResponse.GetMonthlyAqiResponseItem) -> Unit {
    override fun invoke(calendar: Calendar, dimenWidth: Int, dimenHeight: Int, aqiData: GetMonthlyAqiResponse.GetMonthlyAqiResponseItem) {
        _this.showDayDetails(calendar, dimenWidth, dimenHeight, aqiData)
    }
}

internal class ShowDayDetailsFunction(
    val _this: AnalyticsFragment2
): (Calendar, Int, Int, GetMonthlyAqiResponse.GetMonthlyAqiResponseItem) -> Unit {
    override fun invoke(calendar: Calendar, dimenWidth: Int, dimenHeight: Int, aqiData: GetMonthlyAqiResponse.GetMonthlyAqiResponseItem) {
        _this.showDayDetails(calendar, dimenWidth, dimenHeight, aqiData)
    }
}

internal object NoOpAction: Function0<Unit> {
    override fun invoke() {
        //NoOp
    }
}
internal object NoOpStringConsumer: (String) -> Unit {
    override fun invoke(d: String) {
        //NoOp
    }
}

/**
 * Defers chart creation until the view has a measured size.
 */
class ChartLayoutChangeListener(
    private val contentBinding: ContentCardBinding,
    private val customChartView: CustomChartView,
    private val fragment: AnalyticsFragment2,
    private val item: AnalyticsItem,
    private val hiChartView: HIChartView
): View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removed first so that the later layout changes caused by adding the chart do not run
        // this again.
        v.removeOnLayoutChangeListener(this)
        val w = v.width
        val h = v.height
        // The header is cleared so that only one chart view is attached.
        contentBinding.layoutHeader.removeAllViews()
        contentBinding.layoutHeader.addView(customChartView)
        // The chart is sized from the laid-out view's real width and height before rendering.
        customChartView.createSizedAreaSpline(w, h)
        AnalyticsChartHelper.renderChart(
            fragment.requireContext(),
            item,
            hiChartView
        )
    }
}

/**
 * Captures the generic map type for Gson. LinkedHashMap keeps the order in which calendars were
 * inserted.
 */
class CalendarMonthlyAqiMapType internal constructor() :
    TypeToken<LinkedHashMap<Calendar, GetMonthlyAqiResponse.GetMonthlyAqiResponseItem?>>()
