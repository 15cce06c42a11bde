/*
 * Selection state lives in each DeviceItem2's mutable selected flag, and this adapter only reads
 * it while binding. A tick therefore shows or clears only when the row is bound again after
 * activity.toggleDevice changes the flag. A device counts as existing when its macAddress equals
 * an entry of existingMacAddresses.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AssignDeviceItemBinding
import com.ixlevik.air.data.remote.response.ConsumerDataResponse.ConsumerDevice
import com.ixlevik.air.ui.consumer.partner.PartnerAddDeviceActivity

/**
 * The user's own devices to pick for a partner. Devices the partner already has (by MAC address)
 * are shown ticked and cannot be toggled; the others are toggled through the activity.
 */
class DeviceListAdapter(
    private val activity: PartnerAddDeviceActivity,
    private val existingMacAddresses: List<String>,
    private val items: List<DeviceItem2>,
) : RecyclerView.Adapter<DeviceListAdapter.DeviceViewHolder>() {

    /**
     * selected starts false and is a var so the activity can flip it.
     */
    class DeviceItem2(val device: ConsumerDevice, var selected: Boolean = false)

    class DeviceViewHolder(val viewBinding: AssignDeviceItemBinding) : RecyclerView.ViewHolder(viewBinding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
        return DeviceViewHolder(AssignDeviceItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        val item = items[position]
        // List.contains compares by equals, so a MAC address only matches an identical entry.
        val existing = existingMacAddresses.contains(item.device.macAddress)
        holder.viewBinding.setDevice(item.device)
        holder.viewBinding.setDeviceName(item.device.name)
        // Pending bindings run at once, so the device and name set just above reach the views now
        // instead of on the next frame.
        holder.viewBinding.executePendingBindings()
        // INVISIBLE rather than GONE keeps the icon's space, so ticked and unticked rows line up.
        holder.viewBinding.icon.visibility = if (existing || item.selected) View.VISIBLE else View.INVISIBLE
        holder.viewBinding.root.setOnClickListener {
            // Rows for existing devices still take clicks, but nothing happens.
            if (!existing) {
                activity.toggleDevice(item)
            }
        }
    }
}
