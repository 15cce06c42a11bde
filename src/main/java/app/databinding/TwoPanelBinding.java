/*
 * Holds two included bindings, a loading view and a toolbar include, and two linear layouts for
 * the top and bottom panels. The protected constructor calls ViewDataBinding and then stores each
 * reference in a final field.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

public abstract class TwoPanelBinding extends androidx.databinding.ViewDataBinding {
    /**
     * This is the binding object of an included loading layout, so its views are reached through
     * it.
     */
    public final LoadingBindingBase viewLoading;

    public final ToolbarIncludeBindingBase viewAddDevice;

    public final android.widget.LinearLayout layoutTop;

    public final android.widget.LinearLayout layoutBottom;

    /**
     * The arguments must follow this order, and each is stored once.
     */
    protected TwoPanelBinding(
        Object _bindingComponent,
        View _root,
        int _localFieldCount,
        LoadingBindingBase viewLoading,
        ToolbarIncludeBindingBase viewAddDevice,
        LinearLayout layoutTop,
        LinearLayout layoutBottom) {
        super(_bindingComponent, _root, _localFieldCount);
        this.viewLoading = viewLoading;
        this.viewAddDevice = viewAddDevice;
        this.layoutTop = layoutTop;
        this.layoutBottom = layoutBottom;
    }
}
