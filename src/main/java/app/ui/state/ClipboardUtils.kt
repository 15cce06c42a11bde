/*
 * Puts plain text on the system clipboard and then shows a short toast confirming the copy.
 */
package app.ui.state

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import app.ext.showShortToast

abstract class ClipboardUtils {
	companion object {
		fun copyToClipboard(context: Context, message: String, toastMessage: String) {
			val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
			val clip = ClipData.newPlainText("label", message)
			clipboard.setPrimaryClip(clip)
			context.showShortToast(toastMessage)
		}
	}
}
