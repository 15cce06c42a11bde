/*
 * Checks what taps on a monitor's page open, using Screens.follow to build each started activity.
 * The first test seeds a current reading, then taps the first sensor, the last index card and the
 * info menu action. The second seeds a reading 35 minutes old, so the page shows the offline card.
 * It taps that card's last-online text and walks through start and reconnect, checking that done
 * returns the device's mac and records a setup time in the app cache.
 */
package com.ixlevik.air.ui.consumer.main.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import backend.Backend;
import backend.Store;
import com.ixlevik.air.app.core.UhooApp;
import com.ixlevik.air.app.screens.newdevice.NewDeviceReconnectActivity;
import com.ixlevik.air.app.screens.newdevice.NewDeviceStartActivity;
import com.ixlevik.air.app.screens.sensors.SensorDetailsActivity;
import com.ixlevik.air.ui.charts.ChartActivity;
import com.ixlevik.air.ui.consumer.main.MainActivity;
import com.ixlevik.air.ui.index.VirusIndexActivity;
import com.ixlevik.air.ui.user.login.LoginActivity;
import com.uhooair.R;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Screens;

/** On a monitor's page: a sensor opens its chart, the virus index card its explainer, the info action the sensor details; an offline monitor's card its reconnect. */
@RunWith(RobolectricTestRunner.class)
public class DevicePageActionsTest {

    /**
     * Signs in with the password every seeded user shares and returns the main screen the login
     * leads to. The caller must seed the store first.
     */
    private static MainActivity signIn(String email) throws Exception {
        Screens.online(ApplicationProvider.getApplicationContext());
        LoginActivity login = Screens.logIn(email, "Secret123!");
        return Screens.follow(login, MainActivity.class);
    }

    @Test
    public void aSensorTheVirusCardAndInfoOpenTheirScreens() throws Exception {
        Store store = Backend.start().store;
        store.clear();
        store.addUser("ann@example.com", "Secret123!", "Ann", "Lee");
        store.addDevice("ann@example.com", "52A0B1C2D3E4F5", "Bedroom");
        store.addReading("52A0B1C2D3E4F5", Map.of("temp", 23, "humidity", 45, "co2", 600, "dust", 8, "voc", 300));
        MainActivity main = signIn("ann@example.com");

        RecyclerView sensors = main.findViewById(R.id.recyclerView_sensors);
        // The first sensor row is temperature, so the chart opens with "temp" as the selected
        // sensor.
        sensors.getChildAt(0).performClick();
        ChartActivity chart = Screens.follow(main, ChartActivity.class);
        assertEquals("temp", chart.getIntent().getStringExtra("extra_selected_sensor"));
        assertTrue(Screens.texts(chart).toString(), Screens.texts(chart).contains("Temperature"));

        // The AQI and discomfort cards show only where the cache's AQI switch is on; the virus card always does.
        ViewGroup cards = main.findViewById(R.id.view_index);
        // Counting from the end picks the virus card however many cards come before it.
        cards.getChildAt(cards.getChildCount() - 1).performClick();
        VirusIndexActivity virus = Screens.follow(main, VirusIndexActivity.class);
        // The explainer repeats the seeded readings, with the temperature 23 shown as "23.0" and
        // the CO2 of 600.
        assertTrue(Screens.texts(virus).toString(), Screens.texts(virus).containsAll(List.of("Current virus index", "23.0", "600")));

        shadowOf(main).clickMenuItem(R.id.action_info);
        SensorDetailsActivity details = Screens.follow(main, SensorDetailsActivity.class);
        assertTrue(Screens.texts(details).toString(), Screens.texts(details).containsAll(List.of("Bedroom", "TEMPERATURE", "CO₂")));
    }

    @Test
    public void anOfflineMonitorsLastOnlineCardOpensItsReconnectWhoseDoneMarksItSetUp() throws Exception {
        Store store = Backend.start().store;
        store.clear();
        store.addUser("ann@example.com", "Secret123!", "Ann", "Lee");
        // This addDevice overload also takes the mac the reconnect result later reports. The ssid
        // is set on the returned device object.
        store.addDevice("ann@example.com", "52A0B1C2D3E4F5", "A0B1C2D3E4F5", "Bedroom").ssid = "Home";
        // The reading is stamped in epoch seconds, 35 × 60 = 2100 seconds before now, which is old
        // enough for the offline card to show.
        store.addReading("52A0B1C2D3E4F5", System.currentTimeMillis() / 1000 - 35 * 60, Map.of("temp", 23, "humidity", 45, "co2", 600, "dust", 8));
        MainActivity main = signIn("ann@example.com");

        // The resource is formatted with an empty argument and trimmed, leaving only its fixed
        // prefix. It is matched with startsWith because the page fills in more text after that
        // prefix.
        assertTrue(Screens.texts(main).toString(), tapAround(main.getWindow().getDecorView(), main.getString(R.string.main_card_offline_device_last_online, "").trim()));
        NewDeviceStartActivity start = Screens.follow(main, NewDeviceStartActivity.class);
        NewDeviceReconnectActivity reconnect = Screens.follow(start, NewDeviceReconnectActivity.class);
        assertTrue(Screens.texts(reconnect).toString(), Screens.texts(reconnect).containsAll(List.of(reconnect.getString(R.string.device_offline_error),
                reconnect.getString(R.string.setup_reconnect_msg1), reconnect.getString(R.string.setup_reconnect_other_wifi),
                reconnect.getString(R.string.setup5b_reset_and_retry), reconnect.getString(R.string.done))));
        Screens.clickText(reconnect, reconnect.getString(R.string.done));
        assertEquals(Activity.RESULT_OK, shadowOf(reconnect).getResultCode());
        assertEquals("A0B1C2D3E4F5", shadowOf(reconnect).getResultIntent().getStringExtra("extra_updated_device_mac"));
        // The setup-time map is keyed by the lowercase form of the mac returned above.
        assertTrue(((UhooApp) main.getApplication()).getCache().getMacSetupTimeMap().containsKey("a0b1c2d3e4f5"));
    }

    /** A finger on the shown text that starts with [label] taps the nearest clickable view around it. */
    private static boolean tapAround(View view, String label) {
        // Only shown TextViews match. From a match, the search climbs to the first clickable
        // ancestor, so a label inside a clickable card clicks the card. If nothing up to the root
        // is clickable, the topmost view is clicked.
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().toString().startsWith(label)) {
            View v = view;
            while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
            return v.performClick();
        }
        if (view instanceof ViewGroup) {
            // Children are searched depth-first and the search stops at the first successful
            // click. It returns false when no shown text starts with the label.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (tapAround(((ViewGroup) view).getChildAt(i), label)) return true;
        }
        return false;
    }
}
