/*
 * Shows that a second app start reuses the session from an earlier sign-in. After signing in once,
 * the test records the request log size, launches the login screen again and follows it straight
 * to the main screen. Only requests after that mark are checked. A successful token renewal must
 * appear and no login request may, and the seeded device name must show.
 */
package com.ixlevik.air.ui.user.login;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import backend.Backend;
import backend.Store;
import com.ixlevik.air.ui.consumer.main.MainActivity;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import start.Screens;

/** After a sign-in, the next start renews the stored session's token and opens the main screen without the form. */
@RunWith(RobolectricTestRunner.class)
public class StoredSessionTest {

    private static final Intent LAUNCH = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);

    /**
     * Completes a full sign-in to the main screen, so a session is stored before the second start.
     */
    private static void signIn(String email, String password) throws ReflectiveOperationException {
        LoginActivity login = Screens.logIn(email, password);
        Screens.follow(login, MainActivity.class);
    }

    @Test
    public void theNextStartRenewsTheTokenAndOpensTheMainScreen() throws Exception {
        Store store = Backend.start().store;
        store.clear();
        store.addUser("ann@example.com", "Secret123!", "Ann", "Lee");
        store.addDevice("ann@example.com", "52A0B1C2D3E4F5", "Bedroom");
        store.addReading("52A0B1C2D3E4F5", Map.of("temp", 23, "co2", 600));
        Screens.online(ApplicationProvider.getApplicationContext());
        signIn("ann@example.com", "Secret123!");
        // The mark separates the sign-in's own /login request from the requests made by the second
        // start.
        int before = store.requestLog().size();

        LoginActivity start = Robolectric.buildActivity(LoginActivity.class, LAUNCH).setup().get();
        Screens.settle();
        MainActivity main = Screens.follow(start, MainActivity.class);

        String log = store.requestLog().subList(before, store.requestLog().size()).toString();
        assertTrue(log, log.contains("/renewusertoken [Token, userDeviceId] -> 200"));
        // The trailing space matches the entry format of a path followed by its parameter list, as
        // in the renewal entry checked above.
        assertFalse(log, log.contains("/login "));
        List<String> shown = Screens.texts(main);
        assertTrue(shown.toString(), shown.contains("Bedroom"));
    }
}
