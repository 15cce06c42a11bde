/*
 * Shows a list of device readings, each a sensor value or an index, as either bar rows or grid
 * cells in a RecyclerView. Items enter through replaceItems into dataList, onBindViewHolder hands
 * each one to its holder's bind, and both holders draw through updateItemViews, which differ only
 * in the withStatusBar flag. userSettings is shared state: it picks the layout when each holder is
 * created, and it supplies sensor units and value formatting when items are bound, so it should be
 * set before the list is shown.
 */
package app.ui.devices

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.DeviceGridItemBinding
import app.databinding.ItemDeviceBarBinding
import app.ext.tintBackground
import com.ixlevik.air.data.local.biz.DeviceItem
import com.ixlevik.air.data.local.biz.Index
import com.ixlevik.air.data.local.biz.IndexType
import com.ixlevik.air.data.remote.models.UserSettingsKt.SOUND
import com.ixlevik.air.data.remote.models.Sensor
import com.ixlevik.air.data.remote.models.SensorType
import com.ixlevik.air.data.remote.models.UserSettings
import com.ixlevik.air.data.remote.models.VirusIndex
import com.uhooair.R

/**
 * dataList is the caller's mutable list; replaceItems clears and refills it in place rather than
 * swapping in a new list.
 */
class DeviceAdapter(val dataList: MutableList<DeviceItem>,
                    private val onItemClick: (DeviceItem) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * When this is null, onCreateViewHolder falls back to the grid layout and sensor units become
     * empty strings.
     */
    var userSettings: UserSettings? = null

    /** Replaces all items and notifies observers that the data set has changed. */
    fun replaceItems(list: List<DeviceItem>){
        dataList.clear()
        dataList.addAll(list)
        // Every visible row is rebound because no per-item diff is computed.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int  = dataList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = dataList[position]
        // Only the two holder types created below are drawn; any other holder is left untouched.
        when(holder){
            is BarViewHolder -> {holder.bind(item)}
            is ValueViewHolder -> {holder.bind(item)}
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is ignored and getItemViewType is not overridden, so the layout comes only from
        // the setting read when each holder is made. BAR gives bar rows; null or any other value
        // gives grid cells.
        return when (userSettings?.getDataViewType()) {
            // The holder passes back a position, and this looks up the item at that index in
            // dataList when the click happens.
            UserSettings.DataView.BAR -> BarViewHolder(ItemDeviceBarBinding.inflate(LayoutInflater.from(parent.context), parent, false)) { position ->
                onItemClick(dataList[position])
            }
            else -> ValueViewHolder(DeviceGridItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)) { position ->
                onItemClick(dataList[position])
            }
        }
    }

    /**
     * With withStatusBar true (bar rows), the icon keeps its own colours and the value gets a
     * background and text colour from item.color.itemColor. With false (grid), the icon is drawn
     * white on a background tinted with item.color.color, and the value text uses that same
     * colour.
     */
    private fun updateItemViews(item: DeviceItem, context: Context, imageIcon: AppCompatImageView, textName: AppCompatTextView,
                                textValue: AppCompatTextView, withStatusBar: Boolean) {
        if (item.type == DeviceItem.DeviceItemType.SENSOR) {
            val sensorType = Sensor.getSensorType(item.code)
            if (withStatusBar) {
                imageIcon.setImageResource(sensorType.getIconRes(context))
            } else {
                imageIcon.setImageResource(sensorType.getIconRes(context))
                imageIcon.setColorFilter(ContextCompat.getColor(context, R.color.uhooWhite))
                imageIcon.tintBackground(context, item.color.color)
            }
            //sound is labelled as noise when the user's sound unit is the default one
            val sensorNameRes =
                if (sensorType == SensorType.SOUND && userSettings?.getSensorUnit(sensorType.code) == SOUND.defaultUnit) R.string.sensor_noise
                else if (sensorType == SensorType.SOUND) R.string.sound_lbl
                else sensorType.getNameRes(context)
            textName.setText(sensorNameRes)
            if (!withStatusBar)
                textValue.setTextColor(ContextCompat.getColor(context, item.color.color))

            //the default sound unit is not shown after the value
            var unit = if (sensorType == SensorType.SOUND && userSettings?.getSensorUnit(sensorType.code) == SOUND.defaultUnit) ""
            else userSettings?.getSensorUnit(sensorType.code) ?: ""

            textValue.text = "${userSettings?.getFormattedValue(sensorType.code, item.value)} $unit"
        } else {
            // Any item that is not a SENSOR is treated as an index.
            val indexType = Index.getIndexType(item.code)
            imageIcon.setImageResource(indexType.iconRes)
            if (!withStatusBar) {
                imageIcon.setColorFilter(ContextCompat.getColor(context, R.color.uhooWhite))
            }
            textName.setText(indexType.nameRes)
            // The value is cut to an integer, so 7.8 shows "7/10", and Level.get(7) picks the
            // colour.
            if (indexType == IndexType.VIRUS) {//Here we show 0-10 indicator
                textValue.text = "${item.value.toInt()}/10"
                if (!withStatusBar) {
                    val colorRes = VirusIndex.Level.get(item.value.toInt()).colorRes
                    imageIcon.tintBackground(context, colorRes)
                    textValue.setTextColor(ContextCompat.getColor(context, colorRes))
                }
            }
        }
        // This runs after both branches, so in bar rows these value colours replace any set
        // earlier.
        if (withStatusBar) {
            val itemColor = item.color.itemColor
            textValue.tintBackground(context, itemColor.valueBgColor)
            textValue.setTextColor(ContextCompat.getColor(context, itemColor.valueTextColor))
        }
    }

    //Custom ViewHolder
    inner class BarViewHolder(private val binding: ItemDeviceBarBinding, onItemClicked: (Int) -> Unit) : RecyclerView.ViewHolder(binding.root) {
        init {
            // The position is read at click time, not captured at bind time, so clicks stay
            // correct after items move; it can be NO_POSITION while a removal animates, and such
            // clicks are ignored.
            binding.root.setOnClickListener {
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) onItemClicked(position)
            }
        }

        /**
         * Bar rows pass true, which gives the status-bar styling.
         */
        fun bind(item: DeviceItem) {
            updateItemViews(item, binding.root.context, binding.icon, binding.name, binding.value, true)
        }
    }

    inner class ValueViewHolder(private val binding: DeviceGridItemBinding, onItemClicked: (Int) -> Unit) : RecyclerView.ViewHolder(binding.root) {
        init {
            // This uses the same click-time position check as BarViewHolder.
            binding.root.setOnClickListener {
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) onItemClicked(position)
            }
        }

        /**
         * Grid cells pass false, which gives tinted icons and coloured value text.
         */
        fun bind(item: DeviceItem) {
            updateItemViews(item, binding.root.context, binding.imageIcon, binding.textName, binding.textValue, false)
        }
    }
}
