/*
 * Walks from the building list into DeviceActivity and keeps its ActivityController so the page
 * can be paused and resumed later, then opens the edit screen from the toolbar's action button.
 * The form comes from the EditDeviceFragment's binding and the Save control from the activity's
 * binding, the latter read by reflection. An empty name is submitted first to check the refusal.
 * Then the fields are changed, the drop-downs are chosen through a helper that fires their item
 * listener, and the save is checked in the store. Finally, resuming the device page after the edit
 * screen finishes checks that it shows the new name.
 */
package com.ixlevik.air.ui.biz.device.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import app.databinding.HomeBinding;
import app.databinding.SensorFormBinding;
import app.databinding.TabsFragmentBinding;
import backend.Store;
import com.ixlevik.air.ui.biz.BizMainActivity;
import com.ixlevik.air.ui.biz.device.DeviceActivity;
import com.uhooair.R;
import devicemanagement.EditDeviceFragment;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.Config;

import start.Screens;

/** The device's edit screen saves the name, room, time zone and note on the back end and the device page shows the new name; an empty name is refused with its error. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class EditBusinessDeviceTest {

    /**
     * The declaring class is passed in rather than taken from getClass, so a private field can be
     * read even when the runtime class is a subclass of the declaring one.
     */
    private static Object field(Object owner, Class<?> declaring, String name) throws ReflectiveOperationException {
        Field f = declaring.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void editingTheDeviceSavesItsDetails() throws Exception {
        Store store = Screens.businessBo();
        Store.Building hq = store.addBuilding("Acme", "Harbour Tower", "1 Quay St");
        store.addBusinessDevice("Acme", "A1B2C3D4E5F601", "Lobby", hq.id, 1);
        store.addReading("A1B2C3D4E5F601", Map.of("temp", 22, "humidity", 40, "co2", 700));

        Screens.online(ApplicationProvider.getApplicationContext());
        BizMainActivity biz = Screens.follow(Screens.logIn("bo@example.com", "Secret123!"), BizMainActivity.class);
        ((RecyclerView) biz.findViewById(R.id.recycler_main)).getChildAt(0).performClick();
        Screens.settle();
        // The page is built from the started intent rather than followed, so the controller is
        // kept for the pause and resume at the end.
        ActivityController<DeviceActivity> controller = Robolectric.buildActivity(DeviceActivity.class, shadowOf(biz).getNextStartedActivity()).setup();
        Screens.settle();
        DeviceActivity device = controller.get();
        ((HomeBinding) field(device, DeviceActivity.class, "binding")).mToolbarInclude.actionButton.performClick();
        EditActivity edit = Screens.follow(device, EditActivity.class);

        TabsFragmentBinding screen = (TabsFragmentBinding) field(edit, EditActivity.class, "binding");
        EditDeviceFragment fragment = (EditDeviceFragment) edit.getSupportFragmentManager().findFragmentById(R.id.fragment_container_view);
        SensorFormBinding form = (SensorFormBinding) fragment.getBinding();
        // The name field starts with the stored name, and Save, the activity binding's titleText,
        // starts disabled.
        assertEquals("Lobby", form.phoneInput.getText().toString());
        assertFalse("Save enabled before any change", screen.titleText.isEnabled());

        form.phoneInput.setText("");
        // Saving with an empty name must put the error on the field. The store is checked only
        // after the valid save below.
        screen.titleText.performClick();
        Screens.settle();
        assertEquals("Invalid device name", String.valueOf(form.phoneInput.getError()));

        form.phoneInput.setText("Reception");
        // Entries are matched by the end of their text, so the given text need not be the whole
        // entry.
        pick(form.cityDropdown, "Office");
        pick(form.sensorDropdown, "Asia/Singapore");
        form.addressInput.setText("By the door");
        assertTrue("Save disabled after the changes", screen.titleText.isEnabled());
        screen.titleText.performClick();
        Screens.settle();
        Store.Device saved = store.device("A1B2C3D4E5F601");
        // The fields are joined with slashes to check them all in one assertion. The time zone
        // holds a slash itself, so the expected string has five: after the name, the room type id
        // and the floor, inside the zone, and before the description.
        assertEquals("Reception/4/1/Asia/Singapore/By the door", saved.name + "/" + saved.roomTypeId + "/" + saved.floor + "/" + saved.city + "/" + saved.description);

        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick(); // "Device updated": OK
        assertTrue(edit.isFinishing());
        // Pausing and resuming the page runs its resume path, after which the page must show the
        // new name.
        controller.pause().resume();
        Screens.settle();
        assertTrue(Screens.texts(device).toString(), Screens.texts(device).contains("Reception"));
    }

    /** Picks the entry that ends with the text from the drop-down: its text fills the field and the item listener hears it, as on a tap. */
    private static void pick(AutoCompleteTextView dropdown, String text) {
        // The first entry whose text ends with the given text is used. setText with false keeps
        // the drop-down from filtering, and the listener is then called directly with a null
        // parent and the index as both position and id.
        ListAdapter entries = dropdown.getAdapter();
        for (int i = 0; i < entries.getCount(); i++) {
            if (String.valueOf(entries.getItem(i)).endsWith(text)) {
                dropdown.setText(String.valueOf(entries.getItem(i)), false);
                dropdown.getOnItemClickListener().onItemClick(null, dropdown, i, i);
                return;
            }
        }
        // A miss fails with the adapter's entry count in the message.
        throw new AssertionError("no " + text + " in " + dropdown.getAdapter().getCount());
    }
}
