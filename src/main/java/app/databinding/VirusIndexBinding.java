/*
 * Declares the abstract base of a virus-index binding. It exposes two included bindings, the
 * layout containers and one range view, one label and, for all but the hazardous level, one value
 * view per level, as final public fields. The constructor forwards the library arguments and
 * assigns every reference exactly as passed.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.andrognito.kerningview.KerningTextView;
import com.ixlevik.air.app.widget.VirusIndexRange;

public abstract class VirusIndexBinding extends ViewDataBinding {

    /**
     * Typed as ToolbarIncludeBindingBase and stored as given.
     */
    public final ToolbarIncludeBindingBase includedLoading;
    public final LinearLayout legendLayout;
    /**
     * Six range views, one per level from good to hazardous.
     */
    public final VirusIndexRange rangeGood;
    public final VirusIndexRange rangeModerate;
    public final VirusIndexRange rangeUnhealthySensitive;
    public final VirusIndexRange rangeUnhealthy;
    public final VirusIndexRange rangeVeryUnhealthy;
    public final VirusIndexRange rangeHazardous;
    public final View indicatorView;
    public final KerningTextView titleText;
    /**
     * Label texts for the same six levels as the range views.
     */
    public final TextView labelGood;
    public final TextView labelModerate;
    public final TextView labelUnhealthySensitive;
    public final TextView labelUnhealthy;
    public final TextView labelVeryUnhealthy;
    public final TextView labelHazardous;
    /**
     * Value texts exist for five levels; there is no hazardous value field.
     */
    public final TextView valueGood;
    public final TextView valueModerate;
    public final TextView valueUnhealthySensitive;
    public final TextView valueUnhealthy;
    public final TextView valueVeryUnhealthy;


    /**
     * Typed as ViewIndexLayoutBinding and stored as given.
     */
    public final ViewIndexLayoutBinding includedAppBar;
    public final LinearLayout rangesLayout;
    public final LinearLayout summaryLayout;
    public final LinearLayout detailsLayout;

    /**
     * Parameters are assigned in the same order as the field declarations, with localFieldCount
     * passed on to ViewDataBinding.
     */
    protected VirusIndexBinding(Object bindingComponent, View root, int localFieldCount, ToolbarIncludeBindingBase includedLoading, LinearLayout legendLayout, VirusIndexRange rangeGood, VirusIndexRange rangeModerate, VirusIndexRange rangeUnhealthySensitive, VirusIndexRange rangeUnhealthy, VirusIndexRange rangeVeryUnhealthy, VirusIndexRange rangeHazardous, View indicatorView, KerningTextView titleText, TextView labelGood, TextView labelModerate, TextView labelUnhealthySensitive, TextView labelUnhealthy, TextView labelVeryUnhealthy, TextView labelHazardous, TextView valueGood, TextView valueModerate, TextView valueUnhealthySensitive, TextView valueUnhealthy, TextView valueVeryUnhealthy, ViewIndexLayoutBinding includedAppBar, LinearLayout rangesLayout, LinearLayout summaryLayout, LinearLayout detailsLayout) {
        super(bindingComponent, root, localFieldCount);
        this.includedLoading = includedLoading;
        this.legendLayout = legendLayout;
        this.rangeGood = rangeGood;
        this.rangeModerate = rangeModerate;
        this.rangeUnhealthySensitive = rangeUnhealthySensitive;
        this.rangeUnhealthy = rangeUnhealthy;
        this.rangeVeryUnhealthy = rangeVeryUnhealthy;
        this.rangeHazardous = rangeHazardous;
        this.indicatorView = indicatorView;
        this.titleText = titleText;
        this.labelGood = labelGood;
        this.labelModerate = labelModerate;
        this.labelUnhealthySensitive = labelUnhealthySensitive;
        this.labelUnhealthy = labelUnhealthy;
        this.labelVeryUnhealthy = labelVeryUnhealthy;
        this.labelHazardous = labelHazardous;
        this.valueGood = valueGood;
        this.valueModerate = valueModerate;
        this.valueUnhealthySensitive = valueUnhealthySensitive;
        this.valueUnhealthy = valueUnhealthy;
        this.valueVeryUnhealthy = valueVeryUnhealthy;
        this.includedAppBar = includedAppBar;
        this.rangesLayout = rangesLayout;
        this.summaryLayout = summaryLayout;
        this.detailsLayout = detailsLayout;
    }
}
