/*
 * Drives the data-download flow against an in-process back end. A user with two monitors, each
 * with one reading an hour old, logs in, picks the second monitor through the modal wheel picker
 * and sends; the test then checks the confirmation dialog and the one stored mail. It next turns
 * the start date back with the month wheel and expects the span-limit toast and a disabled send
 * button. The private drag helper feeds raw touch events to a wheel so that pickers move as they
 * would under a finger.
 */
package com.ixlevik.air.ui.menu.datadownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.test.core.app.ApplicationProvider;

import backend.Backend;
import backend.Store;
import calendar.DateBottomSheetDialog;
import com.aigestudio.wheelpicker.WheelPicker;
import com.ixlevik.air.app.screens.base.modal.ModalPickerActivity;
import com.ixlevik.air.ui.consumer.main.MainActivity;
import com.uhooair.R;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import start.Screens;

/**
 * Data download from the drawer: the monitor picked in the devices picker, its last month of hourly data is mailed
 * and the server's confirmation shows; a start date moved months back puts the span over the limit and clears the end date.
 */
@RunWith(RobolectricTestRunner.class)
public class DataDownloadTest {

    @Test
    public void sendingMailsTheDataAndALongSpanIsRefused() throws Exception {
        // The store is cleared first so that only the user, devices and readings added below are
        // present.
        Store store = Backend.start().store;
        store.clear();
        store.addUser("ann@example.com", "Secret123!", "Ann", "Lee");
        store.addDevice("ann@example.com", "52A0B1C2D3E4F5", "Bedroom");
        store.addDevice("ann@example.com", "52A0B1C2D3E4F6", "Kitchen");
        // Readings are stamped in Unix seconds, 3600 s before now, so they fall inside the period
        // whose data is sent.
        store.addReading("52A0B1C2D3E4F5", System.currentTimeMillis() / 1000 - 3600, Map.of("temp", 22, "co2", 500));
        store.addReading("52A0B1C2D3E4F6", System.currentTimeMillis() / 1000 - 3600, Map.of("temp", 24, "co2", 700));
        Screens.online(ApplicationProvider.getApplicationContext());
        MainActivity main = Screens.follow(Screens.logIn("ann@example.com", "Secret123!"), MainActivity.class);

        main.findViewById(R.id.btn_drawer_data_download).performClick();
        Screens.settle();
        DataDownloadActivity download = Screens.follow(main, DataDownloadActivity.class);
        assertTrue(Screens.texts(download).toString(), Screens.texts(download).contains("Bedroom"));
        download.findViewById(R.id.view_device).performClick();
        // The device picker is started for a result; its intent is kept because receiveResult
        // below must be given the same request intent.
        Intent open = shadowOf(download).getNextStartedActivityForResult().intent;
        ModalPickerActivity devices = Robolectric.buildActivity(ModalPickerActivity.class, open).setup().get();
        assertTrue(Screens.texts(devices).toString(), Screens.texts(devices).contains("Devices"));
        WheelPicker wheel = devices.findViewById(R.id.wheel_picker);
        assertEquals(List.of("Bedroom", "Kitchen"), wheel.getData());
        drag(wheel, -5000f); // turned up to the last device
        shadowOf(devices).clickMenuItem(R.id.action_check);
        // The picker's result code and intent are delivered to the download screen as if the
        // picker had closed, which makes Kitchen the chosen monitor.
        shadowOf(download).receiveResult(open, shadowOf(devices).getResultCode(), shadowOf(devices).getResultIntent());
        Screens.settle();
        download.findViewById(R.id.btn_send).performClick();
        Screens.settle();

        // The message is read from the latest dialog; only its start and end are checked, because
        // the date range between them depends on today.
        String confirmation = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_msg)).getText().toString();
        assertTrue(confirmation, confirmation.startsWith("The hourly data of Kitchen from ") && confirmation.endsWith("has been sent to ann@example.com."));
        assertEquals(1, store.mailTo("ann@example.com").size());

        download.findViewById(R.id.view_date_start).performClick();
        Screens.settle();
        // The date picker is a bottom-sheet fragment, looked up by the tag its companion exposes.
        DialogFragment picker = (DialogFragment) download.getSupportFragmentManager().findFragmentByTag(DateBottomSheetDialog.Companion.getTAG());
        drag(picker.getDialog().findViewById(R.id.wheel_month_picker), 5000f); // the month wheel turned back to January
        picker.getDialog().findViewById(R.id.action_button).performClick();
        Screens.settle();
        // The earlier start date makes the span too long: the toast must carry the span-limit
        // string, and sending must be disabled.
        assertEquals(download.getString(R.string.menu_data_download_max_span), ShadowToast.getTextOfLatestToast());
        assertFalse(download.findViewById(R.id.btn_send).isEnabled());
    }

    /** A finger drag on a wheel, downwards by dy pixels. */
    private static void drag(View wheel, float dy) {
        // All three events share one down time t; the move and the up come 50 and 100 ms later at
        // y = 10 + dy, so a negative dy drags upward.
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 10f, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10f, 10f + dy, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10f, 10f + dy, 0));
        Screens.settle();
    }
}
