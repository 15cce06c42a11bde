/*
 * Holds the wheel pickers for year, month, day, hour and minute, plus an included toolbar binding,
 * so callers can read and set each wheel directly. The constructor passes the root and
 * observed-field count to ViewDataBinding and keeps every picker in a final field.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.aigestudio.wheelpicker.WheelPicker;
import com.aigestudio.wheelpicker.widgets.WheelDayPicker;
import com.aigestudio.wheelpicker.widgets.WheelYearPicker;

public abstract class DatePickerBinding2 extends ViewDataBinding {
  /**
   * The parameter order (toolbar, minute, day, hour, month, year) differs from the field order, so
   * a caller must pass the pickers by position exactly as listed here; swapping two same-typed
   * WheelPicker arguments would compile and silently swap the wheels.
   */
  protected DatePickerBinding2(Object bindingComponent, View root, int localFieldCount,
      ToolbarCenterTextIconBinding toolbarInclude, WheelPicker minutePicker,
      WheelDayPicker dayPicker, WheelPicker hourPicker, WheelPicker monthPicker,
      WheelYearPicker yearPicker) {
    super(bindingComponent, root, localFieldCount);
    this.toolbarInclude = toolbarInclude;
    this.monthPicker = monthPicker;
    this.dayPicker = dayPicker;
    this.hourPicker = hourPicker;
    this.minutePicker = minutePicker;
    this.yearPicker = yearPicker;
  }


  public final ToolbarCenterTextIconBinding toolbarInclude;
  public final WheelPicker hourPicker;
  public final WheelDayPicker dayPicker;
  public final WheelPicker monthPicker;
  public final WheelYearPicker yearPicker;
  public final WheelPicker minutePicker;
}
