/*
 * Lists ConsumerDevice items in a RecyclerView and forwards taps to onItemClick. onBindViewHolder
 * picks each row's icon and identifier label from the device's type and, for DeviceType.AURA, its
 * connection type. The adapter owns the mutable dataList, and updateList replaces its contents all
 * at once.
 */
package app.search.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemSearchDeviceBinding
import app.wifi.config.DeviceType
import com.ixlevik.air.data.remote.response.ConsumerDataResponse.ConsumerDevice
import com.ixlevik.air.ui.setup.aura.start.ConnectionTypeActivity
import com.uhooair.R

class DeviceAdapter(
    private val dataList: MutableList<ConsumerDevice>,
    private val onItemClick: (device: ConsumerDevice) -> Unit
) :
    RecyclerView.Adapter<DeviceAdapter.DeviceViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
        val binding = ItemSearchDeviceBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return DeviceViewHolder(binding) {
            onItemClick(dataList[it])
        }
    }

    override fun getItemCount() = dataList.size

    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        val context = holder.viewBinding.root.context
        val element = dataList[position]
        val binding = holder.viewBinding
        binding.setDevice(element)
        // DeviceType.AURA gets its own search icon, and every other device type gets the other
        // drawable.
        binding.deviceIcon.setImageResource(
            if (element.deviceType == DeviceType.AURA) {
                R.drawable.ic_search_aura
            } else {
                R.drawable.ic_search_sam
            }
        )

        // Because && binds tighter than ||, this reads as HOME, or AURA over WIFI. Those devices
        // get the MAC address label, and all others, including AURA over any other connection
        // type, get the IMEI label.
        binding.typeText.text =
            if (element.deviceType == DeviceType.HOME || element.deviceType == DeviceType.AURA && element.auraConnectionType == ConnectionTypeActivity.ConnectionType.WIFI) {
                "${context.getString(R.string.mac_address)}:"
            } else {
                "${context.getString(R.string.imei)}:"
            }
    }

    class DeviceViewHolder(val viewBinding: ItemSearchDeviceBinding, onItemClicked: (Int) -> Unit) :
        RecyclerView.ViewHolder(viewBinding.root) {
        init {
            // A position of NO_POSITION is ignored, so a tap during a layout change never indexes
            // dataList out of range.
            viewBinding.root.setOnClickListener { bindingAdapterPosition.let { if (it != RecyclerView.NO_POSITION) onItemClicked(it) } }
        }
    }

    fun getDataList(): MutableList<ConsumerDevice> {
        return dataList
    }

    fun updateList(list: List<ConsumerDevice>) {
        dataList.clear()
        dataList.addAll(list)
        // No diff between the old and new lists is computed, so every row is redrawn.
        notifyDataSetChanged()
    }
}
