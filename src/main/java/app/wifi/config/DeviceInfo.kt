package app.wifi.config

/**
 * A monitor found on the home Wi-Fi by mDNS: its advertised name and the host to ask for its
 * configuration result. Both may be null when the scan reported no device.
 */
data class DeviceInfo(val name: String?, val host: String?)
