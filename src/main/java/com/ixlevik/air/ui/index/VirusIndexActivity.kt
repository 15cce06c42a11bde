/*
 * Shows a device's virus index screen: a gauge with the current score, a legend with one small
 * gauge per level, and optimum ranges for five sensors with suggestions for any sensor outside its
 * range. onCreate reads the device and its sensor data from intent extras, sets up the toolbar,
 * then calls populateViews, which runs updateCurrentIndex, updateIndexDescriptions and
 * updateSensorSuggestions in turn. These methods share the binding, device and deviceData fields,
 * so those fields must be assigned first. Many views and strings are found by names built from
 * enum names or sensor codes through getIdentifier, so renamed resources must keep those patterns.
 */
package com.ixlevik.air.ui.index

import app.ui.base.BaseActivity
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.databinding.SensorOptimalItemBinding
import app.databinding.VirusIndexBinding2
import app.databinding.ViewIndexLayoutBinding
import app.ext.makeGone
import app.ext.makeVisible
import utils.bold
import utils.capitalizeFirst
import utils.fromHtml
import utils.underline
import com.ixlevik.air.app.widget.VirusIndexRange
import com.ixlevik.air.data.remote.models.Sensor
import com.ixlevik.air.data.remote.models.SensorFactorVirus
import com.ixlevik.air.data.remote.models.SensorType
import com.ixlevik.air.data.remote.models.VirusIndex
import com.ixlevik.air.data.remote.response.ConsumerDataResponse
import com.uhooair.R

/**
 * Acts as the click listener for its own button, so onClick handles clicks by view id.
 */
class VirusIndexActivity : BaseActivity(), View.OnClickListener {

    /**
     * The order here sets the order of sensor rows and suggestions, and each code must have a
     * view_sensor_<code> view and a range_ideal_<code>_desc string.
     */
    private val sensorTypes = arrayOf(
        SensorType.TEMP, SensorType.HUMIDITY, SensorType.DUST, SensorType.CO2, SensorType.NO2
    )

    /**
     * Read from the "extra_device" extra and used for the device name header.
     */
    private var device: ConsumerDataResponse.ConsumerDevice? = null

    /**
     * Read from the "extra_sensor_data" extra; gives the virus score and per-sensor readings.
     */
    private var deviceData: ConsumerDataResponse.ConsumerDevice.NewDeviceData? = null

    private lateinit var binding: VirusIndexBinding2

    /**
     * Points at binding.footer; it is assigned in onCreate before populateViews runs.
     */
    private lateinit var viewIndexDetailsLayoutBinding: ViewIndexLayoutBinding

    private fun updateCurrentIndex() {
        // Throws if the extra was absent, so this must only run after onCreate's null check.
        val data = deviceData!!

        val index = data.virusScore

        // The level for the score supplies every label, text colour and band colour used below.
        val currVirusLevel = VirusIndex.Level[index]

        // The top gauge gets the score plus one band per level, in enum order, each with the
        // level's own colour.
        binding.rangeFirst.setBands(
            index, *VirusIndex.Level.values().map {
                VirusIndexRange.Band(
                    it.min, it.max, ContextCompat.getColor(applicationContext, it.colorRes)
                )
            }.toTypedArray()
        )

        viewIndexDetailsLayoutBinding.textValue.setText(R.string.virus_current_label)
        viewIndexDetailsLayoutBinding.textValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        viewIndexDetailsLayoutBinding.textUnit.text = index.toString()
        viewIndexDetailsLayoutBinding.textUnit.setTextColor(ContextCompat.getColor(applicationContext, currVirusLevel.textColorRes))
        // The score reads as a fraction of 10, for example "7" then "/10", with both parts in the
        // level's text colour.
        viewIndexDetailsLayoutBinding.textLabel.text = "/10"
        viewIndexDetailsLayoutBinding.textLabel.setTextColor(ContextCompat.getColor(applicationContext, currVirusLevel.textColorRes))
        viewIndexDetailsLayoutBinding.textIndex.text = this.getString(currVirusLevel.nameLabelRes).uppercase()
        // SRC_ATOP keeps the background's shape and paints it in the level colour.
        viewIndexDetailsLayoutBinding.textIndex.background.colorFilter =
            PorterDuffColorFilter(ContextCompat.getColor(applicationContext, currVirusLevel.colorRes), PorterDuff.Mode.SRC_ATOP)

        // This gauge gets -1 instead of the score, and only the current level's band has a colour;
        // every other band is passed 0.
        binding.rangeThird.setBands(
            -1, *VirusIndex.Level.values().map {
                VirusIndexRange.Band(
                    currVirusLevel == it, it.min, it.max, if (currVirusLevel == it) {
                        ContextCompat.getColor(applicationContext, it.colorRes)
                    } else 0
                )
            }.toTypedArray()
        )

        // The label is lowercased and its first letter capitalised, so a label such as "SEVERE"
        // shows as "Severe".
        binding.textSecond.text = this.getString(currVirusLevel.nameLabelRes).lowercase().capitalizeFirst()
        // The string name comes from the enum name, for example MILD gives virus_mild_desc, so
        // each level needs a matching string.
        binding.textThird.setText(
            resources.getIdentifier(
                "virus_${currVirusLevel.name.lowercase()}_desc", "string", packageName
            )
        )
    }

    /**
     * Fills the legend: a bold name plus a description for each of the four levels, and one small
     * gauge per level.
     */
    private fun updateIndexDescriptions() {
        // The bolded name and its description are joined into one string, and fromHtml later turns
        // it into styled text.
        val level1 = ("${
            this.getString(VirusIndex.Level.GOOD.nameLabelRes).lowercase().capitalizeFirst()
        }. ").bold() + getString(R.string.virus_good_desc)

        val level2 = ("${
            this.getString(VirusIndex.Level.MILD.nameLabelRes).lowercase().capitalizeFirst()
        }. ").bold() + getString(R.string.virus_mild_desc)

        val level3 = ("${
            this.getString(VirusIndex.Level.BAD.nameLabelRes).lowercase().capitalizeFirst()
        }. ").bold() + getString(R.string.virus_bad_desc)
        val level4 = ("${
            this.getString(VirusIndex.Level.SEVERE.nameLabelRes).lowercase().capitalizeFirst()
        }. ").bold() + getString(R.string.virus_severe_desc)

        // The views are not in level order: GOOD goes to textFourth, MILD to textFifth, BAD to
        // textFirst and SEVERE to textSixth.
        binding.textFourth.text = level1.fromHtml()
        binding.textFifth.text = level2.fromHtml()
        binding.textFirst.text = level3.fromHtml()
        binding.textSixth.text = level4.fromHtml()

        // For each level, the gauge with id range_index_<level> shows every band, with only that
        // level's band coloured.
        VirusIndex.Level.values().forEach { level ->

            resources.getIdentifier("range_index_${level.name.lowercase()}", "id", packageName)
                .let { id ->

                    findViewById<VirusIndexRange>(id).setBands(
                        -1, *VirusIndex.Level.values().map {
                            VirusIndexRange.Band(
                                level == it, it.min, it.max, if (level == it) {
                                    ContextCompat.getColor(applicationContext, it.colorRes)
                                } else 0
                            )
                        }.toTypedArray()
                    )
                }
        }

    }

    /**
     * Builds one row per sensor in sensorTypes, collects the sensors outside their range and their
     * advice strings, then fills the suggestion column and the sensor list.
     */
    private fun updateSensorSuggestions() {

        // Settings supply each sensor's threshold settings, unit and value formatting.
        val settings = app.cache.getUserSettings()

        // The two lists fill together, but one offending sensor can add up to three suggestions,
        // so their sizes differ.
        val offendingSensors = mutableListOf<Sensor>()
        val suggestions = mutableListOf<Int>()
        sensorTypes.forEach { sensor ->
            val stext = findViewById<View>(
                resources.getIdentifier("view_sensor_${sensor.code}", "id", packageName)
            )

            (stext.findViewById<ImageView>(R.id.ic_sensor)).setImageResource(sensor.getIconRes(applicationContext))

            val descResId =
                resources.getIdentifier("range_ideal_${sensor.code}_desc", "string", packageName)

            val desc: String = getString(descResId)

            // The factor's min and max depend on the user's settings for that sensor, so the
            // ranges follow the settings in use.
            val sensorFactor = SensorFactorVirus[
                    sensor.code, settings.getSensorSettings(sensor.code)
            ]
            // A min of -1 gives an upper limit only; for example, max 35 with unit "µg/m³" passes
            // "35µg/m³" to the less-than string.
            val range = if (sensorFactor.min == -1) "${getString(
                R.string.optimum_range_less_than, "${sensorFactor.max}${settings.getSensorUnit(sensor.code)}"
            )}"
            else
                "${getString(
                R.string.optimum_range_from_to, "${sensorFactor.min}${settings.getSensorUnit(sensor.code)}", "${sensorFactor.max}${settings.getSensorUnit(sensor.code)}"
            )}"

            (stext.findViewById<TextView>(R.id.txt_sensor))
                .setText("${this@VirusIndexActivity.getString(sensor.getFullNameRes(applicationContext))} - $range")
            (stext.findViewById<TextView>(R.id.txt_description)).text = desc
            (findViewById<TextView>(R.id.txt_device)).text = device!!.name.uppercase()

            // Sensors missing from the data get no check and add no suggestion.
            deviceData!!.getSensor(sensor)?.let {
                // The reading is truncated before the check: 26.7 becomes 26, which counts as out
                // of range when max is 26, while 25.9 becomes 25, which does not.
                val value = it.value.toInt()

                when (sensor) {
                    SensorType.TEMP -> {
                        when {
                            // A value equal to max already counts as out of range, while the lower
                            // check is strict.
                            value >= sensorFactor.max -> {
                                offendingSensors.add(it)
                                suggestions.add(R.string.action_temp_above_desc)
                            }
                            value < sensorFactor.min -> {
                                offendingSensors.add(it)
                                suggestions.add(R.string.action_temp_below_desc)
                            }
                            else -> {}
                        }
                    }
                    SensorType.HUMIDITY -> {
                        when {
                            value >= sensorFactor.max -> {
                                offendingSensors.add(it)
                                suggestions.add(R.string.action_humidity_above_desc1)
                                suggestions.add(R.string.action_humidity_above_desc2)
                            }
                            value < sensorFactor.min -> {
                                offendingSensors.add(it)
                                suggestions.add(R.string.action_humidity_below_desc1)
                                suggestions.add(R.string.action_humidity_below_desc2)
                            }
                            else -> {}
                        }
                    }
                    // Dust, CO2 and NO2 are checked against max only.
                    SensorType.DUST -> {
                        when {
                            value >= sensorFactor.max -> {
                                offendingSensors.add(it)
                                suggestions.add(R.string.action_dust_above_desc1)
                                suggestions.add(R.string.action_dust_above_desc2)
                                suggestions.add(R.string.action_dust_above_desc3)
                            }
                            else -> {}
                        }
                    }
                    SensorType.CO2 -> {
                        when {
                            value >= sensorFactor.max -> {
                                offendingSensors.add(it)
                                suggestions.add(R.string.action_co2_above_desc1)
                                suggestions.add(R.string.action_co2_above_desc2)
                            }
                            else -> {}
                        }
                    }
                    SensorType.NO2 -> {
                        when {
                            value >= sensorFactor.max -> {
                                offendingSensors.add(it)
                                suggestions.add(R.string.action_no2_above_desc1)
                                suggestions.add(R.string.action_no2_above_desc2)
                            }
                            else -> {}
                        }
                    }
                    else -> {}
                }
            }
        }

        var textColor: Int

        // Rows are cleared before they are added again, so a second call does not duplicate them.
        binding.container.removeAllViews()

        // When no sensor is out of range, the suggestion column is hidden and all sensors with
        // readings are listed in green.
        if (offendingSensors.isEmpty()) {
            binding.columnFirst.makeGone()

            binding.textSeventh.setText(R.string.optimalrange_green)

            // Nothing is out of range, so every available sensor is listed instead
            sensorTypes.forEach { sensorType ->
                deviceData?.getSensor(sensorType)?.let { offendingSensors.add(it) }
            }

            textColor = ContextCompat.getColor(applicationContext, R.color.levelGreenText)


        } else {
            // Otherwise, only the offending sensors are listed, in red, and each collected
            // suggestion becomes one line.
            binding.columnFirst.makeVisible()

            findViewById<TextView>(R.id.txt_optimal).setText(R.string.virus_outofrange_desc)

            textColor = ContextCompat.getColor(applicationContext, R.color.levelRedText)

            // The column is emptied first; each sensor type is checked once, so no suggestion
            // repeats.
            binding.columnSecond.removeAllViews()

            suggestions.forEach { stringResId ->
                val actionText = LayoutInflater.from(applicationContext)
                    .inflate(R.layout.item_index_virus_suggestion, null) as TextView

                actionText.setText(stringResId)

                binding.columnSecond.addView(actionText)
            }
        }

        // Each listed sensor gets a row in the colour chosen above, with its formatted value, unit
        // and optimum range.
        offendingSensors.forEach { sensor ->
            val itemTextBinding =
                SensorOptimalItemBinding.inflate(LayoutInflater.from(this), null, true)

            sensor.type.let {

                itemTextBinding.imageIcon.setImageResource(it.getIconRes(applicationContext))

                itemTextBinding.textValue.setText(getString(sensor.type.getNameRes(applicationContext)))
                itemTextBinding.textStatus.text = settings.getFormattedValue(sensor.type.code, sensor.value)
                itemTextBinding.textStatus.setTextColor(textColor)
                itemTextBinding.textUnit.text = settings.getSensorUnit(sensor.type.code)
                itemTextBinding.textUnit.setTextColor(textColor)

                val factor =
                    SensorFactorVirus[sensor.type.code, settings.getSensorSettings(sensor.type.code)]
                // Uses the same rule as the header text: a min of -1 shows only the upper limit.
                itemTextBinding.textTitle.text = if (factor.min == -1)  getString(
                    R.string.optimum_range_less_than, "${factor.max}${settings.getSensorUnit(sensor.type.code)}"
                )
                else
                    getString(
                    R.string.optimum_range_from_to, "${factor.min}${settings.getSensorUnit(sensor.type.code)}", "${factor.max}${settings.getSensorUnit(sensor.type.code)}"
                )

            }
            binding.container.addView(itemTextBinding.root)
        }
    }

    /**
     * Hides the built-in title in favour of the header's own title view and shows a close icon as
     * the up button.
     */
    private fun setupToolbar() {
        setSupportActionBar(binding.header.toolbar)

        // supportActionBar is non-null here because the toolbar was set on the line above.
        supportActionBar!!.apply {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.menu_close)

            binding.header.toolbarTitle.text = this@VirusIndexActivity.getString(R.string.virus_info_header)
        }
    }

    /**
     * Fills the whole screen in one pass, then underlines the button text and routes its clicks to
     * onClick.
     */
    private fun populateViews() {

        updateCurrentIndex()

        updateIndexDescriptions()

        updateSensorSuggestions()

        binding.button.apply {
            // The current button text is underlined through HTML, then converted back to styled
            // text.
            text = text.toString().underline().fromHtml()

            setOnClickListener(this@VirusIndexActivity)
        }
    }

    /**
     * Only a view with id btn_more does anything: it opens the white-paper PDF through a document
     * viewer with ACTION_VIEW.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_more -> {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://docs.google.com/gview?url=https://airmonitor.example/wp-content/themes/woocommerce-theme/etc/Virus-White-Paper.pdf")
                    )
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The content view must be set before any binding or findViewById use in the other
        // methods.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_index_virus_info)

        viewIndexDetailsLayoutBinding = binding.footer

        // A missing extra gives null, and an extra of another type throws ClassCastException.
        device =
            intent.getSerializableExtra("extra_device") as ConsumerDataResponse.ConsumerDevice?

        deviceData = intent.getSerializableExtra("extra_sensor_data") as ConsumerDataResponse.ConsumerDevice.NewDeviceData?

        if(device != null && deviceData == null) {
            // Closes the screen when a device came without sensor data; the return stops setup
            // from running.
            finish()
            return
        }

        setupToolbar()

        populateViews()
    }

    /**
     * The home button, shown as a close icon, behaves like back, and other items go to the default
     * handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    companion object
}
