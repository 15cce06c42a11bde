/*
 * Drives the add-home flow across screens that Robolectric does not start by itself. Each click's
 * started-for-result intent is taken from the current activity's shadow and built into the next
 * activity. The store starts with a premium user who owns two devices, one of them already in home
 * "Upstairs". The test checks the empty-name guard, the duplicate-name dialog, and that the new
 * home gets the unassigned device and the ticked occupant property. It also checks that editing
 * the home from the refreshed list adds a concern to the stored properties.
 */
package com.ixlevik.air.ui.consumer.homes.addhomes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import backend.Backend;
import backend.Store;
import com.ixlevik.air.ui.consumer.homes.assigndevice.AssignDeviceActivity;
import com.ixlevik.air.ui.consumer.homes.devicesandhomes.DevicesAndHomesActivity;
import com.ixlevik.air.ui.consumer.homes.propertydetails.PropertyDetailsModalActivity;
import com.ixlevik.air.ui.consumer.main.MainActivity;
import com.uhooair.R;

import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import start.Screens;

/** Add a home from devices and homes (name, its devices, its properties, whose occupants' details open from their info), then edit its properties. */
@RunWith(RobolectricTestRunner.class)
public class AddHomeTest {

    /**
     * Joins the text of every TextView under the view, depth-first, each followed by " | ";
     * EditTexts and buttons count as TextViews.
     */
    private static String textsOf(android.view.View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof android.widget.TextView) out.append(((android.widget.TextView) view).getText()).append(" | ");
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) out.append(textsOf(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    @Test
    public void aNewHomeIsStoredWithItsDevicesAndPropertiesAndCanBeEdited() throws Exception {
        Store store = Backend.start().store;
        store.clear();
        store.addUser("ann@example.com", "Secret123!", "Ann", "Lee");
        store.setPremium("ann@example.com", true);
        store.addDevice("ann@example.com", "52A0B1C2D3E4F5", "Bedroom");
        store.addDevice("ann@example.com", "52A0B1C2D3E4F6", "Kitchen");
        store.addHome("ann@example.com", "Upstairs", "52A0B1C2D3E4F5");
        Screens.online(ApplicationProvider.getApplicationContext());
        MainActivity main = Screens.follow(Screens.logIn("ann@example.com", "Secret123!"), MainActivity.class);
        main.findViewById(R.id.btn_drawer_devices_and_homes).performClick();
        // The drawer click only records a started-for-result intent; building the activity from
        // that intent opens devices and homes.
        ActivityController<DevicesAndHomesActivity> homes = Robolectric.buildActivity(DevicesAndHomesActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup();
        Screens.settle();

        homes.get().findViewById(R.id.btn_add_home).performClick();
        AddHomeModalActivity add = Robolectric.buildActivity(AddHomeModalActivity.class,
                shadowOf(homes.get()).getNextStartedActivityForResult().intent).setup().get();
        Screens.settle();
        EditText name = add.findViewById(R.id.et_home_name);
        // Typing and then clearing leaves an empty name after a change, and that must disable the
        // add button.
        name.setText("x");
        name.setText("");
        assertFalse(add.findViewById(R.id.btn_add_home).isEnabled());
        // "Upstairs" is already one of Ann's homes, so adding it shows the duplicate-name dialog
        // instead of moving on.
        name.setText("Upstairs");
        add.findViewById(R.id.btn_add_home).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(textsOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Home name already exists"));
        ShadowDialog.getLatestDialog().dismiss();

        name.setText("Cottage");
        add.findViewById(R.id.btn_add_home).performClick();
        // Adding with a new name starts the device-assignment screen, and its assign button then
        // starts the properties screen.
        AssignDeviceActivity assign = Robolectric.buildActivity(AssignDeviceActivity.class,
                shadowOf(add).getNextStartedActivityForResult().intent).setup().get();
        Screens.settle();
        assign.findViewById(R.id.assign_button).performClick();
        AddHomePropertiesActivity properties = Robolectric.buildActivity(AddHomePropertiesActivity.class,
                shadowOf(assign).getNextStartedActivityForResult().intent).setup().get();
        Screens.settle();
        properties.findViewById(R.id.img_info_occupants).performClick();
        PropertyDetailsModalActivity about = Screens.follow(properties, PropertyDetailsModalActivity.class);
        assertTrue(Screens.texts(about).toString(), Screens.texts(about).containsAll(List.of("Occupants", "PETS", "BABIES", "KIDS", "ELDERLY", "There are pets at home")));
        RecyclerView occupants = properties.findViewById(R.id.rvOccupants);
        ((CompoundButton) ((android.view.ViewGroup) occupants.getChildAt(0)).getChildAt(0)).performClick();
        properties.findViewById(R.id.btn_save_home_properties).performClick();
        Screens.settle();
        // The Kitchen device, the only one without a home, is in Cottage after the assign step,
        // and the properties screen finishes once saved.
        assertEquals("Cottage", store.user("ann@example.com").homeOf.get("52A0B1C2D3E4F6"));
        assertTrue(properties.isFinishing());
        assertEquals(Set.of("pets"), store.user("ann@example.com").homes.get("Cottage").properties);

        // Back on devices and homes, the new home's row opens its properties.
        shadowOf(homes.get()).receiveResult(add.getIntent(), android.app.Activity.RESULT_OK, null);
        Screens.settle();
        RecyclerView rows = ((com.woxthebox.draglistview.DragListView) homes.get().findViewById(R.id.listView_drag)).getRecyclerView();
        android.view.View cottage = null;
        // Rows are matched by the text of their home-name field; that row's layout_drag_home area
        // opens the edit screen.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if ("Cottage".equals(((EditText) rows.getChildAt(i).findViewById(R.id.et_home_name)).getText().toString())) cottage = rows.getChildAt(i);
        }
        cottage.findViewById(R.id.layout_drag_home).performClick();
        EditHomePropertiesActivity edit = Robolectric.buildActivity(EditHomePropertiesActivity.class,
                shadowOf(homes.get()).getNextStartedActivityForResult().intent).setup().get();
        Screens.settle();
        RecyclerView concerns = edit.findViewById(R.id.rvConcerns);
        ((CompoundButton) ((android.view.ViewGroup) concerns.getChildAt(0)).getChildAt(0)).performClick();
        edit.findViewById(R.id.btn_save_home_properties).performClick();
        Screens.settle();
        // The edit screen keeps the stored "pets" and adds the first concern, so the set grows to
        // two.
        assertEquals(Set.of("pets", "allergies"), store.user("ann@example.com").homes.get("Cottage").properties);
    }
}
