package app.chart2;

import com.github.mikephil.charting.data.CombinedData;

/**
 * Inherits every per-type accessor, so one implementation must answer for all five data kinds.
 */
public interface CombinedDataProvider extends LineDataProvider,BarDataProvider,BubbleDataProvider,CandleDataProvider,ScatterDataProvider{

    /**
     * Returns the CombinedData object this provider represents.
     */
    CombinedData getCombinedData();
}
