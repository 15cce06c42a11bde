/*
 * Binds the item_single_floor_device layout. It holds a button, two icons, an info layout, a
 * nested RecyclerView, five text views and a constraint barrier. A protected ConsumerDevice field
 * holds the bound device, and subclasses supply it through the abstract bindDevice. Two inflate
 * overloads create the binding, with the three-argument one supplying the default component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlevik.air.data.remote.response.ConsumerDataResponse;
import com.uhooair.R;

public abstract class SingleFloorDeviceItemBinding extends ViewDataBinding {
   /**
    * A barrier is a layout helper that positions against the farthest edge of the views it
    * references; it draws nothing and holds no content.
    */
   public final Barrier barrier;
   public final AppCompatButton actionButton;
   public final AppCompatImageView statusIcon;
   public final AppCompatImageView deviceIcon;
   public final LinearLayoutCompat infoLayout;
   /**
    * A nested list inside a list item, so it needs its own adapter and layout manager.
    */
   public final RecyclerView recyclerView;
   public final TextView nameText;
   public final TextView roomText;
   public final TextView valueText;
   public final AppCompatTextView titleText;
   public final TextView unitText;
   public final TextView footerText;
   /**
    * The constructor does not set this field; it stays null until bindDevice is implemented and
    * called.
    */
   protected ConsumerDataResponse.ConsumerDevice device;

   protected SingleFloorDeviceItemBinding(Object bindingComponent, View root, int localFieldCount, Barrier barrier, AppCompatButton actionButton, AppCompatImageView statusIcon, AppCompatImageView deviceIcon, LinearLayoutCompat infoLayout, RecyclerView recyclerView, TextView nameText, TextView roomText, TextView valueText, AppCompatTextView titleText, TextView unitText, TextView footerText) {
      super(bindingComponent, root, localFieldCount);
      this.barrier = barrier;
      this.actionButton = actionButton;
      this.statusIcon = statusIcon;
      this.deviceIcon = deviceIcon;
      this.infoLayout = infoLayout;
      this.recyclerView = recyclerView;
      this.nameText = nameText;
      this.roomText = roomText;
      this.valueText = valueText;
      this.titleText = titleText;
      this.unitText = unitText;
      this.footerText = footerText;
   }

  /**
   * Abstract: each concrete binding decides how the device is stored and which views it updates.
   */
  public abstract void bindDevice(ConsumerDataResponse.ConsumerDevice device);

  /**
   * The component set on DataBindingUtil may be null.
   */
  public static SingleFloorDeviceItemBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
     return inflate(layoutInflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToParent false, parent only supplies layout parameters. The cast assumes the
   * binding for this layout extends this class.
   */
  public static SingleFloorDeviceItemBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
     return (SingleFloorDeviceItemBinding)inflateInternal(layoutInflater, R.layout.item_single_floor_device, parent, attachToParent, bindingComponent);
  }

}
