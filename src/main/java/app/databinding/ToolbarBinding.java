/*
 * Exposes a toolbar layout's back button, icon, title, subtitle, action text and two dividers as
 * final fields. The protected constructor sets them once from views a subclass has located, and no
 * data binding happens here.
 */
package app.databinding;

import android.view.View;

public abstract class ToolbarBinding extends androidx.databinding.ViewDataBinding {


    public final android.widget.Button mBackButton;
    public final android.widget.ImageView mIconView;
    public final View mDividerView;
    public final androidx.appcompat.widget.Toolbar mToolbar;
    public final android.widget.TextView mTitleView;
    public final android.widget.TextView mSubtitleView;
    public final android.widget.TextView mActionView;
    public final View mBottomDivider;
    /**
     * Views are matched by position. The two dividers are both plain Views, so swapping them still
     * compiles but wires each one to the other's field.
     */
    protected ToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button backButton, android.widget.ImageView iconView
        , View dividerView, androidx.appcompat.widget.Toolbar toolbar, android.widget.TextView titleView
        , android.widget.TextView subtitleView, android.widget.TextView actionView
        , View bottomDivider
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mBackButton = backButton;
        this.mIconView = iconView;
        this.mDividerView = dividerView;
        this.mToolbar = toolbar;
        this.mTitleView = titleView;
        this.mSubtitleView = subtitleView;
        this.mActionView = actionView;
        this.mBottomDivider = bottomDivider;
    }
}
