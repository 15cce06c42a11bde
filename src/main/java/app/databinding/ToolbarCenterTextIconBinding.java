/*
 * Abstract base for a toolbar binding with a centered title and three image buttons (back, menu
 * and action). It only stores the views a subclass finds, as final fields that callers read
 * directly.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarCenterTextIconBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageButton menuButton;

  @NonNull
  public final ImageButton actionButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleText;

  protected ToolbarCenterTextIconBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton backButton, ImageButton menuButton, ImageButton actionButton, Toolbar toolbar,
      TextView titleText) {
    // The superclass gets the component, root and observed-field count first; the five views are
    // then stored exactly as passed, with no null checks.
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.menuButton = menuButton;
    this.actionButton = actionButton;
    this.toolbar = toolbar;
    this.titleText = titleText;
  }
}
