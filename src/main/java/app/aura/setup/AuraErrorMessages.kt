/*
 * Chooses the user-facing error text for an Aura device whose setup failed. A wifi-unavailable
 * setup status takes priority. Otherwise the device's configResultError picks one of four specific
 * strings, and every other result falls to the generic message.
 */
package app.aura.setup

import android.content.Context
import app.wifi.config.ConfigResult
import com.ixlevik.air.data.remote.models.AuraDevice
import com.uhooair.R

abstract class AuraErrorMessages {

    companion object {
        fun getErrorMessage(context: Context, auraDevice: AuraDevice): String {

            // Checked first, so this message wins whatever configResultError holds.
            if (auraDevice.setupStatus == AuraDevice.SetupStatus.WITH_ERROR_WIFI_UNAVAILABLE) {
                return context.getString(R.string.aura_error_wifi_unavailable)
            }

            return when (auraDevice.configResultError) {
                ConfigResult.UHOO_INVALID -> context.getString(R.string.aura_error_invalid_device_version)
                ConfigResult.WRONG_WIFI_PASSWORD -> context.getString(R.string.aura_error_wrong_wifi_pw)
                ConfigResult.WIFI_OUT_OF_REACH -> context.getString(R.string.aura_error_out_of_reach)
                ConfigResult.RESTART_WIFI_ROUTER -> context.getString(R.string.newdev_config_result_restart_wifi_router_v2)

                // These results share the generic string with else. Even a stored SUCCESS shows
                // it, and unlisted values such as EXCEPTION_CONNECT_TO_HOST reach else.
                ConfigResult.UHOO_NOT_CONNECTED,
                ConfigResult.FAILED_CONFIG,
                ConfigResult.SUCCESS,
                ConfigResult.FAILED_CONNECT_TO_UHOO_WIFI,
                ConfigResult.FAILED_CONNECT_TO_AURA_WIFI_START,
                ConfigResult.UNKNOWN_ERROR,
                ConfigResult.INTERRUPTED_CONFIG,
                ConfigResult.CONFIG_TIMEOUT,
                ConfigResult.EMPTY_SSID,
                ConfigResult.UHOO_OUT_OF_REACH -> context.getString(R.string.aura_error_others)

                else -> context.getString(R.string.aura_error_others)
            }
        }
    }

}
