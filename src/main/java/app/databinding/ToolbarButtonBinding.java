/*
 * Holds the button and toolbar views of a toolbar-with-button layout as public final fields, which
 * a concrete binding fills once through the constructor.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarButtonBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final Toolbar toolbar;

  protected ToolbarButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton button, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.toolbar = toolbar;
  }
}
