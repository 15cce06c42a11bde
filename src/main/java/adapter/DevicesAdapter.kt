/*
 * Each row shows the device's name and the declared name of its status enum constant, which is not
 * a translated string. Both the remove button and the row itself call onDeviceClicked with the
 * same device, so the listener cannot tell which of the two was tapped.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.PartnerDeviceItemBinding
import com.ixlevik.air.api.model.ContractorDevice

/**
 * The devices shared with a partner: name and status per row; a tap is passed to the listener.
 */
class DevicesAdapter(
    private val context: Context,
    private val devices: List<ContractorDevice>,
    private val listener: Listener,
) : RecyclerView.Adapter<DevicesAdapter.DeviceViewHolder>() {

    interface Listener {
        fun onDeviceClicked(device: ContractorDevice)
    }

    class DeviceViewHolder(val viewBinding: PartnerDeviceItemBinding) : RecyclerView.ViewHolder(viewBinding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
        return DeviceViewHolder(PartnerDeviceItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int = devices.size

    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        val device = devices[position]
        holder.viewBinding.nameText.text = device.deviceName
        // Enum.name is the constant's identifier exactly as written in code.
        holder.viewBinding.statusText.text = device.deviceStatusEnum.name
        // Same callback as the row click below.
        holder.viewBinding.removeButton.setOnClickListener { listener.onDeviceClicked(device) }
        holder.viewBinding.root.setOnClickListener { listener.onDeviceClicked(device) }
    }
}
