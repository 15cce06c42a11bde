package app.remote.api

import app.remote.result.ApiResult
import app.ui.state.GsonHolder
import com.ixlevik.air.data.remote.request.RegisterConsumerDeviceRequest
import com.ixlevik.air.data.remote.rest.DeviceService

/**
 * Wraps DeviceService for registering a consumer device.
 */
class DeviceApi(private val service: DeviceService) {

    fun saveConsumerDevice(request: RegisterConsumerDeviceRequest): ApiResult {
        // The registration request is converted to parameters before sending.
        return service.saveConsumerDevice(GsonHolder.toRequestParams(request))
    }
}
