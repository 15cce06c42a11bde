/*
 * Shows each device as a card in a RecyclerView. Every bind first hides all optional views, then
 * shows views based on the device type, whether it is online and whether it has data. An online
 * device with data and settings gets a date, a coloured score out of 10, and a nested
 * SensorAdapter listing red sensors before yellow ones, or a green-tinted label if there are none.
 * Offline or data-less devices show a building icon with either "no data" or the last-online date.
 * replaceData refills the shared list in place, and clicks are resolved against that list by
 * position.
 */
package devices

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SingleFloorDeviceItemBinding
import app.ext.makeGone
import app.ext.makeVisible
import app.ext.tintBackground
import app.ui.state.DateUtils
import app.wifi.config.DeviceType
import com.ixlevik.air.data.remote.models.Sensor
import com.ixlevik.air.data.remote.models.SensorColor
import com.ixlevik.air.data.remote.models.UserSettings
import com.ixlevik.air.data.remote.models.VirusIndex
import com.ixlevik.air.data.remote.response.ConsumerDataResponse
import com.ixlevik.air.ui.setup.aura.start.ConnectionTypeActivity
import com.uhooair.R

/**
 * dataList is mutated in place by replaceData, and click callbacks index into it, so its contents
 * must match what was last notified to the RecyclerView.
 */
class DeviceAdapter(
    val dataList: MutableList<ConsumerDataResponse.ConsumerDevice>,
    private val onItemClick: (ConsumerDataResponse.ConsumerDevice) -> Unit
) : RecyclerView.Adapter<DeviceAdapter.DeviceViewHolder>() {

    /**
     * Read only while binding; assigning it does not redraw rows, and when it is null online
     * devices get no date, score or sensor list.
     */
    var settings: UserSettings? = null

    /**
     * Formats the data timestamp, taken from getCalendarDate with the device's city. For offline
     * devices the formatted text is inserted into the "last online" string; online devices show it
     * unchanged.
     */
    private fun Context.setDateText(view: TextView, device: ConsumerDataResponse.ConsumerDevice) {
        view.text = DateUtils.formatTimeAndDate(
            this,
            device.data?.getCalendarDate(device.city)
        ).let {
            if (device.isOffline) {
                getString(R.string.main_card_offline_device_last_online, it)
            } else {
                it
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindDevice(viewHolder: DeviceViewHolder, position: Int) {
        val device = dataList[position]
        viewHolder.binder.bindDevice(device)
        val context = viewHolder.binder.root.context

        // Holders are recycled and may still show the previous device's views, so every optional
        // view is hidden here and then shown again case by case below.
        with(viewHolder.binder) {
            statusIcon.setImageResource(
                if (device.deviceType == DeviceType.AURA)
                    R.drawable.ic_uhoo_aura_new else R.drawable.ic_uhoo_sam_new
            )

            unitText.text = device.name
            footerText.makeGone()
            valueText.makeGone()
            roomText.makeGone()
            recyclerView.makeGone()
            nameText.makeGone()
            deviceIcon.makeGone()

            // Only AURA devices get a connection prefix. WIFI gives the Wi-Fi label, and any other
            // value gives the SIM label.
            if (device.deviceType == DeviceType.AURA) {
                roomText.makeVisible()
                val auraConnectionType = if (device.auraConnectionType == ConnectionTypeActivity.ConnectionType.WIFI) {
                    context.getString(R.string.wifi)
                } else {
                    context.getString(R.string.sim_label)
                }
                roomText.text = auraConnectionType + "  ·  "

            }

            // Both conditions must hold for this branch. An offline device, or one without data,
            // always goes to the else branch.
            if (!device.isOffline && device.data != null) {
                footerText.makeVisible()

                // The info block is anchored to the device icon, which stays hidden in this
                // branch. The else branch shows the icon and anchors the block to the barrier
                // instead.
                infoLayout.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    startToEnd = deviceIcon.id
                }


                // Date, score and sensor list are filled only when settings is set.
                if (device.data != null && settings != null) {
                    context.setDateText(titleText, device)

                    footerText.text =
                        "${device.data?.virusScore}/10"
                    // The score's text colour comes from the VirusIndex level for that score.
                    footerText.setTextColor(
                        ContextCompat.getColor(
                            context,
                            VirusIndex.Level.get(device.data!!.virusScore).colorRes
                        )
                    )

                    // Red sensors first, then yellow ones
                    val itemList = ArrayList<Sensor>()
                    // Picks the sensor set for this device's version, falling back to an empty
                    // list.
                    val deviceSensors = device.data?.getSensorValuesPerVersion(device.version) ?: arrayListOf()

                    // Two filter passes put red sensors before yellow ones and drop every other
                    // colour. For example, 2 red and 1 yellow give a list of 3, so the critical
                    // count shows 3.
                    itemList.addAll(deviceSensors.filter { sensor -> sensor.sensorColor == SensorColor.RED }
                        .toList())
                    itemList.addAll(deviceSensors.filter { sensor -> sensor.sensorColor == SensorColor.YELLOW }
                        .toList())
                    if (itemList.isNotEmpty()) {
                        recyclerView.makeVisible()
                        valueText.makeVisible()
                        valueText.text = context.getString(R.string.critical_count, itemList.size)  + "  ·  "

                        // A new adapter is built on every bind and given settings, which
                        // SensorAdapter reads with !!. This branch runs only when settings is
                        // non-null.
                        val adapter = SensorAdapter(itemList)
                        adapter.settings = settings
                        recyclerView.adapter = adapter
                    } else {
                        // With no red or yellow sensors, the green-tinted label replaces the count
                        // and the list.
                        nameText.makeVisible()
                        nameText.tintBackground(context, R.color.lightGreenBg)
                    }
                }
            } else {
                deviceIcon.makeVisible()
                infoLayout.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    startToEnd = barrier.id
                }

                // Missing data takes precedence over offline state. An offline device that has
                // data shows its last-online date instead.
                if (device.data == null) {
                    deviceIcon.setImageResource(R.drawable.ic_no_data_building)
                    titleText.text = context.getString(R.string.no_data)
                } else {
                    deviceIcon.setImageResource(R.drawable.ic_offline_building)
                    context.setDateText(titleText, device)
                }


            }

            // The action button stays hidden for every device.
            actionButton.makeGone()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
        val binding =
            SingleFloorDeviceItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The holder passes back only a position, and the device is looked up in dataList when the
        // click happens.
        return DeviceViewHolder(binding) { position -> onItemClick.invoke(dataList[position]) }
    }

    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) =
        bindDevice(holder, position)

    override fun getItemCount() = dataList.size

    /**
     * Clears and refills the same list, then rebinds every row, because notifyDataSetChanged
     * reports no finer changes.
     */
    fun replaceData(list: List<ConsumerDataResponse.ConsumerDevice>) {
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }


    /**
     * The click listener is set once per holder in init and reads the current bound position on
     * each click.
     */
    class DeviceViewHolder(
        val binder: SingleFloorDeviceItemBinding,
        onItemClicked: (position: Int) -> Unit
    ) :
        RecyclerView.ViewHolder(binder.root) {
        init {
            binder.root.setOnClickListener {
                // bindingAdapterPosition may be NO_POSITION during a pending update; such clicks
                // are ignored.
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) onItemClicked.invoke(position)
            }
        }
    }

}
