/*
 * Keeps a button row's Button, AppCompatImageView icon and TextView label so callers can set them
 * directly. It has no data variable and no inflate helper.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class ButtonIconItemBinding extends ViewDataBinding {
  public final Button button;

  public final AppCompatImageView icon;

  public final TextView label;

  protected ButtonIconItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button, AppCompatImageView icon, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.icon = icon;
    this.label = label;
  }
}
