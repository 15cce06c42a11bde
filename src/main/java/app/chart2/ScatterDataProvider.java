package app.chart2;

import n6.m_2;

/**
 * Adds only the scatter data accessor to the shared provider contract.
 */
public interface ScatterDataProvider extends ChartDataProvider{

    /**
     * Returns the ScatterData object that the provider holds.
     */
    m_2 getScatterData();
}
