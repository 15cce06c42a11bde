package com.ixlevik.air.data.remote.rest;

import com.ixlevik.air.api.model.Language;
import com.ixlevik.air.data.remote.request.HistoricalDataRequest;
import com.ixlevik.air.data.remote.response.ConsumerDataResponse;
import com.ixlevik.air.data.remote.response.DefaultResponse;
import com.ixlevik.air.data.remote.response.GetHourDayDataCompareResponse;
import com.ixlevik.air.data.remote.response.GetHourDayDataResponse;
import com.ixlevik.air.data.remote.response.GetMonthDataResponse;
import com.ixlevik.air.data.remote.response.GetRoomTypesResponse;
import com.ixlevik.air.data.remote.response.GetTimezonesResponse;
import com.ixlevik.air.data.remote.response.GetUserDataResponse;
import com.ixlevik.air.data.remote.response.LatestHourAqiResponse;

import java.util.HashMap;
import java.util.List;

import jg.ResponseBody;

import nc.p_2;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;

public interface DataService {
   /**
    * The same URL takes GET for all devices and POST with form params to narrow to one device.
    */
   @GET("https://api.sensorcloud.example/v1/allbusinessdata")
   p_2<ConsumerDataResponse> getAllBusinessData();

   @FormUrlEncoded
   @POST("https://api.sensorcloud.example/v1/allbusinessdata")
   p_2<ConsumerDataResponse> getAllBusinessDataForDevice(@FieldMap HashMap<String, Object> params);

   /**
    * The same URL takes GET for all devices and POST with form params to narrow to one device.
    */
   @GET("https://api.sensorcloud.example/v1/allconsumerdata")
   p_2<ConsumerDataResponse> getAllConsumerData();

   @FormUrlEncoded
   @POST("https://api.sensorcloud.example/v1/allconsumerdata")
   p_2<ConsumerDataResponse> getAllConsumerDataForDevice(@FieldMap HashMap<String, Object> params);

   @GET("https://api.sensorcloud.example/v1/getalllatestaqitimestamp")
   p_2<LatestHourAqiResponse> getAllLatestAqi();

   @FormUrlEncoded
   @POST("https://api.sensorcloud.example/v1/getalllatestaqitimestamp")
   p_2<LatestHourAqiResponse> getAllLatestAqiForDevice(@Field("serialNumber") String serialNumber, @Field("timestampFrom") long timestampFrom, @Field("timestampTo") long timestampTo);

   @FormUrlEncoded
   @POST("https://api.sensorcloud.example/v1/wtvsRh/getdaycolor")
   p_2<GetHourDayDataCompareResponse> getDeviceDayData(@Field("serialNumber") String serialNumber, @Field("prevDateTime") String prevDateTime);

   @FormUrlEncoded
   @POST("https://api.sensorcloud.example/v1/wtvsRh/gethourcolor")
   p_2<GetHourDayDataCompareResponse> getDeviceHourData(@Field("serialNumber") String serialNumber, @Field("prevDateTime") String prevDateTime);

   @FormUrlEncoded
   @POST("https://api.sensorcloud.example/v1/gethourlyavg")
   p_2<GetHourDayDataResponse> getHourlyAvg(@FieldMap HashMap<String, String> params);

   @GET("https://api.sensorcloud.example/v1/languagelist")
   p_2<List<Language>> getLanguageList();

   @FormUrlEncoded
   @POST("https://api.sensorcloud.example/v1/getminutedata")
   p_2<GetHourDayDataResponse> getMinuteData(@FieldMap HashMap<String, String> params);

   @FormUrlEncoded
   @POST("https://api.sensorcloud.example/v1/wtvsRh/getmonthcolor")
   p_2<GetMonthDataResponse> getMonthData(@FieldMap HashMap<String, String> params);

   @GET("https://api.sensorcloud.example/v1/getlocationtypes")
   p_2<GetRoomTypesResponse> getRoomTypes();

   @GET("https://api.sensorcloud.example/v1/gettimezones")
   p_2<GetTimezonesResponse> getTimezones();

   /**
    * Streaming keeps the avatar body from being buffered in memory; the caller must read and close
    * it.
    */
   @GET("https://api.sensorcloud.example/v1/useravatar")
   @Streaming
   p_2<ResponseBody> getUserAvatar();

   @GET("https://api.sensorcloud.example/v1/getuserdata")
   p_2<GetUserDataResponse> getUserData();

   /**
    * Sent as a request body, not form encoded, so the request object's field names are what
    * reaches the server.
    */
   @POST("https://api.sensorcloud.example/v1/historicaldata")
   p_2<DefaultResponse> sendHistoricalData(@Body HistoricalDataRequest request);

   /**
    * This call goes to the dev host, not the v1 API host.
    */
   @FormUrlEncoded
   @POST("https://dev.sensorcloud.example/syncgoogle")
   p_2<DefaultResponse> syncGoogle(@Field("email") String email);
}
