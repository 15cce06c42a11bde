/*
 * Asks the subscription repository to verify the user's subscription and copies the payment fields
 * from the reply into the cached user. The cache is updated and saved before onSuccess runs, so
 * the callback already sees the new state.
 */
package app.user

import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.data.remote.response.VerifySubscriptionResponse
import repository.SubscriptionRepository
import io.reactivex.Single
import app.usecase.UseCaseRunner

class SubscriptionVerifier(
    private val repository: SubscriptionRepository,
    private val app: UhooApp
) : UseCaseRunner() {

    fun createRequest(): Single<VerifySubscriptionResponse> {
        return repository.getVerifySubscription()
    }

    fun subscribe(onSubscribe: () -> Unit, onSuccess: (VerifySubscriptionResponse) -> Unit, onError: (Throwable) -> Unit) {
        execute(createRequest(), onSubscribe,
            {
                val user = app.cache.user
                user.paymentName = it.paymentName
                user.paymentExpires = it.paymentExpires
                // A null or empty trialPeriod becomes false; otherwise toBooleanStrictOrNull gives
                // true only for "true", false only for "false", and null for anything else, such
                // as "True" or "1".
                user.trialPeriod = if (it.trialPeriod.isNullOrEmpty()) {
                    false
                } else {
                    it.trialPeriod!!.toBooleanStrictOrNull()
                }
                user.productType = it.productType
                user.paymentRenewStatus = it.paymentRenewStatus
                user.systemTime = it.systemTime
                // A null or empty billingRetry is stored as "0".
                user.billingRetry = if (it.billingRetry.isNullOrEmpty()) "0" else it.billingRetry
                app.cache.updatePaymentInfo(user)
                app.cache.saveUser(user)
                onSuccess(it)
            },
            onError
        )
    }
}
