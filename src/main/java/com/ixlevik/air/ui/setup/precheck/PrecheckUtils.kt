/*
 * Runs environment checks before device setup and returns the problems found as a list of issues.
 * collectIssues is the entry point: it reads the active connection type and takes a Wi-Fi, mobile
 * or neither branch, adding issues for location, mobile data, SSID state, VPN and camera from the
 * helper checks below. The companion keeps a remembered SSID, and setLastSsid must record the
 * current network before collectIssues treats it as confirmed. The companion's shared issues list
 * is separate from the list collectIssues returns.
 */
package com.ixlevik.air.ui.setup.precheck

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import app.devicesetup2.AppInitializer
import app.devicesetup2.WifiManagerHelper
import app.wifi.config.DeviceType
import app.devicesetup2.Logger
import com.ixlevik.air.net.NetworkStatusMonitor
import com.ixlevik.air.ui.setup.aura.start.ConnectionTypeActivity
import java.net.NetworkInterface
import java.util.Collections

abstract class PrecheckUtils {
    companion object {
        private val issues: MutableList<PrecheckIssue> = mutableListOf()
        /**
         * Null until set, so any non-null current SSID yields WIFI_NOT_CONFIRMED until setLastSsid
         * stores that same name.
         */
        private var lastSsid: String? = null

        /**
         * Returns the shared mutable list itself, so callers can change it in place.
         */
        fun getIssues() = issues
        fun getLastSsid() = lastSsid
        fun setLastSsid(ssid: String?) {
            lastSsid = ssid
        }

        /**
         * Huawei devices are excluded from VPN detection.
         */
        private fun isHuawei(): Boolean {
            return Build.MANUFACTURER.lowercase().contains("huawei")
                    || Build.BRAND.lowercase().contains("huawei")
        }

        /**
         * Returns true on Android < M (no runtime permission) and on M+ when CAMERA is granted.
         */
        fun isCameraPermissionGranted(context: Context): Boolean {
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                    context.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
        }

        fun collectIssues(
            context: Context,
            deviceType: DeviceType,
            connectionType: ConnectionTypeActivity.ConnectionType?
        ): List<PrecheckIssue> {
            // This local list shadows the companion's shared `issues`. A failed port test shows
            // through the endpoints it left in ConnectionIssues.
            val issues = mutableListOf<PrecheckIssue>()

            val type = getConnectionType(context)

            // For AURA over a SIM card only camera permission matters; network, location and VPN
            // checks are skipped.
            if (deviceType == DeviceType.AURA && connectionType == ConnectionTypeActivity.ConnectionType.SIM_CARD) {
                if (!isCameraPermissionGranted(context)) {
                    issues.add(PrecheckIssue.CAMERA_ACCESS_NOT_ALLOWED)
                }
                return issues
            }

            if (type == AppInitializer.ConnectionType.WIFI) {
                val isMobile = isMobileDataEnabled(context)
                if (isMobile) {
                    if (!issues.contains(PrecheckIssue.MOBILE_CONNECTED)) {
                        issues.add(PrecheckIssue.MOBILE_CONNECTED)
                    }
                }

                val ssid = AppInitializer.getWifiSsid(context)
                if (!hasLocationPermission(context)) {
                    issues.add(PrecheckIssue.LOCATION_ACCESS_NOT_ALLOWED)
                }

                if (!isLocationEnabled(context)) {
                    issues.add(PrecheckIssue.LOCATION_OFF)
                }
                // The else-if chain adds at most one SSID issue. A network that WifiManagerHelper
                // recognises comes first, then an unconfirmed SSID, then failures left in
                // ConnectionIssues. A null SSID adds none of them.
                if (ssid != null) {
                    if (WifiManagerHelper.isUhooNetwork(ssid)) {
                        issues.add(PrecheckIssue.WIFI_UHOO_CONNECTED)
                    } else if (ssid != getLastSsid()) {
                        issues.add(PrecheckIssue.WIFI_NOT_CONFIRMED)
                    } else if (ConnectionIssues.issues.isNotEmpty()) {
                        issues.add(PrecheckIssue.WIFI_CONNECTION_TEST_FAILED)
                    }
                }
            } else if (type == AppInitializer.ConnectionType.MOBILE || isMobileDataEnabled(context)) {
                if (!issues.contains(PrecheckIssue.MOBILE_CONNECTED)) {
                    issues.add(PrecheckIssue.MOBILE_CONNECTED)
                }
            } else {
                // With neither Wi-Fi nor mobile but a VPN up, only location issues are reported
                // instead of WIFI_OFF, and VPN_ON is added below.
                if (isVpnActive()) {
                    if (!hasLocationPermission(context)) {
                        issues.add(PrecheckIssue.LOCATION_ACCESS_NOT_ALLOWED)
                    }
                    if (!isLocationEnabled(context)) {
                        issues.add(PrecheckIssue.LOCATION_OFF)
                    }
                } else {
                    issues.add(PrecheckIssue.WIFI_OFF)
                }
            }
            // Runs on every path except the SIM-card early return, so VPN_ON can accompany any
            // branch's issues.
            if (isVpnActive()) {
                issues.add(PrecheckIssue.VPN_ON)
            }

            // For AURA this is checked on every connection type, so the camera issue is always
            // last in the list.
            if (deviceType == DeviceType.AURA && !isCameraPermissionGranted(context)) {
                issues.add(PrecheckIssue.CAMERA_ACCESS_NOT_ALLOWED)
            }
            return issues
        }

        fun getConnectionType(context: Context): AppInitializer.ConnectionType {
            return AppInitializer.getConnectionType(context)
        }
        /**
         * No TelephonyManager or a SIM that is not ready gives false whatever the setting says. If
         * the setting is missing it defaults to 1, so mobile data counts as enabled.
         */
        fun isMobileDataEnabled(context: Context): Boolean {
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
            val simReady = tm?.simState == TelephonyManager.SIM_STATE_READY
            if (!simReady) return false
            return Settings.Global.getInt(context.contentResolver, "mobile_data", 1) == 1
        }

        fun hasLocationPermission(context: Context): Boolean {
            // Below M, permissions are granted at install time, so both location checks report
            // true there.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                NetworkStatusMonitor.hasNetworkPermissions(context)
            } else true
        }

        fun isLocationEnabled(context: Context): Boolean {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                AppInitializer.isLocationEnabled(context)
            } else true
        }

        fun isVpnActive(): Boolean {
            try {
                if (isHuawei()) return false
                // No interface list gives false, and any exception is printed and also ends in
                // false.
                val networkInterfaces = NetworkInterface.getNetworkInterfaces() ?: return false
                var iface: String = ""
                for (networkInterface in Collections.list(networkInterfaces)) {
                    // Find active interface
                    if (networkInterface.isUp) {
                        // iface keeps the name of the last interface that was up, so a down
                        // interface is tested against that name. For example, "lo" up followed by
                        // "tun0" down tests "lo" twice and finds no VPN.
                        iface = networkInterface.name
                    }
                    Logger.debug("IFACE NAME: $iface")
                    // Substring match, so "tun", "ppp" or "pptp" anywhere in the name counts as a
                    // VPN.
                    if (iface.contains("tun") || iface.contains("ppp") || iface.contains("pptp")) {
                        return true
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return false
        }
    }

    /**
     * Issues appear in the returned list in the order collectIssues checks them, not in this
     * enum's order.
     */
    enum class PrecheckIssue {
        WIFI_OFF,
        WIFI_NOT_CONNECTED,
        LOCATION_ACCESS_NOT_ALLOWED,
        LOCATION_OFF,
        MOBILE_CONNECTED,
        WIFI_UHOO_CONNECTED,
        WIFI_NOT_CONFIRMED,
        WIFI_CONNECTION_TEST_FAILED,
        VPN_ON,
        CAMERA_ACCESS_NOT_ALLOWED,
    }
}
