/*
 * Joins a given Wi-Fi network and reports the result through a callback. connect adds and enables
 * a configuration and remembers the target SSID and callback. The receiver reports success when
 * the joined SSID matches, or failure on an authentication error, and then forgets the target.
 */
package app.devicesetup2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.NetworkInfo
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import app.wifi.config.WifiEncryption

/**
 * Joins a Wi-Fi network the way Android before Q allows it: adds a configuration for the SSID and
 * enables it. The outcome is reported to the callback from the Wi-Fi broadcasts, and only while
 * listening (between startListening and stopListening).
 */
@Suppress("DEPRECATION")
class WifiConnector(private val context: Context) {

    interface WifiConnectCallback {
        fun onConnected(ssid: String)
        fun onFailed(failure: WifiConnectFailure, message: String)
    }

    enum class WifiConnectFailure { AUTHENTICATION_ERROR }

    private val wifiManager =
        context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    private var targetSsid: String? = null
    private var callback: WifiConnectCallback? = null
    private var listening = false

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(ctx: Context, intent: Intent) {
            // With no pending join, whether never started, cancelled or already reported,
            // broadcasts are ignored.
            val ssid = targetSsid ?: return
            val current = callback ?: return
            if (intent.action == WifiManager.SUPPLICANT_STATE_CHANGED_ACTION) {
                if (intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, 0) ==
                    WifiManager.ERROR_AUTHENTICATING) {
                    // The join is forgotten before the callback, so later broadcasts cannot report
                    // it a second time.
                    cancel()
                    current.onFailed(WifiConnectFailure.AUTHENTICATION_ERROR, "Authentication error on $ssid")
                }
                return
            }
            val info = intent.getParcelableExtra<NetworkInfo>(WifiManager.EXTRA_NETWORK_INFO) ?: return
            // getWifiSsid returns the name without quotes, so it compares directly with the
            // unquoted ssid passed to connect.
            if (info.isConnected && AppInitializer.getWifiSsid(context) == ssid) {
                cancel()
                current.onConnected(ssid)
            }
        }
    }

    /**
     * Starts joining [ssid]. Returns false when the system refuses the configuration; no
     * callback follows then.
     */
    fun connect(
        ssid: String,
        password: String?,
        encryption: WifiEncryption,
        connectCallback: WifiConnectCallback
    ): Boolean {
        val config = WifiConfiguration()
        // WifiConfiguration takes a text SSID wrapped in double quotes, so Lab is stored with a
        // quote on each side.
        config.SSID = "\"" + ssid + "\""
        when (encryption) {
            WifiEncryption.WEP -> {
                // A null password becomes an empty quoted key.
                config.wepKeys[0] = "\"" + password.orEmpty() + "\""
                config.wepTxKeyIndex = 0
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
            }
            WifiEncryption.WPA1, WifiEncryption.WPA2 -> {
                config.preSharedKey = "\"" + password.orEmpty() + "\""
            }
            else -> if (password.isNullOrEmpty()) {
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
            } else {
                config.preSharedKey = "\"" + password + "\""
            }
        }
        val networkId = wifiManager.addNetwork(config)
        // -1 means the configuration was refused; target and callback are left as they were.
        if (networkId == -1) return false
        targetSsid = ssid
        callback = connectCallback
        wifiManager.disconnect()
        // Passing true asks the system to connect to this network and disable the others; on
        // refusal, the pending join is dropped.
        if (!wifiManager.enableNetwork(networkId, true)) {
            cancel()
            return false
        }
        wifiManager.reconnect()
        return true
    }

    fun startListening() {
        // Guards against registering the receiver twice.
        if (listening) return
        val filter = IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
        context.applicationContext.registerReceiver(receiver, filter)
        listening = true
    }

    fun stopListening() {
        if (!listening) return
        listening = false
        try {
            context.applicationContext.unregisterReceiver(receiver)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
    }

    /** Forgets the pending join, so no callback is reported for it. */
    fun cancel() {
        // The receiver stays registered and simply finds no target.
        targetSsid = null
        callback = null
    }
}
