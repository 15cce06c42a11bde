/*
 * Holds the views of the fragment_device_reset layout: reset and cancel buttons, an icon and three
 * text views. It also offers two inflate overloads, where the three-argument one supplies the
 * default component to the four-argument one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.uhooair.R;

public abstract class DeviceResetBinding extends ViewDataBinding {
   public final Button resetButton;
   public final Button cancelButton;
   public final ImageView icon;
   public final TextView titleText;
   public final TextView messageText;
   public final TextView detailText;
  /**
   * Takes views already located by a concrete subclass. localFieldCount goes to the base class for
   * its table of observed fields.
   */
  protected DeviceResetBinding(Object bindingComponent, View root, int localFieldCount, Button resetButton, Button cancelButton, ImageView icon, TextView titleText, TextView messageText, TextView detailText) {
    super(bindingComponent, root, localFieldCount);
    this.resetButton = resetButton;
    this.cancelButton = cancelButton;
    this.icon = icon;
    this.titleText = titleText;
    this.messageText = messageText;
    this.detailText = detailText;
  }
  /**
   * Passes on the component set on DataBindingUtil, which may be null.
   */
  public static DeviceResetBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
     return inflate(layoutInflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }
  
  /**
   * The cast assumes the binding found for fragment_device_reset extends this class.
   */
  public static DeviceResetBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
     return (DeviceResetBinding)inflateInternal(layoutInflater, R.layout.fragment_device_reset, parent, attachToParent, bindingComponent);
  }
}
