/*
 * Starts from an opt-in premium user whose plan runs for 90 more days, then goes from My account
 * to the opt-out screen and on to the cancel survey. The first survey reason is submitted, and the
 * Store must record that reason and take the user off premium. Reopening My account from the
 * drawer must show neither the premium badge nor the cancel entry.
 */
package com.ixlevik.air.ui.consumer.premium.cancelsubscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import backend.Store;
import com.ixlevik.air.ui.consumer.main.MainActivity;
import com.ixlevik.air.ui.user.account.NewUserAccountActivity;
import com.uhooair.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Screens;

/** An opt-in premium user cancels from My account: the survey's reason goes to the back end, which puts the user back on the free plan, and My account shows no plan. */
@RunWith(RobolectricTestRunner.class)
public class CancelOptInTest {

    @Test
    public void cancellingTheOptInGoesBackToTheFreePlan() throws Exception {
        // The expiry is 90L × 24 × 3600 × 1000 = 7,776,000,000 ms ahead; the long literal keeps
        // this above the int limit of about 2.1 billion from overflowing.
        Store store = Screens.optInAnn(System.currentTimeMillis() + 90L * 24 * 3600 * 1000);
        Store.User ann = store.user("ann@example.com");
        Screens.online(ApplicationProvider.getApplicationContext());
        MainActivity main = Screens.follow(Screens.logIn("ann@example.com", "Secret123!"), MainActivity.class);

        main.findViewById(R.id.btn_drawer_account).performClick();
        NewUserAccountActivity account = Screens.follow(main, NewUserAccountActivity.class);
        assertTrue(Screens.texts(account).toString(), Screens.texts(account).containsAll(List.of("PREMIUM", "Cancel premium")));
        account.findViewById(R.id.cancel_subscription).performClick();
        OptOutActivity optOut = Screens.follow(account, OptOutActivity.class);
        optOut.findViewById(R.id.btn_cancel).performClick();
        CancelSurveyActivity survey = Screens.follow(optOut, CancelSurveyActivity.class);
        ((RecyclerView) survey.findViewById(R.id.recycler_cancel_reasons)).getChildAt(0).performClick();
        // The first reason row is selected before submitting, and the store is expected to receive
        // it as "Too expensive".
        survey.findViewById(R.id.btn_cancel).performClick();
        Screens.settle();

        // A successful cancel closes the survey, and the user object read from the store shows the
        // free plan and the reason.
        assertTrue(survey.isFinishing());
        assertFalse(ann.premium);
        assertEquals("Too expensive", ann.cancelReason);
        // Opening the account screen again from the drawer checks what the screen shows after the
        // plan change.
        main.findViewById(R.id.btn_drawer_account).performClick();
        List<String> shown = Screens.texts(Screens.follow(main, NewUserAccountActivity.class));
        assertFalse(shown.toString(), shown.contains("PREMIUM") || shown.contains("Cancel premium"));
    }
}
