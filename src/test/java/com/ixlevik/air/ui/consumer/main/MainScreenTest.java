/*
 * Signs users in against the seeded store and checks what MainActivity shows: each monitor's name
 * and current readings, every bottom tab opening, the offline label derived from reading age, the
 * empty state for a user with no devices, and the drawer's alerts entry. Each test clears the
 * store and seeds it, then calls signIn, which marks the app online, logs in and follows the
 * started intent to MainActivity.
 */
package com.ixlevik.air.ui.consumer.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import androidx.test.core.app.ApplicationProvider;

import backend.Backend;
import backend.Store;
import com.ixlevik.air.ui.consumer.menu.alerts.MenuAlertsActivity;
import com.ixlevik.air.ui.user.login.LoginActivity;
import com.uhooair.R;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Screens;

/** The main screen after sign-in: one page per monitor, the other tabs open, and the empty state without monitors. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * The password here must match the one each test passes to addUser.
     */
    private static MainActivity signIn(String email) throws Exception {
        Screens.online(ApplicationProvider.getApplicationContext());
        LoginActivity login = Screens.logIn(email, "Secret123!");
        return Screens.follow(login, MainActivity.class);
    }

    @Test
    public void twoMonitorsShowAsTwoPagesAndTheOtherTabsOpen() throws Exception {
        Store store = Backend.start().store;
        store.clear();
        store.addUser("ann@example.com", "Secret123!", "Ann", "Lee");
        store.addDevice("ann@example.com", "52A0B1C2D3E4F5", "Bedroom");
        store.addReading("52A0B1C2D3E4F5", Map.of("temp", 23, "humidity", 45, "co2", 600, "dust", 8));
        store.addDevice("ann@example.com", "52A0B1C2D3E4F6", "Kitchen");
        store.addReading("52A0B1C2D3E4F6", Map.of("temp", 26, "humidity", 52, "co2", 1200, "dust", 30));

        MainActivity main = signIn("ann@example.com");
        List<String> shown = Screens.texts(main);
        // Readings appear formatted: a temperature of 23 shows as 23.0, and a CO2 of 600 shows as
        // plain 600.
        assertTrue(shown.toString(), shown.containsAll(List.of("Bedroom", "Kitchen", "Temperature", "23.0", "600")));

        // Clicks each tab in turn and settles after each one. The last is insights, where
        // Kitchen's CO2 of 1200 shows with its unit as "1200 ppm".
        for (int tab : new int[] {R.id.navigation_compare, R.id.navigation_analytics, R.id.navigation_insights}) {
            main.findViewById(tab).performClick();
            Screens.settle();
        }
        assertTrue(Screens.texts(main).toString(), Screens.texts(main).contains("1200 ppm")); // the insights tab
        // Going back to the devices tab must show the same names and readings as right after
        // sign-in.
        main.findViewById(R.id.navigation_devices).performClick();
        Screens.settle();
        assertTrue(Screens.texts(main).toString(), Screens.texts(main).containsAll(List.of("Bedroom", "Kitchen", "23.0")));
    }

    /** Offline detection from the reading time: a monitor whose latest reading is over 30 minutes old shows offline. */
    @Test
    public void aMonitorSilentForOverHalfAnHourShowsOffline() throws Exception {
        Store store = Backend.start().store;
        store.clear();
        store.addUser("ann@example.com", "Secret123!", "Ann", "Lee");
        // Epoch seconds. Readings placed 25 and 35 minutes back sit on either side of the
        // 30-minute limit, so only Garage should read offline.
        long now = System.currentTimeMillis() / 1000;
        store.addDevice("ann@example.com", "52A0B1C2D3E4F5", "Bedroom");
        store.addReading("52A0B1C2D3E4F5", now - 25 * 60, Map.of("temp", 23, "humidity", 45, "co2", 600, "dust", 8));
        store.addDevice("ann@example.com", "52A0B1C2D3E4F6", "Garage");
        store.addReading("52A0B1C2D3E4F6", now - 35 * 60, Map.of("temp", 18, "humidity", 60, "co2", 500, "dust", 5));

        MainActivity main = signIn("ann@example.com");
        List<String> shown = Screens.texts(main);
        assertTrue(shown.toString(), shown.containsAll(List.of("Bedroom", "Garage")));
        // Counts exact matches of the offline string, so exactly one offline label is expected.
        assertEquals(shown.toString(), 1, shown.stream().filter(main.getString(R.string.offline)::equals).count());
    }

    @Test
    public void withoutMonitorsTheEmptyStateAsksToAddOne() throws Exception {
        Store store = Backend.start().store;
        store.clear();
        // No addDevice call, so this user owns no monitors.
        store.addUser("bob@example.com", "Secret123!", "Bob", "Ray");

        MainActivity main = signIn("bob@example.com");
        List<String> shown = Screens.texts(main);
        assertTrue(shown.toString(), shown.contains("Add a device"));
    }

    @Test
    public void theDrawersAlertsEntryOpensTheMonitorsAlerts() throws Exception {
        Store store = Backend.start().store;
        store.clear();
        store.addUser("ann@example.com", "Secret123!", "Ann", "Lee");
        store.addDevice("ann@example.com", "52A0B1C2D3E4F5", "Bedroom");

        MainActivity main = signIn("ann@example.com");
        // The drawer's alerts button starts MenuAlertsActivity, and follow builds it from the
        // intent the main screen started.
        main.findViewById(R.id.btn_drawer_alerts).performClick();
        Screens.settle();
        MenuAlertsActivity alerts = Screens.follow(main, MenuAlertsActivity.class);
        assertTrue(Screens.texts(alerts).toString(), Screens.texts(alerts).contains("Bedroom"));
    }
}
