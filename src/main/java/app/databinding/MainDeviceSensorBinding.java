/*
 * Abstract binding for a sensor summary item that shows an icon and a value and has two bindable
 * variables: a Sensor and the user's settings. Callers inflate it through the overload pair, then
 * set both variables through the abstract setters that a concrete subclass implements.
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

import com.ixlevik.air.data.remote.models.Sensor;
import com.ixlevik.air.data.remote.models.UserSettings;
import com.uhooair.R;

public abstract class MainDeviceSensorBinding extends ViewDataBinding {

  public final ImageView imageIcon;

  public final LinearLayout layoutRoot;

  public final TextView textValue;

  /**
   * Protected, so the concrete subclass can read both variables when it binds them.
   */
  protected Sensor sensor;

  protected UserSettings userSettings;

  protected MainDeviceSensorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageIcon, LinearLayout layoutRoot, TextView textValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageIcon = imageIcon;
    this.layoutRoot = layoutRoot;
    this.textValue = textValue;
  }

  /**
   * Delegates with DataBindingUtil.getDefaultComponent().
   */
  public static MainDeviceSensorBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static MainDeviceSensorBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The cast throws ClassCastException if inflateInternal returns a binding of another type for
    // this layout.
    return (MainDeviceSensorBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_main_device_summary_sensor, root, attachToRoot, component);
  }

  public abstract void setSensor(Sensor sensor);

  public abstract void setUserSettings(UserSettings userSettings);
}
