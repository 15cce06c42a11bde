/*
 * Holds a picker dialog made of an included ToolbarCenterTextIconBinding header and four
 * WheelPicker columns. Nothing links the wheels, so callers supply each wheel's data and read each
 * selection themselves. The header's views are reached through its own binding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.aigestudio.wheelpicker.WheelPicker;

public abstract class WheelPickerDialogBinding extends ViewDataBinding {
  public final ToolbarCenterTextIconBinding pickerHeader;

  public final WheelPicker firstWheel;

  public final WheelPicker secondWheel;

  public final WheelPicker thirdWheel;

  public final WheelPicker fourthWheel;

  protected WheelPickerDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ToolbarCenterTextIconBinding pickerHeader, WheelPicker firstWheel, WheelPicker secondWheel,
      WheelPicker thirdWheel, WheelPicker fourthWheel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pickerHeader = pickerHeader;
    this.firstWheel = firstWheel;
    this.secondWheel = secondWheel;
    this.thirdWheel = thirdWheel;
    this.fourthWheel = fourthWheel;
  }
}
