/*
 * Holds the threshold-editing state for one device's sensors and sends the edited thresholds to
 * the server. selectDevice picks and sorts the sensor types from the device version, and
 * loadThresholdList then builds the editable rows in thresholdList from thresholdsLiveData, so the
 * device and thresholds must be set before the list is loaded. Edits go through applyUserInput,
 * which checks each bound against its neighbours and either stores the formatted value or restores
 * the last valid one; refreshChangeFlags then marks rows whose text differs from their source
 * data. saveThresholds copies the changed rows into a modified clone, and pushThresholds checks
 * connectivity before running the update use case, reporting through events, successLiveData,
 * progressLiveData and setLoading.
 */
package app.ui.threshold

import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.ext.isInteger
import app.ui.base.BaseViewModel
import app.ui.state.UiState
import com.ixlevik.air.api.model.Thresholds
import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.data.local.biz.threshold.ThresholdDataKotlin
import com.ixlevik.air.data.local.biz.threshold.ThresholdTag
import com.ixlevik.air.data.remote.models.AuraVersion
import com.ixlevik.air.data.remote.models.Sensor
import com.ixlevik.air.data.remote.models.SensorType
import com.ixlevik.air.data.remote.request.UpdateThresholdRequest
import com.ixlevik.air.data.remote.response.ConsumerDataResponse.ConsumerDevice
import com.ixlevik.air.util.NetworkHelper
import com.ixlevik.air.util.NetworkHelper.Companion.ResultCallback
import com.uhooair.R
import livedata.SingleLiveEvent
import usecase.UpdateThreshold

class ThresholdViewModel(private val updateThresholdUseCase: UpdateThreshold, private val app: UhooApp) : BaseViewModel() {
    /**
     * Set only by selectDevice; saveThresholds reads it with !!, so a device must be selected
     * before saving.
     */
    private val _deviceLiveData = MutableLiveData<ConsumerDevice?>()
    val deviceLiveData: LiveData<ConsumerDevice?> get() = _deviceLiveData
    /**
     * One-shot results of the update call: LoadingState when it starts, then SuccessState or, for
     * unhandled errors only, ErrorState.
     */
    val events = SingleLiveEvent<UiState>()
    /**
     * Source thresholds for loadThresholdList and saveThresholds; saveThresholds reads it with !!,
     * so it must be set before saving.
     */
    val thresholdsLiveData = MutableLiveData<Thresholds>()
    /**
     * Sorted sensor types for the selected device; starts as an empty list from init, so
     * loadThresholdList builds no rows before selectDevice runs.
     */
    private val sensorsLiveData = MutableLiveData<List<SensorType>?>()
    /**
     * Compose snapshot list of rows, one per sensor that has threshold data; each row pairs its
     * source data with four editable bound strings, their last valid values and a withUpdate flag.
     */
    val thresholdList = mutableStateListOf<ThresholdDataKotlin>()
    /**
     * True only when the selected device's version is 100 or more; it drives the sort order here
     * and the modifiedClone call in saveThresholds.
     */
    private val isAuraLiveData = MutableLiveData<Boolean>()
    /**
     * True when at least one row has withUpdate set; recomputed only by refreshChangeFlags.
     */
    val hasChangesLiveData = MutableLiveData<Boolean>()

    /**
     * A null version or one below 100 takes the other sensor list, e.g. version 99 gives
     * getSensorsForSam and isAuraLiveData false, while 100 gives getSensorsForAura(100) and true.
     */
    fun selectDevice(device: ConsumerDevice) {
        _deviceLiveData.value = device
        val sensors: MutableList<SensorType> = if (device.version != null) {
            if (device.version!! >= 100) {
                isAuraLiveData.value = true
                Sensor.getSensorsForAura(device.version).toMutableList()
            } else {
                isAuraLiveData.value = false
                Sensor.getSensorsForSam().toMutableList()
            }
        } else {
            isAuraLiveData.value = false
            Sensor.getSensorsForSam().toMutableList()
        }
        // The sort key is getSensorSortNumber with the inverse of the Aura flag; lists of zero or
        // one sensor are left as they are.
        if (sensors.size > 1) {
            sensors.sortWith(
                Comparator { type1: SensorType, type2: SensorType ->
                    compareValues(
                        type1.getSensorSortNumber(
                            !isAuraLiveData.value!!
                        ), type2.getSensorSortNumber(!isAuraLiveData.value!!)
                    )
                })
        }
        // Publishing the sensors does not rebuild thresholdList; loadThresholdList has to be
        // called afterwards.
        sensorsLiveData.value = sensors
    }

    /**
     * A null row is ignored. Input that is non-empty and passes isInteger is parsed as a Float and
     * validated, so "12" becomes 12.0f; otherwise the bound is reset to its last valid text and
     * "abc" posts the range error while "" posts the empty-value message.
     */
    fun applyUserInput(input: String, tag: ThresholdTag, data: ThresholdDataKotlin?) {
        data?.let {
            if (input.isNotEmpty() && input.isInteger()) {
                val intValue = input.toFloat()
                applyValidatedValue(intValue, tag, data)
            } else {
                restoreLastValid(tag, data)
                if (input.isNotEmpty())
                    successLiveData.setValue(app.applicationContext.getString(R.string.filter_custom_range_error))
                else
                    successLiveData.setValue(app.applicationContext.getString(R.string.value_empty))
            }
        }
    }

    /**
     * Returns whether the value was accepted. The checks form the chain getMaxaMin < aMin < min <
     * max < aMax < getMaxaMax, with neighbours read from the row's current strings through
     * toFloat. With aMin "10", min "18", max "26" and aMax "30", a MIN of 20 is accepted but 26 is
     * rejected because the comparison is strict.
     */
    private fun applyValidatedValue(value: Float, tag: ThresholdTag, data: ThresholdDataKotlin): Boolean {
        var validValue = false
        val sensorCode = app.cache.userSettings.getSensorCode(data.data.sensorType.code)
        // Each bound has to stay strictly between its neighbouring bounds
        when (tag) {
            ThresholdTag.A_MIN -> validValue =
                value > data.data.getMaxaMin(sensorCode) && value < data.min.toFloat()

            ThresholdTag.MIN -> validValue =
                value > data.aMin.toFloat() && value < data.max.toFloat()

            ThresholdTag.MAX -> validValue =
                value > data.min.toFloat() && value < data.aMax.toFloat()

            ThresholdTag.A_MAX -> validValue =
                value > data.max.toFloat() && value < data.data.getMaxaMax(sensorCode)
            else -> {}
        }
        // Any tag other than the four bounds leaves validValue false and falls into the rejection
        // branch.
        if (validValue) {
            val newValue = app.cache.userSettings.getFormattedValue(
                data.data.sensorType.code, value
            )
            // The row is looked up in thresholdList by sensor type; if none matches, nothing is
            // written but the flags are still refreshed.
            val targetData = thresholdList.find {
                    it.data.sensorType == data.data.sensorType
            }
            // Both the current and last-valid text change, so a later rejected entry for this
            // bound falls back to this value.
            when (tag) {
                ThresholdTag.A_MIN -> {
                    targetData?.aMin=(newValue)
                    targetData?.lastValidaMin=(newValue)
                }

                ThresholdTag.MIN -> {
                    targetData?.min=(newValue)
                    targetData?.lastValidMin= (newValue)
                }

                ThresholdTag.MAX -> {
                    targetData?.max=(newValue)
                    targetData?.lastValidMax= (newValue)
                }

                ThresholdTag.A_MAX -> {
                    targetData?.aMax=(newValue)
                    targetData?.lastValidaMax= (newValue)
                }
                else -> {}
            }
            refreshChangeFlags()
        } else {
            // On rejection the bound's text goes back to its last valid value before the range
            // message is posted.
            restoreLastValid(tag, data)
            successLiveData.setValue(
                app.applicationContext.getString(
                    R.string.invalid_threshold_range_num
                )
            )
        }
        // applyUserInput ignores this result; the effects are the row update and successLiveData.
        return validValue
    }

    /**
     * For a tag other than the four bounds the empty string is chosen, but setThresholdValue
     * ignores that tag too, so the row is unchanged.
     */
    private fun restoreLastValid(tag: ThresholdTag, data: ThresholdDataKotlin) {
        val lastValid = when (tag) {
                ThresholdTag.A_MIN -> data.lastValidaMin
                ThresholdTag.MIN -> data.lastValidMin
                ThresholdTag.MAX -> data.lastValidMax
                ThresholdTag.A_MAX -> data.lastValidaMax
                else -> ""
            }
        setThresholdValue(lastValid,tag,data)
    }

    /**
     * Writes the text into the thresholdList row of the same sensor type without refreshing the
     * change flags.
     */
    private fun setThresholdValue(value: String, tag: ThresholdTag, data: ThresholdDataKotlin?) {
        data?.let {
            val targetData = thresholdList.find {
                it.data.sensorType == data.data.sensorType
            }
            when (tag) {
                ThresholdTag.A_MIN -> targetData?.aMin=(value)
                ThresholdTag.MIN -> targetData?.min=(value)
                ThresholdTag.MAX -> targetData?.max=(value)
                ThresholdTag.A_MAX -> targetData?.aMax=(value)
                else -> {}
            }
        }
    }

    /**
     * Clears the message by setting successLiveData to an empty string.
     */
    fun clearError() {
        successLiveData.value=""
    }

    /**
     * Resets every row's four bounds to its source data: SOUND uses the raw number's toString,
     * other sensors go through getFormattedValue. withUpdate is cleared per row, but
     * hasChangesLiveData and the last-valid values are left as they were.
     */
    fun formatAllValues() {
        thresholdList.forEach {
            it.aMin = if (it.data.sensorType == SensorType.SOUND) it.data.getaMin().toString() else app.cache.userSettings.getFormattedValue(it.data.sensorType.code, it.data.getaMin())
            it.min = if (it.data.sensorType == SensorType.SOUND) it.data.min.toString() else app.cache.userSettings.getFormattedValue(it.data.sensorType.code, it.data.min)
            it.max = if (it.data.sensorType == SensorType.SOUND) it.data.max.toString() else app.cache.userSettings.getFormattedValue(it.data.sensorType.code, it.data.max)
            it.aMax = if (it.data.sensorType == SensorType.SOUND) it.data.getaMax().toString() else app.cache.userSettings.getFormattedValue(it.data.sensorType.code, it.data.getaMax())
            it.withUpdate = false
        }
    }

    /**
     * Rebuilds the rows in sensorsLiveData order; SOUND reads originalSound and other types
     * getThresholdData. Sensors without data are skipped, and a null sensor list or null
     * thresholds leaves the list empty.
     */
    fun loadThresholdList(){
        thresholdList.clear()
        val list = sensorsLiveData.value
        list?.forEach {
            val data = if (it == SensorType.SOUND) thresholdsLiveData.value?.originalSound else thresholdsLiveData.value?.getThresholdData( it)
            if (data != null) {
                // The source data is tagged with its sensor code before being wrapped in a row.
                data.type = it.code
                thresholdList.add(
                    ThresholdDataKotlin(
                        data, if (it == SensorType.SOUND) data.getaMin().toString() else app.cache.userSettings.getFormattedValue(
                            it.code, data.getaMin()), if (it == SensorType.SOUND) data.min.toString() else app.cache.userSettings.getFormattedValue(
                            it.code, data.min), if (it == SensorType.SOUND) data.max.toString() else app.cache.userSettings.getFormattedValue(
                            it.code, data.max), if (it == SensorType.SOUND) data.getaMax().toString() else app.cache.userSettings.getFormattedValue(
                            it.code, data.getaMax()))
                )
            }
        }
    }

    /**
     * Requires thresholdsLiveData, isAuraLiveData and the device to be set, since each is read
     * with !!. Edits are written into the object from modifiedClone, not into thresholdsLiveData's
     * value directly.
     */
    fun saveThresholds(){
        val thresholds: Thresholds = thresholdsLiveData.value!!
        val modifiedThresholds = thresholds.modifiedClone(isAuraLiveData.value!!)

        // Only rows with withUpdate are copied; their text is parsed back with toFloat. aMin and
        // aMax are copied only for TEMP, HUMIDITY, PRESSURE, LIGHT and OXYGEN, so other sensors
        // keep the clone's values.
        val newList = thresholdList.filter { it.withUpdate }
        newList.forEach {
            val originalData = if (it.data.sensorType == SensorType.SOUND) modifiedThresholds.originalSound else modifiedThresholds.getThresholdData(it.data.sensorType)
            originalData.min = it.min.toFloat()
            originalData.max = it.max.toFloat()
            if( it.data.sensorType == SensorType.TEMP || it.data.sensorType == SensorType.HUMIDITY || it.data.sensorType == SensorType.PRESSURE || it.data.sensorType == SensorType.LIGHT || it.data.sensorType == SensorType.OXYGEN) {
                originalData.setaMin(it.aMin.toFloat())
                originalData.setaMax(it.aMax.toFloat())
            }
        }
        val device: ConsumerDevice = deviceLiveData.value!!
        pushThresholds(device, modifiedThresholds)
    }

    private fun pushThresholds(
        device: ConsumerDevice,
        thresholds: Thresholds
    ) {
        // Loading is shown before the connectivity check; every path of the callback, including
        // the offline one, turns it off.
        setLoading(true)
        NetworkHelper.checkInternet(app.baseContext, object : ResultCallback {
            override fun onResult(isSuccess: Boolean) {
                // Under the version rules below, a null version sends ozone and no2 but nulls
                // every field that needs V100 or higher. A V102 device sends ozone, no2, pm1, pm4,
                // pm10, ch2o, light and sound, but not h2s, no, so2, nh3 or oxygen, which each
                // need one exact version from V103 to V107.
                if (isSuccess) {
                    progressLiveData.postValue(false)
                    // Sensors that the device's version does not have are sent as null
                    val request = UpdateThresholdRequest(
                        device.serialNumber!!,
                        thresholds.temp.getaMin(),
                        thresholds.temp.min,
                        thresholds.temp.max,
                        thresholds.temp.getaMax(),
                        thresholds.humidity.getaMin(),
                        thresholds.humidity.min,
                        thresholds.humidity.max,
                        thresholds.humidity.getaMax(),
                        thresholds.pressure.getaMin(),
                        thresholds.pressure.min,
                        thresholds.pressure.max,
                        thresholds.pressure.getaMax(),
                        thresholds.dust.min,
                        thresholds.dust.max,
                        thresholds.voc.min,
                        thresholds.voc.max,
                        thresholds.co.min,
                        thresholds.co.max,
                        thresholds.co2.min,
                        thresholds.co2.max,
                        (if (device.version != null && device.version!! >= AuraVersion.V100.value && device.version != AuraVersion.V102.value) null else thresholds.ozone.min),
                        (if (device.version != null && device.version!! >= AuraVersion.V100.value && device.version != AuraVersion.V102.value) null else thresholds.ozone.max),
                        (if (device.version != null && device.version!! >= AuraVersion.V100.value && (device.version != AuraVersion.V101.value && device.version != AuraVersion.V102.value)) null else thresholds.no2.min),
                        (if (device.version != null && device.version!! >= AuraVersion.V100.value && (device.version != AuraVersion.V101.value && device.version != AuraVersion.V102.value)) null else thresholds.no2.max),
                        (if (device.version != null && device.version!! >= AuraVersion.V100.value) thresholds.pm1.min else null),
                        (if (device.version != null && device.version!! >= AuraVersion.V100.value) thresholds.pm1.max else null),
                        (if (device.version != null && device.version!! >= AuraVersion.V100.value) thresholds.pm4.min else null),
                        (if (device.version != null && device.version!! >= AuraVersion.V100.value) thresholds.pm4.max else null),
                        (if (device.version != null && device.version!! >= AuraVersion.V100.value) thresholds.pm10.min else null),
                        (if (device.version != null && device.version!! >= AuraVersion.V100.value) thresholds.pm10.max else null),
                        (if (device.version != null && device.version!! >= AuraVersion.V100.value) thresholds.ch2o.min else null),
                        (if (device.version != null && device.version!! >= AuraVersion.V100.value) thresholds.ch2o.max else null),
                        (if (device.version != null && device.version!! >= AuraVersion.V100.value) thresholds.light.getaMin() else null),
                        (if (device.version != null && device.version!! >= AuraVersion.V100.value) thresholds.light.min else null),
                        (if (device.version != null && device.version!! >= AuraVersion.V100.value) thresholds.light.max else null),
                        (if (device.version != null && device.version!! >= AuraVersion.V100.value) thresholds.light.getaMax() else null),
                        (if (device.version != null && device.version!! >= AuraVersion.V100.value) thresholds.originalSound.min else null),
                        (if (device.version != null && device.version!! >= AuraVersion.V100.value) thresholds.originalSound.max else null),
                        (if (device.version != null && device.version == AuraVersion.V103.value) thresholds.h2s.min else null),
                        (if (device.version != null && device.version == AuraVersion.V103.value) thresholds.h2s.max else null),
                        (if (device.version != null && device.version == AuraVersion.V104.value) thresholds.no.min else null),
                        (if (device.version != null && device.version == AuraVersion.V104.value) thresholds.no.max else null),
                        (if (device.version != null && device.version == AuraVersion.V105.value) thresholds.so2.min else null),
                        (if (device.version != null && device.version == AuraVersion.V105.value) thresholds.so2.max else null),
                        (if (device.version != null && device.version == AuraVersion.V106.value) thresholds.nh3.min else null),
                        (if (device.version != null && device.version == AuraVersion.V106.value) thresholds.nh3.max else null),
                        (if (device.version != null && device.version == AuraVersion.V107.value) thresholds.oxygen.getaMin() else null),
                        (if (device.version != null && device.version == AuraVersion.V107.value) thresholds.oxygen.min else null),
                        (if (device.version != null && device.version == AuraVersion.V107.value) thresholds.oxygen.max else null),
                        (if (device.version != null && device.version == AuraVersion.V107.value) thresholds.oxygen.getaMax() else null)
                    )
                    // The request must be set before execute; the three lambdas run on start,
                    // success and error in that order.
                    updateThresholdUseCase.setRequest(request)
                    updateThresholdUseCase.execute(
                        {
                            events.postValue(UiState.LoadingState())
                        },
                        {
                            setLoading(false)
                            events.postValue(
                                UiState.SuccessState()
                            )
                        },
                        {
                            setLoading(false)
                            // Errors that toApiError marks as handled post no ErrorState. Only
                            // unhandled ones reach the UI through events.
                            val response = toApiError(it)
                            // The error path clears loading first, so the indicator stops even
                            // when no ErrorState is posted.
                            if (!response.handled) {
                                events.postValue(
                                    UiState.ErrorState(
                                        response.message
                                    )
                                )
                            }
                        })
                } else {
                    // Offline: loading stops and progressLiveData is set to true, the opposite of
                    // the connected branch.
                    setLoading(false)
                    progressLiveData.postValue(true)
                }
            }
        }, true)
    }

    /**
     * Does nothing when no thresholds are cached. Otherwise every row's min and max, and aMin and
     * aMax for the five sensors with outer bounds, are reset from the cache; last-valid values are
     * not touched.
     */
    fun reloadThresholds() {
        val storedThresholds: Thresholds? = app.cache.thresholds?.thresholds
        storedThresholds?.let {thresholds->
            thresholdList.forEach {
                val originalData = if (it.data.sensorType == SensorType.SOUND) thresholds.originalSound else thresholds.getThresholdData(it.data.sensorType)
                it.min= if (it.data.sensorType == SensorType.SOUND) originalData.min.toString() else app.cache.userSettings.getFormattedValue(it.data.sensorType.code,originalData.min)
                it.max= if (it.data.sensorType == SensorType.SOUND) originalData.max.toString() else app.cache.userSettings.getFormattedValue(it.data.sensorType.code,originalData.max)
                if( it.data.sensorType == SensorType.TEMP || it.data.sensorType == SensorType.HUMIDITY || it.data.sensorType == SensorType.PRESSURE || it.data.sensorType == SensorType.LIGHT || it.data.sensorType == SensorType.OXYGEN){
                    it.aMin = app.cache.userSettings.getFormattedValue(it.data.sensorType.code,originalData.getaMin())
                    it.aMax = app.cache.userSettings.getFormattedValue(it.data.sensorType.code,originalData.getaMax())
                }
            }
            // Rows whose restored text matches their source data lose withUpdate here, and
            // hasChangesLiveData follows.
            refreshChangeFlags()
        }

    }

    /**
     * A row counts as changed when any of its four strings differs from its source value,
     * formatted the same way loadThresholdList does. For example, source min 18 formatted as "18"
     * against a row min of "20" sets withUpdate. The check compares strings, so the same number
     * written differently also counts as a change.
     */
    fun refreshChangeFlags(){
        thresholdList.forEach {
            it.withUpdate = !(it.aMin == (if( it.data.sensorType == SensorType.SOUND ) it.data.getaMin().toString() else app.cache.userSettings.getFormattedValue(it.data.sensorType.code,it.data.getaMin())) && it.min == (if( it.data.sensorType == SensorType.SOUND ) it.data.min.toString() else app.cache.userSettings.getFormattedValue(it.data.sensorType.code,it.data.min)) && it.max == (if( it.data.sensorType == SensorType.SOUND ) it.data.max.toString() else app.cache.userSettings.getFormattedValue(it.data.sensorType.code,it.data.max)) && it.aMax == (if( it.data.sensorType == SensorType.SOUND ) it.data.getaMax().toString() else app.cache.userSettings.getFormattedValue(it.data.sensorType.code,it.data.getaMax())))
        }
        hasChangesLiveData.value = thresholdList.any{it.withUpdate}
    }

    /**
     * Like reloadThresholds but only for rows of one sensor type. Values always come from
     * getThresholdData and go through getFormattedValue, SOUND included.
     */
    fun reloadSensorThresholds(sensorType: SensorType) {
        val storedThresholds: Thresholds? = app.cache.thresholds?.thresholds
        storedThresholds?.let {thresholds->
            thresholdList.forEach {
                if(it.data.sensorType == sensorType){
                    it.min = app.cache.userSettings.getFormattedValue(it.data.sensorType.code,thresholds.getThresholdData(sensorType).min)
                    it.max = app.cache.userSettings.getFormattedValue(it.data.sensorType.code,thresholds.getThresholdData(sensorType).max)
                    if( sensorType == SensorType.TEMP || sensorType == SensorType.HUMIDITY || sensorType == SensorType.PRESSURE || sensorType == SensorType.LIGHT || sensorType == SensorType.OXYGEN){
                        it.aMin = app.cache.userSettings.getFormattedValue(it.data.sensorType.code,thresholds.getThresholdData(sensorType).getaMin())
                        it.aMax = app.cache.userSettings.getFormattedValue(it.data.sensorType.code,thresholds.getThresholdData(sensorType).getaMax())
                    }
                }
            }
            refreshChangeFlags()
        }
    }

    /**
     * These defaults give the !! reads of isAuraLiveData in selectDevice and saveThresholds a
     * value, and keep loadThresholdList from adding rows before a device is chosen.
     */
    init {
        sensorsLiveData.value = ArrayList()
        isAuraLiveData.value = false
    }
}
