/*
 * Fetches opt-in premium eligibility from the subscription repository and records the outcome on
 * the cached user as a premium upgrade type. On success it stores the offer window, the server
 * time and whether the user is new or existing, and then derives the notify flag. On failure it
 * falls back to in-app purchase unless an HTTP error body names an ineligible case. The caller's
 * callbacks run only after the cache has been updated.
 */
package account

import app.usecase.UseCaseRunner
import com.google.gson.Gson
import com.ixlevik.air.api.ApiObject
import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.data.remote.models.PremiumUpgradeType
import com.ixlevik.air.data.remote.response.OptInEligibilityResponse
import repository.SubscriptionRepository
import retrofit2.HttpException

class OptInEligibility(
    private val repository: SubscriptionRepository,
    private val app: UhooApp
) : UseCaseRunner() {

    /**
     * Defaults to false, so without a call to setNewUser the existing-user type is chosen.
     */
    private var newUser = false

    val request
        get() = repository.optInEligibility

    fun setNewUser(newUser: Boolean) {
        this.newUser = newUser
    }

    fun submit(
        onSubscribe: () -> Unit,
        onSuccess: (OptInEligibilityResponse) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        execute(
            singleCase = request,
            onUseCaseSubscribe = OnSubscribe(onSubscribe),
            onUseCaseSuccess = OnEligibilityLoaded(onSuccess),
            onUseCaseError = OnEligibilityError(onError)
        )
    }

    private class OnSubscribe(
        private val onSubscribe: () -> Unit
    ) : kotlin.Function0<Unit> {
        override fun invoke() {
            onSubscribe()
        }
    }

    private inner class OnEligibilityLoaded(
        private val onSuccess: (OptInEligibilityResponse) -> Unit
    ) : kotlin.Function1<OptInEligibilityResponse, Unit> {
        override fun invoke(response: OptInEligibilityResponse) {
            app.cache.user.setOptInPremiumValues(
                response.optInStartTimestamp,
                response.optInEndTimestamp,
                if (newUser) {
                    PremiumUpgradeType.OPT_IN_ELIGIBLE_NEW_USER
                } else {
                    PremiumUpgradeType.OPT_IN_ELIGIBLE_EXISTING_USER
                },
                response.systemTime
            )
            // Reads the values back from the cached user, and if either is null the notify flag is
            // left as it was. With systemTime 2000 and start 1000 the flag becomes true, while
            // equal values give false.
            if (app.cache.user.systemTime != null &&
                app.cache.user.optInStartTimestamp != null
            ) {
                app.cache.setNotifyEnabled(
                    app.cache.user.systemTime!! > app.cache.user.optInStartTimestamp!!
                )
            }
            onSuccess(response)
        }
    }

    private inner class OnEligibilityError(
        private val onError: (Throwable) -> Unit
    ) : kotlin.Function1<Throwable, Unit> {
        override fun invoke(error: Throwable) {
            // Default for every error, overwritten only when the body parses below.
            app.cache.user.premiumUpgradeType = PremiumUpgradeType.IN_APP_PURCHASE
            if (error is HttpException) {
                val responseBody = error.response()!!.errorBody()
                // A missing body gives null here, so Gson returns null and the cast throws. The
                // catch absorbs that, and the default stays.
                val string = responseBody?.string()
                try {
                    val apiObject = Gson().fromJson(string, OptInEligibilityResponse::class.java) as
                        ApiObject
                    // These error ids mark the user as not eligible for the opt-in offer
                    app.cache.user.premiumUpgradeType = when (apiObject.errorId) {
                        1004, 1005, 1006 -> PremiumUpgradeType.OPT_IN_NOT_ELIGIBLE
                        else -> PremiumUpgradeType.IN_APP_PURCHASE
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            onError(error)
        }
    }
}
