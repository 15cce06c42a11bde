/*
 * Gives a content screen typed access to its header, body, footer, action buttons, toolbar and
 * text views, and declares setters for three bound models. A concrete subclass locates the views
 * and passes them to the constructor, which keeps each one in a final field, and the subclass also
 * implements the setters. Callers then read the view fields directly and hand the models in
 * through the setters.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import premium.BillingClientLifecycle;
import account2.AccountViewModel;
import premium.PremiumViewModel;

public abstract class BaseContentBinding extends ViewDataBinding {

    // UI Elements
    public final LinearLayout layoutHeader;
    public final androidx.appcompat.widget.AppCompatImageView imageBack;
    public final Button buttonFirst;
    public final Button buttonSecond;
    public final Button buttonThird;
    public final ImageView imageIcon;
    public final LinearLayout layoutBody;
    public final LinearLayout layoutFooter;
    public final LinearLayout layoutExtra;
    public final LinearLayout layoutActions;
    public final View viewDivider;
    public final ScrollView scrollContent;
    public final androidx.appcompat.widget.Toolbar toolbar;

    // Text Fields
    public final TextView textTitle;
    public final TextView textSubtitle;
    public final TextView textValueOne;
    public final TextView textValueTwo;
    public final TextView textLabelOne;
    public final TextView textLabelTwo;
    public final TextView textLabelThree;
    public final TextView textStatus;
    public final TextView textDetail;

    // Bound variables
    protected AccountViewModel deviceModel;
    protected PremiumViewModel chartModel;
    protected BillingClientLifecycle dataModel;

    /**
     * Receives every view already found in the inflated hierarchy, in the same order as the
     * fields. Swapping arguments compiles whenever the neighbors share a type, such as the four
     * LinearLayouts from layoutBody to layoutActions or any of the TextViews, and would put a view
     * in the wrong field.
     */
    protected BaseContentBinding(
            Object dataBindingComponent,
            View root,
            int localFieldCount,
            LinearLayout layoutHeader,
            androidx.appcompat.widget.AppCompatImageView imageBack,
            Button buttonFirst,
            Button buttonSecond,
            Button buttonThird,
            ImageView imageIcon,
            LinearLayout layoutBody,
            LinearLayout layoutFooter,
            LinearLayout layoutExtra,
            LinearLayout layoutActions,
            View viewDivider,
            ScrollView scrollContent,
            androidx.appcompat.widget.Toolbar toolbar,
            TextView textTitle,
            TextView textSubtitle,
            TextView textValueOne,
            TextView textValueTwo,
            TextView textLabelOne,
            TextView textLabelTwo,
            TextView textLabelThree,
            TextView textStatus,
            TextView textDetail) {

        // Must run first. localFieldCount sizes the base class's table of observed fields, so it
        // has to match the number of observable expressions the subclass tracks.
        super(dataBindingComponent, root, localFieldCount);

        this.layoutHeader = layoutHeader;
        this.imageBack = imageBack;
        this.buttonFirst = buttonFirst;
        this.buttonSecond = buttonSecond;
        this.buttonThird = buttonThird;
        this.imageIcon = imageIcon;
        this.layoutBody = layoutBody;
        this.layoutFooter = layoutFooter;
        this.layoutExtra = layoutExtra;
        this.layoutActions = layoutActions;
        this.viewDivider = viewDivider;
        this.scrollContent = scrollContent;
        this.toolbar = toolbar;

        this.textTitle = textTitle;
        this.textSubtitle = textSubtitle;
        this.textValueOne = textValueOne;
        this.textValueTwo = textValueTwo;
        this.textLabelOne = textLabelOne;
        this.textLabelTwo = textLabelTwo;
        this.textLabelThree = textLabelThree;
        this.textStatus = textStatus;
        this.textDetail = textDetail;
    }

    /**
     * Implemented by the subclass. Null is allowed for each, so a model can be detached by passing
     * null.
     */
    public abstract void setDeviceModel(@Nullable AccountViewModel deviceModel);
    public abstract void setDataModel(@Nullable BillingClientLifecycle dataModel);
    public abstract void setChartModel(@Nullable PremiumViewModel chartModel);
}
