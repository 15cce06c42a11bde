package app.chart2;

import com.github.mikephil.charting.data.BarData;

/**
 * Adds only the bar data accessor to the shared provider contract.
 */
public interface BarDataProvider extends ChartDataProvider{

    /**
     * Returns the BarData object that the provider holds.
     */
    BarData getBarData();
}
