/*
 * Declares the premium endpoints for subscriptions, homes, smart alerts, AQI summaries and
 * notification settings. Most calls send a string map as form fields, two send a request object as
 * the body, and the rest are parameterless GETs. Each Observable issues its request when
 * subscribed.
 */
package com.ixlevik.air.data.remote.rest;

import com.ixlevik.air.data.remote.request.ManageHomeRequest;
import com.ixlevik.air.data.remote.request.SetNotificationSettingsRequest;
import com.ixlevik.air.data.remote.response.CancelReasonsResponse;
import com.ixlevik.air.data.remote.response.DefaultResponse;
import com.ixlevik.air.data.remote.response.GetDayAqiResponse;
import com.ixlevik.air.data.remote.response.GetHomesListResponse;
import com.ixlevik.air.data.remote.response.GetMonthlyAqiResponse;
import com.ixlevik.air.data.remote.response.GetNotificationSettingsResponse;
import com.ixlevik.air.data.remote.response.ManageUserAlertsResponse;
import com.ixlevik.air.data.remote.response.VerifySubscriptionResponse;

import java.util.HashMap;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface PremiumService {
   /**
    * Uses the same endpoint as the downgrade method in AccountService, but the caller chooses
    * every field through the map.
    */
   @FormUrlEncoded
   @POST("https://api.sensorcloud.example/v1/backtouhoo")
   Observable<DefaultResponse> cancelSubscription(@FieldMap HashMap<String, String> params);

   @FormUrlEncoded
   @POST("https://api.sensorcloud.example/v1/deletehome")
   Observable<DefaultResponse> deleteHome(@FieldMap HashMap<String, String> params);

   /**
    * Enable and disable are separate parameterless GETs rather than one call with a flag.
    */
   @GET("https://api.sensorcloud.example/v1/disablesmartalerts")
   Observable<DefaultResponse> disableSmartAlerts();

   @GET("https://api.sensorcloud.example/v1/enablesmartalerts")
   Observable<DefaultResponse> enableSmartAlerts();

   @GET("https://api.sensorcloud.example/v1/cancelreasons")
   Observable<CancelReasonsResponse> getCancelReasons();

   @FormUrlEncoded
   @POST("https://api.sensorcloud.example/v1/dayaqi")
   Observable<GetDayAqiResponse> getDayAqi(@FieldMap HashMap<String, String> params);

   @GET("https://api.sensorcloud.example/v1/gethomeslist")
   Observable<GetHomesListResponse> getHomesList();

   @FormUrlEncoded
   @POST("https://api.sensorcloud.example/v1/monthaqi")
   Observable<GetMonthlyAqiResponse> getMonthlyAqi(@FieldMap HashMap<String, String> params);

   /**
    * Fetching settings uses a form map, while setNotificationSettings sends a request object as
    * the body.
    */
   @FormUrlEncoded
   @POST("https://api.sensorcloud.example/v1/getnotifsettings")
   Observable<GetNotificationSettingsResponse> getNotificationSettings(@FieldMap HashMap<String, String> params);

   @GET("https://api.sensorcloud.example/v1/verifyreceipt")
   Observable<VerifySubscriptionResponse> getVerifySubscription();

   /**
    * The request object is serialized by the configured converter as the whole body; no form
    * fields are sent.
    */
   @POST("https://api.sensorcloud.example/v1/managehome")
   Observable<DefaultResponse> manageHome(@Body ManageHomeRequest request);

   /**
    * Returns ManageUserAlertsResponse rather than the generic reply.
    */
   @FormUrlEncoded
   @POST("https://api.sensorcloud.example/v1/manageuseralerts")
   Observable<ManageUserAlertsResponse> manageUserAlerts(@FieldMap HashMap<String, String> params);

   @FormUrlEncoded
   @POST("https://api.sensorcloud.example/v1/adjusthomedevices")
   Observable<DefaultResponse> moveDevice(@FieldMap HashMap<String, String> params);

   /**
    * The registration parameters come entirely from the map; a null key or value makes Retrofit
    * throw while building the request.
    */
   @FormUrlEncoded
   @POST("https://api.sensorcloud.example/v1/registersubscriptions")
   Observable<DefaultResponse> postRegisterSubscription(@FieldMap HashMap<String, String> params);

   @POST("https://api.sensorcloud.example/v1/notifsettings")
   Observable<DefaultResponse> setNotificationSettings(@Body SetNotificationSettingsRequest request);
}
