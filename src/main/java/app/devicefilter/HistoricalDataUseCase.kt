/*
 * Sends a historical data request built from the cached premium flag, a chart or download mode and
 * a start time in seconds. setParams stores the values that a later subscribe reads.
 */
package app.devicefilter

import app.usecase.UseCaseRunner
import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.data.remote.request.HistoricalDataRequest
import com.ixlevik.air.data.remote.response.DefaultResponse
import com.ixlevik.air.domain.repository.DataRepository
import io.reactivex.Single

class HistoricalDataUseCase(private val repository: DataRepository, private val app: UhooApp) : UseCaseRunner() {

    /**
     * If setParams is never called, the request sends start 0 in download mode.
     */
    private var startMillis: Long = 0
    private var chartMode: Boolean = false

    fun createHistoricalObservable(): Single<DefaultResponse> {
        val deviceId = if (app.cache.isPremium()) "premium" else "consumer"
        // Integer division turns milliseconds into whole seconds, so 1700000000999 gives
        // 1700000000.
        val request = HistoricalDataRequest(deviceId, "android", if (chartMode) "chart" else "download", startMillis / 1000L)
        return repository.sendHistoricalData(request)
    }

    fun subscribe(onSubscribe: () -> Unit, onSuccess: (DefaultResponse) -> Unit, onError: (Throwable) -> Unit) {
        execute(createHistoricalObservable(), onSubscribe, onSuccess, onError)
    }

    fun setParams(startMillis: Long, chartMode: Boolean): Unit {
        this.startMillis = startMillis
        this.chartMode = chartMode
    }
}
