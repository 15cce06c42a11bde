/*
 * Abstract binding holding a RecyclerView and an included binding named emptyState, both final and
 * set once in the constructor. emptyState is a ToolbarIncludeBindingBase object, not a view, so
 * its views are reached through it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerBinding extends ViewDataBinding {
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final ToolbarIncludeBindingBase emptyState;

    protected RecyclerBinding(Object component, View root, int localFieldCount,
                              @NonNull RecyclerView recyclerView,
                              @NonNull ToolbarIncludeBindingBase emptyState) {
        super(component, root, localFieldCount);
        this.recyclerView   = recyclerView;
        this.emptyState     = emptyState;
    }
}
