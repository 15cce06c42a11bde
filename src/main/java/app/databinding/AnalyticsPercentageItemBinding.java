/*
 * Exposes the views of an analytics list item and creates that item from its layout resource. The
 * item shows a chart, an icon and an arrow, a value with unit and label, and a percentage. The
 * static inflate methods produce the view tree and return the binding attached to it. The
 * constructor, reached through a concrete subclass, stores each view in a final field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;

import com.ixlevik.air.ui.highchart.CustomChartView;
import com.uhooair.R;

public abstract class AnalyticsPercentageItemBinding extends androidx.databinding.ViewDataBinding {

    // views
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final CustomChartView chartView;
    @NonNull
    public final AppCompatImageView iconImage;
    @NonNull
    public final AppCompatImageView arrowIcon;
    @NonNull
    public final View divider;
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView valueText;
    @NonNull
    public final AppCompatTextView unitText;
    @NonNull
    public final AppCompatTextView labelText;
    @NonNull
    public final TextView percentText;

    protected AnalyticsPercentageItemBinding(@NonNull Object _bindingComponent, @NonNull View _root, int _localFieldCount
            , @NonNull ConstraintLayout rootLayout
            , @NonNull CustomChartView cusChartView
            , @NonNull AppCompatImageView iconImage
            , @NonNull AppCompatImageView arrowIcon
            , @NonNull View divider
            , @NonNull Guideline guideline
            , @NonNull TextView titleText
            , @NonNull TextView valueText
            , @NonNull AppCompatTextView unitText
            , @NonNull AppCompatTextView labelText
            , @NonNull TextView percentText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        // The parameter is named cusChartView but is stored in the public field chartView, which
        // is the name callers use.
        this.chartView = cusChartView;
        this.iconImage = iconImage;
        this.arrowIcon = arrowIcon;
        this.divider = divider;
        this.guideline = guideline;
        this.titleText = titleText;
        this.valueText = valueText;
        this.unitText = unitText;
        this.labelText = labelText;
        this.percentText = percentText;
    }

    /**
     * This is the three-argument form; it always ends up in the four-argument form with the
     * default component.
     */
    @NonNull
    public static AnalyticsPercentageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates item_analytics_percentage through the parent's inflateInternal with the given
     * component and casts the result. The cast only holds if that layout is bound to this class or
     * a subclass. A null root leaves the new view unattached, whatever attachToRoot says.
     */
    @NonNull
    public static AnalyticsPercentageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (AnalyticsPercentageItemBinding)inflateInternal(inflater, R.layout.item_analytics_percentage, root, attachToRoot, bindingComponent);
    }
}
