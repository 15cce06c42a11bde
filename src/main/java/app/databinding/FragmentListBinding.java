/*
 * Keeps the views of a list layout in public final fields, assigned once by the constructor: a
 * title, a RecyclerView, and two included layouts held as their own bindings.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class FragmentListBinding extends androidx.databinding.ViewDataBinding {

    protected FragmentListBinding(Object bindingComponent, View root, int localFieldCount
        , app.databinding.LoadingBindingBase includeToolbar
        , androidx.recyclerview.widget.RecyclerView recyclerList
        , app.databinding.ToolbarOnlyBinding includeFooter
        , android.widget.TextView textTitle
    ) {
        super(bindingComponent, root, localFieldCount);
        // includeToolbar and includeFooter are nested bindings of different classes, so their
        // inner views are reached through each one's own fields.
        this.includeToolbar = includeToolbar;
        this.recyclerList = recyclerList;
        this.includeFooter = includeFooter;
        this.textTitle = textTitle;
    }
    @NonNull
    public final app.databinding.LoadingBindingBase includeToolbar;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerList;
    @NonNull
    public final app.databinding.ToolbarOnlyBinding includeFooter;
    @NonNull
    public final android.widget.TextView textTitle;
}
