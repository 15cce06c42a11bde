/*
 * Tests the forgot-password path of the login form, which runs through a bottom sheet fragment
 * tagged MessageBottomSheet. The test types an e-mail, taps the icon on the password panel and
 * reads the sheet's visible texts, then presses the sheet's main button. The same sheet is read
 * again for the back end's answer, and the store must then hold a reset code for the user.
 */
package com.ixlevik.air.ui.user.login;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.databinding.LoginBindingBase;
import androidx.fragment.app.DialogFragment;
import androidx.test.core.app.ApplicationProvider;

import backend.Backend;
import backend.Store;
import com.uhooair.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import start.Screens;

/** Forgot password on the login form: a sheet asks to confirm, the back end mails a reset link and its message shows. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    /**
     * Looks the sheet up by tag on each call, so it sees whichever sheet is current. A missing
     * fragment yields null and then a NullPointerException, and requireView throws if the sheet
     * has no view.
     */
    private static List<String> sheetTexts(LoginActivity login) {
        DialogFragment sheet = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("MessageBottomSheet");
        List<String> out = new ArrayList<>();
        collect(sheet.requireView(), out);
        return out;
    }

    /**
     * Walks the view tree depth first, collecting non-empty texts in layout order. A view that is
     * not VISIBLE is skipped together with all its children, so hidden parts of the sheet never
     * appear in the list.
     */
    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void confirmingSendsTheResetLinkAndShowsTheServersMessage() throws Exception {
        Store store = Backend.start().store;
        store.clear();
        store.addUser("ann@example.com", "Secret123!", "Ann", "Lee");
        Screens.online(ApplicationProvider.getApplicationContext());
        // A launcher intent starts the login screen the way the app's entry point would.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        Screens.settle();
        LoginBindingBase form = Screens.formOf(login);
        form.panelTop.inputText.setText("ann@example.com");
        // The icon on the password panel opens the reset sheet, and the e-mail typed above is the
        // address quoted in its question.
        form.panelBottom.imageIcon.performClick();
        Screens.settle();

        List<String> asked = sheetTexts(login);
        assertTrue(asked.toString(), asked.containsAll(List.of("Send a password reset link to ann@example.com?", "Yes", "Cancel")));
        DialogFragment sheet = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("MessageBottomSheet");
        sheet.requireView().findViewById(R.id.bottomSheetMainBtn).performClick();
        Screens.settle();

        // Read after the main button is pressed, the sheet now shows the back end's reply in place
        // of the question.
        List<String> answered = sheetTexts(login);
        assertTrue(answered.toString(), answered.contains("We have sent a link to reset your password to ann@example.com."));
        // A non-null code shows that the back end created a reset code for this address.
        assertNotNull(store.latestCode("ann@example.com", "reset"));
    }
}
