package app.chart2;

import n6.j_2;

/**
 * Adds only the line data accessor to the shared provider contract.
 */
public interface LineDataProvider extends ChartDataProvider{

    /**
     * Returns the LineData object the provider has access to.
     */
    j_2 getLineData();
}
