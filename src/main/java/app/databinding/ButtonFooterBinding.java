/*
 * Holds a button and two nested bindings. The field named toolbar is typed LoadingBindingBase and
 * the field named footer is typed ToolbarIncludeBindingBase, so go by the types.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

public abstract class ButtonFooterBinding extends ViewDataBinding {

    // views
    public final Button button;
    public final LoadingBindingBase toolbar;
    public final ToolbarIncludeBindingBase footer;

    protected ButtonFooterBinding(Object bindingComponent, View root, int localFieldCount,
        Button button, LoadingBindingBase toolbar, ToolbarIncludeBindingBase footer) {
        super(bindingComponent, root, localFieldCount);
        this.button = button;
        this.toolbar = toolbar;
        this.footer = footer;
    }
}
