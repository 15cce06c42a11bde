/*
 * Runs a device screen's three remote actions (assign to a client, assign to a company, edit
 * details) and tracks whether the form has unsaved changes. Each action turns loading on, checks
 * connectivity, gives its parameters to its use case before calling execute, and reports through
 * its own single-shot UiState event. After success, an action may chain into refreshConsumerData.
 * That step reloads consumer data into the app cache and posts the final state on the same event.
 * The companyChanged and detailsChanged flags are set by updateChangeFlags and reset by the assign
 * actions. They decide whether that refresh runs, and canSave reflects either flag.
 */
package devicemanagement

import androidx.lifecycle.MutableLiveData
import app.ui.base.BaseViewModel
import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.data.remote.request.EditDeviceDetailsRequest
import com.ixlevik.air.data.remote.response.GetDeviceDetailsResponse
import com.ixlevik.air.util.NetworkHelper
import app.devicefilter.DeviceListViewModel
import livedata.SingleLiveEvent
import retrofit2.HttpException
import app.ui.state.UiState
import app.di3.AssignDeviceToClient
import app.di3.AssignDeviceToCompany
import app.di3.EditDeviceDetails

class DeviceViewModel(
    private val assignDeviceToClientUseCase: AssignDeviceToClient,
    private val assignDeviceToCompanyUseCase: AssignDeviceToCompany,
    private val editDeviceDetailsUseCase: EditDeviceDetails,
    private val getDataUseCase: DeviceListViewModel,
    private val app: UhooApp
) : BaseViewModel() {
    /**
     * Each action has its own event, which carries LoadingState and then SuccessState or
     * ErrorState; refreshConsumerData reuses the caller's event, so the final state arrives on the
     * same stream.
     */
    val assignClientEvent = SingleLiveEvent<UiState>()
    val assignCompanyEvent = SingleLiveEvent<UiState>()
    val editDetailsEvent = SingleLiveEvent<UiState>()

    val companyChanged = MutableLiveData<Boolean>()
    val detailsChanged = MutableLiveData<Boolean>()
    /**
     * True only when updateChangeFlags found a company or detail difference.
     */
    val canSave = MutableLiveData<Boolean>()

    /**
     * The flags start false, so the assign success paths take the refresh branch until
     * updateChangeFlags has run.
     */
    init {
        companyChanged.value = false
        detailsChanged.value = false
        canSave.value = false
    }

    /**
     * Ends the chain started by an action: loading stays on until this subscription finishes, and
     * the outcome is posted on the event passed in.
     */
    private fun refreshConsumerData(event: SingleLiveEvent<UiState>) {
        setLoading(true)
        NetworkHelper.checkInternet(app.baseContext, object : NetworkHelper.Companion.ResultCallback {
            override fun onResult(isConnected: Boolean) {
                if (isConnected) {
                    // In every connectivity check here, progressLiveData is posted false when
                    // connected and true when not.
                    progressLiveData.postValue(false)
                    getDataUseCase.subscribeToConsumerData(
                        {
                            event.postValue(UiState.LoadingState())
                        },
                        {
                            setLoading(false)
                            event.postValue(UiState.SuccessState())
                        },
                        {
                            setLoading(false)
                            val error = it.toApiError(false)
                            // A 404 with status 2 clears the cached consumer data and counts as success
                            if (it is HttpException && it.response()!!.code() == 404
                                && error.status == 2) {
                                // The cache is set to null consumer data and an empty device list
                                // and is marked loaded, so later reads find no devices.
                                app.cache.setConsumerData(null)
                                app.cache.setDeviceList(emptyList())
                                app.cache.setDataLoaded(true)
                                event.postValue(UiState.SuccessState())
                            } else if (!error.handled)
                                event.postValue(UiState.ErrorState(error.message))
                        }
                    )
                } else {
                    setLoading(false)
                    progressLiveData.postValue(true)
                }
            }
        }, true)
    }

    fun assignToClient(serial: String?) {
        setLoading(true)
        if (NetworkHelper.isNetworkAvailable(app.applicationContext)) {
            progressLiveData.postValue(false)
            // The serial is stored on the use case before execute reads it, so these two calls
            // must stay in this order.
            assignDeviceToClientUseCase.setSerial(serial)
            assignDeviceToClientUseCase.execute(
                {
                    assignClientEvent.postValue(UiState.LoadingState())
                },
                {
                    // The company assignment is done, so it no longer counts as a change. With no
                    // pending detail edits this refreshes now; otherwise it ends with success and
                    // skips the refresh.
                    companyChanged.value = false
                    // A null flag also takes the else branch, because null == false is false.
                    if (detailsChanged.value == false) {
                        refreshConsumerData(assignClientEvent)
                    } else {
                        setLoading(false)
                        assignClientEvent.postValue(UiState.SuccessState())
                    }
                },
                {
                    setLoading(false)
                    val error = it.toApiError()
                    if (!error.handled) {
                        assignClientEvent.postValue(
                            UiState.ErrorState(error.message))
                    }
                }
            )
        } else {
            setLoading(false)
            progressLiveData.postValue(true)
        }
    }

    /**
     * Follows the same flow as assignToClient, but also passes the company name to the use case.
     */
    fun assignToCompany(serial: String?, companyName: String) {
        setLoading(true)
        if (NetworkHelper.isNetworkAvailable(app.applicationContext)) {
            progressLiveData.postValue(false)
            assignDeviceToCompanyUseCase.setSerialAndCompany(serial, companyName)
            assignDeviceToCompanyUseCase.execute(
                {
                    assignCompanyEvent.postValue(UiState.LoadingState())
                },
                {
                    companyChanged.value = false
                    if (detailsChanged.value == false) {
                        refreshConsumerData(assignCompanyEvent)
                    } else {
                        setLoading(false)
                        assignCompanyEvent.postValue(UiState.SuccessState())
                    }
                },
                {
                    setLoading(false)
                    val error = it.toApiError()
                    if (!error.handled) {
                        assignCompanyEvent.postValue(
                            UiState.ErrorState(error.message))
                    }
                }
            )
        } else {
            setLoading(false)
            progressLiveData.postValue(true)
        }
    }

    fun updateChangeFlags(
        deviceDetails: GetDeviceDetailsResponse?,
        assignClient: Boolean?,
        newName: String,
        company: String?,
        buildingId: String?,
        newRoomType: String,
        newFloor: String,
        description: String?
    ) {
        var isEnabled = false
        // Compares only when assignClient is exactly false. Null details, or a true or null
        // assignClient, leave both change flags untouched and disable saving.
        if (deviceDetails != null && assignClient != null && !assignClient) {
            // Company and building come from the cached device with the same serial; if none
            // matches, both are null, so any non-null company or buildingId counts as changed.
            val deviceData = app.cache.deviceList.find {
                it.serialNumber == deviceDetails.serialNumber
            }
            val currentCompany = deviceData?.company
            val building = deviceData?.buildingId
            // For example, cached company A with selected company B sets companyChanged true and
            // so canSave true, even when every detail matches.
            companyChanged.value = currentCompany != company
            detailsChanged.value = !(
                    deviceDetails.deviceName == newName &&
                            building == buildingId &&
                            deviceDetails.room == newRoomType &&
                            deviceDetails.floor == newFloor &&
                            deviceDetails.description == description
                    )
            if (companyChanged.value!! || detailsChanged.value!!)
                isEnabled = true
        }
        canSave.value = isEnabled
    }

    fun editDeviceDetails(
        serialNumber: String?,
        name: String,
        location: String,
        floor: Int,
        roomType: Int,
        assignedId: String?,
        description: String?
    ) {
        // Unlike the assign actions, success here always refreshes consumer data, whatever the
        // change flags hold.
        setLoading(true)
        NetworkHelper.checkInternet(app.baseContext, object : NetworkHelper.Companion.ResultCallback {
            override fun onResult(isConnected: Boolean) {
                if (isConnected) {
                    progressLiveData.postValue(false)
                    // The unassign marker is sent as no id
                    val id = if (assignedId == "unassign-device-id") null else assignedId
                    // serialNumber!! throws if the serial is null; floor and roomType are sent as
                    // ints alongside the text fields.
                    val request = EditDeviceDetailsRequest(
                        serialNumber!!, location, floor, roomType,
                        name, id, description
                    )
                    editDeviceDetailsUseCase.setRequest(request)
                    editDeviceDetailsUseCase.execute(
                        { editDetailsEvent.postValue(UiState.LoadingState()) },
                        { refreshConsumerData(editDetailsEvent) },
                        {
                            // On failure loading is cleared here, because no refresh follows to
                            // clear it.
                            setLoading(false)
                            val error = it.toApiError()
                            if (!error.handled)
                                editDetailsEvent.postValue(
                                    UiState.ErrorState(error.message))
                        }
                    )
                } else {
                    setLoading(false)
                    progressLiveData.postValue(true)
                }
            }
        }, true)
    }
}
