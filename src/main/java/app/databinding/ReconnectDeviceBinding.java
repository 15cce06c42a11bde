/*
 * Binds a device reconnection view with three buttons, two images, two constraint layouts and
 * seven text views. The static inflate methods build it from view_newdevice_reconnect_new and
 * return it with each reference set, so callers can fill text and attach listeners directly.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.uhooair.R;

public abstract class ReconnectDeviceBinding extends ViewDataBinding {
  /**
   * Fourteen views arrive by position; the three Buttons, two ImageViews, two ConstraintLayouts
   * and seven TextViews each share a type, so a swapped argument still compiles.
   */
  protected ReconnectDeviceBinding(Object bindingComponent, View root, int localFieldCount,
      Button primaryButton, Button secondaryButton, Button tertiaryButton, TextView titleText,
      TextView messageText, ImageView iconImage, ImageView secondIcon,
      ConstraintLayout contentLayout, ConstraintLayout actionLayout, TextView titleLabel,
      TextView subtitleLabel, TextView detailLabel, TextView footerLabel, TextView hintLabel) {
    super(bindingComponent, root, localFieldCount);
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.tertiaryButton = tertiaryButton;
    this.titleText = titleText;
    this.messageText = messageText;
    this.iconImage = iconImage;
    this.secondIcon = secondIcon;
    this.contentLayout = contentLayout;
    this.actionLayout = actionLayout;
    this.titleLabel = titleLabel;
    this.subtitleLabel = subtitleLabel;
    this.detailLabel = detailLabel;
    this.footerLabel = footerLabel;
    this.hintLabel = hintLabel;
  }


  /**
   * primaryButton, secondaryButton and tertiaryButton are separate fields; each needs its own
   * listener.
   */
  public final Button primaryButton;
  public final Button secondaryButton;
  public final TextView messageText;
  public final TextView titleText;
  public final ImageView iconImage;
  public final ImageView secondIcon;
  public final ConstraintLayout contentLayout;
  public final Button tertiaryButton;
  public final TextView titleLabel;
  public final TextView hintLabel;
  public final TextView subtitleLabel;
  public final TextView detailLabel;
  public final TextView footerLabel;
  public final ConstraintLayout actionLayout;

  /**
   * Default-component inflate.
   */
  public static ReconnectDeviceBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates view_newdevice_reconnect_new through inflateInternal; attachToRoot true adds the view
   * to root, false only uses root for layout parameters.
   */
  public static ReconnectDeviceBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    // The cast holds only while that layout's binding class is this one.
    return (ReconnectDeviceBinding)inflateInternal(inflater, R.layout.view_newdevice_reconnect_new, root, attachToRoot, bindingComponent
    );
  }
}
