/*
 * Binds one row that shows an icon, a name and a value. Static inflate methods create the row from
 * item_device_bar, either with the default binding component or with one supplied by the caller,
 * and return it with those three views ready to fill.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.uhooair.R;

public abstract class ItemDeviceBarBinding extends ViewDataBinding {
  protected ItemDeviceBarBinding(Object bindingComponent, View root, int localFieldCount,
      AppCompatImageView icon, AppCompatTextView name, AppCompatTextView value) {
    super(bindingComponent, root, localFieldCount);
    this.icon = icon;
    this.name = name;
    this.value = value;
  }


  public final AppCompatTextView value;
  public final AppCompatTextView name;
  public final AppCompatImageView icon;

  /**
   * Default-component inflate for one device bar row.
   */
  public static ItemDeviceBarBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates item_device_bar through inflateInternal and casts to this type; with attachToRoot
   * false the row is returned unattached, as a list adapter needs.
   */
  public static ItemDeviceBarBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    return (ItemDeviceBarBinding)inflateInternal(inflater, R.layout.item_device_bar, root, attachToRoot, bindingComponent
    );
  }
}
