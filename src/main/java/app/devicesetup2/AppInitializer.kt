package app.devicesetup2

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.os.Build
import androidx.core.location.LocationManagerCompat

/**
 * The phone's network state as the set-up screens read it: the kind of the active connection, the
 * name of the joined Wi-Fi and whether location is on. initialize keeps the system services of the
 * application context; the getters fetch them themselves when it has not run yet.
 */
object AppInitializer {

    enum class ConnectionType { WIFI, MOBILE, NONE }

    private var wifiManager: WifiManager? = null
    private var connectivityManager: ConnectivityManager? = null

    @JvmStatic
    fun initialize(context: Context) {
        val appContext = context.applicationContext
        wifiManager = appContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?
        connectivityManager = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
    }

    private fun wifi(context: Context): WifiManager? {
        if (wifiManager == null) initialize(context)
        return wifiManager
    }

    private fun connectivity(context: Context): ConnectivityManager? {
        if (connectivityManager == null) initialize(context)
        return connectivityManager
    }

    /**
     * The transport of the active network: Wi-Fi, cellular, or NONE when there is no active
     * network or it is neither.
     */
    @JvmStatic
    fun getConnectionType(context: Context): ConnectionType {
        val cm = connectivity(context) ?: return ConnectionType.NONE
        val capabilities = cm.getNetworkCapabilities(cm.activeNetwork) ?: return ConnectionType.NONE
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> ConnectionType.WIFI
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> ConnectionType.MOBILE
            else -> ConnectionType.NONE
        }
    }

    /**
     * The SSID of the joined Wi-Fi without the surrounding quotes, or null when the phone is on no
     * Wi-Fi or the name is hidden from the app (no location permission / location off).
     */
    @JvmStatic
    fun getWifiSsid(context: Context): String? {
        @Suppress("DEPRECATION")
        val ssid = wifi(context)?.connectionInfo?.ssid ?: return null
        if (ssid.isEmpty() || ssid == WifiManager.UNKNOWN_SSID || ssid == "0x") return null
        return ssid.removeSurrounding("\"")
    }

    /** The kind of the active connection as text, for logs and analytics. */
    @JvmStatic
    fun getConnectedNetwork(context: Context): String = getConnectionType(context).name

    @JvmStatic
    fun isLocationEnabled(context: Context): Boolean {
        val lm = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager? ?: return false
        return LocationManagerCompat.isLocationEnabled(lm)
    }

    /**
     * Releases the binding of the app's traffic to one network (the device hotspot), so requests
     * follow the system's default network again.
     */
    @JvmStatic
    fun resetNetworkBinding(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            connectivity(context)?.bindProcessToNetwork(null)
        }
    }

    /** The installed app's package info (version name and code), or null when it cannot be read. */
    @JvmStatic
    fun getAppVersionInfo(context: Context): PackageInfo? = try {
        context.packageManager.getPackageInfo(context.packageName, 0)
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }
}
