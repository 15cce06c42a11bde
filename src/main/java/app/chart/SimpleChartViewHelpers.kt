package app.chart

import com.highsoft.highcharts.core.HIChartView
import com.highsoft.highcharts.core.HIFunction
import com.ixlevik.air.ui.highchart.HighchartOptions

abstract class SimpleChartViewHelpers {

    companion object {
        fun setOptions(
            chartView: HIChartView,
            loadEvent: HIFunction? = null,
        ) {
            // Replaces the chart's whole options with a pie chart that has no series, start angle
            // or plot bands passed in; loadEvent is the chart's load handler.
            chartView.options = HighchartOptions.createPieChart(
                pointFormatter = loadEvent,
            )
        }
    }

}
