/*
 * Shows an explanation screen for the air quality index of one device. It covers the current
 * highest index value and its level, a legend for every level, and each sensor's reading against
 * its optimum range. onCreate reads the device, its sensor data and the highest index from the
 * launching intent. It then runs setupToolbar, bindCurrentIndex, bindLevelInfo and bindSuggestions
 * in that order. The device and sensorData fields are shared state that bindSuggestions
 * dereferences with !!, so that step relies on onCreate having filled them first. Aqi.Level
 * entries supply the min, max, colour and name resources behind both the range bars and the text.
 */
package com.ixlevik.air.ui.index

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.databinding.AirQualityDetailBinding
import app.databinding.SensorOptimalItemBinding
import app.databinding.ViewIndexLayoutBinding
import app.ext.makeGone
import app.ext.makeVisible
import app.ui.base.BaseActivity
import app.ui.state.ViewUtils
import utils.bold
import com.google.gson.Gson
import com.ixlevik.air.app.widget.AqiRange
import com.ixlevik.air.app.widget.VirusIndexRange
import com.ixlevik.air.data.remote.models.Aqi
import com.ixlevik.air.data.remote.models.SensorFactorAqi
import com.ixlevik.air.data.remote.models.SensorType
import com.ixlevik.air.data.remote.response.ConsumerDataResponse
import com.uhooair.R
import java.util.Locale

class AqiInfoActivity : BaseActivity() {
    private var device: ConsumerDataResponse.ConsumerDevice? = null
    private var sensorData: ConsumerDataResponse.ConsumerDevice.NewDeviceData? = null
    /**
     * Falls back to 0 when the intent carries no "extra_highest_aqi"; bindCurrentIndex draws only
     * for values above -1.
     */
    private var highestAqi = 0

    lateinit var gson: Gson
    private lateinit var binding: AirQualityDetailBinding
    private lateinit var viewIndexDetailsLayoutBinding: ViewIndexLayoutBinding
    /**
     * This order sets the order of the rows in bindSuggestions, both for out-of-range sensors and
     * for the all-optimal list.
     */
    private val sensorTypes = arrayOf(
            SensorType.CO2,
            SensorType.VOC,
            SensorType.DUST,
            SensorType.NO2,
            SensorType.CO,
            SensorType.OZONE
    )

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_index_aqi_info)
        // The included legend binding can only be read after setContentView has created binding.
        viewIndexDetailsLayoutBinding = binding.legendInclude
        device = intent.getSerializableExtra("extra_device") as ConsumerDataResponse.ConsumerDevice
        sensorData = intent.getSerializableExtra("extra_sensor_data") as ConsumerDataResponse.ConsumerDevice.NewDeviceData
        highestAqi = intent.getIntExtra("extra_highest_aqi", 0)

        // Returning here skips the bind steps, which dereference device and sensorData with !!.
        if (device == null || sensorData == null) {
            finish()
            return
        }

        setupToolbar()
        bindCurrentIndex()
        bindLevelInfo()
        bindSuggestions()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbarInclude.toolbar)
        val actionBar = supportActionBar
        actionBar!!.setDisplayShowTitleEnabled(false)
        actionBar.setDisplayHomeAsUpEnabled(true)
        actionBar.setHomeAsUpIndicator(R.drawable.menu_close)

        binding.toolbarInclude.toolbarTitle.text = getString(R.string.aqi_info_header)

    }

    private fun bindCurrentIndex() {
        if (highestAqi > -1) {
            // The level found for highestAqi drives the text colour, the level name and the badge
            // tint below.
            val level = Aqi.Level.get(highestAqi)

            viewIndexDetailsLayoutBinding.textValue.text = getString(R.string.aqi_current_label)
            viewIndexDetailsLayoutBinding.textValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)

            // Builds one Band per Aqi.Level in enum order, each with that level's min, max and
            // resolved colour. highestAqi is passed as the value to place among them, and the
            // array is spread into the vararg with *.
            binding.virusRange.setBands(highestAqi, *Array(Aqi.Level.values().size) { i ->
                val levels = Aqi.Level.values()[i]
                VirusIndexRange.Band(levels.min, levels.max, ContextCompat.getColor(applicationContext,
                        levels.colorRes))
            })

            viewIndexDetailsLayoutBinding.textUnit.text = highestAqi.toString()
            viewIndexDetailsLayoutBinding.textUnit.setTextColor(ContextCompat.getColor(this, level.textColorRes))
            viewIndexDetailsLayoutBinding.textLabel.makeGone()
            viewIndexDetailsLayoutBinding.textIndex.text = getString(level.nameLabelRes)
            viewIndexDetailsLayoutBinding.textIndex.background.colorFilter = PorterDuffColorFilter(ContextCompat
                    .getColor(this,
                    level.colorRes), PorterDuff.Mode.SRC_ATOP)

            // Only the span whose level equals the current level is flagged and coloured; every
            // other span gets false and colour 0. For example, if the current level is the second
            // entry, only span index 1 is filled.
            binding.aqiRange1.setSpans(-1, Array(Aqi.Level.values().size) { i ->
                AqiRange.Span(
                        level === Aqi.Level.values()[i],
                        Aqi.Level.values()[i].min,
                        Aqi.Level.values()[i].max,
                        if (level === Aqi.Level.values()[i]) ContextCompat.getColor(applicationContext,
                                Aqi.Level.values()[i].colorRes) else 0
                )
            })

            binding.levelText1.text = ViewUtils.capitalize(getString(level.nameLabelRes).lowercase(Locale
                    .getDefault()))
            // The message is looked up by the name "aqi_info_" + colorDesc + "_message", so each
            // level needs a string resource with that name. getIdentifier returns 0 when there is
            // none, and getString then throws Resources.NotFoundException.
            binding.levelText2.text = getString(resources
                    .getIdentifier("aqi_info_" + level.colorDesc + "_message", "string", packageName))
        }
    }

    private fun bindLevelInfo() {
        // Each legend line is the level name plus ". ", bolded through the bold extension,
        // followed by that level's message. ViewUtils.fromHtml renders the combined markup, and
        // the colour word in each message resource ties it to its level.
        var p = getString(Aqi.Level.GOOD.nameLabelRes) + ". "
        var message = p.bold() + getString(R.string.aqi_info_green_message)
        binding.levelText3.text = ViewUtils.fromHtml(message)

        p = getString(Aqi.Level.MODERATE.nameLabelRes) + ". "
        message = p.bold() + getString(R.string.aqi_info_yellow_message)
        binding.levelText5.text = ViewUtils.fromHtml(message)

        p = getString(Aqi.Level.UNHEALTHY_SENSITIVE.nameLabelRes) + ". "
        message = p.bold() + getString(R.string.aqi_info_orange_message)
        binding.levelText7.text = ViewUtils.fromHtml(message)

        p = getString(Aqi.Level.UNHEALTHY.nameLabelRes) + ". "
        message = p.bold() + getString(R.string.aqi_info_red_message)
        binding.levelText6.text = ViewUtils.fromHtml(message)

        p = getString(Aqi.Level.VERY_UNHEALTHY.nameLabelRes) + ". "
        message = p.bold() + getString(R.string.aqi_info_purple_message)
        binding.levelText8.text = ViewUtils.fromHtml(message)

        p = getString(Aqi.Level.HAZARDOUS.nameLabelRes) + ". "
        message = p.bold() + getString(R.string.aqi_info_burgundy_message)
        binding.levelText4.text = ViewUtils.fromHtml(message)

        // For every level, finds the AqiRange view whose id is "range_index_" plus the lowercased
        // enum name, e.g. GOOD gives range_index_good. Locale.ROOT keeps that id independent of
        // the device language. Each bar then highlights only its own level's span, in the same way
        // as in bindCurrentIndex.
        for (level in Aqi.Level.values()) {
            (findViewById<View>(resources.getIdentifier("range_index_" + level.name.lowercase(Locale
                    .ROOT),
                    "id", packageName)) as AqiRange).setSpans(-1, Array(Aqi.Level.values().size) { i ->
                AqiRange.Span(
                        level === Aqi.Level.values()[i],
                        Aqi.Level.values()[i].min,
                        Aqi.Level.values()[i].max,
                        if (level === Aqi.Level.values()[i]) ContextCompat.getColor(applicationContext,
                                Aqi.Level.values()[i].colorRes) else 0
                )
            })
        }
    }

    private fun bindSuggestions() {
        // Header text is the device name in upper case.
        binding.descText.text = device!!.name.uppercase(Locale.getDefault())
        val sts = app.cache.userSettings
        val actionRes: MutableList<SensorType> = ArrayList()
        val descRes: MutableList<Int> = ArrayList()
        // Each sensor's optimum range comes from SensorFactorAqi and the user's settings for that
        // sensor code. A reading above aqi.max queues the sensor and any advice strings for it.
        // VOC, CO and OZONE add a row but no advice. For example, if only DUST exceeds, actionRes
        // holds DUST and descRes holds three strings.
        for (type in sensorTypes) {
            val aqi = SensorFactorAqi.get(type.code, sts.getSensorSettings(type.code))
            if (sensorData!!.getSensor(type).value > aqi.max) {
                when (type) {
                    SensorType.CO2 -> {
                        actionRes.add(SensorType.CO2)
                        descRes.add(R.string.action_co2_above_desc1)
                        descRes.add(R.string.action_co2_above_desc2)
                    }
                    SensorType.VOC -> actionRes.add(SensorType.VOC)
                    SensorType.DUST -> {
                        actionRes.add(SensorType.DUST)
                        descRes.add(R.string.action_dust_above_desc1)
                        descRes.add(R.string.action_dust_above_desc2)
                        descRes.add(R.string.action_dust_above_desc3)
                    }
                    SensorType.NO2 -> {
                        actionRes.add(SensorType.NO2)
                        descRes.add(R.string.action_no2_above_desc1)
                        descRes.add(R.string.action_no2_above_desc2)
                    }
                    SensorType.CO -> actionRes.add(SensorType.CO)
                    SensorType.OZONE -> actionRes.add(SensorType.OZONE)
                    else -> {}
                }
            }
        }

        // Clears rows left from an earlier bind so they are not added twice.
        binding.sectionLayout2.removeAllViews()
        val textColor: Int
        // With no sensor over its maximum, the advice heading, list and divider are hidden, and
        // every sensor is listed in green as within range.
        if (actionRes.isEmpty()) {
            binding.levelText11.makeGone()
            binding.sectionLayout3.makeGone()
            binding.divider.makeGone()

            binding.levelText9.setText(R.string.optimalrange_green)
            for (type in sensorTypes) {
                actionRes.add(type)
            }
            textColor = ContextCompat.getColor(applicationContext, R.color.levelGreenText)
        } else {
            // At least one sensor is over range: the advice section is shown, values turn red, and
            // one inflated TextView is added per advice string.
            binding.levelText11.makeVisible()
            binding.sectionLayout3.makeVisible()
            binding.divider.makeVisible()
            binding.levelText9.setText(R.string.virus_outofrange_desc)
            textColor = ContextCompat.getColor(applicationContext, R.color.levelRedText)
            binding.sectionLayout3.removeAllViews()
            for (t in descRes) {
                val textView: TextView = LayoutInflater.from(applicationContext)
                        .inflate(R.layout.item_index_virus_suggestion, null) as TextView
                textView.setText(t)
                binding.sectionLayout3.addView(textView)
            }
            // Covers the case where only sensors without advice strings (VOC, CO, OZONE) are over
            // range: the advice heading and list are hidden but the divider stays visible.
            if (descRes.size == 0) {
                binding.levelText11.makeGone()
                binding.sectionLayout3.makeGone()

                binding.divider.makeVisible()
            }
        }

        // Adds one row per queued sensor, showing its icon, name, formatted current value and unit
        // in the chosen colour, plus a caption with its optimum range.
        for (type in actionRes) {
            val sensorBinding = SensorOptimalItemBinding.inflate(LayoutInflater.from(this), null, true)
            sensorBinding.imageIcon.setImageResource(type.getIconRes(applicationContext))
            sensorBinding.textValue.text = getString(type.getNameRes(applicationContext))
            sensorBinding.textStatus.text = sts.getFormattedValue(type.code, sensorData!!.getSensor(type).value)
            sensorBinding.textStatus.setTextColor(textColor)
            sensorBinding.textUnit.text = sts.getSensorUnit(type.code)
            sensorBinding.textUnit.setTextColor(textColor)
            val aqi = SensorFactorAqi.get(type.code, sts.getSensorSettings(type.code))
            // An aqi.min of -1 marks a range with no lower bound, so the caption reads "less than
            // max". Otherwise it reads "from min to max". min is printed as a raw number while max
            // goes through getFormattedValue, and both get the sensor's unit appended.
            sensorBinding.textTitle.text =
                    if (aqi.min == -1) getString(R.string.optimum_range_less_than,
                            sts.getFormattedValue(type.code, aqi.max) + sts.getSensorUnit(type.code))
                    else getString(R.string.optimum_range_from_to,
                            aqi.min.toString() + sts.getSensorUnit(type.code),
                            sts.getFormattedValue(type.code, aqi.max) + sts.getSensorUnit(type.code))
            binding.sectionLayout2.addView(sensorBinding.root)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home button, shown with the close icon set in setupToolbar, behaves like back.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
