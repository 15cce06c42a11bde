/*
 * Renews the signed-in user's token and copies the refreshed account and payment fields into the
 * cached user. When that user is logged in and their payment has lapsed or is a trial, it chains a
 * subscription check that overwrites the payment fields again and persists the user. Both requests
 * report progress through the single subscriptionState event as LoadingState, then SuccessState or
 * ErrorState. Their subscriptions are registered with addDisposable. In the chained case,
 * observers see LoadingState twice before the final result.
 */
package account.subscription

import com.ixlevik.air.app.core.UhooApp
import app.remote.api.AccountApi
import app.remote.api.PremiumApi
import app.ui.base.BaseViewModel
import livedata.SingleLiveEvent
import app.ui.state.UiState
import app.ui.state.UiState.ErrorState
import app.ui.state.UiState.LoadingState
import app.ui.state.UiState.SuccessState
import com.ixlevik.air.data.remote.models.RefreshToken
import com.ixlevik.air.data.remote.response.DefaultResponse
import com.ixlevik.air.data.remote.response.VerifySubscriptionResponse

class AccountSubscriptionViewModel constructor(
    val app: UhooApp,
    private val accountUseCase: AccountApi,
    private val premiumUseCase: PremiumApi
) : BaseViewModel() {

    /**
     * Shared by both requests. A SingleLiveEvent delivers each state once, so observers react to
     * transitions rather than re-reading a stored value.
     */
    val subscriptionState = SingleLiveEvent<UiState>()

    /**
     *********************************
     * region Verify Subscription
     *********************************
     */

    private fun verifySubscription() = premiumUseCase.getVerifySubscription()
        .doOnSubscribe { subscriptionState.value = LoadingState() }
        .compose(schedulerTransformer)
        .subscribe({ response: VerifySubscriptionResponse ->
            val user = app.cache.user
            user.paymentName = response.paymentName
            user.paymentExpires = response.paymentExpires
            // A null or empty value maps to false. Otherwise only the exact strings "true" or
            // "false" parse, so "TRUE" or "1" leaves trialPeriod null.
            user.trialPeriod = if (response.trialPeriod.isNullOrEmpty()) false else response.trialPeriod!!.toBooleanStrictOrNull()
            user.productType = response.productType
            user.paymentRenewStatus = response.paymentRenewStatus
            user.systemTime = response.systemTime
            // A missing or empty retry flag is stored as "0" so the cached user never holds an
            // empty value here.
            user.billingRetry = if (response.billingRetry.isNullOrEmpty()) "0" else response.billingRetry
            app.cache.saveUser(user)
            // This path calls persistCurrentUser after saveUser, while the token renewal only
            // calls saveUser.
            app.cache.persistCurrentUser()
            subscriptionState.value = SuccessState()
        },{ t: Throwable ->
            val response: DefaultResponse = toApiError(t)
            // toApiError turns the throwable into a response whose message and status are exposed
            // to the UI.
            subscriptionState.value = ErrorState(response.message, response.status)
        })
        .let {addDisposable(it)}

    /**
     *********************************
     * region Renew User Token
     *********************************
     */

    fun renewUserToken2(emailString: String) {
        // Both `!!` reads throw before any request is built, so a user without a token or device
        // id crashes here instead of receiving an ErrorState.
        val token = app.cache.user.token!!
        val deviceId = app.cache.user.deviceId!!
        accountUseCase
            .renewUserToken(token, userDeviceId = deviceId)
            .doOnSubscribe { subscriptionState.value = LoadingState() }
            .compose(schedulerTransformer)
            .subscribe({ refreshToken: RefreshToken ->
                app.cache.saveTokens(refreshToken.refreshToken, refreshToken.token, refreshToken.gdpr, refreshToken.language)

                // The new tokens were already stored through saveTokens. They are copied onto the
                // user object as well so the saved user matches them.
                val user = app.cache.user
                user.refreshTokenReturn = refreshToken.refreshToken
                user.token = refreshToken.token
                user.gdpr = refreshToken.gdpr
                user.language = refreshToken.language
                user.role = refreshToken.role
                user.paymentName = refreshToken.paymentName
                user.paymentExpires = refreshToken.paymentExpires
                user.trialPeriod = if (refreshToken.trialPeriod.isNullOrEmpty()) false else refreshToken.trialPeriod!!.toBooleanStrictOrNull()
                user.productType = refreshToken.productType
                // A missing smartAlert flag is stored as false.
                user.smartAlert = refreshToken.smartAlert ?: false
                user.paymentRenewStatus = refreshToken.paymentRenewStatus
                user.paymentStatus = refreshToken.paymentStatus
                user.systemTime = refreshToken.systemTime
                user.billingRetry = if (refreshToken.billingRetry.isNullOrEmpty()) "0" else refreshToken.billingRetry
                app.cache.saveUser(user)

                // These values are read back from the cache after saveUser. A null systemTime
                // becomes 0. For example, expires 1000 and systemTime 1200 means expired, so
                // verification runs.
                val paymentExpires = app.cache.user.getLongPaymentExpires()
                val systemTime = app.cache.user.systemTime ?: 0L
                val trialPeriod = app.cache.user.trialPeriod ?: false

                // Re-verify the subscription when a logged-in user's payment has expired or is a trial
                if (app.cache.isLoggedIn() && (paymentExpires <= systemTime || trialPeriod)) {
                    // SuccessState is not set in this branch; verifySubscription emits its own
                    // LoadingState and then the final state.
                    verifySubscription()
                } else {
                    subscriptionState.value = SuccessState()
                }
            }, { t: Throwable ->
                val response: DefaultResponse = toApiError(t)
                subscriptionState.value = ErrorState(response.message, response.status)
            })
            .let { addDisposable(it)}
    }

}
