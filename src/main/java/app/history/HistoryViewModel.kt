/*
 * Drives a device history screen by fetching minute readings, hourly averages and monthly readings
 * through use cases, turning each response into timestamped points, and merging them into
 * per-serial lists kept in app.cache. The merged lists and their bounds are published through
 * LiveData. Points are stamped in epoch seconds, and points later than cutoffTimestamp are
 * dropped, so setCutoffTimestamp should run before any load. An HttpException with code 404 and
 * API status 2 is treated as an offline device: empty points are filled in and no error is raised.
 * Months are fetched one at a time, with loadMonthData, mergeMonthData and loadNextMonth chaining
 * through dateList until every queued month is done.
 */
package app.history

import androidx.lifecycle.MutableLiveData
import app.ui.base.BaseViewModel
import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.data.remote.request.GetDayDataRequest
import com.ixlevik.air.data.remote.request.GetHourDataRequest
import com.ixlevik.air.data.remote.request.GetMonthDataRequest
import com.ixlevik.air.data.remote.response.GetHourDayDataResponse
import com.ixlevik.air.data.remote.response.GetHourDayDataResponse.HourDayApiData
import com.ixlevik.air.data.remote.response.GetMonthDataResponse.MonthApiData
import com.ixlevik.air.data.remote.response.GetMonthDataResponse.MonthApiDataWithTimestamp
import com.ixlevik.air.util.NetworkHelper
import app.devicefilter.DeviceListViewModel
import app.devicefilter.HistoricalDataUseCase
import livedata.SingleLiveEvent
import retrofit2.HttpException
import app.ui.state.DateUtils
import app.ui.state.UiState
import usecase.HourlyAvgUseCase
import usecase.MinuteDataUseCase
import usecase.MonthDataUseCase
import app.user.SubscriptionVerifier
import app.user.TokenRefresher
import java.util.Calendar

class HistoryViewModel(
    private val renewTokenUseCase: TokenRefresher,
    private val verifySubscriptionUseCase: SubscriptionVerifier,
    private val getDataUseCase: DeviceListViewModel,
    private val sendHistoricalDataUseCase: HistoricalDataUseCase,
    private val getMinuteDataUseCase: MinuteDataUseCase,
    private val getHourlyAvgUseCase: HourlyAvgUseCase,
    private val getMonthDataUseCase: MonthDataUseCase,
    private val app: UhooApp,
) : BaseViewModel() {

    /**
     * In epoch seconds. createHourList keeps only points at or before this value.
     * createMonthTimestamp keeps such points too, plus any point in currentCalendar's month. While
     * it stays 0, no hour or day point with a positive timestamp survives.
     */
    private var cutoffTimestamp: Long = 0L
    /**
     * Read only on createHourList's second-half minute branch, where it picks which fixed indices
     * bound the range; that branch then resets it to false.
     */
    var useSecondHalf = false
    /**
     * Position in dateList of the month being fetched; only startMonthLoading resets it and only
     * loadNextMonth advances it.
     */
    private var dateIndex: Int = 0
    /**
     * Stored by startMonthLoading so each chained month request reuses the same serial.
     */
    private var serialNumber: String? = null
    /**
     * createMonthTimestamp keeps every day in this calendar's year and month even past the cutoff;
     * setCutoffTimestamp replaces it with the cutoff's calendar.
     */
    private var currentCalendar = Calendar.getInstance() // Start with the current month
    /**
     * Own copy of the queued months, so changes to the caller's list do not affect a chain already
     * running.
     */
    private val dateList: MutableList<Calendar> = mutableListOf()

    /**
     * Carries verifyDevice outcomes: LoadingState when the subscription starts, then SuccessState
     * or ErrorState.
     */
    private val _serialError = SingleLiveEvent<UiState>()
    val serialError: SingleLiveEvent<UiState> get() = _serialError

    private val _hourError = SingleLiveEvent<UiState>()
    val hourError: SingleLiveEvent<UiState> get() = _hourError

    private val _dayError = SingleLiveEvent<UiState>()
    val dayError: SingleLiveEvent<UiState> get() = _dayError

    private val _monthError = SingleLiveEvent<UiState>()
    val monthError: SingleLiveEvent<UiState> get() = _monthError

    /**
     * Set by loadHourData with the merged minute list from app.cache.metrics.
     */
    private val _hourData = MutableLiveData<List<HourDayApiData?>>()
    val hourData: MutableLiveData<List<HourDayApiData?>> get() = _hourData

    /**
     * Set by loadDayData with the merged list from app.cache.roomNames.
     */
    private val _dayData = MutableLiveData<List<HourDayApiData?>>()
    val dayData: MutableLiveData<List<HourDayApiData?>> get() = _dayData

    /**
     * Emitted once, by loadNextMonth, after the last queued month finishes.
     */
    private val _monthData = MutableLiveData<List<MonthApiDataWithTimestamp>>()
    val monthData: MutableLiveData<List<MonthApiDataWithTimestamp>> get() = _monthData

    /**
     * Earliest calendarDate of the merged month list. While it is null, mergeMonthData resets
     * timestampRange from the incoming batch.
     */
    private val _firstDate = MutableLiveData<Calendar?>(null)
    val firstDate: MutableLiveData<Calendar?> get() = _firstDate

    private val _lastDate = MutableLiveData<Calendar?>(null)
    val lastDate: MutableLiveData<Calendar?> get() = _lastDate

    private val _subscriptionState = MutableLiveData<Boolean>()
    val subscriptionState: MutableLiveData<Boolean> get() = _subscriptionState

    /**
     * Seconds of the earliest merged hour or day point. A value of 0 makes createHourList
     * recompute timestampRange.
     */
    private val _firstTimestamp = MutableLiveData(0L)
    val firstTimestamp: MutableLiveData<Long> get() = _firstTimestamp

    private val _lastTimestamp = MutableLiveData(0L)
    val lastTimestamp: MutableLiveData<Long> get() = _lastTimestamp

    /**
     * Pair of millisecond timestamps giving the start and end of the visible window.
     */
    private val _timestampRange = MutableLiveData(Pair(0L, 0L))
    val timestampRange: MutableLiveData<Pair<Long, Long>> get() = _timestampRange

    /**
     * Takes seconds. The value is multiplied by 1000 because calendarFromMillis takes
     * milliseconds; for example, 1700000000 becomes 1700000000000.
     */
    fun setCutoffTimestamp(timestamp: Long) {
        cutoffTimestamp = timestamp
        currentCalendar = DateUtils.calendarFromMillis(timestamp * 1000L)
    }

    fun checkSubscription() {
        // Only premium users go through the token and subscription refresh.
        if (app.cache.isPremium) {
            refreshSubscription(renewTokenUseCase, verifySubscriptionUseCase, app)
        }
    }

    fun verifyDevice(serial: String?) {
        setLoading(true)
        // A null or empty serial fails at once with an error event, before any network check.
        if (serial == null || serial.isEmpty()) {
            setLoading(false)
            _serialError.value = UiState.ErrorState("Empty serial number")
            return
        }

        // The connectivity check reports back through a callback, so everything below runs inside
        // onResult.
        NetworkHelper.Companion.checkInternet(
            app.baseContext,
            object : NetworkHelper.Companion.ResultCallback {
                override fun onResult(isConnected: Boolean) {
                    if (isConnected) {
                        // _progressLiveData is false while connected and true when the connection
                        // check fails; loading is cleared before returning.
                        _progressLiveData.value = false
                    } else {
                        setLoading(false)
                        _progressLiveData.value = true
                        return
                    }

                    // The serial is set before subscribing so the data request uses it.
                    getDataUseCase.setSelectedSerial(serial)
                    getDataUseCase.subscribeToConsumerData(
                        {
                            _serialError.value = UiState.LoadingState()
                        },
                        {
                            setLoading(false)
                            _serialError.value = UiState.SuccessState()
                        },
                        { error ->
                            setLoading(false)
                            val errorData = error.toApiError(false)
                            // An offline device is an HttpException with code 404 whose parsed
                            // error has status 2; the !! assumes such an exception carries a
                            // response.
                            val isOfflineError = error is HttpException &&
                                    error.response()!!.code() == 404 &&
                                    errorData.status == 2

                            if (isOfflineError) {
                                // Marks the cached device offline, clears offlineTimestamp and
                                // records the fetch time in milliseconds, then reports success so
                                // the screen can go on.
                                val device = app.cache.deviceList.find { it.serialNumber == serial }
                                device?.let {
                                    it.offline = 1
                                    it.offlineTimestamp = null
                                    it.lastFetchTimeStamp = System.currentTimeMillis()
                                }
                                _serialError.value = UiState.SuccessState()
                            } else if (!errorData.handled) {
                                _serialError.value = UiState.ErrorState(errorData.message)
                            }
                        })
                }
            },
            true
        )
    }

    /**
     * Fetches hourly averages. Point timestamps step by 3600 seconds from firstDate, and the
     * request's last field is 1 for a day chart and 0 otherwise.
     */
    fun loadDayData(
        serialNumber: String?,
        timezone: String,
        firstDate: Long,
        lastDate: Long,
        isDayChart: Boolean,
        clearCache: Boolean
    ) {
        setLoading(true)

        if (NetworkHelper.Companion.isNetworkAvailable(app.baseContext)) {
            _progressLiveData.value = false
        } else {
            setLoading(false)
            _progressLiveData.value = true
            return
        }

        // serialNumber!! throws if it is null, after loading has already been set.
        val request = GetDayDataRequest(
            serialNumber!!,
            firstDate,
            lastDate,
            if (isDayChart) 1 else 0
        )
        getHourlyAvgUseCase.setRequest(request)
        // The three callbacks run on start, success and error, in that order.
        getHourlyAvgUseCase.subscribe(
            { setLoading(true) },
            { success ->
                val data = createHourList(
                    serialNumber,
                    timezone,
                    firstDate,
                    lastDate,
                    success,
                    3600,
                    isDayChart = true,
                    clearCache
                )
                _dayData.value = data
                setLoading(false)
            },
            { error ->
                setLoading(false)
                val errorData = error.toApiError(false)
                val isOfflineError = error is HttpException &&
                        error.response()!!.code() == 404 &&
                        errorData.status == 2

                if (isOfflineError) {
                    // For an offline device, builds an all-null response spanning the range, so
                    // each slot becomes an empty point at its own timestamp.
                    val finalResponse =
                        makeEmptyHourResponse(firstDate, lastDate, 3600)
                    val data = createHourList(
                        serialNumber,
                        timezone,
                        firstDate,
                        lastDate,
                        finalResponse,
                        3600,
                        isDayChart = true,
                        clearCache
                    )
                    _dayData.value = data
                } else if (!errorData.handled) {
                    _dayError.value = UiState.ErrorState(errorData.message)
                }
            })
    }

    /**
     * Fetches minute readings with a 60-second step; results merge into app.cache.metrics.
     */
    fun loadHourData(
        serialNumber: String?,
        timezone: String,
        firstDate: Long,
        lastDate: Long,
        clearCache: Boolean,
        isCompact: Boolean = false,
    ) {
        setLoading(true)

        if (NetworkHelper.Companion.isNetworkAvailable(app.baseContext)) {
            _progressLiveData.value = false
        } else {
            setLoading(false)
            _progressLiveData.value = true
            return
        }

        val request = GetHourDataRequest(serialNumber!!, firstDate, lastDate)
        getMinuteDataUseCase.setRequest(request)
        getMinuteDataUseCase.subscribe(
            { setLoading(true) },
            { success ->
                val data = createHourList(
                    serialNumber,
                    timezone,
                    firstDate,
                    lastDate,
                    success,
                    60,
                    isDayChart = false,
                    clearCache
                )
                _hourData.value = data
                setLoading(false)
            },
            { error ->
                setLoading(false)
                val errorData = error.toApiError(false)
                val isOfflineError = error is HttpException &&
                        error.response()!!.code() == 404 &&
                        errorData.status == 2

                if (isOfflineError) {
                    val finalResponse =
                        makeEmptyHourResponse(firstDate, lastDate, 60)
                    // isCompact is forwarded only on this offline path.
                    val data = createHourList(
                        serialNumber,
                        timezone,
                        firstDate,
                        lastDate,
                        finalResponse,
                        60,
                        isDayChart = false,
                        clearCache,
                        isCompact
                    )
                    _hourData.value = data
                } else if (!errorData.handled) {
                    _hourError.value = UiState.ErrorState(errorData.message)
                }
            })
    }

    /**
     * dateList must be non-empty: dateList[0] is read straight away, and later months are chained
     * from the loaders' callbacks.
     */
    fun startMonthLoading(serialNumber: String?, dateList: List<Calendar>) {
        dateIndex = 0
        this.serialNumber = serialNumber
        this.dateList.clear()
        this.dateList.addAll(dateList)
        loadMonthData(this.serialNumber, this.dateList[dateIndex])
    }

    /**
     * Zeroing firstTimestamp makes the next createHourList recompute the range, and nulling
     * firstDate lets the next mergeMonthData reset it. The cached lists themselves are not
     * cleared.
     */
    fun resetState() {
        _firstTimestamp.value = 0
        _lastTimestamp.value = 0
        _timestampRange.value = Pair(0L, 0L)
        _firstDate.value = null
        _lastDate.value = null
    }

    /**
     * Loading is never set to true here; both outcomes only clear it.
     */
    fun sendHistoricalData(serialNumber: Long, isDayChart: Boolean) {
        if (NetworkHelper.Companion.isNetworkAvailable(app.baseContext)) {
            _progressLiveData.value = false
        } else {
            setLoading(false)
            _progressLiveData.value = true
            return
        }

        sendHistoricalDataUseCase.setParams(serialNumber, isDayChart)
        sendHistoricalDataUseCase.subscribe({}, {
            setLoading(false)
        }, {
            setLoading(false)
        })
    }

    /**
     * Fetches one month, then hands off to mergeMonthData or loadNextMonth, so the chain keeps
     * going until dateList is used up.
     */
    private fun loadMonthData(serial: String?, startDate: Calendar) {
        setLoading(true)
        if (NetworkHelper.Companion.isNetworkAvailable(app.baseContext)) {
            _progressLiveData.value = false
        } else {
            setLoading(false)
            _progressLiveData.value = true
            return
        }

        // The clone leaves startDate untouched. The copy is moved to day 1 at 12:00:00.000, so
        // every day derived from it carries that time of day.
        val currentMonth = startDate.clone() as Calendar
        currentMonth.apply {
            set(Calendar.DAY_OF_MONTH, 1)
            set(Calendar.HOUR_OF_DAY, 12)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        // Day count of the month, for example 29 for a leap-year February; used only on the
        // offline path.
        val daysInMonth = currentMonth.getActualMaximum(Calendar.DAY_OF_MONTH)

        // The request uses startDate's own time, not the normalised copy.
        val date = DateUtils.formatWithPattern(startDate, "yyyy-MM-dd HH:mm:ss")
        val request = GetMonthDataRequest(serial!!, date)
        getMonthDataUseCase.setRequest(request)
        getMonthDataUseCase.subscribe(
            { setLoading(true) },
            { success ->
                val newList: MutableList<MonthApiDataWithTimestamp> =
                    success.data.mapIndexed { index, item ->
                        val calendar = currentMonth.clone() as Calendar
                        // Position 0 maps to day 1. Days that createMonthTimestamp rejects come
                        // back as null and are filtered out.
                        createMonthTimestamp(calendar, index + 1, item)
                    }.filterNotNull().takeIf {
                        it.isNotEmpty()
                    } as? MutableList<MonthApiDataWithTimestamp>
                        ?: mutableListOf()
                // An empty month skips mergeMonthData and moves straight on to the next month,
                // passing along the data already cached for this serial.
                if (newList.isNotEmpty()) {
                    mergeMonthData(serial, newList)
                } else {
                    // An empty month still advances the chain, passing along the cached list for
                    // this serial or an empty list.
                    loadNextMonth(app.cache.sensorMap[serial]?.toList() ?: listOf())
                }
            },
            { error ->
                setLoading(false)
                val errorData = (error).toApiError(false)
                if (error is HttpException &&
                    error.response()!!.code() == 404 &&
                    errorData.status == 2
                ) {
                    // For an offline device, creates one empty entry per day of the month, subject
                    // to the same cutoff rule.
                    val newList: MutableList<MonthApiDataWithTimestamp> =
                        (1..daysInMonth).map { dayIndex ->
                            val calendar = currentMonth.clone() as Calendar
                            createMonthTimestamp(calendar, dayIndex, null)
                        }.filterNotNull().takeIf {
                            it.isNotEmpty()
                        } as? MutableList<MonthApiDataWithTimestamp>
                            ?: mutableListOf()

                    if (newList.isNotEmpty()) {
                        mergeMonthData(serial, newList)
                    } else {
                        loadNextMonth(app.cache.sensorMap[serial]?.toList() ?: listOf())
                    }
                    // Leaves the error handler so an offline device never produces a month error.
                    return@subscribe
                }

                if (!errorData.handled) {
                    _monthError.value = UiState.ErrorState(errorData.message)
                }
            })
    }

    /**
     * A day is kept if it falls in currentCalendar's year and month, or if its second timestamp is
     * at or before the cutoff. For example, a day at 1699999999 seconds with a cutoff of
     * 1700000000 is kept.
     */
    private fun createMonthTimestamp(
        calendar: Calendar,
        dayIndex: Int,
        item: MonthApiData?
    ): MonthApiDataWithTimestamp? {
        // Move a copy of the calendar to the given day of the month
        val curCalendar = calendar.clone() as Calendar
        curCalendar.set(Calendar.DAY_OF_MONTH, dayIndex)
        val timestampMs = curCalendar.timeInMillis

        // Seconds, compared against the cutoff timestamp
        val timestampSec = timestampMs / 1000L
        val yearsAndMonthsAreEqual =
            curCalendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR) &&
                    curCalendar.get(Calendar.MONTH) == currentCalendar.get(Calendar.MONTH)
        if (yearsAndMonthsAreEqual || timestampSec <= cutoffTimestamp) {
            return MonthApiDataWithTimestamp(
                originalData = item,
                timestamp = timestampMs,
                originalTimestampSec = timestampSec,
                calendarDate = curCalendar
            )
        }
        return null
    }

    /**
     * Merges one month into app.cache.sensorMap for the serial, refreshes the first and last
     * dates, and continues the chain.
     */
    private fun mergeMonthData(serial: String, newList: MutableList<MonthApiDataWithTimestamp>) {
        // Determine timestamp range
        if (_firstDate.value == null) {
            // The range is taken from this batch's first and last entries only.
            _timestampRange.value = Pair(
                newList.firstOrNull()?.timestamp ?: 0L,
                newList.lastOrNull()?.timestamp ?: 0L
            )
        }

        // Update sensor map
        val sensorMap = app.cache.sensorMap
        val monthListCurValue = sensorMap[serial]

        if (monthListCurValue == null) {
            // The first batch for a serial is stored directly in the map, sorted by timestamp.
            if (newList.size > 1) newList.sortBy { it.timestamp }
            sensorMap[serial] = newList
        } else {
            // Combines the cached and new entries. distinctBy keeps the first occurrence, so a
            // cached entry wins over a new one with the same timestamp.
            val finalList = mutableListOf<MonthApiDataWithTimestamp>().apply {
                addAll(monthListCurValue)
                addAll(newList)
            }.distinctBy {
                it.timestamp
            } as MutableList<MonthApiDataWithTimestamp>

            // Refilled in place so the list object held in the map keeps the same identity.
            monthListCurValue.clear()
            monthListCurValue.addAll(finalList)
            if (monthListCurValue.size > 1) monthListCurValue.sortBy { it.timestamp }
        }

        // The snapshot is non-empty because newList was non-empty; it is what loadNextMonth may
        // emit.
        val finalList = sensorMap[serial]?.toList() ?: listOf()
        _firstDate.value = finalList.first().calendarDate!!
        _lastDate.value = finalList.last().calendarDate!!

        loadNextMonth(finalList)
    }

    /**
     * Turns a response into points stepped from firstDate, drops those past the cutoff, sets
     * timestampRange on the first load, and merges into the cache list chosen by isDayChart.
     */
    private fun createHourList(
        serial: String,
        timezone: String,
        firstDate: Long,
        lastDate: Long,
        response: GetHourDayDataResponse,
        step: Int,
        isDayChart: Boolean,
        isOnSecondHalf: Boolean,
        isCompact: Boolean = false
    ): List<HourDayApiData?> {
        // A point's timestamp comes from its index. For example, firstDate 1000000 with step 60
        // gives index 3 the value 1000180.
        val newList: MutableList<HourDayApiData?> = response.data.mapIndexed { index, _ ->
            val curTimestamp = firstDate + index * step
            val curTimestampMs = DateUtils.toCalendar(curTimestamp, timezone).timeInMillis

            if (curTimestamp <= cutoffTimestamp) {
                // Non-null items are changed in place; null slots become new empty points carrying
                // only timestamps.
                response.data[index]?.apply {
                    originalTimestamp = curTimestamp
                    this.timestamp = curTimestampMs
                } ?: HourDayApiData(
                    originalTimestamp = curTimestamp,
                    timestamp = curTimestampMs
                )
            } else {
                null
            }
        }.filterNotNull().toMutableList()

        // The range is computed only while firstTimestamp is 0, meaning on the first load after a
        // reset.
        if (_firstTimestamp.value != null && _firstTimestamp.value == 0L) {
            if (isOnSecondHalf) {
                if (isDayChart) {
                    // Reads fixed positions, so newList must hold at least 360 entries here and at
                    // least 361 on the minute branch.
                    _timestampRange.value = Pair(
                        newList[191]?.timestamp ?: 0L,
                        newList[359]?.timestamp ?: 0L
                    )
                } else {
                    _timestampRange.value = Pair(
                        newList[if (useSecondHalf) 0 else 180]?.timestamp ?: 0L,
                        newList[if (useSecondHalf) 180 else 360]?.timestamp ?: 0L
                    )
                }
                useSecondHalf = false
            } else {
                // On this path the window covers the last count points, and its start is the point
                // just before them. For example, with 500 points and a count of 180, the start
                // comes from index 319 and the window is indices 320 to 499.
                val count = if (isDayChart) 168 else 180
                var firstTimestamp = newList[newList.size - count - 1]?.timestamp ?: 0L
                val filteredList = newList.slice(newList.size - count until newList.size)
                    .filter { it?.temp != null }
                // If only some points in the window have temp, the start moves to the earliest
                // such point; a window with all or none of them keeps the index-based start.
                if (filteredList.isNotEmpty() && filteredList.size < count) {
                    firstTimestamp = filteredList.minOf { it?.timestamp ?: 0L }
                }
                _timestampRange.value = Pair(
                    firstTimestamp,
                    newList.lastOrNull()?.timestamp ?: 0L
                )
            }
        }

        // Day charts merge into app.cache.roomNames; all other calls merge into app.cache.metrics.
        val fetchedDataListMap =
            if (isDayChart) app.cache.roomNames else app.cache.metrics

        val curValue = fetchedDataListMap[serial]
        if (curValue == null) {
            if (newList.size > 1) newList.sortBy { it?.timestamp }
            fetchedDataListMap[serial] = newList
        } else {
            // Same merge as for months: cached points win on duplicate timestamps, and the list is
            // refilled in place and sorted.
            val finalList = mutableListOf<HourDayApiData?>().apply {
                addAll(curValue)
                addAll(newList)
            }.distinctBy {
                it?.timestamp
            } as MutableList<HourDayApiData?>

            curValue.clear()
            curValue.addAll(finalList)
            if (curValue.size > 1) curValue.sortBy { it?.timestamp }
        }

        val finalList = fetchedDataListMap[serial]?.toList() ?: listOf()
        // originalTimestamp holds seconds, while timestamp holds milliseconds.
        _firstTimestamp.value = finalList.first()!!.originalTimestamp
        _lastTimestamp.value = finalList.last()!!.originalTimestamp
        return finalList
    }

    private fun makeEmptyHourResponse(
        firstDate: Long,
        lastDate: Long,
        step: Int
    ): GetHourDayDataResponse {
        // Integer division gives the slot count; for example, a range of 86400 with step 3600
        // gives 24. If lastDate is not after firstDate, the list is empty.
        val diff = (lastDate - firstDate) / step
        val list: MutableList<HourDayApiData?> = (1..diff).map {
            null
        } as MutableList<HourDayApiData?>
        return GetHourDayDataResponse(data = list)
    }

    /**
     * Moves to the next queued month, or publishes the given list and stops loading once dateList
     * is used up.
     */
    private fun loadNextMonth(newList: List<MonthApiDataWithTimestamp>) {
        dateIndex++
        if (dateIndex < dateList.size) {
            loadMonthData(serialNumber, dateList[dateIndex])
        } else {
            _monthData.value = newList
            setLoading(false)
        }
    }
}
