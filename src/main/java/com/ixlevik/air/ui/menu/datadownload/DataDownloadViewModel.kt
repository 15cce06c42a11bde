/*
 * Handles the network work behind the data download screen. Each public method first checks
 * connectivity through NetworkHelper, then configures and subscribes to one of three injected use
 * cases. Their start, success and error callbacks become UiState events or loading changes. When
 * offline, a method clears loading and posts true on progressLiveData instead of calling the use
 * case; when online it posts false first. Failures are mapped through toApiError, and only those
 * it did not already handle are shown, apart from a 404 with status 2.
 */
package com.ixlevik.air.ui.menu.datadownload

import app.devicefilter.DataDownloadUseCase
import app.devicefilter.DeviceListViewModel
import app.devicefilter.HistoricalDataUseCase
import app.ui.base.BaseViewModel
import app.ui.state.UiState
import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.util.NetworkHelper
import java.util.Calendar
import retrofit2.HttpException
import livedata.SingleLiveEvent

class DataDownloadViewModel(
    private val getDataUseCase: DeviceListViewModel,
    private val sendHistoricalDataUseCase: HistoricalDataUseCase,
    private val downloadDataUseCase: DataDownloadUseCase,
    private val app: UhooApp
) : BaseViewModel() {

    /**
     * Receives the outcome of loadConsumerData: loading on subscribe, a success with no message,
     * or an error such as an empty serial.
     */
    val serialEvents = SingleLiveEvent<UiState>()
    /**
     * Receives the outcome of downloadData: loading on subscribe, a success carrying the result's
     * message, or an error message.
     */
    val resultEvents = SingleLiveEvent<UiState>()

    /** Start of the range picked for minute data, in milliseconds (set before downloadData). */
    var startDateMillis: Long? = null
        private set

    /**
     * Only stores the value and starts no request; downloadData takes its own calendars, so
     * callers set this separately.
     */
    fun loadStartDate(startMillis: Long) {
        startDateMillis = startMillis
    }

    fun downloadData(
        type: DataDownloadActivity.Granularity,
        serial: String,
        fromDateCal: Calendar,
        toDateCal: Calendar
    ) {
        // Loading is switched on before the connectivity check so that the offline branch below
        // can switch it off again.
        setLoading(true)
        when (NetworkHelper.isNetworkAvailable(app.baseContext)) {
            true -> {
                progressLiveData.postValue(false)
                // The use case is given this type, serial and date range before subscribe, so the
                // request runs with them.
                downloadDataUseCase.setParams(
                    type, serial, fromDateCal, toDateCal
                )
                downloadDataUseCase.subscribe(
                    {
                        resultEvents.postValue(UiState.LoadingState())
                    },
                    { result ->
                        setLoading(false)
                        resultEvents.postValue(UiState.SuccessState(result.message))
                    },
                    { throwable ->
                        setLoading(false)
                        val apiError = toApiError(throwable, false)
                        // A 404 whose mapped status is 2 is shown even if toApiError marked it
                        // handled. Any other failure is shown only when not handled; handled
                        // failures post nothing.
                        if (throwable is HttpException && throwable.response()!!.code() == 404 && apiError.status == 2) {
                            resultEvents.postValue(UiState.ErrorState(apiError.message))
                        } else if (!apiError.handled) {
                            resultEvents.postValue(UiState.ErrorState(apiError.message))
                        }
                    }
                )
            }
            false -> {
                setLoading(false)
                progressLiveData.postValue(true)
            }
        }

    }

    fun loadConsumerData(serial: String?) {
        setLoading(true)
        // Null and empty serials fail early without touching the network.
        if (serial.isNullOrEmpty()) {
            setLoading(false)
            serialEvents.postValue(UiState.ErrorState("Empty serial number"))
            return
        }
        // Unlike the other two methods, connectivity is checked through a callback here, so all
        // remaining work runs inside onResult.
        NetworkHelper.checkInternet(app.baseContext, object : NetworkHelper.Companion.ResultCallback {
            override fun onResult(connected: Boolean) {
                when (connected) {
                    true -> {
                        progressLiveData.postValue(false)
                        getDataUseCase.setSelectedSerial(serial)
                        getDataUseCase.subscribeToConsumerData(
                            {
                                serialEvents.postValue(UiState.LoadingState())
                            },
                            {
                                setLoading(false)
                                serialEvents.postValue(UiState.SuccessState())
                            },
                            { throwable ->
                                setLoading(false)
                                val apiError = toApiError(throwable, false)
                                // Here a 404 with status 2 counts as success. The cached device
                                // with this serial gets no offline timestamp and a fetch time of
                                // now. If no cached device has this serial, only the success state
                                // is posted.
                                if (throwable is HttpException && throwable.response()!!.code() == 404 && apiError.status == 2) {
                                    // Mark the cached device with this serial as offline
                                    app.cache.deviceList.find { it.serialNumber == serial }?.let {
                                        it.offline = 1
                                        it.offlineTimestamp = null
                                        it.lastFetchTimeStamp = System.currentTimeMillis()
                                    }
                                    serialEvents.postValue(UiState.SuccessState())
                                    // Leaves the error lambda so the generic error post below is
                                    // skipped.
                                    return@subscribeToConsumerData
                                }
                                if (!apiError.handled)
                                    serialEvents.postValue(UiState.ErrorState(apiError.message))
                            }
                        )
                    }
                    false -> {
                        setLoading(false)
                        progressLiveData.postValue(true)
                    }
                }
            }
        }, true)

    }

    /**
     * Posts nothing to either event stream; success and error only clear loading. chartMode
     * defaults to false.
     */
    fun sendHistoricalData(startMillis: Long, chartMode: Boolean = false) {
        when (NetworkHelper.isNetworkAvailable(app.baseContext)) {
            true -> {
                progressLiveData.postValue(false)
                sendHistoricalDataUseCase.setParams(startMillis, chartMode)
                sendHistoricalDataUseCase.subscribe(
                    {},
                    {
                        setLoading(false)
                    },
                    {
                        setLoading(false)
                    }
                )
            }
            false -> {
                setLoading(false)
                progressLiveData.postValue(true)
            }
        }
    }
}
