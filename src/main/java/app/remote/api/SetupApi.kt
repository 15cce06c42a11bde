package app.remote.api

import app.remote.result.ApiResult
import app.ui.state.GsonHolder
import com.ixlevik.air.data.remote.request.ContactSupportRequest
import com.ixlevik.air.data.remote.rest.SetupService

/**
 * Thin wrapper over SetupService for device status, registration logging and feedback.
 */
class SetupApi(private val setupService: SetupService) {

    fun checkDeviceStatus(macAddress: String): ApiResult {
        return setupService.checkDeviceStatus(macAddress)
    }

    /**
     * The error text is sent with the MAC address under the service's deviceRegistrationLog name.
     */
    fun logDeviceRegistration(macAddress: String, error: String): ApiResult {
        return setupService.deviceRegistrationLog(macAddress, error)
    }

    fun sendFeedback(request: ContactSupportRequest): ApiResult {
        // Feedback is converted to request parameters before sending.
        return setupService.sendFeedback(GsonHolder.toRequestParams(request))
    }
}
