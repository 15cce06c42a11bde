/*
 * Modal 12-hour time picker with hour, minute and AM/PM wheels that returns a Calendar. The wheels
 * are filled so that each position equals the matching Calendar field value. Any wheel change
 * rebuilds selectedTime from the three positions and redraws the wheels. A fixed-minute mode locks
 * the minute wheel.
 */
package com.ixlevik.air.app.screens.base.modal;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;

import app.ui.base.ModalBaseActivity;
import androidx.core.content.ContextCompat;
import app.ui.state.DateUtils;
import com.aigestudio.wheelpicker.WheelPicker;
import com.uhooair.R;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import app.devicesetup2.Logger;

public class ModalTimePickerActivity extends ModalBaseActivity implements WheelPicker.OnItemSelectedListener {

    private WheelPicker hourPicker;
    private WheelPicker minutePicker;
    private WheelPicker ampmPicker;

    private Calendar defaultTime;
    private boolean fixedMinute;
    private Calendar selectedTime = Calendar.getInstance();

    /**
     * Only seconds and milliseconds are cleared, so the hour and minute of the starting value are
     * kept.
     */
    private void clearSeconds(Calendar calendar) {
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    private void updateViews() {
        if (fixedMinute) {
            // Fixed mode greys out the minute wheel. The touch listener consumes every touch, so
            // the wheel cannot be scrolled.
            minutePicker.setItemTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textDisabled));
            minutePicker.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return true;
                }
            });
        }
        // Calendar.HOUR runs 0-11, and position 0 shows 12, so midnight and noon both land on the
        // 12 entry.
        hourPicker.setSelectedItemPosition(selectedTime.get(Calendar.HOUR));
        minutePicker.setSelectedItemPosition(selectedTime.get(Calendar.MINUTE));
        ampmPicker.setSelectedItemPosition(selectedTime.get(Calendar.AM_PM));

        Logger.debug(this, DateUtils.formatDateTime(selectedTime));
    }

    @Override
    public void onItemSelected(WheelPicker wheelPicker, Object o, int i) {
        Calendar newTime = Calendar.getInstance();
        clearSeconds(newTime);
        // The time is built on today's date. Position 0 with PM gives 12:00 PM, which is hour of
        // day 12.
        newTime.set(Calendar.HOUR, hourPicker.getCurrentItemPosition());
        newTime.set(Calendar.MINUTE, minutePicker.getCurrentItemPosition());
        newTime.set(Calendar.AM_PM, ampmPicker.getCurrentItemPosition());
        selectedTime = (Calendar) newTime.clone();
        updateViews();

    }

    @Override
    protected void setupListeners() {
        super.setupListeners();
        View.inflate(new ContextThemeWrapper(getApplicationContext(), R.style.uHoo_Theme), R.layout.modal_timepicker, getModalBaseBinding().layoutOne);

        hourPicker = findViewById(R.id.wheel_hour_picker);
        minutePicker = findViewById(R.id.wheel_minute_picker);
        ampmPicker = findViewById(R.id.wheel_ampm_picker);

        hourPicker.setCyclic(true);
        minutePicker.setCyclic(true);

        List<String> hourList = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            // Index 0 is labelled 12 to match 12-hour clock display.
            hourList.add(String.valueOf(i > 0 ? i : 12));
        }
        hourPicker.setData(hourList);

        List<String> minuteList = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            minuteList.add(String.format("%02d", i));
        }
        minutePicker.setData(minuteList);

        // The AM/PM strings are in AM-then-PM order, so the positions match Calendar.AM (0) and
        // Calendar.PM (1).
        ampmPicker.setData(Arrays.asList(DateFormatSymbols.getInstance().getAmPmStrings()));

        hourPicker.setOnItemSelectedListener(this);
        minutePicker.setOnItemSelectedListener(this);
        ampmPicker.setOnItemSelectedListener(this);
    }

    @Override
    protected void confirmAndFinish() {
        Intent result = new Intent();
        result.putExtra("result_selected_time", selectedTime);
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This is optional. When it is missing, the current time is the start value.
        defaultTime = (Calendar) getIntent().getSerializableExtra("extra_default_time");
        fixedMinute = getIntent().getBooleanExtra("extra_fixed_minute", false);

        if (defaultTime != null)
            selectedTime = (Calendar) defaultTime.clone();
        clearSeconds(selectedTime);

        updateViews();
    }
}
