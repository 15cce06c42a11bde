package app.chart2;

import com.github.mikephil.charting.data.CandleData;

/**
 * Adds only the candle data accessor to the shared provider contract.
 */
public interface CandleDataProvider extends ChartDataProvider{

    /**
     * Returns the CandleData object that the provider represents.
     */
    CandleData getCandleData();
}
