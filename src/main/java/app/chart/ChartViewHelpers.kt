package app.chart

import app.chart.model.ChartSeries
import app.chart.model.ChartTitle
import com.highsoft.highcharts.core.HIChartView
import com.highsoft.highcharts.core.d_2
import com.ixlevik.air.ui.highchart.HighchartOptions

/**
 * Holds no state; callers use the companion function and never create an instance.
 */
abstract class ChartViewHelpers {

    companion object {
        fun setOptions(
            chartView: HIChartView,
            options: d_2? = null,
            tooltip: d_2? = null,
            title: ChartTitle? = null,
            aqChartSeries: ChartSeries? = null,
            yDelta: d_2? = null,
            plotBands: d_2? = null,
        ) {
            // Replaces the chart view's whole options object on each call, always as a pie chart
            // starting at 180 degrees; unset arguments go through as null.
            chartView.options = HighchartOptions.builder.createPieChart(
                options = options,
                tooltip = tooltip,
                title = title,
                chartSeries = aqChartSeries,
                startAngle = 180,
                yAxis = yDelta,
                plotBands = plotBands
            )
        }
    }

}
