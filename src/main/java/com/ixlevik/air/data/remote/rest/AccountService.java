package com.ixlevik.air.data.remote.rest;

import com.ixlevik.air.data.remote.models.RefreshToken;
import com.ixlevik.air.data.remote.models.UserKotlin;
import com.ixlevik.air.data.remote.response.DefaultResponse;
import com.ixlevik.air.data.remote.response.OptInEligibilityResponse;
import com.ixlevik.air.data.remote.response.UserConfigResponse;
import com.ixlevik.air.data.remote.response.VerifyEmailResponse;

import java.util.HashMap;

import nc.p_2;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;

/**
 * Account endpoints: login, token renewal and user config use the auth host, the rest use the v1
 * API host.
 */
public interface AccountService {
   @FormUrlEncoded
   @POST("https://api.sensorcloud.example/v1/checkotp")
   p_2<DefaultResponse> activateAccount(@Field("email") String email, @Field("otp") String otp);

   @FormUrlEncoded
   @POST("https://api.sensorcloud.example/v1/changepw")
   p_2<DefaultResponse> changePassword(@Field("oldPassword") String oldPassword, @Field("newPassword") String newPassword);

   @FormUrlEncoded
   @POST("https://api.sensorcloud.example/v1/deleteusersessions")
   p_2<DefaultResponse> deactivateAccount(@Field("email") String email);

   /**
    * This GET deletes the account, so it must not be retried or prefetched casually.
    */
   @GET("https://api.sensorcloud.example/v1/deleteaccount")
   p_2<DefaultResponse> deleteAccount();

   @FormUrlEncoded
   @POST("https://api.sensorcloud.example/v1/backtouhoo")
   p_2<DefaultResponse> downgradeBackToUhoo(@Field("reason") String reason, @Field("review") String review);

   @FormUrlEncoded
   @PUT("https://api.sensorcloud.example/v1/edituserdata")
   p_2<DefaultResponse> editUserData(@FieldMap HashMap<String, String> params);

   @FormUrlEncoded
   @POST("https://api.sensorcloud.example/v1/forgetpw")
   p_2<DefaultResponse> forgotPassword(@Field("email") String email);

   @FormUrlEncoded
   @POST("https://api.sensorcloud.example/v1/generateotp")
   p_2<DefaultResponse> generateOtp(@Field("email") String email);

   @GET("https://api.sensorcloud.example/v1/optineligibility")
   p_2<OptInEligibilityResponse> getOptInEligibility();

   @GET("https://auth.sensorcloud.example/user")
   p_2<UserConfigResponse> getUserConfig();

   @FormUrlEncoded
   @POST("https://auth.sensorcloud.example/login")
   p_2<UserKotlin> login(@Field("username") String username, @Field("password") String password, @Field("clientId") String clientId);

   @FormUrlEncoded
   @POST("https://api.sensorcloud.example/v1/clearusersession")
   p_2<DefaultResponse> logout(@Field("Token") String token, @Field("userDeviceId") String userDeviceId);

   @FormUrlEncoded
   @POST("https://api.sensorcloud.example/v1/pushdevicecontrol")
   p_2<DefaultResponse> pushDeviceControl(@FieldMap HashMap<String, String> params);

   @FormUrlEncoded
   @POST("https://api.sensorcloud.example/v1/registeruser")
   p_2<DefaultResponse> registerUser(@FieldMap HashMap<String, String> params);

   @FormUrlEncoded
   @POST("https://auth.sensorcloud.example/renewusertoken")
   p_2<RefreshToken> renewUserToken(@Field("Token") String token, @Field("userDeviceId") String userDeviceId);

   @FormUrlEncoded
   @POST("https://api.sensorcloud.example/v1/resendotp")
   p_2<DefaultResponse> resendOtp(@Field("email") String email);

   @FormUrlEncoded
   @POST("https://api.sensorcloud.example/v1/resetpw")
   p_2<DefaultResponse> resetPassword(@Field("userName") String userName, @Field("newPassword") String newPassword, @Field("resetId") String resetId);

   /**
    * Opt-in is started with a GET that has no parameters.
    */
   @GET("https://api.sensorcloud.example/v1/optinpremium")
   p_2<DefaultResponse> startOptIn();

   @FormUrlEncoded
   @POST("https://auth.sensorcloud.example/verifyemail")
   p_2<VerifyEmailResponse> verifyEmail(@Field("username") String username, @Field("clientId") String clientId);

   @FormUrlEncoded
   @POST("https://api.sensorcloud.example/v1/verifypassword")
   p_2<DefaultResponse> verifyPassword(@Field("password") String password);
}
