package app.ui.setup

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.widget.AppCompatSpinner
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemAuraDeviceDetailsBinding
import com.ixlevik.air.data.remote.models.AuraDevice
import com.ixlevik.air.ui.setup.aura.building.DeviceDetailsActivity
import com.uhooair.R

/**
 * One editable row per Aura device of the import (item_aura_device_details): its code, its name,
 * its room type and its floor. Edits are written straight into the device.
 */
class DeviceSetupAdapter(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val roomTypeOptions: List<String>,
    private val floorOptions: List<String>,
    private val devices: List<AuraDevice>
) : RecyclerView.Adapter<DeviceSetupAdapter.DeviceHolder>() {

    inner class DeviceHolder(val binding: ItemAuraDeviceDetailsBinding) : RecyclerView.ViewHolder(binding.root) {
        var device: AuraDevice? = null

        init {
            binding.editAmount.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    device?.deviceName = s?.toString() ?: ""
                    edited()
                }
            })
            setupSpinner(binding.spinnerFirst, roomTypeOptions) { device?.roomType = it; edited() }
            setupSpinner(binding.spinnerSecond, floorOptions) { device?.floor = it; edited() }
        }

        /** The details screen enables Import once every device is complete. */
        fun edited() {
            if (device != null) (context as? DeviceDetailsActivity)?.updateImportButtonState()
        }
    }

    override fun getItemCount(): Int = devices.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceHolder {
        val binding = ItemAuraDeviceDetailsBinding.inflate(LayoutInflater.from(context), parent, false)
        binding.lifecycleOwner = lifecycleOwner
        return DeviceHolder(binding)
    }

    override fun onBindViewHolder(holder: DeviceHolder, position: Int) {
        val device = devices[position]
        holder.device = null
        holder.binding.textLabel.text = device.macAddress ?: device.serialNumber
        holder.binding.editAmount.setText(device.deviceName)
        holder.binding.spinnerFirst.setSelection(maxOf(0, roomTypeOptions.indexOf(device.roomType)))
        holder.binding.spinnerSecond.setSelection(maxOf(0, floorOptions.indexOf(device.floor)))
        holder.device = device
        holder.edited()
    }

    private fun setupSpinner(spinner: AppCompatSpinner, options: List<String>, onPicked: (String) -> Unit) {
        val adapter = ArrayAdapter(context, R.layout.item_base_input_spinner, options)
        adapter.setDropDownViewResource(R.layout.item_base_spinner_dropdown)
        spinner.adapter = adapter
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                onPicked(options[position])
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }
}
