/*
 * Drives the push handler directly. A listener service is created with new and given the
 * application context through ContextWrapper.attachBaseContext, then handed RemoteMessage objects
 * built with the data keys the handler reads. Posted notifications are read back from
 * Robolectric's shadow NotificationManager. Their content intents are replayed to build
 * MainActivity, whose DevicesFragment reports the selected monitor. Schedule rows are written
 * straight into the notif_schedules table through ScheduleDbHelper before the next message, and
 * because notifications pile up within a test, later checks search the whole list by title or
 * text.
 */
package com.ixlevik.air.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import backend.Backend;
import backend.Store;
import com.google.firebase.messaging.RemoteMessage;
import com.ixlevik.air.ui.consumer.main.MainActivity;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import start.Screens;

/**
 * A push message about a monitor posts a notification that opens the main screen on that monitor; with a
 * notification schedule stored, a push inside an enabled window posts and one outside every window posts none.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    @Test
    public void aPushPostsANotificationThatOpensTheMainScreenOnItsMonitor() throws Exception {
        Store store = Backend.start().store;
        store.clear();
        store.addUser("ann@example.com", "Secret123!", "Ann", "Lee");
        store.addDevice("ann@example.com", "52A0B1C2D3E4F5", "Bedroom");
        Context context = loggedInWithBedroomAndKitchen(store);

        // The messaging library hands the message to onMessageReceived; its service class can't be set up by
        // reflection here (play-services-cloud-messaging, which its signatures name, is not on the class path).
        FirebaseMessagingListenerService service = new FirebaseMessagingListenerService();
        // attachBaseContext is protected, so it is called by reflection against the ContextWrapper
        // declaration. Without a base context, the service's context calls such as
        // getSystemService have nothing to delegate to.
        ReflectionHelpers.callInstanceMethod(ContextWrapper.class, service, "attachBaseContext", ClassParameter.from(Context.class, context));
        // The kitchen serial differs from the bedroom one only in its last character, so the
        // selected-device check below tells the two monitors apart.
        service.onMessageReceived(new RemoteMessage.Builder("1234@fcm.googleapis.com")
                .addData("typeId", "3").addData("level", "2").addData("deviceName", "Kitchen")
                .addData("serialNumber", "52A0B1C2D3E4F6").addData("message", "CO2 is high").build());

        List<Notification> posted = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // The notification is found by its title, the monitor name, rather than by its position.
        // orElseThrow turns a miss into an AssertionError that lists every posted notification.
        Notification alert = posted.stream().filter(n -> "Kitchen".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))).findFirst()
                .orElseThrow(() -> new AssertionError("no notification for Kitchen: " + posted));
        assertEquals("CO2 is high", String.valueOf(alert.extras.getCharSequence(Notification.EXTRA_TEXT)));

        // The shadow of the PendingIntent keeps the Intent it wraps, so the test can check the
        // target class and then launch that intent itself.
        Intent open = shadowOf(alert.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        // Building the activity from the notification's intent replays a tap on it; setup runs
        // create, start and resume.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        Screens.settle();
        // The device fragment is picked out of the activity's fragments by type. get throws
        // NoSuchElementException if there is none.
        app.ui.sensors.DevicesFragment devices = (app.ui.sensors.DevicesFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof app.ui.sensors.DevicesFragment).findFirst().get();
        assertEquals("52A0B1C2D3E4F6", devices.getCurrSelectedDevice().getSerialNumber());

        // A window from 60 minutes before now to 60 minutes after now contains the current time,
        // so the next push is expected to post.
        schedule(context, 60, 60);
        service.onMessageReceived(push("Dust is high"));
        assertTrue(texts(context).contains("Dust is high"));
        // A start of -120 puts the window's start 120 minutes ahead and its end 180 minutes ahead,
        // so now falls before the window and this push must post nothing. The check searches every
        // notification posted so far for its text.
        schedule(context, -120, 180);
        service.onMessageReceived(push("Humidity is low"));
        assertTrue(!texts(context).contains("Humidity is low"));
    }

    /** Opened from one monitor's push, a premium user's main screen gets another's while it runs (onNewIntent): it moves to that monitor. */
    @Test
    public void aSecondPushOpenedOnTheRunningMainScreenMovesToItsMonitor() throws Exception {
        // The store comes from Screens.premiumAnn, for a premium user, instead of being seeded
        // here.
        Context context = loggedInWithBedroomAndKitchen(Screens.premiumAnn());
        FirebaseMessagingListenerService service = new FirebaseMessagingListenerService();
        ReflectionHelpers.callInstanceMethod(ContextWrapper.class, service, "attachBaseContext", ClassParameter.from(Context.class, context));

        service.onMessageReceived(new RemoteMessage.Builder("1234@fcm.googleapis.com").addData("typeId", "3").addData("level", "2")
                .addData("deviceName", "Bedroom").addData("serialNumber", "52A0B1C2D3E4F5").addData("message", "CO2 is high").build());
        // The first push names the bedroom, so opening its notification starts the main screen on
        // that monitor.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, opens(context, "Bedroom")).setup();
        Screens.settle();
        app.ui.sensors.DevicesFragment devices = (app.ui.sensors.DevicesFragment) screen.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof app.ui.sensors.DevicesFragment).findFirst().get();
        assertEquals("52A0B1C2D3E4F5", devices.getCurrSelectedDevice().getSerialNumber());

        // This push names the kitchen. Its notification's intent is handed to the already running
        // screen, not used to build a new one.
        service.onMessageReceived(push("CO2 is high"));
        // newIntent drives onNewIntent on the same activity, so the fragment instance fetched
        // earlier is the one checked for the new selection.
        screen.newIntent(opens(context, "Kitchen"));
        Screens.settle();
        assertEquals("52A0B1C2D3E4F6", devices.getCurrSelectedDevice().getSerialNumber());
    }

    /** Ann, with her bedroom monitor in the store, gets a kitchen one, readings for both, and logs in to the main screen. */
    private static Context loggedInWithBedroomAndKitchen(Store store) throws Exception {
        // Readings are keyed by serial, and the bedroom device is not added here, so the store
        // passed in must already hold it.
        store.addReading("52A0B1C2D3E4F5", Map.of("temp", 23, "humidity", 45, "co2", 600, "dust", 8));
        store.addDevice("ann@example.com", "52A0B1C2D3E4F6", "Kitchen");
        store.addReading("52A0B1C2D3E4F6", Map.of("temp", 26, "humidity", 52, "co2", 1900, "dust", 30));
        Context context = ApplicationProvider.getApplicationContext();
        Screens.online(context);
        // The login is followed only to reach the main screen. The application context is returned
        // so the service and the notification lookups share it.
        Screens.follow(Screens.logIn("ann@example.com", "Secret123!"), MainActivity.class);
        return context;
    }

    /** What tapping the latest notification titled with the monitor's name opens. */
    private static Intent opens(Context context, String title) {
        List<Notification> posted = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Reducing to the second of each pair keeps the last matching notification in the list, so
        // with several for one monitor the latest in list order wins. orElseThrow fails when no
        // notification has that title.
        return posted.stream().filter(n -> title.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE))))
                .reduce((first, second) -> second).map(n -> shadowOf(n.contentIntent).getSavedIntent()).orElseThrow();
    }

    private static RemoteMessage push(String message) {
        // Every push from this helper names the kitchen monitor and differs only in its message,
        // which is how the schedule checks tell them apart.
        return new RemoteMessage.Builder("1234@fcm.googleapis.com").addData("typeId", "3").addData("level", "2")
                .addData("deviceName", "Kitchen").addData("serialNumber", "52A0B1C2D3E4F6").addData("message", message).build();
    }

    private static List<String> texts(Context context) {
        // String.valueOf turns a missing text into the string "null" instead of throwing.
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().stream()
                .map(n -> String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT))).collect(java.util.stream.Collectors.toList());
    }

    /** Stores the user's one enabled schedule, from minutes before now to minutes after now (negative: a window ahead of now). */
    private static void schedule(Context context, int startBefore, int endAfter) {
        // The pattern is formatted in the default time zone, the same one Calendar.getInstance
        // uses, so the stored times match the local clock.
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US);
        long now = java.util.Calendar.getInstance().getTimeInMillis();
        android.database.sqlite.SQLiteDatabase db = new app.db.ScheduleDbHelper(context).getWritableDatabase();
        // All rows are deleted first, so the row inserted below is the only schedule in the table.
        db.delete("notif_schedules", null, null);
        android.content.ContentValues row = new android.content.ContentValues();
        row.put("name", "Night");
        // The minutes are multiplied as a long. For example, 60 gives now minus 3,600,000 ms, and
        // -120 gives now plus 7,200,000 ms.
        row.put("start_time", format.format(new java.util.Date(now - startBefore * 60_000L)));
        row.put("end_time", format.format(new java.util.Date(now + endAfter * 60_000L)));
        row.put("enabled", 1);
        row.put("username", "ann@example.com");
        db.insert("notif_schedules", null, row);
        db.close();
    }
}
