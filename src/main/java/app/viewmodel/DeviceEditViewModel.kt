/*
 * Loads room types and saves edits to a device, using the same sequence as the other view models:
 * set requestType, raise loading, check connectivity, and call DeviceApi only when online.
 * Repository callbacks translate LOADING, SUCCESS and ERROR into loading, a result field and
 * error. Unlike registration in BusinessDeviceViewModel, editing maps the device's floor text
 * through DeviceFloors before sending it. On success, savedDevice receives the same AuraDevice
 * that was passed in, so observers see the local edit rather than a server copy.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.aura.network.ApiResponse.ResponseStatus.ERROR
import app.aura.network.ApiResponse.ResponseStatus.LOADING
import app.aura.network.ApiResponse.ResponseStatus.SUCCESS
import api.RequestType
import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.api.model.RoomType
import com.ixlevik.air.data.remote.models.AuraDevice
import com.ixlevik.air.data.remote.models.Building
import com.ixlevik.air.util.NetworkHelper
import com.ixlevik.air.util.NetworkHelper.Companion.ResultCallback
import app.aura.device.DeviceApi
import app.ui.state.DeviceFloors

class DeviceEditViewModel(private val repository : DeviceApi, private val app: UhooApp) : BaseViewModel() {
    val savedDevice = MutableLiveData<AuraDevice>()
    /**
     * Set from a successful getRoomTypes response and stays unset until then.
     */
    val roomTypes = MutableLiveData<List<RoomType>>()

    fun loadRoomTypes() {
        requestType.value = RequestType.GET_ROOM_TYPES.ordinal
        loading.value = true
        NetworkHelper.checkInternet(app.baseContext, object : ResultCallback {
            override fun onResult(isConnected: Boolean) {
                if (!isConnected) {
                    loading.value = false
                    this@DeviceEditViewModel.noInternet.value = true
                } else {
                    this@DeviceEditViewModel.noInternet.value = false
                    repository.getRoomTypes {
                        when (it.status) {
                            LOADING ->
                                loading.value = true
                            SUCCESS -> {
                                loading.value = false
                                // SUCCESS is expected to carry data; a null here would throw.
                                roomTypes.value = it.data!!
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
     * A null building sends a null buildingId. Location comes from the cached timezone rather than
     * from the device.
     */
    fun editDevice(auraDevice: AuraDevice, building: Building?) {
        requestType.value = RequestType.EDIT_DEVICE_DETAILS.ordinal
        loading.value = true
        NetworkHelper.checkInternet(app.baseContext, object : ResultCallback {
            override fun onResult(isConnected: Boolean) {
                if (!isConnected) {
                    loading.value = false
                    this@DeviceEditViewModel.noInternet.value = true
                } else {
                    this@DeviceEditViewModel.noInternet.value = false
                    // The import screen stores the picked floor's value as text ("-2" for B2); one
                    // missing from DeviceFloors.buildTemperatureLabels() is sent as id 0.
                    val floorId = DeviceFloors.buildTemperatureLabels().firstOrNull { it.value.toString() == auraDevice.floor }?.value ?: 0
                    // If a label has value 3, the floor text "3" matches it and 3 is sent; floor
                    // text that matches no label sends 0. When several labels share a value, the
                    // first match is used.
                    repository.editDeviceDetails(
                        serialNumber = auraDevice.serialNumber,
                        location = app.cache.timezone,
                        floor = floorId,
                        roomTypeId = auraDevice.roomTypeId,
                        deviceName = auraDevice.deviceName,
                        buildingId = building?.buildingId
                    ) {
                        when (it.status) {
                            LOADING ->
                                loading.value = true
                            SUCCESS -> {
                                loading.value = false
                                // Published only after the server reports SUCCESS; an ERROR leaves
                                // savedDevice at its last value.
                                savedDevice.value = auraDevice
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
