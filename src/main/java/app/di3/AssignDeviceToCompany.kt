/*
 * Sends one remote call that assigns a serial to a company id. setSerialAndCompany stores both
 * values and createCall reads them later, so the setter must run before execute.
 */
package app.di3

import com.ixlevik.air.data.source.remote.DeviceService
import io.reactivex.Single
import app.usecase.UseCaseRunner
import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.data.remote.response.DefaultResponse

class AssignDeviceToCompany(
    private val repository: DeviceService,
    private val app: UhooApp
) : UseCaseRunner() {

    private var serial: String? = null
    private var companyId: String? = null

    fun execute(
        onSubscribe: () -> Unit,
        onSuccess: (t: DefaultResponse) -> Unit,
        onError: (throwable: Throwable) -> Unit
    ) {
        // Both values must be non-null here. If either is missing, no call is made and none of the
        // callbacks fire.
        if (serial != null && companyId != null) {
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
        return repository.assignDeviceToCompany(serial, companyId)
    }

    fun setSerialAndCompany(serial: String?, companyId: String?) {
        this.serial = serial
        this.companyId = companyId
    }

}
