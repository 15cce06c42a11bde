package com.ixlevik.air.data.source.remote;

import com.ixlevik.air.data.remote.response.DefaultResponse;
import com.ixlevik.air.data.remote.response.OptInEligibilityResponse;
import com.ixlevik.air.data.remote.response.VerifySubscriptionResponse;

import java.util.HashMap;

import io.reactivex.Single;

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
    Single<OptInEligibilityResponse> getOptInEligibility();

    /**
     * Opts the user in to premium.
     */
    @GET("https://api.airservice.example/v1/optinpremium")
    Single<DefaultResponse> startOptIn();

    /**
     * Registers the user's subscription.
     *
     * @param receiptToken subscription parameters
     */
    @POST("https://api.airservice.example/v1/registersubscriptions")
    @FormUrlEncoded
    Single<DefaultResponse> postRegisterSubscription(@FieldMap HashMap<String, String> receiptToken);

    /**
     * Called to get subscription details.
     */
    @GET("https://api.airservice.example/v1/verifyreceipt")
    Single<VerifySubscriptionResponse> getVerifySubscription();

    /**
     * Downgrades the user from premium with a reason and review.
     */
    @POST("https://api.airservice.example/v1/backtostandard")
    @FormUrlEncoded
    Single<DefaultResponse> downgradeBackToUhoo(@Field("reason") String reason,
                                                     @Field("review") String review);
}
