/*
 * Checks the property insights for a home with the asthma property, with timing driven by both the
 * real clock and the main looper. The test signs in and stops the login screen by hand. It then
 * backdates the cached user's last fetch so the restart counts as a late return. After selecting
 * the Bedroom tab, it waits past the one-minute device refresh in both real time and looper time
 * before reading the property list. shownList searches the whole window by id and accepts only a
 * shown match.
 */
package com.ixlevik.air.ui.consumer.main.insights;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.tabs.TabLayout;

import backend.Store;
import com.ixlevik.air.app.core.UhooApp;
import com.ixlevik.air.data.remote.models.UserKotlin;
import com.ixlevik.air.ui.consumer.main.MainActivity;
import com.ixlevik.air.ui.user.login.LoginActivity;
import com.uhooair.R;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import start.Screens;

/**
 * A premium user's home with asthma: back in the app, the homes loaded, once the minute's refresh has fetched the device with its
 * insight scores, the insights page lists the home's property, and a tap opens its insights: the
 * sensors out of range for asthma and tips for them from insights.csv (the resource bucket).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class PropertyInsightsTest {
    /**
     * Set by the test and cleared afterwards so its data does not reach the next test.
     */
    private Store store;

    @After
    public void tearDown() {
        store.clear();
    }

    @Test
    public void homePropertyShowsItsSensorsOutOfRangeAndTips() throws Exception {
        store = Screens.premiumAnn();
        // The home's device gets humidity 80 and dust 150, while the second device gets ordinary
        // values. Only the home's own readings should feed its insights.
        store.addReading("52A0B1C2D3E4F5", Map.of("temp", 22, "humidity", 80, "co2", 600, "dust", 150, "voc", 100));
        store.addDevice("ann@example.com", "52A0B1C2D3E4F6", "Office");
        store.addReading("52A0B1C2D3E4F6", Map.of("temp", 22, "humidity", 45, "co2", 600, "dust", 8, "voc", 100));
        // The home holds only the first device and carries the asthma property that picks which
        // ranges and tips apply.
        store.addHome("ann@example.com", "Flat", "52A0B1C2D3E4F5").properties.add("asthma");
        UhooApp app = ApplicationProvider.getApplicationContext();
        Screens.online(app);
        LoginActivity login = Screens.logIn("ann@example.com", "Secret123!");
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        // The login screen is taken to stopped through Activity's hidden performStop, reached by
        // reflection, after main has been set up.
        ReflectionHelpers.callInstanceMethod(Activity.class, login, "performStop",
                ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "finished"));
        Screens.settle();
        MainActivity main = screen.get();
        // The user leaves the app and comes back three minutes later: the token is renewed and the homes load.
        screen.pause().stop();
        UserKotlin user = app.cache.getUser();
        user.setLastFetchTimeStamp(user.getLastFetchTimeStamp() - 180_000L);
        // The backdated user must be saved back to the cache for the restart to see it.
        app.cache.saveUser(user);
        screen.restart().resume();
        Screens.settle();
        main.findViewById(R.id.navigation_insights).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Screens.settle();
        View insights = main.getSupportFragmentManager().findFragmentByTag("4").requireView();
        TabLayout tabs = insights.findViewById(R.id.tab_devices);
        // Tabs are matched by the name in their custom view, so the Bedroom tab is picked whatever
        // its position.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TextView name = tabs.getTabAt(i).getCustomView().findViewById(R.id.txt_name);
            if (name.getText().toString().equals("Bedroom")) tabs.getTabAt(i).view.performClick();
        }
        // Both clocks must pass the minute. Thread.sleep advances real time for code that reads
        // the system clock, and idleFor runs the looper's delayed refresh.
        Thread.sleep(61_000);                                                     // a device is fetched again after a minute
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        Screens.settle();

        RecyclerView properties = shownList(insights.getRootView(), R.id.rvHomeProperties);
        // Exactly one property row is expected, for the single home's asthma property. The request
        // log is the failure message.
        assertTrue(store.requestLog().toString(), properties != null && properties.getChildCount() == 1);
        // The click goes to a view inside the row, its bottom divider.
        properties.getChildAt(0).findViewById(R.id.view_divider_bottom).performClick();
        InsightsPropertyDetailsActivity details = Screens.follow(main, InsightsPropertyDetailsActivity.class);
        List<String> shown = Screens.texts(details);
        assertTrue(shown.toString(), shown.contains("Asthma out of range"));
        List<String> tips = List.of("Bring the humidity down", "Dry the air after showers", "Dry laundry outside",
                "Run an air purifier", "Vacuum with a HEPA filter", "Keep windows shut on smoggy days");
        // Exactly three of the six listed tips must appear, and "Open a window" must not.
        assertTrue(shown.toString(), shown.stream().filter(tips::contains).count() == 3);
        assertTrue(shown.toString(), !shown.contains("Open a window"));
    }

    private static RecyclerView shownList(View view, int id) {
        // A match needs both the id and isShown, so a hidden list with the same id is passed over.
        // Non-groups end the search with null.
        if (view.getId() == id && view.isShown()) return (RecyclerView) view;
        if (!(view instanceof android.view.ViewGroup)) return null;
        for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = shownList(((android.view.ViewGroup) view).getChildAt(i), id);
            if (found != null) return found;
        }
        return null;
    }
}
