/*
 * Shows a bottom sheet with one action button that unshares one or all of a partner's devices, or
 * reactivates a device, through PartnerDeviceViewModel. The caller builds a
 * PartnerBottomSheetModel and passes it to newInstance, which stores it in the fragment arguments;
 * onCreate reads it back and creates the view model. onViewCreated styles the button for the sheet
 * type and subscribes to the view model's LiveData. Unsharing sends one request per device, in
 * order: each unsharedSerial emission advances selectedIndex and starts the next request, and when
 * the index reaches the list size the sheet dismisses and calls onDismiss(true).
 */
package com.ixlevik.air.ui.consumer.partner

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.databinding.ButtonFooterBinding
import app.ui.dialogs.NoInternetSheet
import factory.ViewModelFactory
import com.ixlevik.air.app.core.UhooApp
import app.viewmodel.PartnerDeviceViewModel
import com.ixlevik.air.api.model.Contractor
import com.ixlevik.air.api.model.ContractorDevice
import com.ixlevik.air.net.NetworkStatusMonitor
import com.uhooair.R
import listeners.DevicesItemListener
import java.io.Serializable
import java.lang.ref.WeakReference
import javax.inject.Inject

class PartnerBottomSheetDialog : NoInternetSheet(), DevicesItemListener, NetworkStatusMonitor.DismissListener {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var viewModel: PartnerDeviceViewModel
    private lateinit var model: PartnerBottomSheetModel
    /**
     * Index into contractorDeviceList of the device being processed. It is reset to 0 when
     * unsharing starts, and only the unsharedSerial observer advances it.
     */
    private var selectedIndex = 0

    private lateinit var binding: ButtonFooterBinding

    enum class BottomSheetType {
        UNSHARE_DEVICE,
        UNSHARE_ALL,
        REACTIVATE
    }

    /**
     * Travels as a Serializable in the fragment arguments. onDismiss(true) runs after the whole
     * action succeeds, and toolbarAction runs when the close button is pressed.
     */
    class PartnerBottomSheetModel(
        var partner: Contractor,
        var bottomSheetType: BottomSheetType,
        val contractorDeviceList: List<ContractorDevice>,
        var onDismiss: (Boolean) -> Unit,
        var toolbarTitle: String = "",
        var toolbarAction: () -> Unit = {}) : Serializable

    companion object {

        private const val MODEL_IDENTIFIER = "key_model"
        const val ITEM_LIMIT = 8
        private val TAG = PartnerBottomSheetDialog::class.java.simpleName

        fun getTag(): String = TAG

        /**
         * Create the sheet through this method so that onCreate finds the model. model and
         * viewModel are only assigned when arguments are present.
         */
        fun newInstance(model: PartnerBottomSheetModel): PartnerBottomSheetDialog {
            val args = Bundle()
            args.putSerializable(MODEL_IDENTIFIER, model)
            val partnerBottomSheetDialog = PartnerBottomSheetDialog()
            partnerBottomSheetDialog.arguments = args
            return partnerBottomSheetDialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            model = requireArguments().getSerializable(MODEL_IDENTIFIER) as PartnerBottomSheetModel
            // Replaces whatever the injection set with a factory built from the application
            // object.
            viewModelFactory = ViewModelFactory(requireActivity().application as UhooApp)
            // The view model is scoped to this fragment, so its LiveData lives only as long as the
            // sheet does.
            viewModel = ViewModelProvider(this, viewModelFactory).get(PartnerDeviceViewModel::class.java)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_partner_device, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.footer.toolbarTitle.text = model.toolbarTitle
        binding.footer.toolbar.setNavigationOnClickListener { onCloseClicked(it) }
        // An empty list closes the sheet at once, but the rest of this method still runs during
        // this call.
        if (model.contractorDeviceList.isEmpty()) dismissAllowingStateLoss()

        // These defaults are the REACTIVATE styling: no icon, normal text colour and the
        // reactivate title. The other two branches overwrite them.
        var icon: Drawable? = null
        var buttonTextColor: Int = ContextCompat.getColor(requireContext(), R.color.text)
        var title: String = getString(R.string.reactivate_device)
        when (model.bottomSheetType) {
            BottomSheetType.UNSHARE_DEVICE -> {
                icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_device_unshare)
                title = getString(R.string.unshare_device)
            }
            BottomSheetType.UNSHARE_ALL -> {
                icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_device_unshare_red)
                buttonTextColor = ContextCompat.getColor(requireContext(), R.color.sensorRed)
                title = getString(R.string.unshare_all_devices)
            }
            BottomSheetType.REACTIVATE -> {
            }
        }

        binding.button.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null)
        binding.button.setTextColor(buttonTextColor)
        binding.button.text = title
        binding.button.setOnClickListener { onActionClicked(it) }

        observeViewModel()
    }

    private fun observeViewModel() {
        viewModel.loading.observe(this) {
            binding.toolbar.root.visibility = if (it) View.VISIBLE else View.GONE
        }

        // The sheet becomes cancelable again whatever the value, which undoes the lock set in
        // onActionClicked. When the value is true, requestType must already hold a value, or the
        // !! throws.
        viewModel.noInternet.observe(this) {
            isCancelable = true
            if (it) {
                showNoInternetSnackbar(viewModel.requestType.value!!, WeakReference(activity), this)
            } else {
                dismissSnackbar()
            }
        }

        // An error does not advance selectedIndex, so an unshare sequence stops at the device that
        // failed.
        viewModel.error.observe(this) {
            binding.toolbar.root.visibility = View.GONE
            Toast.makeText(requireActivity(), it, Toast.LENGTH_LONG).show()
        }

        // Each emission counts one finished device. With 3 devices, emissions take the index to 1,
        // then 2, then 3, and at 3 processCurrentDevice closes the sheet.
        viewModel.unsharedSerial.observe(this) {
            selectedIndex += 1
            processCurrentDevice()
        }

        viewModel.reactivatedSerial.observe(this) {
            dismissAllowingStateLoss()
            model.onDismiss(true)
        }
    }

    private fun onCloseClicked(view: View) {
        dismissAllowingStateLoss()
        model.toolbarAction()
    }

    /**
     * Making the sheet non-cancelable keeps the user from dismissing it while requests are
     * running. The noInternet observer turns this off again.
     */
    private fun onActionClicked(view: View) {
        when (model.bottomSheetType) {
            BottomSheetType.UNSHARE_DEVICE, BottomSheetType.UNSHARE_ALL -> {
                isCancelable = false
                selectedIndex = 0 // reset index, 0 is the first item to process
                processCurrentDevice()
            }
            BottomSheetType.REACTIVATE -> {
                isCancelable = false
                // This uses the device at selectedIndex, which starts at 0. The partner's email
                // and name and the device's MAC address must be non-null.
                val macAddress = model.contractorDeviceList[selectedIndex].macAddress!!
                val partnerEmail = model.partner.email!!
                val partnerName = model.partner.name!!
                viewModel.reactivateDevice(macAddress, partnerEmail, partnerName)
            }
        }
    }

    // Unshares the device at selectedIndex; once every device is done, closes the sheet.
    private fun processCurrentDevice() {
        // Equality with the list size means every device has been unshared. An empty list reaches
        // this case straight away.
        if (selectedIndex == model.contractorDeviceList.size) {
            binding.toolbar.root.visibility = View.GONE
            dismissAllowingStateLoss()
            model.onDismiss(true)
        } else {
            // Sends each device's serial number along with the partner's email and name, and each
            // of these must be non-null.
            val serialNumber = model.contractorDeviceList[selectedIndex].serialNumber!!
            val partnerEmail = model.partner.email!!
            val partnerName = model.partner.name!!
            viewModel.unshareDevice(serialNumber, partnerEmail, partnerName)
        }
    }

    /**
     * Required by DismissListener; this sheet does nothing when the no-internet snackbar closes.
     */
    override fun onSnackbarDismissed(reason: Int) {

    }


}
