/*
 * Stores the three WheelPicker views and the included header binding of a picker layout in public
 * final fields, set once when the concrete binding is built.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class FragmentPickerBinding extends androidx.databinding.ViewDataBinding {

    /**
     * The three WheelPicker parameters share one type, so the subclass must pass them in first,
     * second, third order. A swap would compile without notice.
     */
    protected FragmentPickerBinding(Object bindingComponent, View root, int localFieldCount
        , app.databinding.ToolbarCenterTextIconBinding includeHeader
        , com.aigestudio.wheelpicker.WheelPicker pickerFirst
        , com.aigestudio.wheelpicker.WheelPicker pickerSecond
        , com.aigestudio.wheelpicker.WheelPicker pickerThird
    ) {
        super(bindingComponent, root, localFieldCount);
        this.includeHeader = includeHeader;
        this.pickerFirst = pickerFirst;
        this.pickerSecond = pickerSecond;
        this.pickerThird = pickerThird;
    }
    @NonNull
    public final app.databinding.ToolbarCenterTextIconBinding includeHeader;
    @NonNull
    public final com.aigestudio.wheelpicker.WheelPicker pickerFirst;
    @NonNull
    public final com.aigestudio.wheelpicker.WheelPicker pickerSecond;
    @NonNull
    public final com.aigestudio.wheelpicker.WheelPicker pickerThird;
}
