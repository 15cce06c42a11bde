/*
 * Binds a home insight item: a ConstraintLayout root holding a CustomChartView, top and bottom
 * dividers, an icon and two text views. A Home.HomeItem is supplied through setHomeItem. Callers
 * inflate the binding with one of the two factories and then pass the item, while the concrete
 * subclass for layout item_insights_home_property fills the view fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixlevik.air.data.local.Home;
import com.ixlevik.air.ui.highchart.CustomChartView;
import com.uhooair.R;

public abstract class PropertyInsightBinding extends ViewDataBinding {

    /**
     * Holds the item last passed to setHomeItem, and null is allowed.
     */
    protected Home.HomeItem mHomeItem;

    // Views
    public final ConstraintLayout layoutRoot;
    public final CustomChartView chartView;
    public final View viewDividerTop;
    public final ImageView imageIcon;
    public final TextView textTitle;
    public final TextView textSubtitle;
    public final View viewDividerBottom;

    /**
     * Assigns the views in parameter order. viewDividerTop and viewDividerBottom share a type, so
     * swapping them here would compile and put each divider in the other's field.
     */
    protected PropertyInsightBinding(
            Object dataBindingComponent,
            View root,
            int localFieldCount,
            ConstraintLayout layoutRoot,
            CustomChartView chartView,
            View viewDividerTop,
            ImageView imageIcon,
            TextView textTitle,
            TextView textSubtitle,
            View viewDividerBottom
    ) {
        super(dataBindingComponent, root, localFieldCount);
        this.layoutRoot = layoutRoot;
        this.chartView = chartView;
        this.viewDividerTop = viewDividerTop;
        this.imageIcon = imageIcon;
        this.textTitle = textTitle;
        this.textSubtitle = textSubtitle;
        this.viewDividerBottom = viewDividerBottom;
    }

    /**
     * Sets the home item bound to the layout.
     * @param deviceData HomeItem data model
     */
    public abstract void setHomeItem(@Nullable Home.HomeItem deviceData);


    /**
     * The short form uses the default component set on DataBindingUtil, which is null if none was
     * set.
     */
    @NonNull
    public static PropertyInsightBinding inflate(@NonNull LayoutInflater inflater,
                                                 @NonNull ViewGroup parent,
                                                 boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflate the layout and return a new instance of the binding.
     *
     * @param inflater LayoutInflater to use
     * @param parent ViewGroup parent
     * @param attachToParent Whether to attach to parent
     * @param bindingComponent Optional binding component
     * @return a new instance of PropertyInsightBinding
     */
    @NonNull
    public static PropertyInsightBinding inflate(@NonNull LayoutInflater inflater,
                                                 @NonNull ViewGroup parent,
                                                 boolean attachToParent,
                                                 @Nullable Object bindingComponent) {
        // The cast relies on the binding for item_insights_home_property extending this class.
        // With attachToParent false, the root is returned unattached but takes its layout params
        // from parent.
        return (PropertyInsightBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_insights_home_property,
                parent, attachToParent, bindingComponent);
    }
}
