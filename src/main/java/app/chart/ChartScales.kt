package app.chart

import com.highsoft.highcharts.common.HIColor
import com.highsoft.highcharts.common.hichartsclasses.HIAreasplinerange
import com.highsoft.highcharts.common.hichartsclasses.HIOptions
import com.highsoft.highcharts.common.hichartsclasses.HISpline
import com.ixlevik.air.api.model.Thresholds
import com.ixlevik.air.data.remote.models.SensorColor
import com.ixlevik.air.data.remote.models.SensorType
import com.ixlevik.air.data.remote.models.UserSettings

object ChartScales {

    enum class ChartType {
        AREASPLINE,
        PIE,
        AREASPLINERANGE
    }

    /**
     * Hour and day chart points ([timestamp, value]) with the plain values, index-aligned.
     */
    class HourDayChartData(
        val chartList: ArrayList<Array<Number?>>,
        val valuesList: ArrayList<Number?>
    )

    /**
     * Month chart series: min, average and max splines and the min-max range area.
     */
    class MonthChartData(
        val minSpline: HISpline,
        val avgSpline: HISpline,
        val maxSpline: HISpline,
        val areaSplineRange: HIAreasplinerange,
        val valuesList: ArrayList<Number?>
    )

    /** The sensor's outer thresholds (aMin..aMax), the span its levels cover; 0..0 without thresholds. */
    fun getLevelRange(type: SensorType, thresholds: Thresholds, settings: UserSettings): Pair<Float, Float> {
        val data = thresholds.getThresholdData(type) ?: return Pair(0f, 0f)
        return Pair(data.getaMin(), data.getaMax())
    }

    /**
     * Sets the y axis from the lowest to the highest value; with considerWhole the axis also
     * spans the level range.
     */
    fun applyAxisRange(
        values: ArrayList<Number?>, type: SensorType, settings: UserSettings, range: Pair<Float, Float>,
        options: HIOptions, considerWhole: Boolean
    ) {
        val present = values.filterNotNull().map { it.toFloat() }
        var min = present.minOrNull() ?: range.first
        var max = present.maxOrNull() ?: range.second
        if (considerWhole) {
            min = minOf(min, range.first)
            max = maxOf(max, range.second)
        }
        options.getYAxis()?.firstOrNull()?.let {
            it.setMin(min)
            it.setMax(max)
        }
    }

    /** Five evenly spaced ticks from the lowest to the highest value. */
    fun applyFiveTicks(values: ArrayList<Number?>, type: SensorType, settings: UserSettings, options: HIOptions) {
        val present = values.filterNotNull().map { it.toFloat() }
        if (present.isEmpty()) return
        val min = present.minOrNull()!!
        val step = (present.maxOrNull()!! - min) / 4
        options.getYAxis()?.firstOrNull()?.setTickPositions(ArrayList<Number>((0..4).map { min + it * step }))
    }

    /** The y axis between the values at minIndex and maxIndex. */
    fun applyGradient(
        type: SensorType, thresholds: Thresholds?, minIndex: Int, maxIndex: Int, values: ArrayList<Number?>,
        options: HIOptions, settings: UserSettings
    ) {
        val min = values.getOrNull(minIndex) ?: return
        val max = values.getOrNull(maxIndex) ?: return
        options.getYAxis()?.firstOrNull()?.let {
            it.setMin(min)
            it.setMax(max)
        }
    }

    /** The colour of the level a value falls in (green, yellow, red), as the sensor cards show it. */
    fun getLevelStyle(type: SensorType, thresholds: Thresholds?, value: Float, settings: UserSettings): HIColor {
        val data = thresholds?.getThresholdData(type)
        val color = data?.getLevel(type, value)?.getColor(type) ?: SensorColor.GREEN
        return when (color) {
            SensorColor.YELLOW -> HIColor.initWithRGBA(225, 177, 26, 1.0)
            SensorColor.RED -> HIColor.initWithRGBA(220, 60, 42, 1.0)
            else -> HIColor.initWithRGBA(86, 213, 93, 1.0)
        }
    }
}
