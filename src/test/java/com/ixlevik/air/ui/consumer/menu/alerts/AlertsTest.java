/*
 * Drives the drawer's alerts screen under Robolectric against the in-process back end. The Store
 * is cleared and seeded with one premium user and one device, the user logs in through Screens,
 * and the `open` helper reaches MenuAlertsActivity from the drawer. Each click that should reach
 * the back end is followed by Screens.settle before the Store is read. The daily and weekly
 * schedule maps read back from the Store supply the times the reopened screen must show, so the
 * test never relies on the time the pickers happened to start at.
 */
package com.ixlevik.air.ui.consumer.menu.alerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.test.core.app.ApplicationProvider;

import backend.Backend;
import backend.Store;
import calendar.DayTimeBottomSheetDialog;
import calendar.TimeBottomSheetDialog;
import com.aigestudio.wheelpicker.WheelPicker;
import com.ixlevik.air.ui.consumer.main.MainActivity;
import com.uhooair.R;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Screens;

/**
 * The drawer's Alerts for a premium user: each monitor with the sensors whose alerts are on; the daily summary switched
 * on with a time from the time picker, the weekly summary with a day dragged on the day and time picker, and smart
 * alerts chosen are saved on the back end and shown on reopening.
 */
@RunWith(RobolectricTestRunner.class)
public class AlertsTest {

    @Test
    public void summariesAndSmartAlertsAreSavedAndShownAgain() throws Exception {
        Store store = Backend.start().store;
        // The store is cleared before seeding so the screen sees only the user, device and
        // schedule this test sets up.
        store.clear();
        store.addUser("ann@example.com", "Secret123!", "Ann", "Lee");
        store.setPremium("ann@example.com", true);
        Store.Device bedroom = store.addDevice("ann@example.com", "52A0B1C2D3E4F5", "Bedroom");
        // Every sensor flag of the device is rewritten: only "temp" and "humidity" stay on and all
        // others turn off, which is why the monitor's row must read exactly "Temperature,
        // Humidity".
        bedroom.notifications.replaceAll((sensor, on) -> sensor.equals("temp") || sensor.equals("humidity"));
        store.user("ann@example.com").homeOf.put("52A0B1C2D3E4F5", "Home");
        Screens.online(ApplicationProvider.getApplicationContext());
        MainActivity main = Screens.follow(Screens.logIn("ann@example.com", "Secret123!"), MainActivity.class);

        MenuAlertsActivity alerts = open(main);
        assertTrue(Screens.texts(alerts).toString(), Screens.texts(alerts).containsAll(List.of("Bedroom", "Temperature, Humidity")));

        // The daily switch is turned on first, then the time picker is opened; its action button
        // confirms whatever time it shows, so the saved time is not fixed and is read back from
        // the store instead.
        alerts.findViewById(R.id.switchDaily).performClick();
        alerts.findViewById(R.id.tvDailySendTime).performClick();
        Screens.settle();
        DialogFragment picker = (DialogFragment) alerts.getSupportFragmentManager().findFragmentByTag(TimeBottomSheetDialog.Companion.getTAG());
        picker.getDialog().findViewById(R.id.action_button).performClick();
        Screens.settle();
        // Selecting the premium radio button turns smart alerts on, checked below through the
        // user's smartAlert flag.
        alerts.findViewById(R.id.rbPremium).performClick();
        Screens.settle();
        // The daily summary is stored under the key "daily|0".
        Map<String, String> daily = store.user("ann@example.com").alertSchedule.get("daily|0");
        assertEquals("1", daily.get("active"));
        assertTrue(store.user("ann@example.com").smartAlert);

        alerts.findViewById(R.id.switchWeekly).performClick();
        alerts.findViewById(R.id.tvWeeklySendTime).performClick();
        Screens.settle();
        DialogFragment days = (DialogFragment) alerts.getSupportFragmentManager().findFragmentByTag(DayTimeBottomSheetDialog.Companion.getLogTag());
        WheelPicker dayWheel = days.getDialog().findViewById(R.id.wheel_day_picker);
        int day = dayWheel.getCurrentItemPosition() == 4 ? 5 : 4; // Wednesday, or Thursday on a Wednesday (1 is Sunday)
        // Rows of the day wheel are 36 sp tall, so the drag distance is the number of rows to move
        // times 36 sp in pixels; for example, from position 2 to day 4 it is 2 × 36 sp, and from
        // position 6 the result is negative and the drag goes down.
        float up = (day - dayWheel.getCurrentItemPosition()) * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 36, alerts.getResources().getDisplayMetrics());
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) { // a finger drag up by whole rows of 36 sp
            // The finger goes down at y = 10 and moves and lifts at 10 − up, so the wheel scrolls
            // by exactly the whole rows computed above.
            dayWheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10f, action == MotionEvent.ACTION_DOWN ? 10f : 10f - up, 0));
        }
        days.getDialog().findViewById(R.id.action_button).performClick();
        Screens.settle();
        // The weekly key counts days from 0, one below the wheel's 1-based value; for example,
        // Wednesday is day 4 and is stored as "weekly|3".
        Map<String, String> weekly = store.user("ann@example.com").alertSchedule.get("weekly|" + (day - 1));
        assertEquals("1", weekly.get("active"));

        // The first screen is closed and a fresh one is opened from the drawer, so the checks
        // below read state loaded from the back end.
        alerts.finish();
        MenuAlertsActivity again = open(main);
        assertTrue(((CompoundButton) again.findViewById(R.id.switchDaily)).isChecked());
        assertTrue(((CompoundButton) again.findViewById(R.id.rbPremium)).isChecked());
        // The stored time is 24-hour "HH:mm" and the label shows 12-hour time with an AM/PM marker
        // and a trailing space; for example, "14:05" becomes "02:05 PM ".
        String shown = new SimpleDateFormat("hh:mm aa ").format(new SimpleDateFormat("HH:mm").parse(daily.get("time")));
        String label = ((TextView) again.findViewById(R.id.tvDailySendTime)).getText().toString();
        assertTrue(label, label.startsWith(shown));
        assertTrue(((CompoundButton) again.findViewById(R.id.switchWeekly)).isChecked());
        String weekLabel = ((TextView) again.findViewById(R.id.tvWeeklySendTime)).getText().toString();
        String weekShown = new SimpleDateFormat("hh:mm aa ").format(new SimpleDateFormat("HH:mm").parse(weekly.get("time")));
        // DateFormatSymbols.getWeekdays is indexed from 1 = Sunday, the same as the wheel's day
        // value, so day 4 gives "Wednesday, 02:05 PM " as the label's expected start.
        assertTrue(weekLabel, weekLabel.startsWith(new DateFormatSymbols().getWeekdays()[day] + ", " + weekShown));
    }

    /**
     * Clicks the drawer's alerts entry, lets pending work run, and returns the MenuAlertsActivity
     * started from the main screen; the test uses it both for the first visit and for reopening.
     */
    private static MenuAlertsActivity open(MainActivity main) {
        main.findViewById(R.id.btn_drawer_alerts).performClick();
        Screens.settle();
        return Screens.follow(main, MenuAlertsActivity.class);
    }
}
