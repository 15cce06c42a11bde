/*
 * Shows a titled bottom sheet list built from a Serializable model passed in the arguments bundle.
 * newInstance puts the model there, and onCreate reads it back before onViewCreated uses it. The
 * adapter calls dispatchItemSelected when a row is chosen. Both that and the toolbar close button
 * dismiss the sheet first, then invoke the model's callback.
 */
package ui.dialogs.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.uhooair.R
import app.databinding.ListContentBinding
import app.ui.dialogs.NoInternetSheet
import java.io.Serializable

class ListBottomSheetDialog : NoInternetSheet() {

    private lateinit var binding: ListContentBinding
    private lateinit var model: ListBottomSheetModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, model stays uninitialized and the first access in onViewCreated
        // throws UninitializedPropertyAccessException.
        if (arguments != null ) {
            model = requireArguments().getSerializable(KEY_MODEL) as ListBottomSheetModel
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_list, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            mEmptyState.toolbarTitle.text = model.toolbarTitle
            mEmptyState.toolbar.setNavigationOnClickListener { onCloseClicked(it) }
            // Passing this dialog lets the adapter call dispatchItemSelected. selectedIndex sets
            // which row starts highlighted.
            mRecyclerView.adapter = ListBottomSheetAdapter(
                requireContext(),
                this@ListBottomSheetDialog,
                model.list,
                model.selectedIndex
            )
        }

    }

    /**
     *********************************
     * region Logic
     *********************************
     */

    private fun onCloseClicked(view: View?) {
        // Dismissal is allowed even after the host saved its state, so closing cannot throw at
        // that point.
        dismissAllowingStateLoss()
        model.toolbarAction()
    }

    fun dispatchItemSelected(index: Int) {
        dismissAllowingStateLoss()
        // The callback runs after the dismiss request, with the index the adapter reported.
        model.onItemSelected(index)
    }

    /**
     *********************************
     * region Statics
     *********************************
     */

    companion object {
        private val TAG = ListBottomSheetDialog::class.java.simpleName
        /**
         * Returns the class's simple name, for use as a fragment tag.
         */
        fun getTag(): String { return TAG }

        private const val KEY_MODEL = "key_model"

        const val MAX_VISIBLE_ITEMS = 8

        /**
         * The model is stored as a Serializable, so its lambda callbacks travel inside the
         * arguments bundle with it.
         */
        fun newInstance(model: ListBottomSheetModel): ListBottomSheetDialog {
            return ListBottomSheetDialog().apply {
                arguments = Bundle().apply {
                    putSerializable(KEY_MODEL, model)
                }
            }
        }
    }

    /**
     *********************************
     * region Sub-models
     *********************************
     */

    class ListBottomSheetModel(
        val list: List<String>,
        val selectedIndex: Int = -1,
        val onItemSelected: (Int) -> Unit,

        val toolbarTitle: String = "",
        val toolbarAction: () -> Unit = {}
    ) : Serializable
}
