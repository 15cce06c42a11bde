package app.chart2;

import n6.e_2;

/**
 * Adds only the bubble data accessor to the shared provider contract.
 */
public interface BubbleDataProvider extends ChartDataProvider{

    /**
     * Returns the BubbleData object that the provider holds.
     */
    e_2 getBubbleData();
}
