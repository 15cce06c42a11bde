// Stand-in for WheelPicker's WheelYearPicker (cn.aigestudio.wheelpicker:WheelPicker, package
// com.aigestudio.wheelpicker.widgets), which no registry here serves. Written from the project's calls
// only (ModalDatePickerActivity, calendar/DateTimeBottomSheetDialog.kt, the date-picker bindings), not
// from the library's source: a WheelPicker whose items are the years YEAR_START..YEAR_END.
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WheelYearPicker extends WheelPicker {

    private static final int YEAR_START = 1900;
    private static final int YEAR_END = 2100;

    public WheelYearPicker(Context context) {
        this(context, null);
    }

    public WheelYearPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        List<Integer> years = new ArrayList<>(YEAR_END - YEAR_START + 1);
        for (int y = YEAR_START; y <= YEAR_END; y++) years.add(y);
        setData(years);
        setSelectedYear(Calendar.getInstance().get(Calendar.YEAR));
    }

    /** Selects the year, clamped to the wheel's range. */
    public void setSelectedYear(int year) {
        setSelectedItemPosition(year - YEAR_START);
    }

    public int getSelectedYear() {
        return YEAR_START + getSelectedItemPosition();
    }

    public int getCurrentYear() {
        return YEAR_START + getCurrentItemPosition();
    }
}
