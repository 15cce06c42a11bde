/*
 * Lets the signed-in user enter a new email address and request the change as the first of two
 * steps. The send button is enabled only while the trimmed text matches the email pattern. Tapping
 * it validates again and queues an authorized USER_CHANGE_EMAIL request with the loading view
 * shown. On success the confirm screen opens with the email and the server message under request
 * code 1001; when that screen returns RESULT_OK, this one passes RESULT_OK on and finishes. API
 * errors show a dialog, connection errors a snackbar, and an unauthorized response ends the screen
 * through finishWithResult.
 */
package com.ixlevik.air.app.screens.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ixlevik.air.api.Api;
import com.ixlevik.air.api.ApiHelper;
import com.ixlevik.air.api.ApiObject;
import com.ixlevik.air.api.ApiRequest;
import com.ixlevik.air.api.ApiResponse;
import com.ixlevik.air.app.core.UhooApp;
import com.ixlevik.air.app.widget.InputLayout;
import com.ixlevik.air.net.NetworkStatusMonitor;
import com.uhooair.R;

import app.ui.base.BaseActivity;
import analytics2.AnalyticsEvent;
import analytics2.AnalyticsScreen;
import analytics2.AnalyticsTracker;
import app.devicesetup2.Logger;
import app.ui.state.InputValidator;
import app.ui.state.ViewUtils;

public class UserChangeEmailActivity extends BaseActivity implements
        ApiRequest.ResponseListener, NetworkStatusMonitor.DismissListener, TextView.OnEditorActionListener,
        DialogInterface.OnClickListener, View.OnClickListener {

    private View loadingView;
    private EditText emailField;
    private InputLayout emailLayout;
    private Button sendButton;

    private UhooApp app;
    private ApiHelper apiHelper;
    private ApiRequest changeEmailRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initNetworkObserver();

        setContentView(R.layout.activity_user_change_email);

        app = getApp();
        apiHelper = app.getApiHelper();

        setupToolbar();
        setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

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

        AnalyticsTracker.logScreen(app.getFirebaseAnalytics(), AnalyticsScreen.CHANGE_EMAIL.getEventName());

        // Clears any connection snackbar still showing from before the screen was paused.
        dismissSnackbar();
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

        if (id == R.id.btn_send) {
            requestEmailChange();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // 1001 is the code used by openConfirmScreen. Any other outcome, such as backing out of
        // the confirm screen, leaves this screen open for another attempt.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);

            finish();
        }
    }

    @Override
    public void onApiResponse(int methodIndex, boolean success, int code, String content) {
        // The index is the ordinal of an Api.Method; every response is logged before dispatch, and
        // only USER_CHANGE_EMAIL is acted on.
        Api.Method method = Api.Method.values()[methodIndex];

        Logger.warn(this, method + " " + code + " " + success + " " + content);

        switch (method) {
            case USER_CHANGE_EMAIL:
                handleChangeEmailResponse(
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

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
        // Only the email field is handled. When valid, the action is consumed, the keyboard closes
        // and focus moves off the field, but nothing is sent. When invalid, validateEmail has
        // already shown the error and returning false lets default handling run.
        if (view == emailField) {
            if (validateEmail()) {
                // Hide the keyboard
                ViewUtils.toggleKeyboard(getApplicationContext(), false, view);

                // Remove focus from text field
                loadingView.requestFocus();

                return true;
            }
        }

        return false;
    }

    private boolean validateEmail() {
        // Hide the keyboard
        ViewUtils.toggleKeyboard(getApplicationContext(), false, loadingView);

        // Validation uses the trimmed text, as do the request and the confirm screen.
        String email = emailField.getText().toString().trim();

        if (!InputValidator.isValid(InputValidator.PatternType.EMAIL, email)) {
            emailLayout.showError(getString(R.string.invalid_email));

            emailField.requestFocus();

            return false;
        }

        return true;
    }

    private void handleChangeEmailResponse(ApiResponse response) {
        // The loading view is hidden for every response type, including ones no case below
        // handles.
        loadingView.setVisibility(View.GONE);

        switch (response.type) {
            case SUCCESS:
                // The email is re-read from the field when the response arrives, not stored with
                // the request, so the confirm screen gets whatever the field holds at that moment.
                openConfirmScreen(emailField.getText().toString().trim(), response.message);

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

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle(R.string.change_email);
    }

    private void setupViews() {
        loadingView = findViewById(R.id.load_main);
        sendButton = findViewById(R.id.btn_send);
        emailLayout = findViewById(R.id.view_email);
        emailField = emailLayout.createLabeledEditTextSimple(
                getString(R.string.email_address), R.drawable.ic_email, InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, this);

        emailField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The button state follows every edit; it starts disabled below because the field
                // starts empty.
                sendButton.setEnabled(InputValidator.isValid(InputValidator.PatternType.EMAIL, emailField.getText().toString().trim()));
            }

            @Override
            public void afterTextChanged(Editable editable) {}
        });

        emailField.requestFocus();

        sendButton.setEnabled(false);
        sendButton.setOnClickListener(this);
    }

    private void requestEmailChange() {
        if (validateEmail()) {
            if (isConnected()) {
                AnalyticsTracker.logEvent(app.getFirebaseAnalytics(), AnalyticsEvent.CHANGE_EMAIL_CONFIRM.getEventName());

                loadingView.setVisibility(View.VISIBLE);

                // An earlier unfinished request is cancelled, so only the latest address can
                // produce a response.
                if (changeEmailRequest != null && !changeEmailRequest.isCanceled()) {
                    changeEmailRequest.cancel();
                }

                changeEmailRequest = Api.requestUserChangeEmail(emailField.getText().toString().trim(), this, this);

                apiHelper.queueAuthorizedRequest(changeEmailRequest);
            } else {
                showSnackbar(0, loadingView, null);
            }
        }
    }

    private void openConfirmScreen(String email, String message) {
        Intent intent = new Intent(getApplicationContext(), UserConfirmChangeEmailActivity.class);

        intent.putExtra("extra_email", email);
        intent.putExtra("extra_message", message);

        // The result comes back to onActivityResult, which acts only on this code with RESULT_OK.
        startActivityForResult(intent, 1001);
    }
}
