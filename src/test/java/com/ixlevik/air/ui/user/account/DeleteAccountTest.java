/*
 * Drives account deletion end to end through the real screens against the in-test back end held by
 * Backend.start().store. The test logs in, opens the account screen from the drawer and confirms
 * the delete dialog. It then reuses one password dialog for a wrong password and then a right one,
 * checking the store after each. Once the account is deleted, it closes the confirmation screen
 * and tries the same credentials on the login form. The last logged request must be a 404 from
 * e-mail verification, and no further screen may start.
 */
package com.ixlevik.air.ui.user.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import app.databinding.LoginBindingBase;
import backend.Backend;
import backend.Store;
import com.ixlevik.air.ui.consumer.main.MainActivity;
import com.ixlevik.air.ui.user.login.LoginActivity;
import com.uhooair.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import start.Screens;

/** Delete account from the account screen: a wrong password shows the error; the right one deletes, and the e-mail no longer logs in. */
@RunWith(RobolectricTestRunner.class)
public class DeleteAccountTest {

    /**
     * Types into the dialog's input_text and presses btn_positive_error, the same button id the
     * delete confirmation uses. The settle runs before callers read the dialog label or the store.
     */
    private static void submit(Dialog password, String text) {
        ((TextView) password.findViewById(R.id.input_text)).setText(text);
        password.findViewById(R.id.btn_positive_error).performClick();
        Screens.settle();
    }

    @Test
    public void theRightPasswordDeletesTheAccount() throws Exception {
        Store store = Backend.start().store;
        // Clearing first means this test starts with only the user added on the next line.
        store.clear();
        store.addUser("ann@example.com", "Secret123!", "Ann", "Lee");
        Screens.online(ApplicationProvider.getApplicationContext());
        MainActivity main = Screens.follow(Screens.logIn("ann@example.com", "Secret123!"), MainActivity.class);
        main.findViewById(R.id.btn_drawer_account).performClick();
        Screens.settle();
        NewUserAccountActivity account = Screens.follow(main, NewUserAccountActivity.class);

        account.findViewById(R.id.btnDelete).performClick();
        Screens.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive_error).performClick();   // "yes, delete"
        Screens.settle();
        // The password prompt is the dialog opened by the confirmation, so it is captured once and
        // reused for both attempts. A failed attempt must leave it open for the second submit.
        Dialog password = ShadowDialog.getLatestDialog();
        submit(password, "Wrong123!");
        assertEquals("The password is incorrect.", ((TextView) password.findViewById(R.id.text_label)).getText().toString());
        // The wrong password must not reach deletion, so the user is still in the store.
        assertTrue(store.user("ann@example.com") != null);

        submit(password, "Secret123!");
        AccountDeletedActivity deleted = Screens.follow(account, AccountDeletedActivity.class);
        assertNull(store.user("ann@example.com"));
        assertTrue(Screens.texts(deleted).contains("Your account has been deleted."));

        deleted.findViewById(R.id.btn_close).performClick();
        // Closing lands on a login screen that moves on to another one, so the login screen is
        // followed twice and the second one holds the form.
        LoginActivity gone = Screens.follow(Screens.follow(deleted, LoginActivity.class), LoginActivity.class); // the app's session answers 405
        LoginBindingBase form = Screens.formOf(gone);
        form.panelTop.inputText.setText("ann@example.com");
        form.panelBottom.inputText.setText("Secret123!");
        form.btnPrimary.performClick();
        Screens.settle();
        // Only the last logged request is checked, so the 404 must come from this login attempt
        // rather than an earlier call.
        assertTrue(store.requestLog().toString(), store.requestLog().get(store.requestLog().size() - 1).contains("/verifyemail [username, clientId] -> 404"));
        // No started activity shows that the deleted user stays on the login form.
        assertNull(shadowOf(gone).getNextStartedActivity());
    }
}
