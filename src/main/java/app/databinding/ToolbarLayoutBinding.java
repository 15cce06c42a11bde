/*
 * Holds a final reference to a single Toolbar view, passes the root and local field count to
 * ViewDataBinding, and stores nothing else.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarLayoutBinding extends ViewDataBinding {

    // Views
    @NonNull
    public final Toolbar toolbar;

    protected ToolbarLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
    }

}
