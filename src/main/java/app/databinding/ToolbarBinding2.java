/*
 * Declares the abstract base of a toolbar binding that exposes a retry button, an icon, a toolbar,
 * four text views and a divider as final public fields. The constructor only forwards the library
 * arguments and stores each reference it is given.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarBinding2 extends ViewDataBinding {
    public final Button retryButton;
    public final ImageView iconImage;
    public final Toolbar toolbar;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView descText;
    public final TextView footerText;
    public final View dividerView;

    /**
     * localFieldCount goes to ViewDataBinding. The eight view references are stored unchanged, in
     * field order.
     */
    protected ToolbarBinding2(Object bindingComponent, View root, int localFieldCount, Button retryButton, ImageView iconImage, Toolbar toolbar, TextView titleText, TextView subtitleText, TextView descText, TextView footerText, View dividerView) {
        super(bindingComponent, root, localFieldCount);
        this.retryButton = retryButton;
        this.iconImage = iconImage;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.descText = descText;
        this.footerText = footerText;
        this.dividerView = dividerView;
    }
}
