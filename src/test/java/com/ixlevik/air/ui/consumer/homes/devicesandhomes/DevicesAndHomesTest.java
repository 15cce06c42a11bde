/*
 * Opens devices and homes from the drawer for a premium user with two devices, one in "Upstairs",
 * and an empty home "Garage". It renames a home, deletes one and drags a device through the
 * on-screen list, checking the store after each step. Rows are found among the laid-out children
 * of the DragListView by their visible home or device name. Dragging sends synthetic touch events
 * to the list and idles the main looper after each one. The list's text order is asserted before
 * and after.
 */
package com.ixlevik.air.ui.consumer.homes.devicesandhomes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import backend.Backend;
import backend.Store;
import com.ixlevik.air.ui.consumer.main.MainActivity;
import com.ixlevik.air.ui.user.login.LoginActivity;
import com.uhooair.R;
import com.woxthebox.draglistview.DragListView;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import start.Screens;

/** Devices and homes from the drawer: rename a home, delete an empty one, drag a device into a home. */
@RunWith(RobolectricTestRunner.class)
public class DevicesAndHomesTest {

    /** The list row that shows the given home or device name. */
    private static View row(DevicesAndHomesActivity screen, String name) {
        // Only rows the RecyclerView has laid out are searched; each row has both name fields, and
        // isShown keeps the hidden one from matching.
        RecyclerView rows = ((DragListView) screen.findViewById(R.id.listView_drag)).getRecyclerView();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            TextView home = row.findViewById(R.id.et_home_name), device = row.findViewById(R.id.txt_device_name);
            if ((home.isShown() && name.equals(home.getText().toString())) || (device.isShown() && name.equals(device.getText().toString()))) return row;
        }
        throw new AssertionError(name + " not listed: " + Screens.texts(screen));
    }

    /**
     * Sends one event of the given action to view, at the centre of at, in view's own coordinates.
     * For example, with view at (0,100) and a 200x80 target at (20,300), x = 120 and y = 240. The
     * 300 ms idle lets the drag list's timed work run.
     */
    private static void touch(View view, int action, View at) {
        int[] origin = new int[2], target = new int[2];
        view.getLocationInWindow(origin);
        at.getLocationInWindow(target);
        float x = target[0] - origin[0] + at.getWidth() / 2f, y = target[1] - origin[1] + at.getHeight() / 2f;
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void renameDeleteAndMoveAreStored() throws Exception {
        Store store = Backend.start().store;
        store.clear();
        store.addUser("ann@example.com", "Secret123!", "Ann", "Lee");
        store.setPremium("ann@example.com", true);
        store.addDevice("ann@example.com", "52A0B1C2D3E4F5", "Bedroom");
        store.addDevice("ann@example.com", "52A0B1C2D3E4F6", "Kitchen");
        store.addHome("ann@example.com", "Upstairs", "52A0B1C2D3E4F5");
        store.addHome("ann@example.com", "Garage");

        Screens.online(ApplicationProvider.getApplicationContext());
        LoginActivity login = Screens.logIn("ann@example.com", "Secret123!");
        MainActivity main = Screens.follow(login, MainActivity.class);
        main.findViewById(R.id.btn_drawer_devices_and_homes).performClick();
        ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
        DevicesAndHomesActivity homes = Robolectric.buildActivity(DevicesAndHomesActivity.class, open.intent).setup().get();
        Screens.settle();
        // Homes come first, Garage and then Upstairs with Bedroom under it; then Unassigned with
        // Kitchen, then Shared and the two add actions.
        assertEquals(List.of("Devices and homes", "Garage", "Upstairs", "Bedroom", "Unassigned", "Kitchen", "Shared", "Add a device", "Add home"), Screens.texts(homes));

        View upstairs = row(homes, "Upstairs");
        EditText name = upstairs.findViewById(R.id.et_home_name);
        name.requestFocus();
        name.setText("Top Floor");
        upstairs.findViewById(R.id.btn_save).performClick();
        Screens.settle();
        // The rename reaches the store: the Bedroom device's home now reads "Top Floor".
        assertEquals("Top Floor", store.user("ann@example.com").homeOf.get("52A0B1C2D3E4F5"));

        // A long press on the home's drag area opens a confirm dialog, and its positive button
        // deletes the empty Garage.
        row(homes, "Garage").findViewById(R.id.layout_drag_home).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        Screens.settle();
        assertFalse(store.user("ann@example.com").homes.containsKey("Garage"));

        DragListView list = homes.findViewById(R.id.listView_drag);
        // Pressing Kitchen's drag handle, moving over Bedroom and releasing there drops Kitchen
        // into Bedroom's home.
        touch(list, MotionEvent.ACTION_DOWN, row(homes, "Kitchen").findViewById(R.id.img_drag));
        touch(list, MotionEvent.ACTION_MOVE, row(homes, "Bedroom"));
        touch(list, MotionEvent.ACTION_UP, row(homes, "Bedroom"));
        Screens.settle();
        assertEquals("Top Floor", store.user("ann@example.com").homeOf.get("52A0B1C2D3E4F6"));
        // Kitchen now follows Bedroom under Top Floor, Unassigned is empty and Garage is gone.
        assertEquals(List.of("Devices and homes", "Top Floor", "Bedroom", "Kitchen", "Unassigned", "Shared", "Add a device", "Add home"), Screens.texts(homes));
    }
}
