/*
 * Fetches one device's daily and monthly AQI data from the premium API and publishes it through
 * LiveData, together with loading and status events. Each fetch first sets the shared loading
 * flag, then posts a Loading state when subscribed. It then stores either the response and a
 * Success state, or an empty response and an Error state. buildPercentageItems reads the stored
 * day response, so a day fetch must have delivered before it is called. Every subscription is
 * registered with addDisposable.
 */
package analytics

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.ui.base.BaseViewModel
import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.data.local.AnalyticsDayPercentageItem
import com.ixlevik.air.data.remote.models.Sensor
import com.ixlevik.air.data.remote.models.SensorColor
import com.ixlevik.air.data.remote.request.GetDayAqiRequest
import com.ixlevik.air.data.remote.response.GetDayAqiResponse
import com.ixlevik.air.data.remote.response.GetMonthlyAqiResponse
import livedata.SingleLiveEvent
import app.devicesetup2.Logger
import app.ui.state.UiState
import app.ui.state.UiState.ErrorState
import app.ui.state.UiState.LoadingState
import app.ui.state.UiState.SuccessState
import app.remote.api.DataApi
import app.remote.api.PremiumApi

class AqiViewModel(
    private val application: UhooApp,
    private val premiumUseCase: PremiumApi,
    private val dataUseCase: DataApi
) :
    BaseViewModel() {

    private val _dayStatusEvents = SingleLiveEvent<UiState>()
    private val _dayAqiData = MutableLiveData<GetDayAqiResponse>()
    private val _percentageItems = MutableLiveData<AnalyticsDayPercentageItem>()

    private val _monthStatusEvents = SingleLiveEvent<UiState>()
    private val _monthlyAqiData = MutableLiveData<GetMonthlyAqiResponse>()

    private val _statusEvents = SingleLiveEvent<UiState>()

    fun getApplication() = application

    /**
     * Collects every sensor present in each hourly entry into one flat list. It publishes a
     * summary over all of them to _percentageItems, then returns one summary per sensor type in
     * this fixed order: temp, humidity, co2, voc, dust, co, no2, ozone. A type with no readings
     * gets no entry, so the list can hold fewer than eight items.
     */
    fun buildPercentageItems(): MutableList<AnalyticsDayPercentageItem> {
        val temp = mutableListOf<AnalyticsDayPercentageItem>()
        val items = mutableListOf<Sensor>()
        val data = getDayAqi2().value
        data!!.data.forEach { sensorsDataResponse ->

            if (sensorsDataResponse == null) {
                return@forEach
            }

            val data: GetDayAqiResponse.Data.DataDaySensorAqi = sensorsDataResponse.data
            // Any of the eight sensors may be absent from an hourly entry. A missing one is
            // skipped, as a null entry is.
            data.temp?.let { items.add(it) }
            data.humidity?.let { items.add(it) }
            data.dust?.let { items.add(it) }
            data.voc?.let { items.add(it) }
            data.co2?.let { items.add(it) }
            data.co?.let { items.add(it) }
            data.ozone?.let { items.add(it) }
            data.no2?.let { items.add(it) }
        }

        // This combined item mixes every sensor type, so its name and unit come from whichever
        // reading happens to be first in the list.
        _percentageItems.value = buildPercentageItem(items)
        Logger.debug("_percentageItem " + _percentageItems.value)

        // Types are matched by their code string. A reading whose code is not one of these eight
        // strings counts toward the combined item only.
        val temps = items.filter { it.type.code == "temp" }
        if (temps.isNotEmpty()) {
            temp.add(
                buildPercentageItem(temps)
            )
        }
        val humids = items.filter { it.type.code == "humidity" }
        if (humids.isNotEmpty()) {
            temp.add(
                buildPercentageItem(humids)
            )
        }
        val co2 = items.filter { it.type.code == "co2" }
        if (co2.isNotEmpty()) {
            temp.add(buildPercentageItem(co2))
        }
        val voc = items.filter { it.type.code == "voc" }
        if (voc.isNotEmpty()) {
            temp.add(buildPercentageItem(voc))
        }
        val pm = items.filter { it.type.code == "dust" }
        if (pm.isNotEmpty()) {
            temp.add(buildPercentageItem(pm))
        }
        val co = items.filter { it.type.code == "co" }
        if (co.isNotEmpty()) {
            temp.add(buildPercentageItem(co))
        }
        val no2 = items.filter { it.type.code == "no2" }
        if (no2.isNotEmpty()) {
            temp.add(buildPercentageItem(no2))
        }
        val ozone = items.filter { it.type.code == "ozone" }
        if (ozone.isNotEmpty()) {
            temp.add(buildPercentageItem(ozone))
        }
        return temp
    }

    /**
     * The name and unit are taken from the first sensor, so callers pass a non-empty list of a
     * single type. Max and min are chosen by value. Each percentage is that color's share of the
     * readings times 100. For example, 24 readings with 18 green, 4 yellow and 2 red give 75,
     * about 16.67 and about 8.33. A color outside these three counts toward none of them, so the
     * three can sum to less than 100.
     */
    private fun buildPercentageItem(sensors: List<Sensor>): AnalyticsDayPercentageItem {
        val sensorUnit = application.cache.userSettings.getSensorUnit(sensors[0].type.code)
        val localizedName = application.getString(
            sensors[0].type.getNameRes(
                application.applicationContext
            )
        )
        return AnalyticsDayPercentageItem(
            localizedName,
            sensorUnit,
            sensors.maxByOrNull { it.value },
            sensors.minByOrNull { it.value },
            sensors.count { it.sensorColor == SensorColor.GREEN }
                .toDouble() / sensors.size.toDouble() * 100,
            sensors.count { it.sensorColor == SensorColor.YELLOW }
                .toDouble() / sensors.size.toDouble() * 100,
            sensors.count { it.sensorColor == SensorColor.RED }
                .toDouble() / sensors.size.toDouble() * 100
        )
    }

    fun getDayAqi2(): LiveData<GetDayAqiResponse> {
        return _dayAqiData
    }

    fun fetchDayAqi(serialNumber: String, prevDateTime: String) {
        loadingLiveData.postValue(true)
        val disposable = premiumUseCase.getDayAqi(
            GetDayAqiRequest(serialNumber, prevDateTime)
        ).doOnSubscribe {
            // Posted on subscribe, so observers see Loading only after the shared loading flag was
            // set to true.
            _dayStatusEvents.postValue(LoadingState())
        }.compose(schedulerTransformer)
            .subscribe({ response ->
                // remember when analytics were last fetched for this device
                val current = application.cache.deviceList.find { it.serialNumber == serialNumber }
                // The stamp is written on both success and failure, so it records the last
                // attempt, not the last successful fetch.
                current?.lastAnalyticsAqiFetchTimeStamp = System.currentTimeMillis();
                // Assigned synchronously, whereas the Success event below goes through postValue,
                // so the data is already in place when that event is dispatched.
                _dayAqiData.value = response
                loadingLiveData.postValue(false)
                _dayStatusEvents.postValue(SuccessState())
            }, {
                val current = application.cache.deviceList.find { it.serialNumber == serialNumber }
                current?.lastAnalyticsAqiFetchTimeStamp = System.currentTimeMillis();
                // On failure an empty response replaces any earlier data, so observers clear their
                // view instead of showing the previous day.
                _dayAqiData.value = GetDayAqiResponse()
                loadingLiveData.postValue(false)
                _dayStatusEvents.postValue(ErrorState())
            })


        addDisposable(disposable)
    }

    fun getMonthlyAqi2(): LiveData<GetMonthlyAqiResponse> {
        return _monthlyAqiData
    }

    /**
     * Uses the same request type as the day fetch and, unlike it, does not update any cached
     * device's fetch timestamp.
     */
    fun fetchMonthlyAqi(serialNumber: String, prevDateTime: String) {
        loadingLiveData.postValue(true)
        val disposable = premiumUseCase.getMonthlyAqi(
            GetDayAqiRequest(serialNumber, prevDateTime)
        ).doOnSubscribe {
            _monthStatusEvents.postValue(LoadingState())
        }.compose(schedulerTransformer)
            .subscribe({ response ->
                loadingLiveData.postValue(false)
                _monthlyAqiData.value = response
                _monthStatusEvents.postValue(SuccessState())
            }, {
                // Failure stores an empty monthly response, so observers reset instead of keeping
                // stale months.
                _monthlyAqiData.value = GetMonthlyAqiResponse()
                Logger.error("_monthlyAqi onError " + _monthlyAqiData.value)
                loadingLiveData.postValue(false)
                _monthStatusEvents.postValue(ErrorState())
            })


        addDisposable(disposable)
    }

    fun getPercentageItems(): LiveData<AnalyticsDayPercentageItem> {
        return _percentageItems
    }

    /**
     * Both status getters hand out the mutable event objects themselves, so callers can post
     * states on them.
     */
    fun getDayStatusEventsFlow(): SingleLiveEvent<UiState> {
        return _dayStatusEvents
    }


    fun getMonthStatusEvents(): SingleLiveEvent<UiState> {
        return _monthStatusEvents
    }

    /**
     * Returns the same object as getDayAqi2, but typed as mutable, which lets callers overwrite
     * the day response that buildPercentageItems later reads.
     */
    fun getDayAqiData(): MutableLiveData<GetDayAqiResponse> {
        return _dayAqiData
    }

    /**
     * Same object as getMonthlyAqi2, exposed as mutable.
     */
    fun getMonthlyAqiData(): MutableLiveData<GetMonthlyAqiResponse> {
        return _monthlyAqiData
    }
}
