/*
 * Holds the state of the main device screen. It loads user settings, fetches the selected device's
 * consumer data, turns that data into a list of display items and keeps it fresh with a one-minute
 * timer on the main looper. loadData decides whether to fetch or only restart the timer.
 * fetchDeviceBySerial checks connectivity and subscribes through the device list use case; on
 * success and on server errors it calls scheduleRefresh, whose posted runnable calls loadData
 * again. lastRefreshTime and forceRefresh are shared between these calls and their asynchronous
 * callbacks, and results reach the UI through LiveData, one-shot events and the base class's
 * loading and progress state.
 */
package app.ui.devices

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.devicefilter.DeviceListViewModel
import app.devicesetup2.Logger
import livedata.SingleLiveEvent
import app.provider.core.GetUserSettings
import app.provider.core.UpdateUserSettings
import app.ui.base.BaseViewModel
import app.ui.state.UiState
import app.ui.state.UiState.ErrorState
import app.ui.state.UiState.LoadingState
import app.ui.state.UiState.SuccessState
import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.data.local.ValueColor
import com.ixlevik.air.data.local.biz.DeviceItem
import com.ixlevik.air.data.local.biz.DeviceItem.DeviceItemType
import com.ixlevik.air.data.remote.models.Sensor
import com.ixlevik.air.data.remote.models.SensorType
import com.ixlevik.air.data.remote.models.UserSettingsKt.SOUND
import com.ixlevik.air.data.remote.models.VirusIndex.Level
import com.ixlevik.air.data.remote.response.ConsumerDataResponse.ConsumerDevice
import com.ixlevik.air.util.NetworkHelper
import retrofit2.HttpException
import java.util.ArrayList
import java.util.Calendar
import java.util.Comparator

class MainViewModel(
    private val getDataUseCase: DeviceListViewModel,
    private val getUserSettingsUseCase: GetUserSettings,
    private val updateUserSettingsUseCase: UpdateUserSettings,
    private val app: UhooApp
) : BaseViewModel() {

    /**
     * Bound to the main looper, so the refresh runnable, and the loadData call it makes, run on
     * the main thread, where setValue is allowed.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Despite its name this holds the target time of the next refresh: scheduleRefresh sets it to
     * now plus 60000 ms. Null means no cycle is running, so the next schedule starts a fresh
     * minute.
     */
    private var lastRefreshTime: Calendar? = null
    /**
     * Copied from the latest loadData call and read later by fetchDeviceBySerial's callbacks. When
     * true, the fetch runs quietly, without the loading flag or a LoadingState event.
     */
    private var forceRefresh = false

    /**
     * Carries the state of device data fetches (loading, success and errors), not only errors.
     */
    private val errorEvent = SingleLiveEvent<UiState>()
    /**
     * Carries the state of setting updates made through updateSetting.
     */
    private val deviceEvent = SingleLiveEvent<UiState>()
    /**
     * Carries the state of settings loads made through reloadAll.
     */
    private val settingsEvent = SingleLiveEvent<UiState>()

    private val selectedDevice = MutableLiveData<ConsumerDevice?>()
    val dataViewType2: LiveData<String> get() = dataViewType
    private val dataViewType = MutableLiveData<String>()
    private val deviceItems = MutableLiveData<List<DeviceItem>>()
    private val reloadSignal = MutableLiveData<Boolean>()
    private val refreshSignal = MutableLiveData<Boolean>()
    /**
     * One shared instance, so removeCallbacks in cancelScheduledRefresh removes exactly the posts
     * made by scheduleRefresh.
     */
    private val refreshRunnable = Runnable { refreshFromRunnable() }

    fun getDeviceItems(): LiveData<List<DeviceItem>> = deviceItems

    fun getRefreshSignal(): LiveData<Boolean> = refreshSignal

    fun getReloadSignal(): LiveData<Boolean> = reloadSignal

    fun getSelectedDevice(): LiveData<ConsumerDevice?> = selectedDevice

    fun getErrorEvent(): SingleLiveEvent<UiState> = errorEvent

    fun getSettingsEvent(): SingleLiveEvent<UiState> = settingsEvent

    fun getDeviceEvent(): SingleLiveEvent<UiState> = deviceEvent

    fun reloadAll() {
        setLoading(true)
        // progressLiveData is posted false when online and true when offline, the same pattern
        // used by every network call in this class.
        NetworkHelper.checkInternet(app.baseContext, object : NetworkHelper.Companion.ResultCallback {
            override fun onResult(flag: Boolean) {
                if (flag) {
                    progressLiveData.postValue(false)
                    // onSuccess takes the view type from app.cache.userSettings, not from the
                    // callback's argument.
                    getUserSettingsUseCase.execute(
                        onSubscribe = {
                            settingsEvent.postValue(LoadingState())
                        },
                        onSuccess = {
                            dataViewType.value = app.cache.userSettings.dataView
                            setLoading(false)
                            settingsEvent.postValue(SuccessState())
                        },
                        onError = {
                            setLoading(false)
                            val apiError = toApiError(it)
                            if (!apiError.handled) {
                                // Errors that toApiError marks as handled post nothing, so
                                // settingsEvent is left at its LoadingState.
                                settingsEvent.postValue(ErrorState(apiError.message))
                            }
                        }
                    )
                } else {
                    setLoading(false)
                    progressLiveData.postValue(true)
                }
            }
        })
    }

    fun requestRefresh() {
        refreshSignal.value = true
    }

    fun requestReload() {
        reloadSignal.value = true
    }

    /**
     * forceRefresh restarts the refresh cycle and makes the fetch quiet. forceReloadDevice fetches
     * regardless of how old the data is. Any pending refresh is cancelled first, and the branch
     * taken then either fetches or restarts the timer through resetRefresh.
     */
    fun loadData(forceRefresh: Boolean = false, forceReloadDevice: Boolean = false) {
        if (forceRefresh) {
            lastRefreshTime = null
        }
        this.forceRefresh = forceRefresh
        cancelScheduledRefresh()
        if (forceReloadDevice) {
            // With no device selected the serial is null, and fetchDeviceBySerial reports an empty
            // serial.
            fetchDeviceBySerial(getSelectedDevice().value?.serialNumber)
        } else {
            // Data fetched less than a minute ago is reused; only the refresh timer is restarted
            if (getSelectedDevice().value?.lastFetchTimeStamp != null && System.currentTimeMillis() - getSelectedDevice().value?.lastFetchTimeStamp!! >= 60000) {
                // Example: a timestamp taken 75000 ms ago passes the 60000 ms test and triggers a
                // fetch, while one taken 30000 ms ago falls to resetRefresh.
                fetchDeviceBySerial(getSelectedDevice().value?.serialNumber)
            } else {
                // Also reached when the device has no lastFetchTimeStamp at all. Such a device is
                // not fetched here and only gets a new 60-second timer.
                resetRefresh()
            }
        }
    }

    private fun fetchDeviceBySerial(serial: String?) {
        if (!forceRefresh) {
            setLoading(true)
        }
        // A null or empty serial ends here without scheduling a refresh. Because loadData already
        // cancelled the timer, automatic refreshing stops until loadData is called again.
        if (serial.isNullOrEmpty()) {
            setLoading(false)
            errorEvent.postValue(ErrorState("Empty serial number"))
            return
        }
        NetworkHelper.checkInternet(app.baseContext, object : NetworkHelper.Companion.ResultCallback {
            override fun onResult(flag: Boolean) {
                if (flag) {
                    progressLiveData.postValue(false)
                    // The serial is set on the use case before subscribing, so the request targets
                    // this device.
                    getDataUseCase.setSelectedSerial(serial)
                    getDataUseCase.subscribeToConsumerData(
                        onSubscribe = {
                            if (!forceRefresh) {
                                errorEvent.postValue(LoadingState())
                            }
                        },
                        onSuccess = {
                            selectedDevice.setValue(app.cache.getDeviceList().find {
                                it.serialNumber == serial
                            })
                            updateDeviceItems(false)
                            setLoading(false)
                            errorEvent.postValue(SuccessState())
                            scheduleRefresh()
                        },
                        onError = {
                            setLoading(false)
                            val apiError = toApiError(it, false)
                            val device = app.cache.getDeviceList().find {
                                it.serialNumber == serial
                            }
                            // A 404 with status 2 marks the device as offline instead of reporting an error
                            if (it is HttpException && (it as HttpException).response()!!.code() == 404 && apiError.status == 2) {
                                device?.offline = 1
                                device?.offlineTimestamp = null
                                // Stamping the fetch time now means a loadData within the next
                                // 60000 ms reuses this state instead of fetching again.
                                device?.lastFetchTimeStamp = System.currentTimeMillis()
                                errorEvent.postValue(SuccessState())
                                scheduleRefresh()
                            } else {
                                // Only errors not flagged as handled are posted to errorEvent here.
                                // The settings calls use the same test.
                                if (!apiError.handled) {
                                    errorEvent.postValue(ErrorState(apiError.message))
                                }
                                // Errors still schedule the next refresh, so a failing request is
                                // retried on the timer.
                                scheduleRefresh()
                            }
                        }
                    )
                } else {
                    // Offline: no refresh is scheduled, so the timer stays stopped until loadData
                    // runs again.
                    setLoading(false)
                    progressLiveData.postValue(true)
                }
            }
        }, true)
    }

    /**
     * Rebuilds the item list with the virus index first, then the device's sensors for its version
     * in sort order. When the device has no data yet and forceReload is true, it fetches the data
     * instead.
     */
    private fun updateDeviceItems(forceReload: Boolean = false) {
        if (getSelectedDevice().value == null) {
            return
        }
        if (getSelectedDevice().value?.data != null) {
            val newItems: MutableList<DeviceItem> = ArrayList<DeviceItem>()
            newItems.add(
                DeviceItem(
                    DeviceItemType.INDEX,
                    "virus",
                    Level.get(getSelectedDevice().value!!.data!!.virusScore).getColorType(),
                    getSelectedDevice().value!!.data!!.virusScore.toFloat()
                )
            )
            // sortedWith is stable, so sensors with the same sort number keep their original
            // relative order.
            for (sensor in getSelectedDevice().value!!.data!!.getSensorValuesPerVersion(
                getSelectedDevice().value!!.version
            ).sortedWith(
                object : Comparator<Sensor> {
                    // Example: version 99 or null sorts by the legacy numbers, and version 100 or
                    // above by the current ones. isLegacy is recomputed on every comparison.
                    override fun compare(o1: Sensor, o2: Sensor): Int {
                        // Devices without a version or below version 100 use the legacy sort order
                        var isLegacy = getSelectedDevice().value!!.version == null ||
                                getSelectedDevice().value!!.version!! < 100
                        return compareValues(
                            o1.type.getSensorSortNumber(isLegacy),
                            o2.type.getSensorSortNumber(isLegacy)
                        )
                    }
                }
            ).toMutableList()) {
                var sensorValue: Float = sensor.value
                val colorType = ValueColor.getColorType(sensor.sensorColor)
                // For sound, when the user's unit for it equals the default unit, the shown value
                // is the sensor's tier value instead of its raw value.
                if (sensor.type === SensorType.SOUND &&
                    app.cache.userSettings.getSensorUnit(sensor.type.code) == SOUND.defaultUnit
                ) {
                    sensorValue = sensor.tierValue.toFloat()
                }
                newItems.add(
                    DeviceItem(
                        DeviceItemType.SENSOR,
                        sensor.type.code,
                        colorType,
                        sensorValue
                    )
                )
            }
            // setValue replaces the whole list and must run on the main thread.
            deviceItems.setValue(newItems)
        } else if (forceReload) {
            // loadData then fetches, and the fetch's success path calls updateDeviceItems(false),
            // which cannot return here.
            loadData(forceReloadDevice = true)
        }
    }

    /**
     * An unknown serial clears the selection, and updateDeviceItems then returns early.
     */
    fun selectDevice(serialNumber: String) {
        selectedDevice.setValue(app.cache.getDeviceList().find {
            it.serialNumber == serialNumber
        })
        dataViewType.setValue(app.cache.userSettings.dataView)
        updateDeviceItems(true)
    }

    /**
     * On success, reloadAll runs so that dataViewType and settingsEvent reflect the saved
     * settings.
     */
    fun updateSetting(type: String, value: String) {
        setLoading(true)
        NetworkHelper.checkInternet(app.baseContext, object : NetworkHelper.Companion.ResultCallback {
            override fun onResult(flag: Boolean) {
                if (flag) {
                    progressLiveData.postValue(false)
                    // The setting is stored on the use case before execute sends it.
                    updateUserSettingsUseCase.setSetting(type, value)
                    updateUserSettingsUseCase.execute(
                        onSubscribe = {
                            deviceEvent.postValue(LoadingState())
                        },
                        onSuccess = {
                            reloadAll()
                            setLoading(false)
                            deviceEvent.postValue(SuccessState())
                        },
                        onError = {
                            setLoading(false)
                            val apiError = toApiError(it)
                            if (!apiError.handled) {
                                deviceEvent.postValue(ErrorState(apiError.message))
                            }
                        }
                    )
                } else {
                    setLoading(false)
                    progressLiveData.postValue(true)
                }
            }
        })
    }

    fun cancelScheduledRefresh() {
        // Only pending posts are removed; a refresh already running is not stopped.
        handler.removeCallbacks(refreshRunnable)
    }

    /**
     * Runs when the timer fires. forceRefresh true clears lastRefreshTime and keeps the fetch
     * quiet, but a fetch happens only if the data is at least 60000 ms old; otherwise loadData
     * restarts the minute.
     */
    private fun refreshFromRunnable() {
        loadData(true, false)
    }

    private fun resetRefresh() {
        // Clearing lastRefreshTime makes scheduleRefresh use the full 60000 ms delay.
        lastRefreshTime = null
        cancelScheduledRefresh()
        scheduleRefresh()
    }

    // Posts the next refresh one minute after the current cycle started, or refreshes now if that time has passed
    private fun scheduleRefresh() {
        var delay: Long = 0
        if (lastRefreshTime == null) {
            delay = 60000
            lastRefreshTime = Calendar.getInstance().apply {
                add(Calendar.MILLISECOND, delay.toInt())
            }
        } else {
            // Example: if the target is 60000 ms after the cycle began and 20000 ms have passed,
            // the delay is 40000. After 65000 ms, it is -5000.
            delay = lastRefreshTime!!.timeInMillis - Calendar.getInstance().timeInMillis
        }
        Logger.info(this, "Main page refresh $delay")
        if (delay >= 0) {
            handler.postDelayed(refreshRunnable, delay)
        } else {
            // A passed target refreshes at once. lastRefreshTime is not cleared here, so loadData
            // decides whether to fetch or restart the cycle.
            loadData(false, false)
        }
    }
}
