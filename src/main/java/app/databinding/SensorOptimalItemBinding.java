/*
 * Abstract binding for a sensor item layout, exposing its icon, title, value, unit and status
 * texts and its root layout as final fields. Instances come from inflate: the three-argument
 * overload supplies the default binding component to the four-argument one, which inflates the
 * layout and casts the result.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.uhooair.R;

public abstract class SensorOptimalItemBinding extends ViewDataBinding {

  public final ImageView imageIcon;

  public final TextView textTitle;

  public final TextView textValue;

  public final TextView textUnit;

  public final TextView textStatus;

  public final LinearLayout layoutRoot;

  /**
   * Value and unit are separate TextViews, so a number and its unit are set independently.
   */
  protected SensorOptimalItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageIcon, TextView textTitle, TextView textValue, TextView textUnit,
      TextView textStatus, LinearLayout layoutRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageIcon = imageIcon;
    this.textTitle = textTitle;
    this.textValue = textValue;
    this.textUnit = textUnit;
    this.textStatus = textStatus;
    this.layoutRoot = layoutRoot;
  }

  /**
   * Delegates with DataBindingUtil.getDefaultComponent().
   */
  public static SensorOptimalItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static SensorOptimalItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (SensorOptimalItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_sensor_optimal, root, attachToRoot, component);
  }
}
