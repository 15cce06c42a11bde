package com.ixlevik.air.data.remote.rest;

import com.ixlevik.air.data.remote.response.DefaultResponse;

import java.util.HashMap;

import nc.p_2;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Setup calls identify the device by MAC address, not serial number.
 */
public interface SetupService {
   @FormUrlEncoded
   @POST("https://api.sensorcloud.example/v1/checkdevicestatus")
   p_2<DefaultResponse> checkDeviceStatus(@Field("macAddress") String macAddress);

   @FormUrlEncoded
   @POST("https://api.sensorcloud.example/v1/deviceregistrationlog")
   p_2<DefaultResponse> deviceRegistrationLog(@Field("macAddress") String macAddress, @Field("error") String error);

   @FormUrlEncoded
   @POST("https://api.sensorcloud.example/v1/sendfeedback")
   p_2<DefaultResponse> sendFeedback(@FieldMap HashMap<String, String> params);
}
