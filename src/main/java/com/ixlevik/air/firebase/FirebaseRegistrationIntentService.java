/*
 * Fetches the current Firebase registration token and registers it with the server, marked enabled
 * according to whether notifications are allowed at system level. onHandleIntent sets apiHelper
 * first, since registerDeviceToken needs it, then requests the token asynchronously. On success
 * registerDeviceToken stores the token in pushToken, cancels any pending request and queues an
 * authorized one. onRegistrationResponse saves the result in preferences and broadcasts it.
 */
package com.ixlevik.air.firebase;

import android.app.IntentService;
import android.content.Intent;

import androidx.core.app.NotificationManagerCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.ixlevik.air.api.Api;
import com.ixlevik.air.api.ApiHelper;
import com.ixlevik.air.api.ApiObject;
import com.ixlevik.air.api.ApiRequest;
import com.ixlevik.air.api.ApiResponse;
import com.ixlevik.air.app.core.UhooApp;

import app.cache.AppPrefs;
import app.devicesetup2.Logger;

public class FirebaseRegistrationIntentService extends IntentService {

  private String pushToken;
  private ApiRequest apiRequest;
  private ApiHelper apiHelper;

  public FirebaseRegistrationIntentService() {
    super("RegIntentService");
  }

  private void registerDeviceToken(final boolean enabled, final String token) {
    // The token is stored before the null check, so a null token also clears pushToken.
    this.pushToken = token;

    if (pushToken == null) return;

    if (apiRequest != null && !apiRequest.isCanceled()) {
      apiRequest.cancel();
    }
    apiRequest = Api.requestPushSetDevice(getApplicationContext(), enabled, pushToken, this, new ApiRequest.ResponseListener() {
      @Override
      public void onApiResponse(int responseId, boolean isResponseOK, int code, String response) {
        final ApiResponse apiResponse = Api.getProcessedResponse(isResponseOK, code, response, ApiObject.class);

        onRegistrationResponse(enabled, apiResponse);
      }

      @Override
      public void onApiUnauthorizedResponse(int responseId) {
        // An unauthorized response broadcasts the registration action with a logout flag instead
        // of saving the token.
        sendBroadcast(new Intent("action_on_gcm_registration").putExtra("extra_logout", true));
      }
    });
    apiHelper.queueAuthorizedRequest(apiRequest);
  }

  public void onRegistrationResponse(final boolean enabled, final ApiResponse apiResponse) {

    Logger.info(this, "register gcm to server: " + apiResponse.type);

    // SUCCESS or API_ERROR marks the token as sent; any other response type saves it as not sent.
    AppPrefs.saveGcmToken(getApplicationContext(), enabled, pushToken, apiResponse.type == ApiResponse.Type.SUCCESS || apiResponse.type == ApiResponse.Type.API_ERROR);

    sendBroadcast(new Intent("action_on_gcm_registration"));
  }

  @Override
  protected void onHandleIntent(final Intent intent) {

    Logger.debug(this, "PUSH started");

    apiHelper = ((UhooApp) getApplication()).getApiHelper();

    try {

      // The token arrives later in the completion listener; a failed task is logged and nothing is
      // registered.
      FirebaseMessaging.getInstance().getToken()
          .addOnCompleteListener(new OnCompleteListener() {
            @Override
            public void onComplete(Task task) {
              if (!task.isSuccessful()) {
                Logger.error(this, "getInstanceId failed " + task.getException());
                return;
              }

              // Get the registration token
              String token = (String) task.getResult();

              registerDeviceToken(NotificationManagerCompat.from(getApplicationContext()).areNotificationsEnabled(), token);
            }
          });
    } catch (final Exception e) {
    }
  }
}
