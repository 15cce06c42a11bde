package usecase

import app.usecase.UseCaseRunner
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixlevik.air.data.remote.request.UpdateThresholdRequest
import com.ixlevik.air.data.remote.response.DefaultResponse
import com.ixlevik.air.data.source.remote.DeviceService

/**
 * Sends a device's edited thresholds (POST /v1/thresholdupdateall, form fields named as the
 * request's serialized names; fields left null are not sent).
 */
class UpdateThreshold(private val deviceService: DeviceService) : UseCaseRunner() {

    private lateinit var request: UpdateThresholdRequest

    fun setRequest(request: UpdateThresholdRequest) {
        this.request = request
    }

    fun execute(onSubscribe: () -> Unit, onSuccess: (DefaultResponse) -> Unit, onError: (Throwable) -> Unit) {
        val gson = Gson()
        val payload: HashMap<String, Any> =
            gson.fromJson(gson.toJson(request), object : TypeToken<HashMap<String, Any>>() {}.type)
        execute(deviceService.updateThreshold(payload), onSubscribe, onSuccess, onError)
    }
}
