/*
 * Holds an icon view and title and value texts for a stat tile; a concrete subclass sets each of
 * them once through the protected constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class StatTileBinding extends ViewDataBinding {
   public final ImageView iconView;
   public final TextView titleText;
   public final TextView valueText;

   /**
    * localFieldCount goes to the base class, which sizes its table of observed fields from it.
    */
   protected StatTileBinding(Object bindingComponent, View root, int localFieldCount, ImageView iconView, TextView titleText, TextView valueText) {
      super(bindingComponent, root, localFieldCount);
      this.iconView = iconView;
      this.titleText = titleText;
      this.valueText = valueText;
   }

}
