/*
 * Robolectric tests of checks the log-in, sign-up and change-password forms make before any
 * request is sent. Before each test, a fresh store is set up holding only Ann, and the phone is
 * put online. The forms' private view bindings are read by reflection so the rule views can be
 * reached. The refusal tests then use the store's request log to show that no account request
 * reached the backend.
 */
package com.ixlevik.air.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import app.databinding.ChangePasswordBinding;
import app.databinding.LoginBindingBase;
import app.databinding.PasswordValidationsBinding;
import app.databinding.SetupFormBinding;
import backend.Backend;
import backend.Store;
import com.ixlevik.air.ui.consumer.main.MainActivity;
import com.ixlevik.air.ui.user.changepassword.ChangePasswordActivity;
import com.ixlevik.air.ui.user.login.LoginActivity;
import com.ixlevik.air.ui.user.signup.SignUpActivity;
import com.uhooair.R;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import start.Screens;

/** The account rules the forms check on the phone: the password rules shown as met, a weak new password refused, an invalid e-mail refused. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    /**
     * Store reset before each test; the tests read its request log to check which requests reached
     * the backend.
     */
    private Store store;

    /**
     * getDeclaredField searches only the object's own class, so the named field must be declared
     * there and not inherited. setAccessible lets a private field be read.
     */
    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Before
    public void start() {
        store = Backend.start().store;
        store.clear();
        store.addUser("ann@example.com", "Secret123!", "Ann", "Lee");
        // Screens.online is called with the application context before any form is built.
        Screens.online(ApplicationProvider.getApplicationContext());
    }

    @Test
    public void signUpShowsEachPasswordRuleAsMetWhileTyping() throws Exception {
        // A launcher intent starts the log-in screen as the app's entry point would.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        Screens.settle();
        Screens.formOf(login).btnSecondary.performClick();
        Screens.settle();
        SignUpActivity signUp = Screens.follow(login, SignUpActivity.class);
        // The sign-up screen's private binding gives access to the password rules view and its own
        // binding.
        PasswordValidationsBinding rules = ((SetupFormBinding) field(signUp, "binding")).passwordValidations.getBinding();
        // The green sensor text colour is what marks a rule as met.
        int met = signUp.getColor(R.color.sensorGreenText);

        // "abc" has only lowercase letters, so the lowercase rule is met and the uppercase rule is
        // not.
        rules.passwordInput.setText("abc");
        assertEquals(met, rules.matchRule.getCurrentTextColor());          // lowercase
        assertNotEquals(met, rules.counterText.getCurrentTextColor());     // uppercase
        // The password field shows no end icon while any rule is unmet.
        assertNull(rules.passwordLayout.getEndIconDrawable());

        // This value meets every rule except the special character, yet the end icon now appears.
        rules.passwordInput.setText("abcdefABC12345");                     // three kinds, 14 characters
        assertEquals(met, rules.counterText.getCurrentTextColor());
        assertEquals(met, rules.strengthText.getCurrentTextColor());       // number
        assertNotEquals(met, rules.hintText.getCurrentTextColor());        // special character
        assertNotNull(rules.passwordLayout.getEndIconDrawable());
    }

    @Test
    public void changePasswordRefusesAShortOrPlainNewPassword() throws Exception {
        Screens.follow(Screens.logIn("ann@example.com", "Secret123!"), MainActivity.class);
        // as the account screen (NewUserAccountActivity.openChangePassword) builds it
        Intent open = new Intent(ApplicationProvider.getApplicationContext(), ChangePasswordActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class, open).setup().get();
        Screens.settle();
        ChangePasswordBinding form = (ChangePasswordBinding) field(screen, "binding");
        // The existing password is entered first, so only the new password can cause a refusal.
        form.newPasswordInput.setText("Secret123!");                                   // current password

        // Each row pairs a tried password with the error expected. "Ab1!xyz" has seven characters,
        // fewer than 14. "abcdefghijklm1" has 14 but only lowercase letters and a number.
        for (String[] tried : new String[][] {
                {"Ab1!xyz", screen.getString(R.string.error_password_min, 14)},
                {"abcdefghijklm1", screen.getString(R.string.include_characters_allowed)}}) {
            form.passwordValidations.getBinding().passwordInput.setText(tried[0]);
            // The confirmation matches the new password, so a mismatch cannot be the reason for
            // the refusal.
            form.currentPasswordInput.setText(tried[0]);                                // confirmation
            form.submitButton.performClick();
            Screens.settle();
            List<String> shown = Screens.texts(screen);
            assertTrue(shown.toString(), shown.contains(tried[1]));
        }
        // Neither password led to a change-password request.
        assertTrue(store.requestLog().toString(), store.requestLog().stream().noneMatch(l -> l.contains("/changepw")));
    }

    @Test
    public void loginRefusesAnAddressWithoutADomain() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        Screens.settle();
        LoginBindingBase form = Screens.formOf(login);
        // The address has no dot after the @, so the e-mail check refuses it.
        form.panelTop.inputText.setText("ann@example");
        form.panelBottom.inputText.setText("Secret123!");
        form.btnPrimary.performClick();
        Screens.settle();
        assertTrue(Screens.texts(login).toString(), Screens.texts(login).contains(login.getString(R.string.valid_email_check)));
        // No verification request was sent for the refused address.
        assertTrue(store.requestLog().toString(), store.requestLog().stream().noneMatch(l -> l.contains("/verifyemail")));
    }
}
