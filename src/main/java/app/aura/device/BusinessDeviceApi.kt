/*
 * Registers business devices and lists them through AuraApiService, delivering an ApiResponse to
 * onGetResult once the async call completes. On any error the server message is replaced by the
 * localized register_device_error text, while the numeric code is kept. Success wraps the parsed
 * body unchanged with code 0.
 */
package app.aura.device

import com.ixlevik.air.api.ApiObject
import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.data.remote.AuraApiService
import com.ixlevik.air.data.remote.response.ConsumerDataResponse
import com.uhooair.R
import app.aura.network.ApiResponse
import app.aura.network.ResultCallback

class BusinessDeviceApi(private val apiService: AuraApiService, private val app: UhooApp) : ApiCallHandler() {

    fun registerBusinessDevice(
            serialNumber: String,
            floor: Int,
            roomTypeId: Int,
            deviceName: String,
            location: String,
            buildingId: String?,
            onGetResult: (ApiResponse<ApiObject>) -> Unit
    ) {
        // A null buildingId is forwarded as is to the service method.
        val call = apiService.registerBusinessDevice(serialNumber, floor, roomTypeId, deviceName, location, buildingId)
        execute(call, object : ResultCallback<ApiObject> {
            override fun onError(code: Int, message: String) {
                onGetResult.invoke(ApiResponse(ApiResponse.ResponseStatus.ERROR, null, app.getString(R.string.register_device_error), code))
            }

            override fun onSuccess(dataResult: ApiObject) {
                onGetResult.invoke(ApiResponse(ApiResponse.ResponseStatus.SUCCESS, dataResult, null, 0))
            }
        })
    }

    fun getBusinessDeviceList(onGetResult: (ApiResponse<ConsumerDataResponse>) -> Unit) {
        val call = apiService.getBusinessDeviceList()
        execute(call, object : ResultCallback<ConsumerDataResponse> {
            override fun onError(code: Int, message: String) {
                // List failures also show the register_device_error text, so callers cannot tell
                // the two operations apart from the message alone.
                onGetResult.invoke(ApiResponse(ApiResponse.ResponseStatus.ERROR, null, app.getString(R.string.register_device_error), code))
            }

            override fun onSuccess(dataResult: ConsumerDataResponse) {
                onGetResult.invoke(ApiResponse(ApiResponse.ResponseStatus.SUCCESS, dataResult, null, 0))
            }
        })
    }
}
