/*
 * Fetches consumer, per-device, air-quality and avatar data from DataApi and merges the results
 * into the shared device list held in app.cache, which the network callbacks both read and modify.
 * Each public load method follows the same path: check connectivity through NetworkHelper,
 * subscribe to one request with the base scheduler transformer, then on success update the cache
 * and post a UiState to its own status event. Errors share one scheme: HTTP 401 sets
 * refreshLiveData, HTTP 404 with error status 2 is treated as an empty but successful result, and
 * anything else becomes an ErrorState carrying the exception message. Subscriptions are registered
 * through addDisposable.
 */
package app.account2

import androidx.lifecycle.MutableLiveData
import app.cache.AppPrefs
import app.remote.api.DataApi
import app.ui.base.BaseViewModel
import livedata.SingleLiveEvent
import app.ui.state.BitmapScaler
import app.ui.state.UiState
import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.data.local.Home
import com.ixlevik.air.data.remote.request.GetAllLatestDataForDeviceRequestV2
import com.ixlevik.air.data.remote.response.ConsumerDataResponse
import com.ixlevik.air.data.remote.response.LatestHourAqiResponse
import com.ixlevik.air.util.NetworkHelper
import retrofit2.HttpException
import java.io.InputStreamReader

/**
 * ViewModel whose network results are merged into app.cache.deviceList by matching serial numbers,
 * so cached fields from one call (data, aqi) survive the wholesale replacement done by another.
 */
class DashboardViewModel(private val dataUseCase: DataApi,  private val app: UhooApp) : BaseViewModel() {

    /**
     * Status of loadAllConsumerData, set to LoadingState on subscribe and then to Success or
     * Error, except on 401 and on navigate-mode success, where no further value is posted.
     */
    val consumerDataStatus = SingleLiveEvent<UiState>()
    /**
     * Status of loadDeviceData, including the immediate ErrorState for a missing serial number.
     */
    val deviceDataStatus = SingleLiveEvent<UiState>()
    /**
     * Holds the (title, message) pair passed to loadAllConsumerData, set instead of
     * consumerDataStatus when navigate is true.
     */
    val navigationEvent= MutableLiveData<Pair<String?, String?>>()
    /**
     * Status of loadLatestAqi; a 404 with error status 2 is reported as success.
     */
    val latestAqiStatus = SingleLiveEvent<UiState>()
    /**
     * Status of loadLatestAqiForDevice; nothing is posted when the device has no data.
     */
    val latestAqiForDeviceStatus =SingleLiveEvent<UiState>()
    /**
     * Status of loadUserAvatar; unlike the other loaders it is also set to ErrorState when the
     * connectivity check fails.
     */
    val avatarStatus = SingleLiveEvent<UiState>()
     /**
      * Recomputed from the cached device list after each successful consumer or device fetch;
      * starts as false.
      */
     val firmwareWarning=MutableLiveData<Boolean>()

     /**
      * Posted true once at construction and not changed anywhere in this class.
      */
     val readyState=MutableLiveData<Boolean>()

     /**
      * postValue is used here, so these initial values are delivered asynchronously rather than
      * being readable right after construction.
      */
     init {
         firmwareWarning.postValue(false)
         readyState.postValue(true)
     }

     /**
      * Reads the cached device list, so call it only after the cache has been updated, as both
      * fetch handlers do.
      */
     private fun updateFirmwareWarning(){
         val list=app.cache.deviceList
         firmwareWarning.postValue(list.any { it.version?:0>=100 })
     }

    /**
     * title and message are only used when navigate is true, and are then forwarded unchanged
     * through navigationEvent instead of posting a success state.
     */
    fun loadAllConsumerData(title: String? = null,message: String? = null,navigate: Boolean=false) {
        loadingLiveData.value = true

        // checkInternet reports reachability through onResult; a false result skips the request,
        // clears loading and sets progressLiveData to true.
        val callback = object : NetworkHelper.Companion.ResultCallback {
            override fun onResult(result: Boolean) {
                if (result) {
                    progressLiveData.value = false

                    // Subscriptions are registered through addDisposable rather than being held in
                    // a local variable.
                    addDisposable(dataUseCase.getAllConsumerData()
                            .doOnSubscribe {
                                consumerDataStatus.value = UiState.LoadingState()
                            }
                            .compose(getSchedulerTransformer())
                            .subscribe({ response: ConsumerDataResponse ->
                                response.devices.forEach { device ->
                                    val searchedDevice = app.cache.deviceList.find {
                                        it.serialNumber == device.serialNumber
                                    }

                                    // Keeps the previously cached reading when the new entry has
                                    // no data per hasNoDataWithOfflineTimestamp, so a fresh list
                                    // does not blank out readings already shown.
                                    if (device.hasNoDataWithOfflineTimestamp() && searchedDevice?.data!=null) {
                                        device.data = searchedDevice.data
                                    }
                                    // The consumer-data response does not carry aqi here, so it is
                                    // copied from the cache; without this the replacement at
                                    // setConsumerData would drop air-quality values loaded by
                                    // loadLatestAqi.
                                    if (searchedDevice?.aqi!=null){
                                        device.aqi=searchedDevice.aqi
                                    }
                                    // Every device in the response gets the same fetch time, taken
                                    // while the loop runs.
                                    device.lastFetchTimeStamp= System.currentTimeMillis()
                                }

                                // Replaces the cached consumer data with the merged response, so
                                // the merge steps above must run before this call.
                                app.cache.setConsumerData(response)
                                updateFirmwareWarning()
                                loadingLiveData.value = false
                                if (navigate) {
                                    navigationEvent.value = Pair(title, message)
                                } else {
                                    consumerDataStatus.value = UiState.SuccessState()
                                }
                            }, { throwable: Throwable ->
                                loadingLiveData.value = false
                                // Decodes the error body, whose status field separates the "no
                                // data" 404 from other 404s.
                                val errorResponse = toApiError(throwable)

                                if (throwable is HttpException) {
                                    // A 401 only sets refreshLiveData; consumerDataStatus is left
                                    // at LoadingState.
                                    if (throwable.response()!!.code() == 401) { // AUTH
                                        refreshLiveData.setValue(true)
                                    } else if (throwable.response()!!.code() == 404 && errorResponse.status == 2) {
                                        app.cache.setConsumerData(null)
                                        app.cache.setNoDevices(true)
                                        AppPrefs.setPremiumPopUpOptedIn(app.applicationContext, true)
                                        if (navigate) {
                                            navigationEvent.value = Pair(title, message)
                                        } else {
                                            consumerDataStatus.value = UiState.SuccessState()
                                        }
                                    } else {
                                        consumerDataStatus.value = UiState.ErrorState(
                                                throwable.message ?: ""
                                        )
                                    }
                                } else {
                                    consumerDataStatus.value = UiState.ErrorState(throwable.message ?: "")
                                }
                            }))
                } else {
                    loadingLiveData.value = false
                    progressLiveData.value = true
                }
            }
        }
        NetworkHelper.checkInternet(app.baseContext, callback, true)
    }

    /**
     * name is not used in the body. The serial number is checked before the connectivity check, so
     * an empty one never reaches the network.
     */
    fun loadDeviceData(serialNumber: String?,name: String?=null) {
        loadingLiveData.value = true

        if (serialNumber == null || serialNumber.isEmpty()) {
            deviceDataStatus.value =UiState.ErrorState("Empty serial number")
            return
        }

        val callback = object : NetworkHelper.Companion.ResultCallback {
            override fun onResult(result: Boolean) {

                if (result) {
                    progressLiveData.value = false
                    // Builds the V2 request for this one device; insights are requested only when
                    // the cache has them enabled.
                    val request=GetAllLatestDataForDeviceRequestV2(serialNumber = serialNumber)

                    if (app.cache.isInsightsEnabled()){
                        request.insights=1
                    }

                    addDisposable(dataUseCase.getAllConsumerDataForDevice(request)
                            .doOnSubscribe {
                                deviceDataStatus.value = UiState.LoadingState()
                            }
                            .compose(getSchedulerTransformer())
                            .subscribe({ response: ConsumerDataResponse ->
                                val consumerDevice =
                                        response.devices.find { it.serialNumber == serialNumber }

                                if (response.devices.isNotEmpty() && consumerDevice != null) {
                                    val searchedDevice = app.cache.deviceList.find { it.serialNumber == serialNumber }

                                    if (searchedDevice != null) {
                                        // Copies fields one by one into the existing cached object
                                        // rather than replacing it, so fields not listed here,
                                        // such as aqi and home, keep their cached values.
                                        searchedDevice.name = consumerDevice.name
                                        searchedDevice.status = consumerDevice.status
                                        searchedDevice.ssid = consumerDevice.ssid
                                        searchedDevice.location = consumerDevice.location
                                        searchedDevice.city = consumerDevice.city
                                        searchedDevice.threshold = consumerDevice.threshold
                                        searchedDevice.data = consumerDevice.data
                                        searchedDevice.lastFetchTimeStamp = System.currentTimeMillis()
                                        searchedDevice.offlineTimestamp = consumerDevice.offlineTimestamp
                                        searchedDevice.offline = consumerDevice.offline
                                        // Records that insights were already requested for this
                                        // device, matching request.insights being set above.
                                        if (app.cache.isInsightsEnabled()){
                                            searchedDevice.alreadyFetchInsightsScore=true
                                        }

                                        if (consumerDevice.data?.insightsScore!=null){

                                            val homeItemList= arrayListOf<Home.HomeItem>()

                                            // insightsScore is a list of entries; for each
                                            // category the first entry with a non-zero value gives
                                            // the score, or -1 if none. For example, entries
                                            // [{allergies=0, asthma=3}, {allergies=5}] give
                                            // allergies 5 and asthma 3, and every other category
                                            // -1 with status false.
                                            val insightScore=consumerDevice.data?.insightsScore!!
                                            val home= Home()

                                            home.allergies.score=insightScore.find { it.allergies!=0 }?.allergies?:-1
                                            home.allergies.status= home.allergies.score!=-1

                                            home.asthma.score=insightScore.find { it.asthma!=0 }?.asthma?:-1
                                            home.asthma.status= home.asthma.score!=-1


                                            home.babies.score=insightScore.find { it.babies!=0 }?.babies?:-1
                                            home.babies.status= home.babies.score!=-1

                                            home.copd.score=insightScore.find { it.copd!=0 }?.copd?:-1
                                            home.copd.status= home.copd.score!=-1

                                            home.elderly.score=insightScore.find { it.elderly!=0 }?.elderly?:-1
                                            home.elderly.status= home.elderly.score!=-1

                                            home.headaches.score=insightScore.find { it.headaches!=0 }?.headaches?:-1
                                            home.headaches.status= home.headaches.score!=-1

                                            home.kids.score=insightScore.find { it.kids!=0 }?.kids?:-1
                                            home.kids.status= home.kids.score!=-1

                                            home.rhinitis.score=insightScore.find { it.rhinitis!=0 }?.rhinitis?:-1
                                            home.rhinitis.status= home.rhinitis.score!=-1

                                            // Only categories that found a score are kept, so
                                            // homeItemList is empty when every category fell back
                                            // to -1.
                                            val allHomeItems=home.convertHomeToList().filter { it.score!=-1 }
                                            homeItemList.addAll(allHomeItems.toMutableList())

                                            searchedDevice.data?.let {
                                                // Appends to the existing homeItems rather than
                                                // replacing them; nothing happens if the cached data
                                                // is null.
                                                it.homeItems = it.homeItems + homeItemList
                                            }

                                            // When the device status is 1, no category scored and
                                            // the cached device has a home, the items at positions
                                            // 1 to 4 of the new Home's list are appended;
                                            // subList(1, 5) needs that list to hold at least five
                                            // items.
                                            if(searchedDevice.status==1 && homeItemList.isEmpty()){
                                                if (searchedDevice.home!=null){
                                                    searchedDevice.data?.let {
                                                        it.homeItems = it.homeItems + home.convertHomeToList().toMutableList().subList(1,5)
                                                    }
                                                }
                                            }
                                        }

                                    }
                                }
                                // Runs on every successful response, even when no cached device
                                // was updated.
                                updateFirmwareWarning()
                                loadingLiveData.value = false
                                deviceDataStatus.value = UiState.SuccessState()
                            }, { throwable: Throwable ->
                                loadingLiveData.value = false
                                val errorResponse = toApiError(throwable)

                                if (throwable is HttpException) {
                                    if (throwable.response()!!.code() == 401) { // AUTH
                                        refreshLiveData.value = true
                                    } else if (throwable.response()!!.code() == 404 && errorResponse.status == 2) {
                                        val searchedDevice =
                                                app.cache.deviceList.find { it.serialNumber == serialNumber }

                                        if (searchedDevice != null) {
                                            searchedDevice.offline = 1
                                            searchedDevice.offlineTimestamp = null
                                            searchedDevice.lastFetchTimeStamp = System.currentTimeMillis()
                                            if (app.cache.isInsightsEnabled()){
                                                searchedDevice.alreadyFetchInsightsScore=true
                                            }
                                        }
                                        deviceDataStatus.value = UiState.SuccessState()
                                    } else {
                                        deviceDataStatus.value = UiState.ErrorState(
                                                throwable.message ?: ""
                                        )
                                    }
                                } else {
                                    deviceDataStatus.value =
                                            UiState.ErrorState(throwable.message ?: "")
                                }
                            }))
                } else {
                    loadingLiveData.value = false
                    progressLiveData.value = true
                }
            }
        }
        NetworkHelper.checkInternet(app.baseContext, callback, true)
    }

    /**
     * Unlike the other loaders, checkInternet is called here without a third argument.
     */
    fun loadLatestAqi() {
        loadingLiveData.value = true

        val callback = object : NetworkHelper.Companion.ResultCallback {
            override fun onResult(result: Boolean) {
                if (result) {
                    progressLiveData.value = false
                    addDisposable(dataUseCase.getAllLatestAqi()
                            .doOnSubscribe {
                                latestAqiStatus.value = UiState.LoadingState()
                            }
                            .compose(getSchedulerTransformer())
                            .subscribe({ response: LatestHourAqiResponse ->

                                for (latestHourAqiItem in response) {
                                    // Readings whose serial number is not in the cached device
                                    // list are skipped by continue; matched devices get the
                                    // reading object itself as their aqi.
                                    val searchedDevice =
                                            app.cache.deviceList.find { it.serialNumber == latestHourAqiItem.serialNumber }
                                                    ?: continue

                                    searchedDevice.aqi = latestHourAqiItem
                                }

                                loadingLiveData.value = false
                                latestAqiStatus.value = UiState.SuccessState()
                            }, { throwable: Throwable ->
                                loadingLiveData.value = false
                                val errorResponse = toApiError(throwable)

                                if (throwable is HttpException) {
                                    if (throwable.response()!!.code() == 401) { // AUTH
                                        refreshLiveData.value = true
                                    } else if (throwable.response()!!.code() == 404 && errorResponse.status == 2) {
                                        // No readings is not an error here; the cache is left
                                        // untouched and success is reported.
                                        latestAqiStatus.value = UiState.SuccessState()
                                    } else {
                                        latestAqiStatus.value = UiState.ErrorState(throwable.message ?: "")
                                    }
                                } else {
                                    latestAqiStatus.value = UiState.ErrorState(throwable.message ?: "")
                                }
                            }))
                } else {
                    loadingLiveData.value = false
                    progressLiveData.value = true
                }
            }
        }
        NetworkHelper.checkInternet(app.baseContext, callback)
    }

    /**
     * consumerDevice.serialNumber must be non-null once data is present, since it is asserted with
     * !!.
     */
    fun loadLatestAqiForDevice(consumerDevice: ConsumerDataResponse.ConsumerDevice) {
        loadingLiveData.value = true

        val callback = object : NetworkHelper.Companion.ResultCallback {
            override fun onResult(result: Boolean) {
                if (result) {
                    progressLiveData.value = false
                    // Without a data timestamp there is no time window to request, so the method
                    // returns before any request and posts no status.
                    if (consumerDevice.data == null) {
                        return
                    }

                    val endTimestamp = consumerDevice.data!!.timestamp
                    // The window ends at the latest data timestamp and starts 3600 earlier; for a
                    // timestamp of 1000000 the request covers 996400 to 1000000.
                    val startTimestamp: Long = endTimestamp - 3600

                    addDisposable(dataUseCase.getAllLatestAqiForDevice(consumerDevice.serialNumber!!, startTimestamp, endTimestamp)
                            .doOnSubscribe {
                                latestAqiForDeviceStatus.value = UiState.LoadingState()
                            }
                            .compose(getSchedulerTransformer())
                            .subscribe({ response: LatestHourAqiResponse ->

                                for (latestHourAqiItem in response) {
                                    // Same merge as loadLatestAqi: each returned reading is stored
                                    // on the cached device with its serial number and unknown
                                    // serials are skipped, so the response may update devices
                                    // other than the one requested.
                                    val searchedDevice =
                                            app.cache.deviceList.find { it.serialNumber == latestHourAqiItem.serialNumber }
                                                    ?: continue

                                    searchedDevice.aqi = latestHourAqiItem
                                }

                                loadingLiveData.value = false
                                latestAqiForDeviceStatus.value = UiState.SuccessState()
                            }, { throwable: Throwable ->
                                loadingLiveData.value = false
                                val errorResponse = toApiError(throwable)
                                if (throwable is HttpException) {
                                    if (throwable.response()!!.code() == 401) { // AUTH
                                        refreshLiveData.value = true
                                    } else if (throwable.response()!!.code() == 404 && errorResponse.status == 2) {
                                        latestAqiForDeviceStatus.value = UiState.SuccessState()
                                    } else {
                                        latestAqiForDeviceStatus.value = UiState.ErrorState(
                                                throwable.message ?: ""
                                        )
                                    }
                                } else {
                                    latestAqiForDeviceStatus.value =
                                            UiState.ErrorState(throwable.message ?: "")
                                }
                            }))
                } else {
                    loadingLiveData.value = false
                    progressLiveData.value = true
                }
            }
        }
        NetworkHelper.checkInternet(app.baseContext, callback)
    }

    /**
     * Does not touch loadingLiveData in any branch, and has no special 404 case.
     */
    fun loadUserAvatar() {
        val callback = object : NetworkHelper.Companion.ResultCallback {
            override fun onResult(result: Boolean) {
                if (result) {
                    progressLiveData.value = false

                    addDisposable(dataUseCase.getUserAvatar()
                            .doOnSubscribe {
                                avatarStatus.value = UiState.LoadingState()
                            }
                            .compose(getSchedulerTransformer())
                            .subscribe({ response ->
                                val avatar = BitmapScaler.scale(InputStreamReader(response.byteStream(), "ISO-8859-1").readText(), 440)
                                // The scaled result is stored in the cache before success is
                                // posted, so observers of avatarStatus can read it from there.
                                app.cache.setBitmap(avatar)
                                avatarStatus.value = UiState.SuccessState()
                            }, { throwable: Throwable ->
                                if (throwable is HttpException) {
                                    if (throwable.response()!!.code() == 401) { // AUTH
                                        refreshLiveData.value = true
                                    } else {
                                        avatarStatus.value = UiState.ErrorState(
                                                throwable.message ?: ""
                                        )
                                    }
                                } else {
                                    avatarStatus.value =
                                            UiState.ErrorState(throwable.message ?: "")
                                }
                            }))
                } else {
                    // A failed connectivity check is reported through the avatar status as well as
                    // progressLiveData.
                    avatarStatus.value = UiState.ErrorState("Network Error")
                    progressLiveData.value = true
                }
            }
        }
        NetworkHelper.checkInternet(app.baseContext, callback)
    }
}
