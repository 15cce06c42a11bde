/*
 * Fetches the business device list with one parameterless GET, parsed into the consumer data reply
 * type.
 */
package com.ixlevik.air.data.remote.rest;

import com.ixlevik.air.data.remote.response.ConsumerDataResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface AuraService {
   @GET("https://api.sensorcloud.example/v1/wtvsRh/businessdevicelist")
   Observable<ConsumerDataResponse> getBusinessDeviceList();
}
