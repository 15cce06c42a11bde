/*
 * Publishes device connectivity as a LiveData boolean and bundles static helpers for reacting to a
 * lost connection. While observed, onActive posts the current state from the active network info
 * and registers ConnectivityCallback, which posts true on onAvailable and false on onLost;
 * onInactive unregisters it, so the callback is only registered while the LiveData is active. The
 * static helpers open system settings screens from a weakly held Activity, falling back to the
 * general Settings screen when a specific screen fails. They also build indefinite Snackbars whose
 * Settings action opens such a screen and whose swipe dismissal is reported to a listener.
 */
package com.ixlevik.air.net;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import androidx.lifecycle.LiveData;

import com.google.android.material.snackbar.Snackbar;
import com.uhooair.R;

import java.lang.ref.WeakReference;

import app.ui.state.SnackbarUtils;

import app.devicesetup2.Logger;

/**
 * Wraps the system connectivity callbacks and reports connected or not through postValue(true)
 * and postValue(false); registration happens in onActive() and is undone in onInactive().
 */
public class NetworkStatusMonitor extends LiveData<Boolean> {

    private Context context;
    /**
     * Obtained once in the constructor; getSystemService may return null, which
     * refreshNetworkState checks before use.
     */
    private ConnectivityManager connectivityManager;
    /**
     * One callback instance serves every register and unregister pair, since unregistering needs
     * the same object that was registered.
     */
    private ConnectivityCallback connectivityCallback = null;

    public NetworkStatusMonitor(Context context) {
        this.context = context;
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        connectivityCallback = new ConnectivityCallback(this);
    }


    /**
     * Does nothing when the Activity has been collected; the reference must hold an Activity for
     * the cast to succeed.
     */
    public static void openWifiSettings(WeakReference activityRef) {
        Activity activity = (Activity) activityRef.get();

        if (null != activity) {
            try {
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                // NEW_TASK with CLEAR_TASK starts Settings in a fresh task rather than on top of
                // the app's back stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure to start the Wi-Fi screen, such as no activity handling that intent,
                // falls back to the general Settings screen.
                openGeneralSettings(activityRef);
            }
        }
    }

    class ConnectivityCallback extends ConnectivityManager.NetworkCallback {
        private NetworkStatusMonitor owner;

        public ConnectivityCallback(NetworkStatusMonitor owner) {
            this.owner = owner;
        }

        /**
         * Uses postValue rather than setValue because the system delivers network callbacks off
         * the main thread; LiveData then applies the value on the main thread.
         */
        @Override public void onAvailable(Network network) {
            if (network != null) {
                owner.postValue(true);
            }
        }

        @Override public void onLost(Network network) {
            // Any lost callback posts false, without checking whether another network is still up.
            owner.postValue(false);

        }
    }

    private void refreshNetworkState() {
        if (null != connectivityManager) {
            NetworkInfo network = connectivityManager.getActiveNetworkInfo();
            // A network still connecting counts as connected; no active network posts false.
            postValue(network != null && network.isConnectedOrConnecting());
        }
    }


    /**
     * Below Android M permissions are granted at install, so the method returns true there; from M
     * on it needs all three of Wi-Fi state, coarse location and fine location.
     */
    public static boolean hasNetworkPermissions(Context context) {
        boolean hasPermission = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // These two results are only logged; the condition below checks the permissions again.
            int state = context.checkSelfPermission(Manifest.permission.ACCESS_WIFI_STATE);
            int acl = context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);

            Logger.debug(NetworkStatusMonitor.class, state + " " + acl);
            if (PackageManager.PERMISSION_GRANTED != context.checkSelfPermission(Manifest.permission.ACCESS_WIFI_STATE)
                    || PackageManager.PERMISSION_GRANTED != context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                    || PackageManager.PERMISSION_GRANTED != context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                hasPermission = false;
            }
        }
        return hasPermission;
    }


    /**
     * Shows an indefinite timeout Snackbar whose Settings action opens general settings; it is
     * returned so the caller can dismiss it.
     */
    public static Snackbar showTimeoutSnackbar(final int requestId, final WeakReference activityRef,
                                               View contentView,
                                               DismissListener listener) {
        Snackbar timeoutSnackbar = SnackbarUtils.style(
                Snackbar.make(contentView, R.string.connection_timeout, Snackbar.LENGTH_INDEFINITE))
                .setAction(R.string.settings, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NetworkStatusMonitor.openGeneralSettings(activityRef);
                    }
                })
                .addCallback(new Snackbar.Callback() {
                    @Override
                    public void onDismissed(Snackbar transientBottomBar, int event) {
                        super.onDismissed(transientBottomBar, event);
                        // Only a swipe reaches the listener; dismissal through the action, a
                        // dismiss() call or replacement by another Snackbar does not.
                        if (event == Snackbar.Callback.DISMISS_EVENT_SWIPE && listener != null) {
                            listener.onSnackbarDismissed(requestId);
                        }
                    }
                });

        timeoutSnackbar.show();

        return timeoutSnackbar;
    }


    /**
     * Used by showNoInternetSnackbarWithCallback: onActionClicked fires before Wi-Fi settings
     * open, and onNoInternetDismissed only on a swipe.
     */
    public interface SnackbarListener {
        void onNoInternetDismissed(int requestId);
        void onActionClicked(int requestId);
    }

    public interface DismissListener {
        void onSnackbarDismissed(int requestId);
    }

    /**
     * Like showNoInternetSnackbar, except the action also notifies the listener and opens Wi-Fi
     * settings instead of general settings.
     */
    public static Snackbar showNoInternetSnackbarWithCallback(final int actionId, final WeakReference activityRef,
                                                              View contentView,
                                                              SnackbarListener listener) {
        Snackbar timeoutSnackbar = SnackbarUtils.style(
                Snackbar.make(contentView, R.string.no_internet, Snackbar.LENGTH_INDEFINITE))
                .setAction(R.string.settings, v -> {
                    if (listener != null) {
                        listener.onActionClicked(actionId);
                    }
                    NetworkStatusMonitor.openWifiSettings(activityRef);
                })
                .addCallback(new Snackbar.Callback() {
                    @Override
                    public void onDismissed(Snackbar transientBottomBar, int event) {
                        super.onDismissed(transientBottomBar, event);
                        if (event == Snackbar.Callback.DISMISS_EVENT_SWIPE && listener != null) {
                            listener.onNoInternetDismissed(actionId);
                        }
                    }
                });

        timeoutSnackbar.show();

        return timeoutSnackbar;
    }


    /**
     * Shows the no-internet text with a Settings action that opens general settings and reports a
     * swipe through DismissListener.
     */
    public static Snackbar showNoInternetSnackbar(final int actionId, final WeakReference activityRef,
                                                  View contentView,
                                                  DismissListener listener) {
        Snackbar timeoutSnackbar = SnackbarUtils.style(
                Snackbar.make(contentView, R.string.no_internet, Snackbar.LENGTH_INDEFINITE))
                .setAction(R.string.settings, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NetworkStatusMonitor.openGeneralSettings(activityRef);
                    }
                })
                .addCallback(new Snackbar.Callback() {
                    @Override
                    public void onDismissed(Snackbar transientBottomBar, int event) {
                        super.onDismissed(transientBottomBar, event);
                        if (event == Snackbar.Callback.DISMISS_EVENT_SWIPE && listener != null) {
                            listener.onSnackbarDismissed(actionId);
                        }
                    }
                });

        timeoutSnackbar.show();

        return timeoutSnackbar;
    }


    /**
     * Opens this app's own details page through a "package:" URI built from the Activity's package
     * name.
     */
    public static void openAppDetailsSettings(WeakReference activityRef, Boolean addFlags) {

        Activity activity = (Activity) activityRef.get();
        if (null != activity) {


            try {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", activity.getPackageName(), null);

                intent.setData(uri);
                // addFlags is unboxed here, so a null value throws inside the try and ends in the
                // general Settings fallback.
                if (addFlags) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();

                openGeneralSettings(activityRef);
            }
        }
    }

    public static void openLocationSettings(WeakReference activityRef) {
        Activity activity = (Activity) activityRef.get();
        if (null != activity) {
            try {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                NetworkStatusMonitor.openGeneralSettings(activityRef);
            }
        }
    }

    public static void openMobileDataSettings(WeakReference activityRef) {
        Activity activity = (Activity) activityRef.get();
        if (null != activity) {
            try {
                Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                // From Android P the data usage screen replaces the wireless settings screen.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    intent = new Intent(Settings.ACTION_DATA_USAGE_SETTINGS);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                NetworkStatusMonitor.openGeneralSettings(activityRef);
            }
        }
    }

    /**
     * Fallback target for the other helpers; it has no try block, so a failure here reaches the
     * caller.
     */
    public static void openGeneralSettings(WeakReference activityRef) {
        Activity activity = (Activity) activityRef.get();
        if (null != activity) {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
    }

    public static void openVpnSettings(WeakReference activityRef) {
        Activity activity = (Activity) activityRef.get();
        if (null != activity) {

            try {
                Intent intent = new Intent(Settings.ACTION_VPN_SETTINGS);
                // Before Android N the general Settings screen is opened instead of the VPN
                // screen.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    intent = new Intent(Settings.ACTION_SETTINGS);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                openGeneralSettings(activityRef);
            }
        }
    }

    @Override
    protected void onActive() {
        super.onActive();

        // publish the current state, then listen for connectivity changes
        try {
            // Publishes the current state first so a new observer gets a value without waiting for
            // a callback.
            refreshNetworkState();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From N on this follows the system default network; earlier versions listen to
                // any network with a cellular or Wi-Fi transport.
                connectivityManager.registerDefaultNetworkCallback(connectivityCallback);
            } else {
                NetworkRequest request = new NetworkRequest.Builder()
                        .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                        .build();
                connectivityManager.registerNetworkCallback(request, connectivityCallback);
            }
        } catch (Exception e) {
            // Registration failures are only printed; the LiveData then holds just the state
            // published above.
            e.printStackTrace();
        }
    }

    @Override
    protected void onInactive() {
        super.onInactive();

        try {
            // Unregistering throws if the callback is not registered, for example when
            // registration in onActive failed, and the catch keeps that from crashing.
            connectivityManager.unregisterNetworkCallback(connectivityCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
