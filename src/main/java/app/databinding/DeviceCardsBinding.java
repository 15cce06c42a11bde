/*
 * Holds final references to the views of a device-cards layout: an action button, a search field,
 * five icons, four card containers and three labels. The protected constructor sets all of them
 * once. No inflate method is declared here, so instances come only from a concrete subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class DeviceCardsBinding extends ViewDataBinding {
   public final Button actionButton;
   public final EditText searchInput;
   public final AppCompatImageView deviceIcon;
   public final AppCompatImageView roomIcon;
   public final AppCompatImageView wifiIcon;
   public final AppCompatImageView batteryIcon;
   public final AppCompatImageView alertIcon;
   public final ConstraintLayout deviceCard;
   public final ConstraintLayout roomCard;
   public final ConstraintLayout wifiCard;
   public final ConstraintLayout batteryCard;
   public final TextView deviceLabel;
   public final TextView roomLabel;
   public final TextView batteryLabel;

   /**
    * Stores each view exactly as given, with no null checks. localFieldCount is passed to the base
    * class, which sizes its table of observed fields from it.
    */
   protected DeviceCardsBinding(Object bindingComponent, View root, int localFieldCount, Button actionButton, EditText searchInput, AppCompatImageView deviceIcon, AppCompatImageView roomIcon, AppCompatImageView wifiIcon, AppCompatImageView batteryIcon, AppCompatImageView alertIcon, ConstraintLayout deviceCard, ConstraintLayout roomCard, ConstraintLayout wifiCard, ConstraintLayout batteryCard, TextView deviceLabel, TextView roomLabel, TextView batteryLabel) {
      super(bindingComponent, root, localFieldCount);
      this.actionButton = actionButton;
      this.searchInput = searchInput;
      this.deviceIcon = deviceIcon;
      this.roomIcon = roomIcon;
      this.wifiIcon = wifiIcon;
      this.batteryIcon = batteryIcon;
      this.alertIcon = alertIcon;
      this.deviceCard = deviceCard;
      this.roomCard = roomCard;
      this.wifiCard = wifiCard;
      this.batteryCard = batteryCard;
      this.deviceLabel = deviceLabel;
      this.roomLabel = roomLabel;
      this.batteryLabel = batteryLabel;
   }

}
