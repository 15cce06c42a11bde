// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, JitPack), which no registry here
// serves. The data-provider interfaces of app/chart2 name this type and call none of its members.
package com.github.mikephil.charting.data;

/** The data of a bubble chart. */
public class BubbleData extends BarLineScatterCandleBubbleData {
}
