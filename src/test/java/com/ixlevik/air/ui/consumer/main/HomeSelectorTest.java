/*
 * Drives the app end to end against the backend store to check two things for a user marked
 * premium: the homes are requested only after the app comes back from the background with an aged
 * fetch time, and the insights tab's toolbar selector lists and switches homes. The test seeds the
 * store, logs in through Screens, builds MainActivity from the intent the login screen started,
 * then takes it through pause, stop, restart and resume. The pick helper opens the selection
 * dialog, reads its options and clicks one. The test uses it before and after renaming a home on
 * the devices-and-homes screen, whose result it hands back to the main screen itself.
 */
package com.ixlevik.air.ui.consumer.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import backend.Backend;
import backend.Store;
import com.ixlevik.air.app.core.UhooApp;
import com.ixlevik.air.ui.consumer.homes.devicesandhomes.DevicesAndHomesActivity;
import com.ixlevik.air.ui.user.login.LoginActivity;
import com.uhooair.R;
import com.woxthebox.draglistview.DragListView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import start.Screens;

/** A subscriber's homes load when the app comes back to the foreground; the insights tab's home selector switches homes. */
@RunWith(RobolectricTestRunner.class)
public class HomeSelectorTest {

    /**
     * The application context cast to UhooApp; the test reads and rewrites its cache to age the
     * signed-in user's fetch time.
     */
    private final UhooApp app = ApplicationProvider.getApplicationContext();

    @Test
    public void homesLoadOnReturnAndTheSelectorSwitchesHomes() throws Exception {
        Store store = Backend.start().store;
        // Clearing before seeding means the assertions below see only the two devices and two
        // homes added here.
        store.clear();
        store.addUser("ann@example.com", "Secret123!", "Ann", "Lee");
        store.setPremium("ann@example.com", true);
        store.addDevice("ann@example.com", "52A0B1C2D3E4F5", "Bedroom");
        store.addReading("52A0B1C2D3E4F5", Map.of("temp", 23, "humidity", 45, "co2", 600, "dust", 8));
        store.addDevice("ann@example.com", "52A0B1C2D3E4F6", "Kitchen");
        store.addReading("52A0B1C2D3E4F6", Map.of("temp", 26, "humidity", 52, "co2", 1900, "dust", 30));
        // Each home holds one device: Upstairs holds Bedroom's serial and Downstairs holds
        // Kitchen's. The device-name checks after each switch rely on this pairing.
        store.addHome("ann@example.com", "Upstairs", "52A0B1C2D3E4F5");
        store.addHome("ann@example.com", "Downstairs", "52A0B1C2D3E4F6");

        Screens.online(app);
        LoginActivity login = Screens.logIn("ann@example.com", "Secret123!");
        // MainActivity is built from the intent the login screen started, and setup() runs it
        // through create, start and resume.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        // Calls Activity's non-public performStop on the login screen, reflectively, so that it
        // goes through its stop callbacks.
        ReflectionHelpers.callInstanceMethod(android.app.Activity.class, login, "performStop",
                ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "finished"));
        Screens.settle();
        MainActivity main = screen.get();
        // Right after sign-in no gethomeslist request may appear in the log. The whole log is the
        // failure message, so a failure shows which requests were made.
        assertTrue(store.requestLog().toString(), store.requestLog().stream().noneMatch(r -> r.contains("gethomeslist")));

        // The user leaves the app and comes back three minutes later: the token is renewed and the homes load.
        screen.pause().stop();
        com.ixlevik.air.data.remote.models.UserKotlin user = app.cache.getUser();
        // Moves the cached last-fetch time back by 180,000 ms, which is three minutes, and saves
        // it while the screen is stopped, so that on return the last fetch looks three minutes
        // old.
        user.setLastFetchTimeStamp(user.getLastFetchTimeStamp() - 180_000L);
        app.cache.saveUser(user);
        // restart() and resume() replay onRestart, onStart and onResume, which is the return path
        // after which a gethomeslist request must appear in the log.
        screen.restart().resume();
        Screens.settle();
        assertTrue(store.requestLog().toString(), store.requestLog().stream().anyMatch(r -> r.contains("gethomeslist")));

        // Switches to the insights tab, where the toolbar shows the current home's title and its
        // dropdown icon; the one-second idle lets delayed main-looper work run first.
        main.findViewById(R.id.navigation_insights).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String first = main.getMainToolbar().getHomeTitle();
        assertTrue(main.getMainToolbar().getIvHomeDropdown().isShown());

        // Whichever home is shown first, the other one is picked: if the title is Upstairs,
        // Downstairs is picked. The offered names are compared as a set, so the dialog's order
        // does not matter.
        assertEquals(Set.of("Downstairs", "Upstairs"), new HashSet<>(pick(main, first.equals("Upstairs") ? "Downstairs" : "Upstairs")));
        String other = first.equals("Upstairs") ? "Downstairs" : "Upstairs";
        assertEquals(other, main.getMainToolbar().getHomeTitle());
        // Following the seeded pairing, Downstairs must show Kitchen and not Bedroom, and Upstairs
        // the reverse.
        assertTrue(Screens.texts(main).contains(other.equals("Upstairs") ? "Bedroom" : "Kitchen"));
        assertFalse(Screens.texts(main).contains(other.equals("Upstairs") ? "Kitchen" : "Bedroom"));

        // Devices and homes renames Upstairs; back on the main screen the selector lists the new name.
        main.findViewById(R.id.btn_drawer_devices_and_homes).performClick();
        // The drawer button starts DevicesAndHomesActivity for a result. The captured intent both
        // builds that screen and is passed back with RESULT_OK further down.
        ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
        DevicesAndHomesActivity homes = Robolectric.buildActivity(DevicesAndHomesActivity.class, open.intent).setup().get();
        Screens.settle();
        RecyclerView rows = ((DragListView) homes.findViewById(R.id.listView_drag)).getRecyclerView();
        // Edits only the row whose visible name field reads Upstairs, then saves it; rows whose
        // name field is hidden are skipped.
        for (int i = 0; i < rows.getChildCount(); i++) {
            EditText name = rows.getChildAt(i).findViewById(R.id.et_home_name);
            if (!name.isShown() || !"Upstairs".equals(name.getText().toString())) continue;
            name.requestFocus();
            name.setText("Top Floor");
            rows.getChildAt(i).findViewById(R.id.btn_save).performClick();
        }
        Screens.settle();
        // Robolectric does not deliver activity results by itself, so RESULT_OK is handed to the
        // main screen as if the devices-and-homes screen had finished.
        shadowOf(main).receiveResult(open.intent, Activity.RESULT_OK, null);
        Screens.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The selector must now offer Top Floor in place of Upstairs. Picking it shows Bedroom,
        // because the rename keeps the home's device.
        assertEquals(Set.of("Downstairs", "Top Floor"), new HashSet<>(pick(main, "Top Floor")));
        assertEquals("Top Floor", main.getMainToolbar().getHomeTitle());
        assertTrue(Screens.texts(main).contains("Bedroom"));
    }

    /** Opens the home selector from the toolbar, picks the home and returns the names it offered. */
    private static List<String> pick(MainActivity main, String home) {
        // Clicking the toolbar shows a DialogFragment tagged SelectionDialog; idle() runs the
        // fragment transaction so that findFragmentByTag can find it.
        main.getMainToolbar().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = ((AlertDialog) ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("SelectionDialog")).getDialog()).getListView();
        List<String> options = new ArrayList<>();
        // The options are read in list order, so the index of the home in this list is the
        // position that gets clicked.
        for (int i = 0; i < list.getCount(); i++) options.add(String.valueOf(list.getItemAtPosition(i)));
        list.performItemClick(null, options.indexOf(home), 0);
        // Gives the switch a second of looper time before the caller checks the title and the
        // texts on screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return options;
    }
}
