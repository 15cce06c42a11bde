// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, JitPack), which no registry here
// serves; pie path only. Written from the project's calls only (ui/buildings/BuildingAdapter.kt and the
// *Binding classes that hold a PieChart), not from the library's source.
package com.github.mikephil.charting.highlight;

/** A highlighted slice: x is the slice index. */
public class Highlight {
    private final float x;
    private final int dataSetIndex;

    public Highlight(float x, int dataSetIndex) {
        this.x = x;
        this.dataSetIndex = dataSetIndex;
    }

    public float getX() {
        return x;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }
}
