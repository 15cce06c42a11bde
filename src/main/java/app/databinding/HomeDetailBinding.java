/*
 * Exposes a detail screen's views as final public fields: three lists with their titles and
 * labels, an action button, an icon, and status and footer texts. Nothing here binds data. A
 * subclass passes views already located in the layout to the protected constructor, which stores
 * each one unchanged.
 */
package app.databinding;

import android.view.View;

public abstract class HomeDetailBinding extends androidx.databinding.ViewDataBinding {


    public final android.widget.TextView mTitleView;
    public final androidx.recyclerview.widget.RecyclerView mFirstList;
    public final android.widget.TextView mSecondTitleView;
    public final androidx.recyclerview.widget.RecyclerView mSecondList;
    public final android.widget.TextView mLabelOne;
    public final android.widget.TextView mLabelTwo;
    public final androidx.recyclerview.widget.RecyclerView mThirdList;
    public final android.widget.TextView mLabelThree;
    public final android.widget.Button mActionButton;
    public final android.widget.TextView mFooterView;
    public final androidx.appcompat.widget.AppCompatImageView mIconView;
    public final androidx.constraintlayout.widget.ConstraintLayout mRootLayout;
    public final android.widget.TextView mStatusView;
    /**
     * Arguments are taken by position, so a subclass must pass views in exactly this order.
     * Swapping two views of the same type, such as two TextViews, still compiles but wires the
     * wrong view to the field.
     */
    protected HomeDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView titleView, androidx.recyclerview.widget.RecyclerView firstList
        , android.widget.TextView secondTitleView, androidx.recyclerview.widget.RecyclerView secondList
        , android.widget.TextView labelOne, android.widget.TextView labelTwo
        , androidx.recyclerview.widget.RecyclerView thirdList, android.widget.TextView labelThree
        , android.widget.Button actionButton, android.widget.TextView footerView
        , androidx.appcompat.widget.AppCompatImageView iconView, androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , android.widget.TextView statusView
    ) {
        // The parent call comes first, as Java requires, and forwards the local field count that
        // the parent uses for observed fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.mTitleView = titleView;
        this.mFirstList = firstList;
        this.mSecondTitleView = secondTitleView;
        this.mSecondList = secondList;
        this.mLabelOne = labelOne;
        this.mLabelTwo = labelTwo;
        this.mThirdList = thirdList;
        this.mLabelThree = labelThree;
        this.mActionButton = actionButton;
        this.mFooterView = footerView;
        this.mIconView = iconView;
        this.mRootLayout = rootLayout;
        this.mStatusView = statusView;
    }
}
