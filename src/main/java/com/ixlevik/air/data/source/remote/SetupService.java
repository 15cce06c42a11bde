package com.ixlevik.air.data.source.remote;

import com.ixlevik.air.data.remote.response.DefaultResponse;
import com.ixlevik.air.data.remote.response.PairDeviceResponse;

import java.util.HashMap;

import network.ResponseContent;

import io.reactivex.Observable;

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
    Observable<ResponseContent> checkIfDeviceIsRegistered(@Field("macAddress") String macAddress);

    /**
     * Checks the status of the device.
     *
     * @param macAddress MAC address of the device
     */
    @POST("https://api.airservice.example/v1/checkdevicestatus")
    @FormUrlEncoded
    Observable<DefaultResponse> checkDeviceStatus(@Field("macAddress") String macAddress);

    /**
     * Pairs the device with the user.
     *
     * @param macAddress MAC address of the device
     * @param zone       time zone of the device
     */
    @POST("https://api.airservice.example/v1/pairdevice")
    @FormUrlEncoded
    Observable<PairDeviceResponse> pairDevice(@Field("macAddress") String macAddress, @Field("zone") String zone);

    /**
     * Checks if the device is a production device.
     *
     * @param macAddress MAC address of the device
     */
    @POST("https://api.airservice.example/v1/checkproddevice")
    @FormUrlEncoded
    Observable<DefaultResponse> checkProdDevice(@Field("macAddress") String macAddress);

    /**
     * Checks the connectivity by calling a GET method on the api host.
     */
    @GET("https://api.airservice.example")
    Observable<ResponseContent> checkWiFiHostConnectivity();

    /**
     * Pushes device registration logs.
     *
     * @param macAddress MAC address of the device
     * @param error      Error message
     */
    @POST("https://api.airservice.example/v1/deviceregistrationlog")
    @FormUrlEncoded
    Observable<DefaultResponse> deviceRegistrationLog(@Field("macAddress") String macAddress,
                                               @Field("error") String error);

    /**
     * Sends feedback to the backend.
     */
    @POST("https://api.airservice.example/v1/sendfeedback")
    @FormUrlEncoded
    Observable<DefaultResponse> sendFeedback(@FieldMap HashMap<String, String> data);

}
