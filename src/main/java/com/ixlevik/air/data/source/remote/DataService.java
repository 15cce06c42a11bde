package com.ixlevik.air.data.source.remote;

import com.ixlevik.air.data.remote.request.HistoricalDataRequest;
import com.ixlevik.air.data.remote.response.ConsumerDataResponse;
import com.ixlevik.air.data.remote.response.DefaultResponse;
import com.ixlevik.air.data.remote.response.LatestHourAqiResponse;

import java.util.HashMap;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Data downloading service for devices.
 */
public interface DataService {

    /**
     * Downloads the per-minute data for given parameters.
     *
     * @param params request parameters
     */
    @POST("https://api.airservice.example/v1/wtvsRh/dataminute")
    @FormUrlEncoded
    Single<DefaultResponse> downloadMinuteData(@FieldMap HashMap<String, String> params);

    /**
     * Downloads the hourly average data for given parameters.
     *
     * @param params request parameters
     */
    @POST("https://api.airservice.example/v1/wtvsRh/datahouravg")
    @FormUrlEncoded
    Single<DefaultResponse> downloadHourData(@FieldMap HashMap<String, String> params);

    /**
     * Returns consumer data for all devices.
     */
    @GET("https://api.airservice.example/v1/allconsumerdata")
    Single<ConsumerDataResponse> getAllConsumerData();

    /**
     * Returns consumer data for the given devices.
     *
     * @param params filter parameters
     * @return corresponding {@link ConsumerDataResponse}
     */
    @POST("https://api.airservice.example/v1/allconsumerdata")
    @FormUrlEncoded
    Single<ConsumerDataResponse> getAllConsumerDataForDevice(@FieldMap HashMap<String, Object> params);

    /**
     * Returns business data for all devices.
     */
    @GET("https://api.airservice.example/v1/allbusinessdata")
    Single<ConsumerDataResponse> getAllBusinessData();

    /**
     * Returns business data for the given devices.
     *
     * @param params filter parameters
     * @return corresponding {@link ConsumerDataResponse}
     */
    @POST("https://api.airservice.example/v1/allbusinessdata")
    @FormUrlEncoded
    Single<ConsumerDataResponse> getAllBusinessDataForDevice(@FieldMap HashMap<String, Object> params);

    /**
     * Returns the latest AQI data for every device.
     */
    @GET("https://api.airservice.example/v1/getalllatestaqitimestamp")
    Single<LatestHourAqiResponse> getAllLatestAqi();

    /**
     * Returns the latest AQI data for given devices within a time range.
     */
    @POST("https://api.airservice.example/v1/getalllatestaqitimestamp")
    @FormUrlEncoded
    Single<LatestHourAqiResponse> getAllLatestAqiForDevice(@Field("serialNumber") String serialNumbers,
                                                                @Field("timestampFrom") long timestampFrom,
                                                                @Field("timestampTo") long timestampTo);

    /**
     * Uploads historical data as a single request body instead of form fields. Unlike every other
     * method in this service, it carries no FormUrlEncoded annotation, and it must not gain one:
     * Retrofit rejects a Body parameter on a form-encoded method when the service is created. The
     * request object is turned into bytes by whichever converter the Retrofit instance was built
     * with, so renaming or restructuring fields in HistoricalDataRequest changes what the server
     * receives. Retrofit also refuses a null Body argument at call time, so callers must always
     * pass a request object, even when there is nothing to send. The reply is read as a
     * DefaultResponse, like the other upload calls.
     */
    @POST("https://api.airservice.example/v1/historicaldata")
    Single<DefaultResponse> sendHistoricalData(@Body HistoricalDataRequest request);
}
