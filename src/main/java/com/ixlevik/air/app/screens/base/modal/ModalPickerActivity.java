/*
 * Modal single-wheel chooser for a list of strings passed in the intent. An optional starting
 * position can be given. Confirming returns the index of the selected item.
 */
package com.ixlevik.air.app.screens.base.modal;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;

import app.ui.base.ModalBaseActivity;
import com.aigestudio.wheelpicker.WheelPicker;
import com.uhooair.R;

import java.util.ArrayList;

public class ModalPickerActivity extends ModalBaseActivity {

    private WheelPicker picker;

    private ArrayList items;
    private int selectedPosition;

    private void setupPicker() {
        picker.setData(items);
        // -1 means no starting position was passed, so the wheel keeps its own default.
        if (selectedPosition != -1) {
            picker.setSelectedItemPosition(selectedPosition);
        }
    }

    @Override
    protected void setupListeners() {
        super.setupListeners();
        View.inflate(new ContextThemeWrapper(getApplicationContext(), R.style.uHoo_Theme), R.layout.modal_picker, getModalBaseBinding().layoutOne);

        picker = findViewById(R.id.wheel_picker);
    }

    @Override
    protected void confirmAndFinish() {
        Intent result = new Intent();
        // The caller receives the position, not the string, and maps it back to its own list.
        result.putExtra("result_selected_item", picker.getCurrentItemPosition());
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        selectedPosition = getIntent().getIntExtra("extra_selected_item_position", -1);
        items = getIntent().getStringArrayListExtra("extra_items");
        // Without the list, the activity closes without setting a result.
        if (items == null) {
            finish();
        } else {
            setupPicker();
        }
    }
}
