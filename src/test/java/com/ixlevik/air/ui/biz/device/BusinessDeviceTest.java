/*
 * Seeds one building holding a single device with a reading, logs in, taps the first building row
 * and follows the started DeviceActivity. It checks the page's texts, then reads the private view
 * binding by reflection to reach the recycler and the toolbar's menu button. After the toolbar
 * click, both the stored user setting and the recycler's layout manager are checked.
 */
package com.ixlevik.air.ui.biz.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import app.databinding.HomeBinding;
import backend.Store;
import com.ixlevik.air.ui.biz.BizMainActivity;
import com.uhooair.R;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.Screens;

/** Opening a building that holds one device opens that device's page with its readings and index, as bars or (switched in the toolbar) tiles. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class BusinessDeviceTest {

    @Test
    public void theDevicePageShowsItsReadings() throws Exception {
        Store store = Screens.businessBo();
        Store.Building hq = store.addBuilding("Acme", "Harbour Tower", "1 Quay St");
        // The trailing argument is the floor, here floor 1.
        store.addBusinessDevice("Acme", "A1B2C3D4E5F601", "Lobby", hq.id, 1);
        store.addReading("A1B2C3D4E5F601", Map.of("temp", 22, "humidity", 40, "co2", 700));

        Screens.online(ApplicationProvider.getApplicationContext());
        BizMainActivity biz = Screens.follow(Screens.logIn("bo@example.com", "Secret123!"), BizMainActivity.class);
        RecyclerView buildings = biz.findViewById(R.id.recycler_main);
        // The first laid-out row, here the only building.
        buildings.getChildAt(0).performClick();
        Screens.settle();
        DeviceActivity device = Screens.follow(biz, DeviceActivity.class);

        List<String> shown = Screens.texts(device);
        // Temperature and humidity get one decimal and CO₂ none: 22 shows as 22.0 °C, 40 as 40.0
        // %, and 700 as 700 ppm.
        assertTrue(shown.toString(), shown.containsAll(List.of("Lobby", "Virus index", "Temperature", "22.0 °C", "Humidity", "40.0 %", "CO₂", "700 ppm")));

        Field binding = DeviceActivity.class.getDeclaredField("binding");
        binding.setAccessible(true);
        HomeBinding page = (HomeBinding) binding.get(device);
        // Bars use a layout manager that is not a GridLayoutManager. Checking its type before and
        // after the click tells the two views apart.
        assertFalse(page.mRecyclerView.getLayoutManager() instanceof GridLayoutManager);
        page.mToolbarInclude.menuButton.performClick(); // bars -> tiles
        Screens.settle();
        // The switch is written to the back end as the user's dataview setting, with the value
        // tile.
        assertEquals("tile", store.user("bo@example.com").settings.get("dataview"));
        assertTrue(page.mRecyclerView.getLayoutManager() instanceof GridLayoutManager);
    }
}
