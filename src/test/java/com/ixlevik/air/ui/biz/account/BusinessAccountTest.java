/*
 * Checks the business shell's Account tab through a helper that logs in a business user, dismisses
 * the login's retry dialog and taps the tab. Drawer clicks are not followed into real screens.
 * Instead, each started intent is popped from the shadow activity and its target class is
 * compared. The account intent is then built into UserAccountActivity by hand, and the second test
 * uses that screen to open the delete-account dialog twice, typing a wrong password in the first.
 * The @Config qualifier sets a 400 by 1200 dp screen for both tests.
 */
package com.ixlevik.air.ui.biz.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import backend.Store;
import com.ixlevik.air.ui.biz.BizMainActivity;
import com.ixlevik.air.ui.menu.account.UserAccountActivity;
import com.ixlevik.air.ui.user.login.LoginActivity;
import com.uhooair.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import start.Screens;

/**
 * The Account tab shows the signed-in user's name and e-mail; its entries open the account, language and appearance
 * screens, and the account screen shows the plan and renewal date the back end holds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class BusinessAccountTest {

    @Test
    public void theAccountTabShowsTheUserAndOpensItsScreens() throws Exception {
        Store store = Screens.businessBo();
        // The user record is read up front so its paymentExpires can build the expected renewal
        // line.
        Store.User bo = store.user("bo@example.com");
        store.setPremium("bo@example.com", true);
        BizMainActivity biz = accountTab();
        List<String> shown = Screens.texts(biz);
        assertTrue(shown.toString(), shown.containsAll(List.of("Bo", "bo@example.com")));

        biz.findViewById(R.id.btn_drawer_account).performClick();
        // getNextStartedActivity pops the intent from the queue, so each click's intent is read
        // right after that click. Reading them out of order would pair the wrong screen with each
        // button.
        Intent account = shadowOf(biz).getNextStartedActivity();
        assertEquals(UserAccountActivity.class.getName(), account.getComponent().getClassName());
        biz.findViewById(R.id.btn_drawer_language).performClick();
        assertEquals("com.ixlevik.air.ui.menu.language.LanguageActivity", shadowOf(biz).getNextStartedActivity().getComponent().getClassName());
        biz.findViewById(R.id.btn_drawer_appearance).performClick();
        assertEquals("com.ixlevik.air.ui.menu.appearance.AppearanceActivity", shadowOf(biz).getNextStartedActivity().getComponent().getClassName());

        // The account screen is built from the popped intent, so it gets whatever extras the
        // drawer click put on it.
        UserAccountActivity screen = Robolectric.buildActivity(UserAccountActivity.class, account).setup().get();
        Screens.settle();
        // paymentExpires is a millisecond time, formatted in English in the default time zone with
        // a zero-padded day, so a renewal on the fifth shows as 05.
        String renews = "Renews on " + new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH).format(new Date(bo.paymentExpires));
        shown = Screens.texts(screen);
        assertTrue(shown.toString(), shown.containsAll(List.of("Monthly plan", renews)));
    }

    /** Bo, a premium business user, signs in and opens the business shell's Account tab. */
    private static BizMainActivity accountTab() throws Exception {
        Screens.online(ApplicationProvider.getApplicationContext());
        LoginActivity login = Screens.logIn("bo@example.com", "Secret123!");
        // already premium, so the opt-in check fails: the login offers to try again, which routes on
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        Screens.settle();
        BizMainActivity biz = Screens.follow(login, BizMainActivity.class);
        biz.findViewById(R.id.accountFragment).performClick();
        Screens.settle();
        return biz;
    }

    /**
     * Two taps reach the password dialog: the delete button opens a confirmation, and its positive
     * button opens the dialog that asks for the password. That dialog is the latest one after
     * settling.
     */
    private static Dialog openDeleteDialog(UserAccountActivity screen) {
        screen.findViewById(R.id.btnDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive_error).performClick();   // "yes, delete"
        Screens.settle();
        return ShadowDialog.getLatestDialog();
    }

    /** A wrong password shows its error on the field; the delete dialog opened again starts without it. */
    @Test
    public void theDeleteDialogOpenedAgainAfterAWrongPasswordShowsNoError() throws Exception {
        Screens.businessBo().setPremium("bo@example.com", true);
        BizMainActivity biz = accountTab();
        biz.findViewById(R.id.btn_drawer_account).performClick();
        UserAccountActivity screen = Robolectric.buildActivity(UserAccountActivity.class, shadowOf(biz).getNextStartedActivity()).setup().get();
        Screens.settle();
        Dialog first = openDeleteDialog(screen);
        ((TextView) first.findViewById(R.id.input_text)).setText("Wrong123!");
        // A wrong password leaves the dialog open with the error on its label, which is why the
        // label is read from the same dialog object.
        first.findViewById(R.id.btn_positive_error).performClick();
        Screens.settle();
        assertEquals("The password is incorrect.", ((TextView) first.findViewById(R.id.text_label)).getText().toString());
        // The first dialog is cancelled before the second is opened, so the second must not carry
        // over the error text.
        first.findViewById(R.id.btn_negative).performClick();

        Dialog again = openDeleteDialog(screen);
        // The label must hold an empty string, not just be hidden.
        assertEquals("", ((TextView) again.findViewById(R.id.text_label)).getText().toString());
    }
}
