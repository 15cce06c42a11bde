/*
 * Signs a user in through the login form and checks the main screen against data seeded in the
 * store. The first test seeds a monitor with one reading. It expects the login and consumer-data
 * requests to succeed and the device name and readings to show. The second test starts from
 * Screens.premiumAnn and moves the payment expiry into the past. It expects a receipt verification
 * at sign-in, after which the session's user carries the store's expiry and product type.
 */
package com.ixlevik.air.ui.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import androidx.test.core.app.ApplicationProvider;

import app.cache.UserSessionStore;
import backend.Backend;
import backend.Store;
import com.ixlevik.air.app.core.UhooApp;
import com.ixlevik.air.ui.consumer.main.MainActivity;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Screens;

/**
 * The launcher signs a registered user in against the back end and opens the main screen with the user's monitor;
 * a subscriber whose payment has expired is verified again and ends on the plan that the back end answers.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {


    @Test
    public void signingInShowsTheUsersMonitorAndItsReadings() throws Exception {
        Store store = Backend.start().store;
        store.clear();
        store.addUser("ann@example.com", "Secret123!", "Ann", "Lee");
        store.addDevice("ann@example.com", "52A0B1C2D3E4F5", "Bedroom");
        // The reading holds whole numbers, yet the screen shows the temperature as 23.0 while CO₂
        // stays 600, so the expected texts differ in format.
        store.addReading("52A0B1C2D3E4F5", Map.of("temp", 23, "humidity", 45, "co2", 600, "dust", 8));

        Screens.online(ApplicationProvider.getApplicationContext());
        LoginActivity login = Screens.logIn("ann@example.com", "Secret123!");

        MainActivity main = Screens.follow(login, MainActivity.class);
        assertTrue(store.requestLog().toString(), store.requestLog().toString().contains("/login [username, password, clientId] -> 200"));
        assertTrue(store.requestLog().toString(), store.requestLog().toString().contains("/allconsumerdata [] -> 200"));
        List<String> shown = Screens.texts(main);
        assertTrue(shown.toString(), shown.containsAll(List.of("Devices", "Bedroom", "Temperature", "23.0", "CO₂", "600")));
    }

    @Test
    public void anExpiredSubscriptionIsVerifiedAgainAtSignIn() throws Exception {
        Store store = Screens.premiumAnn();
        // 3_600_000 ms is one hour, so the expiry lies an hour in the past when sign-in runs.
        store.user("ann@example.com").paymentExpires = System.currentTimeMillis() - 3_600_000L;
        Screens.online(ApplicationProvider.getApplicationContext());

        MainActivity main = Screens.follow(Screens.logIn("ann@example.com", "Secret123!"), MainActivity.class);
        assertTrue(store.requestLog().toString(), store.requestLog().toString().contains("/verifyreceipt [] -> 200"));
        UserSessionStore session = ((UhooApp) main.getApplication()).cache;
        // The session keeps the expiry as a string, so the store's long is converted with
        // String.valueOf. Equality with the store's value after verification shows that the app
        // took the back end's answer.
        assertEquals(String.valueOf(store.user("ann@example.com").paymentExpires), session.getUser().getPaymentExpires());
        assertEquals(store.user("ann@example.com").productType, session.getUser().getProductType());
    }
}
