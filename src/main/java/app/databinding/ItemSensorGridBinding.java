/*
 * Binds one grid cell for a sensor reading: an icon, a status icon, a value with its unit, min and
 * max labels, a custom range widget and a guideline inside a constraint container. The static
 * inflate methods build the cell from item_sensor_grid and return it with every view already
 * referenced, so callers fill it without looking views up.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixlevik.air.app.widget.NewSensorRange;
import com.uhooair.R;

public abstract class ItemSensorGridBinding extends ViewDataBinding {
  /**
   * Parameter order differs from the field order; valueText and unitText are both TextView and
   * minText and maxText are both AppCompatTextView, so a swap in either pair still compiles.
   */
  protected ItemSensorGridBinding(Object bindingComponent, View root, int localFieldCount,
      Guideline guideline, ImageView icon, AppCompatImageView statusIcon,
      ConstraintLayout container, NewSensorRange range, TextView valueText, TextView unitText,
      AppCompatTextView minText, AppCompatTextView maxText) {
    super(bindingComponent, root, localFieldCount);
    this.guideline = guideline;
    this.icon = icon;
    this.statusIcon = statusIcon;
    this.container = container;
    this.range = range;
    this.valueText = valueText;
    this.unitText = unitText;
    this.minText = minText;
    this.maxText = maxText;
  }


  /**
   * A custom view type; this binding only holds the reference and sets nothing on it.
   */
  public final NewSensorRange range;
  public final TextView valueText;
  public final TextView unitText;
  public final AppCompatTextView minText;
  public final AppCompatTextView maxText;
  public final ImageView icon;
  public final AppCompatImageView statusIcon;
  public final ConstraintLayout container;
  /**
   * A layout guideline kept so code can move it at runtime; it draws nothing.
   */
  public final Guideline guideline;

  /**
   * Uses the default binding component so callers need not supply one.
   */
  public static ItemSensorGridBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the result of inflateInternal on item_sensor_grid to this type; attachToRoot decides
   * whether the cell is added to root right away.
   */
  public static ItemSensorGridBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    return (ItemSensorGridBinding)inflateInternal(inflater, R.layout.item_sensor_grid, root, attachToRoot, bindingComponent
    );
  }
}
