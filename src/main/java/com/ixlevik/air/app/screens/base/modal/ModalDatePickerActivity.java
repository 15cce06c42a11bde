/*
 * Modal month/day/year wheel picker that returns a Calendar. Optional intent extras supply the
 * starting date, bounds and a fixed-day mode. Each wheel change calls onItemSelected, which builds
 * a date from all three wheels, clamps it, stores it in selectedDate and redraws the wheels with
 * updateViews. Confirming returns selectedDate.
 */
package com.ixlevik.air.app.screens.base.modal;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;

import app.ui.base.ModalBaseActivity;
import app.ui.state.DateUtils;
import com.aigestudio.wheelpicker.WheelPicker;
import com.aigestudio.wheelpicker.widgets.WheelDayPicker;
import com.aigestudio.wheelpicker.widgets.WheelYearPicker;
import com.uhooair.R;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;

import app.devicesetup2.Logger;

public class ModalDatePickerActivity extends ModalBaseActivity implements WheelPicker.OnItemSelectedListener {

    private WheelPicker monthPicker;
    private WheelDayPicker dayPicker;
    private WheelYearPicker yearPicker;

    private Calendar defaultDate;
    private Calendar maxDate;
    private Calendar minDate;
    private boolean fixedDay;

    /**
     * Defaults to now when no default date extra is given.
     */
    private Calendar selectedDate = Calendar.getInstance();

    /**
     * Zeroes the time fields so date comparisons against the bounds depend only on the day.
     */
    private void clearTime(Calendar calendar) {
        calendar.set(Calendar.HOUR, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    private void updateViews() {
        if (fixedDay) dayPicker.setVisibility(View.GONE);

        monthPicker.setSelectedItemPosition(selectedDate.get(Calendar.MONTH));
        yearPicker.setSelectedYear(selectedDate.get(Calendar.YEAR));
        dayPicker.setYear(selectedDate.get(Calendar.YEAR));
        // Calendar.MONTH is zero-based, so adding 1 gives the 1-12 month form passed to the day
        // picker.
        dayPicker.setMonth(selectedDate.get(Calendar.MONTH) + 1);
        dayPicker.setSelectedDay(selectedDate.get(Calendar.DATE));

        Logger.debug(this, DateUtils.formatDateTime(selectedDate));
    }

    @Override
    public void onItemSelected(WheelPicker wheelPicker, Object o, int i) {
        Calendar newDate = Calendar.getInstance();
        clearTime(newDate);
        // Day 1 is set first so the month change cannot overflow. For example, on the 31st,
        // setting February would otherwise roll into March.
        newDate.set(Calendar.DATE, 1);
        newDate.set(Calendar.MONTH, monthPicker.getCurrentItemPosition());
        newDate.set(Calendar.YEAR, yearPicker.getCurrentYear());
        // Clamps the chosen day to the month's length. Picking day 31 with April selected yields
        // April 30.
        if (newDate.getActualMaximum(Calendar.DAY_OF_MONTH) < dayPicker.getCurrentDay()) {
            newDate.set(Calendar.DATE, newDate.getActualMaximum(Calendar.DAY_OF_MONTH));
        } else {
            newDate.set(Calendar.DATE, dayPicker.getCurrentDay());
        }

        // The max bound is applied first and then the min, so if the bounds cross, the min date
        // wins.
        if (maxDate != null && newDate.compareTo(maxDate) > 0)
            newDate = (Calendar) maxDate.clone();
        if (minDate != null && newDate.compareTo(minDate) < 0)
            newDate = (Calendar) minDate.clone();

        //Checks if only month is allowed to change
        if (fixedDay) {
            newDate.set(Calendar.DATE, defaultDate.get(Calendar.DATE));
        }
        selectedDate = (Calendar) newDate.clone();
        updateViews();
    }

    @Override
    protected void setupListeners() {
        super.setupListeners();
        // The picker layout is inflated into the modal container before the wheels are looked up.
        View.inflate(new ContextThemeWrapper(getApplicationContext(), R.style.uHoo_Theme), R.layout.modal_base_datepicker, getModalBaseBinding().layoutOne);

        monthPicker = findViewById(R.id.wheel_month_picker);
        dayPicker = findViewById(R.id.wheel_day_picker);
        yearPicker = findViewById(R.id.wheel_year_picker);

        // Month names are in Calendar order, so a wheel position equals the Calendar.MONTH value.
        monthPicker.setData(Arrays.asList(DateFormatSymbols.getInstance().getShortMonths()));

        monthPicker.setOnItemSelectedListener(this);
        dayPicker.setOnItemSelectedListener(this);
        yearPicker.setOnItemSelectedListener(this);
    }

    @Override
    protected void confirmAndFinish() {
        Intent result = new Intent();
        result.putExtra("result_selected_date", selectedDate);
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each extra is optional and is null when absent.
        defaultDate = (Calendar) getIntent().getSerializableExtra("extra_default_date");
        maxDate = (Calendar) getIntent().getSerializableExtra("extra_max_date");
        minDate = (Calendar) getIntent().getSerializableExtra("extra_min_date");
        fixedDay = getIntent().getBooleanExtra("extra_fixed_day", false);

        if (defaultDate != null)
            selectedDate = (Calendar) defaultDate.clone();
        clearTime(selectedDate);

        if (maxDate != null)
            clearTime(maxDate);

        if (minDate != null)
            clearTime(minDate);

        // Moves the wheels to the starting date.
        updateViews();
    }
}
