package app.chart

import app.chart.model.ChartTitle
import com.highsoft.highcharts.core.HIChartView
import com.highsoft.highcharts.core.d_2
import com.ixlevik.air.ui.highchart.HighchartOptions

abstract class SimpleChartViewHelpers {

    companion object {
        fun setOptions(
            chartView: HIChartView,
            options: d_2? = null,
            tooltip: d_2? = null,
            title: ChartTitle? = null,
            yDelta: d_2? = null,
        ) {
            // Replaces the chart's whole options with a pie chart that has no series, start angle
            // or plot bands passed in.
            chartView.options = HighchartOptions.builder.createPieChart(
                options = options,
                tooltip = tooltip,
                title = title,
                yAxis = yDelta,
            )
        }
    }

}
