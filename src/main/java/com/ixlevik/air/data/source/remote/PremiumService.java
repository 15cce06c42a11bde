package com.ixlevik.air.data.source.remote;

import com.ixlevik.air.data.remote.response.DefaultResponse;
import com.ixlevik.air.data.remote.response.OptInEligibilityResponse;
import com.ixlevik.air.data.remote.response.VerifySubscriptionResponse;

import java.util.HashMap;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Service endpoint responsible for updating user's premium settings.
 */
public interface PremiumService {

    /**
     * Checks if user is eligible to opt in to premium.
     */
    @GET("https://api.airservice.example/v1/optineligibility")
    Observable<OptInEligibilityResponse> getOptInEligibility();

    /**
     * Opts the user in to premium.
     */
    @GET("https://api.airservice.example/v1/optinpremium")
    Observable<DefaultResponse> startOptIn();

    /**
     * Registers the user's subscription.
     *
     * @param receiptToken subscription parameters
     */
    @POST("https://api.airservice.example/v1/registersubscriptions")
    @FormUrlEncoded
    Observable<DefaultResponse> postRegisterSubscription(@FieldMap HashMap<String, String> receiptToken);

    /**
     * Called to get subscription details.
     */
    @GET("https://api.airservice.example/v1/verifyreceipt")
    Observable<VerifySubscriptionResponse> getVerifySubscription();

    /**
     * Downgrades the user from premium with a reason and review.
     */
    @POST("https://api.airservice.example/v1/backtostandard")
    @FormUrlEncoded
    Observable<DefaultResponse> downgradeBackToUhoo(@Field("reason") String reason,
                                                     @Field("review") String review);
}
