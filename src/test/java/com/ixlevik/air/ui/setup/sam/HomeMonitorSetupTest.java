package com.ixlevik.air.ui.setup.sam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import backend.Backend;
import backend.Store;
import com.ixlevik.air.app.screens.newdevice.NewDeviceDetailsConfirmActivity;
import com.ixlevik.air.app.screens.newdevice.NewDeviceStartActivity;
import com.ixlevik.air.ui.consumer.main.MainActivity;
import com.ixlevik.air.ui.consumer.main.devices.DevicesOptionsModalActivity;
import com.ixlevik.air.ui.setup.sam.cloud.CloudConnectActivity;
import com.ixlevik.air.ui.setup.sam.config.GetConfigActivity;
import com.ixlevik.air.ui.setup.sam.register.DeviceRegisterActivity;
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
import start.SetUp;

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
        SetUp setUp = SetUp.logInOn(ApplicationProvider.getApplicationContext(), "Home", "bob@example.com").addDevice();
        MainActivity home = setUp(setUp, monitor, "Home", "HomePass1", "Nursery");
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
        SetUp setUp = SetUp.logInOn(ApplicationProvider.getApplicationContext(), "Office", "bob@example.com");

        shadowOf(setUp.main).clickMenuItem(R.id.action_more);
        DevicesOptionsModalActivity options = Robolectric.buildActivity(DevicesOptionsModalActivity.class,
                shadowOf(setUp.main).getNextStartedActivityForResult().intent).setup().get();
        options.findViewById(R.id.btn_reconnect).performClick();
        setUp.start = Screens.follow(options, NewDeviceStartActivity.class);
        MainActivity home = setUp(setUp, monitor, "Office", "OfficePass1", "Study");
        assertEquals("Office", store.device(monitor.serial()).ssid);
        assertEquals("Study", store.device(monitor.serial()).name);
        assertTrue(Screens.texts(home).toString(), Screens.texts(home).toString().contains("Study"));
    }

    /** From the set-up's start to the main screen, with the phone and the monitor joining [ssid]. */
    private static MainActivity setUp(SetUp setUp, Monitor monitor, String ssid, String password, String name) throws Exception {
        NewDeviceDetailsConfirmActivity details = setUp.joinHotspot(setUp.toHotspot(), monitor, NewDeviceDetailsConfirmActivity.class);
        assertTrue(Screens.texts(details).toString(), Screens.texts(details).contains(monitor.hotspotSsid()));
        GetConfigActivity config = setUp.sendProfile(details, password);
        assertEquals(String.valueOf(monitor.requestLog()), ssid, monitor.profile().get("ssid"));
        assertEquals(password, monitor.profile().get("password"));

        // the monitor leaves its hotspot for the home Wi-Fi; the phone drops back to it and finds it by mDNS
        CloudConnectActivity cloud = setUp.toCloud(config, monitor, ssid);
        // the monitor answered "5": it joined the network and reported to the cloud under its MAC
        assertEquals("5", monitor.lastStatus());
        assertEquals("bob@example.com", Backend.get().store.device(monitor.serial()).owner);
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
}
