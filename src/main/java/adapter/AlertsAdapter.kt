package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.MenuAlertsItemBinding
import com.ixlevik.air.data.remote.response.ConsumerDataResponse.ConsumerDevice
import com.ixlevik.air.data.remote.response.GetNotificationSettingsResponse

/**
 * One row per device: its name, and the names of the sensors whose alerts are on once its settings
 * have been fetched (settings are keyed by serial number).
 */
class AlertsAdapter(
    private val devices: List<ConsumerDevice>,
    private val notificationSettings: Map<String, GetNotificationSettingsResponse?>,
    private val listener: ItemListener,
) : RecyclerView.Adapter<AlertsAdapter.DeviceViewHolder>() {

    interface ItemListener {
        fun onDeviceAlertClick(
            device: ConsumerDevice,
            notificationSettings: GetNotificationSettingsResponse?,
            position: Int,
        )
    }

    class DeviceViewHolder(val viewBinding: MenuAlertsItemBinding) : RecyclerView.ViewHolder(viewBinding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
        return DeviceViewHolder(MenuAlertsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int {
        return devices.size
    }

    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        val device = devices[position]
        val settings = notificationSettings[device.serialNumber]
        val context = holder.viewBinding.root.context
        // The row layout's own bindings (a HomeAlerts variable, unused here) run first, so they
        // cannot clear the texts set below.
        holder.viewBinding.executePendingBindings()
        holder.viewBinding.titleText.text = device.name
        holder.viewBinding.messageText.text =
            settings?.enabled?.joinToString(", ") { context.getString(it.getNameRes(context)) } ?: ""
        holder.viewBinding.root.setOnClickListener {
            listener.onDeviceAlertClick(device, settings, holder.adapterPosition)
        }
    }
}
