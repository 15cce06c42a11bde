/*
 * Sends a threshold update to the device service. The caller first stores an
 * UpdateThresholdRequest with setRequest. updateThreshold then converts it with
 * GsonHolder.toObjectMap and runs the call through the inherited execute.
 */
package factory

import com.ixlevik.air.data.source.remote.DeviceService
import app.ui.state.GsonHolder
import app.usecase.UseCaseRunner
import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.data.remote.request.UpdateThresholdRequest
import com.ixlevik.air.data.remote.response.DefaultResponse
import io.reactivex.Single

class DetailViewModel(
    private val repository: DeviceService,
    private val app: UhooApp
) : UseCaseRunner() {


    private var request: UpdateThresholdRequest? = null

    /**
     * Throws if called before setRequest, since request is forced non-null.
     */
    fun createUpdateSingle(): Single<DefaultResponse> {
        return repository.updateThreshold(
            GsonHolder.toObjectMap(request!!)
        )
    }


    fun setRequest(request: UpdateThresholdRequest) {
        this.request = request
    }

    fun updateThreshold(
        onSubscribe: () -> Unit,
        onSuccess: (DefaultResponse) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        // Without a stored request nothing runs and no callback fires.
        if (request != null) {
            execute(
                singleCase = createUpdateSingle(),
                onUseCaseSubscribe = onSubscribe,
                onUseCaseSuccess = onSuccess,
                onUseCaseError = onError
            )
        }
    }

}
