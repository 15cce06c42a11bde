package com.ixlevik.air.data.source.remote;

import com.ixlevik.air.api.model.Thresholds;
import com.ixlevik.air.api.model.ThresholdsDefault;
import com.ixlevik.air.data.remote.models.UserSettings;
import com.ixlevik.air.data.remote.response.DefaultResponse;
import com.ixlevik.air.data.remote.response.GetCompanyListResponse;
import com.ixlevik.air.data.remote.response.GetDeviceDetailsResponse;
import com.ixlevik.air.data.remote.response.GetNetworkStatusResponse;
import com.ixlevik.air.data.remote.response.GetRoomTypesResponse;

import java.util.HashMap;

import io.reactivex.Single;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Device management service.
 */
public interface DeviceService {

    /**
     * Returns device's details.
     *
     * @param serialNumber device serial number
     */
    @POST("https://api.airservice.example/v1/getdevicedetails")
    @FormUrlEncoded
    Single<GetDeviceDetailsResponse> getDeviceDetails(@Field("serialNumber") String serialNumber);

    /**
     * Returns the list of location types supported by api.
     */
    @GET("https://api.airservice.example/v1/getlocationtypes")
    Single<GetRoomTypesResponse> getRoomTypes();

    /**
     * Returns the list of companies.
     */
    @GET("https://api.airservice.example/v1/test/getgroup")
    Single<GetCompanyListResponse> getCompanyList();

    /**
     * Gets default thresholds.
     *
     * @param serialNumber device serial number
     */
    @POST("https://api.airservice.example/v1/wtvsRh/thresholddefault")
    @FormUrlEncoded
    Single<ThresholdsDefault> getDefaultThreshold(@Field("serialNumber") String serialNumber);

    /**
     * Updates the thresholds.
     *
     * @param payload request payload
     */
    @POST("https://api.airservice.example/v1/thresholdupdateall")
    @FormUrlEncoded
    Single<DefaultResponse> updateThreshold(@FieldMap HashMap<String, Object> payload);

    /**
     * Edits device details.
     *
     * @param payload request payload
     */
    @POST("https://api.airservice.example/v1/test/editdevicedetails")
    @FormUrlEncoded
    Single<DefaultResponse> editDeviceDetails(@FieldMap HashMap<String, String> payload);

    /**
     * Saves a business device.
     *
     * @param payload request payload
     */
    @POST("https://api.airservice.example/v1/test/savecorporatedevice")
    @FormUrlEncoded
    Single<DefaultResponse> saveBusinessDevice(@FieldMap HashMap<String, String> payload);

    /**
     * Assigns device to company.
     *
     * @param serialNumber serial number of the device
     * @param company name of selected company
     */
    @POST("https://api.airservice.example/v1/test/assigndevices")
    @FormUrlEncoded
    Single<DefaultResponse> assignDeviceToCompany(@Field("serialNumber") String serialNumber,
                                               @Field("companyName") String company);


    /**
     * Unassigns the device from its company.
     *
     * @param serialNumber serial number of the device
     */
    @POST("https://api.airservice.example/v1/test/unassigndevices")
    @FormUrlEncoded
    Single<DefaultResponse> assignDeviceToClient(@Field("serialNumber") String serialNumber);

    /**
     * Returns device's network status.
     *
     * @param serialNumber device serial number
     */
    @POST("https://api.airservice.example/v1/getnetworkstatus")
    @FormUrlEncoded
    Single<GetNetworkStatusResponse> getNetworkStatus(@Field("serialNumber") String serialNumber);

    /**
     * Returns device's thresholds.
     *
     * @param serialNumber device serial number
     */
    @POST("https://api.airservice.example/v1/wtvsRh/getdevicethreshold")
    @FormUrlEncoded
    Single<Thresholds> getDeviceThreshold(@Field("serialNumber") String serialNumber);

    /**
     * Sets user settings.
     *
     * @param type type to set
     * @param value value of the type
     */
    @POST("https://api.airservice.example/v1/usersettings")
    @FormUrlEncoded
    Single<DefaultResponse> setUserSettings(@Field("type") String type, @Field("value") String value);

    /**
     * Fetches user settings.
     */
    @GET("https://api.airservice.example/v1/wtvsRh/usersettings")
    Single<UserSettings> getUserSettings();
}
