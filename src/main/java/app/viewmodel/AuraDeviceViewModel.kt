/*
 * Runs device lookups, pairing, pending-device loading and transfers against the repository, and
 * publishes each outcome through LiveData. Every public call follows the same path: it records the
 * request kind in requestType as a RequestType ordinal, turns loading on and checks connectivity.
 * On failure it flags noInternet; on success it calls the repository, whose callback maps SUCCESS,
 * ERROR and LOADING onto loading, errorMessage and the device fields. getDeviceStatus is the only
 * caller of pairDevice, so pairing happens only as a follow-up to a status fetch that reports a
 * NEW device.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.aura.device.AuraDeviceRepository
import app.aura.network.ApiResponse
import api.RequestType
import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.data.remote.models.AuraDevice
import com.ixlevik.air.util.NetworkHelper

class AuraDeviceViewModel(private val repository: AuraDeviceRepository, private val app:UhooApp) : BaseViewModel() {
    /**
     * Holds the last list loaded by fetchPendingDevices; it stays unset until the first successful
     * load.
     */
    private var pendingDevices = MutableLiveData<MutableList<AuraDevice>?>()
    /**
     * Set by the success path of getDeviceStatus, pairDevice and transferDevice, so observers
     * cannot tell which of these produced a given value except through requestType.
     */
    private var selectedDevice = MutableLiveData<AuraDevice?>()

    /**
     * Reached only from getDeviceStatus's success branch. It overwrites requestType, so during the
     * chain observers see GET_DEVICE_STATUS first and then PAIR_AURA_DEVICE.
     */
    private fun pairDevice(device:AuraDevice) {
        requestType.value = RequestType.PAIR_AURA_DEVICE.ordinal
        loading.value = true
        NetworkHelper.checkInternet(app.baseContext, object : NetworkHelper.Companion.ResultCallback {
            override fun onResult(isOk: Boolean) {
                if (isOk) {
                    noInternet.value = false
                    // Pairing sends the serial number together with the region code held in the
                    // app cache, so the result depends on whatever region was stored before this
                    // call.
                    repository.pairDevice(device.serialNumber,app.cache.auraRegionCode
                    ) { customResult ->
                        when (customResult.status) {
                            ApiResponse.ResponseStatus.SUCCESS -> {
                                loading.value = false
                                // Publishes the device object that was passed in, not data from
                                // the pairing response, so its status field still reads NEW.
                                selectedDevice.value = device
                            }
                            ApiResponse.ResponseStatus.ERROR -> {
                                loading.value = false
                                errorMessage.value = customResult.errorMessage!!
                            }
                            ApiResponse.ResponseStatus.LOADING -> {
                                loading.value = true
                            }
                            else -> {}
                        }
                    }
                } else {
                    // Clears loading so the UI does not stay busy when there is no connection to
                    // retry on.
                    loading.value = false
                    noInternet.value = true
                }
            }
        })
    }
    /**
     * Fetches the current state of the given device. A device whose status is NEW is paired before
     * anything is published; any other status is published as the selected device straight away.
     */
    fun getDeviceStatus(auraDevice: AuraDevice) {
        requestType.value = RequestType.GET_DEVICE_STATUS.ordinal
        loading.value = true
        NetworkHelper.checkInternet(app.baseContext, object : NetworkHelper.Companion.ResultCallback {
            override fun onResult(isOk: Boolean) {
                if (isOk) {
                    noInternet.value = false
                    repository.fetchDeviceStatus(auraDevice) { customResult ->
                        when (customResult.status) {
                            ApiResponse.ResponseStatus.SUCCESS -> {
                                // A device still in the NEW state gets paired first
                                if((customResult.data as AuraDevice).statusCodeEnum==AuraDevice.StatusCode.NEW){
                                    // Loading is left true here, so the busy state carries on
                                    // until pairDevice's callback settles it.
                                    pairDevice(customResult.data as AuraDevice)
                                }else {
                                    loading.value = false
                                    // The repository's copy of the device replaces the one the
                                    // caller passed in, so observers get the refreshed status.
                                    selectedDevice.value = customResult.data as AuraDevice?
                                }
                            }
                            ApiResponse.ResponseStatus.ERROR -> {
                                loading.value = false
                                errorMessage.value = customResult.errorMessage!!
                            }
                            ApiResponse.ResponseStatus.LOADING -> {
                                loading.value = true
                            }
                            else -> {}
                        }
                    }
                } else {
                    loading.value = false
                    noInternet.value = true
                }
            }
        })
    }

    /**
     * Exposes the mutable holder itself, so observers can also write to it.
     */
    fun getSelectedDevice(): MutableLiveData<AuraDevice?> {
        return selectedDevice
    }


    fun getPendingDevices(): MutableLiveData<MutableList<AuraDevice>?> {
        return pendingDevices
    }

    /**
     * Loads the devices listed as pending. A successful result replaces the whole list rather than
     * merging it into the earlier one.
     */
    fun fetchPendingDevices() {
        requestType.value = RequestType.GET_PENDING_DEVICES.ordinal
        loading.value = true
        NetworkHelper.checkInternet(app.baseContext, object : NetworkHelper.Companion.ResultCallback {
            override fun onResult(isOk: Boolean) {
                if (isOk) {
                    noInternet.value = false
                    repository.loadPendingDevices { customResult ->
                        when (customResult.status) {
                            ApiResponse.ResponseStatus.SUCCESS -> {
                                loading.value = false
                                // Copies the result into a new mutable list, so later edits to
                                // pendingDevices do not touch the repository's list.
                                pendingDevices.value = (customResult.data as List<AuraDevice>).toMutableList()
                            }
                            ApiResponse.ResponseStatus.ERROR -> {
                                loading.value = false
                                errorMessage.value = customResult.errorMessage!!
                            }
                            ApiResponse.ResponseStatus.LOADING -> {
                                loading.value = true
                            }
                            else -> {}
                        }
                    }
                } else {
                    loading.value = false
                    noInternet.value = true
                }
            }
        })
    }

    /**
     * Asks the repository to hand the device, identified by its serial number, over to the account
     * with the given email.
     */
    fun transferDevice(auraDevice: AuraDevice,email:String) {
        requestType.value = RequestType.TRANSFER_PAIR_DEVICE.ordinal
        loading.value = true
        NetworkHelper.checkInternet(app.baseContext, object : NetworkHelper.Companion.ResultCallback {
            override fun onResult(isOk: Boolean) {
                if (isOk) {
                    noInternet.value = false
                    repository.transferDevice(auraDevice.serialNumber,email) { customResult ->
                        when (customResult.status) {
                            ApiResponse.ResponseStatus.SUCCESS -> {
                                loading.value = false
                                // On success the device that was passed in is republished
                                // unchanged as the selected device; no refreshed state is fetched.
                                selectedDevice.value = auraDevice
                            }
                            ApiResponse.ResponseStatus.ERROR -> {
                                loading.value = false
                                errorMessage.value = customResult.errorMessage!!
                            }
                            ApiResponse.ResponseStatus.LOADING -> {
                                loading.value = true
                            }
                            else -> {}
                        }
                    }
                } else {
                    loading.value = false
                    noInternet.value = true
                }
            }
        })
    }
}
