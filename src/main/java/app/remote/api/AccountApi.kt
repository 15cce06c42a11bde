package app.remote.api

import app.remote.result.ApiResult
import com.ixlevik.air.data.remote.rest.AccountService

/**
 * Thin wrapper over AccountService; every call returns the service's ApiResult as is, with no
 * retry or mapping here.
 */
class AccountApi(private val accountService: AccountService) {

    fun deleteAccount(): ApiResult {
        return accountService.deleteAccount()
    }

    fun downgradeToUhoo(reason: String, review: String): ApiResult {
        return accountService.downgradeBackToUhoo(reason, review)
    }

    fun getOptInEligibility(): ApiResult {
        return accountService.getOptInEligibility()
    }

    /**
     * Token and device id are passed through in this order; swapping them compiles since both are
     * strings.
     */
    fun renewUserToken(token: String, userDeviceId: String): ApiResult {
        return accountService.renewUserToken(token, userDeviceId)
    }

    fun startOptIn(): ApiResult {
        return accountService.startOptIn()
    }

    fun verifyPassword(password: String): ApiResult {
        return accountService.verifyPassword(password)
    }
}
