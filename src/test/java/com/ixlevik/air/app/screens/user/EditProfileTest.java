/*
 * Drives the profile editor end to end against the in-process back end. It seeds one user, logs
 * in, and reaches the editor by clicking from the main screen to the account screen, calling
 * Screens.settle after each click before Screens.follow picks up the started screen. The private
 * form fields are reached by reflection, the date picker is answered with a canned activity
 * result, and the profile is saved. It then checks both the stored user record and the texts of a
 * freshly opened editor.
 */
package com.ixlevik.air.app.screens.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import backend.Backend;
import backend.Store;
import com.ixlevik.air.ui.consumer.main.MainActivity;
import com.ixlevik.air.ui.user.account.NewUserAccountActivity;
import com.uhooair.R;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import start.Screens;

/** Edit profile from the account screen: names, time zone, birthday and gender are saved on the back end and show when the profile opens again. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

    /**
     * Looks the field up on the owner's runtime class only, so a field declared in a superclass is
     * not found and getDeclaredField throws NoSuchFieldException. The cast to T is unchecked, so a
     * wrong type shows up as a ClassCastException at the caller.
     */
    private static <T> T field(Object owner, String name) throws ReflectiveOperationException {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(owner);
    }

    @Test
    public void theEditedProfileIsSavedAndShownAgain() throws Exception {
        Store store = Backend.start().store;
        store.clear();
        store.addUser("ann@example.com", "Secret123!", "Ann", "Lee");
        Screens.online(ApplicationProvider.getApplicationContext());
        MainActivity main = Screens.follow(Screens.logIn("ann@example.com", "Secret123!"), MainActivity.class);
        main.findViewById(R.id.btn_drawer_account).performClick();
        Screens.settle();
        NewUserAccountActivity account = Screens.follow(main, NewUserAccountActivity.class);
        account.findViewById(R.id.btn_edit_profile).performClick();
        Screens.settle();
        UserEditActivity edit = Screens.follow(account, UserEditActivity.class);

        ((EditText) field(edit, "firstNameEdit")).setText("Annie");
        ((EditText) field(edit, "lastNameEdit")).setText("Smith");
        Spinner zones = field(edit, "timezoneSpinner");
        // The last entry is chosen and its text captured, so the expected location is whatever the
        // adapter lists last rather than a fixed string. An empty spinner would give index -1
        // here.
        zones.setSelection(zones.getCount() - 1);
        String zone = zones.getSelectedItem().toString();
        ((EditText) field(edit, "birthdayEdit")).performClick();                         // the date picker
        // The click starts the picker as another activity. The test takes that intent and feeds
        // back RESULT_OK with the chosen Calendar under result_selected_date, without running the
        // picker.
        Intent picker = shadowOf(edit).getNextStartedActivity();
        Calendar birthday = Calendar.getInstance();
        // Calendar months are zero-based, so MAY is 4. The same date is expected back as
        // 1990-05-17 in the store and as 17 MAY 1990 on the reopened screen.
        birthday.set(1990, Calendar.MAY, 17);
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("result_selected_date", birthday));
        edit.findViewById(R.id.check_female).performClick();
        edit.findViewById(R.id.btn_toolbar_action).performClick();
        Screens.settle();

        // The save result is read from the message view of the most recent dialog.
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("Profile updated", ((TextView) done.findViewById(R.id.txt_msg)).getText().toString());
        Store.User ann = store.user("ann@example.com");
        // Comparing two lists checks all five stored fields in one assertion, and a failure prints
        // both lists in full.
        assertEquals(List.of("Annie", "Smith", zone, "1990-05-17", "female"),
                List.of(ann.givenName, ann.lastName, ann.location, ann.birthday, ann.gender));

        // The editor is opened a second time from the same account screen, so what it shows comes
        // from loading, not from the text typed above.
        account.findViewById(R.id.btn_edit_profile).performClick();
        Screens.settle();
        UserEditActivity again = Screens.follow(account, UserEditActivity.class);
        // The full list of texts is the assertion message, so a failure prints everything the
        // screen shows.
        assertTrue(Screens.texts(again).toString(), Screens.texts(again).containsAll(List.of("ann@example.com", "Annie", "Smith", "17 MAY 1990")));
    }
}
