/*
 * Submits an edited device-details request to the remote service. setRequest stores the request
 * object, and createCall turns it into form parameters. execute runs the resulting Single through
 * the inherited runner with the caller's three callbacks.
 */
package app.di3

import com.ixlevik.air.data.source.remote.DeviceService
import io.reactivex.Single
import app.ui.state.GsonHolder
import app.usecase.UseCaseRunner
import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.data.remote.request.EditDeviceDetailsRequest
import com.ixlevik.air.data.remote.response.DefaultResponse

class EditDeviceDetails(
    private val repository: DeviceService,
    private val app: UhooApp
) : UseCaseRunner() {

    private var request: EditDeviceDetailsRequest? = null

    fun createCall(): Single<DefaultResponse> {
        // The request is sent as form parameters; calling this before setRequest throws on the
        // non-null assertion.
        return repository.editDeviceDetails(GsonHolder.toRequestParams(request!!))
    }

    fun execute(
        onSubscribe: () -> Unit,
        onSuccess: (t: DefaultResponse) -> Unit,
        onError: (throwable: Throwable) -> Unit
    ) {
        // This check guards the non-null assertion in createCall. Calling execute before
        // setRequest does nothing and invokes no callback.
        if(request != null){
            execute(createCall(), {
                onSubscribe()
            }, {
                onSuccess(it)
            }, {
                onError(it)
            })
        }
    }

    fun setRequest(request: EditDeviceDetailsRequest) {
        this.request = request
    }

}
