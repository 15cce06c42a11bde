/*
 * Checks that MainActivity shows a reading stored after sign-in only once just over a minute has
 * passed on the main looper's clock. The first reading is dated 60 seconds back; the second, with
 * temperature 27 and CO2 950, is stored at the current time. The looper is then advanced 30
 * seconds, when the new reading must not show yet, and 31 more, when it must.
 */
package com.ixlevik.air.ui.consumer.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import backend.Backend;
import backend.Store;
import com.ixlevik.air.ui.user.login.LoginActivity;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Screens;

/** The main screen fetches again every minute: a reading stored meanwhile shows. */
@RunWith(RobolectricTestRunner.class)
public class RefreshTest {

    @Test
    public void aNewReadingShowsAfterTheMinuteRefresh() throws Exception {
        Store store = Backend.start().store;
        store.clear();
        store.addUser("ann@example.com", "Secret123!", "Ann", "Lee");
        store.addDevice("ann@example.com", "52A0B1C2D3E4F5", "Bedroom");
        long now = System.currentTimeMillis() / 1000;
        store.addReading("52A0B1C2D3E4F5", now - 60, Map.of("temp", 23, "humidity", 45, "co2", 600, "dust", 8));
        Screens.online(ApplicationProvider.getApplicationContext());
        LoginActivity login = Screens.logIn("ann@example.com", "Secret123!");
        MainActivity main = Screens.follow(login, MainActivity.class);
        assertTrue(Screens.texts(main).toString(), Screens.texts(main).contains("23.0"));

        store.addReading("52A0B1C2D3E4F5", now, Map.of("temp", 27, "humidity", 45, "co2", 950, "dust", 8));
        // Thirty seconds is short of the one-minute mark, so 27.0 must still be absent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        Screens.settle();
        assertFalse(Screens.texts(main).toString(), Screens.texts(main).contains("27.0"));
        // Brings the total to 61 seconds, past the minute. The failure message adds the request
        // log to show whether a new fetch was made.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        Screens.settle();
        assertTrue(Screens.texts(main) + " " + store.requestLog(), Screens.texts(main).containsAll(java.util.List.of("27.0", "950")));
    }
}
