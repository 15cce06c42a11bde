package repository

import com.ixlevik.air.data.remote.response.OptInEligibilityResponse
import com.ixlevik.air.data.remote.response.VerifySubscriptionResponse
import com.ixlevik.air.data.source.remote.PremiumService
import io.reactivex.Single

/**
 * The subscription calls of the back end, over the Retrofit PremiumService.
 */
class SubscriptionRepository(private val premiumService: PremiumService) {

    val optInEligibility: Single<OptInEligibilityResponse>
        get() = premiumService.optInEligibility

    fun getVerifySubscription(): Single<VerifySubscriptionResponse> = premiumService.verifySubscription
}
