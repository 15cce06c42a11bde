/*
 * Holds a card's icon, ConstraintLayout container, ProgressBar and TextView label as final fields
 * set once in the constructor. With no variable or setter, the owning screen drives the progress
 * and text directly. For example, DeviceDetailBinding reaches it through its headerInclude field.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ProgressCardBinding extends ViewDataBinding {
  public final AppCompatImageView icon;

  public final ConstraintLayout container;

  public final ProgressBar progress;

  public final TextView label;

  protected ProgressCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView icon, ConstraintLayout container, ProgressBar progress, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.container = container;
    this.progress = progress;
    this.label = label;
  }
}
