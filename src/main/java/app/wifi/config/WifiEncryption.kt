/*
 * Converts encryption kinds to and from codes 0–4, and typeName holds a display label. Codes 0–3
 * round-trip, and UNKNOWN or null becomes 4, which parses back as UNKNOWN.
 */
package app.wifi.config

enum class WifiEncryption(var typeName: String) {
    OPEN("OPEN"), //Connect directly without the need of password
    WPA1 ("WPA1"),
    WEP("WEP"),
    WPA2("WPA/WPA2"), //Combination of WPA1 and WPA2
    UNKNOWN("UNKNOWN");



    companion object{
        /**
         * Codes are fixed here, not taken from ordinal. For example, WPA1 is declared second but
         * maps to 2.
         */
        fun toIntValue(e: WifiEncryption?): Int {
            return when (e) {
                OPEN -> 0
                WEP -> 1
                WPA1 -> 2
                WPA2 -> 3
                UNKNOWN, null -> 4
            }
        }

        /**
         * Matches exact strings only, so "4", " 3" or "03" all give UNKNOWN.
         */
        fun parseValue(value: String): WifiEncryption {
            return when (value) {
                "0" -> OPEN
                "1" -> WEP
                "2" -> WPA1
                "3" -> WPA2
                else -> UNKNOWN
            }
        }

        /**
         * Exposes the same conversions as static methods for Java callers.
         */
        @JvmStatic
        fun getIntValue(e: WifiEncryption?): Int = toIntValue(e)
        @JvmStatic
        fun parseString(s: String): WifiEncryption  = parseValue(s)
    }

}
