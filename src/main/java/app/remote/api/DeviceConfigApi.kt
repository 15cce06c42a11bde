package app.remote.api

import app.wifi.config.DeviceType
import io.reactivex.Observable
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Response
import java.util.concurrent.TimeUnit

/**
 * Asks the monitor on its hotspot for the status of its configuration (GET /config; the address is
 * the setting "monitor.device.url", by default the hotspot's gateway). The body is the status text.
 */
object DeviceConfigApi {

    private const val DEFAULT_URL = "http://192.168.4.1"

    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build()
    }

    fun getDeviceConfig(deviceType: DeviceType): Observable<Response<String>> = Observable.fromCallable {
        val base = System.getProperty("monitor.device.url", DEFAULT_URL)!!.trimEnd('/')
        val request = Request.Builder()
            .url(base + "/config?type=" + deviceType.name.lowercase())
            .get()
            .build()
        val raw = client.newCall(request).execute()
        val body = raw.body?.string() ?: ""
        if (raw.isSuccessful) {
            Response.success(body, raw)
        } else {
            Response.error(body.toResponseBody(null), raw)
        }
    }
}
