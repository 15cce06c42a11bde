/*
 * Holds four view references for a button row: a button, an icon, a LinearLayout container and a
 * label. All four are assigned once in the constructor, and with no bound variable, callers set
 * text, icons and click handling on the views themselves.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class ButtonLinearItemBinding extends ViewDataBinding {
  public final Button button;

  public final AppCompatImageView icon;

  public final LinearLayout container;

  public final TextView label;

  protected ButtonLinearItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button, AppCompatImageView icon, LinearLayout container, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.icon = icon;
    this.container = container;
    this.label = label;
  }
}
