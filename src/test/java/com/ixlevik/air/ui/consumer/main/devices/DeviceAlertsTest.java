/*
 * Goes from MainActivity's more menu through DevicesOptionsModalActivity to
 * NewDeviceAlertsActivity, building each screen from the intent the one before it started for a
 * result. It then checks that switching off the CO₂ alert is written to the store's device record,
 * and that a fresh alerts screen built from the same intent shows it off. The toggleOf helper
 * finds a sensor's switch by the label on its row.
 */
package com.ixlevik.air.ui.consumer.main.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import backend.Backend;
import backend.Store;
import com.ixlevik.air.ui.consumer.main.MainActivity;
import com.uhooair.R;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import start.Screens;

/** The monitor's alerts from its options: a sensor's switch turned off is saved and shows off on reopening. */
@RunWith(RobolectricTestRunner.class)
public class DeviceAlertsTest {

    /**
     * Scans only the rows the RecyclerView currently has attached; if no row carries the label, it
     * fails and lists every text on screen.
     */
    private static CompoundButton toggleOf(NewDeviceAlertsActivity alerts, String label) {
        RecyclerView rows = alerts.findViewById(R.id.recycler_alerts);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (label.equals(((TextView) row.findViewById(R.id.text_label)).getText().toString())) return row.findViewById(R.id.switch_toggle);
        }
        throw new AssertionError(label + " not listed: " + Screens.texts(alerts));
    }

    @Test
    public void aSensorSwitchedOffIsSavedAndShownOnReopening() throws Exception {
        Store store = Backend.start().store;
        store.clear();
        store.addUser("ann@example.com", "Secret123!", "Ann", "Lee");
        store.addDevice("ann@example.com", "52A0B1C2D3E4F5", "Bedroom");
        store.addReading("52A0B1C2D3E4F5", Map.of("temp", 23, "humidity", 45, "co2", 600, "dust", 8));
        Screens.online(ApplicationProvider.getApplicationContext());
        MainActivity main = Screens.follow(Screens.logIn("ann@example.com", "Secret123!"), MainActivity.class);

        shadowOf(main).clickMenuItem(R.id.action_more);
        DevicesOptionsModalActivity options = Robolectric.buildActivity(DevicesOptionsModalActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        options.findViewById(R.id.btn_alerts).performClick();
        Intent open = shadowOf(options).getNextStartedActivityForResult().intent;
        NewDeviceAlertsActivity alerts = Robolectric.buildActivity(NewDeviceAlertsActivity.class, open).setup().get();
        Screens.settle();
        // The label uses the subscript character ₂, so the text must match exactly.
        CompoundButton co2 = toggleOf(alerts, "CO₂");
        assertTrue(co2.isChecked());

        co2.performClick();
        // The switch click shows a dialog, and its positive button is clicked before the store is
        // checked.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick(); // "Turn off": yes
        Screens.settle();
        // The device's notifications map is keyed by sensor: co2 must now be false, while temp
        // stays true.
        assertFalse(store.device("52A0B1C2D3E4F5").notifications.get("co2"));
        assertTrue(store.device("52A0B1C2D3E4F5").notifications.get("temp"));

        // A new activity built from the same intent, so its switches come from the saved state and
        // not from the first screen's views.
        NewDeviceAlertsActivity reopened = Robolectric.buildActivity(NewDeviceAlertsActivity.class, open).setup().get();
        Screens.settle();
        assertFalse(toggleOf(reopened, "CO₂").isChecked());
        assertTrue(toggleOf(reopened, "Temperature").isChecked());
    }
}
