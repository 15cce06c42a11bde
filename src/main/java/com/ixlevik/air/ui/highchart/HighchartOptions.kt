/*
 * Builds Highcharts HIOptions for four chart kinds: an area-spline time series, a donut pie, a
 * day-range chart with zoom, and a month chart with a category axis. Each create method starts
 * from a new HIOptions and calls setChartTitle. It then fills in the chart, one x axis and one y
 * axis (each wrapped in a one-element list subclass), the tooltip, plot options and series, and
 * finally calls the three disable helpers. Callers pass HIFunction callbacks for chart load, axis
 * extremes and pie events. The range and month charts format tooltips in Kotlin through HIFunction
 * lambdas that read the point's "series.name", "x" and "y".
 */
package com.ixlevik.air.ui.highchart

import android.content.Context
import app.chart.ChartScales
import app.ui.state.DateUtils
import com.highsoft.highcharts.common.hichartsclasses.HIAreaspline
import com.highsoft.highcharts.common.hichartsclasses.HICSSObject
import com.highsoft.highcharts.common.hichartsclasses.HIChart
import com.highsoft.highcharts.common.hichartsclasses.HIPoint
import com.highsoft.highcharts.common.hichartsclasses.HICredits
import com.highsoft.highcharts.common.hichartsclasses.HICrosshair
import com.highsoft.highcharts.common.hichartsclasses.HIDataLabels
import com.highsoft.highcharts.common.hichartsclasses.HIDateTimeLabelFormats
import com.highsoft.highcharts.common.hichartsclasses.HIDay
import com.highsoft.highcharts.common.hichartsclasses.HIEvents
import com.highsoft.highcharts.common.hichartsclasses.HIExporting
import com.highsoft.highcharts.common.hichartsclasses.HIHour
import com.highsoft.highcharts.common.hichartsclasses.HIInactive
import com.highsoft.highcharts.common.hichartsclasses.HILabels
import com.highsoft.highcharts.common.hichartsclasses.HILegend
import com.highsoft.highcharts.common.hichartsclasses.HIMarker
import com.highsoft.highcharts.common.hichartsclasses.HIMinute
import com.highsoft.highcharts.common.hichartsclasses.HIOptions
import com.highsoft.highcharts.common.hichartsclasses.HIPanning
import com.highsoft.highcharts.common.hichartsclasses.HIPie
import com.highsoft.highcharts.common.hichartsclasses.HIPlotOptions
import com.highsoft.highcharts.common.hichartsclasses.HIResetZoomButton
import com.highsoft.highcharts.common.hichartsclasses.HISVGAttributes
import com.highsoft.highcharts.common.hichartsclasses.HISeries
import com.highsoft.highcharts.common.hichartsclasses.HIShadowOptionsObject
import com.highsoft.highcharts.common.hichartsclasses.HISpline
import com.highsoft.highcharts.common.hichartsclasses.HIStates
import com.highsoft.highcharts.common.hichartsclasses.HITextPath
import com.highsoft.highcharts.common.hichartsclasses.HITitle
import com.highsoft.highcharts.common.hichartsclasses.HITooltip
import com.highsoft.highcharts.common.hichartsclasses.HIXAxis
import com.highsoft.highcharts.common.hichartsclasses.HIYAxis
import com.highsoft.highcharts.common.HIColor
import com.highsoft.highcharts.core.HIChartContext
import com.highsoft.highcharts.core.HIFunction
import com.highsoft.highcharts.core.HIFunctionInterface
import com.ixlevik.air.data.remote.models.SensorType
import com.ixlevik.air.data.remote.models.UserSettings
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

/**
 * The class has no members of its own; everything lives in the companion object Builder, so
 * callers write HighchartOptions.createLineChart(...) or
 * HighchartOptions.Builder.createLineChart(...).
 */
abstract class HighchartOptions {


    companion object Builder {

        /**
         * Replaces whatever tooltip the options hold with a new, disabled one, so it must run
         * before any tooltip setup, never after; createPieChart calls it near the end and
         * configures no tooltip of its own.
         */
        private fun applyDefaults(options: HIOptions) {
            options.setTooltip(HITooltip())
            options.getTooltip().setEnabled(false)
        }


        /**
         * Every create method calls this and the two helpers below as its last steps, after the
         * series are in place; each helper replaces any existing object with a new disabled one.
         */
        fun disableCredits(hiOptions: HIOptions) {
            hiOptions.setCredits(HICredits())
            hiOptions.getCredits().setEnabled(false)
        }


        /**
         * Configures the exporting object before attaching it, while the two sibling helpers
         * attach first and then fetch the object back; the result is the same.
         */
        fun disableExporting(hiOptions: HIOptions) {
            val exporting = HIExporting()
            exporting.setEnabled(false)
            hiOptions.setExporting(exporting)
        }


        fun disableLegend(hiOptions: HIOptions) {
            hiOptions.setLegend(HILegend())
            hiOptions.getLegend().setEnabled(false)
        }

        /**
         * Keeps a reset-zoom button in the chart but styles it with opacity 0, so it is drawn
         * fully transparent; createLineChart applies this, while createExtremeChart enables zoom
         * without calling it.
         */
        fun configureChartZoom(hiChart: HIChart) {
            val zoomArea: HIResetZoomButton = HIResetZoomButton()
            zoomArea.setTheme(HISVGAttributes())
            zoomArea.getTheme().setStyle(HICSSObject())
            zoomArea.getTheme().getStyle().setOpacity(0)
            hiChart.setResetZoomButton(zoomArea)
        }

        /**
         * Tooltip text for the range chart, where x is a datetime value and the date header is
         * read from the point itself rather than from a selected month.
         */
        private fun buildDailyTooltip(
            userSettings: UserSettings,
            sensorType: SensorType,
            context: Context,
            sensorUnit: String,
            chartPoint: HIChartContext
        ): String {
            // On the datetime axis x is epoch milliseconds; both casts need the bridged values to
            // be Double, and any other type throws ClassCastException.
            val xVal = chartPoint.getProperty("x") as Double
            val yVal = chartPoint.getProperty("y") as Double
            val formattedValue = userSettings.getFormattedValue(sensorType.code, yVal.toFloat())
            val seriesName = chartPoint.getProperty("series.name").toString()
            // Picks the statistic label from the series name. "Min" and "Max" get the 1-hour
            // labels; any other name, including the average and range series, keeps "Daily
            // Average".
            var statLabel = "Daily Average"
            if (seriesName == "Min") {
                statLabel = "Lowest 1-hour " + "Average"
            } else if (seriesName == "Max") {
                statLabel = "Highest 1-hour " + "Average"
            }
            // Day, short month name and year all come from the Calendar that DateUtils returns for
            // the point's millisecond value.
            val date = DateUtils.calendarFromMillis(xVal.toLong())
            val day = date.get(Calendar.DAY_OF_MONTH)
            // Uses the short month name in the device's default locale; the !! throws if Calendar
            // has no display name for it.
            val monthName = date.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault())!!
            val year = date.get(Calendar.YEAR)
            // getNameRes yields a string resource id, which is resolved to the localized sensor
            // name here.
            val sensorName = context.getString(sensorType.getNameRes(context))
            // Produces HTML: a bold date line, a blank line, then sensor name, a middle dot and
            // the statistic label, and finally the bold formatted value followed by the unit.
            return "<b>$day $monthName $year</b><br><br>$sensorName \u00b7 $statLabel<br><b>$formattedValue $sensorUnit</b>"
        }

        /**
         * Same output as buildDailyTooltip, but the date header combines the category index with
         * the month and year of selectedDate, because the month chart's x axis holds no
         * timestamps.
         */
        private fun buildMonthTooltip(
            userSettings: UserSettings,
            sensorType: SensorType,
            selectedDate: Calendar,
            context: Context,
            sensorUnit: String,
            chartPoint: HIChartContext
        ): String {
            // The month chart uses a category axis, so x arrives as the zero-based category index
            // and is shifted by one to give the day of the month in the tooltip header.
            val xVal = (chartPoint.getProperty("x") as Number).toInt() + 1
            // y must arrive as a Double or the cast throws, while x above is read through Number
            // so that integer category indices also work.
            val yVal = chartPoint.getProperty("y") as Double
            val formattedValue = userSettings.getFormattedValue(sensorType.code, yVal.toFloat())
            val seriesName = chartPoint.getProperty("series.name").toString()
            var statLabel = "Daily Average"
            if (seriesName == "Min") {
                statLabel = "Lowest 1-hour " + "Average"
            } else if (seriesName == "Max") {
                statLabel = "Highest 1-hour " + "Average"
            }
            // Month and year come from selectedDate rather than from the point, since category x
            // values carry only the day. For example, x = 13 with a March 2024 selection reads "14
            // Mar 2024".
            val monthName = selectedDate.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault())!!
            val year = selectedDate.get(Calendar.YEAR)
            val sensorName = context.getString(sensorType.getNameRes(context))
            return "<b>$xVal $monthName $year</b><br><br>$sensorName \u00b7 $statLabel<br><b>$formattedValue $sensorUnit</b>"
        }

        /**
         * Area-spline time series with x-only panning and zoom. chartList is passed to a single
         * unnamed series unchanged, and the two setExtremes callbacks let the caller react when
         * the user zooms or pans either axis.
         */
        fun createLineChart(
            sensorType: SensorType,
            userSettings: UserSettings,
            chartList: ArrayList<Array<Number?>>,
            onLoad: HIFunction,
            xAxisSetExtremes: HIFunction,
            yAxisSetExtremes: HIFunction
        ): HIOptions {
            val options = HIOptions()
            // The unit string is reused in the y-axis label format and as the tooltip value
            // suffix, so both always show the same unit.
            val sensorUnit = userSettings.getSensorUnit(sensorType.code)
            setChartTitle("", options)
            val chart = HIChart()
            // Panning, drag-zoom and the pan key are all limited to "x", so gestures move through
            // time while the y range is set by the axis settings below.
            val chartAreaZoom = HIPanning()
            chartAreaZoom.setEnabled(true)
            chartAreaZoom.setType("x")
            chart.setPanning(chartAreaZoom)
            chart.setBorderRadius(6)
            // Lowercasing with Locale.ROOT keeps the type string "areaspline" in every device
            // locale; under a Turkish locale, for example, a default-locale lowercase would change
            // the I.
            chart.setType("AREASPLINE".toLowerCase(Locale.ROOT))
            chart.setZoomType("x")
            chart.setPanKey("x")
            val chartAreaEvent = HIEvents()
            // The caller's onLoad runs when Highcharts fires the chart load event.
            chartAreaEvent.setLoad(onLoad)
            chart.setEvents(chartAreaEvent)
            configureChartZoom(chart)
            options.setChart(chart)
            // Day-level ticks read as short month plus day of month (%b %e), while hour- and
            // minute-level ticks both use 12-hour time with AM/PM (%l:%M %p).
            val dateTimeLabelFormats = HIDateTimeLabelFormats()
            val xAxisDateLabelFormat = HIDay()
            xAxisDateLabelFormat.setMain("%b %e")
            val xAxisTimeLabelFormat = HIHour()
            xAxisTimeLabelFormat.setMain("%l:%M %p")
            val xAxisDateTooltipFormat = HIMinute()
            xAxisDateTooltipFormat.setMain("%l:%M %p")
            dateTimeLabelFormats.setDay(xAxisDateLabelFormat)
            dateTimeLabelFormats.setHour(xAxisTimeLabelFormat)
            dateTimeLabelFormats.setMinute(xAxisDateTooltipFormat)
            val xAxis = HIXAxis()
            xAxis.setType("datetime")
            xAxis.setDateTimeLabelFormats(dateTimeLabelFormats)
            val xAxisEvent = HIEvents()
            xAxis.setEvents(xAxisEvent)
            // Highcharts fires setExtremes when the visible x range changes through zoom, pan or a
            // reset, and the callback is stored on the axis events created just above.
            xAxis.getEvents().setSetExtremes(xAxisSetExtremes)
            xAxis.setCrosshair(HICrosshair())
            // Dashed crosshairs on both axes mark the touched point, and they work together with
            // the shared tooltip enabled further down.
            xAxis.getCrosshair().setDashStyle("Dash")
            val xAxisList = DatetimeXAxisList(xAxis)
            options.setXAxis(xAxisList)
            val yAxis = HIYAxis()
            // The axis never starts below zero, and minRange 1 keeps at least one unit visible
            // even when every value is the same.
            yAxis.setMin(0)
            yAxis.setMinRange(1)
            yAxis.setCrosshair(HICrosshair())
            yAxis.getCrosshair().setDashStyle("Dash")
            yAxis.setLabels(HILabels())
            val yLabelTextStyle = HICSSObject()
            yLabelTextStyle.setColor(HIColor.initWithRGB(0, 0, 0))
            yLabelTextStyle.setFontFamily("Arial")
            yLabelTextStyle.setFontSize("10px")
            yAxis.getLabels().setStyle(yLabelTextStyle)
            val numberOfDecimals = userSettings.getDecimal(sensorType.code)
            // For two decimals and a unit of ppm this builds "{value:.2f}<br/>ppm", so a tick at 3
            // reads "3.00" with the unit on a second line.
            val style =
                "{value:.$numberOfDecimals" + "f}" + "<br/>" + sensorUnit
            yAxis.getLabels().setFormat(style)
            yAxis.setTitle(HITitle())
            yAxis.getTitle().setText("")
            val yAxisEvent = HIEvents()
            yAxis.setEvents(yAxisEvent)
            yAxis.getEvents().setSetExtremes(yAxisSetExtremes)
            // With both tick flags off, the axis ends at the data extremes instead of stretching
            // out to the next tick.
            yAxis.setStartOnTick(false)
            yAxis.setEndOnTick(false)
            yAxis.setPlotLines(ArrayList())
            val yAxisList = ValueYAxisList(yAxis)
            options.setYAxis(yAxisList)
            val tooltip = HITooltip()
            // The tooltip is shared, dated as short month, day, year and 12-hour time, and shows
            // each value with the user's decimal count plus the unit.
            tooltip.setShared(true)
            tooltip.setXDateFormat("%b %e, %Y %l:%M %p")
            tooltip.setValueSuffix(" $sensorUnit")
            tooltip.setValueDecimals(userSettings.getDecimal(sensorType.code))
            // With followTouchMove off, a touch drag pans the chart instead of moving the tooltip
            // along with the finger.
            tooltip.setFollowTouchMove(false)
            options.setTooltip(tooltip)
            val plotOptions = HIPlotOptions()
            val series = HIAreaspline()
            // An empty HIAreaspline plot-options object leaves the series-type defaults at
            // Highcharts' own values.
            plotOptions.setAreaspline(series)
            options.setPlotOptions(plotOptions)
            val chartSeries: HISeries = HIAreaspline()
            chartSeries.setName("")
            chartSeries.setData(chartList)
            chartSeries.setMarker(HIMarker())
            // Point markers are hidden, so the series draws only the filled curve; points still
            // respond to touch through mouse tracking.
            chartSeries.getMarker().setEnabled(false)
            // Mouse tracking is on for the line series, so touches on it show the shared tooltip
            // and crosshairs.
            chartSeries.setEnableMouseTracking(true)
            val series1 = listOf(chartSeries)
            val seriesCollection = ArrayList(series1)
            options.setSeries(seriesCollection)
            disableCredits(options)
            disableExporting(options)
            disableLegend(options)
            return options
        }

        /**
         * Donut pie builder with every argument optional. Given no series it adds an empty pie,
         * given no title it uses an empty one, and it registers only the event callbacks that are
         * not null.
         */
        fun createPieChart(
            pointFormatter: HIFunction? = null,
            customTooltipFormatter: HIFunction? = null,
            chartTitle: HITitle? = null,
            chartSeries: HISeries? = null,
            initialIndex: Int = 0,
            pointSelectFormatter: HIFunction? = null,
            selectedPointStyleFormatter: HIFunction? = null
        ): HIOptions {
            val options = HIOptions()
            if (chartTitle == null) setChartTitle("", options)
            else options.setTitle(chartTitle)
            val chart = HIChart()
            chart.setType("pie")
            chart.setBackgroundColor(null)
            chart.setBorderWidth(0)
            chart.setMargin(ArrayList())
            // Margins and spacing are four zeros in Highcharts' top, right, bottom, left order, so
            // the pie can fill the whole view.
            val chartMargin = arrayOf<Number>(0, 0, 0, 0)
            val chartMarginList = arrayListOf(*chartMargin)
            chart.setMargin(chartMarginList)
            val chartOffsets = arrayOf<Number>(0, 0, 0, 0)
            val chartOffsetList = arrayListOf(*chartOffsets)
            chart.setSpacing(chartOffsetList)
            val chartEvent = HIEvents()
            // load runs pointFormatter, redraw runs customTooltipFormatter and click runs
            // selectedPointStyleFormatter; any callback left null is not registered.
            if (pointFormatter != null) chartEvent.setLoad(pointFormatter)
            if (customTooltipFormatter != null) chartEvent.setRedraw(customTooltipFormatter)
            if (selectedPointStyleFormatter != null) chartEvent.setClick(
                selectedPointStyleFormatter
            )
            chart.setEvents(chartEvent)
            options.setChart(chart)

            val pointEvent = HIEvents()
            // A tap on a single slice runs pointSelectFormatter, separately from the chart-level
            // click handler.
            if (pointSelectFormatter != null) pointEvent.setClick(pointSelectFormatter)
            val plotOptions = HIPlotOptions()
            val series = HIPie()
            series.setAllowPointSelect(true)
            val seriesShadow = HIShadowOptionsObject()
            series.setShadow(seriesShadow)
            // An inner size of 60% cuts out the centre and turns the pie into a donut, with the
            // ring taking the outer 40% of the radius.
            series.setInnerSize("60%")
            series.setPoint(HIPoint())
            series.getPoint().setEvents(pointEvent)
            plotOptions.setPie(series)
            val seriesDataLabels = HIDataLabels()
            plotOptions.getPie().setDataLabels(seriesDataLabels)
            plotOptions.getPie().setSize("100%")
            // initialIndex becomes the pie's start angle, which Highcharts reads in degrees; the
            // default 0 starts the first slice at the top.
            plotOptions.getPie().setStartAngle(initialIndex)
            val dataLabelsSeriesDataLabelsTextPath = ArrayList<HITextPath>()
            val dataLabelsSeriesDataLabelsTextPathEnabled = false
            val dataLabelsSeriesDataLabelsTextPathOffset = 0
            val dataLabelsSeriesDataLabelsTextPathAttributes = "center"
            val textPath = HITextPath()
            // Text-path data labels stay off, so labels keep their normal placement instead of
            // following the slice arc.
            textPath.setEnabled(dataLabelsSeriesDataLabelsTextPathEnabled)
            dataLabelsSeriesDataLabelsTextPath.add(textPath)
            seriesDataLabels.setTextPath(textPath)
            plotOptions.setSeries(HISeries())
            plotOptions.getSeries().setStates(HIStates())
            plotOptions.getSeries().getStates().setInactive(HIInactive())
            // With the inactive state off, other series are not dimmed while one is hovered or
            // selected.
            plotOptions.getSeries().getStates().getInactive().setEnabled(false)
            // The same HIEvents instance used for chart events is also set as series events, so
            // both levels share one object.
            plotOptions.getSeries().setEvents(chartEvent)
            options.setPlotOptions(plotOptions)

            // A fallback series holding an empty data list, used only when the caller passes no
            // chartSeries; it repeats the 60% inner size.
            val pieSeries = HIPie()
            pieSeries.setInnerSize("60%")
            val pieSeriesDataLabels = HIDataLabels()
            pieSeries.setSelected(false)
            pieSeries.setDataLabels(pieSeriesDataLabels)
            val pieSeriesData = ArrayList<Any>()
            pieSeries.setData(pieSeriesData)
            options.setSeries(ArrayList())
            if (chartSeries == null) options.getSeries().add(pieSeries)
            else options.getSeries().add(chartSeries)

            // Runs after all other setup; because nothing earlier set a tooltip, the result is a
            // pie with its tooltip disabled.
            applyDefaults(options)
            disableCredits(options)
            disableExporting(options)
            disableLegend(options)
            return options
        }

        /**
         * Spline chart of daily min, average, max and range series over a datetime axis. It opens
         * at currentExtreme and lets the caller follow x zoom and pan through xAxisSetExtremes.
         */
        fun createExtremeChart(
            context: Context,
            sensorType: SensorType,
            userSettings: UserSettings,
            monthChartData: ChartScales.MonthChartData,
            currentExtreme: Pair<Double, Double>,
            onLoad: HIFunction,
            xAxisSetExtremes: HIFunction
        ): HIOptions {
            val options = HIOptions()
            val sensorUnit = userSettings.getSensorUnit(sensorType.code)
            setChartTitle("", options)
            val chart = HIChart()
            val chartAreaZoom = HIPanning()
            chartAreaZoom.setEnabled(true)
            chartAreaZoom.setType("x")
            chart.setPanning(chartAreaZoom)
            chart.setBorderRadius(6)
            // Lowercased with Locale.ROOT for the same reason as in createLineChart, giving
            // "spline".
            chart.setType("SPLINE".toLowerCase(Locale.ROOT))
            chart.setZoomType("x")
            chart.setPanKey("x")
            val chartAreaEvent = HIEvents()
            chartAreaEvent.setLoad(onLoad)
            chart.setEvents(chartAreaEvent)
            options.setChart(chart)
            val dateTimeLabelFormats = HIDateTimeLabelFormats()
            val xAxisDateLabelFormat = HIDay()
            xAxisDateLabelFormat.setMain("%b %e")
            val xAxisTimeLabelFormat = HIHour()
            xAxisTimeLabelFormat.setMain("%l:%M %p")
            val xAxisDateTooltipFormat = HIMinute()
            xAxisDateTooltipFormat.setMain("%l:%M %p")
            dateTimeLabelFormats.setDay(xAxisDateLabelFormat)
            dateTimeLabelFormats.setHour(xAxisTimeLabelFormat)
            dateTimeLabelFormats.setMinute(xAxisDateTooltipFormat)
            val xAxis = HIXAxis()
            xAxis.setType("datetime")
            xAxis.setDateTimeLabelFormats(dateTimeLabelFormats)
            val xAxisEvent = HIEvents()
            xAxis.setEvents(xAxisEvent)
            xAxis.getEvents().setSetExtremes(xAxisSetExtremes)
            xAxis.setCrosshair(HICrosshair())
            xAxis.getCrosshair().setDashStyle("Dash")
            // Sets the opening visible window, with currentExtreme.first as the minimum and second
            // as the maximum, both in epoch milliseconds on this datetime axis.
            xAxis.setExtremes(currentExtreme.first, currentExtreme.second)
            val xAxisList = DatetimeExtremeXAxisList(xAxis)
            options.setXAxis(xAxisList)
            val yAxis = HIYAxis()
            // Same label and range rules as the line chart's y axis, but with no crosshair and no
            // setExtremes callback.
            yAxis.setMin(0)
            yAxis.setMinRange(1)
            yAxis.setLabels(HILabels())
            val yLabelTextStyle = HICSSObject()
            yLabelTextStyle.setColor(HIColor.initWithRGB(0, 0, 0))
            yLabelTextStyle.setFontFamily("Arial")
            yLabelTextStyle.setFontSize("10px")
            yAxis.getLabels().setStyle(yLabelTextStyle)
            val numberOfDecimals = userSettings.getDecimal(sensorType.code)
            val style =
                "{value:.$numberOfDecimals" + "f}" + "<br/>" + sensorUnit
            yAxis.getLabels().setFormat(style)
            yAxis.setTitle(HITitle())
            yAxis.getTitle().setText("")
            yAxis.setStartOnTick(false)
            yAxis.setEndOnTick(false)
            yAxis.setPlotLines(ArrayList())
            // Series index follows this order: the range area first, then max, average and min.
            val mutableList = mutableListOf(
                *arrayOf<HISeries>(
                    monthChartData.areaSplineRange,
                    monthChartData.maxSpline,
                    monthChartData.avgSpline,
                    monthChartData.minSpline
                )
            )
            val yAxisList = ValueExtremeYAxisList(yAxis)
            options.setYAxis(yAxisList)
            val tooltip = HITooltip()
            // The string array names the point properties made available to the lambda;
            // buildDailyTooltip reads exactly these three through getProperty.
            val tooltipFormatter = HIFunction(HIFunctionInterface<HIChartContext, String> { chartPoint ->
                buildDailyTooltip(userSettings, sensorType, context, sensorUnit, chartPoint)
            }, arrayOf("series.name", "x", "y"))
            tooltip.setFormatter(tooltipFormatter)
            tooltip.setFollowTouchMove(false)
            options.setTooltip(tooltip)
            val plotOptions = HIPlotOptions()
            plotOptions.setSpline(HISpline())
            plotOptions.getSpline().setMarker(HIMarker())
            // Spline markers are drawn with radius 4, a grey fill and a 1-pixel outline, so each
            // daily value shows as a dot on its curve.
            plotOptions.getSpline().getMarker().setRadius(4)
            plotOptions.getSpline().getMarker().setFillColor(HIColor.initWithHexValue("666666"))
            plotOptions.getSpline().getMarker().setLineWidth(1)
            options.setPlotOptions(plotOptions)
            // A fresh ArrayList is handed to setSeries, because HIOptions expects an ArrayList
            // rather than a Kotlin MutableList.
            options.setSeries(ArrayList(mutableList))
            disableCredits(options)
            disableExporting(options)
            disableLegend(options)
            return options
        }

        /**
         * Month chart of the same four series as createExtremeChart over a fixed 31-slot category
         * axis; it has no panning, zoom or extremes callback.
         */
        fun createMonthChart(
            context: Context,
            sensorType: SensorType,
            userSettings: UserSettings,
            monthChartData: ChartScales.MonthChartData,
            selectedDate: Calendar,
            onLoad: HIFunction
        ): HIOptions {
            val options = HIOptions()
            val sensorUnit = userSettings.getSensorUnit(sensorType.code)
            setChartTitle("", options)
            val chart = HIChart()
            chart.setBorderRadius(6)
            chart.setType("SPLINE".toLowerCase(Locale.ROOT))
            val chartAreaEvent = HIEvents()
            chartAreaEvent.setLoad(onLoad)
            chart.setEvents(chartAreaEvent)
            options.setChart(chart)
            val xAxis = HIXAxis()
            // With a tick every 5 categories over indices 0 to 30, ticks fall at 0, 5, and so on
            // up to 30, labelled 1, 6, 11, 16, 21, 26 and 31: seven positions, matching
            // tickAmount.
            xAxis.setTickInterval(5)
            xAxis.setTickAmount(7)
            xAxis.setStartOnTick(true)
            xAxis.setEndOnTick(false)
            xAxis.setType("category")
            // Category index i carries the label i + 1, which is why buildMonthTooltip adds one to
            // x. Months shorter than 31 days still get all 31 slots.
            val categories = arrayOf(
                "1",
                "2",
                "3",
                "4",
                "5",
                "6",
                "7",
                "8",
                "9",
                "10",
                "11",
                "12",
                "13",
                "14",
                "15",
                "16",
                "17",
                "18",
                "19",
                "20",
                "21",
                "22",
                "23",
                "24",
                "25",
                "26",
                "27",
                "28",
                "29",
                "30",
                "31"
            )
            xAxis.setCategories(arrayListOf(*categories))
            val xAxisList = CategoryXAxisList(xAxis)
            options.setXAxis(xAxisList)
            val yAxis = HIYAxis()
            yAxis.setMin(0)
            yAxis.setMinRange(1)
            yAxis.setLabels(HILabels())
            val yLabelTextStyle = HICSSObject()
            yLabelTextStyle.setColor(HIColor.initWithRGB(0, 0, 0))
            yLabelTextStyle.setFontFamily("Arial")
            yLabelTextStyle.setFontSize("10px")
            yAxis.getLabels().setStyle(yLabelTextStyle)
            val numberOfDecimals = userSettings.getDecimal(sensorType.code)
            val style =
                "{value:.$numberOfDecimals" + "f}" + "<br/>" + sensorUnit
            yAxis.getLabels().setFormat(style)
            yAxis.setTitle(HITitle())
            yAxis.getTitle().setText("")
            yAxis.setStartOnTick(false)
            yAxis.setEndOnTick(false)
            yAxis.setPlotLines(ArrayList())
            val mutableList = mutableListOf(
                *arrayOf<HISeries>(
                    monthChartData.areaSplineRange,
                    monthChartData.maxSpline,
                    monthChartData.avgSpline,
                    monthChartData.minSpline
                )
            )
            val yAxisList = MonthValueYAxisList(yAxis)
            options.setYAxis(yAxisList)
            val tooltip = HITooltip()
            // The lambda captures selectedDate, so every tooltip shows that month and year
            // whatever day the point falls on; followTouchMove is left at its default here.
            val tooltipFormatter = HIFunction(HIFunctionInterface<HIChartContext, String> { chartPoint ->
                buildMonthTooltip(
                    userSettings, sensorType, selectedDate, context,
                    sensorUnit, chartPoint
                )
            }, arrayOf("series.name", "x", "y"))
            tooltip.setFormatter(tooltipFormatter)
            options.setTooltip(tooltip)
            val plotOptions = HIPlotOptions()
            plotOptions.setSpline(HISpline())
            plotOptions.getSpline().setMarker(HIMarker())
            plotOptions.getSpline().getMarker().setRadius(4)
            plotOptions.getSpline().getMarker().setFillColor(HIColor.initWithHexValue("666666"))
            plotOptions.getSpline().getMarker().setLineWidth(1)
            options.setPlotOptions(plotOptions)
            options.setSeries(ArrayList(mutableList))
            disableCredits(options)
            disableExporting(options)
            disableLegend(options)
            return options
        }

        /**
         * Installs a centred title in 16px Arial with a 16px margin; all create methods pass an
         * empty string, except createPieChart when the caller gives a title.
         */
        fun setChartTitle(
            chartTitle: String,
            hiOptions: HIOptions
        ) {
            val chartTitleOptions = HITitle()
            chartTitleOptions.setText(chartTitle)
            chartTitleOptions.setAlign("center")
            val chartTitleStyle = HICSSObject()
            chartTitleStyle.setFontFamily("Arial")
            chartTitleStyle.setFontSize("16px")
            // Alpha 1.0 makes the title colour fully opaque black.
            chartTitleStyle.setColor(HIColor.initWithRGBA(0, 0, 0, 1.0))
            chartTitleOptions.setStyle(chartTitleStyle)
            chartTitleOptions.setMargin(16)
            hiOptions.setTitle(chartTitleOptions)
        }

        // Axis lists that start out holding a single axis.
        class DatetimeXAxisList(xAxis: HIXAxis) : ArrayList<HIXAxis>() {
            /**
             * The constructor argument is added as the first element, so each of these lists holds
             * exactly one axis when it reaches setXAxis or setYAxis.
             */
            init {
                this.add(xAxis)
            }
        }

        class ValueYAxisList(yAxis: HIYAxis) : ArrayList<HIYAxis>() {
            init {
                this.add(yAxis)
            }
        }

        /**
         * Holds the x axis built by createExtremeChart, which already carries its opening
         * extremes.
         */
        class DatetimeExtremeXAxisList(xAxis: HIXAxis) : ArrayList<HIXAxis>() {
            init {
                this.add(xAxis)
            }
        }

        class ValueExtremeYAxisList(yAxis: HIYAxis) : ArrayList<HIYAxis>() {
            init {
                this.add(yAxis)
            }
        }

        /**
         * Holds createMonthChart's category x axis with its 31 day labels.
         */
        class CategoryXAxisList(xAxis: HIXAxis) : ArrayList<HIXAxis>() {
            init {
                this.add(xAxis)
            }
        }

        class MonthValueYAxisList(yAxis: HIYAxis) : ArrayList<HIYAxis>() {
            init {
                this.add(yAxis)
            }
        }
    }
}
