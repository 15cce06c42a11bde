/*
 * Seeds the store with one user, logs in with a wrong password, then keeps tapping log in until
 * the store marks the account deactivated. Tapping the lock message opens the reactivation screen.
 * There a wrong code raises a toast and keeps the lock, while the store's latest mailed code lifts
 * it. The user then returns to login and reaches the main screen with the right password. Each
 * action is followed by Screens.settle, so the app's back-end calls have answered before the store
 * or screen is checked.
 */
package com.ixlevik.air.ui.user.reactivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import app.databinding.LoginBindingBase;
import app.databinding.OtpBinding;
import backend.Backend;
import backend.Store;
import com.ixlevik.air.ui.consumer.main.MainActivity;
import com.ixlevik.air.ui.user.login.LoginActivity;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import start.Screens;

/** Lock-out and reactivation: repeated wrong passwords lock the account; the mailed 6-digit code reactivates it, a wrong one shows the error. */
@RunWith(RobolectricTestRunner.class)
public class ReactivateAccountTest {

    @Test
    public void fiveFailuresLockAndTheMailedCodeReactivates() throws Exception {
        Store store = Backend.start().store;
        store.clear();
        store.addUser("ann@example.com", "Secret123!", "Ann", "Lee");
        Screens.online(ApplicationProvider.getApplicationContext());
        LoginActivity login = Screens.logIn("ann@example.com", "Wrong123!");
        LoginBindingBase form = Screens.formOf(login);
        // the first failure records the e-mail as the one being tried (AccountViewModel.updateLoginAttempts); five more lock it
        for (int i = 0; i < 5; i++) {
            // This runs before each click, so the account is still active after the fourth loop
            // click and, by the check after the loop, locked after the fifth.
            assertFalse(store.user("ann@example.com").deactivated);
            form.btnPrimary.performClick();
            Screens.settle();
        }
        assertTrue(store.user("ann@example.com").deactivated);
        // The message text is also passed as the assertion message, so a failure shows what the
        // error actually said.
        assertTrue(form.txtTopError.getText().toString(), form.txtTopError.getText().toString().contains("Reactivate"));

        form.txtTopError.performClick();
        ReactivateAccountActivity reactivate = Screens.follow(login, ReactivateAccountActivity.class);
        // The activity keeps its binding in a private field, so reflection reads it to reach the
        // code entry view.
        Field f = ReactivateAccountActivity.class.getDeclaredField("binding");
        f.setAccessible(true);
        OtpBinding otp = (OtpBinding) f.get(reactivate);
        String code = store.latestCode("ann@example.com", "otp");
        // This code always differs from the mailed one: a mailed 000000 gets 111111, and any other
        // gets 000000. Only the digits are entered; no button is tapped before the toast is
        // checked.
        otp.otpView.setText(code.equals("000000") ? "111111" : "000000");
        Screens.settle();
        assertEquals("The code is incorrect.", ShadowToast.getTextOfLatestToast());
        assertTrue(store.user("ann@example.com").deactivated);

        otp.otpView.setText(code);
        Screens.settle();
        // The right code lifts the lock on entry, before submit is tapped.
        assertFalse(store.user("ann@example.com").deactivated);
        otp.submitButton.performClick();
        LoginActivity again = Screens.follow(reactivate, LoginActivity.class);
        LoginBindingBase form2 = Screens.formOf(again);
        form2.panelTop.inputText.setText("ann@example.com");
        form2.panelBottom.inputText.setText("Secret123!");
        form2.btnPrimary.performClick();
        Screens.settle();
        Screens.follow(again, MainActivity.class);
    }
}
