/*
 * Holds the loading overlay's spinner, its text and the overlay frame as final fields that a
 * subclass constructor sets once, passing the local field count on to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of the loading overlay (view_loading), whose binding is LoadingBindingImpl.
 */
public abstract class LoadingBindingBase extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressSpin;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final FrameLayout viewOverlay;

  protected LoadingBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressSpin, TextView progressText, FrameLayout viewOverlay) {
    // Must run first, as Java requires; the view fields are assigned only after the base binding
    // is set up.
    super(_bindingComponent, _root, _localFieldCount);
    this.progressSpin = progressSpin;
    this.progressText = progressText;
    this.viewOverlay = viewOverlay;
  }
}
