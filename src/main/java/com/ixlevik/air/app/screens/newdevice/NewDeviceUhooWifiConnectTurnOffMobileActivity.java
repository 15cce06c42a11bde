/*
 * Setup screen that asks the user to turn off mobile data and then hands control back to an
 * earlier step. A connectivity change that meets its condition, the Continue button and back-press
 * each call proceedToNextScreen, which restarts the Wi-Fi connect screen with the target Wi-Fi or,
 * in retry mode, the power connect screen.
 */
package com.ixlevik.air.app.screens.newdevice;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;

import app.devicesetup2.AppInitializer;
import app.devicesetup2.WifiManagerHelper;
import app.newdevice.BaseNewDeviceActivity;
import com.ixlevik.air.net.NetworkStatusMonitor;
import com.uhooair.R;

import java.lang.ref.WeakReference;

public class NewDeviceUhooWifiConnectTurnOffMobileActivity extends BaseNewDeviceActivity implements View.OnClickListener{

    private String targetWifi;
    /**
     * Derived in onCreate: true only when extra_target_wifi is absent.
     */
    private boolean retryMode;

    @Override
    public void onNetworkChanged(boolean isConnected) {
        super.onNetworkChanged(isConnected);

        String wifi = AppInitializer.getWifiSsid(getApplicationContext());

        // Proceeds when, outside retry mode, the phone is on an accepted network, or when the
        // connection type is anything but mobile; e.g. switching from mobile data to any Wi-Fi
        // satisfies the second part.
        if ((!retryMode && WifiManagerHelper.isUhooNetwork(wifi))
                || AppInitializer.getConnectionType(getApplicationContext()) != AppInitializer.ConnectionType.MOBILE) {
            proceedToNextScreen();
        }
    }

    @Override
    protected void findContentView() {
        super.findContentView();
        View.inflate(new ContextThemeWrapper(getApplicationContext(), R.style.uHoo_Theme), R.layout.view_newdevice_uhoowifi_connect_turn_off_mobile, contentContainer);

        findViewById(R.id.btn_settings).setOnClickListener(this);
        findViewById(R.id.btn_continue).setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Back does not return to the previous screen; it takes the same path as Continue.
        proceedToNextScreen();
    }

    private void proceedToNextScreen() {
        Intent i;

        // after this screen, go back to the last step we were on
        if (retryMode) {
            // The retry path sends no target Wi-Fi, since the power connect screen is reached here
            // without one.
            i = new Intent(getApplicationContext(), NewDevicePowerConnectActivity.class);
        } else {
            i = new Intent(getApplicationContext(), NewDeviceUhooWifiConnectActivity.class);
            i.putExtra("extra_target_wifi", targetWifi);
        }

        restartWithResult(i);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_settings:
                // Opens general settings rather than Wi-Fi settings.
                NetworkStatusMonitor.openGeneralSettings(new WeakReference<>(this));
                break;
            case R.id.btn_continue:
                proceedToNextScreen();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initNetworkObserver();

        targetWifi = getIntent().getStringExtra("extra_target_wifi");
        if (targetWifi == null) {
            // no target wifi means retry mode
            retryMode = true;
        }
    }
}
