/*
 * Tests a partner's details screen under Robolectric with two devices, one of them, Kitchen,
 * already shared with the partner AirTeq. The details screen is started directly with a Contractor
 * extra. From there the add screen shares Bedroom, and tapping Kitchen in the partner's list and
 * confirming a dialog unshares it. The `row` and `shows` helpers find a list row by any text
 * inside it, and each step is checked in the Store's per-device contractor map.
 */
package com.ixlevik.air.ui.consumer.partner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import backend.Backend;
import backend.Store;
import com.ixlevik.air.ui.consumer.main.MainActivity;
import com.google.gson.Gson;
import com.ixlevik.air.api.model.Contractor;
import com.uhooair.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import start.Screens;

/** The AirTeq partner: its details and the monitor shared with it show; share one more monitor, then unshare one. */
@RunWith(RobolectricTestRunner.class)
public class PartnerTest {

    /** The row of the list that shows the given text. */
    private static View row(Activity screen, int list, String text) {
        // Only rows currently attached as children of the RecyclerView are searched, so a row
        // scrolled off screen counts as not listed, and the error names every text on the screen.
        RecyclerView rows = screen.findViewById(list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (shows(rows.getChildAt(i), text)) return rows.getChildAt(i);
        }
        throw new AssertionError(text + " not listed: " + Screens.texts(screen));
    }

    /**
     * Searches the view and all its descendants depth first; contentEquals compares the text as a
     * CharSequence, so styled text matches as well as plain strings.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void detailsShowThenShareAndUnshareAreStored() throws Exception {
        Store store = Backend.start().store;
        store.clear();
        store.addUser("ann@example.com", "Secret123!", "Ann", "Lee");
        store.addDevice("ann@example.com", "52A0B1C2D3E4F5", "Bedroom");
        store.addDevice("ann@example.com", "52A0B1C2D3E4F6", "Kitchen");
        store.addContractor("AirTeq", "care@airteq.example").description = "Air quality care for homes";
        // A contractor entry with value 1 marks a device as shared; only Kitchen starts shared, so
        // the details screen must list Kitchen and the add screen must offer Bedroom.
        store.device("52A0B1C2D3E4F6").contractors.put("AirTeq", 1);

        Screens.online(ApplicationProvider.getApplicationContext());
        MainActivity main = Screens.follow(Screens.logIn("ann@example.com", "Secret123!"), MainActivity.class);
        // Built directly because the first commit hides its only entry (NewMenuIntegrateActivity makes view_airteq gone); this is the intent that entry builds.
        Contractor airteq = new Gson().fromJson("{\"name\":\"AirTeq\",\"email\":\"care@airteq.example\","
                + "\"description\":\"Air quality care for homes\",\"deviceLimit\":10}", Contractor.class);
        // The Contractor is parsed from JSON with Gson so its fields are set without a
        // constructor, and it is passed as the "extra_partner" extra the details screen reads.
        Intent open = new Intent(main.getApplicationContext(), PartnerDetailsActivity.class).putExtra("extra_partner", airteq);
        // setup takes the activity through create, start and resume, so its views exist before the
        // texts are read.
        PartnerDetailsActivity details = Robolectric.buildActivity(PartnerDetailsActivity.class, open).setup().get();
        Screens.settle();
        assertTrue(Screens.texts(details).toString(), Screens.texts(details).containsAll(List.of("AirTeq", "Air quality care for homes", "Kitchen")));

        details.findViewById(R.id.btn_partner_add_device).performClick();
        PartnerAddDeviceActivity add = Screens.follow(details, PartnerAddDeviceActivity.class);
        // Bedroom is picked in the add list and the request submitted; the store must then mark
        // Bedroom as shared with value 1.
        row(add, R.id.recyclerView_devices, "Bedroom").performClick();
        add.findViewById(R.id.btn_submit_request).performClick();
        Screens.settle();
        assertEquals(Integer.valueOf(1), store.device("52A0B1C2D3E4F5").contractors.get("AirTeq"));

        row(details, R.id.recyclerView_partner_devices, "Kitchen").performClick();
        Screens.settle();
        // Tapping a shared device opens a confirmation dialog, and clicking its button must remove
        // AirTeq from Kitchen's contractor map.
        ShadowDialog.getLatestDialog().findViewById(R.id.button).performClick();
        Screens.settle();
        assertFalse(store.device("52A0B1C2D3E4F6").contractors.containsKey("AirTeq"));
    }
}
