/*
 * An abstract data-binding base whose fields are public final and set only in the constructor,
 * from views a subclass has already found in the inflated layout. The subclass passes these views
 * in the constructor's parameter order. Because nearly all of them share one type, an order slip
 * compiles and binds the wrong view. Adding a view means adding a field, a parameter and an
 * assignment.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.andrognito.kerningview.KerningTextView;
import com.google.android.material.tabs.TabLayout;

/**
 * Holds the views of the appearance screen (activity_appearance), whose binding is
 * SensorsScreenBinding: the included app bar and loading overlay, the screen-view tabs and one
 * view per sensor.
 */
public abstract class ActivityAppearanceBinding extends ViewDataBinding {
  /**
   * This is the binding of an included layout, not a view; its own views are reached through it.
   */
  @NonNull
  public final AppBarBindingBase includedAppBar;

  @NonNull
  public final ImageView imgViewSettings;

  /**
   * A TextView from the kerningview library that adds letter spacing.
   */
  @NonNull
  public final KerningTextView unitsLabel;

  /**
   * Also an included binding.
   */
  @NonNull
  public final LoadingBindingBase includedLoading;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView txtViewSettings;

  /**
   * The sensor views are typed as plain View, so callers cast them or only use View methods such
   * as visibility.
   */
  @NonNull
  public final View viewSensorCh2o;

  @NonNull
  public final View viewSensorCo;

  @NonNull
  public final View viewSensorCo2;

  @NonNull
  public final View viewSensorDust;

  @NonNull
  public final View viewSensorH2s;

  @NonNull
  public final View viewSensorHumidity;

  @NonNull
  public final View viewSensorLight;

  @NonNull
  public final View viewSensorNh3;

  @NonNull
  public final View viewSensorNo;

  @NonNull
  public final View viewSensorNo2;

  @NonNull
  public final View viewSensorOxygen;

  @NonNull
  public final View viewSensorOzone;

  @NonNull
  public final View viewSensorPm1;

  @NonNull
  public final View viewSensorPm10;

  @NonNull
  public final View viewSensorPm4;

  @NonNull
  public final View viewSensorPressure;

  @NonNull
  public final View viewSensorSo2;

  @NonNull
  public final View viewSensorSound;

  @NonNull
  public final View viewSensorTemp;

  @NonNull
  public final View viewSensorVoc;

  @NonNull
  public final LinearLayout layoutSensors;

  /**
   * Nearly every parameter after the tab layout is a View, so the compiler cannot catch two
   * swapped sensor arguments.
   */
  protected ActivityAppearanceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarBindingBase includedAppBar, ImageView imgViewSettings, KerningTextView unitsLabel,
      LoadingBindingBase includedLoading, TabLayout tabLayout, TextView txtViewSettings,
      View viewSensorCh2o, View viewSensorCo, View viewSensorCo2, View viewSensorDust,
      View viewSensorH2s, View viewSensorHumidity, View viewSensorLight, View viewSensorNh3,
      View viewSensorNo, View viewSensorNo2, View viewSensorOxygen, View viewSensorOzone,
      View viewSensorPm1, View viewSensorPm10, View viewSensorPm4, View viewSensorPressure,
      View viewSensorSo2, View viewSensorSound, View viewSensorTemp, View viewSensorVoc,
      LinearLayout layoutSensors) {
    // _localFieldCount is the number of observed local fields that the base class tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.includedAppBar = includedAppBar;
    this.imgViewSettings = imgViewSettings;
    this.unitsLabel = unitsLabel;
    this.includedLoading = includedLoading;
    this.tabLayout = tabLayout;
    this.txtViewSettings = txtViewSettings;
    this.viewSensorCh2o = viewSensorCh2o;
    this.viewSensorCo = viewSensorCo;
    this.viewSensorCo2 = viewSensorCo2;
    this.viewSensorDust = viewSensorDust;
    this.viewSensorH2s = viewSensorH2s;
    this.viewSensorHumidity = viewSensorHumidity;
    this.viewSensorLight = viewSensorLight;
    this.viewSensorNh3 = viewSensorNh3;
    this.viewSensorNo = viewSensorNo;
    this.viewSensorNo2 = viewSensorNo2;
    this.viewSensorOxygen = viewSensorOxygen;
    this.viewSensorOzone = viewSensorOzone;
    this.viewSensorPm1 = viewSensorPm1;
    this.viewSensorPm10 = viewSensorPm10;
    this.viewSensorPm4 = viewSensorPm4;
    this.viewSensorPressure = viewSensorPressure;
    this.viewSensorSo2 = viewSensorSo2;
    this.viewSensorSound = viewSensorSound;
    this.viewSensorTemp = viewSensorTemp;
    this.viewSensorVoc = viewSensorVoc;
    this.layoutSensors = layoutSensors;
  }
}
