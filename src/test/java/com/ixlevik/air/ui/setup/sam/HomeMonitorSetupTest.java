package com.ixlevik.air.ui.setup.sam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.net.wifi.WifiInfo;
import android.os.Looper;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import backend.Backend;
import backend.Store;
import com.ixlevik.air.app.screens.newdevice.NewDeviceDetailsConfirmActivity;
import com.ixlevik.air.app.screens.newdevice.NewDevicePowerConnectActivity;
import com.ixlevik.air.app.screens.newdevice.NewDeviceStartActivity;
import com.ixlevik.air.app.screens.newdevice.NewDeviceUhooWifiConnectActivity;
import com.ixlevik.air.app.screens.newdevice.NewDeviceUhooWifiConnectingActivity;
import com.ixlevik.air.ui.consumer.main.MainActivity;
import com.ixlevik.air.ui.user.login.LoginActivity;
import com.ixlevik.air.ui.setup.precheck.PreSetupListActivity;
import com.ixlevik.air.ui.setup.sam.cloud.CloudConnectActivity;
import com.ixlevik.air.ui.setup.sam.config.GetConfigActivity;
import com.ixlevik.air.ui.setup.sam.reset.DeviceResetActivity;
import com.uhooair.R;

import java.net.InetAddress;
import java.time.Duration;

import monitor.Monitor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowWifiInfo;

import start.Screens;

/**
 * Setting up a home monitor: past the pre-set-up checks on the home Wi-Fi, the phone joins the
 * monitor's hotspot, the app reads the monitor's version, the user types the home Wi-Fi password
 * and the app hands the monitor its Wi-Fi profile; back on the home Wi-Fi the app finds the monitor
 * by mDNS, reads its configuration result and goes on to connect it to the cloud.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeMonitorSetupTest {

    @Test
    public void theMonitorJoinsTheHomeWifiAndTheCloudStepOpens() throws Exception {
        Store store = Backend.start().store;
        store.clear();
        store.addUser("bob@example.com", "Secret123!", "Bob", "Ray");
        System.setProperty("uhoo.device.url", Monitor.start());
        Monitor monitor = Monitor.get().reset().owner("bob@example.com").network("Home", "HomePass1");
        Application app = ApplicationProvider.getApplicationContext();
        Screens.online(app);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        Settings.Global.putInt(app.getContentResolver(), "mobile_data", 0);
        network(app, "Home");
        LoginActivity login = Screens.logIn("bob@example.com", "Secret123!");
        MainActivity main = Screens.follow(login, MainActivity.class);

        main.findViewById(R.id.layout_add_device).performClick();
        Screens.settle();
        NewDeviceStartActivity start = Screens.follow(main, NewDeviceStartActivity.class);
        start.findViewById(R.id.btn_setup_start).performClick();
        Screens.settle();
        Activity power = Screens.follow(start, NewDevicePowerConnectActivity.class);
        power.findViewById(R.id.btn_setup_next).performClick();
        DeviceResetActivity reset = nextStep(start, power, DeviceResetActivity.class);
        for (int page = 0; page < 3; page++) {
            reset.findViewById(R.id.btn_negative).performClick();
            Screens.settle();
        }
        PreSetupListActivity checks = nextStep(start, reset, PreSetupListActivity.class);
        clickText(checks, checks.getString(R.string.confirm)); // the home network "Home"
        Screens.settle();
        Thread.sleep(2000); // the port test's connections
        Screens.settle();

        NewDeviceUhooWifiConnectActivity join = nextStep(start, checks, NewDeviceUhooWifiConnectActivity.class);
        network(app, monitor.hotspotSsid()); // the user joins the monitor's hotspot in the Wi-Fi settings
        NewDeviceUhooWifiConnectingActivity connecting = nextStep(start, join, NewDeviceUhooWifiConnectingActivity.class);
        Thread.sleep(1500);
        Screens.settle();
        NewDeviceDetailsConfirmActivity details = nextStep(start, connecting, NewDeviceDetailsConfirmActivity.class);
        assertTrue(Screens.texts(details).toString(), Screens.texts(details).contains(monitor.hotspotSsid()));
        ((EditText) details.findViewById(R.id.input_setup_wifi_password)).setText("HomePass1");
        details.findViewById(R.id.btn_setup_confirm).performClick();
        GetConfigActivity config = nextStep(start, details, GetConfigActivity.class);
        Thread.sleep(2000);
        Screens.settle();
        assertEquals(String.valueOf(monitor.requestLog()), "Home", monitor.profile().get("ssid"));
        assertEquals("HomePass1", monitor.profile().get("password"));

        // the monitor leaves its hotspot for the home Wi-Fi; the phone drops back to "Home" and finds it by mDNS
        network(app, "Home");
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) callback.onLost(connectivity.getActiveNetwork());
        Screens.settle();
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) callback.onAvailable(connectivity.getActiveNetwork());
        Screens.settle();
        // Robolectric keeps the finished launcher observing the network: it routes to the main screen again; a phone has destroyed it
        while (login.isFinishing() && shadowOf(app).peekNextStartedActivity() != null
                && MainActivity.class.getName().equals(shadowOf(app).peekNextStartedActivity().getComponent().getClassName())) {
            shadowOf(app).getNextStartedActivity();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Screens.settle();
        announce(app, monitor);
        Thread.sleep(2000);
        Screens.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Thread.sleep(1000);
        Screens.settle();
        // the monitor answered "5": it joined "Home" and reported to the cloud under its MAC; pairing comes next
        assertEquals("5", monitor.lastStatus());
        assertEquals("bob@example.com", store.device(monitor.serial()).owner);
        nextStep(start, config, CloudConnectActivity.class);
    }

    /** The monitor, now on the home Wi-Fi, answers the app's mDNS search (Robolectric's NsdManager only keeps the listeners). */
    private static void announce(Application app, Monitor monitor) throws Exception {
        NsdManager nsd = (NsdManager) app.getSystemService(Context.NSD_SERVICE);
        NsdServiceInfo found = new NsdServiceInfo();
        found.setServiceName(monitor.advertisedName());
        found.setServiceType("_uhoo._tcp.");
        for (NsdManager.DiscoveryListener l : shadowOf(nsd).getDiscoveryListeners("_uhoo._tcp.")) l.onServiceFound(found);
        NsdServiceInfo resolved = new NsdServiceInfo();
        resolved.setServiceName(monitor.advertisedName());
        resolved.setServiceType("_uhoo._tcp.");
        resolved.setHost(InetAddress.getByName("127.0.0.1"));
        resolved.setPort(monitor.port());
        for (NsdManager.ResolveListener l : shadowOf(nsd).getResolveListeners(found)) l.onServiceResolved(resolved);
        Screens.settle();
    }

    /** Robolectric's system services report the phone on the given Wi-Fi; the screen hears the change. */
    private static void network(Application app, String ssid) {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        app.sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION).setPackage(app.getPackageName()));
        Screens.settle();
    }

    private static boolean clickText(View view, String label) {
        if (view.isShown() && view instanceof TextView && label.contentEquals(((TextView) view).getText())) return view.performClick();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (clickText(((ViewGroup) view).getChildAt(i), label)) return true;
        }
        return false;
    }

    private static void clickText(Activity screen, String label) {
        assertTrue(label + " not in " + Screens.texts(screen), clickText(screen.getWindow().getDecorView(), label));
    }

    /** The step finished with result 11 naming the next one; the set-up's start screen opens it. */
    private static <T extends Activity> T nextStep(Activity start, Activity step, Class<T> next) {
        assertEquals(step.getClass().getSimpleName() + " " + Screens.texts(step) + " " + shadowOf(step).getResultIntent(), 11, shadowOf(step).getResultCode());
        Intent sent = shadowOf(start).getNextStartedActivityForResult().intent;
        // (the finished launcher, which Robolectric keeps observing the network, routes to the main screen again)
        while (!step.getClass().getName().equals(sent.getComponent().getClassName())) {
            sent = shadowOf(start).getNextStartedActivityForResult().intent;
        }
        shadowOf(start).receiveResult(sent, shadowOf(step).getResultCode(), shadowOf(step).getResultIntent());
        Screens.settle();
        return Screens.follow(start, next);
    }
}
