/*
 * Turns sensor API responses into Highcharts data and puts finished options into an HIChartView.
 * The builders produce ChartScales data holders: a flat values list, plus either [timestamp,
 * value] pairs or min/avg/max splines with an area range. The render functions take those holders
 * and get base options from HighchartOptions. They then fit the y axis with
 * ChartScales.getLevelRange and applyAxisRange, and some also apply a gradient over the most
 * recent window through applyExtremes before calling setOptions on the view. The axis and gradient
 * steps read only the values list in each holder, so it must stay in step with the series built
 * beside it.
 */
package app.chart

import com.highsoft.highcharts.core.HIChartView
import com.highsoft.highcharts.core.HIFunction
import com.ixlevik.air.api.model.Thresholds
import com.ixlevik.air.data.remote.models.UserSettingsKt.SOUND
import com.ixlevik.air.data.remote.models.Sensor
import com.ixlevik.air.data.remote.models.SensorType
import com.ixlevik.air.data.remote.models.UserSettings
import com.ixlevik.air.data.remote.response.GetHourDayDataResponse
import com.ixlevik.air.data.remote.response.GetMonthDataResponse
import com.ixlevik.air.ui.charts.ChartActivity
import com.ixlevik.air.ui.highchart.HighchartOptions
import java.util.Calendar
import com.highsoft.highcharts.common.HIColor
import com.highsoft.highcharts.common.hichartsclasses.HIAreasplinerange
import com.highsoft.highcharts.common.hichartsclasses.HIData
import com.highsoft.highcharts.common.hichartsclasses.HIMarker
import com.highsoft.highcharts.common.hichartsclasses.HIOptions
import com.highsoft.highcharts.common.hichartsclasses.HISeries
import com.highsoft.highcharts.common.hichartsclasses.HISpline
import com.highsoft.highcharts.common.hichartsclasses.HITooltip

/**
 * Handles chart series construction and rendering for hour, day, and month charts.
 */
abstract class ChartSeriesFactory {

    /**
     * Every function sits in the companion and the enclosing class is abstract, so callers use the
     * class name without an instance; no function here keeps state between calls.
     */
    companion object {

        /**
         * Renders an hour or day line chart. It builds options from chartList, fits the y axis to
         * valuesList and the sensor's level range, and applies the gradient over the latest
         * window; only after that does the view get the options. chartList and valuesList are
         * expected to be the pair from buildHourChartData, so index i in one matches index i in
         * the other. Both set-extremes callbacks default to empty functions.
         */
        fun fillHourChart(
            chartView: HIChartView,
            sensorType: SensorType,
            userSettings: UserSettings,
            deviceThresholds: Thresholds,
            currRange: ChartActivity.Companion.Range,
            chartList: ArrayList<Array<Number?>>,
            valuesList: ArrayList<Number?>,
            onLoad: HIFunction,
            xAxisSetExtremes: HIFunction = HIFunction { },
            yAxisSetExtremes: HIFunction = HIFunction { }
        ) {
            val hiOptions = HighchartOptions.createLineChart(
                sensorType = sensorType,
                userSettings = userSettings,
                chartList = chartList,
                onLoad = onLoad,
                xAxisSetExtremes = xAxisSetExtremes,
                yAxisSetExtremes = yAxisSetExtremes
            )
            // Apply y-axis range based on device sensor levels
            val rangePair = ChartScales.getLevelRange(sensorType, deviceThresholds, userSettings)
            ChartScales.applyAxisRange(valuesList, sensorType, userSettings, rangePair, hiOptions, considerWhole = true)

            // Number of most recent points covered by the extremes
            val range = if (currRange == ChartActivity.Companion.Range.HOUR) 180 else 168
            // The window ends at the last point and starts range points before it. With 200 points
            // on the hour range, minIndex = 200 - 1 - 180 = 19 and maxIndex = 199; the 168 used
            // for other ranges gives 31 to 199.
            applyExtremes(sensorType, deviceThresholds, userSettings, chartList.size - 1 - range, chartList.size - 1, valuesList, hiOptions)
            // setOptions comes last, so the view receives options that already carry the axis
            // range and the gradient.
            chartView.setOptions(hiOptions)
        }

        /**
         * Renders a month chart from prebuilt min/avg/max data without thresholds. The view gets
         * its options first, and the five-tick step then works on the options read back from the
         * view rather than on the local object. No gradient window is set here.
         */
        fun renderMonthChart(
            chartView: HIChartView,
            sensorType: SensorType,
            userSettings: UserSettings,
            monthChartData: ChartScales.MonthChartData,
            selectedDate: Calendar,
            onLoad: HIFunction
        ) {
            val month = HighchartOptions.createMonthChart(
                context = chartView.context,
                sensorType = sensorType,
                userSettings = userSettings,
                monthChartData = monthChartData,
                selectedDate = selectedDate,
                onLoad = onLoad
            )
            chartView.setOptions(month)
            // Ticks come from monthChartData.valuesList, which holds three values per entry, so
            // min, avg and max values all take part.
            ChartScales.applyFiveTicks(monthChartData.valuesList, sensorType, userSettings, chartView.options)
        }

        /**
         * Works like renderMonthChart, but fits the y axis to the device thresholds' level range
         * instead of five ticks. Here too the axis step runs after setOptions, on the view's
         * options, and considerWhole is true.
         */
        fun renderMonthChartWithThresholds(
            chartView: HIChartView,
            sensorType: SensorType,
            userSettings: UserSettings,
            deviceThresholds: Thresholds,
            monthChartData: ChartScales.MonthChartData,
            selectedDate: Calendar,
            onLoad: HIFunction
        ) {
            val month = HighchartOptions.createMonthChart(
                context = chartView.context,
                sensorType = sensorType,
                userSettings = userSettings,
                monthChartData = monthChartData,
                selectedDate = selectedDate,
                onLoad = onLoad
            )
            chartView.setOptions(month)
            val rangePair = ChartScales.getLevelRange(sensorType, deviceThresholds, userSettings)
            ChartScales.applyAxisRange(monthChartData.valuesList, sensorType, userSettings, rangePair, chartView.options, considerWhole = true)
        }

        /**
         * Renders the month chart with a movable extreme. The options come from createExtremeChart
         * with currentExtreme and the x-axis callback. The axis is fitted to the level range, and
         * the gradient is applied over the month's window before the options reach the view.
         */
        fun renderMonthChartWithExtreme(
            chartView: HIChartView,
            sensorType: SensorType,
            userSettings: UserSettings,
            deviceThresholds: Thresholds,
            monthChartData: ChartScales.MonthChartData,
            currentExtreme: Pair<Double, Double>,
            selectedDate: Calendar,
            onLoad: HIFunction,
            xAxisSetExtremes: HIFunction
        ) {
            val hiOptions = HighchartOptions.createExtremeChart(
                context = chartView.context,
                sensorType = sensorType,
                userSettings = userSettings,
                monthChartData = monthChartData,
                currentExtreme = currentExtreme,
                onLoad = onLoad,
                xAxisSetExtremes = xAxisSetExtremes
            )
            val rangePair = ChartScales.getLevelRange(sensorType, deviceThresholds, userSettings)
            ChartScales.applyAxisRange(monthChartData.valuesList, sensorType, userSettings, rangePair, hiOptions, considerWhole = true)
            // Three values (min, avg, max) per day of the selected month
            val range = selectedDate.getActualMaximum(Calendar.DATE) * 3
            // With 120 values and a 30-day month, range = 90, so minIndex = 120 - 1 - 90 = 29 and
            // maxIndex = 119. Both are indexes into the flat valuesList, not day numbers.
            applyExtremes(sensorType, deviceThresholds, userSettings, monthChartData.valuesList.size - 1 - range, monthChartData.valuesList.size - 1, monthChartData.valuesList, hiOptions)
            chartView.setOptions(hiOptions)
        }

        /**
         * Fits the y axis of options the caller already holds, without touching a view or applying
         * a gradient. considerWhole defaults to false, while the render functions above pass true.
         * thresholds is nullable in the signature but is forced with !!, so callers must pass a
         * non-null value or a NullPointerException is thrown.
         */
        fun fillValuesSeries(
            valuesList: ArrayList<Number?>,
            sensorType: SensorType,
            userSettings: UserSettings,
            thresholds: Thresholds?,
            hiOptions: HIOptions,
            considerWhole: Boolean = false
        ) {
            val rangePair = ChartScales.getLevelRange(sensorType, thresholds!!, userSettings)
            ChartScales.applyAxisRange(valuesList, sensorType, userSettings, rangePair, hiOptions, considerWhole)
        }

        /**
         * Passes its arguments on to ChartScales.applyGradient in a different order. minIndex and
         * maxIndex index valuesList, and the result is written into hiOptions; the callers in this
         * class run it before setOptions.
         */
        fun applyExtremes(
            sensorType: SensorType,
            thresholds: Thresholds?,
            userSettings: UserSettings,
            minIndex: Int,
            maxIndex: Int,
            valuesList: ArrayList<Number?>,
            hiOptions: HIOptions
        ) {
            ChartScales.applyGradient(sensorType, thresholds, minIndex, maxIndex, valuesList, hiOptions, userSettings)
        }

        /**
         * Maps each record to one y value picked by the sensor key string. It returns two parallel
         * lists: valuesList holds the y values and chartList holds [timestamp, value] pairs in the
         * same order. A null record still adds a null value and a [null, null] pair, so both lists
         * keep exactly one entry per input record and stay aligned with data.
         */
        fun buildHourChartData(
            data: List<GetHourDayDataResponse.HourDayApiData?>,
            sensor: String,
            userSettings: UserSettings
        ): ChartScales.HourDayChartData {
            val chartList = ArrayList<Array<Number?>>()
            val valuesList = ArrayList<Number?>()
            // Keys must match exactly. A key not listed yields 0 rather than null, so an unknown
            // key still plots a value derived from 0 by the conversion step below.
            data.forEach { hd ->
                var value: Number? = if (hd != null) when (sensor) {
                    "virusScore" -> hd.virusScore
                    "pressure" -> hd.pressure
                    "oxygen" -> hd.oxygen
                    "co" -> hd.co
                    "no" -> hd.no
                    "co2" -> hd.co2
                    "h2s" -> hd.h2s
                    "nh3" -> hd.nh3
                    "no2" -> hd.no2
                    "pm1" -> hd.pm1
                    "pm4" -> hd.pm4
                    "so2" -> hd.so2
                    "voc" -> hd.voc
                    "ch2o" -> hd.ch2o
                    "dust" -> hd.dust
                    "pm10" -> hd.pm10
                    "temp" -> hd.temp
                    "light" -> hd.light
                    "ozone" -> hd.ozone
                    "sound" -> hd.sound
                    "humidity" -> hd.humidity
                    else -> 0
                } else null
                val timestamp = hd?.timestamp
                // value?.run skips conversion for null, so missing readings stay null. Sound in
                // the default unit becomes a tier value. Everything else, including sound in
                // another unit, goes through userSettings.getFormattedValue and is read back with
                // toFloat, so the plotted number is whatever the user-unit formatting produces.
                value = value?.run {
                    if (sensor == "sound" && userSettings.getSensorUnit("sound") == SOUND.defaultUnit)
                        Sensor.getTierValue(this.toFloat())
                    else userSettings.getFormattedValue(sensor, this.toFloat()).toFloat()
                }
                // The same value goes into both lists: the render functions pass valuesList to the
                // axis and gradient steps, and chartList supplies the plotted points.
                valuesList.add(value)
                chartList.add(arrayOf(timestamp, value))
            }
            return ChartScales.HourDayChartData(chartList, valuesList)
        }

        /**
         * Builds month chart data where each entry is placed at its index.
         */
        fun buildMonthChartData(
            data: List<GetMonthDataResponse.MonthApiData?>,
            sensorType: SensorType,
            deviceThresholds: Thresholds,
            userSettings: UserSettings
        ): ChartScales.MonthChartData {
            // Min and max splines get width 2 and, through the true flag passed to buildSeries
            // below, visible circle markers. The avg spline is dashed, width 1, with markers off.
            // All three use the same hex color, and each point's own color comes from its level
            // style.
            val minChartSeries = HISpline().apply {
                this.setName("Min")
                this.setData(ArrayList<Any>())
                this.setLineWidth(2.0)
                this.setColor(HIColor.initWithHexValue("373737"))
            }
            val avgChartSeries = HISpline().apply {
                this.setName("Avg")
                this.setData(ArrayList<Any>())
                this.setDashStyle("Dash")
                this.setLineWidth(1.0)
                this.setMarker(HIMarker())
                this.getMarker().setEnabled(false)
                this.setColor(HIColor.initWithHexValue("373737"))
            }
            val maxChartSeries = HISpline().apply {
                this.setName("Max")
                this.setData(ArrayList<Any>())
                this.setLineWidth(2.0)
                this.setColor(HIColor.initWithHexValue("373737"))
            }
            // The area range fills between min and max for each entry. Its name is empty and its
            // tooltip is disabled, so it adds nothing when hovering.
            val rangeSeries = HIAreasplinerange().apply {
                this.setData(ArrayList<Any>())
                this.setMarker(HIMarker())
                this.getMarker().setEnabled(false)
                this.setName("")
                this.setTooltip(HITooltip())
                this.getTooltip().setEnabled(false)
            }

            val valuesList = ArrayList<Number?>()

            // One entry per index. A null record yields three nulls, which still take their slots,
            // so each x index equals the record's position in data.
            data.forEachIndexed { index, mad ->
                val entry = if (mad != null) when (sensorType) {
                    // This when is used as an expression and has no else, so it must cover every
                    // SensorType; a new enum constant stops compilation until it gets a branch
                    // here.
                    SensorType.TEMP -> Triple(mad.temp.min, mad.temp.avg, mad.temp.max)
                    SensorType.DUST -> Triple(mad.dust.min, mad.dust.avg, mad.dust.max)
                    SensorType.HUMIDITY -> Triple(mad.humidity.min, mad.humidity.avg, mad.humidity.max)
                    SensorType.PRESSURE -> Triple(mad.pressure.min, mad.pressure.avg, mad.pressure.max)
                    SensorType.VOC -> Triple(mad.voc.min, mad.voc.avg, mad.voc.max)
                    SensorType.CO2 -> Triple(mad.co2.min, mad.co2.avg, mad.co2.max)
                    SensorType.CO -> Triple(mad.co.min, mad.co.avg, mad.co.max)
                    SensorType.OZONE -> Triple(mad.ozone.min, mad.ozone.avg, mad.ozone.max)
                    SensorType.NO2 -> Triple(mad.no2.min, mad.no2.avg, mad.no2.max)
                    SensorType.PM1 -> Triple(mad.pm1.min, mad.pm1.avg, mad.pm1.max)
                    SensorType.PM4 -> Triple(mad.pm4.min, mad.pm4.avg, mad.pm4.max)
                    SensorType.PM10 -> Triple(mad.pm10.min, mad.pm10.avg, mad.pm10.max)
                    SensorType.CH2O -> Triple(mad.ch2o.min, mad.ch2o.avg, mad.ch2o.max)
                    SensorType.LIGHT -> Triple(mad.light.min, mad.light.avg, mad.light.max)
                    // Sound becomes a tier only when the user's unit is the default one. Otherwise
                    // the raw min/avg/max are kept.
                    SensorType.SOUND -> if (userSettings.getSensorUnit("sound") == SOUND.defaultUnit)
                        Triple(
                            Sensor.getTierValue(mad.sound.min),
                            Sensor.getTierValue(mad.sound.avg),
                            Sensor.getTierValue(mad.sound.max)
                        )
                    else {
                        Triple(mad.sound.min, mad.sound.avg, mad.sound.max)
                    }
                    SensorType.NH3 -> Triple(mad.nh3.min, mad.nh3.avg, mad.nh3.max)
                    SensorType.H2S -> Triple(mad.h2s.min, mad.h2s.avg, mad.h2s.max)
                    SensorType.NO -> Triple(mad.no.min, mad.no.avg, mad.no.max)
                    SensorType.SO2 -> Triple(mad.so2.min, mad.so2.avg, mad.so2.max)
                    SensorType.OXYGEN -> Triple(mad.oxygen.min, mad.oxygen.avg, mad.oxygen.max)
                } else Triple(null, null, null)

                // valuesList is flat: entry k fills indexes 3k, 3k+1 and 3k+2 as min, avg and max.
                // That is why renderMonthChartWithExtreme multiplies the number of days by 3.
                valuesList.add(entry.first)
                valuesList.add(entry.second)
                valuesList.add(entry.third)

                // The trailing true turns on markers for min and max, while avg keeps the default
                // false. For index 4 with a min of 18.5, the min point becomes x = 4, y = 18.5,
                // colored by the level style of 18.5.
                val minPoint = buildSeries(minChartSeries, index, entry.first, sensorType, deviceThresholds, userSettings, true)
                val avgPoint = buildSeries(avgChartSeries, index, entry.second, sensorType, deviceThresholds, userSettings)
                val maxPoint = buildSeries(maxChartSeries, index, entry.third, sensorType, deviceThresholds, userSettings, true)

                minChartSeries.getData().add(minPoint)
                avgChartSeries.getData().add(avgPoint)
                maxChartSeries.getData().add(maxPoint)
                // Each range point is [x, low, high] = [index, min, max], with nulls passed
                // through unchanged.
                rangeSeries.getData().add(
                    arrayOf<Number?>(index, entry.first, entry.third)
                )
            }

            return ChartScales.MonthChartData(
                minSpline = minChartSeries,
                avgSpline = avgChartSeries,
                maxSpline = maxChartSeries,
                areaSplineRange = rangeSeries,
                valuesList = valuesList
            )
        }

        /**
         * Builds month chart data where each entry is placed at its own timestamp instead of its index.
         */
        fun buildMonthChartDataWithTimestamps(
            data: List<GetMonthDataResponse.MonthApiDataWithTimestamp?>,
            sensorType: SensorType,
            deviceThresholds: Thresholds,
            userSettings: UserSettings
        ): ChartScales.MonthChartData {
            val minChartSeries = HISpline().apply {
                this.setName("Min")
                this.setData(ArrayList<Any>())
                this.setLineWidth(2.0)
                this.setColor(HIColor.initWithHexValue("373737"))
            }
            val avgChartSeries = HISpline().apply {
                this.setName("Avg")
                this.setData(ArrayList<Any>())
                this.setDashStyle("Dash")
                this.setLineWidth(1.0)
                this.setMarker(HIMarker())
                this.getMarker().setEnabled(false)
                this.setColor(HIColor.initWithHexValue("373737"))
            }
            val maxChartSeries = HISpline().apply {
                this.setName("Max")
                this.setData(ArrayList<Any>())
                this.setLineWidth(2.0)
                this.setColor(HIColor.initWithHexValue("373737"))
            }
            val rangeSeries = HIAreasplinerange().apply {
                this.setData(ArrayList<Any>())
                this.setMarker(HIMarker())
                this.getMarker().setEnabled(false)
                this.setName("")
                this.setTooltip(HITooltip())
                this.getTooltip().setEnabled(false)
            }

            val valuesList = ArrayList<Number?>()

            // The index is ignored because each point's x comes from its record's timestamp.
            data.forEachIndexed { _, dataPoint ->
                if (dataPoint == null) return@forEachIndexed
                val mad = dataPoint?.data
                // As in buildMonthChartData, the when has no else, so every SensorType needs its
                // own branch.
                val entry = if (mad != null) when (sensorType) {
                    SensorType.TEMP -> Triple(mad.temp.min, mad.temp.avg, mad.temp.max)
                    SensorType.DUST -> Triple(mad.dust.min, mad.dust.avg, mad.dust.max)
                    SensorType.HUMIDITY -> Triple(mad.humidity.min, mad.humidity.avg, mad.humidity.max)
                    SensorType.PRESSURE -> Triple(mad.pressure.min, mad.pressure.avg, mad.pressure.max)
                    SensorType.VOC -> Triple(mad.voc.min, mad.voc.avg, mad.voc.max)
                    SensorType.CO2 -> Triple(mad.co2.min, mad.co2.avg, mad.co2.max)
                    SensorType.CO -> Triple(mad.co.min, mad.co.avg, mad.co.max)
                    SensorType.OZONE -> Triple(mad.ozone.min, mad.ozone.avg, mad.ozone.max)
                    SensorType.NO2 -> Triple(mad.no2.min, mad.no2.avg, mad.no2.max)
                    SensorType.PM1 -> Triple(mad.pm1.min, mad.pm1.avg, mad.pm1.max)
                    SensorType.PM4 -> Triple(mad.pm4.min, mad.pm4.avg, mad.pm4.max)
                    SensorType.PM10 -> Triple(mad.pm10.min, mad.pm10.avg, mad.pm10.max)
                    SensorType.CH2O -> Triple(mad.ch2o.min, mad.ch2o.avg, mad.ch2o.max)
                    SensorType.LIGHT -> Triple(mad.light.min, mad.light.avg, mad.light.max)
                    // Sound becomes a tier only when the user's unit is the default one. Otherwise
                    // the raw min/avg/max are kept, as in buildMonthChartData.
                    SensorType.SOUND -> if (userSettings.getSensorUnit("sound") == SOUND.defaultUnit)
                        Triple(
                            Sensor.getTierValue(mad.sound.min),
                            Sensor.getTierValue(mad.sound.avg),
                            Sensor.getTierValue(mad.sound.max)
                        )
                    else {
                        Triple(mad.sound.min, mad.sound.avg, mad.sound.max)
                    }

                    SensorType.NH3 -> Triple(mad.nh3.min, mad.nh3.avg, mad.nh3.max)
                    SensorType.H2S -> Triple(mad.h2s.min, mad.h2s.avg, mad.h2s.max)
                    SensorType.NO -> Triple(mad.no.min, mad.no.avg, mad.no.max)
                    SensorType.SO2 -> Triple(mad.so2.min, mad.so2.avg, mad.so2.max)
                    SensorType.OXYGEN -> Triple(mad.oxygen.min, mad.oxygen.avg, mad.oxygen.max)
                } else Triple(null, null, null)

                // Skipped records add nothing here, so unlike buildMonthChartData, a position in
                // valuesList no longer maps to a position in data. With a null at data[1], record
                // data[2] fills indexes 3 to 5.
                valuesList.add(entry.first)
                valuesList.add(entry.second)
                valuesList.add(entry.third)

                // A null element of data is skipped above, as it has no timestamp. The null branch
                // of the when above covers an element that is present but whose data is null.
                val minPoint = buildTimedSeries(minChartSeries, dataPoint.timestamp, entry.first, sensorType, deviceThresholds, userSettings, true)
                val avgPoint = buildTimedSeries(avgChartSeries, dataPoint.timestamp, entry.second, sensorType, deviceThresholds, userSettings, false)
                val maxPoint = buildTimedSeries(maxChartSeries, dataPoint.timestamp, entry.third, sensorType, deviceThresholds, userSettings, true)

                minChartSeries.getData().add(minPoint)
                avgChartSeries.getData().add(avgPoint)
                maxChartSeries.getData().add(maxPoint)
                // Range points use the timestamp as x, like the splines, so all four series share
                // the same x values.
                rangeSeries.getData().add(
                    arrayOf<Number?>(dataPoint.timestamp, entry.first, entry.third)
                )
            }

            return ChartScales.MonthChartData(
                minSpline = minChartSeries,
                avgSpline = avgChartSeries,
                maxSpline = maxChartSeries,
                areaSplineRange = rangeSeries,
                valuesList = valuesList
            )
        }

        /**
         * Builds one chart point at x = timestamp, with the same marker and color rules as
         * buildSeries. Unlike buildSeries it is public; buildMonthChartDataWithTimestamps calls it
         * with each record's timestamp.
         */
        fun buildTimedSeries(
            series: HISeries,
            timestamp: Long,
            value: Number?,
            sensorType: SensorType,
            thresholds: Thresholds?,
            userSettings: UserSettings,
            showMarker: Boolean = false
        ): HIData {
            val point = HIData().apply {
                this.setMarker(HIMarker())
                // A shown marker is a circle of radius 4; otherwise the point's marker is
                // disabled.
                if (showMarker) {
                    this.getMarker().setRadius(4)
                    this.getMarker().setEnabled(true)
                    this.getMarker().setSymbol("circle")
                } else {
                    this.getMarker().setEnabled(false)
                }
            }
            // Each call replaces the series marker with this point's marker and turns connectNulls
            // off. The series therefore keeps the marker of the last point built, and null y
            // values leave gaps in the line.
            series.setMarker(point.getMarker())
            series.setConnectNulls(false)

            point.setX(timestamp)
            // A null value gets a null y and no color, because there is no value to look up a
            // level for. Otherwise the color comes from ChartScales.getLevelStyle for the value as
            // a Float under the given thresholds.
            if (value == null) {
                point.setY(null)
            } else {
                point.setY(value)
                val levelStyle = ChartScales.getLevelStyle(sensorType, thresholds, value.toFloat(), userSettings)
                point.setColor(levelStyle)
            }
            return point
        }

        /**
         * Index-based twin of buildTimedSeries: x is the entry index i instead of a timestamp. The
         * marker, connectNulls and level-color steps are the same, so a change to one should be
         * mirrored in the other.
         */
        private fun buildSeries(
            series: HISeries,
            i: Int,
            number: Number?,
            sensorType: SensorType,
            thresholds: Thresholds?,
            userSettings: UserSettings,
            showMarker: Boolean = false
        ): HIData {
            val point = HIData().apply {
                this.setMarker(HIMarker())
                if (showMarker) {
                    this.getMarker().setRadius(4)
                    this.getMarker().setEnabled(true)
                    this.getMarker().setSymbol("circle")
                } else {
                    this.getMarker().setEnabled(false)
                }
            }
            series.setMarker(point.getMarker())
            series.setConnectNulls(false)

            // x is the record's position in the input list, so the first record sits at 0 and the
            // points come one apart.
            point.setX(i)
            if (number == null) {
                point.setY(null)
            } else {
                point.setY(number)
                val levelStyle = ChartScales.getLevelStyle(sensorType, thresholds, number.toFloat(), userSettings)
                point.setColor(levelStyle)
            }
            return point
        }
    }
}
