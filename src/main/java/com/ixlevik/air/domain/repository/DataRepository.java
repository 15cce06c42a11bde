/*
 * Declares data operations that each return an RxJava Single: loading consumer data for every
 * device or for one selected device, sending a historical data request, and downloading hour or
 * minute data from a string map marked as Retrofit form fields.
 */
package com.ixlevik.air.domain.repository;

import com.ixlevik.air.data.remote.request.HistoricalDataRequest;
import com.ixlevik.air.data.remote.response.ConsumerDataResponse;
import com.ixlevik.air.data.remote.response.DefaultResponse;

import java.util.HashMap;

import io.reactivex.Single;

import retrofit2.http.FieldMap;

public interface DataRepository {

    Single<ConsumerDataResponse> getAllConsumerData();

    Single<ConsumerDataResponse> getAllConsumerDataForDevice(HashMap selectedDevice);

    Single<DefaultResponse> sendHistoricalData(HistoricalDataRequest request);

    Single<DefaultResponse> downloadHourData(@FieldMap HashMap<String, String> request);

    Single<DefaultResponse> downloadMinuteData(@FieldMap HashMap<String, String> request);

}
