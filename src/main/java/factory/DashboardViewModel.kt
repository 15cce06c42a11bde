/*
 * Fetches default thresholds from the device service and stores them in the app cache.
 * createDefaultThresholdSingle picks the serial number to send, and subscribeDefaultThreshold runs
 * that Single through the inherited execute.
 */
package factory

import com.ixlevik.air.data.source.remote.DeviceService
import app.usecase.UseCaseRunner
import app.wifi.config.DeviceType
import com.ixlevik.air.api.model.ThresholdsDefault
import com.ixlevik.air.app.core.UhooApp
import io.reactivex.Single

class DashboardViewModel(
    private val repository: DeviceService,
    private val app: UhooApp
) : UseCaseRunner() {


    fun createDefaultThresholdSingle(): Single<ThresholdsDefault> {
        val hasAura = app.cache.deviceList.any {
            it.deviceType == DeviceType.AURA
        }
        // If the cached device list has no AURA device, null is passed as the serial number.
        return repository.getDefaultThreshold(
            if (hasAura) {
                app.cache.deviceList.first {
                    it.deviceType == DeviceType.AURA
                }.serialNumber
            } else null
        )
    }

    fun subscribeDefaultThreshold(
        onSubscribe: () -> Unit,
        onSuccess: (ThresholdsDefault) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        // The cache is written before onSuccess runs, so the callback can read the stored
        // thresholds.
        execute(
            singleCase = createDefaultThresholdSingle(),
            onUseCaseSubscribe = onSubscribe,
            onUseCaseSuccess = { defaultThresholds ->
                app.cache.setThresholds(defaultThresholds)
                onSuccess(defaultThresholds)
            },
            onUseCaseError = onError
        )
    }
}
