/*
 * An abstract binding base that keeps a toolbar and its title TextView as public non-null final
 * fields. A subclass passes the mapped views to the constructor, which hands its first three
 * arguments on to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of the centered-title toolbar (toolbar_center_text), whose binding is
 * ToolbarBindingImpl.
 */
public abstract class ToolbarIncludeBindingBase extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  protected ToolbarIncludeBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar toolbar, TextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }
}
