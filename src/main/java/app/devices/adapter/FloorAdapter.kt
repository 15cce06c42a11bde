/*
 * Shows a list of building floors as RecyclerView rows. Each row holds the floor label, the device
 * and offline counts, a rounded index average, and a sensor average tinted by its threshold level,
 * plus a nested CardDeviceAdapter listing that floor's devices. Data comes in through the
 * constructor list or through updateFloors, which swaps the list contents and sensor type and then
 * redraws every row. uhooApp must be set before binding, or the settings and threshold steps are
 * skipped. Row taps reach this adapter from FloorViewHolder as a position and are mapped back to a
 * floor here.
 */
package app.devices.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FloorItemBinding
import app.ext.makeGone
import app.ext.tintBackground
import app.ui.state.DisplayHelpers
import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.data.local.ValueColor
import com.ixlevik.air.data.local.biz.BuildingFloor
import com.ixlevik.air.data.remote.models.SensorType
import com.ixlevik.air.data.remote.models.VirusIndex
import com.ixlevik.air.data.remote.response.ConsumerDataResponse.ConsumerDevice
import com.uhooair.R
import kotlin.math.roundToInt

class FloorAdapter(
    val dataList: MutableList<BuildingFloor>,
    private var sensorType: SensorType,
    private val onDeviceItemClick: (ConsumerDevice) -> Unit,
    private val onItemClick: (buildingFloor: BuildingFloor) -> Unit
) : RecyclerView.Adapter<FloorAdapter.FloorViewHolder>() {
    /**
     * Read on every bind, so setting it later only affects rows bound after that point.
     */
    var uhooApp: UhooApp? = null

    override fun onBindViewHolder(holder: FloorViewHolder, position: Int) = bindFloor(holder, position)

    private fun bindFloor(holder: FloorViewHolder, position: Int) {
        val floor = dataList[position]
        holder.viewBinding.setFloor(floor)
        val context = holder.viewBinding.root.context
        val settings = uhooApp?.cache?.userSettings
        holder.viewBinding.apply {
            countText.text = DisplayHelpers.getFloorLabel(context, floor.floor)

            // The plural string is used only for more than one device, so zero and one both take
            // the singular.
            val countString = "${floor.devices.size} ${context.getString(if (floor.devices.size > 1) R.string.devices else R.string.device)}"
            valueText.text = countString

            statusText.text = "${floor.devices.count { it.isOffline }} ${context.getString(R.string.offline)}"

            // A NaN average clears the label. Otherwise the average is rounded half up, so 6.5
            // shows as "7/10", and that rounded value also picks the text colour.
            if (floor.indexAvg.isNaN()) {
                titleText.text = ""
            } else {
                val stateValue = floor.indexAvg.roundToInt()
                titleText.text = "$stateValue/10"
                titleText.setTextColor(ContextCompat.getColor(context, VirusIndex.Level.get(stateValue).colorRes))
            }

            settings?.let {
                if (floor.valueAvg.isNaN()) {
                    subtitleText.text = ""
                    // A transparent tint removes any level colour the recycled row view still
                    // carries.
                    subtitleText.tintBackground(context, R.color.uhooTransparent)
                } else {
                    val value = "${it.getFormattedValue(sensorType.code, floor.valueAvg.toFloat())} ${it.getSensorUnit(sensorType.code)}"
                    subtitleText.text = value
                    // Without cached thresholds the result is null and no colour is applied.
                    val sensorThreshold = if (uhooApp?.cache?.thresholds != null) {
                        var s = uhooApp!!.cache.thresholds.thresholds.getThresholdData(sensorType)
                        // Sound uses either the default or the original thresholds depending on the user's settings
                        if (sensorType == SensorType.SOUND) {
                            s = if (it.isDefaultSettings(sensorType)) {
                                uhooApp!!.cache.thresholds.thresholds.sound
                            } else {
                                uhooApp!!.cache.thresholds.thresholds.originalSound
                            }
                        }
                        // The level is looked up from the formatted number so it matches the
                        // displayed value. If that string does not parse as a float, the raw
                        // average is used instead.
                        val valueNumber = try {
                            it.getFormattedValue(sensorType.code, floor.valueAvg.toFloat()).toFloat()
                        } catch (_: Exception) {
                            floor.valueAvg.toFloat()
                        }
                        s.getLevel(sensorType, valueNumber).getColor(sensorType)
                    } else null
                    sensorThreshold?.let { c ->
                        val viewColor = ValueColor.getColorType(c).itemColor
                        subtitleText.tintBackground(context, viewColor.valueBgColor)
                        subtitleText.setTextColor(ContextCompat.getColor(context, viewColor.valueTextColor))
                    }
                }
            }
        }
        // A new inner adapter is built on every bind from a copy of the floor's devices and the
        // current sensor type. Device taps pass straight through to onDeviceItemClick.
        val cardDeviceAdapter = CardDeviceAdapter(floor.devices.toMutableList(), sensorType) {
            onDeviceItemClick.invoke(it)
        }.apply {
            setUserSettings(settings)
        }
        holder.viewBinding.recyclerView.adapter = cardDeviceAdapter

        // The row's button is hidden on every bind.
        holder.viewBinding.button.makeGone()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FloorViewHolder {
        val binding = FloorItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FloorViewHolder(binding) {
            // The position comes from bindingAdapterPosition, which is NO_POSITION (-1) while the
            // item is being removed or before layout, so a tap in that window is ignored.
            val floor = dataList.getOrNull(it) ?: return@FloorViewHolder
            onItemClick.invoke(floor)
        }
    }

    override fun getItemCount(): Int = dataList.size

    /**
     * Clears and refills the same list object given to the constructor, so the caller's list
     * changes too. notifyDataSetChanged then rebinds all rows with the new sensor type.
     */
    fun updateFloors(list: List<BuildingFloor>, sensorType: SensorType) {
        this.dataList.clear()
        this.dataList.addAll(list)
        this.sensorType = sensorType
        notifyDataSetChanged()
    }

    class FloorViewHolder(
        val viewBinding: FloorItemBinding,
        onItemClicked: (position: Int) -> Unit
    ) : RecyclerView.ViewHolder(viewBinding.root) {
        init {
            // The listener is attached once per holder. Because holders are reused, the position
            // is read only when the click happens.
            viewBinding.root.setOnClickListener { handleClick(onItemClicked, this, it) }
        }

        companion object {
            private fun handleClick(
                onItemClicked: (position: Int) -> Unit,
                holder: FloorViewHolder,
                v: View
            ) {
                // bindingAdapterPosition gives the item's position at tap time, which stays
                // correct after the list has changed.
                onItemClicked.invoke(holder.bindingAdapterPosition)
            }
        }
    }
}
