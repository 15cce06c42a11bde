/*
 * Renders a list of scanned AuraDevice rows in a RecyclerView, setting each row's subtitle, title
 * text and colour, action button and checkbox from the device's status code. The adapter never
 * changes any list or selection itself. Whether a row is checked is read from
 * uhooApp.cache.selectedAuraDeviceList each time the row is bound. Row taps and button taps go to
 * the AuraDeviceListener, which owns all changes and must notify the adapter afterwards.
 */
package com.ixlevik.air.ui.setup.aura.scanner

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ixlevik.air.app.core.UhooApp
import app.databinding.ScannerItemBinding
import app.ext.makeGone
import app.ext.makeVisible
import com.ixlevik.air.data.remote.models.AuraDevice
import com.uhooair.R
import java.util.Locale

/**
 * dataList is kept by reference, and getItemCount and binding read it live, so the owner mutates
 * that same list and then calls a notify method.
 */
class AuraDeviceAdapter(
        private val context: Context,
        private val uhooApp: UhooApp,
        private val listener: AuraDeviceListener,
        private val dataList: List<AuraDevice>)
    : RecyclerView.Adapter<AuraDeviceAdapter.AuraDeviceViewHolder>() {

    /**
     * The listener receives every click the rows produce: toggles from selectable rows, and button
     * taps, which are split between pending and all other devices.
     */
    interface AuraDeviceListener {
        fun onDeviceToggled(device: AuraDevice)
        fun onDeviceInfoClicked(device: AuraDevice)
        fun onPendingDeviceClicked(device: AuraDevice)
    }

    inner class AuraDeviceViewHolder(private val binding: ScannerItemBinding) : RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("SetTextI18n")
        fun bind(item: AuraDevice) {
            // A null MAC address shows "-"; Locale.ROOT keeps the uppercasing the same whatever
            // the device language.
            binding.subtitleText.text = item.macAddress?.toUpperCase(Locale.ROOT) ?: "-"
            // These defaults are written on every bind because view holders are recycled; a row
            // last bound as NEW would otherwise keep its title colour or hidden button.
            binding.titleText.makeVisible()
            binding.titleText.setTextColor(ContextCompat.getColor(context, R.color.levelRedText))
            binding.actionButton.makeVisible()
            binding.actionButton.text = context.getString(R.string.more_info)
            when (item.statusCodeEnum) {
                AuraDevice.StatusCode.NEW -> {
                    binding.titleText.text = context.getString(R.string.scanned, item.formattedDateAdded)
                    binding.titleText.setTextColor(ContextCompat.getColor(context, R.color.textGray))
                    binding.actionButton.makeGone()
                }
                AuraDevice.StatusCode.REGISTERED -> {
                    binding.titleText.text = context.getString(R.string.scanned, item.formattedDateAdded)
                    binding.titleText.setTextColor(ContextCompat.getColor(context, R.color.textGray))
                    binding.actionButton.makeGone()
                    // The authorization check overrides the REGISTERED defaults. With authorized 0
                    // the row shows red "not authorized" text and a visible More info button; any
                    // other value keeps the gray scanned date and no button.
                    if (item.authorized == 0) {
                        binding.titleText.text = context.getString(R.string.scan_desc_not_authorized)
                        binding.titleText.setTextColor(ContextCompat.getColor(context, R.color.levelRedText))
                        binding.actionButton.makeVisible()
                    }
                }
                // Pending rows hide the title and relabel the button; the button's click then goes
                // to onPendingDeviceClicked instead of the info callback.
                AuraDevice.StatusCode.PENDING -> {
                    binding.titleText.makeGone()
                    binding.actionButton.text = context.getString(R.string.transfer_label) + "..."
                }
                AuraDevice.StatusCode.LINKED_TO_EMAIL -> {
                    binding.titleText.text = context.getString(R.string.scan_desc_linked_to_email, item.email)
                }
                AuraDevice.StatusCode.LINKED_TO_ACCOUNT -> {
                    binding.titleText.text = context.getString(R.string.scan_desc_linked_to_other_account)
                }
                AuraDevice.StatusCode.REGISTERED_TO_ACCOUNT -> {
                    binding.titleText.text = context.getString(R.string.scan_desc_registered_to_other_account)
                }
                else -> {}
            }
            // Same selectable set as the fragment's sorting: NEW, PENDING, or REGISTERED when
            // authorized or a company device. NEW is selectable even when unauthorized.
            if (item.statusCodeEnum == AuraDevice.StatusCode.NEW
                    || (item.statusCodeEnum == AuraDevice.StatusCode.REGISTERED
                            && (item.authorized == 1 || item.isCompanyDevice()))
                                || item.statusCodeEnum == AuraDevice.StatusCode.PENDING) {
                binding.iconImage.visibility = View.VISIBLE
                binding.root.setOnClickListener { listener.onDeviceToggled(item) }
                // The checked state matches on serialNumber, not object identity, so a different
                // instance with the same serial still shows as checked.
                val isAuraSelected: Boolean = uhooApp.cache.selectedAuraDeviceList.any { it.serialNumber == item.serialNumber }
                binding.iconImage.setImageResource(if (isAuraSelected) R.drawable.ic_checkbox_on else R.drawable.ic_checkbox_off)
            } else {
                binding.iconImage.visibility = View.GONE
                // The empty listener replaces any toggle listener left on a recycled view that was
                // last bound as a selectable row.
                binding.root.setOnClickListener {  }
            }
            // The same button carries More info or transfer, so the status is checked again at
            // click time to pick the callback.
            binding.actionButton.setOnClickListener {
                if (item.statusCodeEnum == AuraDevice.StatusCode.PENDING) {
                    listener.onPendingDeviceClicked(item)
                } else {
                    listener.onDeviceInfoClicked(item)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AuraDeviceViewHolder {
        val inflater = LayoutInflater.from(context)
        val binding = ScannerItemBinding.inflate(inflater, parent, false)
        return AuraDeviceViewHolder(binding)
    }

    override fun getItemCount(): Int = dataList.size
    override fun onBindViewHolder(holder: AuraDeviceViewHolder, position: Int) {
        bindItem(holder, position)
    }

    private fun bindItem(holder: AuraDeviceViewHolder, position: Int) {
        holder.bind(dataList[position])
    }
}
