package usecase

import app.ui.state.GsonHolder
import app.usecase.UseCaseRunner
import com.ixlevik.air.data.remote.request.GetDayDataRequest
import com.ixlevik.air.data.remote.response.GetHourDayDataResponse
import com.ixlevik.air.data.remote.rest.DataService

/**
 * Fetches the hourly averages of a device over a range (POST /v1/gethourlyavg); setRequest must run before subscribe.
 */
class HourlyAvgUseCase(private val dataService: DataService) : UseCaseRunner() {

    private lateinit var request: GetDayDataRequest

    fun setRequest(request: GetDayDataRequest) {
        this.request = request
    }

    fun subscribe(onSubscribe: () -> Unit, onSuccess: (GetHourDayDataResponse) -> Unit, onError: (Throwable) -> Unit) {
        execute(dataService.getHourlyAvg(GsonHolder.toRequestParams(request)).singleOrError(), onSubscribe, onSuccess, onError)
    }
}
