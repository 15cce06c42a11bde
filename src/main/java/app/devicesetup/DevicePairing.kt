/*
 * Sends a pairing request for one device through the repository, using the MAC address and
 * optional pair code stored by setPairingParams; subscribe then builds the Single and passes it,
 * with the three callbacks, to the inherited execute.
 */
package app.devicesetup

import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.data.remote.response.PairDeviceResponse
import repository.DeviceRepository
import io.reactivex.Single
import app.usecase.UseCaseRunner

class DevicePairing(private val repository: DeviceRepository,
                    private val app: UhooApp) : UseCaseRunner() {
    private var macAddress: String? = null
    private var pairCode: String? = null
    
    fun buildUseCase(): Single<PairDeviceResponse> =
            repository.pairDevice(macAddress!!, pairCode)
    
    fun subscribe(onSubscribe: () -> Unit,
                  onSuccess: (res: PairDeviceResponse) -> Unit,
                  onError: (error: Throwable) -> Unit) {
        // If no MAC address has been set, subscribe does nothing and no callback runs.
        if (macAddress != null)
            execute(buildUseCase(), { onSubscribe() }, { onSuccess(it as PairDeviceResponse) }, { onError(it as Throwable) })
    }

    fun setPairingParams(macAddress: String, pairCode: String?) {
        this.macAddress = macAddress
        this.pairCode = pairCode
    }
}
