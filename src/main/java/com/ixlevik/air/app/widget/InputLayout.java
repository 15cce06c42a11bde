/*
 * Wraps child views that already exist in the layout and configures them: an edit field and a
 * spinner found by tag, and a label, error text, note, optional marker and clickable input row
 * found by id. The create and configure methods look up a child, set its hint, drawable, input
 * type, listener and id, and return it for the caller to use. The optional flag is written by the
 * labeled creators and by setOptional, and read through isOptional. Several setters catch any
 * exception and log it, so a missing child view is logged instead of thrown.
 */
package com.ixlevik.air.app.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.uhooair.R;

import java.util.List;

import app.devicesetup2.Logger;

public class InputLayout extends LinearLayout {

    private TextView textInput;
    private boolean optional;

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds an adapter over the list using the input item layout and the dropdown row layout,
     * then attaches it to the spinner. It returns the adapter so the caller can change its data
     * later.
     */
    public static ArrayAdapter createSpinnerAdapter(Context context, Spinner spinner, List list) {
        ArrayAdapter adapter = new ArrayAdapter(context, R.layout.item_base_input_spinner, list);
        adapter.setDropDownViewResource(R.layout.item_base_spinner_dropdown);
        spinner.setAdapter(adapter);
        return adapter;
    }

    public void hideError() {
        findViewById(R.id.txt_error).setVisibility(View.GONE);
    }

    /**
     * A value of -1 for leftDrawable or inputType leaves that setting as it is, and a null
     * listener is skipped. The id is applied only when it is positive, so createEditTextSimple's 0
     * keeps the layout's own id.
     */
    public EditText createEditText(int id, String hint, int leftDrawable, int inputType, TextView.OnEditorActionListener listener) {
        EditText editText = findViewWithTag(getResources().getString(R.string.tag_edit));
        editText.setHint(hint);
        if (leftDrawable != -1) {
            editText.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, 0, 0, 0);
        }
        if (inputType != -1) {
            editText.setInputType(inputType);
        }
        if (listener != null) {
            editText.setOnEditorActionListener(listener);
        }
        if (id > 0) {
            editText.setId(id);
        }
        return editText;
    }

    public EditText createEditTextSimple(String hint, int leftDrawable, int inputType, TextView.OnEditorActionListener listener) {
        return createEditText(0,
                hint, leftDrawable, inputType, listener);
    }

    /**
     * The hint is cleared because the uppercased label takes its place. The optional marker is
     * only ever made visible here: passing false does not hide a marker shown by an earlier call,
     * which needs setOptional(false).
     */
    public EditText createLabeledEditText(int id, String label, boolean optional, int leftDrawable, int inputType, TextView.OnEditorActionListener listener) {
        setLabel(label);
        EditText editText = findViewWithTag(getResources().getString(R.string.tag_edit));
        editText.setHint("");
        if (optional)
            findViewById(R.id.view_optional).setVisibility(VISIBLE);
        if (leftDrawable != -1) {
            editText.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, 0, 0, 0);
        }
        if (inputType != -1) {
            editText.setInputType(inputType);
        }
        if (listener != null) {
            editText.setOnEditorActionListener(listener);
        }
        if (id > 0) {
            editText.setId(id);
        }
        this.optional = optional;
        return editText;
    }

    public EditText createLabeledEditTextSimple(String label, int leftDrawable, int inputType, TextView.OnEditorActionListener listener) {
        return createLabeledEditText(0,
                label, false, leftDrawable, inputType, listener);
    }

    /**
     * The note is shown first. The field is then set up as a required labeled field with id 0, so
     * the layout's id is kept.
     */
    public EditText createNoteEditText(String label, String note, int leftDrawable,
                                       int inputType, TextView.OnEditorActionListener listener) {
        setNote(note);
        return createLabeledEditText(0, label, false, leftDrawable,
                inputType, listener);
    }

    /**
     * The label may be null; setLabel then throws on toUpperCase, catches it and logs it, and the
     * label text is left unchanged.
     */
    public Spinner createLabeledSpinner(int id, @Nullable String label, boolean optional) {
        setLabel(label);
        if (optional)
            findViewById(R.id.view_optional).setVisibility(VISIBLE);
        this.optional = optional;
        Spinner spin = findViewWithTag(getResources().getString(R.string.tag_spin));
        if (id > 0) {
            spin.setId(id);
        }
        return spin;
    }

    public TextView getTextInput() {
        return textInput;
    }

    public Spinner createLabeledSpinnerSimple(String label) {
        return createLabeledSpinner(0, label, false);
    }

    /**
     * A null label skips the label. When a listener is given, it goes on the whole layout, and
     * taps on the inner btn_input are passed on through performClick, so one listener handles
     * both.
     */
    public TextView configureInput(@Nullable String label,
                                   int leftDrawable, OnClickListener listener) {
        if (label != null) {
            TextView tvLabel = findViewById(R.id.txt_label);
            tvLabel.setText(label.toUpperCase());
        }
        TextView inputView = findViewById(R.id.txt_input);
        inputView.setHint("");
        if (leftDrawable != -1)
            inputView.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, 0, 0, 0);
        if (listener != null) {
            setOnClickListener(listener);
            findViewById(R.id.btn_input).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    InputLayout.this.performClick();
                }
            });
        }
        return inputView;
    }

    public boolean isOptional() {
        return optional;
    }

    /**
     * Passes the flag and listener to the clearable child. If that view is missing, the failure is
     * logged.
     */
    public void setClearableListener(boolean s, ClearableEditTextLayout.OnTextClearListener listener) {
        try {
            ClearableEditTextLayout clearableEditTextLayout = findViewById(R.id.view_clearable);
            clearableEditTextLayout.setClearListener(s, listener);
        } catch (Exception e) {
            Logger.printTrace(e);
        }
    }

    public void setAsNonPasswordType() {
        setAsPasswordType(false);
    }

    /**
     * Resolves the string resource id to text, then shows it the same way as showError.
     */
    public void showErrorResource(int error) {
        String msg = getResources().getString(error);
        showError(msg);
    }

    /**
     * Sets the text before making the view visible. hideError hides it again with GONE.
     */
    public void showError(String error) {
        TextView textView = findViewById(R.id.txt_error);
        textView.setText(error);
        findViewById(R.id.txt_error).setVisibility(VISIBLE);
    }

    /**
     * The flag goes to the clearable child. Then, in a separate try, the tagged field gets the
     * visible-password variation with suggestions off; this input type does not depend on s. Each
     * step logs its own failure, so one failing does not stop the other.
     */
    public void setAsPasswordType(boolean s) {
        try {
            ClearableEditTextLayout clearableEditTextLayout = findViewById(R.id.view_clearable);
            clearableEditTextLayout.setAsPasswordType(s);
        } catch (Exception e) {
            Logger.printTrace(e);
        }

        try {
            TextView edit = findViewWithTag(getResources().getString(R.string.tag_edit));
            edit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD |
                    InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        } catch (Exception e) {
            Logger.printTrace(e);
        }
    }

    /**
     * Shows the label in upper case. A null label or a missing label view is logged, not thrown.
     */
    public void setLabel(String label) {
        try {
            TextView tvLabel = findViewById(R.id.txt_label);
            tvLabel.setText(label.toUpperCase());
        } catch (Exception e) {
            Logger.printTrace(e);
        }
    }

    public void setNote(String note) {
        try {
            TextView tvNote = findViewById(R.id.view_note);
            tvNote.setVisibility(VISIBLE);
            tvNote.setText(note);
        } catch (Exception e) {
            Logger.printTrace(e);
        }
    }

    /**
     * Unlike the creators, this both shows and hides the marker.
     */
    public void setOptional(boolean optional) {
        this.optional = optional;
        findViewById(R.id.view_optional).setVisibility(optional ? VISIBLE : GONE);
    }
}
