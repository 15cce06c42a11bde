package listeners

/** Marks the screens and sheets that take part in the device list of the Aura scanner. */
interface DevicesItemListener
