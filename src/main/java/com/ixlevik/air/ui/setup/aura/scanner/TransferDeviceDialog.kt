/*
 * Shows a bottom sheet that transfers one Aura device to another account by email. onAttach takes
 * the app and the callback from the host ScannerActivity. onCreate reads the device from the
 * arguments set by newInstance and builds the view model, and onViewCreated wires up the form and
 * starts observing. Submitting a valid email locks the sheet and calls transferDevice. The view
 * model's loading, no-internet, error and selected-device streams then drive the overlay, the
 * snackbar, the error label and the final dismissal.
 */
package com.ixlevik.air.ui.setup.aura.scanner

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.data.remote.models.AuraDevice
import com.ixlevik.air.net.NetworkStatusMonitor
import com.uhooair.R
import app.databinding.FormBinding2
import app.ui.dialogs.NoInternetSheet
import app.ext.isValidEmail
import listeners.DevicesItemListener
import app.viewmodel.AuraDeviceViewModel
import factory.ViewModelFactory
import java.lang.ref.WeakReference

class TransferDeviceDialog : NoInternetSheet(), DevicesItemListener, NetworkStatusMonitor.DismissListener {
    private lateinit var binding: FormBinding2
    private lateinit var device: AuraDevice
    private lateinit var app: UhooApp

    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var viewModel: AuraDeviceViewModel
    /**
     * Set in onAttach to the host activity, which must implement TransferCallback.
     */
    private lateinit var callback: TransferCallback

    interface TransferCallback {
        fun onDeviceTransferred()
    }

    companion object Factory {
        private val TAG: String = TransferDeviceDialog::class.java.simpleName

        fun getTag(): String = TAG

        fun newInstance(auraDevice: AuraDevice): TransferDeviceDialog {
            val args = Bundle()
            // The device is stored as a Serializable under key_device, the same key onCreate reads
            // back.
            args.putSerializable("key_device", auraDevice)
            val fragment = TransferDeviceDialog()
            fragment.arguments = args
            return fragment
        }
    }

    private fun observeViewModel() {
        viewModel.loading.observe(this) {
            binding.loadingBinding.root.visibility = if (it) View.VISIBLE else View.GONE
        }

        viewModel.noInternet.observe(this) {
            // Restores the cancelability that onSubmitClicked turned off, whether the connection
            // was lost or has returned.
            isCancelable = true
            if (it) {
                // Assumes requestType already holds a value; the !! throws otherwise.
                showNoInternetSnackbar(viewModel.requestType.value!!, WeakReference(activity), this)
            } else {
                dismissSnackbar()
            }
        }

        viewModel.errorMessage.observe(this) {
            // Hides the loading overlay and shows the message under the input field, leaving the
            // sheet open for another try.
            binding.loadingBinding.root.visibility = View.GONE
            showEmailError(it)
        }

        // Any emission counts as a finished transfer. The emitted value is ignored, the device is
        // removed from both cached lists, the host is notified, and the sheet closes even after
        // state has been saved.
        viewModel.getSelectedDevice().observe(this) {
            app.cache.auraDeviceList.remove(device)
            app.cache.pendingAuraDeviceList.remove(device)
            callback.onDeviceTransferred()
            dismissAllowingStateLoss()
        }
    }

    private fun onCloseClicked(view: View) {
        dismissAllowingStateLoss()
    }

    private fun onSubmitClicked(view: View) {
        // Only text that passes isValidEmail sends a request; anything else shows the invalid
        // email label instead.
        if (binding.inputText.text.toString().isValidEmail()) {
            showEmailError(null)
            // Keeps the user from dismissing the sheet while the request runs.
            isCancelable = false
            viewModel.transferDevice(device, binding.inputText.text.toString())
        } else showEmailError(getString(R.string.invalid_email))
    }

    private fun showEmailError(error: String?) {
        // Null or empty hides the label, so passing null clears any error currently shown.
        if (error.isNullOrEmpty()) binding.labelText.visibility = View.GONE
        else {
            binding.labelText.visibility = View.VISIBLE
            binding.labelText.text = error
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws if the host is not a ScannerActivity. app must be set here because
        // onCreate, which runs after onAttach, passes it to the factory.
        val scannerActivity = context as ScannerActivity
        callback = scannerActivity
        app = scannerActivity.application as UhooApp
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // newInstance always sets arguments, so sheets created through it get both device and
        // viewModel initialised here.
        if (arguments != null) {
            device = requireArguments().getSerializable("key_device") as AuraDevice
            viewModelFactory = ViewModelFactory(app)
            viewModel = ViewModelProvider(this, viewModelFactory).get(AuraDeviceViewModel::class.java)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_transfer, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbarBinding.toolbarTitle.text = getString(R.string.transfer_device)
        binding.toolbarBinding.toolbar.setNavigationOnClickListener { onCloseClicked(it) }
        binding.submitButton.setOnClickListener { onSubmitClicked(it) }
        binding.inputText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Typing clears any shown error and enables submit only while the field is
                // non-empty.
                s?.let {
                    showEmailError(null)
                    binding.submitButton.isEnabled = it.isNotEmpty()
                }
            }
        })
        observeViewModel()
    }

    /**
     * Nothing needs doing when the no-internet snackbar is dismissed.
     */
    override fun onSnackbarDismissed(code: Int) { }
}
