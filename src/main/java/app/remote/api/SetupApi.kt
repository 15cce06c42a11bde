/*
 * Sends device-setup calls to the injected SetupService: status checks and registration logs keyed
 * by MAC address, and feedback whose request is flattened with GsonHolder.toRequestParams first.
 */
package app.remote.api

import app.ui.state.GsonHolder
import com.ixlevik.air.data.remote.request.ContactSupportRequest
import com.ixlevik.air.data.remote.response.DefaultResponse
import com.ixlevik.air.data.remote.rest.SetupService
import io.reactivex.Observable

class SetupApi(private val setupService: SetupService) {

    fun checkDeviceStatus(macAddress: String): Observable<DefaultResponse> {
        return setupService.checkDeviceStatus(macAddress)
    }

    /**
     * Named differently from the service's deviceRegistrationLog; error is forwarded as given.
     */
    fun logDeviceRegistration(macAddress: String, error: String): Observable<DefaultResponse> {
        return setupService.deviceRegistrationLog(macAddress, error)
    }

    fun sendFeedback(request: ContactSupportRequest): Observable<DefaultResponse> {
        return setupService.sendFeedback(GsonHolder.toRequestParams(request))
    }
}
