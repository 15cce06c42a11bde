/*
 * Turns incoming Firebase push messages into local notifications, filtered by notification
 * schedules stored in a local database. onMessageReceived stores the NotificationManager in a
 * field, creates the channel on API 26 and above, and passes the message data to
 * handlePushPayload. That method applies the schedules, parses the data with Gson into a
 * PushNotification and sends it either to a standalone notification or to the grouped device
 * notification. When notifications are blocked at system level, or a new token arrives, the
 * service registers the token with the server. The token is kept in pushToken so that
 * onPushRegistered can save it once the response comes back.
 */
package com.ixlevik.air.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.ixlevik.air.api.Api;
import com.ixlevik.air.api.ApiHelper;
import com.ixlevik.air.api.ApiObject;
import com.ixlevik.air.api.ApiRequest;
import com.ixlevik.air.api.ApiResponse;
import com.ixlevik.air.api.model.Notification;
import com.ixlevik.air.api.model.NotificationSchedule;
import com.ixlevik.air.api.model.PushNotification;
import com.ixlevik.air.app.core.UhooApp;
import com.ixlevik.air.ui.consumer.main.MainActivity;
import com.uhooair.R;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import app.cache.AppPrefs;
import app.db.ScheduleDbHelper;
import app.devicesetup2.Logger;
import app.ui.state.DateUtils;

public class FirebaseMessagingListenerService extends FirebaseMessagingService {

  /**
   * Last token passed to registerPushDevice; onPushRegistered reads it when the response arrives
   * and saves it to preferences.
   */
  private String pushToken;
  /**
   * Pending registration request; starting a new registration cancels it unless it is already
   * canceled.
   */
  private ApiRequest apiRequest;
  private ApiHelper apiHelper;
  /**
   * Assigned in onMessageReceived before handlePushPayload runs; both show methods depend on it
   * being set.
   */
  private NotificationManager notificationManager;

  private NotificationCompat.Builder buildNotification(
      final String title,
      final String message,
      final String subMessage,
      final int icon,
      final Intent notificationIntent
  ) {

    // The PendingIntent request code comes from the current time cast to int, so successive
    // notifications usually get distinct PendingIntents instead of replacing each other's extras;
    // FLAG_ONE_SHOT lets each one fire once.
    return
        new NotificationCompat.Builder(this, "uhoo_channel")
            .setContentTitle(title)
            .setContentText(message)
            .setSubText(subMessage)
            .setSmallIcon(icon)
            .setContentIntent(
                PendingIntent.getActivity(this, (int) System.currentTimeMillis(), notificationIntent, PendingIntent.FLAG_ONE_SHOT))
            .setAutoCancel(true)
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
  }

  private void showDeviceNotification(
      final String deviceName,
      final String message,
      final int icon,
      final Intent notificationIntent
  ) {

    NotificationCompat.Builder builder = buildNotification(deviceName, message, deviceName + " · " + message, icon, notificationIntent);

    // On API 23 and below, device messages share id 0 and are merged into one inbox-style
    // notification built from messages stored in preferences. Newer versions post a summary under
    // id 0 plus a separate child under a fresh id.
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {

      final String deviceMessage = deviceName + " · " + message;

      final String[] deviceMessages = AppPrefs.getPushDeviceMessages(getApplicationContext());

      // An empty stored list means this is the first message, so the plain notification is shown
      // without inbox styling.
      if (deviceMessages.length > 0) {
        final NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        // The count includes the current message: with 3 stored messages the summary reports 4.
        inboxStyle.setSummaryText(getString(R.string.push_count_device_updates, deviceMessages.length + 1));

        inboxStyle.addLine(deviceMessage);

        for (int i = 0; i < deviceMessages.length; i++) {
          inboxStyle.addLine(deviceMessages[i]);
        }
        builder.setGroup("device");
        builder.setStyle(inboxStyle);
        builder.setGroupSummary(true);
      }

      // The message is stored only after the inbox is built, so the current message is not listed
      // twice.
      AppPrefs.addPushDeviceMessage(getApplicationContext(), deviceMessage);

      // Reusing id 0 makes each new device message replace the previous merged notification.
      notificationManager.notify(0, builder.build());
    } else {
      final NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
      bigTextStyle.setBigContentTitle(getString(R.string.push_device_updates));
      // The expanded text of the summary holds only the device name.
      bigTextStyle.bigText(deviceName);
      NotificationCompat.Builder builderGroup =
          new NotificationCompat.Builder(this, "uhoo_channel")
              .setSmallIcon(icon)
              .setGroup("device")
              .setGroupSummary(true)
              .setStyle(bigTextStyle)
              .setContentIntent(
                  PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_ONE_SHOT))
              .setAutoCancel(true)
              .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

      // The summary keeps id 0 and request code 0, so each device message replaces the previous
      // summary.
      notificationManager.notify(0, builderGroup.build());

      builder.setGroup("device");
      builder.setStyle(bigTextStyle);

      // Each child gets a new counter id, so earlier children stay visible under the same "device"
      // group.
      final int notificationId = nextNotificationId();

      notificationManager.notify(notificationId, builder.build());
    }
  }

  private void showNotificationWithId(
      final int id,
      final String title,
      final String message,
      final String subMessage,
      final int icon,
      final Intent notificationIntent
  ) {

    notificationManager.notify(id,
        buildNotification(title, message, subMessage, icon, notificationIntent).build());
  }

  /**
   * The counter lives in default shared preferences, starts at 2 when absent, and returns the
   * current value after storing value + 1: the first call returns 2 and stores 3. Starting at 2
   * keeps counter ids away from id 0, which the device summaries use. commit writes synchronously,
   * so the next call reads the increment.
   */
  private int nextNotificationId() {
    final int id = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("notif_id", 2);
    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putInt("notif_id", id + 1).commit();
    return id;
  }

  /**
   * A null token is ignored. The ApiHelper is fetched from the application on first use. A
   * successful or failed response goes to onPushRegistered; an unauthorized response broadcasts
   * the registration action with a logout flag.
   */
  private void registerPushDevice(final boolean enabled, final String token) {
    if (token == null) return;
    pushToken = token;

    if (apiHelper == null) {
      apiHelper = ((UhooApp) getApplication()).getApiHelper();
    }

    if (apiRequest != null && !apiRequest.isCanceled()) {
      apiRequest.cancel();
    }
    apiRequest = Api.requestPushSetDevice(getApplicationContext(), enabled, token, this, new ApiRequest.ResponseListener() {
      @Override
      public void onApiResponse(int responseId, boolean isResponseOK, int code, String response) {
        final ApiResponse apiResponse = Api.getProcessedResponse(isResponseOK, code, response, ApiObject.class);

        onPushRegistered(enabled, apiResponse);
      }

      @Override
      public void onApiUnauthorizedResponse(int responseId) {
        sendBroadcast(new Intent("action_on_gcm_registration").putExtra("extra_logout", true));
      }
    });
    apiHelper.queueAuthorizedRequest(apiRequest);
  }

  private void handlePushPayload(final Map data) {

    Logger.verbose(this, "payload: " + data.toString());

    boolean toAccept = true;

    // With no schedules stored, toAccept stays true and every push is shown.
    final ScheduleDbHelper scheduleDbHelper = new ScheduleDbHelper(getApplicationContext());
    List<NotificationSchedule> schedules = scheduleDbHelper.loadSchedules(getApplicationContext());
    if (!schedules.isEmpty()) {

      // Before any time match, pushes are accepted only if every schedule is disabled.
      boolean allTurnedOff = true;
      for (NotificationSchedule ns : schedules) {
        allTurnedOff = allTurnedOff && !ns.isEnabled();
      }
      toAccept = allTurnedOff;
      // Times are compared as HHmm integers, e.g. 09:30 becomes 930.
      final int currentTime = Integer.valueOf(DateUtils.formatWithPattern(Calendar.getInstance(), "HHmm"));
      for (NotificationSchedule ns : schedules) {
        int startTime = Integer.valueOf(DateUtils.formatWithPattern(ns.getStartTime(), "HHmm"));
        int endTime = Integer.valueOf(DateUtils.formatWithPattern(ns.getEndTime(), "HHmm"));

        // The second clause handles windows that cross midnight: for 2200–0600, 0130 matches
        // because 130 <= 600.
        if ((currentTime >= startTime && currentTime <= endTime) ||
            (endTime < startTime && (currentTime >= startTime || currentTime <= endTime))) {
          toAccept = ns.isEnabled();
          // at the schedule's end time its setting is inverted and the next schedule is checked
          if (currentTime == endTime) {
            if (!toAccept) {
              toAccept = true;
            } else {
              toAccept = false;
            }
          }
          // Inside a window and not at its end time, the schedule's enabled flag decides and the
          // search stops. At the end time the inverted flag stands and later schedules may
          // override it: an enabled 2200–0600 schedule rejects at 0600 unless a later schedule
          // matches.
          if (currentTime != endTime) {
            toAccept = ns.isEnabled();
            break;
          }
        }
      }
    }
    Logger.debug(this, "push activate: " + (toAccept));

    if (toAccept == false) return;

    // The data map is serialized to JSON and read back with Gson, so the map's keys decide which
    // PushNotification fields get filled.
    final JSONObject payload = new JSONObject(data);

    final PushNotification o = new Gson().fromJson(payload.toString(), PushNotification.class);

    // A new-share push gets its own notification under a counter id, with a fixed title from
    // resources.
    if (o.getTypeId() == PushNotification.TYPE_SHARED_NEW) {
      final int id = nextNotificationId();
      final String title = getString(R.string.push_new_shared);
      final String message = o.getMessage();

      final Intent contentIntent = new Intent(this, MainActivity.class);
      contentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      // These extras tell MainActivity which device changed and that its main screen should
      // refresh.
      contentIntent.putExtra("extra_updated_device_serial", o.getSerialNumber());
      contentIntent.putExtra("extra_update_main", true);

      showNotificationWithId(id, title, message, message, R.drawable.ic_uhoo_notif, contentIntent);

    } else if (o.getTypeId() <= Notification.SENSOR_TYPES.length || o.getTypeId() == PushNotification.TYPE_DEVICE_OFFLINE) {
      final String message = o.getMessage();

      final Intent contentIntent = new Intent(this, MainActivity.class);
      contentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      contentIntent.putExtra("extra_updated_device_serial", o.getSerialNumber());
      contentIntent.putExtra("extra_update_main", true);

      showDeviceNotification(o.getDeviceName(), message, R.drawable.ic_uhoo_notif, contentIntent);
    }
  }

  public void onPushRegistered(final boolean enabled, final ApiResponse apiResponse) {

    Logger.info(this, "push register gcm to server: " + apiResponse.type + " " + apiResponse.message);

    // The token is recorded as sent when the response type is SUCCESS or API_ERROR; any other type
    // saves it as not sent.
    AppPrefs.saveGcmToken(getApplicationContext(), enabled, pushToken, apiResponse.type == ApiResponse.Type.SUCCESS || apiResponse.type == ApiResponse.Type.API_ERROR);

    // Listeners get the registration broadcast without the logout extra.
    sendBroadcast(new Intent("action_on_gcm_registration"));
  }

  @Override
  public void onDeletedMessages() {
    super.onDeletedMessages();

    Logger.debug(this, "PUSH DELETE");

  }


  @Override
  public void onMessageReceived(RemoteMessage message) {

    Logger.debug(this, "PUSH " + NotificationManagerCompat.from(getApplicationContext()).areNotificationsEnabled() + " " + message);

    // Must be assigned here, before handlePushPayload calls the show methods that use it.
    notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

    if (NotificationManagerCompat.from(getApplicationContext()).areNotificationsEnabled()) {

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        NotificationChannel channel = new NotificationChannel("uhoo_channel", "uHoo", NotificationManager.IMPORTANCE_HIGH);
        // Creating a channel that already exists with the same id does not create a duplicate, so
        // this can run on every message.
        notificationManager.createNotificationChannel(channel);

      }

      // Any exception while parsing or showing the payload is logged and the message is dropped.
      try {
        String from = message.getFrom();
        Map data = message.getData();

        Logger.info(this, "From: " + from);

        Logger.info(this, "Data: " + data);

        handlePushPayload(data);

      } catch (Exception e) {
        Logger.printTrace(e);
      }
    } else {
      Logger.debug(this, "push token present: " + (AppPrefs.getGcmToken(getApplicationContext()) != null));

      // With notifications blocked at system level, the server is told to disable pushes only if
      // the token was previously saved as enabled and sent.
      if (AppPrefs.isGcmEnabled(getApplicationContext()) && AppPrefs.isGcmTokenSent(getApplicationContext())) {
        registerPushDevice(false, AppPrefs.getGcmToken(getApplicationContext()));
      }
    }
  }

  @Override
  public void onNewToken(String s) {
    Logger.debug(this, "PUSH NEW TOKEN");

    // A user whose status is 2 does not register the new token.
    if (((UhooApp) getApplication()).getCache().getUser().getStatus() != 2) {
      pushToken = s;
      registerPushDevice(NotificationManagerCompat.from(getApplicationContext()).areNotificationsEnabled(), pushToken);
    }
  }
}
