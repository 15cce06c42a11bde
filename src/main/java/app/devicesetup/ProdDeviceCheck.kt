/*
 * Runs the repository's checkProdDevice request for the MAC address stored by setMacAddress and
 * reports a DefaultResponse; subscribe hands buildUseCase's Single and the three callbacks to the
 * inherited execute, so the address must be set first.
 */
package app.devicesetup

import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.data.remote.response.DefaultResponse
import repository.DeviceRepository
import io.reactivex.Single
import app.usecase.UseCaseRunner

class ProdDeviceCheck(private val repository: DeviceRepository,
                      private val app: UhooApp) : UseCaseRunner() {
    private var macAddress: String? = null
    
    fun buildUseCase(): Single<DefaultResponse> =
            repository.checkProdDevice(macAddress!!)
    
    fun subscribe(onSubscribe: () -> Unit,
                  onSuccess: (res: DefaultResponse) -> Unit,
                  onError: (error: Throwable) -> Unit) {
        // Until a MAC address is set, this is skipped and no callback fires.
        if (macAddress != null)
            execute(buildUseCase(), { onSubscribe() }, { onSuccess(it as DefaultResponse) }, { onError(it as Throwable) })
    }

    fun setMacAddress(macAddress: String) {
        this.macAddress = macAddress
    }
}
