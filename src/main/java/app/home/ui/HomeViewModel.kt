/*
 * Backs the home setup screens. It loads the homes list and then the consumer data, and builds a
 * ManageHomeRequest from the home name, the device list and the selected property codes. After a
 * successful request it can also turn on smart alerts. Screens read and write the LiveData fields
 * directly. Results come back as one-shot UiState events plus loadingLiveData. The calls run in
 * order: getHomesList then getAllConsumerData, and save then manageHome then, when devices are
 * present, enableSmartAlerts.
 */
package app.home.ui

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.cache.AppPrefs
import livedata.SingleLiveEvent
import app.devicesetup2.Logger
import app.remote.api.DataApi
import app.remote.api.PremiumApi
import app.ui.base.BaseViewModel
import app.ui.state.UiState
import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.data.local.Home
import com.ixlevik.air.data.remote.request.ManageHomeRequest
import com.ixlevik.air.data.remote.response.ConsumerDataResponse
import com.ixlevik.air.data.remote.response.GetHomesListResponse
import java.net.SocketTimeoutException

class HomeViewModel(
    val app: UhooApp,
    private val premiumUseCase: PremiumApi,
    private val dataUseCase: DataApi
) : BaseViewModel() {
    val homesLive: LiveData<GetHomesListResponse>
        get() = _homes
    val homeNameLive: MutableLiveData<String>
        get() = _homeName
    /**
     * consumerDevicesState and consumerDevices share the same backing list. Screens write through
     * the mutable one, and manageHome reads the device list when it builds the request.
     */
    val consumerDevicesState: MutableLiveData<MutableList<String>>
        get() = _consumerDevices
    val consumerDevices: LiveData<MutableList<String>>
        get() = _consumerDevices
    val selectedHomesLive: LiveData<Boolean>
        get() = _selectedHomeList
    /**
     * selectedHomes and selectedHomesLive are the same _selectedHomeList, seen as writable and as
     * read-only.
     */
    val selectedHomes: MutableLiveData<Boolean>
        get() = _selectedHomeList
    val homesEvent = SingleLiveEvent<UiState>()
    val manageHomeEvent = SingleLiveEvent<UiState>()
    val enableAlertsEvent = SingleLiveEvent<UiState>()
    private val _homes = MutableLiveData<GetHomesListResponse>()
    /**
     * It starts as an empty list, so the size check in save's add mode finds a value instead of
     * null.
     */
    private val _consumerDevices = MutableLiveData<MutableList<String>>(mutableListOf())
    private val _homeName = MutableLiveData<String>()
    /**
     * save clears and refills this list, and manageHome sends it as the properties of the request.
     */
    val selectedHomeCodes = MutableLiveData<MutableList<String>>()
    val homeInfo = MutableLiveData<Home>()
    /**
     * When the mode is "add", save reads homeInfo and manageHome sends the full request. Any other
     * value makes save read editHome and send only the mode, name and properties.
     */
    var mode = "add"
    val editHome = MutableLiveData<Home>()
    /**
     * These start non-null so that the !! reads in save and manageHome do not fail before a screen
     * has set them.
     */
    init {
        homeInfo.value = Home()
        editHome.value = Home()
        selectedHomeCodes.value = mutableListOf()
    }
    val consumerDataEvent = SingleLiveEvent<UiState>()
    val consumerResponse = MutableLiveData<ConsumerDataResponse>()
    private val _selectedHomeList = MutableLiveData<Boolean>()

    /**
     * Runs only after getHomesList succeeds. Every failure clears the loading flag, but only a
     * timeout posts an error event.
     */
    private fun getAllConsumerData() {
        loadingLiveData.value = true
        val result = dataUseCase.getAllConsumerData()
            .doOnSubscribe {
                consumerDataEvent.postValue(UiState.LoadingState())
            }
            .compose(schedulerTransformer)
            .subscribe({ response ->
                loadingLiveData.value = false
                consumerDataEvent.postValue(UiState.SuccessState())
                consumerResponse.value = response
                // If a device is offline but has an offline timestamp, it takes the data of the
                // cached device with the same serial number, so its last known readings are kept.
                for (device in response.devices) {
                    if (device.isOffline && device.offlineTimestamp != null) {
                        val currentDevice = app.cache.deviceList.find { it.serialNumber == device.serialNumber }
                        if (currentDevice != null && currentDevice.data != null) {
                            device.data = currentDevice.data
                        }
                    }
                    device.lastFetchTimeStamp = System.currentTimeMillis()
                }
                // The cache is replaced only after every device has been merged and timestamped.
                app.cache.setConsumerData(response)
            },{
                loadingLiveData.value = false
                if (it is SocketTimeoutException) {
                    consumerDataEvent.postValue(UiState.ErrorState("timeout"))
                }
            })
        addDisposable(result)
    }

    /**
     * This does not touch loadingLiveData. Success sets both the setup-homes preference and the
     * user's smartAlert flag.
     */
    fun enableSmartAlerts(){
        val result = premiumUseCase.enableSmartAlerts()
            .doOnSubscribe {
                enableAlertsEvent.postValue(UiState.LoadingState())
            }
            .compose(schedulerTransformer)
            .subscribe({
                enableAlertsEvent.postValue(UiState.SuccessState())
                AppPrefs.setSetupHomes(app.applicationContext, true)
                app.cache.user.smartAlert = true
            },{
                enableAlertsEvent.postValue(UiState.ErrorState())
            })
        addDisposable(result)
    }



    fun getHomesList() {
        loadingLiveData.value = true
        val result = premiumUseCase.getHomesList()
            .doOnSubscribe {
                homesEvent.postValue(UiState.LoadingState())
            }
            .compose(schedulerTransformer)
            .subscribe({ response ->
                loadingLiveData.value = false
                homesEvent.postValue(UiState.SuccessState())
                _homes.value = response
                // The consumer data fetch sets loadingLiveData back to true right after it was
                // cleared, so the loading flag stays on across both requests.
                getAllConsumerData()
            },{
                loadingLiveData.value = false
                homesEvent.postValue(UiState.ErrorState())
            })
        addDisposable(result)
    }

    fun manageHome() {
        loadingLiveData.value = true
        // The name must be set before this call, or the !! throws. In add mode the fields are
        // positional: devices ["A"], name "Home", codes ["x"] gives ManageHomeRequest(["A"],
        // "add", "Home", "", ["x"]).
        val manageHomeReq = if (mode == "add") {
            ManageHomeRequest(consumerDevices.value!!.toList(), mode, _homeName.value!!, "", selectedHomeCodes.value!!.toList())
        } else {
            ManageHomeRequest(mode = mode, name = _homeName.value!!, properties = selectedHomeCodes.value!!.toList())
        }
        val result = premiumUseCase.manageHome(manageHomeReq)
            .doOnSubscribe {
                manageHomeEvent.postValue(UiState.LoadingState())
            }
            .compose(schedulerTransformer)
            .subscribe({
                loadingLiveData.value = false
                manageHomeEvent.postValue(UiState.SuccessState())
                // Smart alerts are enabled only when at least one consumer device was sent or
                // listed.
                if(consumerDevices.value != null && consumerDevices.value!!.toList().isNotEmpty()){
                    enableSmartAlerts()
                }
            },{
                loadingLiveData.value = false
                Logger.log("manageHome error ${it.localizedMessage}")
                if(it is SocketTimeoutException){
                    manageHomeEvent.postValue(UiState.ErrorState("timeout"))
                }else{
                    // Any failure other than a timeout is turned into an API error, and its
                    // message is shown.
                    val errorMsg = it.toApiError().message
                    manageHomeEvent.postValue(UiState.ErrorState(errorMsg))
                }
            })
        addDisposable(result)
    }

    /**
     * Collects the codes of the enabled home items and submits them through manageHome
     */
    fun save(view: View) {
        // Codes are rebuilt from the enabled items on every call. In
        // add mode nothing is sent when the device list is empty.
        selectedHomeCodes.value?.clear()
        if (mode == "add") {
            val list = homeInfo.value?.convertHomeToList()

            // For example, if three items exist and two are toggled on, their two codes are
            // collected in list order.
            list!!.forEach { homeItem ->
                if (homeItem.status)
                    selectedHomeCodes.value?.add(homeItem.code)
            }
            // With devices ["A"], manageHome runs. With an empty device list, the codes are still
            // collected but no request is made.
            if (consumerDevices.value?.size!! > 0)
                manageHome()
        } else {
            val list = editHome.value?.convertHomeToList()

            list!!.forEach { homeItem ->
                if (homeItem.status)
                    selectedHomeCodes.value?.add(homeItem.code)
            }
            manageHome()
        }
    }

}
