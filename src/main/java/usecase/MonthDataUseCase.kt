package usecase

import app.ui.state.GsonHolder
import app.usecase.UseCaseRunner
import com.ixlevik.air.data.remote.request.GetMonthDataRequest
import com.ixlevik.air.data.remote.response.GetMonthDataResponse
import com.ixlevik.air.data.remote.rest.DataService

/**
 * Fetches the daily min/avg/max of a device for one month (POST /v1/wtvsRh/getmonthcolor); setRequest must run before subscribe.
 */
class MonthDataUseCase(private val dataService: DataService) : UseCaseRunner() {

    private lateinit var request: GetMonthDataRequest

    fun setRequest(request: GetMonthDataRequest) {
        this.request = request
    }

    fun subscribe(onSubscribe: () -> Unit, onSuccess: (GetMonthDataResponse) -> Unit, onError: (Throwable) -> Unit) {
        execute(dataService.getMonthData(GsonHolder.toRequestParams(request)).singleOrError(), onSubscribe, onSuccess, onError)
    }
}
