/*
 * Covers three premium paths under Robolectric, each with a fresh Store and login. A free user
 * opens the plans from the drawer, where a monthly purchase must register nothing on the back end
 * and a restore must report nothing to restore. A cancelled premium user's drawer status opens a
 * dialog that links to the store's subscriptions page. An opt-in user whose plan expired is sent
 * to the cancelled screen, where resubscribing drops premium and opens the plans. Dialog text is
 * gathered with `collect` from the dialog's window.
 */
package com.ixlevik.air.ui.consumer.premium.getpremium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import app.databinding.BaseContentBinding;
import backend.Backend;
import backend.Store;
import com.ixlevik.air.ui.consumer.main.MainActivity;
import com.ixlevik.air.ui.consumer.premium.cancelsubscription.SubscriptionCancelledActivity;
import com.uhooair.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import start.Screens;

/** Get premium from the drawer: the plans show with the store's prices, buying ends "not purchased", restore finds nothing. */
@RunWith(RobolectricTestRunner.class)
public class GetPremiumTest {

    /**
     * Gathers the non-empty text of every visible TextView under the view; a view that is not
     * VISIBLE is skipped with all its children, so hidden dialog parts never count.
     */
    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void plansShowBuyingIsNotPurchasedAndRestoreFindsNothing() throws Exception {
        Store store = Backend.start().store;
        store.clear();
        store.addUser("ann@example.com", "Secret123!", "Ann", "Lee");
        store.addDevice("ann@example.com", "52A0B1C2D3E4F5", "Bedroom");
        Screens.online(ApplicationProvider.getApplicationContext());
        MainActivity main = Screens.follow(Screens.logIn("ann@example.com", "Secret123!"), MainActivity.class);

        main.findViewById(R.id.btn_drawer_premium).performClick();
        Screens.settle();
        GetPremiumActivity premium = Screens.follow(main, GetPremiumActivity.class);
        List<String> plans = Screens.texts(premium);
        assertTrue(plans.toString(), plans.containsAll(List.of("Upgrade!", "Billed monthly at $2.99", "Billed yearly at $17.99")));

        // The purchase and restore controls are reached through the activity's private binding
        // field by reflection.
        Field field = GetPremiumActivity.class.getDeclaredField("binding");
        field.setAccessible(true);
        BaseContentBinding binding = (BaseContentBinding) field.get(premium);
        binding.buttonFirst.performClick();   // buy monthly
        Screens.settle();
        // No "registersubscriptions" request may appear in the log, so a purchase that did not
        // complete must not be registered on the back end.
        assertFalse(store.requestLog().toString(), store.requestLog().toString().contains("registersubscriptions"));

        binding.textLabelOne.performClick();  // restore
        Screens.settle();
        List<String> dialog = new ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), dialog);
        // Restoring with no purchase must open a dialog that says so.
        assertTrue(dialog.toString(), dialog.contains("No purchase to restore"));
    }

    /** A cancelled plan: the drawer's status reads so and opens a dialog that says it and offers to resubscribe in the store. */
    @Test
    public void aCancelledPlansStatusOpensItsDialog() throws Exception {
        Store store = Backend.start().store;
        store.clear();
        store.addUser("ann@example.com", "Secret123!", "Ann", "Lee");
        store.setPremium("ann@example.com", true);
        store.user("ann@example.com").paymentStatus = "3"; // cancelled, still running
        Screens.online(ApplicationProvider.getApplicationContext());
        MainActivity main = Screens.follow(Screens.logIn("ann@example.com", "Secret123!"), MainActivity.class);

        TextView status = main.findViewById(R.id.txt_premium_status);
        // A payment status of "3" must make the drawer's status read "Cancelled".
        assertEquals("Cancelled", status.getText().toString());
        status.performClick();
        Screens.settle();
        List<String> dialog = new ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), dialog);
        assertTrue(dialog.toString(), dialog.containsAll(List.of("Subscription cancelled", "Your Premium subscription was cancelled.", "Resubscribe to Premium")));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();
        // The positive button must open the store's subscription settings page in a view intent
        // started from the main screen.
        assertEquals("https://play.google.com/store/account/subscriptions", shadowOf(main).getNextStartedActivity().getDataString());
    }

    /** An opt-in premium that has run out: the sign-in opens the screen that says so, and resubscribing puts the user back on the free plan and opens the plans. */
    @Test
    public void anExpiredPlanOpensTheCancelledScreen() throws Exception {
        // The expiry is 24 × 3600 × 1000 = 86,400,000 ms in the past, one day ago, which fits in
        // an int.
        Store store = Screens.optInAnn(System.currentTimeMillis() - 24 * 3600 * 1000);
        Store.User ann = store.user("ann@example.com");
        Screens.online(ApplicationProvider.getApplicationContext());
        MainActivity main = Screens.follow(Screens.logIn("ann@example.com", "Secret123!"), MainActivity.class);

        // After sign-in the main screen must itself start the cancelled screen, with no click from
        // the test.
        SubscriptionCancelledActivity cancelled = Screens.follow(main, SubscriptionCancelledActivity.class);
        List<String> shown = Screens.texts(cancelled);
        assertTrue(shown.toString(), shown.containsAll(List.of("Premium ends", "Your Premium subscription is ending.", "Continue with Basic", "Resubscribe to Premium")));
        cancelled.findViewById(R.id.btn_reactivate).performClick();
        Screens.settle();
        // The reactivate button must put the user back on the free plan before the plans screen is
        // started.
        assertFalse(ann.premium);
        Screens.follow(cancelled, GetPremiumActivity.class);
    }
}
