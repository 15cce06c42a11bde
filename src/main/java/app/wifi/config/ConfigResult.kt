/*
 * Lists the outcomes of a device Wi-Fi configuration attempt, and is Serializable so a result can
 * be passed along. Each constant maps to an event value string and to whether a reset is needed.
 * Enum constants are singletons, so message set on one is seen by every holder of that constant.
 */
package app.wifi.config

import java.io.Serializable

enum class ConfigResult : Serializable {
    SUCCESS,
    UHOO_NOT_CONNECTED,
    UHOO_INVALID,
    UHOO_OUT_OF_REACH,
    FAILED_CONFIG,
    FAILED_CONNECT_TO_UHOO_WIFI,
    FAILED_CONNECT_TO_AURA_WIFI_START,
    UNKNOWN_ERROR,
    INTERRUPTED_CONFIG,
    WRONG_WIFI_PASSWORD,
    WIFI_OUT_OF_REACH,
    RESTART_WIFI_ROUTER,
    CONFIG_TIMEOUT,
    EMPTY_SSID,
    EXCEPTION_CONNECT_TO_HOST;

    var message:String ="-"

    /**
     * The values mix digit strings with lower-case names. The when has no else, so adding a
     * constant fails to compile until it is mapped here.
     */
    fun getConfigResultEventValue():String{
        return when(this){
            SUCCESS -> "5"
            UHOO_NOT_CONNECTED -> "uhoo_not_connected"
            UHOO_INVALID -> "uhoo_invalid"
            EMPTY_SSID -> "empty_ssid"
            UHOO_OUT_OF_REACH -> "uhoo_out_of_reach"
            FAILED_CONFIG -> "failed_config"
            FAILED_CONNECT_TO_UHOO_WIFI -> "failed_connect_to_uhoo_wifi"
            FAILED_CONNECT_TO_AURA_WIFI_START -> "failed_connect_to_aura_wifi_start"
            UNKNOWN_ERROR -> "unknown"
            INTERRUPTED_CONFIG -> "0"
            WRONG_WIFI_PASSWORD -> "2"
            WIFI_OUT_OF_REACH -> "1"
            RESTART_WIFI_ROUTER -> "3"
            CONFIG_TIMEOUT -> "timeout"
            EXCEPTION_CONNECT_TO_HOST -> "exception_connect_to_host"
        }
    }

    /**
     * Only these four return false. Every other constant, including any added later, returns true
     * through else.
     */
    fun mustReset():Boolean{
        return when(this){
            ConfigResult.SUCCESS,
            ConfigResult.UHOO_NOT_CONNECTED,
            ConfigResult.UHOO_INVALID,
            ConfigResult.EMPTY_SSID -> false
            else -> true
        }
    }
}
