/*
 * Builds the Highcharts spline chart that compares yesterday's and today's day readings for an
 * analytics item, and works out the labels, colors and summary text shown around it. renderChart
 * is the entry point: it resets the view's options, adds up to two series through createSeries and
 * populateSeries, then sets up the legend, tooltip, x axis and y axis. That order matters because
 * the tooltip and axis helpers index into the series and axis lists made just before them. The
 * other public helpers stand alone: level color and label lookup, value extraction, the day's
 * minimum, a sensor summary built from the most common peak and low indices, date range text and
 * label width. No state is kept between calls; each function works only on the options, items or
 * views passed to it.
 */
package analytics

import android.content.Context
import android.text.format.DateFormat
import android.view.ViewGroup
import android.widget.TextView
import app.ui.state.DateUtils
import app.ui.state.ViewUtils
import com.highsoft.highcharts.core.HIChartView
import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.data.local.AnalyticsItem
import com.ixlevik.air.data.local.AnalyticsSummaryItem
import com.ixlevik.air.data.remote.models.Aqi
import com.ixlevik.air.data.remote.models.DiscomfortIndex
import com.ixlevik.air.data.remote.models.Sensor
import com.ixlevik.air.data.remote.models.VirusIndex
import com.ixlevik.air.data.remote.response.GetDayAqiResponse
import com.uhooair.R
import app.devicesetup2.Logger
import com.highsoft.highcharts.common.HIColor
import com.highsoft.highcharts.common.hichartsclasses.HIAnimationOptionsObject
import com.highsoft.highcharts.common.hichartsclasses.HICSSObject
import com.highsoft.highcharts.common.hichartsclasses.HIChart
import com.highsoft.highcharts.common.hichartsclasses.HICrosshair
import com.highsoft.highcharts.common.hichartsclasses.HIData
import com.highsoft.highcharts.common.hichartsclasses.HILabels
import com.highsoft.highcharts.common.hichartsclasses.HILegend
import com.highsoft.highcharts.common.hichartsclasses.HIMarker
import com.highsoft.highcharts.common.hichartsclasses.HINoData
import com.highsoft.highcharts.common.hichartsclasses.HIOptions
import com.highsoft.highcharts.common.hichartsclasses.HIPlotOptions
import com.highsoft.highcharts.common.hichartsclasses.HISeries
import com.highsoft.highcharts.common.hichartsclasses.HISpline
import com.highsoft.highcharts.common.hichartsclasses.HITitle
import com.highsoft.highcharts.common.hichartsclasses.HITooltip
import com.highsoft.highcharts.common.hichartsclasses.HIXAxis
import com.highsoft.highcharts.common.hichartsclasses.HIYAxis
import java.util.Calendar
import java.util.Collections
import java.util.Locale

/**
 * Holds only companion functions; being abstract, the class cannot be instantiated directly, so
 * its helpers are called through the class name.
 */
abstract class AnalyticsChartHelper {
    companion object {
        /**
         * Fills the given series with two entries per day, both at x equal to the day's index:
         * first an empty transparent point, then the value point. Three days therefore give six
         * data entries.
         */
        private fun populateSeries(context: Context, series: HISeries, data: List<GetDayAqiResponse.Data?>, type: AnalyticsItem.Type, fadeOutFirst: Boolean) {
            for ((i, day) in data.withIndex()) {
                if (i <= data.size - 1) {
                    // The transparent placeholder has no y value, so it never draws a visible
                    // point at this x.
                    val prev = HIData().apply {
                        this.setX(i)
                        setY(null)
                        setColor(HIColor.initWithHexValue("00000000"))
                    }
                    series.getData().add(prev)
                }

                val current = HIData().apply {
                    setMarker(HIMarker())

                    // Only today's series passes fadeOutFirst as true, so only it shows 4-radius
                    // circle markers; yesterday's line has no markers.
                    if (fadeOutFirst) {
                        getMarker().setRadius(4)
                        getMarker().setEnabled(true)
                        getMarker().setSymbol("circle")
                    } else {
                        getMarker().setEnabled(false)
                    }
                    // The series marker is overwritten on every iteration, but its settings depend
                    // only on fadeOutFirst, so each pass sets the same look.
                    series.setMarker(getMarker())

                    // Joining across null y values keeps the placeholders and missing days from
                    // breaking the line into pieces.
                    series.setConnectNulls(true)

                    this.setX(i)

                    // A null day becomes a gap, which connectNulls then bridges.
                    if (day == null) {
                        setY(null)
                    } else {
                        // The point's y and color come from the same field, so each point is
                        // tinted by the level of its own value. Types not listed here get a null y
                        // and the series' default color.
                        when (type) {
                            AnalyticsItem.Type.AQI -> {
                                setY(day.aqi.highest)
                                setColor(HIColor.initWithHexValue(ViewUtils.getColorHex(context, Aqi.Level.get(day.aqi.highest).colorRes)))
                            }
                            AnalyticsItem.Type.DISCOMFORT -> {
                                setY(day.cs)
                                setColor(HIColor.initWithHexValue(ViewUtils.getColorHex(context, DiscomfortIndex.Level.get(day.cs).colorRes)))
                            }
                            AnalyticsItem.Type.VIRUS -> {
                                setY(day.virusScore)
                                setColor(HIColor.initWithHexValue(ViewUtils.getColorHex(context, VirusIndex.Level.get(day.virusScore).colorRes)))
                            }
                            else -> setY(null)
                        }
                    }
                }

                series.getData().add(current)
            }
        }

        /**
         * Hides the legend; renderChart calls this only when at least one series exists.
         */
        private fun configureSeriesDefaults(options: HIOptions) {
            options.setLegend(HILegend())

            options.getLegend().setEnabled(false)
        }

        /**
         * Returns a spline whose data is rebuilt from scratch, drawn in dark grey at strokeWidth.
         * Touch and mouse tracking are switched off for the line.
         */
        private fun createSeries(context: Context, data: List<GetDayAqiResponse.Data?>, type: AnalyticsItem.Type, options: HIOptions, fadeOutFirst: Boolean, strokeWidth: Double = 1.0): HISeries {
            return HISpline().apply {
                setData(ArrayList<Any>())
                populateSeries(context, this, data, type, fadeOutFirst)
                setColor(HIColor.initWithHexValue("373737"))
                setLineWidth(strokeWidth)
                setEnableMouseTracking(false)
                // Sets an empty chart title on the shared options each time a series is created,
                // as a side effect outside the new series.
                options.setTitle(HITitle())
                options.getTitle().setText("")
            }
        }

        /**
         * Builds a callout tooltip that shows the point's y with no decimals and no header. It
         * must run after at least one series has been added, because it reads series 0.
         */
        private fun configureTooltip(options: HIOptions) {
            options.setTooltip(HITooltip().apply {
                setHeaderFormat("")
                setValueDecimals(0)
                setPointFormat("{point.y:.(0)f}")

                setStyle(HICSSObject().apply {
                    setFontFamily("Arial")
                    setFontWeight("bold")
                    setFontSize("11px")
                    setColor(HIColor.initWithHexValue("#373737"))
                    setPadding("0")
                    setWidth(100)
                    setBackgroundColor("white")
                })

                setShape("callout")
                setBorderWidth(0)
                setBorderRadius(18)
                setFollowTouchMove(false)
                setFollowPointer(false)
                // The tooltip is disabled, so the format and style above only take effect once it
                // is enabled.
                setEnabled(false)
            })

            // This assumes the first series is a HISeries, and the cast throws otherwise.
            val s0 = options.getSeries()[0] as HISeries
            // Series 0 is yesterday's line when yesterday had data, and today's line otherwise.
            s0.setStickyTracking(true)
        }

        /**
         * Reads x axis 0, so options must already hold an x axis list; renderChart sets one just
         * before calling this.
         */
        private fun configureXAxis(options: HIOptions, chartArea: HIChart) {
            options.getXAxis()[0].setCrosshair(HICrosshair())

            options.getXAxis()[0].getCrosshair().setColor(HIColor.initWithHexValue("7D7D7D"))
            options.getXAxis()[0].getCrosshair().setWidth(1.0)
        }

        private fun configureXAxisLabels(context: Context, options: HIOptions){
            val xAxis0 = options.getXAxis()[0]
            // Seven ticks, three categories apart, give labels at hours 0, 3, 6 and so on up to
            // the end of the axis.
            xAxis0.setTickAmount(7)
            xAxis0.setTickInterval(3)
            xAxis0.setEndOnTick(true)

            // Both lists hold 26 categories, so category i labels hour i for i up to 23, and the
            // last two are blank padding. In 12-hour mode, index 0 reads "12A", index 12 reads
            // "12P", and the other hours repeat 1 to 11.
            if(DateFormat.is24HourFormat(context)){
                xAxis0.setCategories(arrayListOf("0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "", ""))
            }else{
                xAxis0.setCategories(arrayListOf("12A", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12P", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "", ""))
            }

            // Turns on unrotated 10px labels and gives the axis an empty title object.
            options.getXAxis()[0]?.let {
                val x0 = options.getXAxis()[0]
                x0.setLabels(HILabels().apply {
                    setEnabled(true)
                })

                x0.setTitle(HITitle())

                x0.getLabels().setRotation(0)

                x0.getLabels().setStyle(HICSSObject().apply {
                    setFontSize("10px")
                })
            }

        }

        /**
         * Replaces the y axis with a fresh one whose five tick positions are computed from the
         * item's day range, not taken from the data.
         */
        private fun configureYAxis(options: HIOptions, item: AnalyticsItem) {
            options.setYAxis(arrayListOf(HIYAxis()))
            val yAxis0 = options.yAxis[0]
            yAxis0.setLabels(HILabels())

            yAxis0.getLabels().setEnabled(true)

            yAxis0.setTitle(HITitle().apply{
                setText("")
            })

            yAxis0.getLabels().setStyle(HICSSObject().apply{
                setFontSize("10px")
            })

            yAxis0.setStartOnTick(true)
            yAxis0.setEndOnTick(true)

            // The tick list starts empty on every render, so positions from an earlier render
            // never build up.
            yAxis0.setTickPositions(arrayListOf())

            // When lowest equals highest, the range is flat, so both the start and the step become
            // half that value. For example, 40 and 40 give a start of 20 and a step of 20.
            var dayLowest = if(item.dataDayLowest == item.dataDayHighest){
                item.dataDayLowest / 2
            }else{
                item.dataDayLowest
            }

            val dayInterval = if(item.dataDayLowest == item.dataDayHighest){
                item.dataDayLowest / 2
            }else{
                item.dataDayInterval
            }

            // Each step adds interval + 1. For example, lowest 20 with interval 15 gives 20, 36,
            // 52, 68, 84. The flat case 40 gives 20, 41, 62, 83, 104, and a flat 0 gives 0, 1, 2,
            // 3, 4.
            for (i in 0..4) {
                yAxis0.tickPositions.add(dayLowest)
                yAxis0.getLabels().setFormat("{value:.(0)f}<br/>")
                yAxis0.getLabels().setAlign("center")
                dayLowest += dayInterval + 1
            }
            // Only the discomfort and virus types get their ticks sorted ascending by numeric
            // value.
            if (item.type == AnalyticsItem.Type.DISCOMFORT || item.type == AnalyticsItem.Type.VIRUS) {
                yAxis0.tickPositions.sortBy { it.toDouble() }
            }

            Logger.verbose("tickposition y ${yAxis0.tickPositions}")
        }

        /**
         * Rebuilds the whole chart from the item and applies it to chartView. Yesterday's data is
         * added before today's, so when both exist, yesterday's series is index 0 and today's is
         * index 1.
         */
        fun renderChart(context: Context, item: AnalyticsItem, chartView: HIChartView) {
            val options = chartView.options
            val chartArea = HIChart()
            options.setChart(chartArea)

            // Zero-length animation makes each redraw appear at once.
            val plotOptions = HIPlotOptions().apply {
                setSeries(HISeries())

                getSeries().setAnimation(HIAnimationOptionsObject().apply {
                    setDuration(0)
                })
            }

            options.setPlotOptions(plotOptions)

            // A new empty list drops any series left from a previous render of the same view.
            options.setSeries(arrayListOf())

            // Both yesterdayAqi and todayAqi must be non-null; the !! throws a
            // NullPointerException otherwise.
            if (item.yesterdayAqi!!.data.isNotEmpty()) {
                val yesterdayData = createSeries(context, item.yesterdayAqi!!.data, item.type, options, fadeOutFirst = false)
                // The dashed, 1-wide line marks yesterday; today uses a solid line twice as wide
                // with markers.
                yesterdayData.setDashStyle("Dash")

                options.getSeries().add(yesterdayData)
            }

            if (item.todayAqi!!.data.isNotEmpty()) {
                val todayData = createSeries(context, item.todayAqi!!.data, item.type, options, fadeOutFirst = true, strokeWidth = 2.0)
                options.getSeries().add(todayData)
            }

            // The legend and tooltip are configured only with at least one series, because
            // configureTooltip reads series 0.
            if (options.getSeries() != null && options.getSeries().size > 0) {
                configureSeriesDefaults(options)
                configureTooltip(options)
            }

            options.setNoData(HINoData())

            // The x axis list has to exist before configureXAxis and configureXAxisLabels, which
            // both read index 0.
            options.setXAxis(arrayListOf(HIXAxis()))
            configureXAxis(options, chartArea)
            configureXAxisLabels(context, options)
            options.getXAxis()[0].setType("category")
            configureYAxis(options, item)

            // The options are assigned back and then reloaded and redrawn, so the view shows the
            // rebuilt configuration.
            chartView.options = options

            chartView.reload()
            chartView.redraw()
        }

        /**
         * Returns a color resource for today's or yesterday's level, chosen by injectToday.
         */
        fun getLevelColor(item: AnalyticsItem, injectToday: Boolean): Int {
            val level = if (injectToday) {
                item.todayLevel
            } else {
                item.yesterdayLevel
            }

            val aqiHighestValue = if (injectToday) {
                item.highestToday
            } else {
                item.highestYesterday
            }

            // The disabled color is returned only when the level is null and the highest value is
            // -1 together.
            if (level == null && aqiHighestValue == -1) {
                return R.color.colorDisabled
            }

            // The level is cast to the level class that matches the item's type, so the two must
            // agree. Other types fall back to the disabled color.
            return when (item.type) {
                AnalyticsItem.Type.AQI -> (level as Aqi.Level).colorRes
                AnalyticsItem.Type.DISCOMFORT -> (level as DiscomfortIndex.Level).colorRes
                AnalyticsItem.Type.VIRUS -> (level as VirusIndex.Level).colorRes
                else -> {
                    R.color.colorDisabled
                }
            }
        }

        /**
         * Collects the type's value from each non-null entry, in list order. For example, AQI
         * highs 50, null, 70 give [50, 70]. Types not listed add nothing, so the result can be
         * empty.
         */
        fun extractValues(type: AnalyticsItem.Type, dataList: List<GetDayAqiResponse.Data?>): List<Int> {
            val result = mutableListOf<Int>()

            for (data in dataList) {

                if (data == null) {
                    continue
                }

                when (type) {
                    AnalyticsItem.Type.AQI -> {
                        result.add(data.aqi.highest)
                    }
                    AnalyticsItem.Type.DISCOMFORT -> {
                        result.add(data.cs)
                    }
                    AnalyticsItem.Type.VIRUS -> {
                        result.add(data.virusScore)
                    }
                    else -> {}
                }
            }

            return result
        }

        /**
         * The day's lowest AQI: the smallest of the entries' lowest sensor AQI (null entries are
         * skipped). The method returns -1 for a null response, a type other than AQI, or no data.
         */
        fun findMinimumLowestIndex(type: AnalyticsItem.Type, response: GetDayAqiResponse?): Int {
            if (response != null) {
                val temp = mutableListOf<Int>()

                for (data in response.data) {

                    if (data == null) {
                        continue
                    }

                    // For any type other than AQI, nothing is added, so temp stays empty and the
                    // method returns -1.
                    when (type == AnalyticsItem.Type.AQI) {
                        true -> temp.add(data.aqi.lowest)
                        else -> {}
                    }
                }

                // The size check is needed because Collections.min throws NoSuchElementException
                // on an empty list.
                if (temp.size > 0) {
                    val lowest = Collections.min(temp)
                    return lowest
                }
            }

            return -1
        }

        /**
         * Builds the summary card for one sensor type. sensors must not be empty, since sensors[0]
         * supplies the unit, icon and label. highest and lowest are the whole Sensor objects with
         * the greatest max and the smallest min.
         */
        fun getSummaryItem(context: Context, app: UhooApp, sensors: List<Sensor>): AnalyticsSummaryItem {
            //pick the unit from first index
            val unit = app.cache.getUserSettings().getSensorUnit(sensors[0].type.code)
            val icon = sensors[0].type.getIconRes(context)
            val label = context.getString(sensors[0].type.getNameRes(context))

            // max value
            val highest = sensors.maxByOrNull { it.max }

            // min value
            val lowest = sensors.minByOrNull { it.min }

            // The most frequent idmax is computed here but is only logged.
            val groupingIndexAndOccurrence = sensors.groupingBy {
                it.idmax
            }.eachCount().maxByOrNull { it.value }

            val maxOccurrence = groupingIndexAndOccurrence?.key

            // Counts how many sensors share each idmax, keyed in ascending order.
            val maxGrouping = sensors.groupingBy { it.idmax }.eachCount().toSortedMap(naturalOrder())

            // maxByOrNull keeps the first entry with the top count, but only that count is used,
            // to pick every idmax that reaches it.
            val maxGroupingOccurence = maxGrouping.maxByOrNull { it.value }

            //map with key as sensor index having highest value
            val maxGroupingSublist = maxGrouping.filter {
                it.value == maxGroupingOccurence?.value
            }

            var temp: Int? = null

            val hourAvgMap = hashMapOf<Int, Double>()

            // For each tied idmax, averages the max of the sensors that carry it. For example,
            // idmax 3, 3, 5, 5, 7 with max 40, 60, 70, 50, 90 ties 3 and 5 at two sensors each;
            // they average 50 and 60, so temp becomes 5.
            for (r in maxGroupingSublist) {
                val groupingValue = sensors.filter { it.idmax == r.key }

                hourAvgMap[r.key] = groupingValue.map { it.max }.average()

                Logger.debug("groupingValue max $groupingValue")
                Logger.debug("hourAvgMap max $hourAvgMap")

                val check = hourAvgMap.entries.maxWithOrNull(compareBy { it.value })

                for (value in hourAvgMap) {
                    if (Collections.frequency(hourAvgMap.values, value.value) > 1) {
                        val closest = hourAvgMap.maxByOrNull {
                            it.key
                        }
                        Logger.debug("max index for duplicate averages is $closest")
                    }
                }

                // The map grows on each pass, so after the last tied key, temp holds the key with
                // the greatest average. Equal averages are resolved by the HashMap's iteration
                // order.
                val tempIdmaxMap = hourAvgMap.maxByOrNull { it.value }
                temp = tempIdmaxMap?.key!!

                Logger.debug("tempIdMax max $temp")
            }


            // Mirrors the peak logic for idmin. The most frequent idmin is computed here but is
            // only logged.
            val groupingIndexAndOccurrenceMin = sensors.groupingBy {
                it.idmin
            }.eachCount().maxByOrNull { it.value }

            val minOccurrence = groupingIndexAndOccurrenceMin?.key

            val minGrouping = sensors.groupingBy { it.idmin }.eachCount().toSortedMap(naturalOrder())
            // Find max occurrence of the values

            val minGroupingOccurence = minGrouping.maxByOrNull { it.value }

            //map with key as sensor index having lowest value
            val minGroupingSublist = minGrouping.filter {
                it.value == minGroupingOccurence?.value
            }

            val hourAvgMap1 = hashMapOf<Int, Double>()
            var tempIdmaxMap1: Map.Entry<Int, Double>?
            var temp2: Int? = null
            // Among the tied idmin keys, picks the one whose sensors have the lowest average min.
            // For example, idmin 2, 2, 4, 4 with min 10, 20, 5, 9 gives averages 15 and 7, so
            // temp2 becomes 4.
            for (r in minGroupingSublist) {
                val groupingValueMin = sensors.filter { it.idmin == r.key }

                hourAvgMap1[r.key] = groupingValueMin.map { it.min }.average()
                Logger.debug("groupingValue min $groupingValueMin")
                Logger.debug("hourAvgMap min $hourAvgMap1")
                tempIdmaxMap1 = hourAvgMap1.minByOrNull { it.value }
                temp2 = tempIdmaxMap1?.key!!
                Logger.debug("tempIdMin min $temp2")
            }

            Logger.debug("maxOccurence maxGrouping $maxGrouping")
            Logger.debug("maxOccurence maxGroupingOccurence $maxGroupingOccurence")
            Logger.debug("maxOccurence maxGroupingSublist $maxGroupingSublist")
            Logger.debug("maxOccurence tempIdMax $temp")
            Logger.debug("minOccurence minGrouping $minGrouping")
            Logger.debug("minOccurence minGroupingOccurence $minGroupingOccurence")
            Logger.debug("minOccurence minGroupingSublist $minGroupingSublist")
            Logger.debug("minOccurence tempIdMin $temp2")

            //  getting the hour from the index
            val highestHour = temp?.let { DateUtils.formatHourAmPm(it) }
            // Both chosen indices are turned into display text by DateUtils.formatHourAmPm.
            val lowestHour = temp2?.let { DateUtils.formatHourAmPm(it) }

            Logger.info("getSummaryItem highest $highest")
            Logger.info("getSummaryItem lowest $lowest")
            Logger.info("getSummaryItem maxOccurrence $maxOccurrence")
            Logger.info("getSummaryItem minOccurrence $minOccurrence")

            Logger.info("getSummaryItem highestHour $highestHour")
            Logger.info("getSummaryItem lowestHour $lowestHour")



            // The peak hour is passed as the first format argument and the low hour as the second.
            val description = context.getString(R.string.analytics_aqi_sensor, highestHour, lowestHour)

            return AnalyticsSummaryItem(icon, unit, highest, lowest, label, description)
        }

        /**
         * Returns the display name of today's or yesterday's level. Unlike getLevelColor, a null
         * level alone is enough to give the unavailable text.
         */
        fun getLevelLabel(context: Context, item: AnalyticsItem, injectToday: Boolean): String {
            val level = if (injectToday) {
                item.todayLevel
            } else {
                item.yesterdayLevel
            }

            if (level == null) {
                return context.getString(R.string.unavailable)
            }

            return when (item.type) {
                AnalyticsItem.Type.AQI -> context.getString((level as Aqi.Level).nameLabelRes)
                AnalyticsItem.Type.DISCOMFORT -> context.getString((level as DiscomfortIndex.Level).nameLabelRes)
                AnalyticsItem.Type.VIRUS -> context.getString((level as VirusIndex.Level).nameLabelRes)
                else -> {
                    context.getString(R.string.unavailable)
                }
            }
        }

        /**
         * Builds a range label from short month names in the default locale. Months are compared
         * by their display name, and years by number.
         */
        fun formatDateRange(firstDate: Calendar, lastDate: Calendar): String {
            val firstDateMonth = firstDate.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault())
            val lastDateMonth = lastDate.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault())
            val firstDateYear = firstDate[Calendar.YEAR]
            val lastDateYear = lastDate[Calendar.YEAR]

            return when {
                // Same month and year gives "month day - day, year".
                firstDateMonth == lastDateMonth && firstDateYear == lastDateYear ->
                    "$firstDateMonth ${firstDate[Calendar.DAY_OF_MONTH]} - ${lastDate[Calendar.DAY_OF_MONTH]}, $firstDateYear"
                // Different months in the same year give "month day - month day, year".
                firstDateMonth != lastDateMonth && firstDateYear == lastDateYear ->
                    "$firstDateMonth ${firstDate[Calendar.DAY_OF_MONTH]} - $lastDateMonth ${lastDate[Calendar.DAY_OF_MONTH]}, $firstDateYear"
                // Different months across years give full "month day, year" text on both sides.
                // The remaining case, the same month in different years, yields an empty string.
                firstDateMonth != lastDateMonth ->
                    "$firstDateMonth ${firstDate[Calendar.DAY_OF_MONTH]}, $firstDateYear - $lastDateMonth ${lastDate[Calendar.DAY_OF_MONTH]}, $lastDateYear"
                else -> ""
            }
        }

        /**
         * Swaps the single-line unhealthy-sensitive label for its two-line version and fixes the
         * width at 65dp. Any other text gets WRAP_CONTENT.
         */
        fun adjustLabelWidth(textView: TextView) {
            val updateText = when (textView.text) {
                // The match is against the exact current text, so a second call on a view already
                // switched to the two-line text falls to the WRAP_CONTENT branch.
                textView.context.getString(R.string.aqi_unhealthy_sensitive) -> {
                    textView.text = textView.context.getString(R.string.aqi_unhealthy_sensitive_2_lines)
                    true
                }
                else -> false
            }

            val params = textView.layoutParams
            if (updateText) {
                params.width = ViewUtils.dpToPxSystem(65)
            } else {
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            // Assigning the params back is what applies the new width to the view.
            textView.layoutParams = params
        }
    }
}
