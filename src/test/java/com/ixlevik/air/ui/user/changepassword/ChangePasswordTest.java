/*
 * Exercises the change-password screen reached from My account after a login. The form's binding
 * is read by reflection and filled directly, the submit button is pressed, and the success
 * dialog's message and button are checked. Only requests logged after the submit are examined. The
 * password change must be answered 200, and the final request must be a new login, after which the
 * screen finishes with RESULT_OK.
 */
package com.ixlevik.air.ui.user.changepassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import app.databinding.ChangePasswordBinding;
import androidx.test.core.app.ApplicationProvider;

import backend.Backend;
import backend.Store;
import com.ixlevik.air.ui.consumer.main.MainActivity;
import com.ixlevik.air.ui.user.account.NewUserAccountActivity;
import com.uhooair.R;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import start.Screens;

/** Change password from My account: the back end checks the old one, the server's message shows, the app signs in again with the new one. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    /**
     * Reads a field by name from the object's own class. getDeclaredField does not search
     * superclasses, so the field must be declared on owner's runtime class, and a missing name
     * throws NoSuchFieldException.
     */
    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void theNewPasswordReplacesTheOldOne() throws Exception {
        Store store = Backend.start().store;
        store.clear();
        store.addUser("ann@example.com", "Secret123!", "Ann", "Lee");
        Screens.online(ApplicationProvider.getApplicationContext());
        MainActivity main = Screens.follow(Screens.logIn("ann@example.com", "Secret123!"), MainActivity.class);
        main.findViewById(R.id.btn_drawer_account).performClick();
        Screens.settle();
        NewUserAccountActivity account = Screens.follow(main, NewUserAccountActivity.class);
        account.findViewById(R.id.btn_change_password).performClick();
        ChangePasswordActivity screen = Screens.follow(account, ChangePasswordActivity.class);
        // The binding field gives access to the form's views without looking each one up by id.
        ChangePasswordBinding form = (ChangePasswordBinding) field(screen, "binding");
        form.newPasswordInput.setText("Secret123!");                                   // current password
        // The new password goes into the nested password-validation view, between the current
        // password and its confirmation.
        form.passwordValidations.getBinding().passwordInput.setText("NewSecret456!Strong");
        form.currentPasswordInput.setText("NewSecret456!Strong");                      // confirmation
        // Recording the log size here lets the checks below skip the login and data requests made
        // before the submit.
        int before = store.requestLog().size();
        form.submitButton.performClick();
        Screens.settle();

        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("Your password has been changed.", ((TextView) done.findViewById(R.id.txt_msg)).getText().toString());
        done.findViewById(R.id.btn_positive).performClick();
        Screens.settle();

        List<String> log = store.requestLog().subList(before, store.requestLog().size());
        assertTrue(log.toString(), log.toString().contains("/changepw [oldPassword, newPassword] -> 200"));
        // The last request after dismissing the dialog must be a successful login, so the app
        // signed in again with the password it just set.
        assertTrue(log.toString(), log.get(log.size() - 1).contains("/login [username, password, clientId] -> 200"));
        // isFinishing together with RESULT_OK shows that the screen closed itself and reported
        // success.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
