package com.ixlevik.air.data.source.remote;

import com.ixlevik.air.data.remote.response.DefaultResponse;
import com.ixlevik.air.data.remote.response.PairDeviceResponse;

import java.util.HashMap;

import okhttp3.ResponseBody;

import io.reactivex.Single;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Setup service.
 */
public interface SetupService {

    /**
     * Checks if the device is registered.
     *
     * @param macAddress MAC address of the device
     */
    @POST("https://api.airservice.example/v1/device/whoami")
    @FormUrlEncoded
    Single<ResponseBody> checkIfDeviceIsRegistered(@Field("macAddress") String macAddress);

    /**
     * Checks the status of the device.
     *
     * @param macAddress MAC address of the device
     */
    @POST("https://api.airservice.example/v1/checkdevicestatus")
    @FormUrlEncoded
    Single<DefaultResponse> checkDeviceStatus(@Field("macAddress") String macAddress);

    /**
     * Pairs the device with the user.
     *
     * @param macAddress MAC address of the device
     * @param zone       time zone of the device
     */
    @POST("https://api.airservice.example/v1/pairdevice")
    @FormUrlEncoded
    Single<PairDeviceResponse> pairDevice(@Field("macAddress") String macAddress, @Field("zone") String zone);

    /**
     * Checks if the device is a production device.
     *
     * @param macAddress MAC address of the device
     */
    @POST("https://api.airservice.example/v1/checkproddevice")
    @FormUrlEncoded
    Single<DefaultResponse> checkProdDevice(@Field("macAddress") String macAddress);

    /**
     * Checks the connectivity by calling a GET method on the api host.
     */
    @GET("https://api.airservice.example")
    Single<ResponseBody> checkWiFiHostConnectivity();

    /**
     * Pushes device registration logs.
     *
     * @param macAddress MAC address of the device
     * @param error      Error message
     */
    @POST("https://api.airservice.example/v1/deviceregistrationlog")
    @FormUrlEncoded
    Single<DefaultResponse> deviceRegistrationLog(@Field("macAddress") String macAddress,
                                               @Field("error") String error);

    /**
     * Sends feedback to the backend.
     */
    @POST("https://api.airservice.example/v1/sendfeedback")
    @FormUrlEncoded
    Single<DefaultResponse> sendFeedback(@FieldMap HashMap<String, String> data);

}
