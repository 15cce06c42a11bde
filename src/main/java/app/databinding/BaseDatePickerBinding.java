/*
 * Exposes the views of a date-picker screen: a toolbar binding for the title bar, plus day,
 * generic and year wheel pickers from the wheelpicker library. The constructor sets each one once
 * in a final field.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.aigestudio.wheelpicker.WheelPicker;
import com.aigestudio.wheelpicker.widgets.WheelDayPicker;
import com.aigestudio.wheelpicker.widgets.WheelYearPicker;

public abstract class BaseDatePickerBinding extends ViewDataBinding {
    public final ToolbarCenterTextIconBinding titleBar;
    public final WheelDayPicker dayPicker;
    public final WheelPicker wheelPicker;
    public final WheelYearPicker yearPicker;

    protected BaseDatePickerBinding(Object bindingComponent,
                                    View rootView,
                                    int fieldCount,
                                    ToolbarCenterTextIconBinding titleBar,
                                    WheelDayPicker dayPicker,
                                    WheelPicker wheelPicker,
                                    WheelYearPicker yearPicker) {
        // The base constructor must run before the fields are assigned, and fieldCount sizes its
        // table of observed fields.
        super(bindingComponent, rootView, fieldCount);
        this.titleBar = titleBar;
        this.dayPicker = dayPicker;
        this.wheelPicker = wheelPicker;
        this.yearPicker = yearPicker;
    }
}
