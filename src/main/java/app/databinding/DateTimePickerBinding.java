/*
 * Abstract binding for the date-and-time picker modal layout, exposing six wheel pickers for year,
 * day, hour, minute, second and AM/PM as final fields. Callers get an instance through inflate:
 * the three-argument overload forwards to the four-argument one, which inflates the layout and
 * casts the result.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.aigestudio.wheelpicker.WheelPicker;
import com.aigestudio.wheelpicker.widgets.WheelDayPicker;
import com.aigestudio.wheelpicker.widgets.WheelYearPicker;
import com.uhooair.R;

public abstract class DateTimePickerBinding extends ViewDataBinding {

  public final WheelPicker pickerAmPm;

  public final WheelDayPicker pickerDay;

  public final WheelPicker pickerHour;

  public final WheelPicker pickerMinute;

  public final WheelPicker pickerSecond;

  public final WheelYearPicker pickerYear;

  /**
   * Day and year use the library's specialised WheelDayPicker and WheelYearPicker types, while the
   * other four are plain WheelPicker widgets.
   */
  protected DateTimePickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WheelPicker pickerAmPm, WheelDayPicker pickerDay, WheelPicker pickerHour,
      WheelPicker pickerMinute, WheelPicker pickerSecond, WheelYearPicker pickerYear) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pickerAmPm = pickerAmPm;
    this.pickerDay = pickerDay;
    this.pickerHour = pickerHour;
    this.pickerMinute = pickerMinute;
    this.pickerSecond = pickerSecond;
    this.pickerYear = pickerYear;
  }

  /**
   * Delegates with DataBindingUtil.getDefaultComponent().
   */
  public static DateTimePickerBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static DateTimePickerBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // attachToRoot decides whether the inflated view is added to root. When it is false, root only
    // supplies layout parameters, which is LayoutInflater's contract.
    return (DateTimePickerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.modal_date_time_picker, root, attachToRoot, component);
  }
}
