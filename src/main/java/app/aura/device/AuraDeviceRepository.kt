/*
 * Wraps the Aura device endpoints of AuraApiService and turns each reply into an ApiResponse that
 * is passed to the caller's onGetResult lambda. Each public method builds a call from apiService
 * and hands it, with a ResultCallback, to the inherited execute; the callback then decides between
 * SUCCESS and ERROR. The status and pending-device callbacks also write into app.cache, adding to
 * auraDeviceList and selectedAuraDeviceList as replies arrive, so those lists are shared state.
 * Codes 2 and 404 are reported as SUCCESS on the status, pending and pairing paths, but not on
 * transfer.
 */
package app.aura.device

import app.aura.network.ApiResponse
import app.aura.network.ResultCallback
import com.ixlevik.air.api.ApiObject
import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.data.remote.AuraApiService
import com.ixlevik.air.data.remote.models.AuraDevice
import com.ixlevik.air.data.remote.models.AuraDeviceRequest
import java.util.Calendar

/**
 * Holds apiService for building calls and app for its cache; the nested status callback reaches
 * the cache through this repository's app field.
 */
class AuraDeviceRepository(
    private val apiService: AuraApiService,
    private val app: UhooApp
) : ApiCallHandler() {

    // Check device linking status
    fun fetchDeviceStatus(
        auraDevice: AuraDevice,
        onGetResult: (ApiResponse<Any?>) -> Unit
    ) {
        // The request carries a one-element list holding only this device's serial number, and
        // only the first entry of the reply list is used.
        val auraDeviceRequest = AuraDeviceRequest(listOf(auraDevice.serialNumber))
        val call = apiService.getDeviceStatus(auraDeviceRequest)
        // The callback keeps this same auraDevice object and updates its fields in place, so the
        // caller's instance is changed as well as returned.
        val callback = DeviceStatusCallback(auraDevice, this, onGetResult)
        execute(call, callback)
    }

    // Load pending devices
    fun loadPendingDevices(
        onGetResult: (ApiResponse<Any?>) -> Unit
    ) {
        val call = apiService.getPendingDevices()
        val callback = object : ResultCallback<Any?> {
            override fun onSuccess(data: Any?) {
                handlePendingDevices(data as List<AuraDevice>)
            }

            override fun onError(code: Int, message: String) {
                when (code) {
                    // For codes 2 and 404 the caller gets SUCCESS with an empty list instead of an
                    // error.
                    2,
                    404 -> {
                        onGetResult(
                            ApiResponse(
                                status = ApiResponse.ResponseStatus.SUCCESS,
                                dataResult = emptyList<AuraDevice>(),
                                errorMessage = null,
                                errorCode = 0
                            )
                        )
                    }
                    else -> {
                        onGetResult(
                            ApiResponse(
                                status = ApiResponse.ResponseStatus.ERROR,
                                dataResult = null,
                                errorMessage = message,
                                errorCode = code
                            )
                        )
                    }
                }
            }

            private fun handlePendingDevices(dataResult: List<AuraDevice>) {
                // Only devices with version 100 or higher are kept; for replies with versions 99,
                // 100 and 120, two devices pass, and only those are cached and returned.
                val pendingDevices = dataResult.filter { it.version >= 100 }
                // Each kept device gets status code 1012 and NOT_STARTED setup before caching, so
                // both the cached and the returned objects carry these values.
                pendingDevices.forEach { device ->
                    device.statusCode = 1012
                    device.setupStatus = AuraDevice.SetupStatus.NOT_STARTED
                    // Matching is by serial number, not identity: if an entry with the same serial
                    // is already cached, it stays and the new object is not added.
                    if (!app.cache.auraDeviceList.any {
                            it.serialNumber == device.serialNumber
                        }) {
                        app.cache.auraDeviceList.add(device)
                    }
                    // also add pending devices to the selected device list
                    if (!app.cache.selectedAuraDeviceList.any {
                            it.serialNumber == device.serialNumber
                        }) {
                        app.cache.selectedAuraDeviceList.add(device)
                    }
                }
                // The list passed back holds the same objects that were just added to the caches.
                onGetResult(
                    ApiResponse(
                        status = ApiResponse.ResponseStatus.SUCCESS,
                        dataResult = pendingDevices,
                        errorMessage = null,
                        errorCode = 0
                    )
                )
            }

        }
        execute(call, callback)
    }

    // Pair a device
    fun pairDevice(
        serialNumber: String,
        zone: String,
        onGetResult: (ApiResponse<Any?>) -> Unit
    ) {
        // The serial number and zone go straight to the API, and pairing leaves app.cache
        // unchanged.
        val call = apiService.pairAuraDevice(serialNumber, zone)
        execute(call, PairDeviceCallback(onGetResult))
    }

    // Transfer a paired device to another email
    fun transferDevice(
        serialNumber: String,
        email: String,
        onGetResult: (ApiResponse<Any?>) -> Unit
    ) {
        // Like pairing, transfer leaves app.cache unchanged.
        val call = apiService.transferPairDevice(serialNumber, email)
        execute(call, TransferDeviceCallback(onGetResult))
    }

    /**
     * Applies a status reply to one device; repository is held only to reach app.cache.
     */
    private class DeviceStatusCallback(
        private val auraDevice: AuraDevice,
        private val repository: AuraDeviceRepository,
        val onGetResult: (ApiResponse<Any?>) -> Unit
    ) : ResultCallback<Any?> {
        override fun onSuccess(data: Any?) {
            handleDeviceStatus(data as List<AuraDevice>)
        }

        override fun onError(code: Int, message: String) {
            when (code) {
                // For codes 2 and 404 the caller receives the original auraDevice as SUCCESS, with
                // none of its fields updated.
                2,
                404 -> {
                    onGetResult(
                        ApiResponse(
                            status = ApiResponse.ResponseStatus.SUCCESS,
                            dataResult = auraDevice,
                            errorMessage = null,
                            errorCode = 0
                        )
                    )
                }
                else -> {
                    onGetResult(
                        ApiResponse(
                            status = ApiResponse.ResponseStatus.ERROR,
                            dataResult = null,
                            errorMessage = message,
                            errorCode = code
                        )
                    )
                }
            }
        }

        private fun handleDeviceStatus(dataResult: List<AuraDevice>) {
            // An empty reply skips every update but still ends in SUCCESS with the device as it
            // was given.
            if (dataResult.isNotEmpty()) {
                val newAuraDevice = dataResult.first()
                // Status code and authorized flag are copied whatever the version; everything
                // inside the following block happens only at version 100 or higher.
                auraDevice.statusCode = newAuraDevice.statusCode
                auraDevice.authorized = newAuraDevice.authorized
                if (newAuraDevice.version >= 100) {
                    auraDevice.version = newAuraDevice.version
                    // dateAdded is reset to the current time on every status reply that reaches
                    // this branch.
                    auraDevice.dateAdded = Calendar.getInstance()
                    // add new, pending and usable registered devices to the selected device list
                    if ((newAuraDevice.statusCodeEnum == AuraDevice.StatusCode.NEW)
                        || (newAuraDevice.statusCodeEnum == AuraDevice.StatusCode.REGISTERED &&
                                (newAuraDevice.authorized == 1 || newAuraDevice.isCompanyDevice()))
                        || (newAuraDevice.statusCodeEnum == AuraDevice.StatusCode.PENDING)
                    ) {
                        // Reached for NEW or PENDING, or for REGISTERED when authorized is 1 or
                        // isCompanyDevice is true; a REGISTERED device with authorized 0 that is
                        // not a company device is skipped here, but it still goes into
                        // auraDeviceList below.
                        repository.app.cache.selectedAuraDeviceList.add(auraDevice)
                    }
                    // keep the email the device is linked to
                    if (newAuraDevice.statusCodeEnum == AuraDevice.StatusCode.LINKED_TO_EMAIL) {
                        // The email from the reply is copied only for LINKED_TO_EMAIL; for other
                        // statuses the device keeps its current email.
                        auraDevice.email = newAuraDevice.email
                    }
                    // The device is added to auraDeviceList only if no entry already shares its
                    // serial number.
                    if (!repository.app.cache.auraDeviceList.any {
                            it.serialNumber == auraDevice.serialNumber
                        }) {
                        repository.app.cache.auraDeviceList.add(auraDevice)
                    }
                }
            }
            onGetResult(
                ApiResponse(
                    status = ApiResponse.ResponseStatus.SUCCESS,
                    dataResult = auraDevice,
                    errorMessage = null,
                    errorCode = 0
                )
            )
        }
    }

    /**
     * Reports pairing outcomes so that, on success and on codes 2 or 404, the caller receives a
     * message as dataResult.
     */
    private class PairDeviceCallback(
        val onGetResult: (ApiResponse<Any?>) -> Unit
    ) : ResultCallback<Any?> {
        override fun onSuccess(data: Any?) {
            handlePairResult(data as ApiObject)
        }

        override fun onError(code: Int, message: String) {
            when (code) {
                2,
                404 -> {
                    // The error message itself becomes the SUCCESS payload here, and errorCode is
                    // set to 0.
                    onGetResult(
                        ApiResponse(
                            status = ApiResponse.ResponseStatus.SUCCESS,
                            dataResult = message,
                            errorMessage = null,
                            errorCode = 0
                        )
                    )
                }
                else -> {
                    onGetResult(
                        ApiResponse(
                            status = ApiResponse.ResponseStatus.ERROR,
                            dataResult = null,
                            errorMessage = message,
                            errorCode = code
                        )
                    )
                }
            }
        }

        private fun handlePairResult(dataResult: ApiObject) {
            // Only the message field of the reply is passed on, not the whole ApiObject.
            onGetResult(
                ApiResponse(
                    status = ApiResponse.ResponseStatus.SUCCESS,
                    dataResult = dataResult.message,
                    errorMessage = null,
                    errorCode = 0
                )
            )
        }
    }

    /**
     * Every error code, 2 and 404 included, is reported as ERROR with its message and code.
     */
    private class TransferDeviceCallback(
        val onGetResult: (ApiResponse<Any?>) -> Unit
    ) : ResultCallback<Any?> {
        override fun onSuccess(data: Any?) {
            handleTransferResult(data as ApiObject)
        }

        override fun onError(code: Int, message: String) {
            onGetResult(
                ApiResponse(
                    status = ApiResponse.ResponseStatus.ERROR,
                    dataResult = null,
                    errorMessage = message,
                    errorCode = code
                )
            )
        }

        private fun handleTransferResult(dataResult: ApiObject) {
            // The whole ApiObject is passed through as dataResult, whereas pairing passes only its
            // message.
            onGetResult(
                ApiResponse(
                    status = ApiResponse.ResponseStatus.SUCCESS,
                    dataResult = dataResult,
                    errorMessage = null,
                    errorCode = 0
                )
            )
        }
    }
}
