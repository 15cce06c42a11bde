package app.devicesetup2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager

/**
 * One Wi-Fi scan: asks the system for a scan and hands the results to the listener once the
 * system reports them. onScanFailed comes when the system refuses the scan or reports that the
 * results were not refreshed.
 */
class WifiScanner(private val context: Context) {

    interface ScanListener {
        fun onScanFailed()
        fun onScanResults(list: List<ScanResult>)
    }

    private val wifiManager =
        context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    private var listener: ScanListener? = null
    private var registered = false
    private var paused = false
    private var pendingUpdated: Boolean? = null

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(ctx: Context, intent: Intent) {
            val current = listener ?: return
            if (paused) {
                pendingUpdated = intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false)
                unregister()
                return
            }
            listener = null
            unregister()
            if (intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false)) {
                @Suppress("MissingPermission")
                current.onScanResults(wifiManager.scanResults)
            } else {
                current.onScanFailed()
            }
        }
    }

    fun startScan(scanListener: ScanListener) {
        listener = scanListener
        pendingUpdated = null
        register()
        @Suppress("DEPRECATION")
        if (!wifiManager.startScan()) {
            listener = null
            unregister()
            scanListener.onScanFailed()
        }
    }

    /** Registers the result receiver again if a scan is still waiting for its results. */
    fun resume() {
        paused = false
        val updated = pendingUpdated
        val current = listener
        if (updated != null && current != null) {
            pendingUpdated = null
            listener = null
            if (updated) {
                @Suppress("MissingPermission")
                current.onScanResults(wifiManager.scanResults)
            } else {
                current.onScanFailed()
            }
        } else if (listener != null) register()
    }

    /** Holds back results while paused; a scan still running reports on the next resume. */
    fun pause() {
        paused = true
    }

    private fun register() {
        if (registered) return
        context.applicationContext.registerReceiver(
            receiver, IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
        )
        registered = true
    }

    private fun unregister() {
        if (!registered) return
        registered = false
        try {
            context.applicationContext.unregisterReceiver(receiver)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
    }
}
