package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base of the tips screen (fragment_tips), whose binding is EmptyStateBinding; it has no views
 * besides the root.
 */
public abstract class EmptyBindingBase extends ViewDataBinding {
  protected EmptyBindingBase(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
