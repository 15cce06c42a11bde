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
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import backend.Backend;
import backend.Store;
import com.ixlevik.air.app.screens.newdevice.NewDeviceDetailsConfirmActivity;
import com.ixlevik.air.app.screens.newdevice.NewDevicePowerConnectActivity;
import com.ixlevik.air.app.screens.newdevice.NewDeviceStartActivity;
import com.ixlevik.air.app.screens.newdevice.NewDeviceUhooWifiConnectActivity;
import com.ixlevik.air.app.screens.newdevice.NewDeviceUhooWifiConnectingActivity;
import com.ixlevik.air.ui.consumer.main.MainActivity;
import com.ixlevik.air.ui.consumer.main.devices.DevicesOptionsModalActivity;
import com.ixlevik.air.ui.user.login.LoginActivity;
import com.ixlevik.air.ui.setup.precheck.PreSetupListActivity;
import com.ixlevik.air.ui.setup.sam.cloud.CloudConnectActivity;
import com.ixlevik.air.ui.setup.sam.config.GetConfigActivity;
import com.ixlevik.air.ui.setup.sam.register.DeviceRegisterActivity;
import com.ixlevik.air.ui.setup.sam.reset.DeviceResetActivity;
import com.ixlevik.air.app.screens.walkthrough.WalkthroughActivity;
import androidx.viewpager.widget.ViewPager;
import com.uhooair.R;

import java.time.Duration;

import monitor.Monitor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import start.Screens;

/**
 * Setting up a home monitor: past the pre-set-up checks on the home Wi-Fi, the phone joins the
 * monitor's hotspot, the app reads the monitor's version, the user types the home Wi-Fi password
 * and the app hands the monitor its Wi-Fi profile; back on the home Wi-Fi the app finds the monitor
 * by mDNS, reads its configuration result, connects it to the cloud and pairs it; the user names
 * it and picks its room, and after the tips the new monitor shows on the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeMonitorSetupTest {

    @Test
    public void theNewMonitorShowsOnTheMainScreen() throws Exception {
        Store store = Backend.start().store;
        store.clear();
        store.addUser("bob@example.com", "Secret123!", "Bob", "Ray");
        System.setProperty("monitor.device.url", Monitor.start());
        Monitor monitor = Monitor.get().reset().owner("bob@example.com").network("Home", "HomePass1");
        Application app = ApplicationProvider.getApplicationContext();
        LoginActivity login = logInOn(app, "Home");
        MainActivity main = Screens.follow(login, MainActivity.class);

        main.findViewById(R.id.layout_add_device).performClick();
        Screens.settle();
        NewDeviceStartActivity start = Screens.follow(main, NewDeviceStartActivity.class);
        MainActivity home = setUp(app, login, start, monitor, "Home", "HomePass1", "Nursery");
        assertTrue(Screens.texts(home).toString(), Screens.texts(home).toString().contains("Nursery"));
        assertEquals("Nursery", store.device(monitor.serial()).name);
    }

    @Test
    public void anOfflineMonitorJoinsAnotherWifiFromItsOptions() throws Exception {
        Store store = Backend.start().store;
        store.clear();
        store.addUser("bob@example.com", "Secret123!", "Bob", "Ray");
        System.setProperty("monitor.device.url", Monitor.start());
        Monitor monitor = Monitor.get().reset().owner("bob@example.com").network("Office", "OfficePass1");
        store.addDevice("bob@example.com", monitor.serial(), monitor.mac(), "Study").ssid = "Home"; // set up on "Home", silent since
        Application app = ApplicationProvider.getApplicationContext();
        LoginActivity login = logInOn(app, "Office");
        MainActivity main = Screens.follow(login, MainActivity.class);

        shadowOf(main).clickMenuItem(R.id.action_more);
        DevicesOptionsModalActivity options = Robolectric.buildActivity(DevicesOptionsModalActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        options.findViewById(R.id.btn_reconnect).performClick();
        NewDeviceStartActivity start = Screens.follow(options, NewDeviceStartActivity.class);
        MainActivity home = setUp(app, login, start, monitor, "Office", "OfficePass1", "Study");
        assertEquals("Office", store.device(monitor.serial()).ssid);
        assertEquals("Study", store.device(monitor.serial()).name);
        assertTrue(Screens.texts(home).toString(), Screens.texts(home).toString().contains("Study"));
    }

    /** The phone on the [ssid] Wi-Fi, with the set-up's permissions and no mobile data; Bob logs in. */
    private static LoginActivity logInOn(Application app, String ssid) throws Exception {
        Screens.online(app);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        Settings.Global.putInt(app.getContentResolver(), "mobile_data", 0);
        Screens.onWifi(app, ssid);
        return Screens.logIn("bob@example.com", "Secret123!");
    }

    /** From the set-up's start to the main screen, with the phone and the monitor joining [ssid]. */
    private static MainActivity setUp(Application app, LoginActivity login, NewDeviceStartActivity start, Monitor monitor,
                                      String ssid, String password, String name) throws Exception {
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
        Screens.clickText(checks, checks.getString(R.string.confirm)); // the phone's network
        Screens.settle();
        Thread.sleep(2000); // the port test's connections
        Screens.settle();

        NewDeviceUhooWifiConnectActivity join = nextStep(start, checks, NewDeviceUhooWifiConnectActivity.class);
        Screens.onWifi(app, monitor.hotspotSsid()); // the user joins the monitor's hotspot in the Wi-Fi settings
        NewDeviceUhooWifiConnectingActivity connecting = nextStep(start, join, NewDeviceUhooWifiConnectingActivity.class);
        Thread.sleep(1500);
        Screens.settle();
        NewDeviceDetailsConfirmActivity details = nextStep(start, connecting, NewDeviceDetailsConfirmActivity.class);
        assertTrue(Screens.texts(details).toString(), Screens.texts(details).contains(monitor.hotspotSsid()));
        ((EditText) details.findViewById(R.id.input_setup_wifi_password)).setText(password);
        details.findViewById(R.id.btn_setup_confirm).performClick();
        GetConfigActivity config = nextStep(start, details, GetConfigActivity.class);
        Thread.sleep(2000);
        Screens.settle();
        assertEquals(String.valueOf(monitor.requestLog()), ssid, monitor.profile().get("ssid"));
        assertEquals(password, monitor.profile().get("password"));

        // the monitor leaves its hotspot for the home Wi-Fi; the phone drops back to it and finds it by mDNS
        Screens.onWifi(app, ssid);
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
        Screens.monitorFound(app, monitor);
        Thread.sleep(2000);
        Screens.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Thread.sleep(1000);
        Screens.settle();
        // the monitor answered "5": it joined the network and reported to the cloud under its MAC
        assertEquals("5", monitor.lastStatus());
        assertEquals("bob@example.com", Backend.get().store.device(monitor.serial()).owner);
        CloudConnectActivity cloud = nextStep(start, config, CloudConnectActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7)); // the screen starts its checks on the network's answer
        Screens.settle();
        // host check, production check, whoami, pairing: the serial leads to the room/floor/location form
        DeviceRegisterActivity register = Screens.follow(cloud, DeviceRegisterActivity.class);
        ((EditText) register.findViewById(R.id.input_device_name)).setText(name);
        register.findViewById(R.id.btn_save).performClick();
        Screens.settle();
        WalkthroughActivity tips = Screens.follow(register, WalkthroughActivity.class);
        ((ViewPager) tips.findViewById(R.id.pager_walkthrough)).setCurrentItem(3);
        Screens.settle();
        tips.findViewById(R.id.btn_start).performClick();
        MainActivity home = Screens.follow(tips, MainActivity.class);
        Screens.settle();
        return home;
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
