/*
 * Assigns a pie chart configuration to a Highcharts chart view through a companion-object
 * function, so callers need no instance of the abstract class.
 */
package app.chart

import com.highsoft.highcharts.common.hichartsclasses.HISeries
import com.highsoft.highcharts.common.hichartsclasses.HITitle
import com.highsoft.highcharts.core.HIChartView
import com.highsoft.highcharts.core.HIFunction
import com.ixlevik.air.ui.highchart.HighchartOptions

abstract class ChartViewHelpers {

    companion object {
        fun setOptions(
            chartView: HIChartView,
            options: HIFunction? = null,
            tooltip: HIFunction? = null,
            title: HITitle? = null,
            aqChartSeries: HISeries? = null,
            yDelta: HIFunction? = null,
            plotBands: HIFunction? = null,
        ) {
            // The whole options object is replaced; options feeds the point formatter, yDelta the
            // point-select formatter and plotBands the selected-point style, and initialIndex is
            // always 180.
            chartView.options = HighchartOptions.createPieChart(
                pointFormatter = options,
                customTooltipFormatter = tooltip,
                chartTitle = title,
                chartSeries = aqChartSeries,
                initialIndex = 180,
                pointSelectFormatter = yDelta,
                selectedPointStyleFormatter = plotBands
            )
        }
    }

}
