package com.ixlevik.air.ui.setup.precheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;

import backend.Backend;
import backend.Store;
import com.ixlevik.air.app.screens.newdevice.NewDeviceLedDialog;
import com.ixlevik.air.app.screens.newdevice.NewDevicePowerConnectActivity;
import com.ixlevik.air.app.screens.newdevice.NewDeviceStartActivity;
import com.ixlevik.air.ui.consumer.main.MainActivity;
import com.ixlevik.air.ui.setup.contactsupport.ContactSupportActivity;
import com.ixlevik.air.ui.setup.sam.reset.DeviceResetActivity;
import com.uhooair.R;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowWifiInfo;

import start.Screens;

/**
 * "Add a device" on the empty main screen leads through the first steps to the pre-set-up checks, whose blocking conditions show and
 * clear (a row explains its condition, with the monitor light's help, and closes once it is fixed); a port the network blocks
 * fails the port test and is reported to the back end, and the connection test names it until it answers.
 */
@RunWith(RobolectricTestRunner.class)
public class PreSetupChecksTest {

    @Test
    public void blockingConditionsShowAndClearWhenFixed() throws Exception {
        Store store = Backend.start().store;
        store.clear();
        store.addUser("bob@example.com", "Secret123!", "Bob", "Ray");
        Application app = ApplicationProvider.getApplicationContext();
        Screens.online(app);
        MainActivity main = Screens.follow(Screens.logIn("bob@example.com", "Secret123!"), MainActivity.class);

        main.findViewById(R.id.layout_add_device).performClick();
        Screens.settle();
        NewDeviceStartActivity start = Screens.follow(main, NewDeviceStartActivity.class);
        start.findViewById(R.id.btn_setup_start).performClick();
        Screens.settle();
        Activity power = Screens.follow(start, NewDevicePowerConnectActivity.class);
        power.findViewById(R.id.btn_setup_next).performClick();
        DeviceResetActivity reset = nextStep(start, power, DeviceResetActivity.class);
        for (int page = 0; page < 3; page++) {
            reset.findViewById(R.id.btn_negative).performClick(); // the binding's reset button: next step
            Screens.settle();
        }
        PreSetupListActivity checks = nextStep(start, reset, PreSetupListActivity.class);
        // on Wi-Fi, location not allowed, mobile data on (Robolectric's SIM is ready)
        assertShown(checks, List.of(R.string.newdev_pre_checks_allow_location_title, R.string.newdev_uhoowifi_connect_turn_off_mobile_v2),
                List.of(R.string.newdev_wifi_off));

        // the mobile-data row explains itself, with the light's help; mobile data turned off in the settings closes it
        row(checks, checks.getString(R.string.newdev_uhoowifi_connect_turn_off_mobile_v2)).performClick();
        ActivityController<PreSetupDetailsActivity> details = Robolectric.buildActivity(PreSetupDetailsActivity.class,
                shadowOf(checks).getNextStartedActivity()).setup();
        assertShown(details.get(), List.of(R.string.newdev_uhoowifi_connect_turn_off_mobile_v2, R.string.newdev_uhoowifi_connect_turn_off_mobile_msg_v2,
                R.string.go_to_cellular_settings), List.of());
        shadowOf(details.get()).clickMenuItem(R.id.action_help);
        NewDeviceLedDialog led = Screens.follow(details.get(), NewDeviceLedDialog.class);
        assertShown(led, List.of(R.string.setup_led_title, R.string.setup_led_msg), List.of());
        Screens.clickText(led, led.getString(R.string.close));
        assertTrue(led.isFinishing());
        Screens.clickText(details.get(), details.get().getString(R.string.go_to_cellular_settings));
        assertTrue(List.of(Settings.ACTION_WIRELESS_SETTINGS, Settings.ACTION_DATA_USAGE_SETTINGS).contains(shadowOf(details.get()).getNextStartedActivity().getAction()));
        Settings.Global.putInt(app.getContentResolver(), "mobile_data", 0);
        details.pause().resume();
        assertEquals(Activity.RESULT_OK, shadowOf(details.get()).getResultCode());
        shadowOf(checks).receiveResult(details.get().getIntent(), Activity.RESULT_OK, null);
        network(app, null);
        assertShown(checks, List.of(R.string.newdev_wifi_off), List.of(R.string.newdev_uhoowifi_connect_turn_off_mobile_v2));

        // Wi-Fi state is granted at install; the user allows location
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        network(app, "uHoo_52A0B1C2D3E4");
        assertShown(checks, List.of(R.string.setup_precheck_monitor_wifi),
                List.of(R.string.newdev_wifi_off, R.string.newdev_pre_checks_allow_location_title, R.string.newdev_wifi_confirm_turn_on_location_v2));

        network(app, "Home");
        assertShown(checks, List.of(R.string.setup_precheck_confirm_network), List.of(R.string.setup_precheck_monitor_wifi));
        assertTrue(Screens.texts(checks).contains("Home"));

        // the network blocks port 8466: the port test fails, and the connection test reports what answers and what does not
        Backend.get().gateway(false);
        try {
            Screens.clickText(checks, checks.getString(R.string.confirm));
            Screens.settle();
            List<Map<String, String>> reported = store.user("bob@example.com").registrationLog;
            assertEquals(reported.toString(), 1, reported.size());
            assertEquals(String.valueOf(ContactSupportActivity.ErrorType.BLOCKED_PORT.ordinal() + 1), reported.get(0).get("error"));
            ((ViewGroup) checks.findViewById(R.id.recyclerView_pre_setup)).getChildAt(0).performClick(); // "Wi-Fi check failed"
            ConnectionTestActivity test = Screens.follow(checks, ConnectionTestActivity.class);
            test.findViewById(R.id.btn_retry).performClick();
            Screens.settle();
            assertTrue(Screens.texts(test).toString(), Screens.texts(test).contains(test.getString(R.string.newdev_wifi_check_blocked_port_v2,
                    "gateway.airmonitor.example (port 8466), gateway-eu.airmonitor.example (port 8466)"))); // 80 and 443 pass
            Backend.get().gateway(true);
            test.findViewById(R.id.btn_retry).performClick();
            Screens.settle();
            assertEquals(Activity.RESULT_OK, shadowOf(test).getResultCode()); // every check answers: the test closes
        } finally {
            Backend.get().gateway(true);
        }
    }

    /** Robolectric's system services report the phone on the given Wi-Fi (null: no network); the screen hears the change. */
    private static void network(Application app, String ssid) {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        if (ssid != null) shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        WifiInfo info = ShadowWifiInfo.newInstance();
        if (ssid != null) shadowOf(info).setSSID(ssid);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        app.sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION).setPackage(app.getPackageName()));
        Screens.settle();
    }

    /** The row of the check list that shows the text. */
    private static View row(Activity checks, String text) {
        ViewGroup rows = checks.findViewById(R.id.recyclerView_pre_setup);
        for (int i = 0; i < rows.getChildCount(); i++) if (Screens.texts(rows.getChildAt(i)).contains(text)) return rows.getChildAt(i);
        throw new AssertionError(text + " not in " + Screens.texts(checks));
    }

    private static void assertShown(Activity screen, List<Integer> shown, List<Integer> gone) {
        List<String> texts = Screens.texts(screen);
        for (int s : shown) assertTrue(texts.toString(), texts.contains(screen.getString(s)));
        for (int s : gone) assertFalse(texts.toString(), texts.contains(screen.getString(s)));
    }

    /** The step finished with result 11 naming the next one; the set-up's start screen opens it. */
    private static <T extends Activity> T nextStep(Activity start, Activity step, Class<T> next) {
        Intent sent = shadowOf(start).getNextStartedActivityForResult().intent;
        shadowOf(start).receiveResult(sent, shadowOf(step).getResultCode(), shadowOf(step).getResultIntent());
        Screens.settle();
        return Screens.follow(start, next);
    }
}
