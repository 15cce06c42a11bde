/*
 * Drives the device options modal against the backend Store under Robolectric. Before each test,
 * one user is signed in with one device and one reading. Each test then opens the modal from the
 * main screen's more action. Robolectric only records the activities a screen starts, so each next
 * screen is built by hand from its recorded intent, and results are passed back with
 * receiveResult. The Store both seeds what the screens load and is read afterwards to check what
 * they saved.
 */
package com.ixlevik.air.ui.consumer.main.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import backend.Backend;
import backend.Store;
import com.ixlevik.air.ui.consumer.main.MainActivity;
import com.ixlevik.air.ui.consumer.main.devices.more.NewDeviceEditDetailsActivity;
import com.ixlevik.air.ui.consumer.main.devices.more.NewDeviceTransferActivity;
import com.ixlevik.air.ui.user.login.LoginActivity;
import com.uhooair.R;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import start.Screens;

/** The monitor's "more" options: edit its details (a new name is saved and shown; no name is refused), switch bar / grid, and transfer it to one it is shared with. */
@RunWith(RobolectricTestRunner.class)
public class DeviceOptionsTest {

    /**
     * Shared backend data, emptied and reseeded before each test so no test sees another's users
     * or devices.
     */
    private Store store;
    /**
     * Controller for the signed-in main screen, kept so a test can pause and resume it as well as
     * reach the activity.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void signIn() throws Exception {
        store = Backend.start().store;
        // Clearing first makes the seeded user, device and single reading the only data the
        // screens can load.
        store.clear();
        store.addUser("ann@example.com", "Secret123!", "Ann", "Lee");
        store.addDevice("ann@example.com", "52A0B1C2D3E4F5", "Bedroom");
        store.addReading("52A0B1C2D3E4F5", Map.of("temp", 23, "humidity", 45, "co2", 600, "dust", 8));
        Screens.online(ApplicationProvider.getApplicationContext());
        LoginActivity login = Screens.logIn("ann@example.com", "Secret123!");
        // The login screen only records the intent it would start, so MainActivity is built from
        // that intent to receive whatever extras the login passed.
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        Screens.settle();
    }

    /** Opens the device's "more" modal from its page, as the menu action does. */
    private ShadowActivity.IntentForResult openOptions() {
        // Clicking the menu item records a start-for-result instead of launching anything. The
        // record is returned so a test can later hand the modal's result back under the same
        // intent.
        shadowOf(main.get()).clickMenuItem(R.id.action_more);
        ShadowActivity.IntentForResult options = shadowOf(main.get()).getNextStartedActivityForResult();
        assertEquals(DevicesOptionsModalActivity.class.getName(), options.intent.getComponent().getClassName());
        return options;
    }

    /**
     * Depth-first search for the first EditText in the tree, returning the view itself when it is
     * one. It returns null when there is none, so callers that use the result at once rely on the
     * layout holding an EditText.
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

    @Test
    public void editingTheNameSavesItAndTheMainScreenShowsIt() throws Exception {
        ShadowActivity.IntentForResult options = openOptions();
        DevicesOptionsModalActivity modal = Robolectric.buildActivity(DevicesOptionsModalActivity.class, options.intent).setup().get();
        modal.findViewById(R.id.btn_edit_device).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(modal).getNextStartedActivityForResult();
        NewDeviceEditDetailsActivity details = Robolectric.buildActivity(NewDeviceEditDetailsActivity.class, edit.intent).setup().get();
        Screens.settle();
        EditText name = editTextIn(details.findViewById(R.id.view_device_name));
        // The details screen starts prefilled with the name the device was seeded with.
        assertEquals("Bedroom", name.getText().toString());

        // An empty name must bring up the error text. Only the message is checked here, not the
        // store.
        name.setText("");
        details.findViewById(R.id.btn_toolbar_action).performClick();
        Screens.settle();
        assertTrue(Screens.texts(details).toString(), Screens.texts(details).contains("Invalid device name"));

        name.setText("Nursery");
        details.findViewById(R.id.btn_toolbar_action).performClick();
        Screens.settle();
        // The new name is in the store before the confirmation dialog is dismissed.
        assertEquals("Nursery", store.device("52A0B1C2D3E4F5").name);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick(); // "Device updated": OK
        Screens.settle();
        assertTrue(details.isFinishing());

        // Results travel innermost first: details to the modal, then the modal's result to the
        // main screen. Only after that second hand-off does the main screen show the new name.
        shadowOf(modal).receiveResult(edit.intent, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        shadowOf(main.get()).receiveResult(options.intent, shadowOf(modal).getResultCode(), shadowOf(modal).getResultIntent());
        Screens.settle();
        assertTrue(Screens.texts(main.get()).toString(), Screens.texts(main.get()).contains("Nursery"));
    }

    @Test
    public void switchingToTheGridSavesTheViewAndThePageFollows() {
        // The same RecyclerView instance is checked again at the end. It starts without a grid
        // layout manager.
        RecyclerView sensors = main.get().findViewById(R.id.recyclerView_sensors);
        assertFalse(sensors.getLayoutManager() instanceof GridLayoutManager);
        DevicesOptionsModalActivity modal = Robolectric.buildActivity(DevicesOptionsModalActivity.class, openOptions().intent).setup().get();
        // Main is paused while the modal is in front, so the later resume is what makes the page
        // pick up the saved view.
        main.pause();
        modal.findViewById(R.id.btn_sensor_view).performClick();
        Screens.settle();
        assertTrue(modal.isFinishing());
        // Choosing the grid saves the user setting "dataview" as "tile".
        assertEquals("tile", store.user("ann@example.com").settings.get("dataview"));

        main.resume();
        Screens.settle();
        assertTrue(sensors.getLayoutManager() instanceof GridLayoutManager);
    }

    @Test
    public void transferListsThoseItIsSharedWithAndHandsTheMonitorToThePickedOne() throws Exception {
        store.addUser("bob@example.com", "Secret123!", "Bob", "Ray");
        // The second user is given a share directly in the store after sign-in. The transfer
        // screen therefore has to fetch it when it opens.
        store.device("52A0B1C2D3E4F5").shares.put("bob@example.com", new Store.Share("bob@example.com", false));
        DevicesOptionsModalActivity modal = Robolectric.buildActivity(DevicesOptionsModalActivity.class, openOptions().intent).setup().get();
        modal.findViewById(R.id.btn_transfer).performClick();
        NewDeviceTransferActivity transfer = Robolectric.buildActivity(NewDeviceTransferActivity.class,
                shadowOf(modal).getNextStartedActivityForResult().intent).setup().get();
        Screens.settle();
        assertTrue(Screens.texts(transfer).toString(), Screens.texts(transfer).contains("bob@example.com"));
        // Confirm stays disabled until a person is picked from the list.
        assertFalse(transfer.findViewById(R.id.btn_transfer_confirm).isEnabled());
        ((RecyclerView) transfer.findViewById(R.id.recycler_transfer)).getChildAt(0).performClick();
        transfer.findViewById(R.id.btn_transfer_confirm).performClick();
        // The confirmation dialog's positive button carries out the transfer, after which the
        // store's owner changes.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        Screens.settle();
        assertEquals("bob@example.com", store.device("52A0B1C2D3E4F5").owner);
        assertEquals(14, shadowOf(transfer).getResultCode());
    }
}
