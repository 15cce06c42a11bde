// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, JitPack), which no registry here
// serves; pie path only. Written from the project's calls only (ui/buildings/BuildingAdapter.kt and the
// *Binding classes that hold a PieChart), not from the library's source.
package com.github.mikephil.charting.components;

/** The description text drawn at the chart's bottom right while enabled. */
public class Description extends ComponentBase {
    public String getText() {
        return "Description Label";
    }
}
