/*
 * Drives the main dashboard: it checks connectivity, fetches device data through getDataUseCase,
 * then regroups the cached business buildings and publishes them in sorted order through
 * buildings. After each fetch, failed fetch or reload, a 60-second refresh is posted on a
 * main-thread Handler. performRefresh, scheduleRefresh and cancelScheduledRefresh share
 * refreshScheduled, nextRefreshTime and forceRefresh to decide when the next timer fires and
 * whether loading feedback is shown. computeBuildingZones recomputes each building's chart value
 * and colour zones from the current sorting, sort order and sensor type, and it runs again
 * whenever the sorting or sensor type changes. Thresholds and user data load separately:
 * thresholds report through thresholdEvents, and both drive the base class loading state.
 */
package ui.main

import kotlin.Pair
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.ui.base.BaseViewModel
import app.ui.adapters.SensorImageAdapter
import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.data.remote.models.Building
import com.ixlevik.air.data.remote.models.UserSettingsKt.SOUND
import com.ixlevik.air.data.remote.models.Sensor
import com.ixlevik.air.data.remote.models.SensorColor
import com.ixlevik.air.data.remote.models.SensorType
import com.ixlevik.air.data.remote.models.VirusIndex
import com.ixlevik.air.util.NetworkHelper
import com.uhooair.R
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlin.math.roundToInt
import retrofit2.HttpException
import app.devicefilter.DeviceListViewModel
import app.cache.AppPrefs
import app.ui.state.UiState
import factory.DashboardViewModel
import livedata.SingleLiveEvent
import app.devicesetup2.Logger
import java.util.Calendar
import app.remote.api.DataApi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * getDataUseCase fetches device data and refreshes the filtered cache, getDefaultThresholdUseCase
 * loads default thresholds, app exposes the shared cache and contexts, and dataApi serves the
 * user-data request.
 */
class MainViewModel(
    private val getDataUseCase: DeviceListViewModel,
    private val getDefaultThresholdUseCase: DashboardViewModel,
    private val app: UhooApp,
    private val dataApi: DataApi
) : BaseViewModel() {

    // ── Events ────────────────────────────────────────────────────────────────

    // Fetch lifecycle: LoadingState / SuccessState / ErrorState
    val dataEvents = SingleLiveEvent<UiState>()
    // Threshold fetch lifecycle
    val thresholdEvents = SingleLiveEvent<UiState>()

    // Carries the serial number and sensor name requested for a refresh
    val selectedSensor = MutableLiveData<Pair<String?, String?>>()

    // ── Sorting / Sort order ──────────────────────────────────────────────────

    enum class Sorting { ALERTS, SENSOR, INDEX }
    /**
     * Only the buildings that have a numeric chart value are ordered by this; offline buildings
     * and buildings without a value keep their name order.
     */
    enum class SortOrder { DESCENDING, ASCENDING }

    private val _sorting = MutableLiveData<Sorting>()
    val sorting: LiveData<Sorting> get() = _sorting
    private val _sortOrder = MutableLiveData<SortOrder>()
    val sortOrder: LiveData<SortOrder> get() = _sortOrder

    // ── List state ────────────────────────────────────────────────────────────

    private val _sensorTypeItems = MutableLiveData<MutableList<SensorImageAdapter.SensorImgItem>>()
    val sensorTypeItems: LiveData<MutableList<SensorImageAdapter.SensorImgItem>> get() = _sensorTypeItems
    private val _sensorType = MutableLiveData<SensorType>()
    val sensorType: LiveData<SensorType> get() = _sensorType
    private val _buildings = MutableLiveData<MutableList<Building>>()
    val buildings: LiveData<MutableList<Building>> get() = _buildings

    // ── Internals ─────────────────────────────────────────────────────────────

    private val mainHandler = Handler(Looper.getMainLooper())
    private val loadingState2: MutableState<Boolean> = mutableStateOf(false)
    /**
     * Set by scheduleRefresh and cleared only by cancelScheduledRefresh, so it stays true after
     * the timer has fired; its only use here is to decide whether removeCallbacks is needed.
     */
    private var refreshScheduled = false
    /**
     * Absolute deadline of the next timer refresh. When it is null, the next scheduleRefresh
     * starts a fresh 60-second window; otherwise the remaining time is measured against it, so
     * rescheduling does not push the deadline further out.
     */
    private var nextRefreshTime: Calendar? = null
    /**
     * True only for timer-driven refreshes; while set, fetchData skips setLoading(true) and
     * LoadingState, so background polling shows no loading feedback.
     */
    private var forceRefresh = false

    // ── Observable state ──────────────────────────────────────────────────────

    val lastUpdated = MutableLiveData<Calendar>()
    val thresholdsUpdated = MutableLiveData<Calendar>()
    val hasNewFirmware = MutableLiveData<Boolean>()
    val canRefresh = MutableLiveData<Boolean>()

    /**
     * Defaults: alert-based sorting, highest first, temperature as the sensor filter, no
     * new-firmware flag, refresh allowed.
     */
    init {
        _sorting.value = Sorting.ALERTS
        _sortOrder.value = SortOrder.DESCENDING
        _sensorType.value = SensorType.TEMP

        hasNewFirmware.value = false
        canRefresh.value = true
    }

    // ── Firmware flag ─────────────────────────────────────────────────────────

    private fun updateNewFirmwareFlag() {
        // True when any cached device reports a version of at least 100. A null version counts as
        // not new. The flag chooses which sensor type list selectSensorType offers.
        hasNewFirmware.value = app.cache.deviceList.any { device ->
            val version = device.version
            version != null && version >= 100
        }
    }

    // ── Data fetching ─────────────────────────────────────────────────────────

    private fun fetchData(
        serialNumber: String? = null,
        sensorName: String? = null,
        isFromPreLogin: Boolean = false
    ) {
        // A timer-driven refresh (forceRefresh) leaves the loading indicator alone; every other
        // fetch turns it on here and turns it off in each callback path.
        if (!forceRefresh) setLoading(true)

        NetworkHelper.checkInternet(app.baseContext, object : NetworkHelper.Companion.ResultCallback {
            override fun onResult(isConnected: Boolean) {
                if (isConnected) {
                    noInternet.postValue(false)
                    // Each outcome ends in scheduleRefresh, either directly on error or through
                    // onDataFetched, so polling continues after failures as well as successes.
                    getDataUseCase.subscribeToConsumerData(
                        onSubscribe = {
                            if (!forceRefresh) dataEvents.postValue(UiState.LoadingState())
                        },
                        onSuccess = {
                            onDataFetched(serialNumber, sensorName, isFromPreLogin)
                        },
                        onError = { throwable ->
                            lastUpdated.postValue(Calendar.getInstance())
                            setLoading(false)
                            val err = throwable.toApiError(false)
                            val isPremiumUserLoggedOut = throwable is HttpException
                                    && throwable.response()!!.code() == 404
                                    && err.status == 2
                            if (isPremiumUserLoggedOut) {
                                // 404 with status 2: clear the cached devices and buildings
                                app.cache.setDeviceList(null)
                                // Besides dropping the device list, the grouped buildings are
                                // emptied, the cache is flagged stale and the premium pop-up
                                // opt-in is set, before the result is reported like a success.
                                app.cache.setGroupedBusinessDeviceList(emptyList())
                                app.cache.setStale(true)
                                AppPrefs.setPremiumPopUpOptedIn(
                                    app.applicationContext,
                                    true
                                )
                                // Same routing as a successful fetch: a pre-login request gets its
                                // serial and sensor back through selectedSensor, and any other
                                // request gets SuccessState.
                                if (isFromPreLogin) {
                                    selectedSensor.postValue(Pair(serialNumber, sensorName))
                                } else {
                                    dataEvents.postValue(UiState.SuccessState())
                                }
                            } else {
                                // Only errors that toApiError did not mark handled reach the UI as
                                // ErrorState; the timestamp and loading reset above happen either
                                // way.
                                if (!err.handled) dataEvents.postValue(UiState.ErrorState(err.message))
                            }
                            scheduleRefresh()
                        },
                    )
                } else {
                    // With no connection nothing is fetched and no refresh is scheduled, so
                    // polling stops until performRefresh is called again.
                    setLoading(false)
                    noInternet.postValue(true)
                }
            }
        }, true)
    }

    /**
     * The timestamp and firmware flag are updated, then buildings are rebuilt from the refreshed
     * cache before loading is cleared and the result is published, so observers see the new list
     * first. The next timer is queued last.
     */
    private fun onDataFetched(serial: String?, sensor: String?, isFromPreLogin: Boolean) {
        lastUpdated.postValue(Calendar.getInstance())
        updateNewFirmwareFlag()
        reloadBuildings()
        setLoading(false)
        if (isFromPreLogin) {
            selectedSensor.postValue(Pair(serial, sensor))
        } else {
            dataEvents.postValue(UiState.SuccessState())
        }
        scheduleRefresh()
    }

    // ── Refresh scheduling ────────────────────────────────────────────────────

    private val refreshRunnable = Runnable { onRefreshTimer() }

    /**
     * The timer goes through the refresh-icon path, which clears nextRefreshTime and sets
     * forceRefresh, so the next window starts fresh and the refresh runs without loading feedback.
     */
    private fun onRefreshTimer() {
        performRefresh(isFromRefreshIcon = true)
    }

    /**
     * Cancels any pending timer first. Login and alert requests always do a full fetch. A request
     * that names a serial or sensor starts a pre-login fetch, and the staleness check below still
     * runs after it.
     */
    fun performRefresh(
        fromLogin: Boolean = false,
        isFromRefreshIcon: Boolean = false,
        canSendAlert: Boolean = false,
        selectedSerialNumber: String? = null,
        selectedSensorName: String? = null
    ) {
        if (isFromRefreshIcon) {
            nextRefreshTime = null
        }
        forceRefresh = isFromRefreshIcon
        cancelScheduledRefresh()
        if (fromLogin || canSendAlert) {
            fetchData()
            return
        }
        if (selectedSerialNumber != null || selectedSensorName != null) {
            fetchData(selectedSerialNumber, selectedSensorName, true)
        }
        // If a stale device exists, do a full fetch; otherwise just reload + reschedule
        val staleDevice = app.cache.deviceList.firstOrNull {
            // A device counts as stale once its last fetch is at least 60000 ms old; the check
            // needs lastFetchTimeStamp on each device it reaches. For example, a device fetched 45
            // s ago only gets a reload and a reschedule, while one fetched 61 s ago triggers
            // fetchData.
            System.currentTimeMillis() - it.lastFetchTimeStamp!! >= 60000L
        }
        if (staleDevice != null) {
            fetchData()
        } else {
            reloadBuildings()
            resetRefreshSchedule()
        }
    }

    /**
     * Clearing nextRefreshTime before scheduling makes the new timer a full 60 s from now rather
     * than what was left of the old window.
     */
    private fun resetRefreshSchedule() {
        nextRefreshTime = null
        cancelScheduledRefresh()
        scheduleRefresh()
    }

    /**
     * Delay example: with no deadline, one is set to now + 60 s and the delay is 60000. A deadline
     * 20 s ahead gives a delay of 20000. A deadline 5 s in the past gives -5000, which refreshes
     * right away and synchronously, with forceRefresh off.
     */
    private fun scheduleRefresh() {
        refreshScheduled = true
        val delayMs = when (val t = nextRefreshTime) {
            null -> {
                nextRefreshTime = Calendar.getInstance().apply { add(Calendar.MILLISECOND, 60000) }
                60000L
            }
            else -> t.timeInMillis - Calendar.getInstance().timeInMillis
        }
        Logger.info(this, "Main page refresh $delayMs")
        if (delayMs >= 0) {
            mainHandler.postDelayed(refreshRunnable, delayMs)
        } else {
            performRefresh(false, false, false)
        }
    }

    fun isRefreshScheduled() = refreshScheduled

    // ── Building grouping & sorting ───────────────────────────────────────────

    private fun groupBuildings() {
        // For every cached building, counts floors and devices and marks whether all devices are
        // offline. It also collects each device's sensor readings, paired with the device serial,
        // into lists that computeBuildingZones reads afterwards.
        val cachedBuildings = app.cache.groupedBusinessDeviceList
        cachedBuildings.forEach { building ->
            val groupedFloors = building.devices.groupBy { it.floor }
            // The floor count is the number of distinct floor values among the building's devices.
            building.floorCount = groupedFloors.size
            building.allDevicesCount = building.devices.size
            building.offlineDevicesCount = building.devices.filter { it.isOffline }.size
            @Suppress("UNUSED_VARIABLE")
            val onlineDevicesCount = building.devices.filter { !it.isOffline }.size

            // A building whose devices are all offline, including one with no devices (0 == 0),
            // gets a null chart value, which later places it in the offline group.
            if (building.allDevicesCount == building.offlineDevicesCount) {
                building.allOffline = true
                building.pieChartValue = null
            } else {
                building.allOffline = false
            }

            // Every reading goes into allDevicesSensors; only readings from online devices also go
            // into onlineDevicesSensors, which drives the percentages.
            building.devices.forEach { device ->
                val sensors = device.data?.getSensorValuesPerVersion(device.version)
                sensors?.forEach { sensor ->
                    building.allDevicesSensors.add(Pair(device.serialNumber!!, sensor))
                    if (!device.isOffline) {
                        building.onlineDevicesSensors.add(Pair(device.serialNumber!!, sensor))
                    }
                }
            }
        }
        computeBuildingZones()
    }

    /**
     * Sets each building's zones and pieChartValue for the current sorting, then rebuilds
     * buildings in display order. A NaN value means no data for the current mode; null means all
     * devices are offline.
     */
    private fun computeBuildingZones() {
        val cachedBuildings = app.cache.groupedBusinessDeviceList
        cachedBuildings.forEach { building ->
            if (building.allOffline) {
                // Offline buildings without the selected sensor get no chart value
                if (sorting.value == Sorting.SENSOR &&
                    building.allDevicesSensors.none { it.second.type == sensorType.value }
                ) {
                    // An all-offline building that lacks the selected sensor moves from the
                    // offline group to the no-value group; other offline buildings keep their null
                    // value.
                    building.pieChartValue = Double.NaN
                }
                return@forEach
            }
            val onlineDevicesCount = building.devices.filter { !it.isOffline }.size
            val mOnlineDevicesSensorsCount = building.onlineDevicesSensors.size
            var sum = Double.NaN
            val zones = mutableListOf<Building.Zone>()

            when (sorting.value) {
                Sorting.ALERTS -> {
                    val redCount = building.onlineDevicesSensors
                        .filter { it.second.sensorColor == SensorColor.RED }.size
                    val yellowCount = building.onlineDevicesSensors
                        .filter { it.second.sensorColor == SensorColor.YELLOW }.size
                    val greenCount = building.onlineDevicesSensors
                        .filter { it.second.sensorColor == SensorColor.GREEN }.size

                    // Percentages are rounded one by one, so they need not add up to 100. With one
                    // red, one yellow and one green reading, each is 33. The chart value is red
                    // plus orange, here 66, so buildings with more alerts have higher values.
                    val redPercent = (redCount.toDouble() / mOnlineDevicesSensorsCount * 100).roundToInt()
                    val orangePercent = (yellowCount.toDouble() / mOnlineDevicesSensorsCount * 100).roundToInt()
                    val greenPercent = (greenCount.toDouble() / mOnlineDevicesSensorsCount * 100).roundToInt()
                    sum = redPercent + orangePercent.toDouble()

                    // Zones at 0% are left out; the last argument orders the zones from worst (1)
                    // to best.
                    if (redPercent != 0) zones.add(
                        Building.Zone(R.color.lightRedBg, R.color.dotRedBg, R.color.sensorRed, R.string.red, redPercent, 1)
                    )
                    if (orangePercent != 0) zones.add(
                        Building.Zone(R.color.lightOrangeBg, R.color.dotOrangeBg, R.color.sensorYellow, R.string.orange, orangePercent, 2)
                    )
                    if (greenPercent != 0) zones.add(
                        Building.Zone(R.color.lightGreenBg, R.color.dotGreenBg, R.color.sensorGreen, R.string.green, greenPercent, 3)
                    )
                }

                // Percentages are taken over all online devices, including online devices without
                // a virus score. With 4 online devices, one without data and the others severe,
                // bad and good, the result is 25/25/0/25.
                Sorting.INDEX -> {
                    var severe = 0; var bad = 0; var mild = 0; var good = 0
                    val indexValues = mutableListOf<Int>()
                    building.devices.forEach { device ->
                        if (!device.isOffline) {
                            // An online device without data yet is skipped.
                            val indexInt = device.data?.virusScore ?: return@forEach
                            indexValues.add(indexInt)
                            // Any level other than SEVERE, BAD or MILD counts as good.
                            when (VirusIndex.Level.get(indexInt)) {
                                VirusIndex.Level.SEVERE -> severe++
                                VirusIndex.Level.BAD -> bad++
                                VirusIndex.Level.MILD -> mild++
                                else -> good++
                            }
                        }
                    }
                    val severePercent = (severe.toDouble() / onlineDevicesCount * 100).roundToInt()
                    val badPercent = (bad.toDouble() / onlineDevicesCount * 100).roundToInt()
                    val mildPercent = (mild.toDouble() / onlineDevicesCount * 100).roundToInt()
                    val goodPercent = (good.toDouble() / onlineDevicesCount * 100).roundToInt()
                    // The chart value is the mean of the collected scores; with no scores,
                    // Kotlin's average() returns NaN, which places the building in the no-value
                    // group.
                    sum = indexValues.average()

                    if (severePercent != 0) zones.add(
                        Building.Zone(R.color.lightRedBg, R.color.dotRedBg, R.color.aqiUnhealthy, R.string.severe_label, severePercent, 1)
                    )
                    if (badPercent != 0) zones.add(
                        Building.Zone(R.color.lightOrangeBg, R.color.dotOrangeBg, R.color.aqiUnhealthySensitive, R.string.bad_label, badPercent, 2)
                    )
                    if (mildPercent != 0) zones.add(
                        Building.Zone(R.color.lightYellowBg, R.color.dotYellowBg, R.color.aqiModerate, R.string.mild_label, mildPercent, 3)
                    )
                    if (goodPercent != 0) zones.add(
                        Building.Zone(R.color.lightGreenBg, R.color.dotGreenBg, R.color.aqiGood, R.string.good, goodPercent, 4)
                    )
                }

                // Only online readings of the selected sensor type count. If there are none, the
                // chart value stays NaN and the building goes to the no-value group.
                Sorting.SENSOR -> {
                    val selectedSensorsData = building.onlineDevicesSensors.filter {
                        it.second.type == sensorType.value
                    }
                    if (selectedSensorsData.isNotEmpty()) {
                        val redCount = selectedSensorsData.filter { it.second.sensorColor == SensorColor.RED }.size
                        val yellowCount = selectedSensorsData.filter { it.second.sensorColor == SensorColor.YELLOW }.size
                        val greenCount = selectedSensorsData.filter { it.second.sensorColor == SensorColor.GREEN }.size

                        val redPercent = (redCount.toDouble() / selectedSensorsData.size * 100).roundToInt()
                        val yellowPercent = (yellowCount.toDouble() / selectedSensorsData.size * 100).roundToInt()
                        val greenPercent = (greenCount.toDouble() / selectedSensorsData.size * 100).roundToInt()
                        // For sound readings, the tier value replaces the raw value when the
                        // user's sound unit equals SOUND's default unit.
                        sum = selectedSensorsData.map { sensor ->
                            if (sensor.second.type == SensorType.SOUND && app.cache.userSettings.getSensorUnit("sound") == SOUND.defaultUnit)
                                sensor.second.tierValue.toFloat()
                            else
                                sensor.second.value
                        }.average()

                        if (redPercent != 0) zones.add(
                            Building.Zone(R.color.lightRedBg, R.color.dotRedBg, R.color.sensorRed, R.string.red, redPercent, 1)
                        )
                        if (yellowPercent != 0) zones.add(
                            Building.Zone(R.color.lightOrangeBg, R.color.dotOrangeBg, R.color.sensorYellow, R.string.orange, yellowPercent, 2)
                        )
                        if (greenPercent != 0) zones.add(
                            Building.Zone(R.color.lightGreenBg, R.color.dotGreenBg, R.color.sensorGreen, R.string.green, greenPercent, 3)
                        )
                    }
                }

                else -> {
                    // Reached only when sorting holds no value; every building then gets a chart
                    // value of 0.
                    sum = 0.0
                }
            }

            building.zones = zones
            building.pieChartValue = sum
        }

        // The list is sorted by name first. sortWith keeps the existing order of equal elements,
        // so buildings with equal chart values, and the offline and no-value groups, stay
        // alphabetical.
        _buildings.value?.clear()
        _buildings.value = mutableListOf()
        _buildings.value?.addAll(cachedBuildings)

        // Sort alphabetically by building name
        _buildings.value?.let { list ->
            if (list.size > 1) {
                list.sortWith { a, b -> compareValues(a.buildingName, b.buildingName) }
            }
        }

        val validBuildings = mutableListOf<Building>()
        val offlineBuildings = mutableListOf<Building>()
        val nullValueBuildings = mutableListOf<Building>()

        // Splits buildings into three groups: numeric value, null value (all devices offline) and
        // NaN value (no data for the current mode).
        _buildings.value!!.forEach { building ->
            if (building.pieChartValue != null) {
                if (building.pieChartValue!!.isNaN()) nullValueBuildings.add(building)
                else validBuildings.add(building)
            } else {
                offlineBuildings.add(building)
            }
        }

        // Descending puts the highest value first; for example, values 0, 66 and 33 become 66, 33,
        // 0.
        if (sortOrder.value == SortOrder.DESCENDING) {
            if (validBuildings.size > 1) validBuildings.sortWith { a, b -> compareValues(b.pieChartValue, a.pieChartValue) }
        } else {
            if (validBuildings.size > 1) validBuildings.sortWith { a, b -> compareValues(a.pieChartValue, b.pieChartValue) }
        }

        // Final order: buildings with values, then all-offline buildings, then buildings without a
        // value.
        _buildings.value?.clear()
        _buildings.value?.addAll(validBuildings)
        _buildings.value?.addAll(offlineBuildings)
        _buildings.value?.addAll(nullValueBuildings)
        // The list was changed in place, so it is reassigned to make LiveData notify its
        // observers.
        _buildings.value = _buildings.value
    }

    /**
     * Refreshes the filtered cache before regrouping, because groupBuildings reads
     * app.cache.groupedBusinessDeviceList directly.
     */
    fun reloadBuildings() {
        getDataUseCase.refreshFilteredCache()
        groupBuildings()
    }

    // ── User loading ──────────────────────────────────────────────────────────

    /** Fetches the signed-in user's data again; a failure goes through the common API error handling. */
    fun loadUserData() {
        setLoading(true)
        // doFinally clears loading on both success and error; the returned user data is not used
        // here.
        addDisposable(dataApi.getUserData()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { setLoading(false) }
            .subscribe({ }, { handleApiError(it) }))
    }

    // ── Threshold loading ─────────────────────────────────────────────────────

    fun loadThresholds() {
        // Mirrors fetchData for thresholds, but does not schedule a refresh. thresholdsUpdated is
        // posted on both success and failure.
        setLoading(true)
        NetworkHelper.checkInternet(app.baseContext, object : NetworkHelper.Companion.ResultCallback {
            override fun onResult(isConnected: Boolean) {
                if (isConnected) {
                    noInternet.postValue(false)
                    getDefaultThresholdUseCase.subscribeDefaultThreshold(
                        onSubscribe = {
                            thresholdEvents.postValue(UiState.LoadingState())
                        },
                        onSuccess = {
                            thresholdsUpdated.postValue(Calendar.getInstance())
                            setLoading(false)
                            thresholdEvents.postValue(UiState.SuccessState())
                        },
                        onError = { throwable ->
                            thresholdsUpdated.postValue(Calendar.getInstance())
                            setLoading(false)
                            val err = throwable.toApiError()
                            if (!err.handled) thresholdEvents.postValue(UiState.ErrorState(err.message))
                        },
                    )
                } else {
                    setLoading(false)
                    noInternet.postValue(true)
                }
            }
        }, true)
    }

    // ── Filtering ─────────────────────────────────────────────────────────────

    fun selectSensorType(sensorType: SensorType) {
        // Rebuilds the sensor picker: each item is marked selected when its type matches the new
        // selection, and building zones are then recomputed for the new type.
        _sensorType.value = sensorType
        _sensorTypeItems.value = mutableListOf()

        // Without new firmware, the fixed list from getSensorsForSam is used. With new firmware,
        // the types come from the cached device versions, or from all sensor types when the cache
        // is empty.
        var sortedSensorTypes = Sensor.getSensorsForSam().toList()
        if (hasNewFirmware.value == true) {
            val deviceList = app.cache.deviceList
            if (!deviceList.isNullOrEmpty()) {
                val deviceVersions = mutableListOf<Int>()
                deviceList.forEach { it.version?.let { v -> deviceVersions.add(v) } }
                sortedSensorTypes = Sensor.getSensorsFromVersions(deviceVersions)
            } else {
                sortedSensorTypes = Sensor.allSensorTypes.toList()
            }
        }

        // The sort key depends on the firmware flag, since getSensorSortNumber receives true only
        // when hasNewFirmware is false.
        if (sortedSensorTypes.size > 1) {
            sortedSensorTypes = sortedSensorTypes.sortedBy { sensorType ->
                sensorType.getSensorSortNumber(hasNewFirmware.value == false)
            }
        }

        sortedSensorTypes.forEach { type ->
            _sensorTypeItems.value?.add(SensorImageAdapter.SensorImgItem(type, type == sensorType))
        }

        // The items were added in place, so the value is reassigned to make LiveData notify its
        // observers.
        _sensorTypeItems.value = _sensorTypeItems.value
        computeBuildingZones()
    }

    /**
     * Switching to sensor sorting always resets the filter to temperature, which also recomputes
     * the zones; other modes recompute them directly.
     */
    fun setSorting(s: Sorting) {
        _sorting.value = s
        if (s == Sorting.SENSOR) selectSensorType(SensorType.TEMP)
        else computeBuildingZones()
    }

    /**
     * Removes the pending timer runnable if one was scheduled; it leaves nextRefreshTime
     * unchanged, so a later scheduleRefresh keeps the old deadline.
     */
    fun cancelScheduledRefresh() {
        if (refreshScheduled) {
            refreshScheduled = false
            mainHandler.removeCallbacks(refreshRunnable)
        }
    }
}
