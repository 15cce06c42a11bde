/*
 * Reactivates and unshares partner devices, each identified by the identifier, email and
 * contractor name passed in. Both methods follow the shared flow: set requestType, raise loading,
 * check connectivity, then call PartnerDeviceApi and map LOADING, SUCCESS and ERROR onto loading,
 * a result field and error. On success, the identifier the caller supplied is echoed into a
 * LiveData field, so the screen can tell which device the completed call concerned.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.aura.network.ApiResponse.ResponseStatus.ERROR
import app.aura.network.ApiResponse.ResponseStatus.LOADING
import app.aura.network.ApiResponse.ResponseStatus.SUCCESS
import api.RequestType
import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.util.NetworkHelper
import com.ixlevik.air.util.NetworkHelper.Companion.ResultCallback
import app.aura.device.PartnerDeviceApi

class PartnerDeviceViewModel(private val repository: PartnerDeviceApi, private val app: UhooApp) : BaseViewModel() {
    /**
     * Receives the macAddress passed to reactivateDevice once the server reports SUCCESS.
     */
    val reactivatedSerial = MutableLiveData<String>()
    /**
     * Receives the serialNumber passed to unshareDevice after a successful call.
     */
    val unsharedSerial = MutableLiveData<String>()
    fun reactivateDevice(macAddress: String, email: String, contractorName: String) {
        requestType.value = RequestType.REACTIVATE_PARTNER_DEVICE.ordinal
        loading.value = true
        NetworkHelper.checkInternet(app.baseContext, object : ResultCallback {
            override fun onResult(isConnected: Boolean) {
                if (!isConnected) {
                    loading.value = false
                    // When offline, the repository is never called and loading is cleared so it
                    // does not stay raised.
                    this@PartnerDeviceViewModel.noInternet.value = true
                } else {
                    this@PartnerDeviceViewModel.noInternet.value = false
                    repository.reactivateDevice(macAddress, email, contractorName){
                        when (it.status) {
                            LOADING ->
                                loading.value = true
                            SUCCESS -> {
                                loading.value = false
                                reactivatedSerial.value = macAddress
                            }
                            ERROR -> {
                                loading.value = false
                                // ERROR is expected to carry a message; a null here would throw.
                                error.value = it.errorMessage!!
                            }
                        }
                    }
                }
            }
        })


    }
    fun unshareDevice(serialNumber: String, email: String, contractorName: String) {
        requestType.value = RequestType.UNSHARE_PARTNER_DEVICE.ordinal
        loading.value = true
        NetworkHelper.checkInternet(app.baseContext, object : ResultCallback {
            override fun onResult(isConnected: Boolean) {
                if (!isConnected) {
                    loading.value = false
                    this@PartnerDeviceViewModel.noInternet.value = true
                } else {
                    this@PartnerDeviceViewModel.noInternet.value = false
                    repository.unshareDevice(serialNumber, email, contractorName){
                        when (it.status) {
                            LOADING ->
                                loading.value = true
                            SUCCESS -> {
                                loading.value = false
                                // Set only on SUCCESS. LOADING updates just loading, and ERROR
                                // leaves unsharedSerial at its last value.
                                unsharedSerial.value = serialNumber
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
