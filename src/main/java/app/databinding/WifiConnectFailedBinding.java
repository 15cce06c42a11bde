/*
 * Holds the views of a wifi connection failure screen: two buttons, an icon, title and message
 * texts, a ScrollView and two LinearLayout rows. It is created through either inflate overload,
 * both ending in ViewDataBinding.inflateInternal with the connection-failed layout. No variable is
 * bound, so callers set the texts and listeners.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.uhooair.R;

public abstract class WifiConnectFailedBinding extends ViewDataBinding {
  /**
   * button and retryButton are separate fields, and each needs its own listener from the caller.
   */
  public final Button button;

  public final Button retryButton;

  public final ImageView iconImage;

  public final ScrollView scrollView;

  public final TextView title;

  public final TextView message;

  public final LinearLayout buttonRow;

  public final LinearLayout footerRow;

  protected WifiConnectFailedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button, Button retryButton, ImageView iconImage, ScrollView scrollView,
      TextView title, TextView message, LinearLayout buttonRow, LinearLayout footerRow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.retryButton = retryButton;
    this.iconImage = iconImage;
    this.scrollView = scrollView;
    this.title = title;
    this.message = message;
    this.buttonRow = buttonRow;
    this.footerRow = footerRow;
  }

  /**
   * Inflates with the default component.
   */
  public static WifiConnectFailedBinding inflate(LayoutInflater inflater,
      ViewGroup boundListener, boolean root) {
    // Uses DataBindingUtil's default component, so any component set app-wide through
    // setDefaultComponent applies.
    return inflate(inflater, boundListener, root, DataBindingUtil.getDefaultComponent());
  }

  public static WifiConnectFailedBinding inflate(LayoutInflater inflater,
      ViewGroup boundListener, boolean root, Object bindingComponent) {
    // With root true, the screen is attached to boundListener right away. With false,
    // boundListener only supplies layout parameters and the caller adds the view.
    return (WifiConnectFailedBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_newdevice_uhoowifi_connect_failed, boundListener, root, bindingComponent);
  }
}
