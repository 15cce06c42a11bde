package usecase

import app.ui.state.GsonHolder
import app.usecase.UseCaseRunner
import com.ixlevik.air.data.remote.request.GetHourDataRequest
import com.ixlevik.air.data.remote.response.GetHourDayDataResponse
import com.ixlevik.air.data.remote.rest.DataService

/**
 * Fetches the minute readings of a device over a range (POST /v1/getminutedata); setRequest must run before subscribe.
 */
class MinuteDataUseCase(private val dataService: DataService) : UseCaseRunner() {

    private lateinit var request: GetHourDataRequest

    fun setRequest(request: GetHourDataRequest) {
        this.request = request
    }

    fun subscribe(onSubscribe: () -> Unit, onSuccess: (GetHourDayDataResponse) -> Unit, onError: (Throwable) -> Unit) {
        execute(dataService.getMinuteData(GsonHolder.toRequestParams(request)).singleOrError(), onSubscribe, onSuccess, onError)
    }
}
