/*
 * Setup screen that waits for the user to turn location on, then returns to an earlier step.
 * Connectivity changes and, on API 28 and above, a location provider receiver both call
 * checkLocationEnabled, which leaves once location is on. Every exit goes through openNextScreen:
 * retry mode restarts the power connect screen, otherwise the Wi-Fi connect screen with the target
 * Wi-Fi, and backing out adds result_cancel so the Wi-Fi connect screen passes straight on to
 * power connect.
 */
package com.ixlevik.air.app.screens.newdevice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.content.ContextCompat;

import app.devicesetup2.AppInitializer;
import app.devicesetup2.Logger;
import app.newdevice.BaseNewDeviceActivity;
import com.ixlevik.air.net.NetworkStatusMonitor;
import com.uhooair.R;

import java.lang.ref.WeakReference;

public class NewDeviceWifiConfirmTurnOnLocationActivity extends BaseNewDeviceActivity implements View.OnClickListener{

    private String targetWifi;
    /**
     * Set in onCreate only when no extra_target_wifi was supplied.
     */
    private boolean retryMode;

    @Override
    public void onNetworkChanged(boolean isConnected) {
        super.onNetworkChanged(isConnected);

        // A connectivity change also re-checks location, which covers versions where the receiver
        // is not registered.
        checkLocationEnabled();
    }

    @Override
    protected void findContentView() {
        super.findContentView();
        View.inflate(new ContextThemeWrapper(getApplicationContext(), R.style.uHoo_Theme), R.layout.view_newdevice_wifi_confirm_turn_on_location, contentContainer);
        findViewById(R.id.btn_settings).setOnClickListener(this);

        // Same icon-shrinking rule as the Wi-Fi connect screen: icon height becomes scroll height
        // minus contents height, clamped up to the icon's minimum, and only when the two overflow.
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
    public void onBackPressed() {
        // Back is treated as a cancel, which adds result_cancel to the next screen's intent.
        openNextScreen(true);
    }

    @Override
    public void onClick(View v) {
        // Only btn_settings has this listener, so any click opens location settings.
        NetworkStatusMonitor.openLocationSettings(new WeakReference<>(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initNetworkObserver();

        targetWifi = getIntent().getStringExtra("extra_target_wifi");
        if (targetWifi == null) {
            // no target wifi means we came here in retry mode
            retryMode = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Matches the API 28+ registration in onResume, so the receiver is only attached while the
        // screen is in the foreground.
        unregisterLocationReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerLocationReceiver();
    }

    private void registerLocationReceiver() {
        if (Build.VERSION.SDK_INT >= 28) {
            // listen for when they turn on or off location
            IntentFilter filter = new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION);
            filter.addAction("android.intent.action.PROVIDER_CHANGED");
            ContextCompat.registerReceiver(this, locationReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    private void unregisterLocationReceiver() {
        if (Build.VERSION.SDK_INT >= 28) {
            unregisterReceiver(locationReceiver);
        }
    }

    private void checkLocationEnabled() {
        if (AppInitializer.isLocationEnabled(getApplicationContext())) {
            // once location is enabled, we should head back to the wifi connect screen again
            openNextScreen(false);
        }
    }

    /**
     * Re-checks on each provider change, so enabling location in settings moves the user on when
     * they return.
     */
    private BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            checkLocationEnabled();
        }
    };

    /**
     * Called both on success (isCancel false) and on back (isCancel true); the destination depends
     * only on retryMode.
     */
    private void openNextScreen(boolean isCancel) {
        Intent intent = null;

        // this actually goes to different places depending on the situation
        if (retryMode) {
            // if this is from a retry, we send them back to the power connect screen
            intent = new Intent(getApplicationContext(), NewDevicePowerConnectActivity.class);
        } else {
            // otherwise go back to the wifi connect screen
            intent = new Intent(getApplicationContext(), NewDeviceUhooWifiConnectActivity.class);
            intent.putExtra("extra_target_wifi", targetWifi);
        }

        // The Wi-Fi connect screen reads result_cancel in onCreate and forwards to power connect
        // instead of waiting for a network.
        if (isCancel)
            intent.putExtra("result_cancel", true);

        restartWithResult(intent);
    }
}
