package app.chart

import com.highsoft.highcharts.common.hichartsclasses.HITitle
import com.highsoft.highcharts.core.HIChartView
import com.highsoft.highcharts.core.HIFunction
import com.ixlevik.air.ui.highchart.HighchartOptions

abstract class SimpleChartViewHelpers {

    companion object {
        fun setOptions(
            chartView: HIChartView,
            options: HIFunction? = null,
            tooltip: HIFunction? = null,
            title: HITitle? = null,
            yDelta: HIFunction? = null,
        ) {
            // Replaces the chart's whole options with a pie chart that has no series, start angle
            // or plot bands passed in.
            chartView.options = HighchartOptions.createPieChart(
                pointFormatter = options,
                customTooltipFormatter = tooltip,
                chartTitle = title,
                pointSelectFormatter = yDelta,
            )
        }
    }

}
