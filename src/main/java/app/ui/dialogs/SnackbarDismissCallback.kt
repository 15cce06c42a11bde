package app.ui.dialogs

import com.google.android.material.snackbar.Snackbar
import com.ixlevik.air.net.NetworkStatusMonitor

class SnackbarDismissCallback(
    private val listener: NetworkStatusMonitor.DismissListener,
    private val snackbarId: Int
) : Snackbar.Callback() {

    /**
     * Timeouts, actions and programmatic dismissals are ignored, so the listener learns only of
     * the user's own swipe, tagged with snackbarId.
     */
    override fun onDismissed(snackbar: Snackbar, event: Int) {
        super.onDismissed(snackbar, event)
        // Only a swipe by the user is reported to the listener
        if (event == DISMISS_EVENT_SWIPE) {
            listener.onSnackbarDismissed(snackbarId)
        }
    }
}
