/*
 * Shows a fixed list of sensor readings as coloured rows with no click handling. Each row takes
 * its colours from ValueColor for the sensor's colour, and its text from the settings' value
 * formatting and unit. settings must be set before the first bind, because it is read with !!;
 * DeviceAdapter sets it before attaching the adapter.
 */
package devices

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SingleDeviceSensorItemBinding
import app.ext.tintBackground
import com.ixlevik.air.data.local.ValueColor
import com.ixlevik.air.data.remote.models.Sensor
import com.ixlevik.air.data.remote.models.SensorType
import com.ixlevik.air.data.remote.models.UserSettings
import com.ixlevik.air.data.remote.models.UserSettingsKt.SOUND

class SensorAdapter(
    private val dataList: List<Sensor>
) : RecyclerView.Adapter<SensorAdapter.SensorViewHolder>() {


    /**
     * It must be non-null by the time any row binds.
     */
    var settings: UserSettings? = null

    @SuppressLint("SetTextI18n")
    private fun bindSensor(viewHolder: SensorViewHolder, position: Int) {
        val sensor = dataList[position]
        val context = viewHolder.binder.root.context

        with(viewHolder.binder) {

            // The raw reading, which may be replaced below by the tier value for sound.
            var value = sensor.value


            // Maps the sensor colour to one set of colours, used for the row background and for
            // the value's background and text.
            val itemColor = ValueColor.getColorType(sensor.sensorColor).itemColor

            // Sound in its default unit is shown by tier value
            if (sensor.type == SensorType.SOUND) {
                // The unit is looked up by the literal "sound" code. Only when it equals
                // SOUND.defaultUnit is the value replaced by tierValue converted to Float.
                if(settings!!.getSensorUnit("sound") == SOUND.defaultUnit)
                    value = sensor.tierValue.toFloat()
            }

            contentLayout.tintBackground(context, itemColor.layoutBgColor)
            iconImage.setImageResource(sensor.type.getIconRes(context))
            nameText.text = context.getString(sensor.type.getNameRes(context))

            // Builds the value text as the settings-formatted value, a space, then the unit for
            // the sensor's type code.
            valueText.text = "${
                settings!!.getFormattedValue(
                    sensor.type.code,
                    value
                )
            } ${
                settings!!.getSensorUnit(
                    sensor.type.code
                )
            }"


            valueText.tintBackground(context, itemColor.valueBgColor)
            valueText.setTextColor(
                ContextCompat.getColor(
                    context,
                    itemColor.valueTextColor
                )
            )


        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SensorViewHolder {
        val binding =
            SingleDeviceSensorItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SensorViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SensorViewHolder, position: Int) =
        bindSensor(holder, position)

    override fun getItemCount() = dataList.size

    class SensorViewHolder(val binder: SingleDeviceSensorItemBinding) :
        RecyclerView.ViewHolder(binder.root)


}
