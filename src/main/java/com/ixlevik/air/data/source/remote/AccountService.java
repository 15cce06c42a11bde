package com.ixlevik.air.data.source.remote;

import com.ixlevik.air.api.model.Language;
import com.ixlevik.air.data.remote.models.RefreshToken;
import com.ixlevik.air.data.remote.models.UserKotlin;
import com.ixlevik.air.data.remote.response.DefaultResponse;
import com.ixlevik.air.data.remote.response.GetTimezonesResponse;
import com.ixlevik.air.data.remote.response.GetUserDataResponse;
import com.ixlevik.air.data.remote.response.UserConfigResponse;
import com.ixlevik.air.data.remote.response.VerifyEmailResponse;

import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import io.reactivex.Single;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Streaming;

/**
 * Accounts service.
 */
public interface AccountService {

    /**
     * Logs user in with given credentials.
     */
    @POST("https://auth.airservice.example/login")
    @FormUrlEncoded
    Single<UserKotlin> login(@Field("username") String username, @Field("password") String password,
                                  @Field("clientId") String clientId);

    /**
     * Returns the user's configuration.
     */
    @GET("https://auth.airservice.example/user")
    Single<UserConfigResponse> getUserConfig();

    /**
     * Logs out the user.
     */
    @POST("https://api.airservice.example/v1/clearusersession")
    @FormUrlEncoded
    Single<DefaultResponse> logout(@Field("Token") String token, @Field("userDeviceId") String userDeviceId);

    /**
     * Sends push device control data.
     */
    @POST("https://api.airservice.example/v1/pushdevicecontrol")
    @FormUrlEncoded
    Single<DefaultResponse> pushDeviceControl(@FieldMap HashMap<String, String> payload);

    /**
     * Returns the user's data.
     */
    @GET("https://api.airservice.example/v1/getuserdata")
    Single<GetUserDataResponse> getUserData();

    /**
     * Returns a stream of the user's avatar.
     */
    @GET("https://api.airservice.example/v1/useravatar")
    @Streaming
    Single<ResponseBody> getUserAvatar();

    /**
     * Returns a list of languages.
     */
    @GET("https://api.airservice.example/v1/languagelist")
    Single<List<Language>> getLanguageList();

    /**
     * Returns a list of time zones.
     */
    @GET("https://api.airservice.example/v1/gettimezones")
    Single<GetTimezonesResponse> getTimezones();

    /**
     * Edits a user account.
     */
    @PUT("https://api.airservice.example/v1/edituserdata")
    @FormUrlEncoded
    Single<DefaultResponse> editUserData(@FieldMap HashMap<String, String> payload);

    /**
     * Registers the user account.
     */
    @POST("https://api.airservice.example/v1/registeruser")
    @FormUrlEncoded
    Single<DefaultResponse> registerUser(@FieldMap HashMap<String, String> payload);

    /**
     * Activates the account using OTP.
     */
    @POST("https://api.airservice.example/v1/checkotp")
    @FormUrlEncoded
    Single<DefaultResponse> activateAccount(@Field("email") String email, @Field("otp") String otp);

    /**
     * Verifies a given password.
     */
    @POST("https://api.airservice.example/v1/verifypassword")
    @FormUrlEncoded
    Single<DefaultResponse> verifyPassword(@Field("password") String password);

    /**
     * Verifies a passed email.
     */
    @POST("https://auth.airservice.example/verifyemail")
    @FormUrlEncoded
    Single<VerifyEmailResponse> verifyEmail(@Field("username") String email, @Field("clientId") String clientId);

    /**
     * Generates an OTP for the given email.
     */
    @POST("https://api.airservice.example/v1/generateotp")
    @FormUrlEncoded
    Single<DefaultResponse> generateOtp(@Field("email") String email);

    /**
     * Resends an OTP for the given email.
     */
    @POST("https://api.airservice.example/v1/resendotp")
    @FormUrlEncoded
    Single<DefaultResponse> resendOtp(@Field("email") String email);

    /**
     * Requests a password reset for the given email.
     */
    @POST("https://api.airservice.example/v1/forgetpw")
    @FormUrlEncoded
    Single<DefaultResponse> forgotPassword(@Field("email") String email);

    /**
     * Resets the account password.
     */
    @POST("https://api.airservice.example/v1/resetpw")
    @FormUrlEncoded
    Single<DefaultResponse> resetPassword(@Field("userName") String email, @Field("newPassword") String password,
                                       @Field("resetId") String otp);

    /**
     * Renews the user's token.
     */
    @POST("https://auth.airservice.example/renewusertoken")
    @FormUrlEncoded
    Single<RefreshToken> refreshToken(@Field("Token") String token, @Field("userDeviceId") String userDeviceId);

    /**
     * Changes user current password.
     */
    @POST("https://api.airservice.example/v1/changepw")
    @FormUrlEncoded
    Single<DefaultResponse> changePassword(@Field("oldPassword") String oldPassword,
                                        @Field("newPassword") String newPassword);

    /**
     * Deactivates account.
     */
    @POST("https://api.airservice.example/v1/deleteusersessions")
    @FormUrlEncoded
    Single<DefaultResponse> deactivateAccount(@Field("email") String email);

    /**
     * Deletes the account.
     */
    @GET("https://api.airservice.example/v1/deleteaccount")
    Single<DefaultResponse> deleteAccount();
}
