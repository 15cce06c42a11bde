/*
 * Holds the icon image, toggle switch and text label of one add-home properties row, plus a
 * Home.HomeItem for that row. Callers get it from either inflate overload, which both end in
 * ViewDataBinding.inflateInternal with the item_add_home_properties layout, and then pass the item
 * through setItem.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixlevik.air.data.local.Home;
import com.uhooair.R;

public abstract class AddHomePropertiesItemBinding extends ViewDataBinding {
  /**
   * Stays null until setItem runs. It is protected so the implementing subclass can keep the item
   * here.
   */
  protected Home.HomeItem item;

  public final ImageView iconImage;

  public final Switch toggle;

  public final TextView label;

  protected AddHomePropertiesItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView iconImage, Switch toggle, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.toggle = toggle;
    this.label = label;
  }

  public abstract void setItem(Home.HomeItem item);

  /**
   * Inflates with the default binding component.
   */
  public static AddHomePropertiesItemBinding inflate(LayoutInflater inflater,
      ViewGroup boundListener, boolean root) {
    // Passes DataBindingUtil's default component, so any component set app-wide through
    // setDefaultComponent is used.
    return inflate(inflater, boundListener, root, DataBindingUtil.getDefaultComponent());
  }

  public static AddHomePropertiesItemBinding inflate(LayoutInflater inflater,
      ViewGroup boundListener, boolean root, Object bindingComponent) {
    // boundListener is the parent ViewGroup that supplies layout parameters. When root is true,
    // the inflated row is also attached to it.
    return (AddHomePropertiesItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_add_home_properties, boundListener, root, bindingComponent);
  }
}
