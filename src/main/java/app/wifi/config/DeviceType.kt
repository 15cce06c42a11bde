package app.wifi.config

/** The kind of monitor: a home device, or an Aura device for buildings. */
enum class DeviceType {
    HOME,
    AURA
}
