/*
 * Binds each ConsumerDevice in a shared list to a card row that shows its state for one chosen
 * SensorType. A device lands in one of three states: offline with data, no usable data, or online
 * with the sensor. Online rows show the virus score out of 10 and, once user settings are set, the
 * sensor's formatted value and unit tinted by the sensor's color band. Clicks travel from the view
 * holder as a position and are turned into the device at that position before reaching the
 * caller's callback.
 */
package app.devices.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemFloorDeviceBinding
import app.ext.makeGone
import app.ext.makeVisible
import app.ext.tintBackground
import app.ui.state.DateUtils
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
class CardDeviceAdapter(
    dataList: MutableList<ConsumerDevice>,
    private var sensorType: SensorType,
    private val onItemClick: (ConsumerDevice) -> Unit
) : RecyclerView.Adapter<CardDeviceAdapter.CardDeviceViewHolder>() {

    /**
     * Stays null until setUserSettings is called; while null, online cards show only the virus
     * score. Setting it does not notify, so cards already bound keep their old look until they are
     * rebound.
     */
    private var userSettings: UserSettings? = null
    /**
     * This is the same list object the caller passed in, so outside edits change what getItemCount
     * and binding see, and the caller must send the matching notify call.
     */
    val items = dataList

    /**
     * The holder knows only positions; the adapter maps a position to a device, so one click
     * listener per holder serves every device it is recycled for.
     */
    class CardDeviceViewHolder(
        val binding: ItemFloorDeviceBinding,
        onItemClicked: (Int) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener {
                // bindingAdapterPosition is -1 during removal, so a click that lands then is
                // ignored.
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) onItemClicked(bindingAdapterPosition)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardDeviceViewHolder =
        CardDeviceViewHolder(
            ItemFloorDeviceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        ) {
            // The device is looked up when the click happens, so it reflects the list contents at
            // that moment rather than at inflation.
            onItemClick(items[it])
        }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: CardDeviceViewHolder, position: Int) {
        bindDevice(holder, position)
    }

    fun setUserSettings(settings: UserSettings?) {
        this.userSettings = settings
    }

    // Data without a sensor list still counts; only a list lacking the selected sensor does not.
    private fun hasSensor(device: ConsumerDevice): Boolean =
        device.data != null && device.data?.getSensorValuesPerVersion(device.version)?.none { sensor ->
            sensor.type == sensorType
        } != true

    /**
     * Every branch sets the visibility of all four status views, because holders are recycled and
     * would otherwise keep the previous device's layout.
     */
    private fun bindDevice(holder: CardDeviceViewHolder, position: Int) {
        val device = items[position]
        holder.binding.run {
            setDevice(device)
            val context = root.context

            textName.text = device.name
            // The background is reset to transparent on each bind, so a recycled card drops a
            // previous sensor color; only an online card with a value tints it again.
            layoutRoot.tintBackground(context, R.color.uhooTransparent)

            when {
                // Example: with sensorType SOUND and a sensor list holding only CO2 and PM2.5,
                // hasSensor is false, so even an online device takes this branch.
                device.isOffline || !hasSensor(device) -> {
                    imageFloor.makeVisible()
                    textStatus.makeVisible()
                    textRoom.makeGone()
                    textValue.makeGone()

                    when {
                        // At this point hasSensor being true means the device is offline, so the
                        // last-online time from its data is shown.
                        hasSensor(device) -> {
                            imageFloor.setImageResource(R.drawable.ic_offline_building)

                            textStatus.text =
                                context.getString(
                                    R.string.main_card_offline_device_last_online,
                                    DateUtils.formatDateTime(device.data?.getCalendarDate(device.city))
                                )
                        }
                        else -> {
                            // Reached when the data is null or its sensor list lacks the selected
                            // type, whether or not the device is online.
                            imageFloor.setImageResource(R.drawable.ic_no_data_building)
                            textStatus.text = context.getString(R.string.no_data)
                        }
                    }
                }

                else -> {
                    // textValue is hidden first and shown again only once both the matching sensor
                    // and the user settings are found.
                    imageFloor.makeGone()
                    textStatus.makeGone()
                    textRoom.makeVisible()
                    textValue.makeGone()

                    val data = device.data
                    data?.getSensorValuesPerVersion(device.version)
                        ?.firstOrNull { it.type == sensorType }
                        ?.let { sensor ->
                            userSettings?.let { userSettings ->
                                textValue.makeVisible()
                                var value = sensor.value

                                // The sensor's color band picks the set of background and text
                                // colors used for both the card and the value.
                                val colorType =
                                    ValueColor.getColorType(sensor.sensorColor).itemColor
                                colorType.let {
                                    // Noise shows its tier value when the default sound unit is selected.
                                    if (sensorType == SensorType.SOUND) {
                                        val sound = SOUND
                                        val soundUnit = userSettings.getSensorUnit("sound")
                                        // When the user keeps the default sound unit, the sensor's
                                        // tier value is shown in place of the raw reading; any
                                        // other unit shows the raw value.
                                        value =
                                            if (soundUnit == sound.defaultUnit) sensor.tierValue.toFloat() else sensor.value
                                    }
                                    layoutRoot.tintBackground(context, it.layoutBgColor)

                                    // The label is the value formatted for the sensor code, a
                                    // space, then the user's unit for that code.
                                    textValue.text = buildString {
                                        append(
                                            userSettings.getFormattedValue(sensorType.code, value)
                                        )
                                        append(" ")
                                        append(userSettings.getSensorUnit(sensorType.code))
                                    }
                                    textValue.tintBackground(context, it.valueBgColor)

                                    textValue.setTextColor(
                                        ContextCompat.getColor(
                                            context,
                                            it.valueTextColor
                                        )
                                    )
                                }
                            }
                        }
                    // This branch means hasSensor held, so data is non-null here; the score shows
                    // as "score/10" even when the value label stays hidden.
                    textRoom.text = "${data?.virusScore}/10"
                    // The level derived from the score picks the score's text color.
                    val level = VirusIndex.Level.get(data?.virusScore!!)
                    textRoom.setTextColor(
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
