package app.chart2;

import n6.h_2;

/**
 * Inherits every per-type accessor, so one implementation must answer for all five data kinds.
 */
public interface CombinedDataProvider extends LineDataProvider,BarDataProvider,BubbleDataProvider,CandleDataProvider,ScatterDataProvider{

    /**
     * Returns the CombinedData object this provider represents.
     */
    h_2 getCombinedData();
}
