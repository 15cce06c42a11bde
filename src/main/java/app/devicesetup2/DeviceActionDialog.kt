package app.devicesetup2

import android.content.Context

/**
 * The transmitter's progress dialog. The transmitter only ever closes it (on any thread); no
 * screen of the tree opens it, so there is nothing to close.
 */
object DeviceActionDialog {
    @JvmStatic
    fun dismiss(context: Context) {
    }
}
