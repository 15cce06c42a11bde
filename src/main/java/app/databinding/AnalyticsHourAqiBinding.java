/*
 * Holds the views of the hourly AQI analytics panel: an hours RecyclerView, a SeekBar slider, a
 * time label, value and label TextViews named aqi, pm25, pm10, temp and humidity, and a unit
 * label. No variable or setter is bound, so callers fill every view themselves after getting the
 * binding from either inflate overload. Both overloads inflate view_analytics_hour_aqi.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.uhooair.R;

public abstract class AnalyticsHourAqiBinding extends ViewDataBinding {
  /**
   * A ConstraintLayout Group, so changing its visibility applies to every view it references at
   * once.
   */
  public final Group group;

  public final LinearLayout container;

  public final ConstraintLayout rootLayout;

  /**
   * Shows nothing until the caller gives it an adapter and a layout manager.
   */
  public final RecyclerView hoursList;

  public final SeekBar slider;

  public final TextView timeLabel;

  public final TextView aqiValue;

  public final TextView aqiLabel;

  public final TextView pm25Value;

  public final TextView pm25Label;

  public final TextView pm10Value;

  public final TextView pm10Label;

  public final TextView tempValue;

  public final TextView humidityValue;

  public final TextView unitLabel;

  protected AnalyticsHourAqiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Group group, LinearLayout container, ConstraintLayout rootLayout, RecyclerView hoursList,
      SeekBar slider, TextView timeLabel, TextView aqiValue, TextView aqiLabel, TextView pm25Value,
      TextView pm25Label, TextView pm10Value, TextView pm10Label, TextView tempValue,
      TextView humidityValue, TextView unitLabel) {
    // Each view is stored as passed. Nothing here checks for null.
    super(_bindingComponent, _root, _localFieldCount);
    this.group = group;
    this.container = container;
    this.rootLayout = rootLayout;
    this.hoursList = hoursList;
    this.slider = slider;
    this.timeLabel = timeLabel;
    this.aqiValue = aqiValue;
    this.aqiLabel = aqiLabel;
    this.pm25Value = pm25Value;
    this.pm25Label = pm25Label;
    this.pm10Value = pm10Value;
    this.pm10Label = pm10Label;
    this.tempValue = tempValue;
    this.humidityValue = humidityValue;
    this.unitLabel = unitLabel;
  }

  /**
   * Inflates with the default binding component.
   */
  public static AnalyticsHourAqiBinding inflate(LayoutInflater inflater,
      ViewGroup boundListener, boolean root) {
    // Uses DataBindingUtil's default component. boundListener is the parent ViewGroup and root is
    // the attach flag.
    return inflate(inflater, boundListener, root, DataBindingUtil.getDefaultComponent());
  }

  public static AnalyticsHourAqiBinding inflate(LayoutInflater inflater,
      ViewGroup boundListener, boolean root, Object bindingComponent) {
    // The cast holds only because inflateInternal is given this class's layout id. Any other
    // layout id would throw ClassCastException here.
    return (AnalyticsHourAqiBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_analytics_hour_aqi, boundListener, root, bindingComponent);
  }
}
