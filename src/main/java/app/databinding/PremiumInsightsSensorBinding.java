/*
 * Abstract binding for a premium-insights sensor row: an icon plus title, value, unit and status
 * text in a container. It is fed by four variables: sensor, user settings, threshold data and home
 * item. Subclasses implement the four setters, and the protected fields give them a place to keep
 * the values; nothing in this class reads them. Both inflate overloads end in one inflateInternal
 * call on the fixed item layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixlevik.air.data.local.Home.HomeItem;
import com.ixlevik.air.data.local.Home.HomeThresholdData;
import com.ixlevik.air.data.remote.models.Sensor;
import com.ixlevik.air.data.remote.models.UserSettings;
import com.uhooair.R;

public abstract class PremiumInsightsSensorBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView valueView;

  @NonNull
  public final TextView unitView;

  @NonNull
  public final TextView statusView;

  @NonNull
  public final LinearLayout container;

  /**
   * This field stays null until a subclass assigns it, as do the other three variable fields.
   */
  protected Sensor mSensor;

  protected UserSettings mUserSettings;

  protected HomeThresholdData mThresholdData;

  protected HomeItem mHomeItem;

  protected PremiumInsightsSensorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView, TextView titleView, TextView valueView, TextView unitView,
      TextView statusView, LinearLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.titleView = titleView;
    this.valueView = valueView;
    this.unitView = unitView;
    this.statusView = statusView;
    this.container = container;
  }

  public abstract void setSensor(@Nullable Sensor sensor);

  public abstract void setUserSettings(@Nullable UserSettings userSettings);

  public abstract void setThresholdData(@Nullable HomeThresholdData thresholdData);

  public abstract void setHomeItem(@Nullable HomeItem homeItem);

  /**
   * Use this overload when no custom component is needed; the default may be null if none was
   * registered.
   */
  @NonNull
  public static PremiumInsightsSensorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is passed on to the overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PremiumInsightsSensorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast assumes that item_premium_insights_sensor is the layout bound to this class.
    return (PremiumInsightsSensorBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_premium_insights_sensor, root, attachToRoot, component);
  }
}
