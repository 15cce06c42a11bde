/*
 * Seeds the back end with one building that holds two business devices on floors 1 and 2, each
 * with a reading. It then signs in as the business user and follows the login to the business
 * shell. The test passes when the texts gathered from the shell include the building's name and
 * address, plus a line that begins with its floor count.
 */
package com.ixlevik.air.ui.biz.home;

import static org.junit.Assert.assertTrue;


import androidx.test.core.app.ApplicationProvider;

import backend.Store;
import com.ixlevik.air.ui.biz.BizMainActivity;
import com.ixlevik.air.ui.user.login.LoginActivity;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Screens;

/** A business user signs in at the launcher and the business shell lists the client's buildings from the back end. */
@RunWith(RobolectricTestRunner.class)
public class BusinessBuildingsTest {

    @Test
    public void businessUserSeesTheirBuildings() throws Exception {
        Store store = Screens.businessBo();
        Store.Building hq = store.addBuilding("Acme", "Harbour Tower", "1 Quay St");
        store.addBusinessDevice("Acme", "A1B2C3D4E5F601", "Lobby", hq.id, 1);
        store.addBusinessDevice("Acme", "A1B2C3D4E5F602", "Office", hq.id, 2);
        store.addReading("A1B2C3D4E5F601", Map.of("temp", 22, "humidity", 40, "co2", 700));
        store.addReading("A1B2C3D4E5F602", Map.of("temp", 24, "humidity", 50, "co2", 900));

        Screens.online(ApplicationProvider.getApplicationContext());
        LoginActivity login = Screens.logIn("bo@example.com", "Secret123!");

        BizMainActivity biz = Screens.follow(login, BizMainActivity.class);
        List<String> shown = Screens.texts(biz);
        assertTrue(shown.toString(), shown.containsAll(List.of("Harbour Tower", "1 Quay St")));
        // The building's two devices are on floors 1 and 2, so its row must begin with "2 Floors".
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.startsWith("2 Floors")));
    }
}
