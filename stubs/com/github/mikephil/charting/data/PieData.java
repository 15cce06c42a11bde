// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, JitPack), which no registry here
// serves; pie path only. Written from the project's calls only (ui/buildings/BuildingAdapter.kt and the
// *Binding classes that hold a PieChart), not from the library's source.
package com.github.mikephil.charting.data;

/** The data of a PieChart: one data set. */
public class PieData {
    private final PieDataSet dataSet;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    /** Turns value labels on or off for the data set. */
    public void setDrawValues(boolean enabled) {
        if (dataSet != null) dataSet.setDrawValues(enabled);
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    /** Sum of all slice values. */
    public float getYValueSum() {
        float sum = 0f;
        if (dataSet == null) return sum;
        for (int i = 0; i < dataSet.getEntryCount(); i++) sum += dataSet.getEntryForIndex(i).getValue();
        return sum;
    }
}
