package app.chart2;

import n6.f_2;

/**
 * Adds only the candle data accessor to the shared provider contract.
 */
public interface CandleDataProvider extends ChartDataProvider{

    /**
     * Returns the CandleData object that the provider represents.
     */
    f_2 getCandleData();
}
