/*
 * Setup screen shown while the phone sits on the device's Wi-Fi, running a version check against
 * it under a 10-second countdown. Each connectivity change calls checkPhoneWifi, which records the
 * current SSID and either starts a fresh check or sends the user back to the Wi-Fi connect screen
 * in retry mode. A check result opens the details screen or the failure screen, and a countdown
 * that runs out opens the failure screen with the last recorded SSID. The timer and task are held
 * in fields so onDestroy can cancel them.
 */
package com.ixlevik.air.app.screens.newdevice;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.format.DateUtils;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import app.devicesetup2.AppInitializer;
import app.devicesetup2.WifiManagerHelper;
import app.newdevice.BaseNewDeviceActivity;
import app.wifi.task.VersionTask;
import app.wifi.config.DeviceType;
import app.wifi.config.ResultLevel;
import analytics2.AnalyticsScreen;
import analytics2.AnalyticsTracker;
import com.ixlevik.air.ui.setup.sam.wifi.UhooWifiConnectFailedActivity;
import com.uhooair.R;

public class NewDeviceUhooWifiConnectingActivity extends BaseNewDeviceActivity {

    private String targetWifi;
    private TextView timeText;
    /**
     * Created once on the first onResume and cancelled only in onDestroy.
     */
    private CountDownTimer countdownTimer;
    /**
     * Holds only the latest check; checkPhoneWifi cancels the previous one before replacing it.
     */
    private VersionTask connectTask;
    /**
     * Last SSID seen by checkPhoneWifi; still null if no connectivity change arrived before the
     * timeout.
     */
    private String phoneWifi;

    @Override
    public void onNetworkChanged(boolean isConnected) {
        super.onNetworkChanged(isConnected);
        // Each change re-checks the SSID, which can restart the version check or leave this
        // screen.
        checkPhoneWifi();
    }

    @Override
    protected void findContentView() {
        super.findContentView();
        View.inflate(new ContextThemeWrapper(getApplicationContext(), R.style.uHoo_Theme), R.layout.view_newdevice_uhoowifi_connecting, contentContainer);
        timeText = (TextView) findViewById(R.id.txt_time);
    }

    @Override
    public void onBackPressed() {
        // we back out of this screen, so we're back at the connect screen
        openRetryScreen();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initNetworkObserver();

        targetWifi = getIntent().getStringExtra("extra_target_wifi");
        if (targetWifi == null)
            // no target wifi, nothing to connect to
            finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);
        // The help action is hidden while connecting.
        menu.findItem(R.id.action_help).setVisible(false);
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both are stopped here so neither a late tick nor a late result acts on a destroyed
        // screen.
        if (countdownTimer != null)
            countdownTimer.cancel();

        if (connectTask != null)
            ((AsyncTask) connectTask).cancel(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.logScreen(getApp().getFirebaseAnalytics(), AnalyticsScreen.CONNECTING_TO_UHOO.getEventName());

        // start the connection countdown
        startCountdown();
    }

    /**
     * Counts 10 seconds in 1-second steps and updates the remaining time shown.
     */
    private void startCountdown() {
        // The null check keeps a resume after a pause from restarting the countdown; the running
        // timer continues instead.
        if (countdownTimer == null) {
            countdownTimer = new CountDownTimer(10 * DateUtils.SECOND_IN_MILLIS, DateUtils.SECOND_IN_MILLIS) {
                @Override
                public void onFinish() {
                    // time ran out, show the failure screen
                    timeText.setText(getString(R.string.newdev_uhoowifi_connecting_time, 0));
                    // A timeout is reported with the time-message flag false and no version text.
                    openFailedScreen(false, phoneWifi, null);
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division rounds down, so 9,400 ms remaining is shown as 9.
                    timeText.setText(getString(R.string.newdev_uhoowifi_connecting_time, millisUntilFinished / DateUtils.SECOND_IN_MILLIS));
                }
            }.start();
        }
    }

    private void openDetailsScreen(String wifiName) {
        Intent result = new Intent(getApplicationContext(), NewDeviceDetailsConfirmActivity.class);
        result.putExtra("extra_target_wifi", targetWifi);
        result.putExtra("extra_uhoo_wifi", wifiName);
        finishWithResult(result);
    }

    private void openFailedScreen(boolean showTimeMessage, String wifiName, String checkResult) {
        Intent result = new Intent(getApplicationContext(), UhooWifiConnectFailedActivity.class);
        result.putExtra("extra_target_wifi", targetWifi);
        result.putExtra("extra_uhoo_wifi", wifiName);
        // True only from onConnectResult when the result is UNKNOWN; the timeout path passes
        // false.
        result.putExtra("extra_is_invalid_uhoo", showTimeMessage);
        result.putExtra("extra_uhoo_version", checkResult);

        finishWithResult(result);
    }

    private void openRetryScreen() {
        Intent result = new Intent(getApplicationContext(), NewDeviceUhooWifiConnectActivity.class);
        result.putExtra("extra_target_wifi", targetWifi);
        result.putExtra("extra_retry", true);
        restartWithResult(result);
    }

    private void onConnectResult(String wifiName, ResultLevel result) {
        // Skips the result when the screen is already finishing, for example after the timeout or
        // a retry has already chosen the next screen.
        if (!isFinishing()) {
            // Any level except UNKNOWN counts as success and opens the details screen with the
            // network name.
            if (result != ResultLevel.UNKNOWN) {
                openDetailsScreen(wifiName);
            } else {
                openFailedScreen(true, wifiName, result.text);
            }
        }
    }

    private void checkPhoneWifi() {
        String wifiName = AppInitializer.getWifiSsid(getApplicationContext());
        // Stored before the check so the timeout path can report which network the phone was on.
        phoneWifi = wifiName;

        if (WifiManagerHelper.isUhooNetwork(wifiName)) {
            // connected to a uHoo network, cancel any running check and start a new one
            if (connectTask != null)
                ((AsyncTask) connectTask).cancel(true);

            // The lambda captures this call's wifiName, so the result is paired with the SSID seen
            // when the check began.
            connectTask = WifiManagerHelper.createVersionTask(DeviceType.HOME, result -> onConnectResult(wifiName, result));
        } else {
            // not a uHoo network, so return to the previous screen
            openRetryScreen();
        }
    }
}
