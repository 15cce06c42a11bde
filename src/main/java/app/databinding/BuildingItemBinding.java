/*
 * Gives a building search row typed access to its device image, address and name views, plus a
 * Building variable. Callers inflate item_search_building through either inflate overload; the
 * three-argument form passes the default binding component to the four-argument one. The generated
 * subclass receives the found views in the protected constructor and implements setBuilding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixlevik.air.data.remote.models.Building;
import com.uhooair.R;

/**
 * Holds the views of a building search row (item_search_building), whose binding is
 * BuildingItemBinding2, and its building variable.
 */
public abstract class BuildingItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView imgDevice;

  @NonNull
  public final TextView txtAddress;

  @NonNull
  public final TextView txtName;

  /**
   * The building given to setBuilding; it stays null until one is given.
   */
  @Nullable
  protected Building building;

  protected BuildingItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imgDevice, TextView txtAddress, TextView txtName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgDevice = imgDevice;
    this.txtAddress = txtAddress;
    this.txtName = txtName;
  }

  public abstract void setBuilding(@Nullable Building building);

  @NonNull
  public static BuildingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BuildingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument lets inflateInternal return this class without a cast. With a
    // null root, attachToRoot has no effect, as with LayoutInflater.
    return ViewDataBinding.<BuildingItemBinding>inflateInternal(inflater, R.layout.item_search_building, root, attachToRoot, component);
  }
}
