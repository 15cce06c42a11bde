package app.wifi.task

import android.os.AsyncTask
import app.wifi.config.DeviceType
import app.wifi.config.ResultLevel

/**
 * Asks the monitor on its hotspot for its version. The listener hears R1..R3, or UNKNOWN (with the
 * reason as text) when the monitor does not answer or answers something else.
 */
class VersionTask(
    private val deviceType: DeviceType,
    private val listener: VersionListener
) : AsyncTask<Void, Void, ResultLevel>() {

    fun interface VersionListener {
        fun onResult(result: ResultLevel)
    }

    @Deprecated("AsyncTask")
    override fun doInBackground(vararg params: Void?): ResultLevel {
        val url = DeviceLink.deviceUrl() + "/version?type=" + DeviceLink.typeParam(deviceType)
        return try {
            DeviceLink.client.newCall(DeviceLink.get(url)).execute().use { response ->
                val body = response.body?.string()?.trim().orEmpty()
                val level = ResultLevel.values().firstOrNull { it != ResultLevel.UNKNOWN && it.name == body }
                if (response.isSuccessful && level != null) {
                    level.text = body
                    level
                } else {
                    ResultLevel.UNKNOWN.also { it.text = "HTTP ${response.code} $body" }
                }
            }
        } catch (e: Exception) {
            ResultLevel.UNKNOWN.also { it.text = e.message ?: e.javaClass.simpleName }
        }
    }

    @Deprecated("AsyncTask")
    override fun onPostExecute(result: ResultLevel) {
        listener.onResult(result)
    }
}
