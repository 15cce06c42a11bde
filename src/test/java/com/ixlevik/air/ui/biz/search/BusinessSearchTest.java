/*
 * Seeds one building with seven devices, each with a reading: Lobby, Office, Kitchen and four
 * meeting rooms. It signs in as the business user, opens the search tab and types into the first
 * visible text field. Each query checks what the shell lists. For one query that is the match with
 * its status, virus index and time, and no device that does not match. For another it is a result
 * list capped below the match count, which "View all" expands. Screens.settle runs after every
 * query change, before texts are read.
 */
package com.ixlevik.air.ui.biz.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import backend.Store;
import com.ixlevik.air.ui.biz.BizMainActivity;
import com.ixlevik.air.ui.user.login.LoginActivity;
import com.uhooair.R;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.Screens;

/** The business shell's search finds a device by a part of its name; its row shows the device's status, virus index and reading time; "View all" lists every device found. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class BusinessSearchTest {

    /**
     * Marks the app online before logging in, then follows the login to the business shell it must
     * open.
     */
    private static BizMainActivity signIn(String email, String password) throws Exception {
        Screens.online(ApplicationProvider.getApplicationContext());
        LoginActivity login = Screens.logIn(email, password);
        return Screens.follow(login, BizMainActivity.class);
    }

    @Test
    public void searchingANameFindsTheDevice() throws Exception {
        Store store = Screens.businessBo();
        Store.Building hq = store.addBuilding("Acme", "Harbour Tower", "1 Quay St");
        store.addBusinessDevice("Acme", "A1B2C3D4E5F601", "Lobby", hq.id, 1);
        store.addBusinessDevice("Acme", "A1B2C3D4E5F602", "Office", hq.id, 2);
        store.addBusinessDevice("Acme", "A1B2C3D4E5F603", "Kitchen", hq.id, 2);
        store.addReading("A1B2C3D4E5F601", Map.of("temp", 22, "humidity", 40, "co2", 700));
        store.addReading("A1B2C3D4E5F602", Map.of("temp", 24, "humidity", 50, "co2", 900));
        store.addReading("A1B2C3D4E5F603", Map.of("temp", 26, "humidity", 50, "co2", 1000));
        // Meeting rooms 4 to 7 share floor 3; these four matches are one more than the search
        // result list shows, which is what brings up "View all".
        for (int i = 4; i <= 7; i++) {
            store.addBusinessDevice("Acme", "A1B2C3D4E5F60" + i, "Meeting room " + i, hq.id, 3);
            store.addReading("A1B2C3D4E5F60" + i, Map.of("temp", 22, "humidity", 45, "co2", 600));
        }

        BizMainActivity biz = signIn("bo@example.com", "Secret123!");
        biz.findViewById(R.id.searchFragment).performClick();
        Screens.settle();
        EditText search = firstEditText(biz.getWindow().getDecorView());
        // "kitch" is lower case and only part of "Kitchen", so the search must ignore case and
        // match a substring, while "Office" must drop out.
        search.setText("kitch");
        Screens.settle();

        List<String> shown = Screens.texts(biz);
        assertTrue(shown.toString(), shown.contains("Kitchen"));
        assertEquals(View.GONE, biz.findViewById(R.id.loader).getVisibility()); // the search is done, so its loader is gone
        assertFalse(shown.toString(), shown.contains("Office"));
        // Kitchen is the only match, so the texts from "Kitchen" to the end cover its row, and the
        // status, index and time checks cannot pick up another device.
        List<String> row = shown.subList(shown.indexOf("Kitchen"), shown.size());
        assertTrue(shown.toString(), row.containsAll(List.of("Online", "2/10")));
        // The reading time must have a four-digit year, a two-digit month and day, then a
        // two-digit hour, minute and second.
        assertTrue(shown.toString(), row.stream().anyMatch(t -> t.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d")));

        // Four meeting rooms: the search lists three, "View all" lists them all.
        search.setText("meeting");
        Screens.settle();
        shown = Screens.texts(biz);
        assertEquals(shown.toString(), 3, shown.stream().filter(t -> t.startsWith("Meeting room")).count());
        Screens.clickText(biz, "View all");
        Screens.settle();
        shown = Screens.texts(biz);
        assertTrue(shown.toString(), shown.containsAll(List.of("Devices", "Meeting room 4", "Meeting room 5", "Meeting room 6", "Meeting room 7")));
    }

    /**
     * Depth-first search, in child order, for the first EditText that is shown; a hidden one is
     * skipped, and the result is null when none is shown.
     */
    private static EditText firstEditText(View view) {
        if (view instanceof EditText && view.isShown()) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = firstEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
