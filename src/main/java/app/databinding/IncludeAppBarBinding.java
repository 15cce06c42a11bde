/*
 * Holds an app bar view and the nested binding of the toolbar content included inside it. Both are
 * assigned once by the constructor.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class IncludeAppBarBinding extends androidx.databinding.ViewDataBinding {

    protected IncludeAppBarBinding(Object bindingComponent, View root, int localFieldCount
        , com.google.android.material.appbar.AppBarLayout appBar
        , app.databinding.ToolbarButtonBinding includeContent
    ) {
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        // includeContent is a binding, not a view, so its inner views are reached through its own
        // fields.
        this.includeContent = includeContent;
    }
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBar;
    @NonNull
    public final app.databinding.ToolbarButtonBinding includeContent;
}
