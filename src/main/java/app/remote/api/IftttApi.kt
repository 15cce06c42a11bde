/*
 * Reads the user's IFTTT account status and token through the injected IntegrateService. Neither
 * call takes arguments, and error handling is left to subscribers.
 */
package app.remote.api

import com.ixlevik.air.data.remote.response.GetIftttAccountStatusResponse
import com.ixlevik.air.data.remote.response.GetIftttUserTokenResponse
import com.ixlevik.air.data.remote.rest.IntegrateService
import io.reactivex.Observable

class IftttApi(private val integrateService: IntegrateService) {

    fun getIftttAccountStatus(): Observable<GetIftttAccountStatusResponse> {
        return integrateService.getIftttAccountStatus()
    }

    fun getIftttToken(): Observable<GetIftttUserTokenResponse> {
        return integrateService.getIftttToken()
    }
}
