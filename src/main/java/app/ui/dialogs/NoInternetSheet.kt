/*
 * Provides a rounded bottom sheet that can show an indefinite no-internet snackbar on its own
 * dialog window. The snackbar's action opens wifi settings through NetworkStatusMonitor, and an
 * attached SnackbarDismissCallback reports the dismissal to the listener with snackbarId.
 */
package app.ui.dialogs

import android.app.Activity
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import com.ixlevik.air.net.NetworkStatusMonitor
import com.uhooair.R
import app.ui.state.requireSnackbar
import java.lang.ref.WeakReference

/**
 * Use this Sheet if you want to show a snackbar in the window of the underlying sheet.
 */
open class NoInternetSheet : BottomSheetDialogFragment() {
    /**
     * Only the latest snackbar is kept here, so dismissSnackbar reaches that one alone.
     */
    private var snackbar: Snackbar? = null

    override fun getTheme(): Int = R.style.BottomSheetDialog_Rounded

    private fun onSettingsClick(weakActivity: WeakReference<Activity?>, view: View) {
        NetworkStatusMonitor.openWifiSettings(weakActivity)
    }

    fun dismissSnackbar() {
        // Does nothing if no snackbar has been shown yet.
        snackbar?.dismiss()
    }

    fun showNoInternetSnackbar(
        snackbarId: Int,
        weakActivity: WeakReference<Activity?>,
        listener: NetworkStatusMonitor.DismissListener
    ) {
        // Anchoring to the dialog window's decor view places the snackbar on the sheet; without a
        // dialog or window the let yields null.
        snackbar = dialog?.window?.let {
            Snackbar.make(it.decorView, R.string.no_internet, Snackbar.LENGTH_INDEFINITE)
        }.requireSnackbar().setAction(R.string.settings) {
            onSettingsClick(weakActivity, it)
        }.addCallback(SnackbarDismissCallback(listener, snackbarId))
        snackbar!!.show()
    }
}
