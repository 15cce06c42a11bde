/*
 * Holds direct references to the views of a confirmation dialog: two buttons, an icon, a title, a
 * message and an included toolbar binding. The constructor hands the root and observed-field count
 * to ViewDataBinding, then stores each view once in a final field.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ConfirmDialogBinding extends ViewDataBinding {
  protected ConfirmDialogBinding(Object bindingComponent, View root, int localFieldCount,
      Button positiveButton, Button negativeButton, ImageView icon, ToolbarOnlyBinding toolbar,
      TextView title, TextView message) {
    super(bindingComponent, root, localFieldCount);
    this.positiveButton = positiveButton;
    this.negativeButton = negativeButton;
    this.icon = icon;
    this.toolbar = toolbar;
    this.title = title;
    this.message = message;
  }


  public final Button positiveButton;
  public final Button negativeButton;
  public final ImageView icon;
  public final TextView title;
  public final TextView message;
  /**
   * A nested binding, not a plain view, so the toolbar's own views are reached through its fields.
   */
  public final ToolbarOnlyBinding toolbar;
}
