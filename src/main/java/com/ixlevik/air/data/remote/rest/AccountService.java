/*
 * Declares the account endpoints as a Retrofit interface, where each method builds one HTTP
 * request from its annotation and arguments. The RxJava Observable it returns sends that request
 * only when subscribed, once per subscription. Every URL is absolute, so the client's base URL is
 * not used for these calls. With Retrofit's RxJava adapter, a non-2xx status reaches subscribers
 * as an HttpException error rather than as a parsed body.
 */
package com.ixlevik.air.data.remote.rest;

import com.ixlevik.air.data.remote.models.RefreshToken;
import com.ixlevik.air.data.remote.models.UserKotlin;
import com.ixlevik.air.data.remote.response.DefaultResponse;
import com.ixlevik.air.data.remote.response.OptInEligibilityResponse;
import com.ixlevik.air.data.remote.response.UserConfigResponse;
import com.ixlevik.air.data.remote.response.VerifyEmailResponse;

import java.util.HashMap;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;

public interface AccountService {
   /**
    * Both values go as form fields; a null argument drops its field instead of sending an empty
    * one.
    */
   @FormUrlEncoded
   @POST("https://api.sensorcloud.example/v1/checkotp")
   Observable<DefaultResponse> activateAccount(@Field("email") String email, @Field("otp") String otp);

   @FormUrlEncoded
   @POST("https://api.sensorcloud.example/v1/changepw")
   Observable<DefaultResponse> changePassword(@Field("oldPassword") String oldPassword, @Field("newPassword") String newPassword);

   @FormUrlEncoded
   @POST("https://api.sensorcloud.example/v1/deleteusersessions")
   Observable<DefaultResponse> deactivateAccount(@Field("email") String email);

   @GET("https://api.sensorcloud.example/v1/deleteaccount")
   Observable<DefaultResponse> deleteAccount();

   /**
    * Posts to the same endpoint as cancelSubscription in PremiumService, but with only two fixed
    * fields instead of a caller-built map.
    */
   @FormUrlEncoded
   @POST("https://api.sensorcloud.example/v1/backtouhoo")
   Observable<DefaultResponse> downgradeBackToUhoo(@Field("reason") String reason, @Field("review") String review);

   /**
    * Uses PUT with a form body built from the map; Retrofit rejects a null key or value while
    * building the request.
    */
   @FormUrlEncoded
   @PUT("https://api.sensorcloud.example/v1/edituserdata")
   Observable<DefaultResponse> editUserData(@FieldMap HashMap<String, String> params);

   @FormUrlEncoded
   @POST("https://api.sensorcloud.example/v1/forgetpw")
   Observable<DefaultResponse> forgotPassword(@Field("email") String email);

   @FormUrlEncoded
   @POST("https://api.sensorcloud.example/v1/generateotp")
   Observable<DefaultResponse> generateOtp(@Field("email") String email);

   @GET("https://api.sensorcloud.example/v1/optineligibility")
   Observable<OptInEligibilityResponse> getOptInEligibility();

   @GET("https://auth.sensorcloud.example/user")
   Observable<UserConfigResponse> getUserConfig();

   /**
    * Parses the reply straight into the user model instead of the generic reply type.
    */
   @FormUrlEncoded
   @POST("https://auth.sensorcloud.example/login")
   Observable<UserKotlin> login(@Field("username") String username, @Field("password") String password, @Field("clientId") String clientId);

   /**
    * The wire name is "Token" with a capital T, as in renewUserToken; field names are sent exactly
    * as written.
    */
   @FormUrlEncoded
   @POST("https://api.sensorcloud.example/v1/clearusersession")
   Observable<DefaultResponse> logout(@Field("Token") String token, @Field("userDeviceId") String userDeviceId);

   @FormUrlEncoded
   @POST("https://api.sensorcloud.example/v1/pushdevicecontrol")
   Observable<DefaultResponse> pushDeviceControl(@FieldMap HashMap<String, String> params);

   @FormUrlEncoded
   @POST("https://api.sensorcloud.example/v1/registeruser")
   Observable<DefaultResponse> registerUser(@FieldMap HashMap<String, String> params);

   @FormUrlEncoded
   @POST("https://auth.sensorcloud.example/renewusertoken")
   Observable<RefreshToken> renewUserToken(@Field("Token") String token, @Field("userDeviceId") String userDeviceId);

   @FormUrlEncoded
   @POST("https://api.sensorcloud.example/v1/resendotp")
   Observable<DefaultResponse> resendOtp(@Field("email") String email);

   /**
    * Sends the key "userName", whereas login and verifyEmail send "username"; keys go out exactly
    * as written.
    */
   @FormUrlEncoded
   @POST("https://api.sensorcloud.example/v1/resetpw")
   Observable<DefaultResponse> resetPassword(@Field("userName") String userName, @Field("newPassword") String newPassword, @Field("resetId") String resetId);

   @GET("https://api.sensorcloud.example/v1/optinpremium")
   Observable<DefaultResponse> startOptIn();

   @FormUrlEncoded
   @POST("https://auth.sensorcloud.example/verifyemail")
   Observable<VerifyEmailResponse> verifyEmail(@Field("username") String username, @Field("clientId") String clientId);

   @FormUrlEncoded
   @POST("https://api.sensorcloud.example/v1/verifypassword")
   Observable<DefaultResponse> verifyPassword(@Field("password") String password);
}
