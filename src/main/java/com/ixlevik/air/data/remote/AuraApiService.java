/*
 * Declares Retrofit calls for listing pending devices, looking up device status, transferring,
 * registering and pairing devices, listing business devices, and listing and adding buildings.
 * Every method returns an unexecuted Call with an absolute URL, so the Retrofit base URL is not
 * applied.
 */
package com.ixlevik.air.data.remote;

import com.ixlevik.air.api.ApiObject;
import com.ixlevik.air.data.remote.models.AuraDevice;
import com.ixlevik.air.data.remote.models.AuraDeviceRequest;
import com.ixlevik.air.data.remote.models.Building;
import com.ixlevik.air.data.remote.response.ConsumerDataResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface AuraApiService {

  @GET("https://api.airquality.example/v1/unclaimeddevicelist")
  Call<List<AuraDevice>> getPendingDevices();

  /**
   * Unlike the form calls, requestBody is written whole as the request body by the converter
   * configured on the Retrofit instance.
   */
  @POST("https://api.airquality.example/v1/getdevicestatus")
  Call<List<AuraDevice>> getDeviceStatus(@Body AuraDeviceRequest requestBody);

  @FormUrlEncoded
  @POST("https://api.airquality.example/v1/transferpairdevice")
  Call<ApiObject> transferPairDevice(@Field("serialNumber") String serial, @Field("email") String email);

  /**
   * Sends the same six keys as editDeviceDetails in ApiService, but in a different parameter
   * order. Retrofit matches by key, so callers must pass arguments in this method's own order.
   */
  @FormUrlEncoded
  @POST("https://api.airquality.example/v1/test/savecorporatedevice")
  Call<ApiObject> registerBusinessDevice(@Field("serialNumber") String serial, @Field("floor") int floor,
                                         @Field("roomTypeId") int roomTypeId, @Field("deviceName") String deviceName,
                                         @Field("location") String location, @Field("buildingId") String buildingId);

  @FormUrlEncoded
  @POST("https://api.airquality.example/v1/pairauradevice")
  Call<ApiObject> pairAuraDevice(@Field("serialNumber") String serialNumber,
                                 @Field("zone") String zone);

  @GET("https://api.airquality.example/v1/wtvsRh/businessdevicelist")
  Call<ConsumerDataResponse> getBusinessDeviceList();

  @GET("https://api.airquality.example/v1/getbuilding")
  Call<List<Building>> getBuildings();

  /**
   * latitude and longitude are String parameters, so callers convert coordinates to text before
   * making the call.
   */
  @FormUrlEncoded
  @POST("https://api.airquality.example/v1/addbuilding")
  Call<ApiObject> addNewBuilding(@Field("buildingName") String name, @Field("address") String address,
                                 @Field("latitude") String latitude, @Field("longitude") String longitude);

}
