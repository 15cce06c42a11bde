/*
 * Wraps one remote call that assigns the device with the stored serial to a client. setSerial must
 * run first; execute then passes the call and three callbacks to the inherited runner.
 */
package app.di3

import com.ixlevik.air.data.source.remote.DeviceService
import io.reactivex.Single
import app.usecase.UseCaseRunner
import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.data.remote.response.DefaultResponse

class AssignDeviceToClient(
    private val repository: DeviceService,
    private val app: UhooApp
) : UseCaseRunner() {

    private var serial: String? = null

    fun execute(
        onSubscribe: () -> Unit,
        onSuccess: (t: DefaultResponse) -> Unit,
        onError: (throwable: Throwable) -> Unit
    ) {
        // With no serial set, execute returns without building the call, and none of the callbacks
        // run.
        if (serial != null) {
            execute(createCall(), {
                onSubscribe()
            }, {
                onSuccess(it)
            }, {
                onError(it)
            })
        }
    }

    fun createCall(): Single<DefaultResponse> {
        return repository.assignDeviceToClient(serial!!)
    }

    fun setSerial(serial: String?) {
        this.serial = serial
    }
}
