// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, JitPack), which no registry here
// serves; pie path only. Written from the project's calls only (ui/buildings/BuildingAdapter.kt and the
// *Binding classes that hold a PieChart), not from the library's source.
package com.github.mikephil.charting.components;

/** The legend (one colour box per slice) drawn at the chart's bottom left while enabled. */
public class Legend extends ComponentBase {
}
