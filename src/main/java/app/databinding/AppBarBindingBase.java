package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Holds the views of the opaque app bar (app_bar_opaque), whose binding is AppBarBinding3: the
 * AppBarLayout root and the included toolbar_base.
 */
public abstract class AppBarBindingBase extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ToolbarOnlyBinding toolbarInclude;

  protected AppBarBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, ToolbarOnlyBinding toolbarInclude) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.toolbarInclude = toolbarInclude;
  }
}
