/*
 * Loads and saves per-sensor notification switches for one device through PremiumApi, reporting
 * progress as UiState events and keeping the loaded settings as LiveData. Each request posts a
 * loading state when subscribed, then success or error, and hands its subscription to
 * addDisposable. For batches of updates, the caller keeps the latest batch number in currentBatch.
 */
package app.ui.sensors

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.devicesetup2.Logger
import app.remote.api.PremiumApi
import app.ui.base.BaseViewModel
import app.ui.state.UiState
import livedata.SingleLiveEvent
import com.ixlevik.air.data.remote.models.SensorType
import com.ixlevik.air.data.remote.request.GetNotificationSettingsRequest
import com.ixlevik.air.data.remote.request.SetNotificationSettingsRequest
import com.ixlevik.air.data.remote.response.GetNotificationSettingsResponse
import java.net.SocketTimeoutException

class NotificationSettingsViewModel constructor(
    private val premiumUseCase: PremiumApi
) : BaseViewModel() {
    private val fetchStateLiveData: SingleLiveEvent<UiState> = SingleLiveEvent()
    private val updateStateLiveData: SingleLiveEvent<UiState> = SingleLiveEvent()
    private val settingsLiveData: MutableLiveData<GetNotificationSettingsResponse> =
        MutableLiveData()
    /**
     * Number of the latest batch; each batched update compares it with the number the request was
     * sent with.
     */
    var currentBatch = 0

    val fetchState: SingleLiveEvent<UiState>
        get() = fetchStateLiveData
    val updateState: SingleLiveEvent<UiState>
        get() = updateStateLiveData
    /**
     * Same object as getSettingsLiveData but typed as mutable, so users of this property can also
     * write to it.
     */
    val settingsStore: MutableLiveData<GetNotificationSettingsResponse>
        get() = settingsLiveData

    fun getSettingsLiveData(): LiveData<GetNotificationSettingsResponse> {
        return settingsLiveData
    }

    fun fetchNotificationSettings(serialNumber: String){
        val disposable =
            premiumUseCase.getNotificationSettings(GetNotificationSettingsRequest(serialNumber))
                .doOnSubscribe {
                    fetchState.postValue(UiState.LoadingState())
                }.compose(schedulerTransformer)
                .subscribe({
                    it.serialNumber = serialNumber
                    // The requested serial is written onto the response before it is stored;
                    // setValue, unlike the postValue calls, needs the main thread.
                    settingsStore.setValue(it)
                    fetchState.postValue(UiState.SuccessState())
                }, {
                    fetchState.postValue(UiState.ErrorState())
                })
        addDisposable(disposable)
    }

    fun updateNotificationSettings(serialNumber: String, sensor: SensorType, status: Boolean, fromBatchUpdate: Boolean = false, currentBatch:Int = 0) {
        Logger.d("batchCounter $currentBatch")
        val disposable =
            premiumUseCase.setNotificationSettings(
                SetNotificationSettingsRequest(status, sensor.code, serialNumber)
            ).doOnSubscribe {
                updateState.postValue(UiState.LoadingState())
            }.compose(schedulerTransformer)
                .subscribe({ response ->
                    // In a batch only the latest request reports success
                    if (fromBatchUpdate) {
                        // The parameter is the request's batch and this.currentBatch the latest
                        // one: with latest at 3, replies sent with 1 or 2 post nothing and only 3
                        // posts success. Errors post whatever the batch.
                        if (currentBatch == this.currentBatch) {
                            updateState.postValue(UiState.SuccessState())
                        }
                    } else {
                        updateState.postValue(UiState.SuccessState())
                    }
            }, {
                // A socket timeout becomes ErrorState("timeout"); other errors carry their
                // message, or the default ErrorState when there is none.
                if(it is SocketTimeoutException){
                    updateState.postValue(UiState.ErrorState("timeout"))
                } else {
                    updateState.postValue(it.message?.let { message -> UiState.ErrorState(message) } ?: UiState.ErrorState())
                }
            })
        addDisposable(disposable)
    }
}
