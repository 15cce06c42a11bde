/*
 * Reports device setup to the server: a status check by MAC address, a registration log entry with
 * an error text, and free-form feedback.
 */
package com.ixlevik.air.data.remote.rest;

import com.ixlevik.air.data.remote.response.DefaultResponse;

import java.util.HashMap;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SetupService {
   @FormUrlEncoded
   @POST("https://api.sensorcloud.example/v1/checkdevicestatus")
   Observable<DefaultResponse> checkDeviceStatus(@Field("macAddress") String macAddress);

   /**
    * A null error omits that field, so only the MAC address is posted.
    */
   @FormUrlEncoded
   @POST("https://api.sensorcloud.example/v1/deviceregistrationlog")
   Observable<DefaultResponse> deviceRegistrationLog(@Field("macAddress") String macAddress, @Field("error") String error);

   @FormUrlEncoded
   @POST("https://api.sensorcloud.example/v1/sendfeedback")
   Observable<DefaultResponse> sendFeedback(@FieldMap HashMap<String, String> params);
}
