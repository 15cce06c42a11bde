package app.chart2;

import n6.a_2;

/**
 * Adds only the bar data accessor to the shared provider contract.
 */
public interface BarDataProvider extends ChartDataProvider{

    /**
     * Returns the BarData object that the provider holds.
     */
    a_2 getBarData();
}
