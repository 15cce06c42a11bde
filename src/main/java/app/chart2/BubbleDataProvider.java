package app.chart2;

import com.github.mikephil.charting.data.BubbleData;

/**
 * Adds only the bubble data accessor to the shared provider contract.
 */
public interface BubbleDataProvider extends ChartDataProvider{

    /**
     * Returns the BubbleData object that the provider holds.
     */
    BubbleData getBubbleData();
}
