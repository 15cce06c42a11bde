/*
 * Lists business devices and registers new ones, following the same flow as the other view models:
 * record the request kind, raise loading, check connectivity, then call BusinessDeviceApi. Listing
 * hands every response to a shared private handler, while registration handles its responses
 * inline and echoes the submitted device back on success. The inherited loading, noInternet and
 * error fields carry status for both operations, so only requestType tells an observer which
 * operation they refer to.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.aura.network.ApiResponse
import app.aura.network.ApiResponse.ResponseStatus.ERROR
import app.aura.network.ApiResponse.ResponseStatus.LOADING
import app.aura.network.ApiResponse.ResponseStatus.SUCCESS
import api.RequestType
import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.data.remote.models.AuraDevice
import com.ixlevik.air.data.remote.models.Building
import com.ixlevik.air.data.remote.response.ConsumerDataResponse
import com.ixlevik.air.util.NetworkHelper
import com.ixlevik.air.util.NetworkHelper.Companion.ResultCallback
import app.aura.device.BusinessDeviceApi

class BusinessDeviceViewModel(private val repository : BusinessDeviceApi, private val app: UhooApp) : BaseViewModel() {
    /**
     * Holds the device object given to registerBusinessDevice, not one returned by the server.
     */
    val registeredDevice = MutableLiveData<AuraDevice>()
    val devices = MutableLiveData<List<ConsumerDataResponse.ConsumerDevice>>()



    fun loadBusinessDevices() {
        requestType.value = RequestType.GET_BUSINESS_DEVICE_LIST.ordinal
        loading.value = true
        NetworkHelper.checkInternet(app.baseContext, object : ResultCallback {
            override fun onResult(isConnected: Boolean) {
                if (!isConnected) {
                    loading.value = false
                    this@BusinessDeviceViewModel.noInternet.value = true
                } else {
                    this@BusinessDeviceViewModel.noInternet.value = false
                    // A method reference is passed, so every status the repository reports,
                    // LOADING included, goes through callback below.
                    repository.getBusinessDeviceList(::callback)
                }
            }
        })


    }
    private fun callback(response: ApiResponse<ConsumerDataResponse>) {
        when (response.status) {
            LOADING ->
                loading.value = true
            SUCCESS -> {
                loading.value = false
                // A SUCCESS without data only clears loading and keeps the previous list;
                // otherwise the devices inside the response body are published.
                if (response.data != null) devices.value = response.data.devices
            }
            ERROR -> {
                loading.value = false
                // ERROR is expected to carry a message; a null here would throw.
                error.value = response.errorMessage!!
            }
        }
    }
    /**
     * When building is null, a null buildingId is sent.
     */
    fun registerBusinessDevice(auraDevice: AuraDevice, building: Building?) {
        requestType.value = RequestType.REGISTER_BUSINESS_DEVICE.ordinal
        loading.value = true
        NetworkHelper.checkInternet(app.baseContext, object : ResultCallback {
            override fun onResult(isConnected: Boolean) {
                if (!isConnected) {
                    loading.value = false
                    this@BusinessDeviceViewModel.noInternet.value = true
                } else {
                    this@BusinessDeviceViewModel.noInternet.value = false
                    // The floor text is parsed directly with toInt, so text that is not a plain
                    // integer throws NumberFormatException before any request is made. The
                    // location parameter is filled from the cached timezone.
                    repository.registerBusinessDevice(
                        serialNumber = auraDevice.serialNumber,
                        floor = auraDevice.floor.toInt(),
                        roomTypeId = auraDevice.roomTypeId,
                        deviceName = auraDevice.deviceName,
                        location = app.cache.timezone,
                        buildingId = building?.buildingId
                    ) {
                        when (it.status) {
                            LOADING ->
                                loading.value = true
                            SUCCESS -> {
                                loading.value = false
                                registeredDevice.value = auraDevice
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
