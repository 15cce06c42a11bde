/*
 * Declares the device endpoints that read and save device details, thresholds, network status and
 * user settings. Most take a serial number or a string map as form fields, and each returns an
 * Observable that sends its request on subscription.
 */
package com.ixlevik.air.data.remote.rest;

import com.ixlevik.air.api.model.Thresholds;
import com.ixlevik.air.api.model.ThresholdsDefault;
import com.ixlevik.air.data.remote.models.UserSettings;
import com.ixlevik.air.data.remote.response.DefaultResponse;
import com.ixlevik.air.data.remote.response.GetDeviceDetailsResponse;
import com.ixlevik.air.data.remote.response.GetNetworkStatusResponse;

import java.util.HashMap;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface DeviceService {
   @FormUrlEncoded
   @POST("https://api.sensorcloud.example/v1/test/editdevicedetails")
   Observable<DefaultResponse> editDeviceDetails(@FieldMap HashMap<String, String> params);

   /**
    * Uses the same single serialNumber field as getDeviceThreshold, but parses into
    * ThresholdsDefault rather than Thresholds.
    */
   @FormUrlEncoded
   @POST("https://api.sensorcloud.example/v1/wtvsRh/thresholddefault")
   Observable<ThresholdsDefault> getDefaultThreshold(@Field("serialNumber") String serialNumber);

   @FormUrlEncoded
   @POST("https://api.sensorcloud.example/v1/getdevicedetails")
   Observable<GetDeviceDetailsResponse> getDeviceDetails(@Field("serialNumber") String serialNumber);

   @FormUrlEncoded
   @POST("https://api.sensorcloud.example/v1/wtvsRh/getdevicethreshold")
   Observable<Thresholds> getDeviceThreshold(@Field("serialNumber") String serialNumber);

   /**
    * Parses into GetNetworkStatusResponse, a list of status items.
    */
   @FormUrlEncoded
   @POST("https://api.sensorcloud.example/v1/getnetworkstatus")
   Observable<GetNetworkStatusResponse> getNetworkStatus(@Field("serialNumber") String serialNumber);

   /**
    * Reads settings by GET, while setUserSettings writes one type and value pair per POST, so
    * changing several settings takes several calls.
    */
   @GET("https://api.sensorcloud.example/v1/wtvsRh/usersettings")
   Observable<UserSettings> getUserSettings();

   @FormUrlEncoded
   @POST("https://api.sensorcloud.example/v1/test/savecorporatedevice")
   Observable<DefaultResponse> saveBusinessDevice(@FieldMap HashMap<String, String> params);

   /**
    * saveBusinessDevice and saveConsumerDevice take the same map type but post to separate
    * endpoints.
    */
   @FormUrlEncoded
   @POST("https://api.sensorcloud.example/v1/savedeviceconsumer")
   Observable<DefaultResponse> saveConsumerDevice(@FieldMap HashMap<String, String> params);

   @FormUrlEncoded
   @POST("https://api.sensorcloud.example/v1/usersettings")
   Observable<DefaultResponse> setUserSettings(@Field("type") String type, @Field("value") String value);

   /**
    * Object map values are sent as their string form.
    */
   @FormUrlEncoded
   @POST("https://api.sensorcloud.example/v1/thresholdupdateall")
   Observable<DefaultResponse> updateThreshold(@FieldMap HashMap<String, Object> params);
}
