package factory

import api.ApiService2
import app.usecase.UseCaseRunner
import app.wifi.config.DeviceType
import com.ixlevik.air.api.model.ThresholdsDefault
import com.ixlevik.air.app.core.UhooApp
import io.reactivex.Single

class DashboardViewModel(
    private val repository: ApiService2,
    private val app: UhooApp
) : UseCaseRunner() {


    fun createDefaultThresholdSingle(): Single<ThresholdsDefault> {
        // Only the first AURA device's serial is sent; with none, null is passed instead.
        val hasAura = app.cache.deviceList.any {
            it.deviceType == DeviceType.AURA
        }
        return repository.getDefaultThreshold(
            serialNumber = if (hasAura) {
                // Cannot fail here because any() just found a match in the same list.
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
        // The response is cached before onSuccess runs, so the callback can read the saved
        // thresholds.
        execute(
            singleCase = createDefaultThresholdSingle(),
            onUseCaseSubscribe = onSubscribe,
            onUseCaseSuccess = { defaultThresholds ->
                app.cache.saveDefaultThresholds(defaultThresholds)
                onSuccess(defaultThresholds)
            },
            onUseCaseError = onError
        )
    }
}
