/*
 * Fills a RecyclerView with one row per Sensor of a device, using a bar layout or a grid layout
 * chosen by the user's data view setting. onCreateViewHolder picks the holder kind.
 * onBindViewHolder passes each sensor to whichever holder it gets, and both holders fill the icon,
 * name, value, unit, colored range bar and optional trend icon in the same order. Sound takes its
 * own path throughout, and row taps report the sensor's type through the constructor callback.
 */
package app.ui.sensors

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixlevik.air.app.core.UhooApp
import app.databinding.ItemSensorGridBinding
import app.databinding.SensorBarBinding
import app.ui.state.ViewUtils
import app.ui.state.DeviceFloors
import app.ext.makeGone
import app.ext.makeVisible
import app.ui.state.DisplayHelpers
import com.ixlevik.air.data.remote.models.Sensor
import com.ixlevik.air.data.remote.models.SensorType
import com.ixlevik.air.data.remote.models.UserSettings
import com.ixlevik.air.data.remote.response.ConsumerDataResponse
import com.uhooair.R

class DeviceSensorAdapter constructor(
    private val context: Context,
    private val app: UhooApp,
    private val device: ConsumerDataResponse.ConsumerDevice,
    private val data: List<Sensor>,
    private val onSensorItemClicked: (sensor: SensorType) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Read once when the adapter is built, so a different settings object later placed in the
     * cache does not reach this adapter.
     */
    private val userSettings: UserSettings = app.cache.userSettings

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // getItemViewType is not overridden, so viewType is ignored and the setting is read each
        // time a holder is created. BAR gives the bar layout and any other value gives the grid.
        // Holders created before the setting changes keep their old kind.
        return when (userSettings.getDataViewType()) {
            UserSettings.DataView.BAR -> {
                val binding = SensorBarBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )
                FullSensorViewHolder(binding, onSensorItemClicked)
            }
            else -> {
                val binding = ItemSensorGridBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )
                CompactSensorViewHolder(binding, onSensorItemClicked)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val sensor = data[position]

        // Binding checks the holder's class rather than the setting, so holders of either kind
        // still bind.
        if (holder is FullSensorViewHolder) {
            holder.bindSensor(sensor, userSettings)
        } else if (holder is CompactSensorViewHolder) {
            holder.bindSensor(sensor, userSettings)
        }
    }

    inner class CompactSensorViewHolder(
        private val binding: ItemSensorGridBinding,
        private val onSensorItemClicked: (sensor: SensorType) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bindSensor(sensor: Sensor, userSettings: UserSettings) {
            binding.icon.setImageResource(sensor.type.getIconRes(context))
            binding.unitText.setText(sensor.type.getNameRes(context))
            // For sound the text color comes from soundColorValue through Sensor.getSensorColor;
            // every other type uses sensorColor directly.
            val color = DeviceFloors.getSensorTextColor(
                context,
                if (sensor.type == SensorType.SOUND){
                    Sensor.getSensorColor(sensor.soundColorValue)
                }else{
                    sensor.sensorColor
                }
            )
            binding.maxText.setTextColor(color)
            // Sound shows its tier out of five, so a tier of 3 reads "3/5"; other types show the
            // value formatted by the user settings for the sensor code.
            binding.maxText.text = if (sensor.type == SensorType.SOUND){
                "${Sensor.getTierValue(sensor.value)}/5"
            } else{
                userSettings.getFormattedValue(sensor.type.code, sensor.value)
            }
            binding.minText.setText(userSettings.getSensorUnit(sensor.type.code))
            binding.minText.setTextColor(color)
            // The unit line is hidden for sound, whose tier text has no unit.
            binding.minText.visibility = if(sensor.type == SensorType.SOUND) View.GONE else View.VISIBLE
            binding.valueText.visibility = View.GONE
            // The bar color comes from color, or soundColorValue for sound, which is a different
            // source from the text color above.
            binding.range.setProgressAndColor(
                sensor.dot,
                DeviceFloors.getSensorColor(
                    context,
                    if (sensor.type == SensorType.SOUND) sensor.soundColorValue else sensor.color
                )
            )
            // Hidden first because holders are recycled: a row that showed a trend icon would
            // otherwise keep it after being rebound.
            binding.statusIcon.makeGone()

            // The trend icon needs both the AQI flag and AQI data on the device; a missing reading
            // for this sensor type is compared as 0f.
            if (app.cache.isAqiEnabled && device.aqi != null) {
                device.aqi?.let { aqi->
                    val trendIcon =
                        DisplayHelpers.getTrendIconRes(
                            sensor.value,
                            aqi.data?.getSensorData(sensor.type) ?: 0f
                        )

                    binding.statusIcon.makeVisible()
                    binding.statusIcon.setImageResource(trendIcon)
                    // On non-tablet screens the value text is capped at 50dp while the trend icon
                    // is shown.
                    if (!context.resources.getBoolean(R.bool.screen_tablet)){
                        binding.maxText.maxWidth = ViewUtils.dpToPxSystem(50) // Max px for TextView
                    }
                }
            }
            // Reassigned on every bind so a recycled row reports the sensor it currently shows.
            binding.root.setOnClickListener{
                onSensorItemClicked.invoke(sensor.type)
            }
        }
    }

    inner class FullSensorViewHolder(
        private val binding: SensorBarBinding,
        private val onSensorItemClicked: (sensor: SensorType) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bindSensor(sensor: Sensor, userSettings: UserSettings) {
            val margin = context.resources.getDimensionPixelSize(R.dimen.activity_margin)
            val marginNormal = context.resources.getDimensionPixelSize(R.dimen.margin_6dp)
            binding.layoutRoot.setPadding(margin, marginNormal, margin, marginNormal)
            binding.imageCenter.setImageResource(sensor.type.getIconRes(context))
            binding.textMax.setText(sensor.type.getNameRes(context))
            val color = DeviceFloors.getSensorTextColor(
                context,
                if (sensor.type == SensorType.SOUND){
                    Sensor.getSensorColor(sensor.soundColorValue)
                }else{
                    sensor.sensorColor
                }
            )
            binding.textBottomLabel.setTextColor(color)
            binding.textBottomLabel.text = if (sensor.type == SensorType.SOUND){
                "${Sensor.getTierValue(sensor.value)}/5"
            } else{
                userSettings.getFormattedValue(sensor.type.code, sensor.value)
            }
            // A line break is added after each slash, so a unit like "a/b" shows as "a/" over "b".
            val unit = userSettings.getSensorUnit(sensor.type.code).replace("/", "/\n")
            binding.textTopLabel.text = unit
            binding.textTopLabel.setTextColor(color)
            binding.textTopLabel.visibility = if(sensor.type == SensorType.SOUND) View.GONE else View.VISIBLE
            binding.textMin.visibility = View.GONE
            binding.rangeView.setProgressAndColor(
                sensor.dot,
                DeviceFloors.getSensorColor(
                    context,
                    if (sensor.type == SensorType.SOUND) sensor.soundColorValue else sensor.color
                )
            )
            // Reset before the AQI check for the same recycling reason; no width cap is applied in
            // this layout.
            binding.imageRight.makeGone()
            if (app.cache.isAqiEnabled && device.aqi != null) {
                device.aqi?.let { aqi->
                    val trendIcon =
                        DisplayHelpers.getTrendIconRes(
                            sensor.value,
                            aqi.data?.getSensorData(sensor.type) ?: 0f
                        )
                    binding.imageRight.makeVisible()
                    binding.imageRight.setImageResource(trendIcon)
                }
            }
            binding.root.setOnClickListener{
                onSensorItemClicked.invoke(sensor.type)
            }
        }
    }
}
