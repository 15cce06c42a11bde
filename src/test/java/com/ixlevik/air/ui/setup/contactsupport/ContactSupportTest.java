/*
 * Checks the contact-support form for a home monitor with no readings. The user opens the form
 * from the main screen, types a MAC and details, and sends. The success screen must open, and the
 * store must hold exactly one feedback entry with those values.
 */
package com.ixlevik.air.ui.setup.contactsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import backend.Backend;
import backend.Store;
import com.ixlevik.air.ui.consumer.main.MainActivity;
import com.uhooair.R;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Screens;

/** A monitor without data offers contact support: the MAC and the details go to the back end and the success screen shows. */
@RunWith(RobolectricTestRunner.class)
public class ContactSupportTest {

    @Test
    public void macAndDetailsAreSentAndTheSuccessScreenShows() throws Exception {
        Store store = Backend.start().store;
        store.clear();
        store.addUser("ann@example.com", "Secret123!", "Ann", "Lee");
        store.addDevice("ann@example.com", "52A0B1C2D3E4F5", "Bedroom"); // no readings yet
        Screens.online(ApplicationProvider.getApplicationContext());
        MainActivity main = Screens.follow(Screens.logIn("ann@example.com", "Secret123!"), MainActivity.class);

        main.findViewById(R.id.btn_contact_support).performClick();
        Screens.settle();
        ContactSupportActivity support = Screens.follow(main, ContactSupportActivity.class);
        ((TextView) support.findViewById(R.id.et_mac_address)).setText("A0B1C2D3E4F5");
        ((TextView) support.findViewById(R.id.et_details)).setText("No readings since I plugged it in.");
        // The details typed are 34 characters long, so the screen must show 466, which is 500
        // minus that length.
        assertTrue(Screens.texts(support).toString(), Screens.texts(support).contains(String.valueOf(500 - 34)));
        support.findViewById(R.id.btn_send).performClick();
        Screens.settle();

        Screens.follow(support, ContactSupportSuccessActivity.class);
        List<Map<String, String>> sent = store.user("ann@example.com").feedback;
        // The error field carries HOME_NO_DATA's position counted from one, as text; the list and
        // map must be equal in full, so no other entry or key may be present.
        assertEquals(List.of(Map.of("macAddress", "A0B1C2D3E4F5", "error", String.valueOf(ContactSupportActivity.ErrorType.HOME_NO_DATA.ordinal() + 1),
                "description", "No readings since I plugged it in.")), sent);
    }
}
