/*
 * Registers a consumer device by flattening the request with GsonHolder.toRequestParams and
 * passing the result to the injected DeviceService, whose Observable is returned unchanged.
 */
package app.remote.api

import app.ui.state.GsonHolder
import com.ixlevik.air.data.remote.request.RegisterConsumerDeviceRequest
import com.ixlevik.air.data.remote.response.DefaultResponse
import com.ixlevik.air.data.remote.rest.DeviceService
import io.reactivex.Observable

class DeviceApi(private val service: DeviceService) {

    fun saveConsumerDevice(request: RegisterConsumerDeviceRequest): Observable<DefaultResponse> {
        return service.saveConsumerDevice(GsonHolder.toRequestParams(request))
    }
}
