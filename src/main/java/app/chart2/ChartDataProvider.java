package app.chart2;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.utils.Transformer;

/**
 * Base interface of the providers that hold chart data.
 */
public interface ChartDataProvider extends BaseDataProvider {

    /**
     * Returns the data the chart currently represents.
     */
    BarLineScatterCandleBubbleData getChartData();

    /**
     * Returns the highlighter for the given axis.
     */
    Transformer getHighlighter(YAxis.AxisDependency axis);
}
