package app.devicesetup

import com.ixlevik.air.app.core.UhooApp
import jg.e0_2
import repository.DeviceRepository
import nc.x_2
import app.usecase.UseCaseRunner

/**
 * Needs no parameters, so subscribe always starts the request, unlike the MAC-based checks.
 */
class WifiHostConnectivityCheck(private val repository: DeviceRepository,
                                private val app: UhooApp) : UseCaseRunner() {
    
    override fun buildUseCase(): x_2<e0_2> =
            repository.checkWiFiHostConnectivity()
    
    fun subscribe(onSubscribe: () -> Unit,
                  onSuccess: (res: e0_2) -> Unit,
                  onError: (error: Throwable) -> Unit) {
        // Each call builds a new request from the repository.
        buildUseCase().execute({ onSubscribe() }, { onSuccess(it) }, { onError(it) })
    }
}
