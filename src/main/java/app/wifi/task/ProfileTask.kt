/*
 * Posts the home Wi-Fi as a form to /profile at DeviceLink.deviceUrl, the hotspot address, and
 * never at an mDNS host. doInBackground publishes one progress message and fills deviceName or
 * errorMessage. onPostExecute then reports them to the listener on the main thread, followed by
 * completion.
 */
package app.wifi.task

import android.content.Context
import android.os.AsyncTask
import app.wifi.config.DeviceType
import app.wifi.config.ResultLevel
import app.wifi.config.WifiEncryption
import okhttp3.FormBody
import okhttp3.Request

/**
 * Sends the home Wi-Fi to the monitor on its hotspot. The values are, in order: the monitor's
 * hotspot name without "_", the home Wi-Fi's WifiEncryption, the home SSID, its password, the
 * channel ("15" AURA, "0" HOME) and an extra value.
 */
class ProfileTask(
    private val context: Context,
    private val deviceType: DeviceType,
    private val deviceVersion: ResultLevel?,
    private val listener: ProfileListener
) : AsyncTask<ArrayList<Any>, String, Boolean>() {

    /**
     * onMessage comes during the run. After that, onDeviceName comes only after a 2xx answer,
     * onError only after a failure, and onComplete always comes last.
     */
    interface ProfileListener {
        fun onDeviceName(deviceName: String)
        fun onError(errorMessage: String)
        fun onMessage(message: String)
        fun onComplete(completed: Boolean)
    }

    private var deviceName: String? = null
    private var errorMessage: String? = null

    @Deprecated("AsyncTask")
    override fun doInBackground(vararg params: ArrayList<Any>): Boolean {
        // Only the first list is used. Without one, no request is sent and the result is false
        // with an error message.
        val values = params.firstOrNull() ?: return false.also { errorMessage = "no profile values" }
        // A missing index or null value becomes an empty string, and a WifiEncryption becomes its
        // int value as text. Example: a channel given as the Int 15 becomes "15".
        fun value(i: Int): String = when (val v = values.getOrNull(i)) {
            null -> ""
            is WifiEncryption -> WifiEncryption.toIntValue(v).toString()
            else -> v.toString()
        }
        val form = FormBody.Builder()
            .add("ssid_device", value(0))
            .add("security", value(1))
            .add("ssid", value(2))
            .add("password", value(3))
            .add("channel", value(4))
            .add("extra", value(5))
            .add("type", DeviceLink.typeParam(deviceType))
            .add("version", deviceVersion?.name ?: "")
            .build()
        val request = Request.Builder().url(DeviceLink.deviceUrl() + "/profile").post(form).build()
        // The progress text names the SSID and the monitor but not the password.
        publishProgress("send profile ${value(2)} to ${value(0)}")
        return try {
            DeviceLink.client.newCall(request).execute().use { response ->
                val body = response.body?.string()?.trim().orEmpty()
                if (response.isSuccessful) {
                    // The trimmed body is the monitor's name. A 2xx with an empty body still
                    // succeeds, and onDeviceName then gets "".
                    deviceName = body
                    true
                } else {
                    errorMessage = "HTTP ${response.code} $body"
                    false
                }
            }
        } catch (e: Exception) {
            // An exception with no message is reported by its class name.
            errorMessage = e.message ?: e.javaClass.simpleName
            false
        }
    }

    @Deprecated("AsyncTask")
    override fun onProgressUpdate(vararg values: String) {
        values.forEach { listener.onMessage(it) }
    }

    @Deprecated("AsyncTask")
    override fun onPostExecute(result: Boolean) {
        // Name or error first, then completion. This matches the order described in
        // ProfileListener.
        deviceName?.let { listener.onDeviceName(it) }
        errorMessage?.let { listener.onError(it) }
        listener.onComplete(result)
    }
}
