/*
 * Gives callers the account-level remote calls by forwarding each argument unchanged to the
 * injected AccountService. The service reference is the only state, so the calls need no order
 * among themselves.
 */
package app.remote.api

import com.ixlevik.air.data.remote.models.RefreshToken
import com.ixlevik.air.data.remote.response.DefaultResponse
import com.ixlevik.air.data.remote.response.OptInEligibilityResponse
import com.ixlevik.air.data.remote.rest.AccountService
import io.reactivex.Observable

/**
 * Thin wrapper over AccountService; every call returns the service's Observable as is, with no
 * retry or mapping here.
 */
class AccountApi(private val accountService: AccountService) {

    fun deleteAccount(): Observable<DefaultResponse> {
        return accountService.deleteAccount()
    }

    /**
     * reason and review go to downgradeBackToUhoo in that order, under a different method name
     * from this one.
     */
    fun downgradeToUhoo(reason: String, review: String): Observable<DefaultResponse> {
        return accountService.downgradeBackToUhoo(reason, review)
    }

    fun getOptInEligibility(): Observable<OptInEligibilityResponse> {
        return accountService.getOptInEligibility()
    }

    /**
     * Both strings are forwarded without checks, so an empty token or device id reaches the
     * service as it is.
     */
    fun renewUserToken(token: String, userDeviceId: String): Observable<RefreshToken> {
        return accountService.renewUserToken(token, userDeviceId)
    }

    fun startOptIn(): Observable<DefaultResponse> {
        return accountService.startOptIn()
    }

    fun verifyPassword(password: String): Observable<DefaultResponse> {
        return accountService.verifyPassword(password)
    }
}
