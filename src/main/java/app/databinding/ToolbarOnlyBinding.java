/*
 * Abstract binding that holds just a toolbar; the constructor forwards the component, root and
 * observed-field count to ViewDataBinding and keeps the toolbar it is given.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ToolbarOnlyBinding extends ViewDataBinding {

    public final androidx.appcompat.widget.Toolbar toolbar;

    protected ToolbarOnlyBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
    }
}
