/*
 * Exposes the views of a dashboard screen together with a premium view model variable. The views
 * are cards, a chart area, a menu with dividers, a status block with value and unit, an item row
 * with chevron, and a footer. Three nested bindings cover the included header, summary and premium
 * sections. A concrete subclass passes every view to the constructor, which stores each in a final
 * field. setViewModel is abstract, so how the model reaches the views is left to that subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.andrognito.kerningview.KerningTextView;
import premium.PremiumViewModel;

public abstract class DashboardBinding extends androidx.databinding.ViewDataBinding {

    // views
    @NonNull
    public final LinearLayout cardLayout;
    @NonNull
    public final LinearLayout chartLayout;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final LinearLayout menuLayout;
    @NonNull
    public final View dividerOne;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final View dividerTwo;
    @NonNull
    public final View dividerThree;
    @NonNull
    public final View dividerFour;
    @NonNull
    public final LinearLayout statusLayout;
    @NonNull
    public final ConstraintLayout topLayout;
    @NonNull
    public final ConstraintLayout bottomLayout;
    @NonNull
    public final KerningTextView valueText;
    @NonNull
    public final KerningTextView unitText;
    /**
     * Nested binding typed as LoadingBindingBase; the views of the included header are reached
     * through it.
     */
    @NonNull
    public final LoadingBindingBase headerInclude;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final View dividerFive;
    @NonNull
    public final TextView detailText;
    @NonNull
    public final AppCompatImageView chevronIcon;
    @NonNull
    public final ConstraintLayout itemLayout;
    /**
     * Nested binding typed as AppBarBindingBase for the included summary section.
     */
    @NonNull
    public final AppBarBindingBase summaryInclude;
    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;
    @NonNull
    public final ConstraintLayout footerLayout;
    /**
     * Typed as QuadTextBinding, which PremiumStatusBinding in this document extends. At run time
     * it can therefore be that class, which holds the four premium status texts.
     */
    @NonNull
    public final QuadTextBinding premiumInclude;
    // variables
    protected PremiumViewModel mViewModel;

    /**
     * Several parameters share one line and one type, such as the View dividers and the
     * ConstraintLayouts. A swapped argument compiles but wires the wrong view, so the order must
     * match the field declarations.
     */
    protected DashboardBinding(@NonNull Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull LinearLayout cardLayout
        , @NonNull LinearLayout chartLayout, @NonNull Button actionButton
        , @NonNull LinearLayout menuLayout
        , @NonNull View dividerOne
        , @NonNull TextView titleText
        , @NonNull View dividerTwo, @NonNull View dividerThree, @NonNull View dividerFour
        , @NonNull LinearLayout statusLayout
        , @NonNull ConstraintLayout topLayout, @NonNull ConstraintLayout bottomLayout
        , @NonNull KerningTextView valueText
        , @NonNull KerningTextView unitText
        , @NonNull LoadingBindingBase headerInclude, @NonNull TextView labelText, @NonNull ImageView iconImage
        , @NonNull View dividerFive, @NonNull TextView detailText, @NonNull AppCompatImageView chevronIcon
        , @NonNull ConstraintLayout itemLayout
        , @NonNull AppBarBindingBase summaryInclude
        , @NonNull TextView firstText
        , @NonNull TextView secondText
        , @NonNull ConstraintLayout footerLayout, @NonNull QuadTextBinding premiumInclude
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardLayout = cardLayout;
        this.chartLayout = chartLayout;
        this.actionButton = actionButton;
        this.menuLayout = menuLayout;
        this.dividerOne = dividerOne;
        this.titleText = titleText;
        this.dividerTwo = dividerTwo;
        this.dividerThree = dividerThree;
        this.dividerFour = dividerFour;
        this.statusLayout = statusLayout;
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.valueText = valueText;
        this.unitText = unitText;
        this.headerInclude = headerInclude;
        this.labelText = labelText;
        this.iconImage = iconImage;
        this.dividerFive = dividerFive;
        this.detailText = detailText;
        this.chevronIcon = chevronIcon;
        this.itemLayout = itemLayout;
        this.summaryInclude = summaryInclude;
        this.firstText = firstText;
        this.secondText = secondText;
        this.footerLayout = footerLayout;
        this.premiumInclude = premiumInclude;
    }

    public abstract void setViewModel(@Nullable PremiumViewModel viewModel);
}
