// Stand-in for WheelPicker's WheelDayPicker (cn.aigestudio.wheelpicker:WheelPicker, package
// com.aigestudio.wheelpicker.widgets), which no registry here serves. Written from the project's calls
// only (ModalDatePickerActivity, calendar/DateTimeBottomSheetDialog.kt, the date-picker bindings), not
// from the library's source: a WheelPicker whose items are the days 1..N of its year and month.
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WheelDayPicker extends WheelPicker {

    private int year;
    /** 1..12 */
    private int month;

    public WheelDayPicker(Context context) {
        this(context, null);
    }

    public WheelDayPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        Calendar now = Calendar.getInstance();
        year = now.get(Calendar.YEAR);
        month = now.get(Calendar.MONTH) + 1;
        updateDays();
        setSelectedDay(now.get(Calendar.DAY_OF_MONTH));
    }

    private void updateDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        List<Integer> list = new ArrayList<>(days);
        for (int d = 1; d <= days; d++) list.add(d);
        int day = getSelectedDay();
        setData(list);
        setSelectedDay(day);
    }

    public void setYear(int year) {
        this.year = year;
        updateDays();
    }

    public int getYear() {
        return year;
    }

    /** month is 1..12 */
    public void setMonth(int month) {
        this.month = Math.max(1, Math.min(12, month));
        updateDays();
    }

    public int getMonth() {
        return month;
    }

    /** Selects the day; a day past the month's end selects the last day. */
    public void setSelectedDay(int day) {
        setSelectedItemPosition(day - 1);
    }

    public int getSelectedDay() {
        return dayAt(getSelectedItemPosition());
    }

    public int getCurrentDay() {
        return dayAt(getCurrentItemPosition());
    }

    private int dayAt(int position) {
        List<?> days = getData();
        if (days.isEmpty()) return position + 1;
        return (Integer) days.get(position);
    }
}
