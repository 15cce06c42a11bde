/*
 * Runs the change-e-mail flow from the main screen's account button through the send and confirm
 * screens, with the local store standing in for the server. The store records the code mailed
 * under the "rename" purpose, and the test reads that code back to enter it. Result codes are
 * handed back screen by screen with receiveResult, confirm to change to account, as Android would
 * return them. The test ends by logging in with the new address and checking the store and the
 * request log.
 */
package com.ixlevik.air.app.screens.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import app.databinding.LoginBindingBase;
import backend.Backend;
import backend.Store;
import com.ixlevik.air.ui.consumer.main.MainActivity;
import com.ixlevik.air.ui.user.account.NewUserAccountActivity;
import com.ixlevik.air.ui.user.login.LoginActivity;
import com.uhooair.R;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import start.Screens;

/** Change e-mail from the account screen: a wrong code shows the server's error, the mailed code confirms, and the user logs in again with the new address. */
@RunWith(RobolectricTestRunner.class)
public class ChangeEmailTest {

    /**
     * Each child of the PIN view takes one character of the code in turn, so the code needs at
     * least as many characters as there are boxes, or substring throws. With six boxes, for
     * example, "000000" puts one zero in each.
     */
    private static void enterCode(UserConfirmChangeEmailActivity confirm, String code) {
        ViewGroup pin = confirm.findViewById(R.id.view_pin);
        for (int i = 0; i < pin.getChildCount(); i++) ((EditText) pin.getChildAt(i)).setText(code.substring(i, i + 1));
        confirm.findViewById(R.id.btn_confirm).performClick();
        Screens.settle();
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.txt_msg)).getText().toString();
    }

    @Test
    public void theMailedCodeMovesTheAccountToTheNewAddress() throws Exception {
        Store store = Backend.start().store;
        store.clear();
        store.addUser("ann@example.com", "Secret123!", "Ann", "Lee");
        Screens.online(ApplicationProvider.getApplicationContext());
        MainActivity main = Screens.follow(Screens.logIn("ann@example.com", "Secret123!"), MainActivity.class);
        // The account button is tapped, then settle lets the account screen start before follow
        // picks it up.
        main.findViewById(R.id.btn_drawer_account).performClick();
        Screens.settle();
        NewUserAccountActivity account = Screens.follow(main, NewUserAccountActivity.class);
        account.findViewById(R.id.btn_change_email).performClick();
        Screens.settle();
        UserChangeEmailActivity change = Screens.follow(account, UserChangeEmailActivity.class);

        // emailField is private and is set by reflection; renaming that field breaks this test.
        Field email = UserChangeEmailActivity.class.getDeclaredField("emailField");
        email.setAccessible(true);
        ((EditText) email.get(change)).setText("annie@example.org");
        change.findViewById(R.id.btn_send).performClick();
        Screens.settle();
        UserConfirmChangeEmailActivity confirm = Screens.follow(change, UserConfirmChangeEmailActivity.class);
        // The confirm screen names the address the code was sent to.
        assertTrue(Screens.texts(confirm).contains("A verification code has been sent to annie@example.org."));

        String code = store.latestCode("annie@example.org", "rename");
        // The wrong code is whichever of "000000" and "111111" differs from the real one, so this
        // attempt always fails, whatever code the store issued.
        enterCode(confirm, code.equals("000000") ? "111111" : "000000");
        assertEquals("The code is incorrect.", message(ShadowDialog.getLatestDialog()));

        enterCode(confirm, code);
        Dialog done = ShadowDialog.getLatestDialog();
        // The success dialog's positive button must finish the confirm screen, which is checked
        // next.
        assertEquals("Your e-mail address has been changed to annie@example.org. Please log in again.", message(done));
        done.findViewById(R.id.btn_positive).performClick();
        assertTrue(confirm.isFinishing());

        // the results travel back as Android returns them: confirm -> change -> account, which signs in again
        shadowOf(change).receiveResult(new Intent(change, UserConfirmChangeEmailActivity.class), shadowOf(confirm).getResultCode(), null);
        assertTrue(change.isFinishing());
        // The same step one level up: the account screen gets the change screen's result and is
        // expected to start the login screen.
        shadowOf(account).receiveResult(new Intent(account, UserChangeEmailActivity.class), shadowOf(change).getResultCode(), null);
        LoginActivity login = Screens.follow(account, LoginActivity.class);
        LoginBindingBase form = Screens.formOf(login);
        form.panelTop.inputText.setText("annie@example.org");
        form.panelBottom.inputText.setText("Secret123!");
        form.btnPrimary.performClick();
        Screens.settle();

        // The store now holds a user under the new address, and the login that follows must
        // succeed with it and the unchanged password.
        assertNotNull(store.user("annie@example.org"));
        assertTrue(login.isFinishing());
        // The login screen finishes with RESULT_OK, which hands control back to the account screen
        // that started it.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(store.requestLog().toString(), store.requestLog().toString().contains("/login [username, password, clientId] -> 200"));
    }

    /** The space a keyboard leaves after the new address is not sent on: the confirm screen gets the address as the code was mailed to it. */
    @Test
    public void aTrailingSpaceIsNotSentWithTheNewAddress() throws Exception {
        Store store = Backend.start().store;
        store.clear();
        store.addUser("ann@example.com", "Secret123!", "Ann", "Lee");
        Screens.online(ApplicationProvider.getApplicationContext());
        MainActivity main = Screens.follow(Screens.logIn("ann@example.com", "Secret123!"), MainActivity.class);
        main.findViewById(R.id.btn_drawer_account).performClick();
        Screens.settle();
        NewUserAccountActivity account = Screens.follow(main, NewUserAccountActivity.class);
        account.findViewById(R.id.btn_change_email).performClick();
        Screens.settle();
        UserChangeEmailActivity change = Screens.follow(account, UserChangeEmailActivity.class);

        Field email = UserChangeEmailActivity.class.getDeclaredField("emailField");
        email.setAccessible(true);
        ((EditText) email.get(change)).setText("annie@example.org ");
        change.findViewById(R.id.btn_send).performClick();
        Screens.settle();
        UserConfirmChangeEmailActivity confirm = Screens.follow(change, UserConfirmChangeEmailActivity.class);

        // The code is stored under the trimmed address, and the confirm screen's extra_email
        // carries that same trimmed address.
        assertNotNull(store.latestCode("annie@example.org", "rename"));
        assertEquals("annie@example.org", confirm.getIntent().getStringExtra("extra_email"));
    }
}
