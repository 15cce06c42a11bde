/*
 * Loads the details of one device by serial. setSerial stores the serial, then execute builds the
 * request through createCall and passes it, with the caller's callbacks, to the inherited runner.
 */
package app.di3

import com.ixlevik.air.data.source.remote.DeviceService
import io.reactivex.Single
import app.usecase.UseCaseRunner
import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.data.remote.response.GetDeviceDetailsResponse

class GetDeviceDetails(
    private val repository: DeviceService,
    private val app: UhooApp
) : UseCaseRunner() {

    private var serial: String? = null

    /**
     * Called directly before setSerial, this throws on the non-null assertion; execute avoids that
     * by checking the serial first.
     */
    fun createCall(): Single<GetDeviceDetailsResponse> {
        return repository.getDeviceDetails(serial!!)
    }

    fun execute(
        onSubscribe: () -> Unit,
        onSuccess: (t: GetDeviceDetailsResponse) -> Unit,
        onError: (throwable: Throwable) -> Unit
    ) {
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

    fun setSerial(serial: String) {
        this.serial = serial
    }
}
