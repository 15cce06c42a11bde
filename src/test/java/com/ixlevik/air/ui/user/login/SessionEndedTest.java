/*
 * Checks how the app's start reacts when the back end refuses to renew a stored session. Each test
 * signs in to the main screen, then changes the store and launches the login screen again,
 * following it to a second login screen. The renewal request must be logged with the refusal code,
 * the cached user must have no tokens, and the form must show. For a removed account, the e-mail
 * field must also be empty.
 */
package com.ixlevik.air.ui.user.login;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import backend.Backend;
import backend.Store;
import com.ixlevik.air.app.core.UhooApp;
import com.ixlevik.air.ui.consumer.main.MainActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import start.Screens;

/**
 * A 410 answer (the session has ended on the back end) logs the user out to the login form; a 405
 * (the account is gone) also forgets the remembered e-mail.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionEndedTest {

    /**
     * This launcher intent is reused to start the app a second time in each test.
     */
    private static final Intent LAUNCH = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);

    @Test
    public void anEndedSessionLogsOutToTheLoginForm() throws Exception {
        Store store = Backend.start().store;
        store.clear();
        store.addUser("ann@example.com", "Secret123!", "Ann", "Lee");
        UhooApp app = ApplicationProvider.getApplicationContext();
        Screens.online(app);
        LoginActivity login = Screens.logIn("ann@example.com", "Secret123!");
        Screens.follow(login, MainActivity.class);
        // Tokens present here set up the later check, where the refused renewal must have cleared
        // them.
        assertTrue(app.getCache().getUser().hasTokens());

        store.clear();                       // the back end forgets every session; the account stays
        // Adding the user back keeps the account while its sessions are gone, so renewal is
        // refused with 410 and not 405.
        store.addUser("ann@example.com", "Secret123!", "Ann", "Lee");
        LoginActivity start = Robolectric.buildActivity(LoginActivity.class, LAUNCH).setup().get();
        Screens.settle();
        // The launched screen tries the stored session and then moves on to a fresh login screen,
        // which is the one checked below.
        LoginActivity again = Screens.follow(start, LoginActivity.class);

        assertTrue(store.requestLog().toString(), store.requestLog().toString().contains("/renewusertoken [Token, userDeviceId] -> 410"));
        assertFalse(app.getCache().getUser().hasTokens());
        List<String> shown = Screens.texts(again);
        assertTrue(shown.toString(), shown.containsAll(List.of("Log in", "Sign up")));
    }

    @Test
    public void aRemovedAccountLogsOutAndForgetsTheEmail() throws Exception {
        Store store = Backend.start().store;
        store.clear();
        store.addUser("ann@example.com", "Secret123!", "Ann", "Lee");
        UhooApp app = ApplicationProvider.getApplicationContext();
        Screens.online(app);
        Screens.follow(Screens.logIn("ann@example.com", "Secret123!"), MainActivity.class);

        // Only the user is removed here, unlike the clear above, so the account itself is gone and
        // the back end answers 405.
        store.removeUser("ann@example.com");
        LoginActivity start = Robolectric.buildActivity(LoginActivity.class, LAUNCH).setup().get();
        Screens.settle();
        LoginActivity again = Screens.follow(start, LoginActivity.class);

        assertTrue(store.requestLog().toString(), store.requestLog().toString().contains("/renewusertoken [Token, userDeviceId] -> 405"));
        assertFalse(app.getCache().getUser().hasTokens());
        assertTrue(Screens.texts(again).toString(), Screens.texts(again).containsAll(List.of("Log in", "Sign up")));
        // An empty e-mail field shows that the remembered address was dropped, which the 410 case
        // does not check.
        assertTrue(Screens.texts(again).toString(), Screens.formOf(again).panelTop.inputText.getText().toString().isEmpty());
    }
}
