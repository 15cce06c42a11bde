/*
 * Pairs a list with an included toolbar binding that serves as its empty state. Both are stored
 * once by the protected constructor and exposed as final fields.
 */
package app.databinding;

import android.view.View;

public abstract class ListContentBinding extends androidx.databinding.ViewDataBinding {


    public final androidx.recyclerview.widget.RecyclerView mRecyclerView;
    public final ToolbarIncludeBindingBase mEmptyState;
    protected ListContentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerView, ToolbarIncludeBindingBase emptyState
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mRecyclerView = recyclerView;
        this.mEmptyState = emptyState;
    }
}
