/*
 * Backs a device registration screen: the view binds name, floor, location and room type through
 * the exposed MutableLiveData, loads room types and timezones from the data API, then calls
 * submit. Each request runs through schedulerTransformer and reports on its own SingleLiveEvent as
 * LoadingState, then SuccessState or ErrorState, except that a 401 HttpException raises the
 * refresh flag instead. When the network is unavailable a request is skipped and the progress flag
 * is posted true. Registration needs setDeviceSerial first and loaded room types for the room id
 * lookup; after the device is saved, the Google sync runs, and its outcome, success or failure,
 * closes registerEvent with SuccessState.
 */
package app.device

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.cache.AppPrefs
import livedata.SingleLiveEvent
import app.remote.api.DataApi
import app.remote.api.DeviceApi
import app.ui.base.BaseViewModel
import app.ui.state.DeviceFloors
import app.ui.state.UiState
import com.google.gson.Gson
import com.ixlevik.air.api.model.RoomType
import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.data.remote.models.TimezoneRegion
import com.ixlevik.air.data.remote.request.RegisterConsumerDeviceRequest
import com.ixlevik.air.data.remote.response.GetRoomTypesResponse
import com.ixlevik.air.data.remote.response.GetTimezonesResponse
import com.ixlevik.air.util.NetworkHelper
import com.uhooair.R
import retrofit2.HttpException
import java.util.TimeZone

class DeviceSetupViewModel(
    private val deviceUseCase: DeviceApi,
    private val dataUseCase: DataApi,
    private val app: UhooApp
) : BaseViewModel() {

    /**
     * Starts empty so isNameValid fails until text is entered; a messageResId of 0 means no
     * message is pending, which clearMessage restores.
     */
    private val name = MutableLiveData("")
    private val messageResId = MutableLiveData(0)
    private val roomTypeName = MutableLiveData<String>()
    private val floorId = MutableLiveData<String>()
    private val location = MutableLiveData<String>()
    private val submitted = MutableLiveData(false)
    private val timezonesEvent = SingleLiveEvent<UiState>()
    private val roomTypesEvent = SingleLiveEvent<UiState>()
    private val registerEvent = SingleLiveEvent<UiState>()
    private val serial = MutableLiveData<String>()

    private val timezonesData = MutableLiveData<GetTimezonesResponse>()
    private val roomTypesData = MutableLiveData<List<RoomType>>()
    private val timezoneName = MutableLiveData<String>()

    /**
     * Reading this has a side effect: a null or empty name sets messageResId to the required-field
     * error. Because it uses setValue, it must be read on the main thread.
     */
    private val isNameValid: Boolean
        get() {
            return if (name.value.isNullOrEmpty()) {
                messageResId.value = R.string.required_field_error
                false
            } else {
                true
            }
        }

    /**
     * Parsing the bundled JSON happens off the main thread; resolveTimezone publishes with
     * postValue, so observers still receive the name on the main thread.
     */
    private fun loadTimezone() {
        Thread {
            resolveTimezone()
        }.start()
    }

    // Runs on a worker thread: looks up the display name of the device's default timezone in the bundled list
    private fun resolveTimezone() {
        // The whole raw resource is read into one string, and use closes the reader, before Gson
        // maps it to an array of TimezoneRegion.
        val region = Gson().fromJson(app.resources.openRawResource(R.raw.timezone).bufferedReader().use { w ->
            w.readText()
        }, Array<TimezoneRegion>::class.java)
        val timezoneList = region.asList()
        val defaultTimezone = TimeZone.getDefault()
        // Matches on the exact id of the default zone; if no entry has that id, an empty string is
        // posted, so observers still get a value.
        timezoneName.postValue(
            timezoneList.firstOrNull { it.timezone == defaultTimezone.id }?.displayedTimezone ?: ""
        )
    }

    fun getTimezoneName(): LiveData<String> {
        return timezoneName
    }

    fun getName(): MutableLiveData<String> {
        return name
    }

    fun getMessageResId(): MutableLiveData<Int> {
        return messageResId
    }

    fun getRoomTypesData(): LiveData<List<RoomType>> = roomTypesData

    fun getRoomTypes() {
        val isNetworkAvailable = NetworkHelper.isNetworkAvailable(app.applicationContext)
        if (isNetworkAvailable) {
            // Here the progress flag reports connectivity: false when a request is about to be
            // sent, true when offline and nothing is sent.
            getProgressLiveData().postValue(false)
            val d = dataUseCase.getRoomTypes()
                .doOnSubscribe { roomTypesEvent.postValue(UiState.LoadingState()) }
                .compose(schedulerTransformer)
                .subscribe(
                    { response: GetRoomTypesResponse ->
                        roomTypesData.postValue(response.flatMap { it.rooms })
                        roomTypesEvent.postValue(UiState.SuccessState())
                    }
                ) { e: Throwable ->
                    if (e is HttpException && e.response()!!.code() == 401) {
                        getRefreshLiveData().postValue(true)
                    } else {
                        val error = toApiError(e)
                        roomTypesEvent.postValue(UiState.ErrorState(error.message))
                    }
                }
            addDisposable(d)
        } else {
            getProgressLiveData().postValue(true)
        }
    }

    fun getFloorId(): MutableLiveData<String> {
        return floorId
    }

    fun getLocation(): MutableLiveData<String> {
        return location
    }

    fun getRoomTypeName(): MutableLiveData<String> {
        return roomTypeName
    }

    fun getRoomTypesEvent(): SingleLiveEvent<UiState> {
        return roomTypesEvent
    }

    fun getTimezonesEvent(): SingleLiveEvent<UiState> {
        return timezonesEvent
    }

    fun getRegisterEvent(): SingleLiveEvent<UiState> {
        return registerEvent
    }

    fun getTimezonesData(): LiveData<GetTimezonesResponse> {
        return timezonesData
    }

    fun getTimezones() {
        val isNetworkAvailable = NetworkHelper.isNetworkAvailable(app.applicationContext)
        if (isNetworkAvailable) {
            getProgressLiveData().postValue(false)
            val d = dataUseCase.getTimezones()
                .doOnSubscribe { timezonesEvent.postValue(UiState.LoadingState()) }
                .compose(schedulerTransformer)
                .subscribe(
                    { value: GetTimezonesResponse ->
                        timezonesData.postValue(value)
                        // The local timezone name is resolved only after the server list has been
                        // posted, independently of what the response contains.
                        loadTimezone()
                        timezonesEvent.postValue(UiState.SuccessState())
                    }
                ) { e: Throwable ->
                    if (e is HttpException && e.response()!!.code() == 401) {
                        getRefreshLiveData().postValue(true)
                    } else {
                        val error = toApiError(e)
                        timezonesEvent.postValue(UiState.ErrorState(error.message))
                    }
                }
            addDisposable(d)
        } else {
            getProgressLiveData().postValue(true)
        }
    }

    fun clearMessage() {
        // Uses setValue, so it must be called on the main thread.
        messageResId.value = 0
    }

    fun submit() {
        // Posted on every submit, whether or not the name passes validation.
        submitted.postValue(true)
        if (isNameValid) {
            registerDevice()
        }
    }

    private fun registerDevice() {
        val isNetworkAvailable = NetworkHelper.isNetworkAvailable(app.applicationContext)
        if (isNetworkAvailable) {
            getProgressLiveData().postValue(false)
            // setDeviceSerial must have run earlier and its posted value must already be applied;
            // a null serial throws here.
            val serialValue = serial.value!!
            // Maps the chosen floor label to its numeric value: a label whose entry has value 3
            // sends "3", while a null or unmatched label falls back to "1".
            val floorIdInt =
                DeviceFloors.buildTemperatureLabels().firstOrNull { it.label == floorId.value }?.value?.toString()
                    ?: "1"
            // Looks the room type up by name in the loaded list; if room types were never loaded
            // or no name matches, an empty id is sent.
            val roomTypeId = roomTypesData.value?.firstOrNull { it.name == roomTypeName.value }
                ?.id?.toString() ?: ""
            val body = RegisterConsumerDeviceRequest(
                serialValue, floorIdInt, roomTypeId, name.value.toString(),
                location.value.toString()
            )
            val d = deviceUseCase.saveConsumerDevice(body)
                .doOnSubscribe { registerEvent.postValue(UiState.LoadingState()) }
                .compose(schedulerTransformer)
                .subscribe(
                    {
                        // A successful save posts nothing itself; syncGoogleHome sets the final
                        // state of registerEvent.
                        syncGoogleHome()
                    }
                ) { e: Throwable ->
                    if (e is HttpException && e.response()!!.code() == 401) {
                        getRefreshLiveData().postValue(true)
                    } else {
                        val error = toApiError(e)
                        registerEvent.postValue(UiState.ErrorState(error.message))
                    }
                }
            addDisposable(d)
        } else {
            getProgressLiveData().postValue(true)
        }
    }

    fun setDeviceSerial(deviceSerial: String) {
        serial.postValue(deviceSerial)
    }

    private fun syncGoogleHome() {
        val isNetworkAvailable = NetworkHelper.isNetworkAvailable(app.applicationContext)
        if (isNetworkAvailable) {
            getProgressLiveData().postValue(false)
            // The sync is keyed by the username stored in preferences, not by the registered
            // device.
            val username = AppPrefs.getCurrentUsername(app.applicationContext)
            val d = dataUseCase.syncGoogle(username)
                .doOnSubscribe { registerEvent.postValue(UiState.LoadingState()) }
                .compose(schedulerTransformer)
                .subscribe(
                    {
                        registerEvent.postValue(UiState.SuccessState())
                    }
                ) {
                    // A failed sync still counts as a finished registration
                    registerEvent.postValue(UiState.SuccessState())
                }
            addDisposable(d)
        } else {
            getProgressLiveData().postValue(true)
        }
    }
}
