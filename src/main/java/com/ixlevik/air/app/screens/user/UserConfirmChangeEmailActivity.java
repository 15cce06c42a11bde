/*
 * Second step of the email change: the user types the code for the new address into a row of PIN
 * fields and confirms it, or asks for a resend while a countdown runs. email and message come from
 * the first screen's extras. Confirming joins the fields, requires every field to be filled, and
 * sends USER_CONFIRM_CHANGE_EMAIL with email and code. On success RESULT_OK is set and the screen
 * finishes after the dialog's OK, which lets the first screen finish too. A resend reissues
 * USER_CHANGE_EMAIL for the same address, and once that dialog is dismissed with OK the countdown
 * restarts.
 */
package com.ixlevik.air.app.screens.user;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ixlevik.air.api.Api;
import com.ixlevik.air.api.ApiHelper;
import com.ixlevik.air.api.ApiObject;
import com.ixlevik.air.api.ApiRequest;
import com.ixlevik.air.api.ApiResponse;
import com.ixlevik.air.app.core.UhooApp;
import com.ixlevik.air.net.NetworkStatusMonitor;
import com.uhooair.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.BaseActivity;
import app.devicesetup2.Logger;
import app.ui.state.ViewUtils;

public class UserConfirmChangeEmailActivity extends BaseActivity implements
        ApiRequest.ResponseListener, NetworkStatusMonitor.DismissListener, DialogInterface.OnClickListener,
        View.OnClickListener {

    private UhooApp app;
    private ApiHelper apiHelper;
    private ApiRequest changeEmailRequest;
    private ApiRequest confirmRequest;
    private CountDownTimer countDownTimer;

    private View loadingView;
    private ViewGroup pinContainer;
    private TextView countdownText, errorText;
    private List<EditText> pinFields = new ArrayList<>();

    private String email, message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initNetworkObserver();

        setContentView(R.layout.activity_user_confirm_change_email);

        email = getIntent().getStringExtra("extra_email");
        message = getIntent().getStringExtra("extra_message");

        // finish only schedules closing; onCreate still runs the setup below with whatever values
        // were read.
        if (email == null || message == null) {
            finish();
        }

        app = getApp();
        apiHelper = app.getApiHelper();

        setupToolbar();
        setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stopping the timer keeps its ticks from writing to a screen that is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        apiHelper.cancelAllRequests(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        dismissSnackbar();

        // startCountdown does nothing while a timer exists, so coming back to the screen continues
        // the running countdown instead of resetting it.
        startCountdown();
    }

    @Override
    public void onNetworkChanged(boolean isConnected) {
        super.onNetworkChanged(isConnected);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) { }

    @Override
    public void onClick(View sender) {
        int id = sender.getId();

        if (id == R.id.btn_change_email) {
            // Closing without a result leaves the first screen open, since it acts only on
            // RESULT_OK.
            finish();
        } else if (id == R.id.btn_resend) {
            resendCode();
        } else if (id == R.id.btn_confirm) {
            submitConfirmation();
        }
    }

    @Override
    public void onApiResponse(int methodIndex, boolean success, int code, String content) {
        Api.Method method = Api.Method.values()[methodIndex];

        Logger.warn(this, method + " " + success + " " + content);

        switch (method) {
            case USER_CHANGE_EMAIL:
                handleChangeEmailResponse(
                        Api.getProcessedResponse(success, code, content, ApiObject.class));
                break;

            case USER_CONFIRM_CHANGE_EMAIL:
                handleConfirmResponse(
                        Api.getProcessedResponse(success, code, content, ApiObject.class));
                break;
        }
    }

    @Override
    public void onApiUnauthorizedResponse(int methodIndex) {
        finishWithResult();
    }

    @Override
    public void onSnackbarDismissed(int event) { }

    /**
     * Joins the text of all fields in order and treats a total shorter than the field count as
     * incomplete. Example: six fields with one blank and the rest holding one character each give
     * length 5, which is less than 6, so null is returned and the error is shown.
     */
    private String readEnteredPin() {
        // Hide the keyboard
        ViewUtils.toggleKeyboard(getApplicationContext(), false, loadingView);

        String code;

        code = "";

        for (EditText pinField : pinFields) {
            code += pinField.getText().toString();
        }

        if (code.length() < pinFields.size()) {
            errorText.setText(getString(R.string.invalid_input_field, getString(R.string.code)));
            errorText.setVisibility(View.VISIBLE);

            return null;
        }

        errorText.setVisibility(View.GONE);

        return code;
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle(R.string.my_pin);
    }

    private void setupViews() {
        loadingView = findViewById(R.id.load_main);
        countdownText = findViewById(R.id.txt_countdown);
        errorText = findViewById(R.id.txt_error);
        pinContainer = findViewById(R.id.view_pin);

        TextView messageText = findViewById(R.id.txt_message);

        messageText.setText(message);

        findViewById(R.id.btn_change_email).setOnClickListener(this);
        findViewById(R.id.btn_resend).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);

        // Every child of the container must be an EditText or the cast fails; child order sets the
        // order of the code's characters.
        for (int i = 0; i < pinContainer.getChildCount(); i++) {
            final EditText field = (EditText) pinContainer.getChildAt(i);

            pinFields.add(field);

            final int position = i;

            field.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Typing into a field moves focus to the next one; the last field keeps focus,
                    // and clearing a field does not move focus back.
                    if (!field.getText().toString().isEmpty() && position < pinFields.size() - 1) {
                        pinFields.get(position + 1).requestFocus();
                    }

                    errorText.setVisibility(View.GONE);
                }

                @Override
                public void afterTextChanged(Editable editable) {}
            });
        }

        // Assumes the container has at least one field; with none, get(0) throws.
        pinFields.get(0).requestFocus();
    }

    private void handleChangeEmailResponse(ApiResponse response) {
        loadingView.setVisibility(View.GONE);

        switch (response.type) {
            case SUCCESS:
                showDialog(false, false, null, response.message, null, R.string.ok, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The countdown restarts only after the user acknowledges the resend
                        // message.
                        restartCountdown();
                    }
                }, false);

                break;

            case API_ERROR:
                showDialog(
                        false, true, null, response.message, null, R.string.ok, 0, null, false);

                break;

            case CONNECTION_ERROR:
                showSnackbar(0, loadingView, null);

                break;
        }
    }

    private void handleConfirmResponse(ApiResponse response) {
        loadingView.setVisibility(View.GONE);

        switch (response.type) {
            case SUCCESS:
                // The result is set before the dialog, so it is already in place whenever finish
                // runs.
                setResult(RESULT_OK);

                showDialog(false, false, null, response.message, null, R.string.ok, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                }, false);

                break;

            case API_ERROR:
                showDialog(
                        false, true, null, response.message, null, R.string.ok, 0, null, false);

                break;

            case CONNECTION_ERROR:
                showSnackbar(0, loadingView, null);

                break;
        }
    }

    private void submitConfirmation() {
        String code = readEnteredPin();

        if (code != null) {
            if (isConnected()) {
                loadingView.setVisibility(View.VISIBLE);

                if (confirmRequest != null && !confirmRequest.isCanceled()) {
                    confirmRequest.cancel();
                }

                confirmRequest = Api.requestUserConfirmChangeEmail(email, code, this, this);

                apiHelper.queueAuthorizedRequest(confirmRequest);
            } else {
                showSnackbar(0, loadingView, null);
            }
        }
    }

    private void resendCode() {
        if (isConnected()) {
            loadingView.setVisibility(View.VISIBLE);

            if (changeEmailRequest != null && !changeEmailRequest.isCanceled()) {
                changeEmailRequest.cancel();
            }

            changeEmailRequest = Api.requestUserChangeEmail(email, this, this);

            apiHelper.queueAuthorizedRequest(changeEmailRequest);
        } else {
            showSnackbar(0, loadingView, null);
        }
    }

    private void restartCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        countDownTimer = null;

        startCountdown();
    }

    private void startCountdown() {
        // At most one timer exists; restartCountdown cancels it and nulls the field so this check
        // lets a new one start.
        if (countDownTimer == null) {
            // 181000 ms counts down from just over three minutes in one-second ticks. Example:
            // 125400 ms left gives 125400 / 60000 = 2 minutes, and the remainder 5400 / 1000 = 5
            // seconds, so the text shows "2:05".
            countDownTimer = new CountDownTimer(181000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    String time =
                            (millisUntilFinished / 60000) + ":" +
                                    String.format("%02d", millisUntilFinished % 60000 / 1000);

                    countdownText.setText(getString(R.string.change_email_code_countdown, time));
                }

                @Override
                public void onFinish() {
                    // Written explicitly because the last tick can fire while some time still
                    // remains.
                    countdownText.setText(getString(R.string.change_email_code_countdown, "0:00"));
                }
            };

            countDownTimer.start();
        }
    }
}
