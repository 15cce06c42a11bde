/*
 * Reactivates or unshares a partner device through ApiService, each request naming an email and
 * contractor. Both methods pass the server message and code through unchanged on error, and wrap
 * the parsed ApiObject with code 0 on success. onGetResult is called later, once the enqueued call
 * completes.
 */
package app.aura.device

import com.ixlevik.air.api.ApiObject
import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.data.remote.ApiService
import app.aura.network.ApiResponse
import app.aura.network.ResultCallback

class PartnerDeviceApi(private val apiService: ApiService, private val app: UhooApp) : ApiCallHandler() {

    fun reactivateDevice(
            macAddress: String,
            email: String,
            contractorName: String,
            onGetResult: (ApiResponse<ApiObject>) -> Unit
    ) {
        // Reactivation identifies the device by MAC address, whereas unsharing uses the serial
        // number.
        val call = apiService.reactivatePartnerDevice(macAddress, email, contractorName)
        execute(call, object : ResultCallback<ApiObject> {
            override fun onError(code: Int, message: String) {
                onGetResult.invoke(ApiResponse(ApiResponse.ResponseStatus.ERROR, null, message, code))
            }

            override fun onSuccess(dataResult: ApiObject) {
                onGetResult.invoke(ApiResponse(ApiResponse.ResponseStatus.SUCCESS, dataResult, null, 0))
            }
        })
    }

    fun unshareDevice(
            serialNumber: String,
            email: String,
            contractorName: String,
            onGetResult: (ApiResponse<ApiObject>) -> Unit
    ) {
        // The email and contractor name are sent as given, with no checks here.
        val call = apiService.unsharePartnerDevice(serialNumber, email, contractorName)
        execute(call, object : ResultCallback<ApiObject> {
            override fun onError(code: Int, message: String) {
                onGetResult.invoke(ApiResponse(ApiResponse.ResponseStatus.ERROR, null, message, code))
            }

            override fun onSuccess(dataResult: ApiObject) {
                onGetResult.invoke(ApiResponse(ApiResponse.ResponseStatus.SUCCESS, dataResult, null, 0))
            }
        })
    }
}
