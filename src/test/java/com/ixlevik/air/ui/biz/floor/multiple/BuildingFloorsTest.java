/*
 * Each test seeds a business user's store with one building, its devices on numbered floors and
 * their readings. It then signs in through signIn, taps the first row of the buildings list and
 * reads every text the shell shows. Expected strings cover the floor titles derived from the floor
 * numbers, the device names and summaries of their readings. The @Config qualifier fixes a 400 by
 * 1200 dp screen for all three tests.
 */
package com.ixlevik.air.ui.biz.floor.multiple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import backend.Store;
import com.ixlevik.air.ui.biz.BizMainActivity;
import com.ixlevik.air.ui.user.login.LoginActivity;
import com.uhooair.R;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.Screens;

/** Opening a building in the business shell shows its floors with their devices (or, for one floor, that floor), from the stored devices and readings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class BuildingFloorsTest {

    /**
     * Puts the app on line, logs in and follows the login into the business shell. Each test calls
     * it only after the store is seeded.
     */
    private static BizMainActivity signIn(String email, String password) throws Exception {
        Screens.online(ApplicationProvider.getApplicationContext());
        LoginActivity login = Screens.logIn(email, password);
        return Screens.follow(login, BizMainActivity.class);
    }

    @Test
    public void openingABuildingShowsItsFloorsAndDevices() throws Exception {
        Store store = Screens.businessBo();
        Store.Building hq = store.addBuilding("Acme", "Harbour Tower", "1 Quay St");
        store.addBusinessDevice("Acme", "A1B2C3D4E5F601", "Lobby", hq.id, 1);
        // Two devices share floor 2, so both must appear in the shown texts together with Lobby,
        // which is alone on floor 1.
        store.addBusinessDevice("Acme", "A1B2C3D4E5F602", "Office", hq.id, 2);
        store.addBusinessDevice("Acme", "A1B2C3D4E5F603", "Kitchen", hq.id, 2);
        store.addReading("A1B2C3D4E5F601", Map.of("temp", 22, "humidity", 40, "co2", 700));
        store.addReading("A1B2C3D4E5F602", Map.of("temp", 24, "humidity", 50, "co2", 900));
        store.addReading("A1B2C3D4E5F603", Map.of("temp", 26, "humidity", 50, "co2", 1000));

        BizMainActivity biz = signIn("bo@example.com", "Secret123!");
        RecyclerView buildings = biz.findViewById(R.id.recycler_main);
        buildings.getChildAt(0).performClick();
        Screens.settle();

        List<String> shown = Screens.texts(biz);
        // Floor numbers become ordinal titles: floor 1 shows as 1st floor and floor 2 as 2nd
        // floor.
        assertTrue(shown.toString(), shown.containsAll(List.of("Harbour Tower", "1st floor", "Lobby", "2nd floor", "Office", "Kitchen")));
    }

    /** A building on one floor opens that floor: its title and its devices, each with its sensors out of range or none. */
    @Test
    public void aOneFloorBuildingOpensItsFloor() throws Exception {
        Store store = Screens.businessBo();
        Store.Building shop = store.addBuilding("Acme", "Corner Shop", "2 Main Rd");
        store.addBusinessDevice("Acme", "A1B2C3D4E5F611", "Till", shop.id, 1);
        store.addBusinessDevice("Acme", "A1B2C3D4E5F612", "Storeroom", shop.id, 1);
        store.addReading("A1B2C3D4E5F611", Map.of("temp", 22, "humidity", 40, "co2", 700));
        // The till's reading is expected to show All sensors in the optimum. The test also needs
        // some text that starts with 1 critical, and only the start of that text is matched.
        store.addReading("A1B2C3D4E5F612", Map.of("temp", 24, "humidity", 50, "co2", 2600));

        BizMainActivity biz = signIn("bo@example.com", "Secret123!");
        ((RecyclerView) biz.findViewById(R.id.recycler_main)).getChildAt(0).performClick();
        Screens.settle();

        List<String> shown = Screens.texts(biz);
        assertTrue(shown.toString(), shown.containsAll(List.of("1st floor", "Till", "All sensors in the optimum", "Storeroom")));
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.startsWith("1 critical")));
    }

    /** A device on line that has sent no reading yet opens with its building: counted as on line, shown with no data. */
    @Test
    public void aBuildingOpensWithAnOnlineDeviceThatHasNoReadingYet() throws Exception {
        Store store = Screens.businessBo();
        Store.Building hq = store.addBuilding("Acme", "Harbour Tower", "1 Quay St");
        store.addBusinessDevice("Acme", "A1B2C3D4E5F621", "Lobby", hq.id, 1);
        // connected is set on the returned device record itself, and no reading is ever added for
        // this serial.
        store.addBusinessDevice("Acme", "A1B2C3D4E5F622", "Server room", hq.id, 2).connected = true;
        store.addReading("A1B2C3D4E5F621", Map.of("temp", 22, "humidity", 40, "co2", 700));

        BizMainActivity biz = signIn("bo@example.com", "Secret123!");
        ((RecyclerView) biz.findViewById(R.id.recycler_main)).getChildAt(0).performClick();
        Screens.settle();

        List<String> shown = Screens.texts(biz);
        assertTrue(shown.toString(), shown.containsAll(List.of("Harbour Tower", "1st floor", "Lobby", "2nd floor", "Server room", "No data")));
        // Collections.frequency counts exact matches, so exactly two texts must read 0 Offline. A
        // third such text, or any other offline count in their place, fails the test.
        assertEquals(shown.toString(), 2, Collections.frequency(shown, "0 Offline"));
    }
}
