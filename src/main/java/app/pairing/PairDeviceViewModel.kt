/*
 * Runs device pairing as a chain of remote steps, one at a time: a Wi-Fi host check, a
 * production-device check, a registration check, then the pairing request. advanceSetup starts the
 * first step whose flag is still false. Each step's success callback sets its flag and calls
 * advanceSetup again, so one call after setDeviceMacAddress can carry the whole chain through.
 * Progress reaches the UI through LiveData for logs, MAC address, Wi-Fi waiting and pairing
 * progress, and through a one-shot UiState event for each step. When the network check fails, a
 * step stops the chain by posting true to progressLiveData, and advanceSetup is not called again.
 */
package app.pairing

import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.devicesetup.DevicePairing
import app.devicesetup.DeviceRegistrationCheck
import app.devicesetup.ProdDeviceCheck
import app.devicesetup.WifiHostConnectivityCheck
import app.devicesetup2.AppInitializer
import app.devicesetup2.WifiManagerHelper
import app.ui.base.BaseViewModel
import app.ui.state.UiState
import app.ui.state.UiState.ErrorState
import app.ui.state.UiState.LoadingState
import app.ui.state.UiState.SuccessState
import livedata.SingleLiveEvent
import com.amazonaws.util.IOUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.data.remote.models.TimezoneRegion
import com.ixlevik.air.util.NetworkHelper
import com.uhooair.R
import java.util.ArrayList
import java.util.TimeZone

class PairDeviceViewModel(
    private val checkWiFiHostUseCase: WifiHostConnectivityCheck,
    private val checkProdDeviceUseCase: ProdDeviceCheck,
    private val checkIfDeviceIsRegisteredUseCase: DeviceRegistrationCheck,
    private val pairDeviceUseCase: DevicePairing,
    private val app: UhooApp
) : BaseViewModel() {

    /**
     * The counter starts at 0 and grows only on failure, so the Wi-Fi check runs at most three
     * times. Failures at attempts 0 and 1 each schedule a retry, and a failure at attempt 2 posts
     * the error. Nothing in this class resets the counter.
     */
    private val maxWiFiAttempts = 2
    private var wiFiAttempts : Int = 0
    /**
     * These three flags become true only in their step's success callback and false in its failure
     * callback. advanceSetup reads them in declaration order to choose the next step.
     */
    private var wiFiHostChecked: Boolean = false
    private var prodDeviceChecked: Boolean = false
    private var registeredChecked: Boolean = false
    /**
     * This becomes true at most once here, at the start of the first Wi-Fi check while no attempt
     * has failed yet.
     */
    private val _waitingForWiFi: MutableLiveData<Boolean> = MutableLiveData()
    private val _pairingInProgress: MutableLiveData<Boolean> = MutableLiveData()
    private val _macAddress: MutableLiveData<String> = MutableLiveData()
    private val _logs: MutableLiveData<String> = MutableLiveData()
    /**
     * Each step event carries LoadingState when its use case starts, SuccessState on success, and
     * ErrorState on failure.
     */
    private val wiFiHostErrorEvent: SingleLiveEvent<UiState> = SingleLiveEvent()
    private val prodDeviceErrorEvent: SingleLiveEvent<UiState> = SingleLiveEvent()
    private val registeredErrorEvent: SingleLiveEvent<UiState> = SingleLiveEvent()
    private val pairResultEvent: SingleLiveEvent<UiState> = SingleLiveEvent()

    fun getLogs(): LiveData<String> {
        return _logs
    }

    fun getMacAddress(): LiveData<String> {
        return _macAddress
    }

    fun getWaitingForWiFi(): LiveData<Boolean> {
        return _waitingForWiFi
    }

    fun getPairingInProgress(): LiveData<Boolean> {
        return _pairingInProgress
    }

    fun getWiFiHostError(): SingleLiveEvent<UiState> {
        return wiFiHostErrorEvent
    }

    fun getProdDeviceError(): SingleLiveEvent<UiState> {
        return prodDeviceErrorEvent
    }

    fun getRegisteredError(): SingleLiveEvent<UiState> {
        return registeredErrorEvent
    }

    fun getPairResult(): SingleLiveEvent<UiState> {
        return pairResultEvent
    }

    /**
     * Seeding false gives observers a definite first value. It also lets checkWiFiHost's "==
     * false" test pass on the first run, which a null value would fail.
     */
    init {
        _waitingForWiFi.value = false
        _pairingInProgress.value = false
    }

    /**
     * This step runs only when the network is available and the app version info is not invalid.
     * Otherwise it logs, clears loading and posts true to progressLiveData without advancing. Log
     * lines gather in a local list and are published as one string at each outcome.
     */
    private fun checkIfDeviceIsRegistered() {
        val logs = ArrayList<String>()
        logs.add("- checkIfDeviceIsRegistered macAddress = ${_macAddress.value}")

        this.setLoading(true)
        val appVersionInfo = AppInitializer.getAppVersionInfo(app.applicationContext)
        if (NetworkHelper.isNetworkAvailable(app.applicationContext) && !WifiManagerHelper.Companion.isInvalid(appVersionInfo)) {
            progressLiveData.postValue(false)
            // The non-null assertion relies on advanceSetup having already returned for a null or
            // empty MAC.
            checkIfDeviceIsRegisteredUseCase.setMacAddress(_macAddress.value!!)
            checkIfDeviceIsRegisteredUseCase.subscribe(
                { registeredErrorEvent.postValue(LoadingState()) },
                {
                    logs.add("- checkIfDeviceIsRegistered success")
                    publishLogs(logs)

                    setLoading(false)
                    // The flag is set before advanceSetup so the next call goes on to pairDevice
                    // instead of repeating this check. The next step therefore starts before
                    // SuccessState is posted here.
                    registeredChecked = true
                    advanceSetup()
                    registeredErrorEvent.postValue(SuccessState())
                },
                {
                    val apiError = toApiError(it, false)
                    logs.add("- checkIfDeviceIsRegistered failed status = ${apiError.status} message = ${apiError.message}")
                    publishLogs(logs)

                    setLoading(false)
                    registeredChecked = false
                    // Errors that toApiError already dealt with are not posted again, so the UI
                    // sees each failure once.
                    if(!apiError.handled){
                        registeredErrorEvent.postValue(ErrorState(apiError.message))
                    }
                }
            )
        } else {
            logs.add("- checkIfDeviceIsRegistered networkError")
            publishLogs(logs)

            setLoading(false)
            progressLiveData.postValue(true)
        }
    }

    /**
     * Follows the same pattern as the registration check, with the same network and version-info
     * gate. On success the chain moves on to the registration check.
     */
    private fun checkProdDevice() {
        val logs = ArrayList<String>()
        logs.add("- checkProdDevice macAddress = ${_macAddress.value}")

        this.setLoading(true)
        val appVersionInfo = AppInitializer.getAppVersionInfo(app.applicationContext)
        if (NetworkHelper.isNetworkAvailable(app.applicationContext) && !WifiManagerHelper.Companion.isInvalid(appVersionInfo)) {
            progressLiveData.postValue(false)
            checkProdDeviceUseCase.setMacAddress(_macAddress.value!!)
            checkProdDeviceUseCase.subscribe(
                { prodDeviceErrorEvent.postValue(LoadingState()) },
                {
                    logs.add("- checkProdDevice success")
                    publishLogs(logs)

                    setLoading(false)
                    prodDeviceChecked = true
                    advanceSetup()
                    prodDeviceErrorEvent.postValue(SuccessState())
                },
                {
                    val apiError = toApiError(it, false)
                    logs.add("- checkProdDevice failed status = ${apiError.status} message = ${apiError.message}")
                    publishLogs(logs)

                    setLoading(false)
                    prodDeviceChecked = false
                    if(!apiError.handled){
                        prodDeviceErrorEvent.postValue(ErrorState(apiError.message))
                    }
                }
            )
        } else {
            logs.add("- checkProdDevice networkError")
            publishLogs(logs)

            setLoading(false)
            progressLiveData.postValue(true)
        }
    }

    /**
     * Unlike the other steps, this one checks only network availability, not the app version info.
     */
    private fun checkWiFiHost() {
        val logs = ArrayList<String>()
        logs.add("- checkWiFiHost attempt = $wiFiAttempts")

        this.setLoading(true)
        if (NetworkHelper.isNetworkAvailable(app.applicationContext)) {
            progressLiveData.postValue(false)
            checkWiFiHostUseCase.subscribe(
                {
                    // The Wi-Fi wait is flagged only on the first attempt, so retries after a
                    // failure do not post it again.
                    if(wiFiAttempts == 0 && _waitingForWiFi.value == false){
                        _waitingForWiFi.postValue(true)
                        logs.add("- checkWiFiHost startTimer")
                    }
                    wiFiHostErrorEvent.postValue(LoadingState())
                },
                {
                    logs.add("- checkWiFiHost success")
                    publishLogs(logs)

                    setLoading(false)
                    wiFiHostChecked = true
                    advanceSetup()
                    wiFiHostErrorEvent.postValue(SuccessState())
                },
                {
                    // Unlike the other steps, this call omits the false argument to toApiError,
                    // and the error event here is posted without a handled check.
                    val apiError = toApiError(it)
                    logs.add("- checkWiFiHost failed ${apiError.status} ${apiError.message}")
                    publishLogs(logs)

                    wiFiHostChecked = false

                    // With maxWiFiAttempts = 2, a failure at attempt 1 takes the else branch and
                    // raises the counter to 2. The next failure takes this branch. Loading stays
                    // on across retries, because only this branch clears it.
                    if (wiFiAttempts >= maxWiFiAttempts) {
                        setLoading(false)
                        wiFiHostErrorEvent.postValue(ErrorState(apiError.message))
                    } else {
                        // Retry after a short delay until the attempt limit is reached
                        wiFiAttempts++
                        Handler(Looper.getMainLooper()).postDelayed({
                            advanceSetup()
                        }, 1000)
                    }
                }
            )
        } else {
            logs.add("- checkWiFiHost networkError")
            publishLogs(logs)

            setLoading(false)
            progressLiveData.postValue(true)
        }
    }

    /**
     * Joins entries with newlines, so ["- a", "- b"] becomes "- a\n- b". postValue lets callbacks
     * on any thread publish. Each publish replaces the previous value instead of appending to it.
     */
    private fun publishLogs(list : List<String>){
        _logs.postValue(list.joinToString(separator = "\n"))
    }

    /**
     * Only the pairing use case is disposed here; the three check use cases are left as they are.
     */
    fun cancelPairDevice() {
        _logs.postValue("- cancelPairDevice")
        pairDeviceUseCase.dispose()
    }

    fun advanceSetup(){
        // Without a MAC address no step starts, and every later step relies on this guard before
        // using the non-null assertion.
        if (_macAddress.value == null || _macAddress.value!!.isEmpty()) {
            return
        }

        if(!wiFiHostChecked){
            checkWiFiHost()
        } else if(!prodDeviceChecked){
            checkProdDevice()
        } else if(!registeredChecked){
            checkIfDeviceIsRegistered()
        } else {
            pairDevice()
        }
    }

    /**
     * Because this method is public, it can also be called without the three checks having passed.
     * It uses the same network and version-info gate as the checks and marks pairing in progress
     * until a callback ends it.
     */
    fun pairDevice() {
        val logs = ArrayList<String>()
        logs.add("- pairDevice macAddress = ${_macAddress.value}")

        this.setLoading(true)
        val appVersionInfo = AppInitializer.getAppVersionInfo(app.applicationContext)
        if (NetworkHelper.isNetworkAvailable(app.applicationContext) && !WifiManagerHelper.Companion.isInvalid(appVersionInfo)) {
            progressLiveData.postValue(false)
            _pairingInProgress.postValue(true)

            // Resolve the pairing region from the device's default time zone
            var region = "others"
            // region keeps "others" in three cases: reading or parsing the raw resource throws; no
            // entry matches the default zone id, where get() on the empty Optional throws and is
            // caught; or the API level is below N and the lookup is skipped.
            try {
                val jsonFileString = app.applicationContext.resources.openRawResource(R.raw.timezone).use {
                    IOUtils.toString(it)
                }
                val type = object : TypeToken<Collection<TimezoneRegion?>?>() {}.type
                val data = Gson().fromJson<Collection<TimezoneRegion>>(jsonFileString, type)

                val defaultTimeZone = TimeZone.getDefault()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // Each entry's first component is compared with the default time zone id, and
                    // the second component of the first match becomes the region.
                    val rec = data.stream().filter { p -> p.component1() == defaultTimeZone.id }
                        .findFirst().get()
                    region = rec.component2()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            logs.add("- pairDevice macAddress = ${_macAddress.value} pairRegion = $region")

            // The MAC address and the resolved region are handed to the use case before
            // subscribing, so the request uses them.
            pairDeviceUseCase.setPairingParams(_macAddress.value!!, region)
            pairDeviceUseCase.subscribe(
                {
                    pairResultEvent.postValue(LoadingState())
                },
                {
                    setLoading(false)
                    _pairingInProgress.postValue(false)

                    // A successful call without a serial number is reported as an ErrorState with
                    // code 202 and the returned message. A serial number yields a SuccessState
                    // carrying it.
                    if (it.serialNumber == null) {
                        logs.add("- pairDevice success errorCode = 202, message = ${it.message}")
                        publishLogs(logs)
                        pairResultEvent.postValue(ErrorState(it.message, 202))
                    } else {
                        logs.add("- pairDevice success serialNumber = ${it.serialNumber}")
                        publishLogs(logs)
                        pairResultEvent.postValue(SuccessState(it.serialNumber))
                    }
                },
                {
                    val apiError = toApiError(it, false)
                    logs.add("- pairDevice failed status = ${apiError.status} message = ${apiError.message}")
                    publishLogs(logs)

                    setLoading(false)
                    _pairingInProgress.postValue(false)

                    // Errors already marked handled by toApiError are logged but not posted,
                    // matching the check steps.
                    if (!apiError.handled) {
                        pairResultEvent.postValue(ErrorState(apiError.message, apiError.status))
                    }
                }
            )

        } else {
            logs.add("- pairDevice networkError")
            publishLogs(logs)

            setLoading(false)
            progressLiveData.postValue(true)
        }
    }

    /**
     * Assigning value sets the MAC at once, so an advanceSetup call right after sees it. LiveData
     * requires this on the main thread. The step flags are not cleared, so checks already passed
     * are not run again for a new MAC.
     */
    fun setDeviceMacAddress(mac: String) {
        _logs.postValue("- setDeviceMacAddress = $mac")

        _macAddress.value = mac
    }
}
