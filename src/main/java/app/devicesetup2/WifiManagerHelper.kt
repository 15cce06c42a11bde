package app.devicesetup2

import android.content.Context
import android.content.pm.PackageInfo
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiNetworkSpecifier
import android.os.Build
import app.wifi.config.ConfigResult
import app.wifi.config.DeviceType
import app.wifi.config.WifiEncryption
import app.wifi.task.VersionTask

/**
 * The set-up screens' handle on the phone's Wi-Fi and on the monitor: joins the monitor's hotspot
 * ([HOTSPOT_PREFIX] and its MAC), scans, and runs the transmit of the home Wi-Fi credentials through
 * [UhooTransmitter]. One instance per application (getInstance).
 */
class WifiManagerHelper private constructor(private val context: Context) {

    /** Progress of a HOME configure. */
    interface Callback {
        fun onConnected(connectedNow: Boolean?)
        fun onStatus(status: String?)
        fun onResult(configResult: ConfigResult?)
    }

    /** Progress of an AURA configure. */
    interface ConfigCallback {
        fun onConnected(isActivityFinished: Boolean?)
        fun onResult(configResult: ConfigResult)
        fun onLog(message: String)
    }

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val connector = WifiConnector(context)
    private val scanner = WifiScanner(context)
    private var transmitter: UhooTransmitter? = null
    private var requestedCallback: ConnectivityManager.NetworkCallback? = null
    private var deviceWifiNames: List<String> = emptyList()

    /** HOME set-up: the phone is on the monitor's hotspot; sends [ssid]/[password] to it. */
    fun configure(
        ssid: String,
        password: String,
        encryption: WifiEncryption,
        deviceType: DeviceType,
        callback: Callback
    ) {
        transmitter?.cancelTransmit()
        val listener = object : UhooTransmitter.TransmitListener {
            override fun onMessage(message: String) = callback.onStatus(message)
            override fun onResult(result: ConfigResult) = callback.onResult(result)
            override fun onProfileComplete(success: Boolean) = callback.onConnected(success)
        }
        transmitter = UhooTransmitter(context, ssid, password, encryption, deviceType, listener)
        transmitter!!.startSamSetup()
    }

    /** AURA set-up: joins the monitor's hotspot [deviceSsid] and sends [ssid]/[password] to it. */
    fun configure(
        ssid: String,
        password: String,
        encryption: WifiEncryption,
        deviceType: DeviceType,
        callback: ConfigCallback,
        deviceSsid: String
    ) {
        transmitter?.cancelTransmit()
        val listener = object : UhooTransmitter.TransmitListener {
            override fun onMessage(message: String) = callback.onLog(message)
            override fun onResult(result: ConfigResult) = callback.onResult(result)
            override fun onProfileComplete(success: Boolean) = callback.onConnected(success)
        }
        transmitter = UhooTransmitter(context, ssid, password, encryption, deviceType, listener)
        transmitter!!.startAuraSetup(deviceSsid)
    }

    /** The phone is back on its Wi-Fi after [seconds]: look for the monitor there. */
    fun reportReconnectTime(seconds: Int) {
        transmitter?.scheduleSearch(seconds)
    }

    /** Tries the monitor's hotspot again for the result of the running configure. */
    fun retry() {
        transmitter?.connectToUhooDevice()
    }

    fun setDeviceWifiNames(names: List<String>) {
        deviceWifiNames = names
    }

    fun startScan(listener: WifiScanner.ScanListener) {
        scanner.startScan(listener)
    }

    /**
     * Asks the system (Android Q and later) for the open hotspot [ssid]; [callback] hears when it
     * is available. The request stays until disconnect or until the callback is unregistered.
     */
    fun requestNetwork(ssid: String?, callback: ConnectivityManager.NetworkCallback?) {
        if (ssid == null || callback == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return
        val specifier = WifiNetworkSpecifier.Builder().setSsid(ssid).build()
        val request = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .setNetworkSpecifier(specifier)
            .build()
        requestedCallback = callback
        connectivityManager.requestNetwork(request, callback)
    }

    /** Joins the open hotspot [ssid] (before Android Q). */
    fun connectWithCallback(ssid: String, callback: WifiConnector.WifiConnectCallback) {
        connector.connect(ssid, null, WifiEncryption.OPEN, callback)
    }

    /**
     * Joins [ssid] (before Android Q); false when there is no SSID or the system refused at once
     * (no callback then).
     */
    fun connectToWifi(
        ssid: String?,
        password: String?,
        encryption: WifiEncryption,
        callback: WifiConnector.WifiConnectCallback
    ): Boolean = ssid != null && connector.connect(ssid, password, encryption, callback)

    /** Forgets a pending hotspot join. */
    fun release() {
        connector.cancel()
    }

    /** Drops the requested hotspot and the app's binding to it. */
    fun disconnect() {
        release()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            connectivityManager.bindProcessToNetwork(null)
        }
        val callback = requestedCallback ?: return
        requestedCallback = null
        try {
            connectivityManager.unregisterNetworkCallback(callback)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
    }

    /**
     * Binds the app's traffic to the phone's Wi-Fi (a monitor's hotspot has no internet, so the
     * system would send it over mobile data). first: the app is bound; second: the active network
     * is not Wi-Fi.
     */
    fun networkBindingState(): Pair<Boolean, Boolean> {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return Pair(false, false)
        val wifi = connectivityManager.allNetworks.firstOrNull {
            connectivityManager.getNetworkCapabilities(it)?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
        }
        val bound = connectivityManager.boundNetworkForProcess != null ||
            (wifi != null && connectivityManager.bindProcessToNetwork(wifi))
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        val notWifi = capabilities == null || !capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
        return Pair(bound, notWifi)
    }

    fun startListening() {
        connector.startListening()
    }

    fun stopListening() {
        connector.stopListening()
    }

    fun resume() {
        connector.startListening()
        scanner.resume()
    }

    fun pause() {
        connector.stopListening()
        scanner.pause()
    }

    companion object {
        private const val HOTSPOT_PREFIX = "uHoo_"

        @Volatile
        private var instance: WifiManagerHelper? = null

        @JvmStatic
        fun getInstance(context: Context): WifiManagerHelper =
            instance ?: synchronized(this) {
                instance ?: WifiManagerHelper(context.applicationContext).also { instance = it }
            }

        /** Whether [ssid] is a monitor's hotspot: [HOTSPOT_PREFIX] followed by the MAC. */
        @JvmStatic
        fun isUhooNetwork(ssid: String?): Boolean =
            ssid != null && ssid.startsWith(HOTSPOT_PREFIX) && ssid.length > HOTSPOT_PREFIX.length

        /** Starts asking the monitor on the hotspot for its version; [listener] hears the level. */
        @JvmStatic
        fun createVersionTask(deviceType: DeviceType, listener: VersionTask.VersionListener): VersionTask =
            VersionTask(deviceType, listener).also {
                @Suppress("DEPRECATION")
                it.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR)
            }

        /** Whether the app's version info is missing or has no version name. */
        fun isInvalid(info: PackageInfo?): Boolean = info == null || info.versionName.isNullOrEmpty()
    }
}
