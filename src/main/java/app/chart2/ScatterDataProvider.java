package app.chart2;

import com.github.mikephil.charting.data.ScatterData;

/**
 * Adds only the scatter data accessor to the shared provider contract.
 */
public interface ScatterDataProvider extends ChartDataProvider{

    /**
     * Returns the ScatterData object that the provider holds.
     */
    ScatterData getScatterData();
}
