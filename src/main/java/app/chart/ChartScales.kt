package app.chart

import com.highsoft.highcharts.common.hichartsclasses.HIAreasplinerange
import com.highsoft.highcharts.common.hichartsclasses.HISpline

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
}
