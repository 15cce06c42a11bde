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

import nc.p_2;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Premium endpoints; cancelSubscription posts to the same backtouhoo URL as
 * AccountService.downgradeBackToUhoo, but as a free-form map.
 */
public interface PremiumService {
   @FormUrlEncoded
   @POST("https://api.sensorcloud.example/v1/backtouhoo")
   p_2<DefaultResponse> cancelSubscription(@FieldMap HashMap<String, String> params);

   @FormUrlEncoded
   @POST("https://api.sensorcloud.example/v1/deletehome")
   p_2<DefaultResponse> deleteHome(@FieldMap HashMap<String, String> params);

   @GET("https://api.sensorcloud.example/v1/disablesmartalerts")
   p_2<DefaultResponse> disableSmartAlerts();

   @GET("https://api.sensorcloud.example/v1/enablesmartalerts")
   p_2<DefaultResponse> enableSmartAlerts();

   @GET("https://api.sensorcloud.example/v1/cancelreasons")
   p_2<CancelReasonsResponse> getCancelReasons();

   @FormUrlEncoded
   @POST("https://api.sensorcloud.example/v1/dayaqi")
   p_2<GetDayAqiResponse> getDayAqi(@FieldMap HashMap<String, String> params);

   @GET("https://api.sensorcloud.example/v1/gethomeslist")
   p_2<GetHomesListResponse> getHomesList();

   @FormUrlEncoded
   @POST("https://api.sensorcloud.example/v1/monthaqi")
   p_2<GetMonthlyAqiResponse> getMonthlyAqi(@FieldMap HashMap<String, String> params);

   @FormUrlEncoded
   @POST("https://api.sensorcloud.example/v1/getnotifsettings")
   p_2<GetNotificationSettingsResponse> getNotificationSettings(@FieldMap HashMap<String, String> params);

   @GET("https://api.sensorcloud.example/v1/verifyreceipt")
   p_2<VerifySubscriptionResponse> getVerifySubscription();

   /**
    * Sent as a request body rather than form fields.
    */
   @POST("https://api.sensorcloud.example/v1/managehome")
   p_2<DefaultResponse> manageHome(@Body ManageHomeRequest request);

   @FormUrlEncoded
   @POST("https://api.sensorcloud.example/v1/manageuseralerts")
   p_2<ManageUserAlertsResponse> manageUserAlerts(@FieldMap HashMap<String, String> params);

   @FormUrlEncoded
   @POST("https://api.sensorcloud.example/v1/adjusthomedevices")
   p_2<DefaultResponse> moveDevice(@FieldMap HashMap<String, String> params);

   @FormUrlEncoded
   @POST("https://api.sensorcloud.example/v1/registersubscriptions")
   p_2<DefaultResponse> postRegisterSubscription(@FieldMap HashMap<String, String> params);

   /**
    * Reads use form fields on getnotifsettings; writes send a body to notifsettings.
    */
   @POST("https://api.sensorcloud.example/v1/notifsettings")
   p_2<DefaultResponse> setNotificationSettings(@Body SetNotificationSettingsRequest request);
}
