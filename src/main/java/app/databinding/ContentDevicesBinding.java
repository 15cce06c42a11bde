/*
 * Holds final references to a devices-list layout: cancel and confirm buttons, a RecyclerView, and
 * nested bindings for an included loading layout and an included toolbar. The constructor only
 * stores what a subclass passes and hands the root and the local field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ContentDevicesBinding extends ViewDataBinding {

    // Views
    @NonNull
    public final Button cancelButton;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * This is a binding, not a view; the included layout's views are reached through its fields.
     */
    @NonNull
    public final LoadingBindingBase loadingLayout;
    @NonNull
    public final Button confirmButton;
    @NonNull
    public final ToolbarIncludeBindingBase toolbarLayout;

    protected ContentDevicesBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button cancelButton, RecyclerView recyclerView, LoadingBindingBase loadingLayout,
        Button confirmButton, ToolbarIncludeBindingBase toolbarLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.recyclerView = recyclerView;
        this.loadingLayout = loadingLayout;
        this.confirmButton = confirmButton;
        this.toolbarLayout = toolbarLayout;
    }

}
