/*
 * Fetches the latest readings for all consumer devices, posts loading, success or error states to
 * events and toggles progress. The result is published to latestData and to the app cache. On
 * success, each offline device takes cached readings from the cache's device list, matched by
 * serial number, and every device gets a fetch timestamp. latestData3 and loadingLive both expose
 * that same latestData.
 */
package viewmodel.latest

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.remote.api.DataApi
import app.ui.base.BaseViewModel
import livedata.SingleLiveEvent
import app.ui.state.UiState
import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.data.remote.response.ConsumerDataResponse
import java.net.SocketTimeoutException

class LatestDataViewModel(val app: UhooApp, private val dataUseCase: DataApi) : BaseViewModel() {

    private val latestData = MutableLiveData<ConsumerDataResponse>()
    val latestData3: MutableLiveData<ConsumerDataResponse>
        get() = this.latestData
    val events = SingleLiveEvent<UiState>()
    /** The home that the assign-device screen adds devices to. */
    val homeName = MutableLiveData<String>()
    val loading = MutableLiveData<Any>()

    val loadingLive: LiveData<ConsumerDataResponse>
        get() = latestData

    fun fetchLatestData() {
        // Progress is set here and cleared in both the success and the error branch.
        progress.value = true
        val disposable = dataUseCase.getAllConsumerData()
                .doOnSubscribe {
                    events.postValue(UiState.LoadingState())
                }
                .compose(schedulerTransformer)
                .subscribe({
                    progress.value = false
                    events.postValue(UiState.SuccessState())

                    it.devices.forEach { device ->
                        if (device.offlineTimestamp != null) {
                            // an offline device keeps the readings cached for it, if there are any
                            if (device.isOffline) app.cache.deviceList.firstOrNull { it.serialNumber == device.serialNumber }?.data?.let { device.data = it }
                        }
                        // Every device is stamped, online or not, with the time it was processed.
                        device.lastFetchTimeStamp = System.currentTimeMillis()
                    }
                    // setValue notifies active observers at once, so they run before
                    // setConsumerData updates the cache.
                    latestData.value = it
                    app.cache.setConsumerData(it)
                }, {
                    progress.value = false
                    // A socket timeout produces a "timeout" error event. Other failures post an
                    // error event with their own message.
                    when (it) {
                        is SocketTimeoutException -> {
                            events.postValue(UiState.ErrorState("timeout"))
                        }
                        else -> {
                            // Falls back to toString when the throwable has no message.
                            events.postValue(UiState.ErrorState(it.message ?: it.toString()))
                        }
                    }
                })
        addDisposable(disposable)
    }
}
