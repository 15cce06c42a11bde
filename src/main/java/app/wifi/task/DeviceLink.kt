package app.wifi.task

import app.wifi.config.DeviceType
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.TimeUnit

/**
 * HTTP link to the monitor. On the monitor's own hotspot the monitor answers at [deviceUrl]
 * (the setting "monitor.device.url", by default the hotspot's gateway); on the home Wi-Fi it
 * answers at the host that mDNS found. The monitor answers:
 *  GET  /version?type=home|aura                -> "R1" | "R2" | "R3"
 *  POST /profile (form fields ssid_device, security, ssid, password, channel, extra, type)
 *                                              -> the monitor's name, as mDNS will advertise it
 *  GET  /config?type=home|aura                 -> the config status digit(s) ("5" success)
 */
internal object DeviceLink {

    const val SETTING = "monitor.device.url"
    private const val DEFAULT_URL = "http://192.168.4.1"

    val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build()
    }

    fun deviceUrl(): String = System.getProperty(SETTING, DEFAULT_URL)!!.trimEnd('/')

    /** The monitor's base URL: the mDNS [host] when given, else the hotspot address. */
    fun baseUrl(host: String?): String =
        if (host.isNullOrEmpty()) deviceUrl()
        else if (host.startsWith("http")) host.trimEnd('/')
        else "http://$host"

    fun typeParam(deviceType: DeviceType): String = deviceType.name.lowercase()

    fun get(url: String): Request = Request.Builder().url(url).get().build()
}
