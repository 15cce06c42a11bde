/*
 * Refreshes the session token using the cached token and device id, then writes the returned
 * tokens and account fields back into the app cache before calling onSuccess. subscribe must check
 * both values first, because createRequest dereferences them with !!.
 */
package app.user

import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.data.remote.models.RefreshToken
import repository.UserRepository
import io.reactivex.Single
import app.usecase.UseCaseRunner

class TokenRefresher(
    private val repository: UserRepository,
    private val app: UhooApp
) : UseCaseRunner() {

    fun createRequest(): Single<RefreshToken> {
        // Either !! throws if the value is null; subscribe returns before this call when either is
        // missing.
        return repository.refreshToken(
            app.cache.user.token!!,
                app.cache.user.deviceId!!
        )
    }

    fun subscribe(onSubscribe: () -> Unit, onSuccess: (RefreshToken) -> Unit, onError: (Throwable) -> Unit) {
        // Nothing to refresh without a stored token and device id
        if (app.cache.user.token == null || app.cache.user.deviceId == null) return

        execute(createRequest(), onSubscribe, {
            // The tokens, gdpr and language go through saveTokens and are also copied onto the
            // cached user, which is then passed to updateUser.
            app.cache.saveTokens(it.refreshToken, it.token, it.gdpr, it.language)
            val user = app.cache.user
            user.refreshTokenReturn = it.refreshToken
            user.token = it.token
            user.gdpr = it.gdpr
            user.language = it.language
            user.role = it.role
            user.paymentName = it.paymentName
            user.paymentExpires = it.paymentExpires
            // Null or empty gives false; otherwise only an exact "true" or "false" parses, and
            // anything else becomes null.
            user.trialPeriod = if (it.trialPeriod.isNullOrEmpty()) {
                false
            } else {
                it.trialPeriod!!.toBooleanStrictOrNull()
            }
            user.productType = it.productType
            // A null smartAlert defaults to false instead of leaving the field null.
            user.smartAlert = it.smartAlert ?: false
            user.paymentRenewStatus = it.paymentRenewStatus
            user.paymentStatus = it.paymentStatus
            user.systemTime = it.systemTime
            // A null or empty billingRetry is stored as "0".
            user.billingRetry = if (it.billingRetry.isNullOrEmpty()) "0" else it.billingRetry
            app.cache.updateUser(user)
            onSuccess(it)
        },
            onError)
    }
}
