// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, JitPack), which no registry here
// serves. The data-provider interfaces of app/chart2 name this type and call none of its members.
package com.github.mikephil.charting.components;

/** A y axis of a chart. */
public class YAxis {

    /** The side of the chart that an axis stands on. */
    public enum AxisDependency {
        LEFT, RIGHT
    }
}
