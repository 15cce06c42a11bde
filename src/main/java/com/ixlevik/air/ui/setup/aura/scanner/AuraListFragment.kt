/*
 * Shows the devices in app.cache.auraDeviceList in three RecyclerViews: selectable, pending and
 * conflicting. Each list is backed by its own AuraDeviceAdapter over a list that this fragment
 * owns. distributeDevices clears the three lists and refills them by status. refreshScreen then
 * hides empty sections, rebinds the rows, enables the confirm button and pushes a badge count to
 * ScannerActivity. Row toggles edit app.cache.selectedAuraDeviceList and refresh again, and button
 * taps open bottom sheets. onViewCreated must run before distributeDevices or any callback, since
 * they use binding and the adapters.
 */
package com.ixlevik.air.ui.setup.aura.scanner

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import app.ui.base.BaseFragment
import app.databinding.HomeDetailBinding
import app.ui.dialogs.MessageBottomSheet
import com.ixlevik.air.data.remote.models.AuraDevice
import com.ixlevik.air.data.remote.models.UserRoleType
import com.uhooair.R

class AuraListFragment : BaseFragment(), AuraDeviceAdapter.AuraDeviceListener {

    companion object Factory {
        fun newInstance(): AuraListFragment = AuraListFragment()
        private const val GONE_VISIBILITY: Int = View.GONE
    }

    private lateinit var binding: HomeDetailBinding
    private lateinit var childFragManager: FragmentManager
    private lateinit var newListAdapter: AuraDeviceAdapter
    private lateinit var pendingListAdapter: AuraDeviceAdapter
    private lateinit var conflictListAdapter: AuraDeviceAdapter
    /**
     * These lists are handed to the adapters by reference, so they are only cleared and refilled
     * in place; assigning new lists would leave the adapters showing the old ones.
     */
    private val newList: MutableList<AuraDevice> = mutableListOf()
    private val pendingList: MutableList<AuraDevice> = mutableListOf()
    private val conflictList: MutableList<AuraDevice> = mutableListOf()

    /**
     * A section's label and list are hidden together when its list is empty; notifyDataSetChanged
     * rebinds every row so the checkboxes follow the current selection.
     */
    private fun updateNewSection() {

        binding.mLabelOne.visibility = if (newList.isEmpty()) GONE_VISIBILITY else View.VISIBLE
        binding.mSecondList.visibility = if (newList.isEmpty()) GONE_VISIBILITY else View.VISIBLE
        newListAdapter.notifyDataSetChanged()
    }

    private fun updatePendingSection() {

        binding.mLabelTwo.visibility = if (pendingList.isEmpty()) GONE_VISIBILITY else View.VISIBLE
        binding.mLabelThree.visibility = if (pendingList.isEmpty()) GONE_VISIBILITY else View.VISIBLE
        binding.mThirdList.visibility = if (pendingList.isEmpty()) GONE_VISIBILITY else View.VISIBLE
        pendingListAdapter.notifyDataSetChanged()
    }

    private fun updateConflictSection() {

        binding.mTitleView.visibility = if (conflictList.isEmpty()) GONE_VISIBILITY else View.VISIBLE
        binding.mSecondTitleView.visibility = if (conflictList.isEmpty()) GONE_VISIBILITY else View.VISIBLE
        binding.mFirstList.visibility = if (conflictList.isEmpty()) GONE_VISIBILITY else View.VISIBLE
        conflictListAdapter.notifyDataSetChanged()
    }

    /**
     * Builds the bottom sheet text. For REGISTERED with authorized 0, the wording depends on
     * whether the user role is CLIENT. A REGISTERED device with any other authorized value, and
     * every status not listed, yields an empty string.
     */
    private fun getStatusMessage(device: AuraDevice): String {

        return when (device.statusCodeEnum) {
            AuraDevice.StatusCode.REGISTERED -> {
                if (device.authorized == 0) {
                    if (app.cache.user.userRoleType == UserRoleType.CLIENT) {
                        binding.root.context.getString(R.string.more_info_not_authorized_client)
                    } else {
                        binding.root.context.getString(R.string.more_info_not_authorized_company)
                    }
                } else {
                    ""
                }
            }
            AuraDevice.StatusCode.LINKED_TO_EMAIL -> {
                binding.root.context.getString(R.string.more_info_linked_to_email, device.email)
            }
            AuraDevice.StatusCode.LINKED_TO_ACCOUNT, AuraDevice.StatusCode.REGISTERED_TO_ACCOUNT -> {
                binding.root.context.getString(R.string.more_info_linked_to_other_account)
            }
            else -> ""
        }
    }

    /**
     * The badge counts only selectable and pending devices; for example, 2 new, 1 pending and 4
     * conflicts give a badge of 3. The cast requires the host activity to be ScannerActivity, or a
     * ClassCastException is thrown.
     */
    private fun refreshScreen() {
        updateNewSection()
        updatePendingSection()
        updateConflictSection()
        // The confirm button is enabled only while at least one device is selected.
        binding.mActionButton.isEnabled = app.cache.selectedAuraDeviceList.size > 0
        (activity as ScannerActivity).setBadgeCount(newList.size + pendingList.size)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The child fragment manager is kept so that both dialog callbacks show their sheets on
        // it.
        childFragManager = childFragmentManager
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_aura_list, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // mRootLayout is the empty-state view shown when the cache has no devices; tapping it asks
        // the activity to return to scanning.
        binding.mRootLayout.setOnClickListener {
            (activity as ScannerActivity).showScan()
        }
        binding.mActionButton.setOnClickListener {
            (activity as ScannerActivity).onConfirmDevices()
        }
        // All three adapters share this fragment as listener and the same app cache, so a toggle
        // in any section refreshes all of them.
        newListAdapter = AuraDeviceAdapter(binding.root.context, app, this, newList)
        binding.mSecondList.adapter = newListAdapter
        pendingListAdapter = AuraDeviceAdapter(binding.root.context, app, this, pendingList)
        binding.mThirdList.adapter = pendingListAdapter
        conflictListAdapter = AuraDeviceAdapter(binding.root.context, app, this, conflictList)
        binding.mFirstList.adapter = conflictListAdapter
    }

    /**
     * Rebuilds all three sections from app.cache.auraDeviceList. Call it only after onViewCreated,
     * because it touches binding and the adapters.
     */
    fun distributeDevices() {
        // Clearing first lets repeated calls rebuild the sections without duplicating devices.
        newList.clear()
        pendingList.clear()
        conflictList.clear()
        val deviceList: MutableList<AuraDevice> = app.cache.auraDeviceList
        // When the cache is empty the sections are hidden by refreshScreen and the empty state is
        // shown; INVISIBLE keeps the action button's layout space.
        if (deviceList.isNotEmpty()) {
            binding.mActionButton.visibility = View.VISIBLE
            binding.mRootLayout.visibility = View.GONE
            deviceList.forEach {
                when (it.statusCodeEnum) {
                    // Example: a REGISTERED device with authorized 0 that is not a company device
                    // goes to conflicts, while the same device with authorized 1 is selectable.
                    AuraDevice.StatusCode.NEW, AuraDevice.StatusCode.REGISTERED -> {
                        // New devices, as the adapter and the scan select them, and authorized or
                        // company registered ones can be selected; the rest are conflicts
                        if (it.statusCodeEnum == AuraDevice.StatusCode.NEW || it.authorized == 1 || it.isCompanyDevice()) {
                            newList.add(it)
                        } else {
                            conflictList.add(it)
                        }
                    }
                    AuraDevice.StatusCode.PENDING -> {
                        pendingList.add(it)
                    }
                    else -> {
                        // Every remaining status, such as LINKED_TO_EMAIL, LINKED_TO_ACCOUNT or
                        // REGISTERED_TO_ACCOUNT, is listed as a conflict.
                        conflictList.add(it)
                    }
                }
            }
        } else {
            binding.mActionButton.visibility = View.INVISIBLE
            binding.mRootLayout.visibility = View.VISIBLE
        }
        refreshScreen()
    }

    override fun onDeviceToggled(device: AuraDevice) {
        val deviceList: MutableList<AuraDevice> = app.cache.selectedAuraDeviceList
        // Selection is tested by serialNumber, the same test the adapter uses to draw the
        // checkbox.
        val isSelected = deviceList.any { it.serialNumber == device.serialNumber }
        if (isSelected) {
            deviceList.remove(device)
        } else {
            deviceList.add(device)
        }
        // The refresh rebinds all three lists and the confirm button's state after the selection
        // changes.
        refreshScreen()
    }

    override fun onDeviceInfoClicked(device: AuraDevice) {
        // The dialog is skipped only when there is no activity and the fragment is not added.
        if (activity == null && !isAdded) {
            return
        }
        // The message may be empty, for example for an authorized REGISTERED device.
        val message = getStatusMessage(device)
        val model = MessageBottomSheet.BottomSheetModel(
                null,
                message,
                binding.root.context.getString(R.string.close),
                { }
        )
        val dialog = MessageBottomSheet.FACTORY.newInstance(model)
        dialog.show(childFragManager, MessageBottomSheet.FACTORY.getLogTag())
    }

    override fun onPendingDeviceClicked(device: AuraDevice) {
        if (activity == null && !isAdded) {
            return
        }
        // Pending devices open the transfer dialog on the child fragment manager instead of an
        // info sheet.
        val dialog = TransferDeviceDialog.newInstance(device)
        dialog.show(childFragManager, TransferDeviceDialog.getTag())
    }
}
