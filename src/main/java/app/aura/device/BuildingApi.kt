/*
 * Wraps the building endpoints of AuraApiService. Each method enqueues its call through execute
 * and turns the outcome into an ApiResponse passed to onGetResult: SUCCESS with the data and code
 * 0, or ERROR with the server message and code. Results arrive asynchronously, after the method
 * has returned.
 */
package app.aura.device

import com.ixlevik.air.api.ApiObject
import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.data.remote.AuraApiService
import com.ixlevik.air.data.remote.models.Building
import app.aura.network.ApiResponse
import app.aura.network.ResultCallback

class BuildingApi(private val apiService: AuraApiService, private val app: UhooApp) : ApiCallHandler() {

    fun addBuilding(
            buildingName: String,
            address: String,
            latitude: String,
            longitude: String,
            onGetResult: (ApiResponse<ApiObject>) -> Unit
    ) {
        // Coordinates are sent as the strings the caller passes, with no parsing or range check
        // here.
        val call = apiService.addNewBuilding(buildingName, address, latitude, longitude)
        execute(call, object : ResultCallback<ApiObject> {
            override fun onError(code: Int, message: String) {
                onGetResult.invoke(ApiResponse(ApiResponse.ResponseStatus.ERROR, null, message, code))
            }

            override fun onSuccess(dataResult: ApiObject) {
                onGetResult.invoke(ApiResponse(ApiResponse.ResponseStatus.SUCCESS, dataResult, null, 0))
            }
        })
    }

    fun getBuildings(onGetResult: (ApiResponse<List<Building>>) -> Unit) {
        val call = apiService.getBuildings()
        execute(call, object : ResultCallback<List<Building>> {
            override fun onError(code: Int, message: String) {
                // Codes 2 and 404 are reported as an empty list
                if(code == 2 || code == 404) {
                    onGetResult.invoke(ApiResponse(ApiResponse.ResponseStatus.SUCCESS, listOf(), null, 0))
                } else {
                    onGetResult.invoke(ApiResponse(ApiResponse.ResponseStatus.ERROR, null, message, code))
                }
            }

            // Keeps only buildings whose companies are null or empty, in server order; e.g. three
            // buildings where one has a company yield a list of two.
            override fun onSuccess(dataResult: List<Building>) {
                val buildings = mutableListOf<Building>()
                dataResult.forEach { building ->
                    if (building.companies.isNullOrEmpty()) {
                        buildings.add(building)
                    }
                }
                onGetResult.invoke(ApiResponse(ApiResponse.ResponseStatus.SUCCESS, buildings, null, 0))
            }
        })
    }
}
