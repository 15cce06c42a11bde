/*
 * Gives typed access to the two dividers, guideline, title and value of the sensor comparison
 * view, and inflates that layout into a binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.uhooair.R;

public abstract class ViewCompareSensorBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final View divider2;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView value;

  /**
   * The views are stored as given and never reassigned; the count of observed local fields is
   * passed on to ViewDataBinding.
   */
  protected ViewCompareSensorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, View divider2, Guideline guideline, TextView title, TextView value) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.divider2 = divider2;
    this.guideline = guideline;
    this.title = title;
    this.value = value;
  }

  @NonNull
  public static ViewCompareSensorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the app-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewCompareSensorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates view_compare_sensor and returns its binding; when attachToRoot is
    // false, the caller adds the root view itself.
    return ViewDataBinding.<ViewCompareSensorBinding>inflateInternal(inflater, R.layout.view_compare_sensor, root, attachToRoot, component);
  }
}
