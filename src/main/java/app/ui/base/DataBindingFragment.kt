package app.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/** Fragment that inflates its layout as a data binding and hands it to setupBinding. */
abstract class DataBindingFragment<B : ViewDataBinding>(@LayoutRes private val layoutId: Int) : BaseFragment() {

    lateinit var binding: B

    abstract fun setupBinding(binding: B)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        setupBinding(binding)
        return binding.root
    }
}
