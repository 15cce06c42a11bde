/*
 * Follows a password reset from the mailed link to a new login. The test first asks for a reset
 * through the login form's sheet, so the store holds a reset code. It then builds a browsable VIEW
 * intent carrying that code and checks that the package manager routes it to BaseDeepLinkActivity.
 * The reset screen is tried with a too-short password, a mismatched pair and a good pair, each
 * checked through the field's error text or the result dialog. Finally the new password signs in
 * on the login form and reaches the main screen.
 */
package com.ixlevik.air.ui.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import app.databinding.LoginBindingBase;
import androidx.fragment.app.DialogFragment;
import androidx.test.core.app.ApplicationProvider;

import backend.Backend;
import backend.Store;
import com.ixlevik.air.app.core.UhooApp;
import com.ixlevik.air.app.screens.base.BaseDeepLinkActivity;
import com.ixlevik.air.app.screens.user.UserResetPasswordActivity;
import com.ixlevik.air.ui.consumer.main.MainActivity;
import com.uhooair.R;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import start.Screens;

/** The mailed reset link opens the reset screen; short or mismatched passwords show the error, a good pair resets it and logs in. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {

    /**
     * The shared launcher intent starts the login form the way the app's entry point does.
     */
    private static final Intent LAUNCH = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);


    /**
     * Each password view wraps its EditText, which is found by the tag_edit string tag rather than
     * an id. Both fields are set before btn_reset is pressed, and the settle lets callers read the
     * errors or the dialog.
     */
    private static void submit(Activity reset, String password, String confirm) {
        ((EditText) reset.findViewById(R.id.view_new_password).findViewWithTag(reset.getString(R.string.tag_edit))).setText(password);
        ((EditText) reset.findViewById(R.id.view_confirm_password).findViewWithTag(reset.getString(R.string.tag_edit))).setText(confirm);
        reset.findViewById(R.id.btn_reset).performClick();
        Screens.settle();
    }

    /**
     * Returns the given field layout's error text only while it is shown, and an empty string
     * otherwise, so a hidden error compares as empty.
     */
    private static String errorOf(Activity reset, int layout) {
        TextView error = reset.findViewById(layout).findViewById(R.id.txt_error);
        return error.isShown() ? error.getText().toString() : "";
    }

    @Test
    public void theLinkResetsThePasswordAndTheNewOneLogsIn() throws Exception {
        Store store = Backend.start().store;
        store.clear();
        store.addUser("ann@example.com", "Secret123!", "Ann", "Lee");
        UhooApp app = ApplicationProvider.getApplicationContext();
        Screens.online(app);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, LAUNCH).setup().get();
        Screens.settle();
        Screens.formOf(login).panelTop.inputText.setText("ann@example.com");
        Screens.formOf(login).panelBottom.imageIcon.performClick();
        Screens.settle();
        ((DialogFragment) login.getSupportFragmentManager().findFragmentByTag("MessageBottomSheet"))
                .requireView().findViewById(R.id.bottomSheetMainBtn).performClick();
        Screens.settle();

        // The link carries the user name, the store's reset code and an app marker as query
        // parameters. The code is fetched after the sheet's request, so it matches the one just
        // issued.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.airmonitor.example/resetpassword?username=ann@example.com&resetid="
                + store.latestCode("ann@example.com", "reset") + "&app=uhoo")).addCategory(Intent.CATEGORY_BROWSABLE);
        // resolveActivity checks that the manifest's intent filter matches this link, not just
        // that the activity can be built.
        assertEquals(BaseDeepLinkActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        BaseDeepLinkActivity entry = Robolectric.buildActivity(BaseDeepLinkActivity.class, link).setup().get();
        UserResetPasswordActivity reset = Screens.follow(entry, UserResetPasswordActivity.class);
        // "short" has five characters, fewer than the eight required, so the new-password field
        // shows the length error.
        submit(reset, "short", "short");
        assertEquals("Password must be at least 8 characters", errorOf(reset, R.id.view_new_password));
        // Both passwords are long enough but differ in the last digit, so only the confirmation
        // field shows the mismatch error.
        submit(reset, "NewSecret99", "NewSecret98");
        assertEquals("Passwords do not match", errorOf(reset, R.id.view_confirm_password));
        // A matching pair of eleven characters passes both checks and is sent to the back end.
        submit(reset, "NewSecret99", "NewSecret99");
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("Your password has been reset. You can now log in with your new password.",
                ((TextView) done.findViewById(R.id.txt_msg)).getText().toString());
        done.findViewById(R.id.btn_positive).performClick();
        Screens.settle();

        // Dismissing the dialog leads from the reset screen to the login form.
        LoginActivity again = Screens.follow(reset, LoginActivity.class);
        Screens.formOf(again).panelTop.inputText.setText("ann@example.com");
        Screens.formOf(again).panelBottom.inputText.setText("NewSecret99");
        Screens.formOf(again).btnPrimary.performClick();
        Screens.settle();
        // The test expects the main screen after this login with the new password.
        Screens.follow(again, MainActivity.class);
    }
}
