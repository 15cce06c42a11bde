package app.di3

import app.api.ApiService2
import app.rx.RxSingle
import app.usecase.UseCaseRunner
import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.data.remote.response.GetNetworkStatusResponse

class GetNetworkStatus(
    private val repository: ApiService2,
    private val app: UhooApp
) : UseCaseRunner() {

    private var serial: String? = null

    fun createCall(): RxSingle<GetNetworkStatusResponse> {
        // Throws when serial is unset; execute guards against this.
        return repository.getNetworkStatus(serial!!)
    }

    fun execute(
        onSubscribe: () -> Unit,
        onSuccess: (t: GetNetworkStatusResponse) -> Unit,
        onError: (throwable: Throwable) -> Unit
    ) {
        // Without a serial nothing is sent and none of the callbacks fire.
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
