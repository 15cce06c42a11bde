package app.ui.base

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import com.ixlevik.air.app.core.UhooApp

/** Base of the app's fragments: gives them the application. */
abstract class BaseFragment : Fragment() {

    val app: UhooApp
        get() = requireActivity().application as UhooApp

    /** True while the fragment is attached to an activity whose application is the app's own. */
    fun hasApp(): Boolean = activity?.application is UhooApp

    /** Hides the soft keyboard of the focused view of the activity, if any. */
    fun hideKeyboard() {
        val view = activity?.currentFocus ?: view ?: return
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Hands the view model's API errors to the hosting screen's common handling (logout on 405, ...). */
    fun observeApiErrors(viewModel: BaseViewModel) {
        viewModel.errorObservable.observe(this) { error ->
            if (error != null) (activity as? ErrorHandlingActivity)?.handleOperationError(error)
        }
    }
}
