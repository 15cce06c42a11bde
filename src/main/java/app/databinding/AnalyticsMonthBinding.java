package app.databinding;

import android.view.View;
import android.widget.TextView;

import com.ixlevik.air.app.widget.AnalyticsMonthView;

/**
 * Pairs two AnalyticsMonthView instances, this month and last month, with the dividers and text
 * that frame them; all references are final once constructed.
 */
public abstract class AnalyticsMonthBinding extends androidx.databinding.ViewDataBinding {
    public final AnalyticsMonthView thisMonthView;
    public final AnalyticsMonthView lastMonthView;
    public final View titleDivider;
    public final View footerDivider;
    public final TextView monthTitleText;
    public final TextView monthValueText;
    /**
     * Arguments are assigned one to one to the matching fields; the first three go to the base
     * binding.
     */
    protected AnalyticsMonthBinding(Object _bindingComponent, View _root, int _localFieldCount
, AnalyticsMonthView thisMonthView, AnalyticsMonthView lastMonthView, View titleDivider, View footerDivider, TextView monthTitleText, TextView monthValueText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.thisMonthView = thisMonthView;
        this.lastMonthView = lastMonthView;
        this.titleDivider = titleDivider;
        this.footerDivider = footerDivider;
        this.monthTitleText = monthTitleText;
        this.monthValueText = monthValueText;
    }
}
