package app.chart2;

import com.github.mikephil.charting.data.ChartData;

/**
 * Root provider contract: data access plus the drawing and highlighting limits every chart
 * provider shares.
 */
public interface BaseDataProvider {

    /**
     * Returns the ChartData object that this provider holds
     */
    ChartData getData();

    /**
     * Maximum number of entries that should be drawn as values for a single set.
     */
    int getMaxVisibleCount();

    /**
     * Returns the maximum distance used for highlighting.
     */
    float getMaxHighlightDistance();
}
