/*
 * Binds one sensor image cell: an AppCompatImageView and a TextView, plus a
 * SensorImageAdapter.SensorImgItem variable that a subclass applies through setSensor. Cells come
 * from either inflate overload, and both inflate item_sensor_img.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ui.adapters.SensorImageAdapter;

import com.uhooair.R;

public abstract class SensorImageItemBinding extends ViewDataBinding {
  /**
   * Null until setSensor runs. Its type is nested in the adapter class, so this binding depends on
   * that adapter.
   */
  protected SensorImageAdapter.SensorImgItem sensor;

  public final AppCompatImageView image;

  public final TextView label;

  protected SensorImageItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView image, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.label = label;
  }

  public abstract void setSensor(SensorImageAdapter.SensorImgItem sensor);

  /**
   * The default component is looked up and passed on.
   */
  public static SensorImageItemBinding inflate(LayoutInflater inflater,
      ViewGroup boundListener, boolean root) {
    // boundListener is the parent ViewGroup, and root decides whether the inflated cell is
    // attached to it right away.
    return inflate(inflater, boundListener, root, DataBindingUtil.getDefaultComponent());
  }

  public static SensorImageItemBinding inflate(LayoutInflater inflater,
      ViewGroup boundListener, boolean root, Object bindingComponent) {
    return (SensorImageItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_sensor_img, boundListener, root, bindingComponent);
  }
}
