/*
 * Checks that the account screen opened from the main screen's drawer shows a premium user's plan
 * and renewal line. The expected renewal text is built from the store's own paymentExpires value
 * with the same DateUtils pattern, so the assertion follows whatever expiry setPremium stored
 * rather than a fixed date.
 */
package com.ixlevik.air.ui.user.account;

import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import app.ui.state.DateUtils;
import backend.Backend;
import backend.Store;
import com.ixlevik.air.ui.consumer.main.MainActivity;
import com.uhooair.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Screens;

/** My account from the main screen's drawer: a paying user's plan and its renewal date show as the back end stores them. */
@RunWith(RobolectricTestRunner.class)
public class MyAccountTest {

    @Test
    public void theDrawersAccountEntryShowsThePlanAndItsRenewal() throws Exception {
        Store store = Backend.start().store;
        store.clear();
        store.addUser("ann@example.com", "Secret123!", "Ann", "Lee");
        store.setPremium("ann@example.com", true);
        Screens.online(ApplicationProvider.getApplicationContext());
        MainActivity main = Screens.follow(Screens.logIn("ann@example.com", "Secret123!"), MainActivity.class);

        main.findViewById(R.id.btn_drawer_account).performClick();
        Screens.settle();
        NewUserAccountActivity account = Screens.follow(main, NewUserAccountActivity.class);

        // The pattern MMM dd, yyyy gives a three-letter month, a two-digit day and a four-digit
        // year, so this string must match the screen character for character.
        String renews = "Renews on " + DateUtils.formatMillis(store.user("ann@example.com").paymentExpires, "MMM dd, yyyy");
        List<String> shown = Screens.texts(account);
        // containsAll ignores order and extra texts, and on failure the message prints every shown
        // text.
        assertTrue(shown.toString(), shown.containsAll(List.of("My account", "Edit profile", "PREMIUM", "Monthly plan", renews)));
    }
}
