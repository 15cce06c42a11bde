/*
 * Wraps an EditText with a clear button and an optional show/hide password toggle, all found among
 * its children once the layout first gets a width. Before that binding, the field references are
 * null. Settings made early, such as setAsPasswordType, are stored as flags and applied when
 * bindViews runs. Focus and text-change callbacks keep the clear button visible only while the
 * field has text, unless keepClearVisible pins it on. Any edit hides the error text child.
 */
package com.ixlevik.air.app.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.andrognito.kerningview.KerningButton;
import com.uhooair.R;

public class ClearableEditTextLayout extends RelativeLayout
        implements View.OnClickListener, View.OnFocusChangeListener, TextWatcher,
        ViewTreeObserver.OnGlobalLayoutListener {

    private OnTextClearListener clearListener;
    private View clearButton;
    private EditText editText;
    private KerningButton passwordToggleButton;
    /**
     * passwordMode enables toggle handling at all. showPasswordToggle picks between a visible
     * toggle and permanent masking. passwordVisible is the current show/hide state.
     */
    private boolean passwordVisible, showPasswordToggle, keepClearVisible, passwordMode;

    public ClearableEditTextLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        registerLayoutListener();
    }

    public ClearableEditTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerLayoutListener();
    }

    private void registerLayoutListener() {
        // Binding waits for the first global layout. This listener is removed in onGlobalLayout
        // after the first pass that has a width.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    private void bindViews() {
        // The EditText is found by a tag string resource rather than an id. The focus and text
        // listeners are attached only here, so those callbacks cannot run before clearButton is
        // set.
        this.editText = (EditText) findViewWithTag(getResources().getString(R.string.tag_edit));
        this.editText.setOnFocusChangeListener(this);
        this.editText.addTextChangedListener(this);
        this.clearButton = findViewById(R.id.btn_clear);
        this.passwordToggleButton = (KerningButton) findViewById(R.id.btn_toggle_pass);
        this.clearButton.setOnClickListener(this);
        this.passwordToggleButton.setOnClickListener(this);
        updatePasswordToggle();
    }

    private void updatePasswordToggle() {
        // This runs only after binding and only in password mode. Otherwise the toggle button
        // keeps its layout visibility and the field's transformation is left as it is.
        if (passwordMode && editText != null && passwordToggleButton != null) {
            if (showPasswordToggle) {
                passwordToggleButton.setVisibility(View.VISIBLE);
                if (passwordVisible) {
                    passwordToggleButton.setText(getResources().getString(R.string.hide).toUpperCase());
                    // A null transformation shows the password as plain text, and the button then
                    // offers HIDE.
                    editText.setTransformationMethod(null);
                } else {
                    passwordToggleButton.setText(getResources().getString(R.string.show).toUpperCase());
                    editText.setTransformationMethod(new PasswordTransformationMethod());
                }
            } else {
                // With no toggle, the field is always masked.
                editText.setTransformationMethod(new PasswordTransformationMethod());
            }
        }
    }

    public void setClearListener(boolean keepClearVisible, OnTextClearListener clearListener) {
        this.keepClearVisible = keepClearVisible;
        this.clearListener = clearListener;
    }

    public void setPasswordVisible(boolean passwordVisible) {
        // Stores the flag only. It takes effect at the next updatePasswordToggle, which runs at
        // binding, on a toggle tap or in setAsPasswordType.
        this.passwordVisible = passwordVisible;
    }

    public EditText getEditText() {
        return editText;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_clear) {
            // Setting empty text also triggers onTextChanged, which hides the clear button because
            // the length becomes 0.
            editText.setText("");
            if (clearListener != null) {
                clearListener.onTextCleared(editText);
            }
        } else if (id == R.id.btn_toggle_pass) {
            passwordVisible = !passwordVisible;
            updatePasswordToggle();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!keepClearVisible) {
            if (!hasFocus) {
                // INVISIBLE keeps the button's space, so the field does not shift when it hides.
                clearButton.setVisibility(View.INVISIBLE);
            } else if (editText.isEnabled() && !editText.getText().toString().isEmpty()) {
                clearButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onGlobalLayout() {
        // Layout passes with zero width are skipped, so binding happens on the first pass in which
        // the view is actually sized.
        if (getWidth() > 0) {
            bindViews();
            getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The error text child is looked up on every change and hidden as soon as the user edits.
        findViewById(R.id.txt_error).setVisibility(View.GONE);
        if (s.length() == 0) {
            clearButton.setVisibility(View.INVISIBLE);
        } else if ((editText.isEnabled() && editText.hasFocus()) || keepClearVisible) {
            clearButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Marks the field as a password field.
     *
     * @param showToggle Whether to show the password toggle button
     */
    public void setAsPasswordType(boolean showToggle) {
        this.passwordMode = true;
        this.showPasswordToggle = showToggle;
        updatePasswordToggle();
    }

    public interface OnTextClearListener {

        void onTextCleared(EditText editText);

    }

}
