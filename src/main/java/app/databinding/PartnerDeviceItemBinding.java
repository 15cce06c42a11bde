/*
 * Binds the item_partner_device layout: a remove button, name and status texts, an icon container
 * and a linear root layout. Two inflate overloads create the binding, with the three-argument form
 * supplying the default component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.uhooair.R;

public abstract class PartnerDeviceItemBinding extends ViewDataBinding {
   public final Button removeButton;
   public final TextView nameText;
   public final TextView statusText;
   public final FrameLayout iconContainer;
   public final LinearLayout rootLayout;

   /**
    * Stores the views a concrete subclass located. localFieldCount is handed to the base class for
    * its table of observed fields.
    */
   protected PartnerDeviceItemBinding(Object bindingComponent, View root, int localFieldCount, Button removeButton, TextView nameText, TextView statusText, FrameLayout iconContainer, LinearLayout rootLayout) {
      super(bindingComponent, root, localFieldCount);
      this.removeButton = removeButton;
      this.nameText = nameText;
      this.statusText = statusText;
      this.iconContainer = iconContainer;
      this.rootLayout = rootLayout;
   }

   /**
    * The default component comes from DataBindingUtil and may be null.
    */
   public static PartnerDeviceItemBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
      return inflate(layoutInflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
   }

   /**
    * The root is added to parent only when attachToParent is true. The cast assumes the binding
    * for item_partner_device extends this class.
    */
   public static PartnerDeviceItemBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
      return (PartnerDeviceItemBinding)inflateInternal(layoutInflater, R.layout.item_partner_device, parent, attachToParent, bindingComponent);
   }


}
