/*
 * Shows a list of air quality insights in a RecyclerView, one card per Insight. onBindViewHolder
 * hands each item to InsightViewHolder.bind, which first hides the card, footer and legend, then
 * picks one state: loading or offline when the view is the summary or has no device, a plain
 * legend for an all-green item, or a sensor card. The card's title, action and range strings are
 * built from the sensor's type code and color plus the thresholds, by looking up string resources
 * by composed name. A click on any row passes that row's Insight back through
 * OnInsightClickListener.
 */
package app.insights

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemInsightsBinding
import app.ext.makeGone
import app.ext.makeInvisible
import app.ext.makeVisible
import app.ui.state.DateUtils
import app.ui.state.DeviceFloors
import app.ui.state.ViewUtils
import com.ixlevik.air.api.model.Thresholds
import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.data.remote.models.Sensor
import com.ixlevik.air.data.remote.models.SensorColor
import com.ixlevik.air.data.remote.models.UserSettings
import com.ixlevik.air.data.remote.response.ConsumerDataResponse.ConsumerDevice
import com.uhooair.R
import java.util.Locale

/**
 * device is the page's own device, or null; when it is null or its serial number equals the
 * summary string, rows show the title and may show the loading and offline states, otherwise the
 * title is hidden and those states are skipped.
 */
class InsightsAdapter2(private val context: Context, private val app:UhooApp,
    private val device: ConsumerDevice?,
    private val dataList: List<Insight>,
    private val listener: OnInsightClickListener):RecyclerView.Adapter<InsightsAdapter2.InsightViewHolder>(){

    /**
     * Resolved once per adapter; red colors the offline status text and gray colors the loading
     * text.
     */
    private val redColor: Int = DeviceFloors.getSensorTextColor(context, SensorColor.RED)
    private val grayColor: Int = ContextCompat.getColor(context, R.color.textGrayLight)

    /**
     * An entry with allGreen set shows only the legend; otherwise sensor and thresholds feed the
     * card, and if either is null the built texts come out empty.
     */
    data class Insight(val device: ConsumerDevice, val sensor: Sensor? = null, val thresholds: Thresholds? = null, val allGreen: Boolean = false)

    interface OnInsightClickListener {
        fun onInsightClick(insight: Insight)
    }

    inner class InsightViewHolder(private val binding: ItemInsightsBinding) : RecyclerView.ViewHolder(binding.root) {

        private fun onCardClick(view: View, item: Insight) {
            listener.onInsightClick(item)
        }

        /**
         * Returns an action tip, or an empty string when sensor or thresholds is null or the
         * composed resource name does not exist.
         */
        private fun buildActionText(sensor: Sensor?, thresholds: Thresholds?): String{
            if(sensor != null && thresholds != null){
                try {
                    // One of three action text variants is picked at random
                    val randomNumber = (1..3).random()
                    // Any color other than red maps to yellow, so a non-red sensor always looks up
                    // a yellow key.
                    val levelString = if (sensor.sensorColor == SensorColor.RED) "red" else "yellow"
                    var prefix = "${sensor.type.code}_$levelString"
                    val suffixDown = "lower"
                    val suffixUp = "higher"
                    if(sensor.type.code == "temp" || sensor.type.code == "humidity"){
                        val maxValue = if(sensor.type.code == "temp") thresholds.temp.max else thresholds.humidity.max
                        val minValue = if(sensor.type.code == "temp") thresholds.temp.min else thresholds.humidity.min
                        // Only the max threshold decides the direction, and a value equal to max
                        // counts as higher. Example: a red temp reading of 30 with max 26 and
                        // random number 2 gives insights_temp_red_higher_action2.
                        val suffixKey = if (sensor.value >= maxValue) suffixUp else suffixDown
                        // getIdentifier returns 0 for an unknown name, and getString(0) then
                        // throws Resources.NotFoundException, which the catch below turns into the
                        // empty result.
                        val resId = context.resources.getIdentifier("insights_${prefix}_${suffixKey}_action${randomNumber}", "string", context.packageName)
                        return context.getString(resId)
                    }else{
                        // Other sensor types have no direction part, e.g. a yellow co2 reading
                        // with random number 1 gives insights_co2_yellow_action1.
                        val resId = context.resources.getIdentifier("insights_${prefix}_action${randomNumber}", "string", context.packageName)
                        return context.getString(resId)
                    }
                }catch (e: Exception){
                    e.printStackTrace()
                }
            }
            return ""
        }

        /**
         * Uses the same key rules as buildActionText, but with an insights_title_ prefix and no
         * random variant, so the title stays the same across binds while the action text can
         * change.
         */
        private fun buildTitleText(sensor: Sensor?, thresholds: Thresholds?): String{
            if(sensor != null && thresholds != null){
                try {
                    val levelString = if (sensor.sensorColor == SensorColor.RED) "red" else "yellow"
                    var prefix = "${sensor.type.code}_$levelString"
                    val suffixDown = "lower"
                    val suffixUp = "higher"
                    if(sensor.type.code == "temp" || sensor.type.code == "humidity"){
                        val maxValue = if(sensor.type.code == "temp") thresholds.temp.max else thresholds.humidity.max
                        val minValue = if(sensor.type.code == "temp") thresholds.temp.min else thresholds.humidity.min
                        // Example: humidity 25 with max 60 is below max, so a yellow reading
                        // resolves insights_title_humidity_yellow_lower.
                        val suffixKey = if (sensor.value >= maxValue) suffixUp else suffixDown
                        val resId = context.resources.getIdentifier("insights_title_${prefix}_${suffixKey}", "string", context.packageName)
                        return context.getString(resId)
                    }else{
                        val resId = context.resources.getIdentifier("insights_title_${prefix}", "string", context.packageName)
                        return context.getString(resId)
                    }
                }catch (e: Exception){
                    e.printStackTrace()
                }
            }
            return ""
        }

        /**
         * Describes the healthy range in the user's units. temp and humidity show min - max with
         * the unit attached without a space; every other listed code shows the below label, the
         * formatted min and the unit; a code not listed gives an empty string.
         */
        private fun buildRangeText(sensor: Sensor?, thresholds: Thresholds?, settings: UserSettings): String{
            var rangeString = ""
            if(sensor != null && thresholds != null){
                val sensorUnit = settings.getSensorUnit(sensor.type.code)
                // Each branch reads only the thresholds entry for its own code, so a new sensor
                // type needs its own branch here to get a range.
                when(sensor.type.code){
                    "pressure" -> rangeString = "${context.getString(R.string.below_label)} ${settings.getFormattedValue(sensor.type.code, thresholds.pressure.min)} $sensorUnit"
                    "co" -> rangeString = "${context.getString(R.string.below_label)} ${settings.getFormattedValue(sensor.type.code, thresholds.co.min)} $sensorUnit"
                    "co2" -> rangeString = "${context.getString(R.string.below_label)} ${settings.getFormattedValue(sensor.type.code, thresholds.co2.min)} $sensorUnit"
                    "no2" -> rangeString = "${context.getString(R.string.below_label)} ${settings.getFormattedValue(sensor.type.code, thresholds.no2.min)} $sensorUnit"
                    "pm1" -> rangeString = "${context.getString(R.string.below_label)} ${settings.getFormattedValue(sensor.type.code, thresholds.pm1.min)} $sensorUnit"
                    "pm4" -> rangeString = "${context.getString(R.string.below_label)} ${settings.getFormattedValue(sensor.type.code, thresholds.pm4.min)} $sensorUnit"
                    "voc" -> rangeString = "${context.getString(R.string.below_label)} ${settings.getFormattedValue(sensor.type.code, thresholds.voc.min)} $sensorUnit"
                    "ch2o" -> rangeString = "${context.getString(R.string.below_label)} ${settings.getFormattedValue(sensor.type.code, thresholds.ch2o.min)} $sensorUnit"
                    "dust" -> rangeString = "${context.getString(R.string.below_label)} ${settings.getFormattedValue(sensor.type.code, thresholds.dust.min)} $sensorUnit"
                    "pm10" -> rangeString = "${context.getString(R.string.below_label)} ${settings.getFormattedValue(sensor.type.code, thresholds.pm10.min)} $sensorUnit"
                    "temp" -> rangeString = "${settings.getFormattedValue(sensor.type.code, thresholds.temp.min)} - ${settings.getFormattedValue(sensor.type.code, thresholds.temp.max)}$sensorUnit"
                    "light" -> rangeString = "${context.getString(R.string.below_label)} ${settings.getFormattedValue(sensor.type.code, thresholds.light.min)} $sensorUnit"
                    "ozone" -> rangeString = "${context.getString(R.string.below_label)} ${settings.getFormattedValue(sensor.type.code, thresholds.ozone.min)} $sensorUnit"
                    "sound" -> rangeString = "${context.getString(R.string.below_label)} ${settings.getFormattedValue(sensor.type.code, thresholds.sound.min)} $sensorUnit"
                    "humidity" -> rangeString = "${settings.getFormattedValue(sensor.type.code, thresholds.humidity.min)} - ${settings.getFormattedValue(sensor.type.code, thresholds.humidity.max)}$sensorUnit"
                }
            }
            return rangeString
        }

        /**
         * Starts by hiding the card, footer and legend because a recycled holder may still show
         * the previous item's state; each branch below then makes visible only what it needs.
         */
        fun bind(item: Insight) {
            // Settings are read on every bind, so a change of units shows up the next time a row
            // is bound.
            val settings = app.cache.getUserSettings()
            binding.setDevice(item.device)
            binding.cardLayout.makeGone()
            binding.footerLayout.makeGone()
            binding.legendLayout.makeGone()
            // The click hands this row's Insight back to the listener given to the adapter.
            binding.root.setOnClickListener { view -> onCardClick(view, item) }

            // Loading and offline states are checked only for the summary view or when no device
            // was given; per-device pages go straight to the insight content.
            if(device != null &&  device.serialNumber != context.getString(R.string.summary)){
                binding.titleText.makeGone()
            }else {
                binding.titleText.makeVisible()
                // Checked before the plain offline case, so a newly set up device that is offline
                // shows a spinner and the auto-refresh hint rather than an offline message; both
                // branches return early and skip the insight content.
                if (item.device.checkIfNewlySetupDevice(app.cache) && item.device.isOffline) {
                    binding.cardLayout.makeGone()
                    binding.footerLayout.makeVisible()
                    binding.legendLayout.makeGone()
                    binding.progressBar.makeVisible()
                    binding.deviceIcon.makeGone()
                    binding.statusText.setText(R.string.loading_without_trailing_periods)
                    binding.statusText.setTextColor(grayColor)
                    binding.statusText.makeVisible()
                    binding.hintText.setText(R.string.device_automatic_refresh)
                    binding.hintText.makeVisible()
                    return
                } else if (item.device.isOffline) {
                    binding.cardLayout.makeGone()
                    binding.footerLayout.makeVisible()
                    binding.legendLayout.makeGone()
                    binding.progressBar.makeGone()
                    binding.deviceIcon.makeVisible()
                    binding.statusText.makeVisible()
                    // Upper-cased with the default locale, so the casing follows the device's
                    // locale rules.
                    binding.statusText.text = context.getString(R.string.offline).toUpperCase(Locale.getDefault())
                    binding.statusText.setTextColor(redColor)
                    // The last-online text is always set from lastOnlineDate; a null
                    // offlineTimestamp only decides whether it is shown.
                    binding.hintText.text = context.getString(R.string.main_card_offline_device_last_online, DateUtils.formatTimeAndDate(context, item.device.lastOnlineDate))
                    if (item.device.offlineTimestamp == null){
                        binding.hintText.makeInvisible()
                    }else{
                        binding.hintText.makeVisible()
                    }
                    return
                }
            }

            // An all-green item shows only the legend, and the sensor card stays hidden.
            if(item.allGreen){
                binding.cardLayout.makeGone()
                binding.footerLayout.makeGone()
                binding.legendLayout.makeVisible()
            }else{
                binding.cardLayout.makeVisible()
                binding.footerLayout.makeGone()
                binding.legendLayout.makeGone()

                // The card fields are filled only when a sensor is present; the seek bar below
                // receives the sensor and thresholds either way, null included.
                item.sensor?.let {
                    binding.statusIcon.setImageResource(it.type.getIconRes(context))
                    // SRC_ATOP tints the icon's drawn pixels with the sensor's color while keeping
                    // its shape.
                    binding.statusIcon.setColorFilter(DeviceFloors.getSensorTextColor(context, it.sensorColor), android.graphics.PorterDuff.Mode.SRC_ATOP)
                    binding.valueText.text = ViewUtils.formatLabel(context.getString(it.type.getShortNameRes(context)))
                    // The health effects text is found by composed name, e.g. health_effects_co2
                    // for a co2 sensor.
                    binding.maxText.text = context.getString(context.resources.getIdentifier("health_effects_${it.type.code}", "string", context.packageName))
                    // The reading in the user's units plus a space and the unit string; it is
                    // shown in the dateText view in the sensor's color.
                    val valueText = settings.getFormattedValue(it.type.code, it.value) + " ${settings.getSensorUnit(it.type.code)}"
                    binding.dateText.text = valueText
                    binding.dateText.setTextColor(DeviceFloors.getSensorTextColor(context, it.sensorColor))
                    // averageText, minText and labelText carry the range, title and action
                    // strings; minText takes the sensor's color like the reading.
                    binding.averageText.text = buildRangeText(it, item.thresholds, settings)
                    binding.minText.text = buildTitleText(it, item.thresholds)
                    binding.minText.setTextColor(DeviceFloors.getSensorTextColor(context, it.sensorColor))
                    binding.labelText.text = buildActionText(it, item.thresholds)
                }
                binding.rangeSeekBar.setSensorData(item.sensor, item.thresholds)
            }
        }
    }

    /**
     * One row per Insight in dataList.
     */
    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InsightViewHolder {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself;
        // passing parent still lets the row's layout params be resolved against it.
        val itemBinding = ItemInsightsBinding.inflate(LayoutInflater.from(context), parent, false)
        return InsightViewHolder(itemBinding)
    }

    /**
     * Binding runs again each time a row is rebound, so the randomly chosen action text can differ
     * between binds of the same item.
     */
    override fun onBindViewHolder(holder: InsightViewHolder, position: Int) {
        val item = dataList[position]
        holder.bind(item)
    }
}
