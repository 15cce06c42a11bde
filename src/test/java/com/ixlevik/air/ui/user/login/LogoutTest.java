/*
 * Covers logging out from the main screen's drawer after a sign-in. The test confirms the logout
 * dialog, follows to the login screen and checks three effects. The back end logged a 200 for
 * clearing the session, the app's cached user holds no tokens, and the login screen shows both Log
 * in and Sign up.
 */
package com.ixlevik.air.ui.user.login;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.test.core.app.ApplicationProvider;

import backend.Backend;
import backend.Store;
import com.ixlevik.air.app.core.UhooApp;
import com.ixlevik.air.ui.consumer.main.MainActivity;
import com.uhooair.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import start.Screens;

/** Log out from the main screen's menu: the back end ends the session, the app forgets it, the login form shows. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Test
    public void loggingOutFromTheMenuEndsTheSessionAndShowsTheForm() throws Exception {
        Store store = Backend.start().store;
        store.clear();
        store.addUser("ann@example.com", "Secret123!", "Ann", "Lee");
        // The application is kept as UhooApp so that its cache can be inspected after logout.
        UhooApp app = ApplicationProvider.getApplicationContext();
        Screens.online(app);
        LoginActivity login = Screens.logIn("ann@example.com", "Secret123!");
        MainActivity main = Screens.follow(login, MainActivity.class);

        main.findViewById(R.id.btn_drawer_logout).performClick();
        Screens.settle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Pressing the dialog's positive button accepts the logout.
        confirm.findViewById(R.id.btn_positive).performClick();
        Screens.settle();
        LoginActivity again = Screens.follow(main, LoginActivity.class);

        assertTrue(store.requestLog().toString(), store.requestLog().toString().contains("/clearusersession [Token, userDeviceId] -> 200"));
        // hasTokens being false shows that the local session was cleared as well as the one on the
        // back end.
        assertFalse(app.getCache().getUser().hasTokens());
        List<String> shown = Screens.texts(again);
        assertTrue(shown.toString(), shown.containsAll(List.of("Log in", "Sign up")));
    }
}
