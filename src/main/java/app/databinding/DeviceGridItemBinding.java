/*
 * Abstract binding for a grid item layout with an icon, a name and a value, held as final fields.
 * Instances come from the inflate pair: the short form supplies the default binding component, and
 * the long form inflates the layout and casts to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.uhooair.R;

public abstract class DeviceGridItemBinding extends ViewDataBinding {

  public final AppCompatImageView imageIcon;

  public final AppCompatTextView textName;

  public final AppCompatTextView textValue;

  /**
   * The three views are passed by the concrete subclass and cannot be replaced afterwards.
   */
  protected DeviceGridItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imageIcon, AppCompatTextView textName, AppCompatTextView textValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageIcon = imageIcon;
    this.textName = textName;
    this.textValue = textValue;
  }

  /**
   * Delegates with DataBindingUtil.getDefaultComponent().
   */
  public static DeviceGridItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static DeviceGridItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The cast throws ClassCastException if inflateInternal returns a binding of another type for
    // this layout.
    return (DeviceGridItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_device_grid, root, attachToRoot, component);
  }
}
