/*
 * Declares the data endpoints for readings, averages, reference lists, the avatar and historical
 * uploads. Several endpoints have two forms: a GET that takes no input, and a form POST that
 * narrows the same path with fields. Every call runs only when its Observable is subscribed.
 */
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

import okhttp3.ResponseBody;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;

public interface DataService {
   @GET("https://api.sensorcloud.example/v1/allbusinessdata")
   Observable<ConsumerDataResponse> getAllBusinessData();

   /**
    * The map values are Objects, and each is sent as its string form, so a number or boolean
    * arrives as its text.
    */
   @FormUrlEncoded
   @POST("https://api.sensorcloud.example/v1/allbusinessdata")
   Observable<ConsumerDataResponse> getAllBusinessDataForDevice(@FieldMap HashMap<String, Object> params);

   @GET("https://api.sensorcloud.example/v1/allconsumerdata")
   Observable<ConsumerDataResponse> getAllConsumerData();

   @FormUrlEncoded
   @POST("https://api.sensorcloud.example/v1/allconsumerdata")
   Observable<ConsumerDataResponse> getAllConsumerDataForDevice(@FieldMap HashMap<String, Object> params);

   @GET("https://api.sensorcloud.example/v1/getalllatestaqitimestamp")
   Observable<LatestHourAqiResponse> getAllLatestAqi();

   /**
    * Both timestamps are longs and are sent as decimal text.
    */
   @FormUrlEncoded
   @POST("https://api.sensorcloud.example/v1/getalllatestaqitimestamp")
   Observable<LatestHourAqiResponse> getAllLatestAqiForDevice(@Field("serialNumber") String serialNumber, @Field("timestampFrom") long timestampFrom, @Field("timestampTo") long timestampTo);

   /**
    * serialNumber and prevDateTime are plain strings; no format is checked here.
    */
   @FormUrlEncoded
   @POST("https://api.sensorcloud.example/v1/wtvsRh/getdaycolor")
   Observable<GetHourDayDataCompareResponse> getDeviceDayData(@Field("serialNumber") String serialNumber, @Field("prevDateTime") String prevDateTime);

   @FormUrlEncoded
   @POST("https://api.sensorcloud.example/v1/wtvsRh/gethourcolor")
   Observable<GetHourDayDataCompareResponse> getDeviceHourData(@Field("serialNumber") String serialNumber, @Field("prevDateTime") String prevDateTime);

   /**
    * getHourlyAvg and getMinuteData share a reply type but use separate endpoints; the map
    * supplies every field.
    */
   @FormUrlEncoded
   @POST("https://api.sensorcloud.example/v1/gethourlyavg")
   Observable<GetHourDayDataResponse> getHourlyAvg(@FieldMap HashMap<String, String> params);

   /**
    * Returns a bare list with no wrapper object around it.
    */
   @GET("https://api.sensorcloud.example/v1/languagelist")
   Observable<List<Language>> getLanguageList();

   @FormUrlEncoded
   @POST("https://api.sensorcloud.example/v1/getminutedata")
   Observable<GetHourDayDataResponse> getMinuteData(@FieldMap HashMap<String, String> params);

   @FormUrlEncoded
   @POST("https://api.sensorcloud.example/v1/wtvsRh/getmonthcolor")
   Observable<GetMonthDataResponse> getMonthData(@FieldMap HashMap<String, String> params);

   /**
    * Parses into GetRoomTypesResponse, whose lookups ignore non-Room arguments.
    */
   @GET("https://api.sensorcloud.example/v1/getlocationtypes")
   Observable<GetRoomTypesResponse> getRoomTypes();

   @GET("https://api.sensorcloud.example/v1/gettimezones")
   Observable<GetTimezonesResponse> getTimezones();

   @GET("https://api.sensorcloud.example/v1/useravatar")
   @Streaming
   Observable<ResponseBody> getUserAvatar();

   @GET("https://api.sensorcloud.example/v1/getuserdata")
   Observable<GetUserDataResponse> getUserData();

   @POST("https://api.sensorcloud.example/v1/historicaldata")
   Observable<DefaultResponse> sendHistoricalData(@Body HistoricalDataRequest request);

   /**
    * Only the email is sent; a null email omits the field.
    */
   @FormUrlEncoded
   @POST("https://dev.sensorcloud.example/syncgoogle")
   Observable<DefaultResponse> syncGoogle(@Field("email") String email);
}
