package com.ixlevik.air.ui.consumer.premium.getpremium;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import app.databinding.BaseContentBinding;
import backend.Backend;
import backend.Store;
import com.ixlevik.air.ui.consumer.main.MainActivity;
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

        Field field = GetPremiumActivity.class.getDeclaredField("binding");
        field.setAccessible(true);
        BaseContentBinding binding = (BaseContentBinding) field.get(premium);
        binding.buttonFirst.performClick();   // buy monthly
        Screens.settle();
        assertFalse(store.requestLog().toString(), store.requestLog().toString().contains("registersubscriptions"));

        binding.textLabelOne.performClick();  // restore
        Screens.settle();
        List<String> dialog = new ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), dialog);
        assertTrue(dialog.toString(), dialog.contains("No purchase to restore"));
    }
}
