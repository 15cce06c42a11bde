/*
 * Abstract holder for a list screen: a button, a RecyclerView and two nested bindings,
 * LoadingBindingBase in the field named toolbar and AppBarBindingBase in the field named list.
 * There are no inflate helpers, so a concrete subclass supplies the views.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerListBinding extends ViewDataBinding {

    // views
    public final Button button;
    public final LoadingBindingBase toolbar;
    public final RecyclerView recyclerView;
    public final AppBarBindingBase list;

    protected RecyclerListBinding(Object bindingComponent, View root, int localFieldCount,
        Button button, LoadingBindingBase toolbar, RecyclerView recyclerView,
        AppBarBindingBase list) {
        super(bindingComponent, root, localFieldCount);
        this.button = button;
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
        this.list = list;
    }
}
