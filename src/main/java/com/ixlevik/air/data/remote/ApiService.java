/*
 * Declares Retrofit HTTP calls for token renewal, for room type, region and timezone lists, for a
 * push test and a subscription receipt check, and for editing, unsharing or reactivating devices.
 * Each method returns an unexecuted Call, so the caller decides whether to run it with execute or
 * enqueue. Every path is an absolute URL, which Retrofit uses as given instead of resolving it
 * against the base URL.
 */
package com.ixlevik.air.data.remote;

import com.ixlevik.air.api.ApiObject;
import com.ixlevik.air.api.model.DeviceRegion;
import com.ixlevik.air.api.model.Timezone;
import com.ixlevik.air.data.remote.models.RefreshToken;
import com.ixlevik.air.data.remote.models.Room;
import com.ixlevik.air.data.remote.response.VerifySubscriptionResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * API service for Retrofit.
 */

public interface ApiService {

  /**
   * With FormUrlEncoded, each Field value is sent in the request body as a key=value pair under
   * exactly the key given, here Token and userDeviceId.
   */
  @FormUrlEncoded
  @POST("https://auth.airquality.example/renewusertoken")
  Call<RefreshToken> refreshToken(@Field("Token") String token, @Field("userDeviceId") String userDeviceId);

  @GET("https://api.airquality.example/v1/getlocationtypes")
  Call<List<Room>> getRoomTypes();

  @GET("https://api.airquality.example/v1/deviceregion")
  Call<List<DeviceRegion>> getRegions();

  @GET("https://api.airquality.example/v1/gettimezones")
  Call<List<Timezone>> getTimezones();

  @FormUrlEncoded
  @POST("https://api.airquality.example/v1/pushtest")
  Call<ApiObject> pushTest(@Field("level") String level, @Field("type") String type, @Field("message") String message, @Field("serialNumber") String serial);

  @GET("https://api.airquality.example/v1/verifyreceipt")
  Call<VerifySubscriptionResponse> getVerifySubscription();

  /**
   * The int floor and roomTypeId arguments are sent as decimal text; for example, floor 3 becomes
   * floor=3 in the form body.
   */
  @FormUrlEncoded
  @POST("https://api.airquality.example/v1/test/editdevicedetails")
  Call<ApiObject> editDeviceDetails(@Field("serialNumber") String serial, @Field("location") String location,
                                    @Field("floor") int floor, @Field("roomTypeId") int roomTypeId,
                                    @Field("deviceName") String deviceName, @Field("buildingId") String buildingId);

  @FormUrlEncoded
  @POST("https://api.airquality.example/v1/rejectrequest")
  Call<ApiObject> unsharePartnerDevice(@Field("serialNumber") String serialNumber,
                                       @Field("email") String email,
                                       @Field("ContractorName") String contractorName);

  /**
   * Identifies the device by macAddress, whereas unsharePartnerDevice identifies it by
   * serialNumber; both also send email and ContractorName.
   */
  @FormUrlEncoded
  @POST("https://api.airquality.example/v1/devicereactivate")
  Call<ApiObject> reactivatePartnerDevice(@Field("macAddress") String macAddress,
                                          @Field("email") String email,
                                          @Field("ContractorName") String contractorName);
}
