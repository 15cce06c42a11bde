/*
 * Exercises device sharing through the options modal and the share screen, checking each outcome
 * in the backend Store. The first test seeds three users, one device and a contractor, then adds
 * people by e-mail through addPerson. It then revokes one share and transfers the device to the
 * other person. The second test seeds a device owned by another user and shared with the signed-in
 * one, then removes it from her options. Dialogs are read through ShadowDialog's latest dialog, so
 * each step relies on the previous one having opened exactly the dialog it expects.
 */
package com.ixlevik.air.ui.consumer.main.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import backend.Backend;
import backend.Store;
import com.ixlevik.air.ui.consumer.main.MainActivity;
import com.ixlevik.air.ui.consumer.main.devices.more.NewDetailSharingAddUserModalActivity;
import com.ixlevik.air.ui.consumer.main.devices.more.NewDeviceShareEditUserModalActivity;
import com.uhooair.R;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import start.Screens;

/** Sharing from the device options: add people by e-mail (a malformed or unknown one is refused, a partner's is assigned to the partner), revoke one, transfer to another; a monitor shared with the user is deleted from her devices. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSharingTest {

    /**
     * Depth-first search returning the first EditText in the tree, or null when there is none.
     */
    private static EditText editTextIn(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editTextIn(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Joins the text of every TextView in the tree, depth-first, each followed by " | ". It is
     * used on dialog decor views, which are read apart from the activity's own texts.
     */
    private static String textsOf(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof android.widget.TextView) out.append(((android.widget.TextView) view).getText()).append(" | ");
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(textsOf(((ViewGroup) view).getChildAt(i)));
        return out.toString();
    }

    /** Types the e-mail into the add-person modal and taps share; returns what the modal and its dialog show. */
    private static String addPerson(Intent open, String email) {
        // Resetting first makes getLatestDialog return null unless this attempt opened a dialog,
        // so an earlier attempt's dialog text cannot leak into the result.
        ShadowDialog.reset();
        // The same intent is reused for every attempt, and a fresh modal is built each time.
        NewDetailSharingAddUserModalActivity add = Robolectric.buildActivity(NewDetailSharingAddUserModalActivity.class, open).setup().get();
        editTextIn(add.findViewById(R.id.view_email)).setText(email);
        add.findViewById(R.id.btn_share).performClick();
        Screens.settle();
        // Returns the modal's shown texts followed by any dialog's texts, so a message is found
        // wherever it appears.
        return Screens.texts(add) + " " + (ShadowDialog.getLatestDialog() == null ? "" : textsOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
    }

    @Test
    public void addRevokeAndTransfer() throws Exception {
        Store store = Backend.start().store;
        store.clear();
        store.addUser("ann@example.com", "Secret123!", "Ann", "Lee");
        store.addUser("bob@example.com", "Secret123!", "Bob", "Ray");
        store.addUser("cat@example.com", "Secret123!", "Cat", "Poe");
        store.addDevice("ann@example.com", "52A0B1C2D3E4F5", "Bedroom");
        store.addContractor("AirTeq", "team@airteq.com");
        store.addReading("52A0B1C2D3E4F5", Map.of("temp", 23, "humidity", 45, "co2", 600, "dust", 8));
        Screens.online(ApplicationProvider.getApplicationContext());
        MainActivity main = Screens.follow(Screens.logIn("ann@example.com", "Secret123!"), MainActivity.class);

        shadowOf(main).clickMenuItem(R.id.action_more);
        DevicesOptionsModalActivity options = Robolectric.buildActivity(DevicesOptionsModalActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        options.findViewById(R.id.btn_share).performClick();
        ActivityController<DeviceShareActivityKotlin> share = Robolectric.buildActivity(DeviceShareActivityKotlin.class,
                shadowOf(options).getNextStartedActivityForResult().intent).setup();
        Screens.settle();
        share.get().findViewById(R.id.btn_add_share).performClick();
        Intent addUser = shadowOf(share.get()).getNextStartedActivityForResult().intent;

        String malformed = addPerson(addUser, "bob@");
        // A malformed address is refused with "Invalid email".
        assertTrue(malformed, malformed.contains("Invalid email"));
        String unknown = addPerson(addUser, "zed@example.com");
        assertTrue(unknown, unknown.contains("User not found."));
        // Neither refused address added a share.
        assertTrue(store.device("52A0B1C2D3E4F5").shares.isEmpty());
        addPerson(addUser, "team@airteq.com");
        // The contractor's team address adds no share. Instead, the device counts it under the
        // contractor's name with the value 1.
        assertEquals(Map.of("AirTeq", 1), store.device("52A0B1C2D3E4F5").contractors);
        addPerson(addUser, "bob@example.com");
        addPerson(addUser, "cat@example.com");
        // Both personal addresses became shares.
        assertEquals(2, store.device("52A0B1C2D3E4F5").shares.size());

        // The add modal's results are never passed back to the share screen, so the pause and
        // resume is relied on to show the new people.
        share.pause().resume();
        Screens.settle();
        assertTrue(Screens.texts(share.get()).toString(), Screens.texts(share.get()).containsAll(java.util.List.of("bob@example.com", "cat@example.com")));

        // Row order follows the asserts below: child 1 is the later-added address and child 0 the
        // earlier one.
        RecyclerView people = share.get().findViewById(R.id.recycler_sharing);
        // A row's delete button opens the edit modal rather than removing the share directly.
        people.getChildAt(1).findViewById(R.id.btn_delete).performClick();
        NewDeviceShareEditUserModalActivity cat = Robolectric.buildActivity(NewDeviceShareEditUserModalActivity.class,
                shadowOf(share.get()).getNextStartedActivityForResult().intent).setup().get();
        cat.findViewById(R.id.btn_delete).performClick();
        // Deleting asks for confirmation, and only the positive button removes the share.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        Screens.settle();
        assertEquals(java.util.Set.of("bob@example.com"), store.device("52A0B1C2D3E4F5").shares.keySet());

        // The same RecyclerView reference is reused, and its child 0 still gives the earlier-added
        // person.
        people.getChildAt(0).findViewById(R.id.btn_delete).performClick();
        NewDeviceShareEditUserModalActivity bob = Robolectric.buildActivity(NewDeviceShareEditUserModalActivity.class,
                shadowOf(share.get()).getNextStartedActivityForResult().intent).setup().get();
        bob.findViewById(R.id.btn_transfer).performClick();
        // Once confirmed, a transfer from the edit modal makes that person the device's owner.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        Screens.settle();
        assertEquals("bob@example.com", store.device("52A0B1C2D3E4F5").owner);
    }

    /** Ann deletes the monitor Bob shares with her from its options: the share ends and the monitor leaves her main screen. */
    @Test
    public void aSharedMonitorIsDeletedFromItsOptions() throws Exception {
        Store store = Backend.start().store;
        store.clear();
        store.addUser("ann@example.com", "Secret123!", "Ann", "Lee");
        store.addUser("bob@example.com", "Secret123!", "Bob", "Ray");
        store.addDevice("bob@example.com", "52A0B1C2D3E4F7", "Office");
        store.addReading("52A0B1C2D3E4F7", Map.of("temp", 23, "humidity", 45, "co2", 600, "dust", 8));
        // The device belongs to the second user and is only shared with the signed-in one, so its
        // delete action unshares instead.
        store.share("52A0B1C2D3E4F7", "ann@example.com");
        Screens.online(ApplicationProvider.getApplicationContext());
        MainActivity main = Screens.follow(Screens.logIn("ann@example.com", "Secret123!"), MainActivity.class);
        assertTrue(Screens.texts(main).toString(), Screens.texts(main).contains("Office"));

        shadowOf(main).clickMenuItem(R.id.action_more);
        Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
        DevicesOptionsModalActivity options = Robolectric.buildActivity(DevicesOptionsModalActivity.class, open).setup().get();
        Screens.clickText(options, "Delete device");
        String confirm = textsOf(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The confirmation for a shared device asks to unshare and names the device.
        assertTrue(confirm, confirm.contains("Unshare device") && confirm.contains("Remove Office from your devices?"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        Screens.settle();
        // Confirming ends the share before the follow-up dialog is dismissed.
        assertTrue(store.device("52A0B1C2D3E4F7").shares.isEmpty());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick(); // "Sharing removed.": OK
        assertTrue(options.isFinishing());

        // Only once the options modal's result reaches it does the main screen start a fresh main
        // screen, which no longer lists the device.
        shadowOf(main).receiveResult(open, shadowOf(options).getResultCode(), shadowOf(options).getResultIntent());
        MainActivity again = Screens.follow(main, MainActivity.class);
        assertFalse(Screens.texts(again).toString(), Screens.texts(again).contains("Office"));
    }
}
