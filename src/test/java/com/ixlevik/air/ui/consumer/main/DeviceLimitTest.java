/*
 * Checks the drawer's add-device button against the device limit. With nine owned devices the
 * click starts NewDeviceStartActivity. After a tenth is stored, a freshly built main screen shows
 * the limit dialog and starts no set-up. Dialogs and started activities are cleared before the
 * second click, so only that click's effects are inspected.
 */
package com.ixlevik.air.ui.consumer.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import backend.Backend;
import backend.Store;
import com.ixlevik.air.app.screens.newdevice.NewDeviceStartActivity;
import com.uhooair.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import start.Screens;

/** Adding a device from the drawer opens the set-up below ten owned devices; at ten the limit message shows instead. */
@RunWith(RobolectricTestRunner.class)
public class DeviceLimitTest {

    /**
     * Texts of all TextViews under the view, depth-first, each followed by " | ", so a message can
     * be found with contains.
     */
    private static String textsOf(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) out.append(((TextView) view).getText()).append(" | ");
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(textsOf(((ViewGroup) view).getChildAt(i)));
        return out.toString();
    }

    @Test
    public void theTenthOwnedDeviceIsTheLimit() throws Exception {
        Store store = Backend.start().store;
        store.clear();
        store.addUser("ann@example.com", "Secret123!", "Ann", "Lee");
        for (int i = 0; i < 9; i++) store.addDevice("ann@example.com", "52A0B1C2D3E4F" + i, "Room " + i);
        Screens.online(ApplicationProvider.getApplicationContext());
        MainActivity main = Screens.follow(Screens.logIn("ann@example.com", "Secret123!"), MainActivity.class);
        main.findViewById(R.id.btn_drawer_devices).performClick();
        assertEquals(NewDeviceStartActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());

        store.addDevice("ann@example.com", "52A0B1C2D3E4F9", "Room 9");
        // A new MainActivity is built after the tenth device is stored, so it loads Ann's devices
        // again.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.settle();
        ShadowDialog.reset();
        // Drains the intents this screen started while setting up, leaving only those the click
        // starts.
        while (shadowOf(main).getNextStartedActivity() != null) { }
        main.findViewById(R.id.btn_drawer_devices).performClick();
        Dialog limit = ShadowDialog.getLatestDialog();
        assertTrue(limit != null && limit.isShowing());
        assertTrue(textsOf(limit.getWindow().getDecorView()).contains(main.getString(R.string.add_device_limit_message)));
        // Every activity started by the click is checked, and none may be the set-up screen.
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertTrue(next.toString(), !NewDeviceStartActivity.class.getName().equals(next.getComponent().getClassName()));
        }
    }
}
