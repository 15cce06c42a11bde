/*
 * Wraps a toolbar and its title TextView, so other bindings can include it and reach both views
 * through this object, as BaseRefreshBinding does with toolbarWrapper.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class BaseToolbarBinding extends ViewDataBinding {

    public final androidx.appcompat.widget.Toolbar toolbar;
    public final TextView textTitle;

    protected BaseToolbarBinding(
            Object _bindingComponent,
            View _root,
            int _localFieldCount,
            androidx.appcompat.widget.Toolbar toolbar,
            TextView textTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.textTitle = textTitle;
    }
}
