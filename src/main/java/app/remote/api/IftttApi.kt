package app.remote.api

import app.remote.result.ApiResult
import com.ixlevik.air.data.remote.rest.IntegrateService

/**
 * Thin wrapper over IntegrateService for IFTTT account status and token.
 */
class IftttApi(private val integrateService: IntegrateService) {

    fun getIftttAccountStatus(): ApiResult {
        return integrateService.getIftttAccountStatus()
    }

    fun getIftttToken(): ApiResult {
        return integrateService.getIftttToken()
    }
}
