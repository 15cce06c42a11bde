package com.ixlevik.air.data.remote.rest;

import com.ixlevik.air.data.remote.response.ConsumerDataResponse;

import nc.p_2;

import retrofit2.http.GET;

/**
 * Business device list lives under the wtvsRh path segment, like the other colour and threshold
 * calls.
 */
public interface AuraService {
   @GET("https://api.sensorcloud.example/v1/wtvsRh/businessdevicelist")
   p_2<ConsumerDataResponse> getBusinessDeviceList();
}
