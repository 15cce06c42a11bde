/*
 * Holds final references to a layout with cancel and confirm buttons in a button row, an overlay
 * frame, and footer, title and message texts. It also holds nested bindings for included loading
 * and toolbar layouts. There is no logic here; the constructor hands the root and local field
 * count to ViewDataBinding and stores each argument.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutBottomBarBinding extends ViewDataBinding {

    // Views
    @NonNull
    public final Button cancelButton;
    @NonNull
    public final Button confirmButton;
    @NonNull
    public final LinearLayout buttonLayout;
    @NonNull
    public final FrameLayout overlayFrame;
    /**
     * loadingView and toolbarView are bindings of included layouts, and their views are reached
     * through those objects.
     */
    @NonNull
    public final LoadingBindingBase loadingView;
    @NonNull
    public final ToolbarIncludeBindingBase toolbarView;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView messageText;

    /**
     * Both buttons have the type Button, so swapping them in a call still compiles but exchanges
     * cancel and confirm.
     */
    protected LayoutBottomBarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button cancelButton, Button confirmButton, LinearLayout buttonLayout,
        FrameLayout overlayFrame, LoadingBindingBase loadingView, ToolbarIncludeBindingBase toolbarView,
        LinearLayout footerLayout, TextView titleText, TextView messageText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.buttonLayout = buttonLayout;
        this.overlayFrame = overlayFrame;
        this.loadingView = loadingView;
        this.toolbarView = toolbarView;
        this.footerLayout = footerLayout;
        this.titleText = titleText;
        this.messageText = messageText;
    }

}
