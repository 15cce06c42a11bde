package selection

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * A single-choice list: the option at index is checked, and picking an option passes its
 * position to the callback and closes the dialog.
 */
class SelectionDialog : DialogFragment() {

    class Args(
        val options: List<String>,
        val index: Int,
        val callback: (Int) -> Unit,
        val title: String
    )

    private var args: Args? = null

    companion object {
        const val TAG = "SelectionDialog"

        fun newInstance(args: Args): SelectionDialog = SelectionDialog().apply { this.args = args }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = this.args
        val builder = AlertDialog.Builder(requireContext())
        if (args == null) {
            // Recreated by the system without its arguments: nothing to show.
            dismissAllowingStateLoss()
            return builder.create()
        }
        builder.setTitle(args.title)
            .setSingleChoiceItems(args.options.toTypedArray(), args.index) { dialog, which ->
                args.callback(which)
                dialog.dismiss()
            }
        return builder.create()
    }
}
