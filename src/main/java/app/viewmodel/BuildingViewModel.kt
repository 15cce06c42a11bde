/*
 * Loads the building list and adds new buildings, publishing the results through LiveData for a
 * screen to observe. Each public method first records its request kind and raises loading, then
 * asks NetworkHelper whether the device is online. When offline, it sets noInternet, clears
 * loading and never calls the repository. When online, the BuildingApi call reports through a
 * callback whose LOADING, SUCCESS and ERROR statuses map onto loading, a result field and error.
 * Assignments to LiveData.value must run on the main thread, so both callbacks are expected to
 * arrive there.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.aura.network.ApiResponse.ResponseStatus.ERROR
import app.aura.network.ApiResponse.ResponseStatus.LOADING
import app.aura.network.ApiResponse.ResponseStatus.SUCCESS
import api.RequestType
import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.data.remote.models.Building
import com.ixlevik.air.util.NetworkHelper
import com.ixlevik.air.util.NetworkHelper.Companion.ResultCallback
import app.aura.device.BuildingApi

class BuildingViewModel(private val repository : BuildingApi, private val app: UhooApp) : BaseViewModel() {
    /**
     * Replaced whole on each successful load; a failed load leaves the previous list in place.
     */
    val buildings = MutableLiveData<List<Building>>()
    val addedBuildingName = MutableLiveData("")
    fun loadBuildings() {
        // Set before anything else, so requestType already names this request when loading,
        // noInternet or error change.
        requestType.value = RequestType.GET_BUILDINGS.ordinal
        loading.value = true
        NetworkHelper.checkInternet(app.baseContext, object : ResultCallback {
            override fun onResult(isConnected: Boolean) {
                if (!isConnected) {
                    loading.value = false
                    this@BuildingViewModel.noInternet.value = true
                } else {
                    this@BuildingViewModel.noInternet.value = false
                    repository.getBuildings {
                        when (it.status) {
                            LOADING ->
                                loading.value = true
                            SUCCESS -> {
                                loading.value = false
                                // SUCCESS is expected to carry data; a null here would throw
                                // instead of clearing the list.
                                buildings.value = it.data!!
                            }
                            ERROR -> {
                                loading.value = false
                                error.value = it.errorMessage!!
                            }
                        }
                    }
                }
            }
        })


    }

    /**
     * Only the name, address, latitude and longitude of building are sent. On success,
     * addedBuildingName receives the name passed in, not anything read from the response.
     */
    fun addBuilding(building: Building) {
        requestType.value = RequestType.ADD_NEW_BUILDING.ordinal
        loading.value = true
        NetworkHelper.checkInternet(app.baseContext, object : ResultCallback {
            override fun onResult(isConnected: Boolean) {
                if (!isConnected) {
                    loading.value = false
                    this@BuildingViewModel.noInternet.value = true
                } else {
                    this@BuildingViewModel.noInternet.value = false
                    repository.addBuilding(
                        buildingName = building.buildingName,
                        address = building.address,
                        latitude = building.latitude,
                        longitude = building.longitude
                    ) {
                        when (it.status) {
                            LOADING ->
                                loading.value = true
                            SUCCESS -> {
                                loading.value = false
                                addedBuildingName.value = building.buildingName
                            }
                            ERROR -> {
                                loading.value = false
                                error.value = it.errorMessage!!
                            }
                        }
                    }
                }
            }
        })


    }
}
