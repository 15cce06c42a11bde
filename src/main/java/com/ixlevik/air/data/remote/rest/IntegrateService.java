/*
 * Fetches an account status and a user token through two parameterless GETs, each parsed into its
 * own reply type.
 */
package com.ixlevik.air.data.remote.rest;

import com.ixlevik.air.data.remote.response.GetIftttAccountStatusResponse;
import com.ixlevik.air.data.remote.response.GetIftttUserTokenResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface IntegrateService {
   @GET("https://api.sensorcloud.example/v1//iftttme")
   Observable<GetIftttAccountStatusResponse> getIftttAccountStatus();

   @GET("https://api.sensorcloud.example/v1/ifttttoken")
   Observable<GetIftttUserTokenResponse> getIftttToken();
}
