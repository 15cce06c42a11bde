/*
 * Fetches the timezone list, caches it on success and delivers it as an ApiResponse; codes 2 and
 * 404 become an empty success, and any other error keeps the server message and code.
 */
package app.aura.device

import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.data.remote.ApiService
import app.aura.network.ApiResponse
import app.aura.network.ResultCallback

class TimezoneApi(private val apiService: ApiService, private val app: UhooApp) : ApiCallHandler() {

    fun fetchTimezones(onGetResult: (ApiResponse<List<*>>) -> Unit) {
        val call = apiService.getTimezones()
        execute(call, object : ResultCallback<List<*>> {
            override fun onError(code: Int, message: String) {
                // Codes 2 and 404 are reported as an empty list
                if(code == 2 || code == 404) {
                    // The cache is left unchanged when no timezones are returned.
                    onGetResult.invoke(ApiResponse(ApiResponse.ResponseStatus.SUCCESS, listOf<Any>(), null, 0))
                } else {
                    onGetResult.invoke(ApiResponse(ApiResponse.ResponseStatus.ERROR, null, message, code))
                }
            }

            override fun onSuccess(dataResult: List<*>) {
                // The list is cached as received, with unchecked element types and no filtering.
                app.cache.saveTimezones(dataResult)
                onGetResult.invoke(ApiResponse(ApiResponse.ResponseStatus.SUCCESS, dataResult, null, 0))
            }
        })
    }
}
