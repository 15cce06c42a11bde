/*
 * Runs one HTTP GET to the monitor's /config in the background and turns the reply text into a
 * ConfigResult. onPostExecute hands that result to the callback, with isActivityFinished false.
 * Every path, including non-2xx answers and exceptions, gives a ConfigResult. Its message records
 * the url and either the reply or the error.
 */
package app.wifi.task

import android.os.AsyncTask
import app.wifi.config.ConfigResult
import app.wifi.config.DeviceInfo
import app.wifi.config.DeviceType
import java.io.InterruptedIOException
import java.net.SocketTimeoutException

/**
 * Asks the monitor for the result of its configuration: on the home Wi-Fi ([viaPhoneWifi]) at the
 * host found by mDNS ([deviceInfo]), otherwise on the monitor's hotspot. The monitor answers with
 * its status digit, read as in DeviceConfigViewModel.
 */
class ConfigTask(
    private val viaPhoneWifi: Boolean,
    private val deviceInfo: DeviceInfo?,
    private val deviceType: DeviceType,
    private val callback: Callback
) : AsyncTask<Void, Void, ConfigResult>() {

    fun interface Callback {
        fun onResult(isActivityFinished: Boolean, configResult: ConfigResult)
    }

    @Deprecated("AsyncTask")
    override fun doInBackground(vararg params: Void?): ConfigResult {
        // On the monitor's hotspot, or when deviceInfo or its host is null, baseUrl falls back to
        // the hotspot address.
        val host = if (viaPhoneWifi) deviceInfo?.host else null
        val url = DeviceLink.baseUrl(host) + "/config?type=" + DeviceLink.typeParam(deviceType)
        return try {
            DeviceLink.client.newCall(DeviceLink.get(url)).execute().use { response ->
                if (!response.isSuccessful) {
                    // A non-2xx answer counts as a failure to reach the host, and the HTTP code
                    // goes into the message.
                    return ConfigResult.EXCEPTION_CONNECT_TO_HOST.also { it.message = "url = $url HTTP ${response.code}" }
                }
                var result = response.body?.string().orEmpty()
                // An empty body is handled like the text "Timeout", which gives CONFIG_TIMEOUT.
                if (result.isEmpty()) result = "Timeout"
                // The first branch that matches wins, so the order matters. Example: "40" is
                // SUCCESS because "4" is tested before "0". "Token 3" is UNKNOWN_ERROR because
                // "Token" is tested before "3".
                val configResult = when {
                    result.contains("5") || result.contains("4") -> ConfigResult.SUCCESS
                    result.contains("Unknown") || result.contains("Token") -> ConfigResult.UNKNOWN_ERROR
                    result.contains("Timeout") -> ConfigResult.CONFIG_TIMEOUT
                    result.contains("0") -> ConfigResult.INTERRUPTED_CONFIG
                    result.contains("1") -> ConfigResult.WIFI_OUT_OF_REACH
                    result.contains("2") -> ConfigResult.WRONG_WIFI_PASSWORD
                    result.contains("3") -> ConfigResult.RESTART_WIFI_ROUTER
                    else -> ConfigResult.FAILED_CONFIG
                }
                // The raw reply is kept in the message next to the url.
                configResult.also { it.message = "url = $url result = $result" }
            }
        } catch (e: SocketTimeoutException) {
            // SocketTimeoutException is a kind of InterruptedIOException, and both count as a
            // timeout. Any other exception, such as a refused connection or an unknown host, falls
            // to the last catch.
            ConfigResult.CONFIG_TIMEOUT.also { it.message = "url = $url ${e.message}" }
        } catch (e: InterruptedIOException) {
            ConfigResult.CONFIG_TIMEOUT.also { it.message = "url = $url ${e.message}" }
        } catch (e: Exception) {
            ConfigResult.EXCEPTION_CONNECT_TO_HOST.also { it.message = "url = $url ${e.message}" }
        }
    }

    @Deprecated("AsyncTask")
    override fun onPostExecute(result: ConfigResult) {
        // Runs on the main thread after doInBackground returns.
        callback.onResult(false, result)
    }

}
