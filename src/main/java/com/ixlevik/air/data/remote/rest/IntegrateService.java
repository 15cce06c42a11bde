package com.ixlevik.air.data.remote.rest;

import com.ixlevik.air.data.remote.response.GetIftttAccountStatusResponse;
import com.ixlevik.air.data.remote.response.GetIftttUserTokenResponse;

import nc.p_2;

import retrofit2.http.GET;

public interface IntegrateService {
   /**
    * The path contains a double slash, which is sent as written.
    */
   @GET("https://api.sensorcloud.example/v1//iftttme")
   p_2<GetIftttAccountStatusResponse> getIftttAccountStatus();

   @GET("https://api.sensorcloud.example/v1/ifttttoken")
   p_2<GetIftttUserTokenResponse> getIftttToken();
}
