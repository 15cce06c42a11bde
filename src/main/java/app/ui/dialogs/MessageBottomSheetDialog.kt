/*
 * Shows a bottom sheet whose toolbar title, subtitle, message and up to two buttons come from a
 * serializable model passed in the fragment arguments. newInstance stores the model under
 * "key_model", onCreate reads it back, and onViewCreated binds it to the inflated layout, hiding
 * parts whose text is empty. Each click first dismisses the sheet and then runs the matching
 * callback from the model. onViewCreated reads the lateinit model, so a sheet built without those
 * arguments never sets it.
 */
package app.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.databinding.ActionButtonsBinding
import app.ext.makeGone
import app.ext.makeInvisible
import app.ext.makeVisible
import com.uhooair.R
import java.io.Serializable

class MessageBottomSheet : NoInternetSheet() {
    private lateinit var bottomSheetModel: BottomSheetModel

    private lateinit var binding: ActionButtonsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // The cast expects the bundle entry written by newInstance under the same key.
            bottomSheetModel = requireArguments().getSerializable("key_model") as BottomSheetModel
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_main, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbarInclude.toolbarTitle.text = bottomSheetModel.toolbarTitle

        binding.toolbarInclude.toolbar.setNavigationOnClickListener { onNavigationClick(it) }

        // A null subtitle and an empty one are treated alike, both hiding the title view with
        // GONE.
        if (bottomSheetModel.subtitle?.isNotEmpty() == true) {
            binding.titleText.visibility = View.VISIBLE
            binding.titleText.text = bottomSheetModel.subtitle
        } else {
            binding.titleText.visibility = View.GONE
        }

        binding.messageText.text = bottomSheetModel.desc

        // An empty primary text hides the positive button through makeGone, while an empty
        // secondary text below hides the negative button through makeInvisible instead.
        if (bottomSheetModel.primaryBtnText.isEmpty()) {
            binding.positiveButton.makeGone()
        } else {
            binding.positiveButton.makeVisible()
            binding.positiveButton.text = bottomSheetModel.primaryBtnText
            binding.positiveButton.setOnClickListener { onPrimaryClick(it) }
        }

        if (bottomSheetModel.secondaryBtnText.isEmpty()) {
            binding.negativeButton.makeInvisible()
        } else {
            binding.negativeButton.makeVisible()
            binding.negativeButton.text = bottomSheetModel.secondaryBtnText
            binding.negativeButton.setOnClickListener { onSecondaryClick(it) }
        }
    }

    /**
     * The sheet is dismissed before the callback runs, and dismissAllowingStateLoss does not throw
     * if the fragment state has already been saved.
     */
    private fun onNavigationClick(v: View) {
        dismissAllowingStateLoss()
        bottomSheetModel.toolbarAction()
    }

    /**
     * The primary callback always receives an empty string as its argument.
     */
    private fun onPrimaryClick(v: View) {
        dismissAllowingStateLoss()
        bottomSheetModel.primaryBtnAction("")
    }

    private fun onSecondaryClick(v: View) {
        dismissAllowingStateLoss()
        bottomSheetModel.secondaryBtnAction("")
    }

    /**
     * Only subtitle, desc, primaryBtnText and primaryBtnAction must be given; the secondary
     * button, toolbar title and toolbar action default to empty text or no-op lambdas.
     */
    class BottomSheetModel(
        val subtitle: String?,
        val desc: String,
        val primaryBtnText: String,
        val primaryBtnAction: (String) -> Unit,
        val secondaryBtnText: String = "",
        val secondaryBtnAction: (String) -> Unit = {},
        val toolbarTitle: String = "",
        val toolbarAction: () -> Unit = {}
    ) : Serializable

    companion object FACTORY {
        private val LOG_TAG: String = MessageBottomSheet::class.java.simpleName

        fun getLogTag(): String {
            return LOG_TAG
        }

        /**
         * The model goes into the arguments bundle rather than a field, so it can be read back
         * again in onCreate.
         */
        fun newInstance(bottomSheetModel: BottomSheetModel): MessageBottomSheet {
            val args = Bundle()
            args.putSerializable("key_model", bottomSheetModel)
            val instance = MessageBottomSheet()
            instance.arguments = args
            return instance
        }
    }
}
