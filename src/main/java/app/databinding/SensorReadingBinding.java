/*
 * Groups four included layouts and two plain views for a reading display: a stat tile, an info
 * item and two chart-tab bindings, with a divider and a spacer. Each include is held as its own
 * binding object. A subclass supplies them all to the protected constructor, which calls
 * ViewDataBinding and then stores each one in a final field.
 */
package app.databinding;

import android.view.View;

public abstract class SensorReadingBinding extends androidx.databinding.ViewDataBinding {
    public final StatTileBinding itemMetric;

    public final ItemInfoBinding itemLegend;

    /**
     * This and itemValueSecondary are two separate instances of the same included layout; each
     * keeps its own state.
     */
    public final ChartTabsBinding itemValue;

    public final android.view.View viewDivider;

    public final ChartTabsBinding itemValueSecondary;

    public final android.view.View viewSpacer;

    /**
     * The parameter order is fixed; each argument is stored once in the final field of the same
     * name.
     */
    protected SensorReadingBinding(
        Object _bindingComponent,
        View _root,
        int _localFieldCount,
        StatTileBinding itemMetric,
        ItemInfoBinding itemLegend,
        ChartTabsBinding itemValue,
        android.view.View viewDivider,
        ChartTabsBinding itemValueSecondary,
        android.view.View viewSpacer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemMetric = itemMetric;
        this.itemLegend = itemLegend;
        this.itemValue = itemValue;
        this.viewDivider = viewDivider;
        this.itemValueSecondary = itemValueSecondary;
        this.viewSpacer = viewSpacer;
    }
}
