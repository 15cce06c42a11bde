/*
 * Holds references to the views of a screen built from a scrolling container, a title, subtitle
 * and helper text, an icon, a divider, an action button, a loading overlay and fifteen included
 * range-filter bindings. The constructor passes the root and observed-field count to
 * ViewDataBinding and then stores each reference once in a final field.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

public abstract class HomeBinding4 extends ViewDataBinding {
  /**
   * Twenty-five references arrive by position; the fifteen RangeFilterBinding parameters share one
   * type, so their order decides which field gets which include, and a mistake would still
   * compile.
   */
  protected HomeBinding4(Object bindingComponent, View root, int localFieldCount,
      Button actionButton, ImageView icon, ConstraintLayout container,
      LoadingBindingBase loadingView, View divider, ScrollView scrollView, TextView titleText,
      TextView subtitleText, TextView helperText, CoordinatorLayout coordinatorLayout,
      RangeFilterBinding rangeFilter1, RangeFilterBinding rangeFilter2,
      RangeFilterBinding rangeFilter3, RangeFilterBinding rangeFilter4,
      RangeFilterBinding rangeFilter5, RangeFilterBinding rangeFilter6,
      RangeFilterBinding rangeFilter7, RangeFilterBinding rangeFilter8,
      RangeFilterBinding rangeFilter9, RangeFilterBinding rangeFilter10,
      RangeFilterBinding rangeFilter11, RangeFilterBinding rangeFilter12,
      RangeFilterBinding rangeFilter13, RangeFilterBinding rangeFilter14,
      RangeFilterBinding rangeFilter15) {
    super(bindingComponent, root, localFieldCount);
    this.actionButton = actionButton;
    this.icon = icon;
    this.container = container;
    this.loadingView = loadingView;
    this.divider = divider;
    this.scrollView = scrollView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.helperText = helperText;
    this.coordinatorLayout = coordinatorLayout;
    this.rangeFilter1 = rangeFilter1;
    this.rangeFilter2 = rangeFilter2;
    this.rangeFilter3 = rangeFilter3;
    this.rangeFilter4 = rangeFilter4;
    this.rangeFilter5 = rangeFilter5;
    this.rangeFilter6 = rangeFilter6;
    this.rangeFilter7 = rangeFilter7;
    this.rangeFilter8 = rangeFilter8;
    this.rangeFilter9 = rangeFilter9;
    this.rangeFilter10 = rangeFilter10;
    this.rangeFilter11 = rangeFilter11;
    this.rangeFilter12 = rangeFilter12;
    this.rangeFilter13 = rangeFilter13;
    this.rangeFilter14 = rangeFilter14;
    this.rangeFilter15 = rangeFilter15;
  }


  /**
   * Plain views are followed by nested bindings; the loading view and the range filters expose
   * their own inner views rather than being views themselves.
   */
  public final Button actionButton;
  public final TextView helperText;
  public final ConstraintLayout container;
  public final ScrollView scrollView;
  public final ImageView icon;
  public final LoadingBindingBase loadingView;
  public final TextView titleText;
  /**
   * Typed as plain View, so only generic View operations are available on it.
   */
  public final View divider;
  public final TextView subtitleText;
  public final CoordinatorLayout coordinatorLayout;
  /**
   * rangeFilter1 through rangeFilter15 are separate nested bindings, each of which must be updated
   * on its own; nothing here iterates over them.
   */
  public final RangeFilterBinding rangeFilter1;
  public final RangeFilterBinding rangeFilter2;
  public final RangeFilterBinding rangeFilter3;
  public final RangeFilterBinding rangeFilter4;
  public final RangeFilterBinding rangeFilter5;
  public final RangeFilterBinding rangeFilter6;
  public final RangeFilterBinding rangeFilter7;
  public final RangeFilterBinding rangeFilter8;
  public final RangeFilterBinding rangeFilter9;
  public final RangeFilterBinding rangeFilter10;
  public final RangeFilterBinding rangeFilter11;
  public final RangeFilterBinding rangeFilter12;
  public final RangeFilterBinding rangeFilter13;
  public final RangeFilterBinding rangeFilter14;
  public final RangeFilterBinding rangeFilter15;
}
