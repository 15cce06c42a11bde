package com.ixlevik.air.data.source.remote;

import com.ixlevik.air.data.remote.response.GetHourDayDataCompareResponse;
import com.ixlevik.air.data.remote.response.GetHourDayDataResponse;
import com.ixlevik.air.data.remote.response.GetMonthDataResponse;

import java.util.HashMap;

import io.reactivex.Single;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Chart service.
 */
public interface ChartService {

    /**
     * Gets the day data for specific device.
     *
     * @param serialNumber serial number of the device
     * @param time previous date time
     * @return {@link GetHourDayDataCompareResponse} with the data.
     */
    @POST("https://api.airservice.example/v1/wtvsRh/getdaycolor")
    @FormUrlEncoded
    Single<GetHourDayDataCompareResponse> getDeviceDayData(@Field("serialNumber") String serialNumber,
                                                                @Field("prevDateTime") String time);

    /**
     * Gets the hour data for specific device.
     *
     * @param serialNumber serial number of the device
     * @param time previous date time
     * @return {@link GetHourDayDataCompareResponse} with the data.
     */
    @POST("https://api.airservice.example/v1/wtvsRh/gethourcolor")
    @FormUrlEncoded
    Single<GetHourDayDataCompareResponse> getDeviceHourData(@Field("serialNumber") String serialNumber,
                                                                 @Field("prevDateTime") String time);

    /**
     * Gets the hourly average for given parameters.
     *
     * @param params mapping of parameters
     * @return {@link GetHourDayDataResponse} with the data.
     */
    @POST("https://api.airservice.example/v1/gethourlyavg")
    @FormUrlEncoded
    Single<GetHourDayDataResponse> getHourlyAvg(@FieldMap HashMap<String, String> params);

    /**
     * Gets the per-minute data for given parameters.
     *
     * @param params mapping of parameters
     * @return {@link GetHourDayDataResponse} with the data.
     */
    @POST("https://api.airservice.example/v1/getminutedata")
    @FormUrlEncoded
    Single<GetHourDayDataResponse> getMinuteData(@FieldMap HashMap<String, String> params);

    /**
     * Gets the month data for given parameters.
     *
     * @param params mapping of parameters
     * @return {@link GetMonthDataResponse} with the data.
     */
    @POST("https://api.airservice.example/v1/wtvsRh/getmonthcolor")
    @FormUrlEncoded
    Single<GetMonthDataResponse> getMonthData(@FieldMap HashMap<String, String> params);
}
