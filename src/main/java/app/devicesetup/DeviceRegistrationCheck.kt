/*
 * Asks the repository whether the device with the stored MAC address is registered and delivers
 * the raw response body; setMacAddress must come before subscribe, which wraps buildUseCase's
 * Single for the inherited execute.
 */
package app.devicesetup

import com.ixlevik.air.app.core.UhooApp
import okhttp3.ResponseBody
import repository.DeviceRepository
import io.reactivex.Single
import app.usecase.UseCaseRunner

class DeviceRegistrationCheck(
    private val repository: DeviceRepository,
    private val app: UhooApp
) :
    UseCaseRunner() {
    private var macAddress: String? = null
    
    fun buildUseCase(): Single<ResponseBody> =
            repository.checkIfDeviceIsRegistered(macAddress!!)
    
    fun subscribe(onSubscribe: () -> Unit,
                  onSuccess: (res: ResponseBody) -> Unit,
                  onError: (error: Throwable) -> Unit) {
        // Without a MAC address, subscribe is a silent no-op.
        if (macAddress != null)
            execute(buildUseCase(), { onSubscribe() }, { onSuccess(it as ResponseBody) }, { onError(it as Throwable) })
    }

    fun setMacAddress(macAddress: String) {
        this.macAddress = macAddress
    }
}
