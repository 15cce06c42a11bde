/*
 * Walks sign-up from the launcher's login screen in two saves. The first save has an e-mail
 * without a domain suffix and unticked terms; it must show both form errors without any
 * /registeruser request reaching the store. The second save has a corrected e-mail and ticked
 * terms; it must bring the exact thank-you dialog, whose positive button finishes sign-up. The new
 * user then logs in on the login form read at the start and reaches the main screen.
 */
package com.ixlevik.air.ui.user.signup;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import app.databinding.LoginBindingBase;
import app.databinding.SetupFormBinding;
import androidx.test.core.app.ApplicationProvider;

import backend.Backend;
import backend.Store;
import com.ixlevik.air.ui.consumer.main.MainActivity;
import com.ixlevik.air.ui.user.login.LoginActivity;
import com.uhooair.R;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import start.Screens;

/** Sign-up from the login screen: the form's own errors for a bad e-mail and unticked terms, then the server's message, then a log-in. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    /**
     * Reads a private field declared on the owner's own runtime class. getDeclaredField does not
     * search superclasses, so a field declared higher up throws NoSuchFieldException.
     */
    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void signingUpShowsTheServersMessageAndTheNewUserLogsIn() throws Exception {
        Store store = Backend.start().store;
        store.clear();
        Screens.online(ApplicationProvider.getApplicationContext());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        Screens.settle();
        LoginBindingBase loginForm = (LoginBindingBase) field(login, "binding");
        // The secondary button on the login form starts sign-up, which follow then builds from the
        // started intent.
        loginForm.btnSecondary.performClick();
        Screens.settle();
        SignUpActivity signUp = Screens.follow(login, SignUpActivity.class);
        SetupFormBinding form = (SetupFormBinding) field(signUp, "binding");

        form.confirmPasswordInput.setText("Bea");            // first name
        form.phoneInput.setText("Kim");                      // last name
        // Lacking a suffix such as .com, this address must fail the form's e-mail check; the same
        // text with .com added passes later.
        form.passwordInput.setText("bea@example");           // e-mail
        form.passwordValidations.getBinding().passwordInput.setText("Secret456!Strong");
        form.emailInput.setText("Secret456!Strong");         // confirm password
        form.spinner.setSelection(0);
        form.tabLayout.getTabAt(1).select();
        form.saveButton.performClick();
        Screens.settle();
        List<String> shown = Screens.texts(signUp);
        assertTrue(shown.toString(), shown.containsAll(List.of(signUp.getString(R.string.valid_email_check), signUp.getString(R.string.signup_agree_terms_error))));
        // The store's request log is empty of registration calls, so both errors came from the
        // form itself.
        assertTrue(store.requestLog().toString(), store.requestLog().stream().noneMatch(l -> l.contains("/registeruser")));

        // Only the e-mail and the terms box change; the names and passwords typed above stay for
        // the second save.
        form.passwordInput.setText("bea@example.com");
        form.checkBox.setChecked(true);
        form.saveButton.performClick();
        Screens.settle();
        Dialog done = ShadowDialog.getLatestDialog();
        // The dialog's text must match exactly, including the entered e-mail, and the actual text
        // is passed as the failure message.
        assertTrue(((TextView) done.findViewById(R.id.txt_msg)).getText().toString(),
                ((TextView) done.findViewById(R.id.txt_msg)).getText().toString().equals("Thank you for signing up. You can now log in with bea@example.com."));
        done.findViewById(R.id.btn_positive).performClick();
        Screens.settle();
        // Confirming the dialog finishes sign-up, which leaves the login screen from the start
        // underneath.
        assertTrue(signUp.isFinishing());

        // The login binding read before sign-up is reused, because the same login activity is
        // still the one shown.
        loginForm.panelTop.inputText.setText("bea@example.com");
        loginForm.panelBottom.inputText.setText("Secret456!Strong");
        loginForm.btnPrimary.performClick();
        Screens.settle();
        Screens.follow(login, MainActivity.class);
    }
}
