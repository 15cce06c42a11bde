/*
 * Seeds a user marked eligible for opt-in, logs in, and expects the main screen to start the
 * premium offer by itself. Taking the offer through the binding's third button must record the
 * opt-in payment name and lead to the Now on Premium screen. Each of that screen's two buttons is
 * then checked by the activity it starts: adding a home, or back to the main screen.
 */
package com.ixlevik.air.ui.consumer.premium.nowonpremium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import app.databinding.BaseContentBinding;
import backend.Backend;
import backend.Store;
import com.ixlevik.air.ui.consumer.homes.addhomes.AddHomeOnboardingModalActivity;
import com.ixlevik.air.ui.consumer.main.MainActivity;
import com.ixlevik.air.ui.consumer.premium.getpremium.GetPremiumActivity;
import com.uhooair.R;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Screens;

/** An eligible consumer signs in, the main screen offers the opt-in, taking it makes the user premium; Now on Premium leads home and to adding a home. */
@RunWith(RobolectricTestRunner.class)
public class OptInTest {

    @Test
    public void anEligibleUserOptsInAndIsLedOn() throws Exception {
        Store store = Backend.start().store;
        store.clear();
        store.addUser("ann@example.com", "Secret123!", "Ann", "Lee");
        store.addDevice("ann@example.com", "52A0B1C2D3E4F5", "Bedroom");
        // The opt-in eligibility flag is what makes the main screen start the offer right after
        // sign-in.
        store.setOptInEligible("ann@example.com", true);
        Screens.online(ApplicationProvider.getApplicationContext());
        MainActivity main = Screens.follow(Screens.logIn("ann@example.com", "Secret123!"), MainActivity.class);

        GetPremiumActivity offer = Screens.follow(main, GetPremiumActivity.class);
        List<String> shown = Screens.texts(offer);
        assertTrue(shown.toString(), shown.containsAll(List.of("Opt in", "Start a free year of Premium")));
        // The binding is a private field, so the opt-in button is reached through reflection.
        Field binding = GetPremiumActivity.class.getDeclaredField("binding");
        binding.setAccessible(true);
        ((BaseContentBinding) binding.get(offer)).buttonThird.performClick();
        Screens.settle();
        NowOnPremiumActivity now = Screens.follow(offer, NowOnPremiumActivity.class);
        // The store must hold the payment name the opt-in sends.
        assertEquals("uhoo", store.user("ann@example.com").paymentName);

        now.findViewById(R.id.btn_premium_get_started).performClick();
        Screens.follow(now, AddHomeOnboardingModalActivity.class);
        // Both buttons sit on the same screen, and each follow reads the next activity it started,
        // so the order of the two checks matters.
        now.findViewById(R.id.btn_premium_set_up_later).performClick();
        Screens.follow(now, MainActivity.class);
    }
}
