package com.ixlevik.air.app.screens.base.modal;

import android.content.Intent;

import app.ui.base.ModalBaseActivity;

/**
 * A picker modal whose items are the rows of a list (ModalItemPickerAdapter): a tapped row is the
 * choice, returned by its index as ModalPickerActivity returns its wheel's.
 */
public class ModalItemPickerActivity extends ModalBaseActivity {

    public void returnSelectedItem(int position) {
        Intent result = new Intent();
        result.putExtra("result_selected_item", position);
        setResult(RESULT_OK, result);
        finish();
    }
}
