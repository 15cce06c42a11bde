/*
 * Fetches a device's thresholds from the device service for a serial number that must be set first
 * with setSerialNumber. subscribeThreshold runs the request through the inherited execute.
 */
package factory

import com.ixlevik.air.data.source.remote.DeviceService
import app.usecase.UseCaseRunner
import com.ixlevik.air.api.model.Thresholds
import com.ixlevik.air.app.core.UhooApp
import io.reactivex.Single

class SettingsViewModel(
    private val repository: DeviceService,
    private val app: UhooApp
) : UseCaseRunner() {

    private var serialNumber: String? = null

    fun createThresholdSingle(): Single<Thresholds> {
        // Throws if setSerialNumber has not been called.
        return repository.getDeviceThreshold(serialNumber!!)
    }

    fun subscribeThreshold(
        onSubscribe: () -> Unit,
        onSuccess: (Thresholds) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        // Until a serial number is set, the request and all callbacks are skipped.
        if (serialNumber != null) {
            execute(
                singleCase = createThresholdSingle(),
                onUseCaseSubscribe = onSubscribe,
                onUseCaseSuccess = onSuccess,
                onUseCaseError = onError
            )
        }
    }

    fun setSerialNumber(serial: String) {
        serialNumber = serial
    }


}
