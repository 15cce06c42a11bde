/*
 * Shows an indefinite connection-timeout snackbar whose action opens the general settings through
 * the weak activity reference.
 */
package app.ui.state

import android.app.Activity
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.ixlevik.air.net.NetworkStatusMonitor
import com.uhooair.R
import java.lang.ref.WeakReference

fun showConnectionTimeout(requestCode: Int, view: View, weakActivity: WeakReference<Activity>, listener: NetworkStatusMonitor.DismissListener?) {

	val snackbar = style(Snackbar
		.make(view, R.string.connection_timeout, Snackbar.LENGTH_INDEFINITE))
		.setAction(R.string.settings) { NetworkStatusMonitor.openGeneralSettings(weakActivity) }
		.addCallback(object : Snackbar.Callback() {
			override fun onDismissed(snackbar: Snackbar, event: Int) {
				super.onDismissed(snackbar, event)
				// Only a swipe dismissal notifies the listener, passing the requestCode back.
				// Action clicks and programmatic dismissals do not.
				if (event == Snackbar.Callback.DISMISS_EVENT_SWIPE) {
					listener?.onSnackbarDismissed(requestCode)
				}
			}
		})

	snackbar.show()
}
