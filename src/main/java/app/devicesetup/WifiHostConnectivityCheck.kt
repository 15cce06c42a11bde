/*
 * Runs the repository's Wi-Fi host connectivity check and delivers the raw response body; with no
 * parameters to set, subscribe can be called at any time and always passes buildUseCase's Single
 * to the inherited execute.
 */
package app.devicesetup

import com.ixlevik.air.app.core.UhooApp
import okhttp3.ResponseBody
import repository.DeviceRepository
import io.reactivex.Single
import app.usecase.UseCaseRunner

class WifiHostConnectivityCheck(private val repository: DeviceRepository,
                                private val app: UhooApp) : UseCaseRunner() {
    
    fun buildUseCase(): Single<ResponseBody> =
            repository.checkWiFiHostConnectivity()
    
    fun subscribe(onSubscribe: () -> Unit,
                  onSuccess: (res: ResponseBody) -> Unit,
                  onError: (error: Throwable) -> Unit) {
        execute(buildUseCase(), { onSubscribe() }, { onSuccess(it as ResponseBody) }, { onError(it as Throwable) })
    }
}
