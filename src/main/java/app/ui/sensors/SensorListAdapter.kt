/*
 * Lists a device's sensors in a RecyclerView with one data-bound layout per row. The sensor and
 * user settings are handed to the binding, and the value text is built here. Sound shows a tier
 * out of five, and other sensors show their formatted value followed by the unit. The text is
 * colored from soundColorValue for sound and from sensorColor otherwise. A trend icon is added
 * after the value text when the app's AQI flag is on and an AQI item was passed in.
 */
package app.ui.sensors

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ixlevik.air.app.core.UhooApp
import app.databinding.MainDeviceSensorBinding
import app.ui.state.DeviceFloors
import app.ui.state.DisplayHelpers
import com.ixlevik.air.data.remote.models.Sensor
import com.ixlevik.air.data.remote.models.SensorType
import com.ixlevik.air.data.remote.models.UserSettings
import com.ixlevik.air.data.remote.response.LatestHourAqiResponse
import java.lang.ref.WeakReference

class SensorListAdapter constructor(
    private val weakApp: WeakReference<UhooApp>,
    private val context: Context,
    private val userSettings: UserSettings,
    private val dataList: List<Sensor>,
    private val aqi: LatestHourAqiResponse.LatestHourAqiResponseItem?
) :
    RecyclerView.Adapter<SensorListAdapter.SensorViewHolder>() {

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        position: Int
    ): SensorViewHolder {
        val binding: MainDeviceSensorBinding
        binding = MainDeviceSensorBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
        return SensorViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SensorViewHolder, position: Int) {
        holder.bind(dataList[position])
    }


    inner class SensorViewHolder(private var binding: MainDeviceSensorBinding) :
        RecyclerView.ViewHolder(
            binding.root
        ) {

        fun bind(sensor: Sensor) {
            binding.setSensor(sensor)
            binding.setUserSettings(userSettings)
            // Cleared first so a recycled row does not keep the trend icon from an earlier sensor.
            binding.textValue.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
            // Value and unit are joined with no separator, so a formatted "12" and a unit "ppm"
            // show as "12ppm".
            binding.textValue.text = if (sensor.type == SensorType.SOUND) {
                "${Sensor.getTierValue(sensor.value)}/5"
            } else {
                "${
                    userSettings.getFormattedValue(
                        sensor.type.code,
                        sensor.value
                    )
                }${userSettings.getSensorUnit(sensor.type.code)}"
            }
            binding.textValue.setTextColor(
                DeviceFloors.getSensorTextColor(
                    context,
                    if (sensor.type == SensorType.SOUND){
                        Sensor.getSensorColor(sensor.soundColorValue)
                    }else{
                        sensor.sensorColor
                    }
                )
            )
            // The flag is read from the app through the weak reference on every bind; a missing
            // AQI reading for this sensor type is compared as 0f.
            if(weakApp.get()!!.cache.isAqiEnabled && aqi != null) {
                val trendIcon = DisplayHelpers.getTrendIconRes(
                    sensor.value,
                    aqi.data?.getSensorData(sensor.type) ?: 0f
                )
                // The icon goes in the end slot of the value text, sized by the drawable's
                // intrinsic bounds.
                binding.textValue.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    ContextCompat.getDrawable(
                        context,
                        trendIcon
                    ),
                    null
                )
            }
        }
    }
}
