/*
 * Binds a fixed list of PremiumInsight items into item views for a RecyclerView, and every bind
 * goes through bindItem. Each item takes one of two layouts. An all-green item shows layoutSecond
 * and is not clickable. Any other item shows layoutThird with the sensor's health-effects title,
 * its threshold text from buildThresholdText, its formatted value and unit, colours from the
 * sensor and the score level, and a seek bar fed with the sensor and the device threshold. Clicks
 * on layoutFirst go through onItemClick to the supplied HomeItemAdapter listener with the item's
 * homeItem.
 */
package app.insights

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemPremiumInsightsBinding
import app.ext.makeGone
import app.ext.makeVisible
import app.ui.state.DeviceFloors
import app.ui.state.ViewUtils
import com.google.gson.Gson
import com.ixlevik.air.api.model.Thresholds
import com.ixlevik.air.data.local.Home
import com.ixlevik.air.data.remote.models.Sensor
import com.ixlevik.air.data.remote.models.UserSettings
import com.ixlevik.air.data.remote.response.ConsumerDataResponse
import com.uhooair.R
import app.devicesetup2.Logger

/**
 * The list is read by position and never changed here, so getItemCount matches what is bound only
 * while the caller leaves the list as it was handed in.
 */
class InsightsAdapter(
    private val context: Context,
    private val premiumInsights: List<InsightsAdapter.PremiumInsight>,
    private val gson: Gson,
    private val device: ConsumerDataResponse.ConsumerDevice?,
    private val userSettings: UserSettings,
    private val onClickListener: HomeItemAdapter.OnItemClickListener
) : RecyclerView.Adapter<InsightsAdapter.InsightViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InsightViewHolder {
        return InsightViewHolder(
            ItemPremiumInsightsBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
    }

    override fun getItemCount(): Int {
        return premiumInsights.size
    }

    /**
     * Builds the threshold caption. For temp and humidity it joins the formatted min and max with
     * a dash and appends the unit with no space, so formatted values 18 and 26 with unit °C give
     * 18 - 26°C. The other listed codes give the below label, the formatted min and the unit,
     * separated by spaces. A null sensor, null data or an unlisted code yields an empty string.
     */
    private fun buildThresholdText(sensor: Sensor?, data: Home.HomeThresholdData?): String {
        var thresholdStr = ""
        if (sensor != null && data != null) {
            val sensorUnitText = userSettings.getSensorUnit(sensor.type.code)
            when (sensor.type.code) {
                "pressure" -> {
                    thresholdStr = "${context.getString(R.string.below_label)} " +
                        "${userSettings.getFormattedValue(sensor.type.code, data.pressure.min)} $sensorUnitText"
                }

                "co" -> {
                    thresholdStr = "${context.getString(R.string.below_label)} " +
                        "${userSettings.getFormattedValue(sensor.type.code, data.co.min)} $sensorUnitText"
                }

                "co2" -> {
                    thresholdStr = "${context.getString(R.string.below_label)} " +
                        "${userSettings.getFormattedValue(sensor.type.code, data.co2.min)} $sensorUnitText"
                }

                "no2" -> {
                    thresholdStr = "${context.getString(R.string.below_label)} " +
                        "${userSettings.getFormattedValue(sensor.type.code, data.no2.min)} $sensorUnitText"
                }

                "voc" -> {
                    thresholdStr = "${context.getString(R.string.below_label)} " +
                        "${userSettings.getFormattedValue(sensor.type.code, data.voc.min)} $sensorUnitText"
                }

                "dust" -> {
                    thresholdStr = "${context.getString(R.string.below_label)} " +
                        "${userSettings.getFormattedValue(sensor.type.code, data.dust.min)} $sensorUnitText"
                }

                "temp" -> {
                    thresholdStr = "${userSettings.getFormattedValue(
                        sensor.type.code,
                        data.temp.min
                    )} - ${userSettings.getFormattedValue(
                        sensor.type.code,
                        data.temp.max
                    )}$sensorUnitText"
                }

                "ozone" -> {
                    thresholdStr = "${context.getString(R.string.below_label)} " +
                        "${userSettings.getFormattedValue(sensor.type.code, data.ozone.min)} $sensorUnitText"
                }

                "humidity" -> {
                    thresholdStr = "${userSettings.getFormattedValue(
                        sensor.type.code,
                        data.humidity.min
                    )} - ${userSettings.getFormattedValue(
                        sensor.type.code,
                        data.humidity.max
                    )}$sensorUnitText"
                }
            }
        }
        return thresholdStr
    }

    override fun onBindViewHolder(holder: InsightViewHolder, position: Int) {
        bindItem(holder, position)
    }

    /**
     * Reads the item at position and writes homeItem and the insight into the binding in both
     * branches; everything after that depends on allGreen.
     */
    fun bindItem(holder: InsightViewHolder, position: Int) {
        val insight = premiumInsights[position]
        holder.viewBinding.setHomeItem(insight.homeItem)
        holder.viewBinding.setInsight(insight.premiumInsight)
        /**
         * Not all green: show the sensor details
         */
        if (!insight.allGreen) {
            Logger.log("tvHomeItemDesc $insight")
            // The details branch requires sensor to be non-null, and the !! throws otherwise. The
            // resource name is built at runtime from health_effects_ plus the sensor code, so
            // every code that can reach this branch needs a string resource with that name.
            Logger.log("tvHomeItemDesc health_effects_" + insight.sensor!!.type.code)
            val state = context.resources.getIdentifier(
                "health_effects_" + insight.sensor!!.type.code,
                "string",
                context.packageName
            )
            Logger.log("tvHomeItemDesc $state")
            val thisIsString = context.getString(
                context.resources
                    .getIdentifier(
                        "health_effects_" + insight.sensor!!.type.code,
                        "string",
                        context.packageName
                    )
            )
            Logger.log("tvHomeItemDesc $thisIsString")
            // The check icon takes the colour of the Home.Level for homeItem.score, so homeItem
            // must also be non-null here. SRC_IN keeps the icon's shape and replaces its colour.
            holder.viewBinding.imageCheck.setColorFilter(
                ContextCompat.getColor(
                    context,
                    Home.Level.get(insight.homeItem!!.score).colorRes
                ), PorterDuff.Mode.SRC_IN
            )
            holder.viewBinding.layoutSecond.makeGone()
            holder.viewBinding.layoutThird.makeVisible()
            holder.viewBinding.layoutFirst.setOnClickListener { view: View ->
                onItemClick(
                    this,
                    insight,
                    view
                )
            }
            /**
             * Set current sensor and the user threshold setting to draw indicators
             */
            holder.viewBinding.seekBarRange.setSensorData(insight.sensor, insight.device.threshold)

            /**
             * set insight state text
             */
            holder.viewBinding.textTitle.text = context.getString(
                context.resources
                    .getIdentifier(
                        "health_effects_" + insight.sensor!!.type.code,
                        "string",
                        context.packageName
                    )
            )
            // A null homeThresholdData is allowed and leaves textLevel empty.
            holder.viewBinding.textLevel.text = buildThresholdText(insight.sensor, insight.homeThresholdData)

            holder.viewBinding.textDetail.text =
                ViewUtils.formatLabel(context.getString(insight.sensor.type.getShortNameRes(context)))

            // The reading is formatted through userSettings with the same sensor code used for the
            // unit, so the value and the unit follow the same user setting.
            val sensorValue = userSettings.getFormattedValue(insight.sensor.type.code, insight.sensor.value) +
                " " + userSettings.getSensorUnit(insight.sensor.type.code)

            holder.viewBinding.textStatus.text = sensorValue
            // The status text, the date text and the arrow icon share one colour derived from
            // sensor.sensorColor, so a change of level recolours all three together.
            holder.viewBinding.textStatus.setTextColor(DeviceFloors.getSensorTextColor(context, insight.sensor.sensorColor))
            holder.viewBinding.textDate.setTextColor(DeviceFloors.getSensorTextColor(context, insight.sensor.sensorColor))
            holder.viewBinding.imageArrow.setImageResource(insight.sensor.type.getIconRes(context))
            holder.viewBinding.imageArrow.setColorFilter(
                DeviceFloors.getSensorTextColor(context, insight.sensor.sensorColor),
                PorterDuff.Mode.SRC_ATOP
            )
        } else {
            // The all-green branch toggles the layouts and clears the layoutFirst click listener.
            // Other views set for a details item are not reset, so a recycled holder keeps them;
            // showing details restores these visibility changes.
            holder.viewBinding.layoutFirst.setOnClickListener(null)
            holder.viewBinding.layoutSecond.makeVisible()
            holder.viewBinding.layoutThird.makeGone()
        }
    }

    /**
     * Reaches the listener through the adapter passed in and forwards homeItem, which must be
     * non-null or the !! throws.
     */
    private fun onItemClick(adapter: InsightsAdapter, insight: PremiumInsight, view: View) {
        val item = insight.homeItem
        adapter.onClickListener.onItemClick(item!!)
    }

    class InsightViewHolder(val viewBinding: ItemPremiumInsightsBinding) : RecyclerView.ViewHolder(viewBinding.root)


    /**
     * Only device is required. The details branch of bindItem needs sensor and homeItem set, while
     * homeThresholdData may stay null, and an allGreen item needs none of them.
     */
    data class PremiumInsight(
        val device: ConsumerDataResponse.ConsumerDevice,
        val sensor: Sensor? = null,
        val thresholds: Thresholds? = null,
        val homeThresholdData: Home.HomeThresholdData? = null,
        val allGreen: Boolean = false,
        val homeItem: Home.HomeItem? = null,
        val premiumInsight: com.ixlevik.air.data.local.PremiumInsight? = null,
    )
}
