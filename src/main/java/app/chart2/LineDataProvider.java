package app.chart2;

import com.github.mikephil.charting.data.LineData;

/**
 * Adds only the line data accessor to the shared provider contract.
 */
public interface LineDataProvider extends ChartDataProvider{

    /**
     * Returns the LineData object the provider has access to.
     */
    LineData getLineData();
}
