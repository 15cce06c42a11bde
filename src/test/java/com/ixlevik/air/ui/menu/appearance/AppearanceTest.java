/*
 * Opens the appearance screen from the drawer with one seeded user and device, checks that the
 * default view shows a temperature in °C, and clicks the second tab. The "dataview" setting on the
 * back end must then read "tile", and a newly opened screen must start on that tab.
 */
package com.ixlevik.air.ui.menu.appearance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;

import backend.Backend;
import backend.Store;
import com.google.android.material.tabs.TabLayout;
import com.ixlevik.air.ui.consumer.main.MainActivity;
import com.uhooair.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Screens;

/** Appearance from the drawer: tapping the grid-view tab saves "tile" on the back end, and the screen opens on it again. */
@RunWith(RobolectricTestRunner.class)
public class AppearanceTest {

    /**
     * Clicks the drawer's appearance entry, lets pending work run, and returns the started
     * AppearanceActivity; it is used for both visits.
     */
    private static AppearanceActivity open(MainActivity main) {
        main.findViewById(R.id.btn_drawer_appearance).performClick();
        Screens.settle();
        return Screens.follow(main, AppearanceActivity.class);
    }

    @Test
    public void gridViewIsSavedAndShownOnReturn() throws Exception {
        Store store = Backend.start().store;
        store.clear();
        store.addUser("ann@example.com", "Secret123!", "Ann", "Lee");
        store.addDevice("ann@example.com", "52A0B1C2D3E4F5", "Bedroom");
        Screens.online(ApplicationProvider.getApplicationContext());
        MainActivity main = Screens.follow(Screens.logIn("ann@example.com", "Secret123!"), MainActivity.class);

        AppearanceActivity appearance = open(main);
        assertTrue(Screens.texts(appearance).toString(), Screens.texts(appearance).containsAll(java.util.List.of("Temperature", "°C")));
        TabLayout tabs = appearance.findViewById(R.id.tab_screen_view);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        // TabLayout's first child is its strip of tab views, so the strip's child 1 is the second
        // (grid) tab, which is clicked directly.
        Screens.settle();
        assertEquals(store.requestLog().toString(), "tile", store.user("ann@example.com").settings.get("dataview"));

        // The screen is closed and its work settled before reopening, so the new screen's tab
        // comes from the saved setting.
        appearance.finish();
        Screens.settle();
        TabLayout again = open(main).findViewById(R.id.tab_screen_view);
        // Position 1 is the second tab, the grid view saved above.
        assertEquals(1, again.getSelectedTabPosition());
    }
}
