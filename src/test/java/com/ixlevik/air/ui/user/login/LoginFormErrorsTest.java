/*
 * Checks two failures of the login form on one launched screen. With only a password typed, the
 * form's own required-field error must show and no e-mail verification request may reach the back
 * end. With a registered e-mail and a wrong password, the back end's 400 answer to login must show
 * as its message, and no next screen may start.
 */
package com.ixlevik.air.ui.user.login;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.databinding.LoginBindingBase;
import androidx.test.core.app.ApplicationProvider;

import backend.Backend;
import backend.Store;
import com.uhooair.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import start.Screens;

/** The login form shows its own error for an empty e-mail and the back end's error for a wrong password. */
@RunWith(RobolectricTestRunner.class)
public class LoginFormErrorsTest {

    @Test
    public void emptyEmailAndWrongPasswordShowTheirErrors() throws Exception {
        Store store = Backend.start().store;
        store.clear();
        store.addUser("ann@example.com", "Secret123!", "Ann", "Lee");
        Screens.online(ApplicationProvider.getApplicationContext());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        Screens.settle();
        LoginBindingBase form = Screens.formOf(login);

        // The e-mail field is left empty, so the check fails on the device before any request is
        // sent.
        form.panelBottom.inputText.setText("Secret123!");
        form.btnPrimary.performClick();
        Screens.settle();
        List<String> shown = Screens.texts(login);
        assertTrue(shown.toString(), shown.contains(login.getString(R.string.required_field_error)));
        // noneMatch over the whole log shows that the empty e-mail stopped the flow before
        // /verifyemail.
        assertTrue(store.requestLog().toString(), store.requestLog().stream().noneMatch(l -> l.contains("/verifyemail")));

        form.panelTop.inputText.setText("ann@example.com");
        form.panelBottom.inputText.setText("Wrong1234!");
        form.btnPrimary.performClick();
        Screens.settle();
        shown = Screens.texts(login);
        // This text comes with the back end's 400 answer, unlike the required-field error above,
        // which is read from a string resource.
        assertTrue(shown.toString(), shown.contains("Incorrect e-mail or password."));
        assertTrue(store.requestLog().toString(), store.requestLog().toString().contains("/login [username, password, clientId] -> 400"));
        // No started activity confirms that the failed login keeps the user on the form.
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
