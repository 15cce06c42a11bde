package app.chart2;

import m6.h_2;
import n6.b_2;
import u6.f_2;

/**
 * Base interface of the providers that hold chart data.
 */
public interface ChartDataProvider extends BaseDataProvider {

    /**
     * Returns the data the chart currently represents.
     */
    b_2 getChartData();

    /**
     * Returns the highlighter for the given axis.
     */
    f_2 getHighlighter(h_2.a_2 axis);
}
