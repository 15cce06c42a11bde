package app.ui.state

import android.view.View
import androidx.databinding.ViewDataBinding
import app.ui.base.BaseViewModel

/**
 * A screen that is its layout's binding variable: the binding hands its clicks to onClick, and
 * bindContent fills the binding's views.
 */
interface DataBindingHost<B : ViewDataBinding> {

    val baseViewModel: BaseViewModel

    fun B.bindContent()

    fun onClick(view: View)
}
