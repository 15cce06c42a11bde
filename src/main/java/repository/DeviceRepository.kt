package repository

import com.ixlevik.air.data.remote.response.DefaultResponse
import com.ixlevik.air.data.remote.response.PairDeviceResponse
import com.ixlevik.air.data.source.remote.SetupService
import io.reactivex.Single
import okhttp3.ResponseBody

/**
 * The set-up calls of the back end (registration and pairing of a new monitor), over the Retrofit
 * SetupService.
 */
class DeviceRepository(private val setupService: SetupService) {

    fun checkWiFiHostConnectivity(): Single<ResponseBody> = setupService.checkWiFiHostConnectivity()

    fun checkProdDevice(macAddress: String): Single<DefaultResponse> = setupService.checkProdDevice(macAddress)

    fun checkIfDeviceIsRegistered(macAddress: String): Single<ResponseBody> =
        setupService.checkIfDeviceIsRegistered(macAddress)

    fun pairDevice(macAddress: String, zone: String?): Single<PairDeviceResponse> =
        setupService.pairDevice(macAddress, zone)
}
