package com.ixlevik.air.domain.repository;

import com.ixlevik.air.data.remote.request.HistoricalDataRequest;
import com.ixlevik.air.data.remote.response.DefaultResponse;

import java.util.HashMap;

import reactive.RxSingle;

import retrofit2.http.FieldMap;

/**
 * Each call returns a single-result stream; the hour and minute downloads take their request as a
 * map of form fields.
 */
public interface DataRepository {

    RxSingle getAllConsumerData();

    RxSingle getAllConsumerDataForDevice(HashMap selectedDevice);

    RxSingle sendHistoricalData(HistoricalDataRequest request);

    RxSingle<DefaultResponse> downloadHourData(@FieldMap HashMap<String, String> request);

    RxSingle<DefaultResponse> downloadMinuteData(@FieldMap HashMap<String, String> request);

}
