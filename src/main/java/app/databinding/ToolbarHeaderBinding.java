/*
 * Holds a toolbar and its title and subtitle text views so callers can set both lines of header
 * text directly.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarHeaderBinding extends ViewDataBinding {
  protected ToolbarHeaderBinding(Object bindingComponent, View root, int localFieldCount, Toolbar toolbar,
      TextView title, TextView subtitle) {
    super(bindingComponent, root, localFieldCount);
    this.toolbar = toolbar;
    this.title = title;
    this.subtitle = subtitle;
  }


  public final TextView subtitle;
  public final TextView title;
  public final Toolbar toolbar;
}
