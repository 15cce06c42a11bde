/*
 * Binds a replaceable list of ConsumerDevice to list rows showing a device's name, floor label and
 * its state for one chosen SensorType. Each device falls into one of three states: offline with
 * data, no usable data, or online with the sensor, where the virus score and, given user settings,
 * the colored sensor value are shown. replaceItems swaps the list contents and the sensor type
 * together and then rebinds every row, since the bind logic reads the current sensor type each
 * time. Row clicks travel as a position and are resolved to the device at that position when the
 * click happens.
 */
package app.devices.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ByDeviceItemBinding
import app.ext.makeGone
import app.ext.makeVisible
import app.ext.tintBackground
import app.ui.state.DateUtils
import app.ui.state.DisplayHelpers
import com.ixlevik.air.data.local.ValueColor
import com.ixlevik.air.data.remote.models.UserSettingsKt.SOUND
import com.ixlevik.air.data.remote.models.SensorType
import com.ixlevik.air.data.remote.models.UserSettings
import com.ixlevik.air.data.remote.models.VirusIndex
import com.ixlevik.air.data.remote.response.ConsumerDataResponse.ConsumerDevice
import com.uhooair.R

/**
 * Adapts a list of ConsumerDevice for display into Device item, base on it's status
 *
 * Note: [bindDevice] method use to populate data for Device item base on device's status,
 */
class ListDeviceAdapter(
    dataList: MutableList<ConsumerDevice>,
    private var sensorType: SensorType,
    private val onItemClick: (ConsumerDevice) -> Unit,
) : RecyclerView.Adapter<ListDeviceAdapter.ListDeviceViewHolder>() {

    /**
     * Stays null until setUserSettings is called; while null, online rows show the virus score
     * without a sensor value. Setting it does not trigger a rebind.
     */
    private var userSettings: UserSettings? = null
    /**
     * Shares the caller's list object, so replaceItems also rewrites the list the caller holds,
     * and outside edits show up here.
     */
    val items = dataList

    class ListDeviceViewHolder(
        val binding: ByDeviceItemBinding,
        onItemClicked: (Int) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener {
                // The position is read once so the check and the callback use the same value;
                // NO_POSITION means the row is no longer bound to an item, and the click is
                // dropped.
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) onItemClicked(position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListDeviceViewHolder =
        ListDeviceViewHolder(
            ByDeviceItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        ) {
            // The device is fetched from the current list at click time, so a click after
            // replaceItems reaches the new device at that position.
            onItemClick(items[it])
        }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ListDeviceViewHolder, position: Int) {
        bindDevice(holder, position)
    }

    fun setUserSettings(settings: UserSettings?) {
        this.userSettings = settings
    }

    /**
     * The sensor type is swapped along with the data because hasSensor and the value lookup read
     * it at bind time; the full refresh makes every visible row rebind with both.
     */
    fun replaceItems(list: List<ConsumerDevice>, sensorType: SensorType) {
        items.clear()
        items.addAll(list)
        this.sensorType = sensorType
        notifyDataSetChanged()
    }

    // Data without a sensor list still counts; only a list lacking the selected sensor does not.
    private fun hasSensor(device: ConsumerDevice): Boolean =
        device.data != null && device.data?.getSensorValuesPerVersion(device.version)?.none { sensor ->
            sensor.type == sensorType
        } != true

    /**
     * All four status views get a visibility in every branch, since recycled rows would otherwise
     * keep the last device's layout.
     */
    private fun bindDevice(holder: ListDeviceViewHolder, position: Int) {
        val device = items[position]
        holder.binding.run {
            setDevice(device)
            val context = root.context

            deviceNameText.text = device.name
            // The floor label is set before branching, so it shows in every state; a null floor is
            // labeled as floor 0.
            deviceValueText.text = DisplayHelpers.getFloorLabel(context, device.floor ?: 0)

            when {
                // Example: with sensorType SOUND and a sensor list holding only temperature,
                // hasSensor is false, so an online device still shows the no-data state.
                device.isOffline || !hasSensor(device) -> {
                    deviceIcon.makeVisible()
                    deviceTimeText.makeVisible()
                    deviceStatusText.makeGone()
                    deviceLabelText.makeGone()

                    when {
                        // Here hasSensor being true means the device is offline, so the
                        // last-online time from its data is shown.
                        hasSensor(device) -> {
                            deviceIcon.setImageResource(R.drawable.ic_offline_building)
                            deviceTimeText.text =
                                context.getString(
                                    R.string.main_card_offline_device_last_online,
                                    DateUtils.formatDateTime(
                                        device.data?.getCalendarDate(device.city)
                                    )
                                )
                        }
                        else -> {
                            // Covers null data or a sensor list without the selected type, online
                            // or offline alike.
                            deviceIcon.setImageResource(R.drawable.ic_no_data_building)
                            deviceTimeText.text = context.getString(R.string.no_data)
                        }
                    }
                }

                else -> {
                    // deviceLabelText starts hidden and is shown only when both the matching
                    // sensor and the user settings are present.
                    deviceIcon.makeGone()
                    deviceTimeText.makeGone()
                    deviceStatusText.makeVisible()
                    deviceLabelText.makeGone()

                    val data = device.data
                    data?.getSensorValuesPerVersion(device.version)
                        ?.firstOrNull { it.type == sensorType }
                        ?.let { sensor ->
                            userSettings?.let { userSettings ->
                                deviceLabelText.makeVisible()
                                var value = sensor.value

                                // The sensor's color band supplies the value's background and text
                                // colors; unlike the card rows, the row background is not tinted.
                                val colorType =
                                    ValueColor.getColorType(sensor.sensorColor).itemColor
                                colorType.let {
                                    // Noise shows its tier value when the default sound unit is selected.
                                    if (sensorType == SensorType.SOUND) {
                                        val sound = SOUND
                                        val soundUnit = userSettings.getSensorUnit("sound")
                                        // With the default sound unit selected, the tier value is
                                        // shown in place of the raw reading; any other unit keeps
                                        // the raw value.
                                        value =
                                            if (soundUnit == sound.defaultUnit) sensor.tierValue.toFloat() else sensor.value
                                    }

                                    // Built as the value formatted for the sensor code, a space,
                                    // then the user's unit for that code.
                                    deviceLabelText.text = buildString {
                                        append(
                                            userSettings.getFormattedValue(sensorType.code, value)
                                        )
                                        append(" ")
                                        append(userSettings.getSensorUnit(sensorType.code))
                                    }
                                    deviceLabelText.tintBackground(context, it.valueBgColor)

                                    deviceLabelText.setTextColor(
                                        ContextCompat.getColor(
                                            context,
                                            it.valueTextColor
                                        )
                                    )
                                }
                            }
                        }
                    // hasSensor held to reach this branch, so data is non-null; the score appears
                    // as "score/10" whether or not the value label is shown.
                    deviceStatusText.text = "${data?.virusScore}/10"
                    // The score's level picks the color of the score text.
                    val level = VirusIndex.Level.get(data?.virusScore!!)
                    deviceStatusText.setTextColor(
                        ContextCompat.getColor(
                            context,
                            level.colorRes
                        )
                    )
                }
            }
        }
    }
}
