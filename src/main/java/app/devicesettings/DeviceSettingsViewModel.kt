/*
 * Backs a device settings screen by loading companies, buildings, timezones, room types, device
 * details, network status and thresholds through injected use cases, and exposes each result and
 * its progress through LiveData. Every load method follows one pattern: mark loading, check
 * connectivity, then subscribe with start, success and error callbacks. Each callback posts a
 * UiState to that operation's SingleLiveEvent. Buildings are narrowed into filteredBuildings by
 * the selected company name, and that filter reads rawCompanyList, so companies should be loaded
 * before buildings or the query set again afterwards. updateSignalDisplay reads the stored network
 * status, so loadNetworkStatus must have stored one first.
 */
package app.devicesettings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.ui.base.BaseViewModel
import buildings.GetBuildings
import livedata.SingleLiveEvent
import app.ui.state.UiState
import factory.DashboardViewModel
import factory.SettingsViewModel
import app.user.TimezonesUseCase
import app.di3.GetCompanyList
import app.di3.GetDeviceDetails
import app.di3.GetNetworkStatus
import app.di3.GetRoomTypes

import com.ixlevik.air.api.model.RoomType
import com.ixlevik.air.api.model.Thresholds
import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.data.remote.models.Building
import com.ixlevik.air.data.remote.models.Room
import com.ixlevik.air.data.remote.models.UserRole
import com.ixlevik.air.data.remote.models.UserRoleType
import com.ixlevik.air.data.remote.response.GetCompanyListResponse
import com.ixlevik.air.data.remote.response.GetCompanyListResponse.GetCompanyListResponseItem
import com.ixlevik.air.data.remote.response.GetDeviceDetailsResponse
import com.ixlevik.air.data.remote.response.GetNetworkStatusResponseItem
import com.ixlevik.air.data.remote.response.GetTimezonesResponse
import com.ixlevik.air.util.NetworkHelper
import com.uhooair.R

import retrofit2.HttpException

/**
 * Dependencies are injected through the constructor. The app object supplies the context for
 * connectivity checks and string lookups, and its cache supplies the current user's role and
 * client name.
 */
class DeviceSettingsViewModel(
    private val companyListUseCase: GetCompanyList,
    private val buildingsUseCase: GetBuildings,
    private val timezonesUseCase: TimezonesUseCase,
    private val roomTypesUseCase: GetRoomTypes,
    private val deviceDetailsUseCase: GetDeviceDetails,
    private val networkStatusUseCase: GetNetworkStatus,
    private val defaultThresholdUseCase: DashboardViewModel,
    private val deviceThresholdUseCase: SettingsViewModel,
    private val app: UhooApp
) : BaseViewModel() {

    // Selected company name used to filter the buildings
    private val _searchQuery = MutableLiveData<String>()

    // SingleLiveEvent for various operations
    private val companiesEvent = SingleLiveEvent<UiState>()
    /**
     * Each event follows the same order. LoadingState is posted from the start callback.
     * SuccessState is posted only after the matching data field has been written. ErrorState is
     * posted only when the parsed error is not marked handled.
     */
    private val buildingsEvent = SingleLiveEvent<UiState>()
    private val timezonesEvent = SingleLiveEvent<UiState>()
    private val roomsEvent = SingleLiveEvent<UiState>()
    private val deviceEvent = SingleLiveEvent<UiState>()
    private val networkEvent = SingleLiveEvent<UiState>()
    private val defaultThresholdEvent = SingleLiveEvent<UiState>()
    private val deviceThresholdEvent = SingleLiveEvent<UiState>()

    // Data LiveData
    private val thresholds = MutableLiveData<Thresholds>()
    /**
     * Holds what the UI shows. For super admins and client users this list gets one extra leading
     * entry for their own client, which rawCompanyList does not have.
     */
    private val companyList = MutableLiveData<List<GetCompanyListResponseItem>>()
    /**
     * Holds the response exactly as returned. filterBuildings checks this list, not companyList,
     * so the extra leading client entry never affects building filtering.
     */
    private val rawCompanyList = MutableLiveData<GetCompanyListResponse>()
    private val buildings = MutableLiveData<List<Building>>()
    /**
     * Derived only by filterBuildings, apart from the empty lists written on a 404 in the error
     * branches. Whenever buildings exist, the first element is the placeholder building.
     */
    private val filteredBuildings = MutableLiveData<List<Building>>()
    private val timezones = MutableLiveData<GetTimezonesResponse>()
    private val rooms = MutableLiveData<List<RoomType>>()
    private val deviceDetails = MutableLiveData<GetDeviceDetailsResponse>()
    /**
     * Keeps its previous value when a later response does not hold exactly one item.
     */
    private val networkStatus = MutableLiveData<GetNetworkStatusResponseItem>()

    // UI State LiveData
    private val loading = MutableLiveData<Boolean>()
    /**
     * Only set to true, after a network status has been stored.
     */
    private val isConnected = MutableLiveData<Boolean>()
    private val isCellular = MutableLiveData<Boolean>()
    private val macAddressLabel = MutableLiveData<String>()
    private val wifiNameLabel = MutableLiveData<String>()
    /**
     * 0 means no icon has been chosen. loadNetworkStatus resets the value to 0 before grading the
     * signal.
     */
    private val signalIcon = MutableLiveData<Int>()
    private val signalText = MutableLiveData<String>()
    private val thresholdsLive = MutableLiveData<Boolean>()

    /**
     * Gives observers a defined starting value. getLoading stays true until device details arrive,
     * because the success callback in loadDeviceDetails is the only other place that assigns it.
     */
    init {
        loading.value = true
        isConnected.value = false
        isCellular.value = false
        thresholdsLive.value = false
    }

    fun getBuildings() = buildings

    /**
     * Uses the synchronous connectivity check. When offline, it clears loading and sets
     * progressLiveData to true without calling the use case. When online, it sets progressLiveData
     * to false first.
     */
    fun loadBuildings() {
        setLoading(true)
        if (NetworkHelper.isNetworkAvailable(app.applicationContext)) {
            progressLiveData.postValue(false)

            buildingsUseCase.subscribeBuildings(
                {
                    buildingsEvent.postValue(UiState.LoadingState())
                },
                { buildingList ->
                    buildings.value = buildingList
                    // Runs right after buildings is assigned, because filterBuildings reads
                    // buildings.value synchronously. Assigning .value requires this callback to
                    // run on the main thread.
                    filterBuildings()
                    setLoading(false)
                    buildingsEvent.postValue(UiState.SuccessState())
                },
                { throwable ->
                    setLoading(false)
                    val apiError = toApiError(throwable, false)

                    if (throwable is HttpException) {
                        // A 404 whose parsed status is 2 counts as "no buildings" rather than a
                        // failure. Both lists are cleared and SuccessState is posted, so the
                        // screen shows an empty selection instead of an error.
                        if (throwable.response()!!.code() == 404 && apiError.status == 2) {
                            buildings.value = ArrayList()
                            filteredBuildings.value = ArrayList()
                            buildingsEvent.postValue(UiState.SuccessState())
                            return@subscribeBuildings
                        }
                    }

                    // Errors that the parsing step already marked handled post nothing, so the
                    // event's last state stays LoadingState.
                    if (!apiError.handled) {
                        buildingsEvent.postValue(UiState.ErrorState(apiError.message))
                    }
                }
            )
        } else {
            setLoading(false)
            progressLiveData.postValue(true)
        }
    }

    fun getCompanyList() = companyList

    fun getRawCompanyList() = rawCompanyList

    /**
     * Same connectivity and event pattern as loadBuildings, applied to the company list.
     */
    fun loadCompanies() {
        setLoading(true)
        if (NetworkHelper.isNetworkAvailable(app.applicationContext)) {
            progressLiveData.postValue(false)

            companyListUseCase.execute(
                {
                    companiesEvent.postValue(UiState.LoadingState())
                },
                { response ->
                    val list = arrayListOf<GetCompanyListResponseItem>()

                    // Super admins and client users get their own client as the first entry
                    if (app.cache.user.userRole == UserRole.SUPERADMIN ||
                        app.cache.user.userRoleType == UserRoleType.CLIENT) {
                        // With a response of [A, B] and a super admin whose clientName is X,
                        // companyList becomes [X, A, B] while rawCompanyList stays [A, B]. A null
                        // clientName shows as "--".
                        list.add(GetCompanyListResponseItem(app.cache.user.clientName ?: "--"))
                    }

                    list.addAll(response)
                    companyList.value = list
                    rawCompanyList.value = response
                    setLoading(false)
                    companiesEvent.postValue(UiState.SuccessState())
                },
                { throwable ->
                    setLoading(false)
                    val apiError = toApiError(throwable, false)

                    if (throwable is HttpException) {
                        // The same 404 with status 2 rule empties companyList and reports success.
                        // rawCompanyList is left as it was.
                        if (throwable.response()!!.code() == 404 && apiError.status == 2) {
                            companyList.value = ArrayList()
                            companiesEvent.postValue(UiState.SuccessState())
                            return@execute
                        }
                    }

                    if (!apiError.handled) {
                        companiesEvent.postValue(UiState.ErrorState(apiError.message))
                    }
                }
            )
        } else {
            setLoading(false)
            progressLiveData.postValue(true)
        }
    }

    /**
     * Uses the callback-based connectivity check, so the network decision and the request happen
     * inside onResult. The success value is not stored anywhere; only the event tells observers
     * that the defaults loaded.
     */
    fun loadDefaultThresholds() {
        setLoading(true)
        NetworkHelper.checkInternet(app.baseContext, object : NetworkHelper.Companion.ResultCallback {
            override fun onResult(isConnected: Boolean) {
                if (isConnected) {
                    progressLiveData.postValue(false)

                    defaultThresholdUseCase.subscribeDefaultThreshold(
                        {
                            defaultThresholdEvent.postValue(UiState.LoadingState())
                        },
                        {
                            setLoading(false)
                            defaultThresholdEvent.postValue(UiState.SuccessState())
                        },
                        { throwable ->
                            setLoading(false)
                            val apiError = toApiError(throwable)

                            if (!apiError.handled) {
                                defaultThresholdEvent.postValue(UiState.ErrorState(apiError.message))
                            }
                        }
                    )
                } else {
                    setLoading(false)
                    progressLiveData.postValue(true)
                }
            }
        }, true)
    }

    fun getDeviceDetails() = deviceDetails

    /**
     * A null serial still runs the connectivity check, but no request is made and no event is
     * posted.
     */
    fun loadDeviceDetails(serial: String?) {
        setLoading(true)
        NetworkHelper.checkInternet(app.baseContext, object : NetworkHelper.Companion.ResultCallback {
            override fun onResult(isConnected: Boolean) {
                if (isConnected) {
                    progressLiveData.postValue(false)

                    serial?.let {
                        // The serial is set on the use case before execute is called, so the
                        // request targets this device.
                        deviceDetailsUseCase.setSerial(it)

                        deviceDetailsUseCase.execute(
                            {
                                deviceEvent.postValue(UiState.LoadingState())
                            },
                            { response ->
                                if (response.firmwareInfo == null) {
                                    // Null firmware and SSID fields are replaced with "--" in the
                                    // response object itself, before it is published, so observers
                                    // never see null for either field.
                                    response.firmwareInfo = "--"
                                }
                                if (response.ssid == null) {
                                    response.ssid = "--"
                                }
                                deviceDetails.value = response
                                // Resets both labels to their Wi-Fi wording. A later cellular
                                // network status load overwrites them with IMEI and access point
                                // name, so loading device details after network status switches
                                // the labels back.
                                macAddressLabel.value = app.applicationContext.getString(R.string.mac_address)
                                wifiNameLabel.value = app.applicationContext.getString(R.string.wifi_name)
                                // This clears the exposed loading flag, which is separate from the
                                // base class state that setLoading changes.
                                loading.value = false
                                setLoading(false)
                                deviceEvent.postValue(UiState.SuccessState())
                            },
                            { throwable ->
                                setLoading(false)
                                val apiError = toApiError(throwable)

                                if (!apiError.handled) {
                                    deviceEvent.postValue(UiState.ErrorState(apiError.message))
                                }
                            }
                        )
                    }
                } else {
                    setLoading(false)
                    progressLiveData.postValue(true)
                }
            }
        }, true)
    }

    fun getThresholdsData() = thresholds

    /**
     * Mirrors loadDeviceDetails. The serial is set on the threshold use case before subscribing,
     * and the result is stored in thresholds before SuccessState is posted.
     */
    fun loadDeviceThresholds(serial: String?) {
        setLoading(true)
        NetworkHelper.checkInternet(app.baseContext, object : NetworkHelper.Companion.ResultCallback {
            override fun onResult(isConnected: Boolean) {
                if (isConnected) {
                    progressLiveData.postValue(false)

                    serial?.let {
                        deviceThresholdUseCase.setSerialNumber(it)

                        deviceThresholdUseCase.subscribeThreshold(
                            {
                                deviceThresholdEvent.postValue(UiState.LoadingState())
                            },
                            {
                                thresholds.value = it
                                setLoading(false)
                                deviceThresholdEvent.postValue(UiState.SuccessState())
                            },
                            { throwable ->
                                setLoading(false)
                                val apiError = toApiError(throwable)

                                if (!apiError.handled) {
                                    deviceThresholdEvent.postValue(UiState.ErrorState(apiError.message))
                                }
                            }
                        )
                    }
                } else {
                    setLoading(false)
                    progressLiveData.postValue(true)
                }
            }
        }, true)
    }

    fun getFilteredBuildings() = filteredBuildings

    fun getLoading() = loading

    fun getMacAddressLabel() = macAddressLabel

    fun getNetworkStatus() = networkStatus

    /**
     * The isCellular parameter and onResult's isConnected parameter shadow the fields with the
     * same names. That is why the success callback writes those fields through
     * this@DeviceSettingsViewModel.
     */
    fun loadNetworkStatus(serial: String?, isCellular: Boolean) {
        setLoading(true)
        NetworkHelper.checkInternet(app.baseContext, object : NetworkHelper.Companion.ResultCallback {
            override fun onResult(isConnected: Boolean) {
                if (isConnected) {
                    progressLiveData.postValue(false)

                    serial?.let {
                        networkStatusUseCase.setSerial(it)

                        networkStatusUseCase.execute(
                            {
                                networkEvent.postValue(UiState.LoadingState())
                            },
                            { response ->
                                if (response.size == 1) {
                                    networkStatus.value = response.first()
                                }

                                if (networkStatus.value != null) {
                                    val status = networkStatus.value!!
                                    // A null IP address is replaced with "--" on the stored object
                                    // itself.
                                    if (status.ipAddress == null) {
                                        status.ipAddress = "--"
                                    }

                                    // Update wifi/cellular signal
                                    this@DeviceSettingsViewModel.isConnected.value = true
                                    // These defaults stay in place when updateSignalDisplay cannot
                                    // grade the strength, either because the strength is null or
                                    // because converting it throws.
                                    signalIcon.value = 0
                                    signalText.value = "--"

                                    updateSignalDisplay(isCellular)

                                    // Additional cellular setup
                                    if (isCellular) {
                                        // Only the cellular path changes the labels and the flag.
                                        // A Wi-Fi response leaves the labels from
                                        // loadDeviceDetails and leaves isCellular unchanged.
                                        this@DeviceSettingsViewModel.isCellular.value = true
                                        macAddressLabel.value = app.applicationContext.getString(R.string.imei)
                                        wifiNameLabel.value = app.applicationContext.getString(R.string.access_point_name)
                                    }
                                }

                                setLoading(false)
                                networkEvent.postValue(UiState.SuccessState())
                            },
                            { throwable ->
                                setLoading(false)
                                val apiError = toApiError(throwable)

                                if (!apiError.handled) {
                                    networkEvent.postValue(UiState.ErrorState(apiError.message))
                                }
                            }
                        )
                    }
                } else {
                    setLoading(false)
                    progressLiveData.postValue(true)
                }
            }
        }, true)
    }

    fun getRooms() = rooms

    /**
     * Uses the synchronous connectivity check, the same way loadBuildings does.
     */
    fun loadRooms() {
        setLoading(true)
        if (NetworkHelper.isNetworkAvailable(app.applicationContext)) {
            progressLiveData.postValue(false)

            roomTypesUseCase.execute(
                {
                    roomsEvent.postValue(UiState.LoadingState())
                },
                { response ->
                    val roomList = arrayListOf<RoomType>()
                    // Flattens the rooms nested in each returned entry into one list, and the
                    // top-level entries are dropped. For example, entries holding 2 and 3 rooms
                    // give a list of 5.
                    for (roomType in response) {
                        roomList.addAll(roomType.rooms)
                    }
                    rooms.value = roomList
                    setLoading(false)
                    roomsEvent.postValue(UiState.SuccessState())
                },
                { throwable ->
                    setLoading(false)
                    val apiError = toApiError(throwable)

                    if (!apiError.handled) {
                        roomsEvent.postValue(UiState.ErrorState(apiError.message))
                    }
                }
            )
        } else {
            setLoading(false)
            progressLiveData.postValue(true)
        }
    }

    /**
     * The cast returns a read-only view, so callers cannot set the query directly and bypass the
     * refiltering that setSearchQuery performs.
     */
    fun getSearchQuery() = _searchQuery as LiveData<String>

    fun isConnected() = isConnected

    fun getIsCellular() = isCellular

    fun getSignalIcon() = signalIcon

    fun getSignalText() = signalText

    fun getDefaultThresholdEvent() = defaultThresholdEvent

    fun getDeviceEvent() = deviceEvent

    fun getDeviceThresholdEvent() = deviceThresholdEvent

    fun getBuildingsEvent() = buildingsEvent

    fun getCompaniesEvent() = companiesEvent

    fun getRoomsEvent() = roomsEvent

    fun getTimezonesEvent() = timezonesEvent

    fun getNetworkEvent() = networkEvent

    fun getTimezones() = timezones

    /**
     * Follows the same pattern as the other synchronous loaders. For errors that are not the
     * special 404, it decides whether to post ErrorState by calling handleApiError, not by
     * checking apiError.handled.
     */
    fun loadTimezones() {
        setLoading(true)
        if (NetworkHelper.isNetworkAvailable(app.applicationContext)) {
            progressLiveData.postValue(false)

            timezonesUseCase.fetchTimezones(
                {
                    timezonesEvent.postValue(UiState.LoadingState())
                },
                { response ->
                    timezones.value = response
                    setLoading(false)
                    timezonesEvent.postValue(UiState.SuccessState())
                },
                { throwable ->
                    setLoading(false)
                    val apiError = toApiError(throwable, false)

                    if (throwable is HttpException) {
                        if (throwable.response()!!.code() == 404 && apiError.status == 2) {
                            // On the 404 with status 2 case, timezones is left untouched and
                            // SuccessState is posted.
                            filteredBuildings.value = ArrayList()
                            timezonesEvent.postValue(UiState.SuccessState())
                            return@fetchTimezones
                        }
                    }

                    if (!handleApiError(throwable)) {
                        timezonesEvent.postValue(UiState.ErrorState(apiError.message))
                    }
                }
            )
        } else {
            setLoading(false)
            progressLiveData.postValue(true)
        }
    }

    fun getWifiNameLabel() = wifiNameLabel

    fun getThresholds() = thresholdsLive

    /**
     * Setting the query refilters at once against whatever buildings and raw companies are loaded
     * at that moment.
     */
    fun setSearchQuery(query: String?) {
        _searchQuery.value = query
        filterBuildings()
    }

    /**
     * With no buildings, or an empty list of them, the result is empty and carries no placeholder
     * entry.
     */
    private fun filterBuildings() {
        val buildingsList = buildings.value
        if (buildingsList == null || buildingsList.isEmpty()) {
            filteredBuildings.value = ArrayList()
            return
        }

        val final = mutableListOf<Building>()
        // Every non-empty result starts with this placeholder, so "--" is always selectable even
        // when no building matches.
        final.add(Building("unassign-device-id", "--"))

        val selectedCompany = _searchQuery.value

        if (selectedCompany.isNullOrEmpty()) {
            // With no company selected, only buildings that have no companies are listed. For
            // example, with b1 in [A], b2 in null and b3 in [A, B], an empty query gives
            // [placeholder, b2].
            val noCompanies = buildingsList.filter { it.companies.isNullOrEmpty() }
            final.addAll(noCompanies)
        } else {
            val companies = rawCompanyList.value
            // Matching needs rawCompanyList to hold at least one entry; otherwise this loop is
            // skipped. With the buildings above, query "B" gives [placeholder, b3] and query "A"
            // gives [placeholder, b1, b3].
            if (!companies.isNullOrEmpty()) {
                for (building in buildingsList) {
                    val buildingCompanies = building.companies
                    if (!buildingCompanies.isNullOrEmpty()) {
                        if (buildingCompanies.contains(selectedCompany)) {
                            final.add(building)
                        }
                    }
                }
            }

            // If user is company admin and no companies list, show all buildings
            if (app.cache.user.userRoleType == UserRoleType.COMPANY &&
                app.cache.user.userRole == UserRole.ADMIN) {
                // This branch runs only when the raw company list is empty, which is exactly when
                // the matching loop above was skipped, so no building is added twice.
                if (rawCompanyList.value.isNullOrEmpty()) {
                    final.addAll(buildings.value ?: emptyList())
                }
            }
        }

        filteredBuildings.value = final
    }

    /**
     * Requires networkStatus to be set; the only caller invokes it after checking for that. Wi-Fi
     * and cellular use different cut-offs, and each comparison is strictly greater than.
     */
    fun updateSignalDisplay(isCellular: Boolean) {
        val status = networkStatus.value!!

        if (status.signalStrength != null) {
            try {
                // The strength is converted to an integer for grading, while the display text
                // keeps the value as received with " dBm" appended.
                var signalValue = status.signalStrength!!.toInt()
                val signalDisplay = "${status.signalStrength} dBm"

                // Adjust thresholds for cellular
                var goodThreshold = -60
                var fairThreshold = -70
                var excellentThreshold = -50

                // Cellular grading is more lenient. At -55 Wi-Fi is good (above -60, not above
                // -50), while cellular is excellent (above -65).
                if (isCellular) {
                    goodThreshold = -75
                    fairThreshold = -90
                    excellentThreshold = -65
                }

                when {
                    // Checked from the best grade down, so the first cut-off exceeded wins. For
                    // example, Wi-Fi -72 is not above -70 and falls to poor, while cellular -80 is
                    // above -90 and counts as fair.
                    signalValue > excellentThreshold -> {
                        signalIcon.value = if (isCellular) R.drawable.ic_signal_excellent else R.drawable.ic_wifi_excellent
                        signalText.value = app.applicationContext.getString(R.string.signal_excellent, signalDisplay)
                    }
                    signalValue > goodThreshold -> {
                        signalIcon.value = if (isCellular) R.drawable.ic_signal_good else R.drawable.ic_wifi_good
                        signalText.value = app.applicationContext.getString(R.string.signal_good, signalDisplay)
                    }
                    signalValue > fairThreshold -> {
                        signalIcon.value = if (isCellular) R.drawable.ic_signal_fair else R.drawable.ic_wifi_fair
                        signalText.value = app.applicationContext.getString(R.string.signal_fair, signalDisplay)
                    }
                    else -> {
                        // Values equal to a cut-off fall into the lower grade. Wi-Fi -70 and
                        // cellular -90 are both poor.
                        signalIcon.value = if (isCellular) R.drawable.ic_signal_poor else R.drawable.ic_wifi_poor
                        signalText.value = app.applicationContext.getString(R.string.signal_poor, signalDisplay)
                    }
                }
            } catch (e: Exception) {
                // ignore
            }
        }
    }
}
