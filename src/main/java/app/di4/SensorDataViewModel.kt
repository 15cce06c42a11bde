/*
 * Loads hour, day and month sensor data for a device serial number and reports each request's
 * progress as a UiState on its own event stream. Each method formats the date, starts the request,
 * posts a loading state on subscribe, then either stores the response in a public field and posts
 * success, or clears that field and posts an error. The states carry no data, so observers read
 * the stored response after a success. Hour and day results share one field, so whichever finishes
 * last overwrites the other.
 */
package app.di4

import app.remote.api.DataApi
import app.ui.base.BaseViewModel
import livedata.SingleLiveEvent
import app.ui.state.UiState
import app.ui.state.DateUtils
import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.data.remote.request.GetMonthDataRequest
import com.ixlevik.air.data.remote.response.GetHourDayDataCompareResponse
import com.ixlevik.air.data.remote.response.GetMonthDataResponse
import java.util.Calendar

class SensorDataViewModel(
    private val app: UhooApp,
    private val dataUseCase: DataApi,
) : BaseViewModel() {

    /**
     * Written by both getDayData and getHourData, and set to null when either fails, even if the
     * other had succeeded.
     */
    var hourDayDataResponse: GetHourDayDataCompareResponse? = null
    var monthDataResponse: GetMonthDataResponse? = null

    val hourLiveData = SingleLiveEvent<UiState>()
    val dayLiveData = SingleLiveEvent<UiState>()
    val monthLiveData = SingleLiveEvent<UiState>()

    fun getDayData(serialNumber: String?, date: Calendar) {

        // The !! throws on a null serial number before any request is made or any loading state is
        // posted.
        val disposable = dataUseCase.getDeviceDayData(
            serialNumber!!,
            DateUtils.formatWithPattern(date, "yyyy-MM-dd HH:mm:ss")
        )
            .doOnSubscribe {
                dayLiveData.postValue(UiState.LoadingState())
            }
            .compose(getSchedulerTransformer())
            .subscribe(
                {
                    // The field is set before success is posted, so an observer reacting to
                    // success finds the new data.
                    hourDayDataResponse = it
                    dayLiveData.postValue(UiState.SuccessState())
                },
                { it ->
                    hourDayDataResponse = null
                    var response = it.toApiError()
                    dayLiveData.postValue(UiState.ErrorState(response.message, response.status))
                }
            )
        addDisposable(disposable)
    }

    fun getHourData(serialNumber: String?, date: Calendar) {

        val disposable = dataUseCase.getDeviceHourData(
            serialNumber!!,
            DateUtils.formatWithPattern(date, "yyyy-MM-dd HH:mm:ss")
        )
            .doOnSubscribe {
                hourLiveData.postValue(UiState.LoadingState())
            }
            .compose(getSchedulerTransformer())
            .subscribe(
                {
                    hourDayDataResponse = it
                    hourLiveData.postValue(UiState.SuccessState())
                },
                { it ->
                    hourDayDataResponse = null
                    var response = it.toApiError()
                    hourLiveData.postValue(UiState.ErrorState(response.message, response.status))
                }
            )
        addDisposable(disposable)
    }

    fun getMonthData(serialNumber: String?, date: Calendar) {

        // The month request wraps the serial and date in a request object and keeps its result in
        // its own field, apart from hour and day results.
        val disposable =
            dataUseCase.getMonthData(GetMonthDataRequest(serialNumber!!, DateUtils.formatWithPattern(date, "yyyy-MM-dd HH:mm:ss")))
                .doOnSubscribe {
                    monthLiveData.postValue(UiState.LoadingState())
                }
                .compose(getSchedulerTransformer())
                .subscribe(
                    {
                        monthDataResponse = it
                        monthLiveData.postValue(UiState.SuccessState())
                    },
                    { it ->
                        monthDataResponse = null
                        var response = it.toApiError()
                        monthLiveData.postValue(UiState.ErrorState(response.message, response.status))
                    }
                )
        addDisposable(disposable)
    }


}
