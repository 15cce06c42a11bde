/*
 * Setup screen that waits for the phone to join a network that WifiManagerHelper.isUhooNetwork
 * accepts, and routes onward based on what it finds. Connectivity changes from the base class and,
 * on API 28 and above, location provider broadcasts both lead into updateConnectionStatus. That
 * method reads the connection type and SSID, then either keeps this screen with an error-colored
 * status or finishes it with a result intent for the location, turn-off-mobile or connecting
 * screen. Each of those three screens receives the target Wi-Fi from the launching intent, while
 * back and cancel paths restart the power connect screen instead.
 */
package com.ixlevik.air.app.screens.newdevice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.flurry.android.FlurryAgent;
import app.cache.AnalyticsParams;
import app.cache.AppPrefs;
import app.devicesetup2.AppInitializer;
import app.devicesetup2.Logger;
import app.devicesetup2.WifiManagerHelper;
import analytics2.AnalyticsEvent;
import analytics2.AnalyticsScreen;
import analytics2.AnalyticsTracker;
import app.newdevice.BaseNewDeviceActivity;
import com.ixlevik.air.net.NetworkStatusMonitor;
import com.uhooair.R;

import java.lang.ref.WeakReference;
import java.util.Map;

public class NewDeviceUhooWifiConnectActivity extends BaseNewDeviceActivity implements View.OnClickListener{

    /**
     * Read from extra_target_wifi in onCreate, where a missing value finishes the screen at once;
     * it is forwarded to each next screen and added to the retry analytics event.
     */
    private String targetWifi;
    private TextView statusText;
    /**
     * True when the connecting screen sent the user back here with extra_retry; it makes
     * back-press use the default behavior and turns on the cant-find analytics event.
     */
    private boolean retryMode;

    @Override
    public void onNetworkChanged(boolean isConnected) {
        super.onNetworkChanged(isConnected);
        // Re-runs the routing on every connectivity change, so joining the right network moves the
        // user on without any tap.
        updateConnectionStatus();
    }

    @Override
    protected void findContentView() {
        super.findContentView();
        View.inflate(new ContextThemeWrapper(getApplicationContext(), R.style.uHoo_Theme), R.layout.view_newdevice_uhoowifi_connect, contentContainer);
        statusText = (TextView) findViewById(R.id.txt_wifi);
        findViewById(R.id.btn_settings).setOnClickListener(this);

        // Shrinks the icon when icon plus contents overflow the scroll area, but never below the
        // icon's minimum height. The listener stays registered, so it runs on every layout pass;
        // once the icon fits, the overflow test fails and it stops changing anything.
        findViewById(R.id.scroll_contents).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                try {
                    int scrollHeight = findViewById(R.id.scroll_contents).getHeight();
                    int iconHeight = findViewById(R.id.img_icon).getHeight();
                    int iconMinHeight = findViewById(R.id.img_icon).getMinimumHeight();
                    int contentsHeight = findViewById(R.id.view_newdev_contents).getHeight();
                    if (iconHeight + contentsHeight > scrollHeight) {
                        if (iconHeight > iconMinHeight) {
                            // For example, scroll 600, contents 400 and icon 300 overflow (700 >
                            // 600), giving 200; with contents 520 the result would be 80, which is
                            // clamped up to a minimum of 120.
                            int iconGoodHeight = scrollHeight - contentsHeight;
                            // be above the minimum
                            if (iconGoodHeight < iconMinHeight)
                                iconGoodHeight = iconMinHeight;

                            findViewById(R.id.img_icon).getLayoutParams().height = iconGoodHeight;
                            findViewById(R.id.img_icon).requestLayout();
                        }
                    }
                } catch (Exception e) {
                    Logger.printTrace(e);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Outside retry mode, back skips the normal back stack and restarts the power connect
        // step.
        if (!retryMode) {
            // go back to the power connect screen
            openPowerConnectScreen();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_settings:
                AnalyticsTracker.logEvent(getApp().getFirebaseAnalytics(), AnalyticsEvent.SETUP_CONNECT_TO_UHOO.getEventName());
                NetworkStatusMonitor.openWifiSettings(new WeakReference<>(this));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The location screen sets result_cancel when the user backs out of it, so this screen
        // then forwards straight to power connect and skips all setup below.
        if (getIntent().getBooleanExtra("result_cancel", false)) {
            // cancelled on a later screen, bounce back
            openPowerConnectScreen();
        } else {
            // initialize
            AppInitializer.initialize(getApplicationContext());
            initNetworkObserver();

            targetWifi = getIntent().getStringExtra("extra_target_wifi");
            retryMode = getIntent().getBooleanExtra("extra_retry", false);

            if (targetWifi == null) {
                // no target wifi, nothing to do here
                finish();
            } else {
                // Only logs anything in retry mode.
                logCantFindEvent();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so the receiver is attached only while the
        // screen is in the foreground.
        unregisterWifiReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.logScreen(getApp().getFirebaseAnalytics(), AnalyticsScreen.CONNECT_UHOO_WIFI.getEventName());
        registerWifiReceiver();
    }

    protected void openPowerConnectScreen() {
        Intent intent = new Intent(getApplicationContext(), NewDevicePowerConnectActivity.class);
        restartWithResult(intent);
    }

    /**
     * Listens for location provider changes, so turning location on or off re-checks the route
     * even when the network itself has not changed.
     */
    private BroadcastReceiver wifiStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateConnectionStatus();
        }
    };

    private void logRetryEvent(String eventName) {
        // The error params are extended with the target Wi-Fi before sending.
        Map<String, String> params = AnalyticsParams.buildErrorParams(getApplicationContext(), eventName);
        params.put("targetWifi", targetWifi);
        // The user id is set before the event so Flurry attributes it to the current username.
        FlurryAgent.setUserId(AppPrefs.getCurrentUsername(getApplicationContext()));
        FlurryAgent.logEvent("Setup Retry Connect uHoo AP", params);
    }


    /**
     * Routing decision: with no SSID it goes to the location screen (API 26+ and location off) or
     * the turn-off-mobile screen (on mobile data), otherwise it stays; with an accepted SSID it
     * goes to turn-off-mobile or connecting; any other SSID keeps the screen with that name shown.
     */
    private void updateConnectionStatus() {
        AppInitializer.ConnectionType connType = AppInitializer.getConnectionType(getApplicationContext());
        String wifiName = AppInitializer.getWifiSsid(getApplicationContext());
        statusText.setVisibility(View.VISIBLE);

        // Error color is the default and is replaced only in the branch that opens the connecting
        // screen.
        statusText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textError));

        // Null and empty SSIDs are treated the same: no Wi-Fi name is known.
        if (wifiName == null || wifiName.isEmpty()) {
            statusText.setText(R.string.newdev_config_result_uhoo_not_connected);

            if (Build.VERSION.SDK_INT >= 26 && !AppInitializer.isLocationEnabled(getApplicationContext())) {
                openLocationScreen();
            } else if (connType == AppInitializer.ConnectionType.MOBILE) {
                // no wifi name while on mobile data, ask to turn mobile data off
                statusText.setVisibility(View.GONE);
                openTurnOffMobileScreen();
            }
        } else {
            // A non-matching SSID is shown in the error color and the screen waits for the next
            // change.
            statusText.setText(wifiName);
            if (WifiManagerHelper.isUhooNetwork(wifiName)) {
                WifiManagerHelper wifiManager = WifiManagerHelper.getInstance(getApplicationContext());

                // Binds the app's traffic to the monitor's Wi-Fi; whether that held is only read here
                // against mobile data.
                Boolean isOn = wifiManager.networkBindingState().getFirst();
                // Bound-state off plus mobile data sends the user to turn mobile data off; in any
                // other case, including binding on, the connecting screen opens.
                if (!isOn && connType == AppInitializer.ConnectionType.MOBILE) {
                    // connected to a uhoo, but the setting is off while on mobile data
                    statusText.setVisibility(View.GONE);
                    openTurnOffMobileScreen();
                } else {
                    // this is what we actually want, so go get the device
                    statusText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textWifi));
                    openConnectingScreen();
                }
            }
        }
    }

    private void registerWifiReceiver() {
        // Registration is limited to API 28+, the same check unregisterWifiReceiver uses, so both
        // calls are skipped together on older versions.
        if (Build.VERSION.SDK_INT >= 28) {
            IntentFilter filter = new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION);
            filter.addAction("android.intent.action.PROVIDER_CHANGED");
            ContextCompat.registerReceiver(this, wifiStateReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    private void openTurnOffMobileScreen() {
        Intent intent = new Intent(getApplicationContext(), NewDeviceUhooWifiConnectTurnOffMobileActivity.class);
        intent.putExtra("extra_target_wifi", targetWifi);
        finishWithResult(intent);
    }

    private void openConnectingScreen() {
        Intent intent = new Intent(getApplicationContext(), NewDeviceUhooWifiConnectingActivity.class);
        intent.putExtra("extra_target_wifi", targetWifi);
        finishWithResult(intent);
    }

    private void openLocationScreen() {
        Intent intent = new Intent(getApplicationContext(), NewDeviceWifiConfirmTurnOnLocationActivity.class);
        intent.putExtra("extra_target_wifi", targetWifi);
        finishWithResult(intent);
    }

    private void unregisterWifiReceiver() {
        if (Build.VERSION.SDK_INT >= 28) {
            unregisterReceiver(wifiStateReceiver);
        }
    }

    private void logCantFindEvent() {
        if (retryMode) {
            Resources res = getResources();
            int id = R.string.newdev_uhoowifi_connect_cant_find_v2;
            // The string's resource entry name, newdev_uhoowifi_connect_cant_find_v2, becomes the
            // error event name rather than its display text.
            String name = res.getResourceEntryName(id);
            logRetryEvent(name);
        }
    }
}
