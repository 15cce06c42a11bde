package modal

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * A message dialog with up to two buttons. An empty label leaves its button out; each button runs
 * its action and closes the dialog.
 */
class ModalDialog : DialogFragment() {

    class Args(
        val title: String,
        val message: String,
        val negativeLabel: String,
        val negativeAction: () -> Unit,
        val positiveLabel: String,
        val positiveAction: () -> Unit
    )

    private var args: Args? = null

    companion object {
        const val TAG = "ModalDialog"

        fun newInstance(args: Args): ModalDialog = ModalDialog().apply { this.args = args }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = this.args
        val builder = AlertDialog.Builder(requireContext())
        if (args == null) {
            // Recreated by the system without its arguments: nothing to show.
            dismissAllowingStateLoss()
            return builder.create()
        }
        builder.setTitle(args.title).setMessage(args.message)
        if (args.positiveLabel.isNotEmpty()) {
            builder.setPositiveButton(args.positiveLabel) { _, _ -> args.positiveAction() }
        }
        if (args.negativeLabel.isNotEmpty()) {
            builder.setNegativeButton(args.negativeLabel) { _, _ -> args.negativeAction() }
        }
        return builder.create()
    }
}
