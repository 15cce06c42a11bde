package com.ixlevik.air.ui.setup.sam.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import backend.Backend;
import com.ixlevik.air.app.screens.newdevice.NewDeviceDetailsConfirmActivity;
import com.ixlevik.air.app.screens.newdevice.NewDeviceStartActivity;
import com.ixlevik.air.ui.setup.contactsupport.ContactSupportActivity;
import com.ixlevik.air.ui.setup.sam.reset.DeviceResetActivity;
import com.uhooair.R;

import java.time.Duration;

import monitor.Monitor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import start.Screens;

/**
 * The monitor's answer to the home Wi-Fi it was sent picks the failure screen: a wrong password
 * (the monitor's "2") shows the wrong-password screen, whose contact support takes only a full MAC;
 * a network out of the monitor's reach ("1") shows the retry screen, and its reset leads back to
 * the start of the set-up.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigFailedTest {

    @Test
    public void theMonitorsAnswerPicksTheFailureScreen() throws Exception {
        Backend.start().store.clear();
        Backend.start().store.addUser("bob@example.com", "Secret123!", "Bob", "Ray");
        System.setProperty("monitor.device.url", Monitor.start());
        Monitor monitor = Monitor.get().reset().owner("bob@example.com").network("Home", "HomePass1");
        Application app = ApplicationProvider.getApplicationContext();
        Screens.online(app);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        Screens.onWifi(app, "Home");
        Screens.logIn("bob@example.com", "Secret123!");

        GetConfigFailedActivity wrong = configure(app, monitor, "Home", "WrongPass9");
        assertTrue(Screens.texts(wrong).toString(), Screens.texts(wrong).contains("Wrong password for Home"));
        Screens.onWifi(app, "Home");
        wrong.findViewById(R.id.button_one).performClick();
        ContactSupportActivity support = next(wrong, ContactSupportActivity.class);
        TextView mac = support.findViewById(R.id.et_mac_address);
        assertEquals(monitor.mac(), mac.getText().toString());
        mac.setText("A0B1C2");
        assertFalse(support.findViewById(R.id.btn_send).isEnabled());
        mac.setText(monitor.mac());
        assertTrue(support.findViewById(R.id.btn_send).isEnabled());

        GetConfigFailedActivity outOfReach = configure(app, monitor, "Cafe", "CafePass1");
        assertTrue(Screens.texts(outOfReach).toString(), Screens.texts(outOfReach).contains("Cafe is out of reach"));
        outOfReach.findViewById(R.id.button_two).performClick();
        Screens.settle();
        DeviceResetActivity reset = Screens.follow(outOfReach, DeviceResetActivity.class);
        for (int page = 0; page < 3; page++) {
            reset.findViewById(R.id.btn_negative).performClick();
            Screens.settle();
        }
        assertEquals(11, shadowOf(reset).getResultCode());
        assertEquals(NewDeviceStartActivity.class.getName(), shadowOf(reset).getResultIntent().getComponent().getClassName());
    }

    /** On the monitor's hotspot the user confirms [ssid] with [password]; the monitor's answer is read on its hotspot. */
    private static GetConfigFailedActivity configure(Application app, Monitor monitor, String ssid, String password) throws Exception {
        Screens.onWifi(app, monitor.hotspotSsid());
        Intent confirm = new Intent(app, NewDeviceDetailsConfirmActivity.class)
                .putExtra("extra_uhoo_wifi", monitor.hotspotSsid()).putExtra("extra_target_wifi", ssid);
        NewDeviceDetailsConfirmActivity details = Robolectric.buildActivity(NewDeviceDetailsConfirmActivity.class, confirm).setup().get();
        ((EditText) details.findViewById(R.id.input_setup_wifi_password)).setText(password);
        details.findViewById(R.id.btn_setup_confirm).performClick();
        GetConfigActivity config = next(details, GetConfigActivity.class);
        Thread.sleep(2000); // version probe and profile on the hotspot
        Screens.settle();
        // the phone's Wi-Fi drops and comes back while the monitor tries the network; the phone is still on the hotspot
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) callback.onLost(connectivity.getActiveNetwork());
        Screens.settle();
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) callback.onAvailable(connectivity.getActiveNetwork());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Thread.sleep(1500);
        Screens.settle();
        return next(config, GetConfigFailedActivity.class);
    }

    /** The step finished with result 11 naming the next one, which the set-up's start screen opens. */
    private static <T extends Activity> T next(Activity step, Class<T> next) {
        assertEquals(Screens.texts(step).toString(), 11, shadowOf(step).getResultCode());
        Intent sent = shadowOf(step).getResultIntent();
        assertEquals(next.getName(), sent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(next, sent).setup().get();
        Screens.settle();
        return screen;
    }

}
