/*
 * Binds one device summary row: a ConsumerDataResponse.ConsumerDevice variable and seventeen view
 * references. These cover the name, icon, status row, progress bar, a nested sensor RecyclerView,
 * value, unit and label texts, a KerningTextView title, a badge and dividers. Callers inflate
 * item_main_device_summary through either inflate overload and then hand the device to setDevice,
 * which a subclass implements. The two static helpers differ only in whether the caller supplies
 * the binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.andrognito.kerningview.KerningTextView;
import com.ixlevik.air.data.remote.response.ConsumerDataResponse;
import com.uhooair.R;

public abstract class MainDeviceSummaryItemBinding extends ViewDataBinding {
  /**
   * Null until setDevice runs. It is protected so the implementing subclass can keep the device
   * here.
   */
  protected ConsumerDataResponse.ConsumerDevice device;

  public final TextView nameText;

  public final AppCompatImageView icon;

  public final ConstraintLayout container;

  public final LinearLayout statusRow;

  public final ProgressBar progress;

  /**
   * A RecyclerView nested inside the row. It shows nothing until it has its own adapter and layout
   * manager.
   */
  public final RecyclerView sensorList;

  public final TextView valueText;

  public final TextView unitText;

  public final TextView labelText;

  /**
   * The only view whose type comes from an outside library, so code that changes it works with
   * that library's widget API.
   */
  public final KerningTextView titleText;

  public final TextView subtitleText;

  public final TextView footerText;

  public final View divider;

  public final TextView badgeText;

  public final RelativeLayout badgeLayout;

  public final View bottomDivider;

  public final LinearLayout actionRow;

  protected MainDeviceSummaryItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView nameText, AppCompatImageView icon,
      ConstraintLayout container, LinearLayout statusRow, ProgressBar progress,
      RecyclerView sensorList, TextView valueText, TextView unitText, TextView labelText,
      KerningTextView titleText, TextView subtitleText, TextView footerText, View divider,
      TextView badgeText, RelativeLayout badgeLayout, View bottomDivider,
      LinearLayout actionRow) {
    // Each argument is stored as passed. Nothing here checks for null.
    super(_bindingComponent, _root, _localFieldCount);
    this.nameText = nameText;
    this.icon = icon;
    this.container = container;
    this.statusRow = statusRow;
    this.progress = progress;
    this.sensorList = sensorList;
    this.valueText = valueText;
    this.unitText = unitText;
    this.labelText = labelText;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
    this.divider = divider;
    this.badgeText = badgeText;
    this.badgeLayout = badgeLayout;
    this.bottomDivider = bottomDivider;
    this.actionRow = actionRow;
  }

  public abstract void setDevice(ConsumerDataResponse.ConsumerDevice device);

  /**
   * Inflates with the default component.
   */
  public static MainDeviceSummaryItemBinding inflate(LayoutInflater inflater,
      ViewGroup boundListener, boolean root) {
    // Passes DataBindingUtil.getDefaultComponent(), so any component set app-wide through
    // setDefaultComponent is used.
    return inflate(inflater, boundListener, root, DataBindingUtil.getDefaultComponent());
  }

  public static MainDeviceSummaryItemBinding inflate(LayoutInflater inflater,
      ViewGroup boundListener, boolean root, Object bindingComponent) {
    // boundListener supplies the layout parameters. When root is true, the row is added to it
    // immediately; when false, the caller adds it, as a RecyclerView adapter does.
    return (MainDeviceSummaryItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_main_device_summary, boundListener, root, bindingComponent);
  }
}
