/*
 * Renders a fixed list of AuraDevice items as rows that show the uppercased MAC address and a
 * status indicator chosen by setupStatus. A progress bar means in progress, a check icon means
 * success, and an error icon with a message from AuraErrorMessages covers the two error states.
 * Each row's button passes its device to the optional OnDeviceClickListener. The button is hidden
 * whenever the hosting context is SetupDeviceActivity.
 */
package com.ixlevik.air.ui.setup.aura.setupdevice

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.aura.setup.AuraErrorMessages
import com.ixlevik.air.data.remote.models.AuraDevice
import com.ixlevik.air.data.remote.models.AuraDevice.SetupStatus
import com.uhooair.R
import app.databinding.ImportDeviceItemBinding
import java.util.Locale

class AuraDeviceAdapter(
    private val context: Context,
    private val dataList: List<AuraDevice>,
    private val listener: OnDeviceClickListener? = null
) : RecyclerView.Adapter<AuraDeviceAdapter.DeviceViewHolder>() {

    interface OnDeviceClickListener {
        fun onDeviceSelected(device: AuraDevice)
    }

    inner class DeviceViewHolder(private val binding: ImportDeviceItemBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Rows are recycled, so bind first hides every optional view and then shows only what the
         * current status needs. Without that reset, a reused row could keep a previous device's
         * icon or error text.
         */
        fun bind(item: AuraDevice) {

            fun onItemClick(adapter: AuraDeviceAdapter, item: AuraDevice, view: View) {
                adapter.listener?.onDeviceSelected(item)
            }

            // A null macAddress shows "-". Otherwise the address is uppercased in the default
            // locale, e.g. "a4:cf:12" becomes "A4:CF:12".
            binding.importStatusText.text = (item.macAddress)?.uppercase(Locale.getDefault()) ?: "-"

            // reset visibilities
            binding.importIcon.visibility = View.GONE
            binding.importProgress.visibility = View.GONE
            binding.importStatusIcon.visibility = View.GONE
            binding.importNameText.visibility = View.GONE

            // hide button when in setup flow
            binding.importButton.visibility =
                if (context is SetupDeviceActivity)
                    View.GONE
                else
                    View.VISIBLE

            // Any status not listed, such as NOT_STARTED, falls to the empty branch and leaves all
            // three indicators hidden.
            when (item.setupStatus) {
                SetupStatus.IN_PROGRESS -> binding.importProgress.visibility = View.VISIBLE
                SetupStatus.SUCCESS -> {
                    binding.importIcon.visibility = View.VISIBLE
                    binding.importIcon.setImageResource(R.drawable.ic_check)
                }
                SetupStatus.WITH_ERROR_WIFI_UNAVAILABLE, SetupStatus.WITH_ERROR_FROM_CONFIG -> {
                    binding.importIcon.visibility = View.VISIBLE
                    binding.importIcon.setImageResource(R.drawable.ic_mac_error)
                    binding.importNameText.visibility = View.VISIBLE
                    binding.importNameText.text = AuraErrorMessages.getErrorMessage(context, item)
                }
                else -> {}
            }

            // The listener is nullable, so with no listener a tap on the button does nothing.
            binding.importButton.setOnClickListener { onItemClick(this@AuraDeviceAdapter, item, it) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
        val binding = ImportDeviceItemBinding.inflate(LayoutInflater.from(context), parent, false)

        return DeviceViewHolder(binding)
    }

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        holder.bind(dataList[position])
    }
}
