/*
 * Abstract holder for a panel layout with three buttons, top and bottom linear layouts, a
 * guideline, a logo image, footer text and an included toolbar binding. Its constructor passes the
 * binding component, root and observed-field count up to ViewDataBinding, and keeps each view it
 * is given. There are no inflate helpers, so a subclass constructor creates it.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class OverviewPanelBinding extends ViewDataBinding {

    public final android.widget.Button firstButton;
    public final android.widget.Button secondButton;
    public final android.widget.Button thirdButton;
    public final android.widget.LinearLayout topLayout;
    public final androidx.constraintlayout.widget.Guideline midGuideline;
    public final androidx.appcompat.widget.AppCompatImageView logoImage;
    /**
     * Typed as a binding rather than a view, so the included layout's views are reached through
     * it.
     */
    public final ToolbarIncludeBindingBase includedPanel;
    public final android.widget.LinearLayout bottomLayout;
    public final android.widget.TextView footerText;

    protected OverviewPanelBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button firstButton
        , android.widget.Button secondButton
        , android.widget.Button thirdButton
        , android.widget.LinearLayout topLayout
        , androidx.constraintlayout.widget.Guideline midGuideline
        , androidx.appcompat.widget.AppCompatImageView logoImage
        , ToolbarIncludeBindingBase includedPanel
        , android.widget.LinearLayout bottomLayout
        , android.widget.TextView footerText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.topLayout = topLayout;
        this.midGuideline = midGuideline;
        this.logoImage = logoImage;
        this.includedPanel = includedPanel;
        this.bottomLayout = bottomLayout;
        this.footerText = footerText;
    }
}
