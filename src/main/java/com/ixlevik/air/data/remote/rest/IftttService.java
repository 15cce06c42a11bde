/*
 * Enables, disables and lists applets; appletId fills the {applet_id} path segment, and Retrofit
 * percent-encodes it, including any slash.
 */
package com.ixlevik.air.data.remote.rest;

import com.ixlevik.air.data.remote.response.DefaultResponse;
import com.ixlevik.air.data.remote.response.GetIftttAppletListResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface IftttService {
   /**
    * Posts with no body, so Retrofit sends an empty one.
    */
   @POST("https://api.valvidor.com/v1/services/uhoo/applets/{applet_id}/disable")
   Observable<DefaultResponse> disableApplet(@Path("applet_id") String appletId);

   @POST("https://api.valvidor.com/v1/services/uhoo/applets/{applet_id}/enable")
   Observable<DefaultResponse> enableApplet(@Path("applet_id") String appletId);

   @GET("https://api.valvidor.com/v1/services/uhoo/applets/")
   Observable<GetIftttAppletListResponse> getAppletList();
}
