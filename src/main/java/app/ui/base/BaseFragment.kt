package app.ui.base

import androidx.fragment.app.Fragment
import com.ixlevik.air.app.core.UhooApp

/** Base of the app's fragments: gives them the application. */
abstract class BaseFragment : Fragment() {

    val app: UhooApp
        get() = requireActivity().application as UhooApp
}
