/*
 * Drives a password reset for the email and token passed in the launch intent. It first makes sure
 * a user config is cached, fetching it whenever the screen resumes, the network changes, a retry
 * snackbar is dismissed or the error dialog's retry is pressed. The reset request needs the
 * config's user id. Both requests are queued through the app's ApiHelper, and their replies return
 * through onApiResponse, which routes by action id to the matching handler. A successful reset
 * shows an info dialog whose positive button sends the user to the login screen.
 */
package com.ixlevik.air.app.screens.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import app.ui.base.BaseActivity;
import app.ui.state.ViewUtils;

import com.ixlevik.air.api.Api;
import com.ixlevik.air.api.ApiHelper;
import com.ixlevik.air.api.ApiObject;
import com.ixlevik.air.api.ApiRequest;
import com.ixlevik.air.api.ApiResponse;
import com.ixlevik.air.api.model.UserConfig;
import com.ixlevik.air.app.core.UhooApp;
import com.ixlevik.air.app.widget.InputLayout;
import com.ixlevik.air.net.NetworkStatusMonitor;
import com.ixlevik.air.ui.user.login.LoginActivity;
import com.uhooair.R;

/**
 * The activity is its own listener for API replies, snackbar dismissal, keyboard actions, dialog
 * buttons and the reset button, so each callback below tells its sources apart by the view or
 * dialog it receives.
 */
public class UserResetPasswordActivity extends BaseActivity
        implements ApiRequest.ResponseListener, NetworkStatusMonitor.DismissListener, TextView.OnEditorActionListener,
        DialogInterface.OnClickListener, View.OnClickListener {

    private UhooApp app;
    private ApiHelper apiHelper;
    private View loadingView;
    private InputLayout newPasswordLayout, confirmPasswordLayout;
    private EditText newPasswordField, confirmPasswordField;
    /**
     * These two dialogs are kept so onClick(DialogInterface, int) can tell which one was answered.
     * The reset API-error dialog is not stored and has no listener.
     */
    private AlertDialog errorDialog, infoDialog;
    /**
     * These hold the latest request of each kind so a new one can cancel an earlier one that is
     * still pending.
     */
    private ApiRequest userConfigRequest, resetRequest;
    private String email, token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initNetworkObserver();
        setContentView(R.layout.activity_user_reset_password);
        this.app = getApp();
        this.apiHelper = app.getApiHelper();
        this.email = getIntent().getStringExtra("extra_email");
        this.token = getIntent().getStringExtra("extra_token");
        // Both extras are required. Without them the screen closes at once and the views are never
        // bound.
        if (email != null && token != null) {
            setupToolbar();
            bindViews();
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        dismissSnackbar();
        // Every resume re-checks the cache, so a config cleared while the screen was away is
        // fetched again.
        ensureUserConfig();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks the helper to cancel requests queued under this activity, since their callbacks
        // touch this screen's views.
        apiHelper.cancelAllRequests(this);
    }

    private void setupToolbar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(R.string.password_reset);
    }

    private void bindViews() {
        this.loadingView = findViewById(R.id.load_main);
        newPasswordLayout = (InputLayout) findViewById(R.id.view_new_password);
        confirmPasswordLayout = (InputLayout) findViewById(R.id.view_confirm_password);
        this.newPasswordField = newPasswordLayout.createLabeledEditTextSimple(getString(R.string.new_password), -1, -1,
                this);
        this.confirmPasswordField = confirmPasswordLayout.createLabeledEditTextSimple(
                getString(R.string.confirm_new_password), -1, -1, this);
        newPasswordLayout.setAsNonPasswordType();
        confirmPasswordLayout.setAsNonPasswordType();
        findViewById(R.id.btn_reset).setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private boolean validateForm() {
        // The keyboard is hidden before validating, so it is closed whether or not the checks
        // pass.
        ViewUtils.toggleKeyboard(getApplicationContext(), false, loadingView);
        // The checks short-circuit, so a short password reports only the length error and the
        // match check does not run.
        return checkPasswordLength() && checkPasswordsMatch();
    }

    private boolean checkPasswordsMatch() {
        String password = newPasswordField.getText().toString().trim();
        String passwordConfirm = confirmPasswordField.getText().toString().trim();
        // Both fields are trimmed, so "secret123 " and "secret123" count as matching.
        if (!passwordConfirm.equals(password)) {
            confirmPasswordLayout.showErrorResource(R.string.error_password_match);
            confirmPasswordField.requestFocus();
            return false;
        }
        return true;
    }

    private boolean checkPasswordLength() {
        String password = newPasswordField.getText().toString().trim();
        // The length is taken after trimming. For example, "abc1234" (7 characters) fails, and so
        // does "  abcdefg " (7 after trimming).
        if (password.length() < 8) {
            newPasswordLayout.showError(getString(R.string.error_password_min, Integer.valueOf(8)));
            newPasswordField.requestFocus();
            return false;
        }
        return true;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // A keyboard action on the first field moves focus on only when the length passes. When a
        // check fails, false is returned and the error set by the check stays shown.
        if (v == newPasswordField && checkPasswordLength()) {
            confirmPasswordField.requestFocus();
            handled = true;
        } else if (v == confirmPasswordField && checkPasswordsMatch()) {
            ViewUtils.toggleKeyboard(getApplicationContext(), false, v);
            loadingView.requestFocus();
            handled = true;
        }
        return handled;
    }

    private void handleUserConfigResponse(ApiResponse apiResponse) {
        loadingView.setVisibility(View.GONE);
        switch (apiResponse.type) {
        case SUCCESS:
            UserConfig config = (UserConfig) apiResponse.responseObject;
            app.getCache().setUserConfig(config);
            // This call finds the config now cached and issues no new request.
            ensureUserConfig();
            break;
        case API_ERROR:
            // The positive button (try again) retries the config fetch, and the negative one
            // closes the screen. Both are routed through onClick(DialogInterface, int).
            errorDialog = showDialog(false, true, null, apiResponse.message, null, getString(R.string.try_again),
                    getString(R.string.exit_app), this, false);
            break;
        case CONNECTION_ERROR:
            // Dismissing the snackbar re-runs ensureUserConfig through onSnackbarDismissed.
            showSnackbar(0, loadingView, this);
            break;
        default:
            break;
        }
    }

    private void handleResetResponse(ApiResponse apiResponse) {
        loadingView.setVisibility(View.GONE);
        switch (apiResponse.type) {
        case CONNECTION_ERROR:
            showSnackbar(0, loadingView, null);
            break;
        case API_ERROR:
            showDialog(false, true, null, apiResponse.message, null, R.string.ok, 0, null, false);
            break;
        case SUCCESS:
            // Stored in infoDialog so that its positive button leads to goToLogin.
            infoDialog = showDialog(false, false, null, apiResponse.message, null, R.string.ok, 0, this, false);
            break;
        default:
            break;
        }
    }

    private void ensureUserConfig() {
        if (app.getCache().getUserConfig() == null) {
            requestUserConfig();
        }
    }

    /**
     * The submit path is: validate the form, check connectivity, make sure a config is cached,
     * then send the reset.
     */
    private void submitResetPassword() {
        if (validateForm()) {
            if (isConnected()) {
                UserConfig userConfig = app.getCache().getUserConfig();
                if (userConfig == null) {
                    // With no config yet, a fetch starts and the reset is dropped. The user has to
                    // tap reset again once the config arrives.
                    ensureUserConfig();
                    return;
                }
                String password = newPasswordField.getText().toString().trim();
                loadingView.setVisibility(View.VISIBLE);
                // Any earlier reset request still pending is cancelled, so only the newest one is
                // left queued.
                if (resetRequest != null && !resetRequest.isCanceled()) {
                    resetRequest.cancel();
                }
                // The user id from the cached config is sent with the token, email and trimmed new
                // password.
                this.resetRequest = Api.requestUserResetPassword(token, email, password,
                        userConfig.getuId(), this, this);
                apiHelper.queueRequest(resetRequest);
            } else {
                showSnackbar(0, loadingView, null);
            }
        }
    }

    private void requestUserConfig() {
        if (isConnected()) {
            loadingView.setVisibility(View.VISIBLE);
            if (userConfigRequest != null && !userConfigRequest.isCanceled()) {
                userConfigRequest.cancel();
            }
            this.userConfigRequest = Api.requestUserConfig(this, this);
            apiHelper.queueRequest(userConfigRequest);
        } else {
            // Passing this as the dismiss listener makes the retry snackbar re-run
            // ensureUserConfig through onSnackbarDismissed.
            showSnackbar(0, loadingView, this);
        }
    }

    private void goToLogin() {
        // CLEAR_TOP removes activities above an existing LoginActivity in the task, and finish()
        // removes this screen as well.
        startActivity(new Intent(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    @Override
    public void onSnackbarDismissed(int buttonClicked) {
        ensureUserConfig();
    }

    @Override
    public void onNetworkChanged(boolean isConnected) {
        super.onNetworkChanged(isConnected);
        ensureUserConfig();
    }

    @Override
    public void onApiResponse(int actionId, boolean success, int responseCode, String response) {
        // The action id is used as an ordinal of Api.Method. An id outside the enum's range throws
        // ArrayIndexOutOfBoundsException.
        Api.Method method = Api.Method.values()[actionId];
        switch (method) {
        case USER_CONFIG:
            // Each method parses its reply into its own model type, UserConfig or ApiObject,
            // before it is handed to its handler.
            ApiResponse r1 = Api.getProcessedResponse(success, responseCode, response, UserConfig.class);
            handleUserConfigResponse(r1);
            break;
        case USER_RESET_PASSWORD:
            ApiResponse r2 = Api.getProcessedResponse(success, responseCode, response, ApiObject.class);
            handleResetResponse(r2);
            break;
        default:
            break;
        }
    }

    @Override
    public void onApiUnauthorizedResponse(int unauthorizedAction) {
        finishWithResult();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dialogs are matched by identity against the stored fields. Any other dialog, such as the
        // reset error dialog, is ignored here.
        if (dialog == errorDialog) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                ensureUserConfig();
            } else {
                finish();
            }
        } else if (dialog == infoDialog) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                goToLogin();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_reset) {
            submitResetPassword();
        }
    }
}
