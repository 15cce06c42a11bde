/*
 * Shows the discomfort index of one device in detail: the current value and level, a text
 * explanation chosen from the temperature and humidity readings, a description for every level,
 * and suggestions for sensors that are out of range. onCreate reads the device and its sensor data
 * from the launching intent and finishes early when the device, its aqi or the sensor data is
 * null. Otherwise it runs the toolbar, current-index, level-description and suggestion binders in
 * that order. Those binders share the device and sensorData fields and dereference them with !!,
 * so they depend on that early check. Each reading is judged against min and max bounds from
 * SensorFactorDiscomfort combined with the user's sensor settings.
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
import app.databinding.SensorOptimalItemBinding
import app.databinding.ViewIndexLayoutBinding
import app.databinding.VirusIndexBinding
import app.ext.makeGone
import app.ext.makeVisible
import app.ui.base.BaseActivity
import utils.bold
import app.ui.state.ViewUtils
import utils.capitalizeFirst
import com.google.gson.Gson
import com.ixlevik.air.app.widget.VirusIndexRange
import com.ixlevik.air.data.remote.models.DiscomfortIndex
import com.ixlevik.air.data.remote.models.SensorFactorDiscomfort
import com.ixlevik.air.data.remote.models.SensorType
import com.ixlevik.air.data.remote.response.ConsumerDataResponse
import com.ixlevik.air.data.remote.response.LatestHourAqiResponse
import com.uhooair.R
import java.util.ArrayList
import java.util.Locale

class DiscomfortIndexInfoActivity : BaseActivity() {

    /**
     * Binding of the included app bar that holds the big current-value display. It is assigned in
     * onCreate before any binder writes to it.
     */
    private lateinit var viewIndexDetailsLayoutBinding: ViewIndexLayoutBinding
    lateinit var gson: Gson

    private lateinit var binding: VirusIndexBinding

    /**
     * Device passed in with the "extra_device" intent extra; its aqi supplies the discomfort index
     * value.
     */
    private var device: ConsumerDataResponse.ConsumerDevice? = null

    /**
     * Readings passed in with the "extra_sensor_data" intent extra. Temperature and humidity
     * values are read from here for both the descriptions and the suggestions.
     */
    private var sensorData: ConsumerDataResponse.ConsumerDevice.NewDeviceData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be inflated first, because every later step writes into views reached
        // through binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_index_discomfort_info)
        viewIndexDetailsLayoutBinding = binding.includedAppBar

        // Both extras must be put into the intent under these exact keys by whatever starts this
        // screen.
        device = intent.getSerializableExtra("extra_device") as ConsumerDataResponse.ConsumerDevice

        sensorData =
            intent.getSerializableExtra("extra_sensor_data") as ConsumerDataResponse.ConsumerDevice.NewDeviceData

        val aqi = device?.aqi
        // Every binder below assumes that the device, its aqi and the sensor data are present.
        // Returning right after finish() keeps them from running when any of the three is missing.
        if (device == null || aqi == null || sensorData == null) {
            finish()
            return
        }

        // setupToolbar must run before the binders so that the up arrow is in place; the binders
        // do not depend on each other's output.
        setupToolbar()
        bindCurrentIndex(aqi)
        bindLevelDescriptions()
        bindSuggestions()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.includedLoading.toolbar)
        // The built-in title is hidden because the title text goes into the toolbar's own
        // toolbarTitle view instead.
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // The up button shows a close icon, and onOptionsItemSelected turns a tap on it into a
        // back press.
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.menu_close)

        binding.includedLoading.toolbarTitle.text = getString(R.string.discomfortindex_label)
    }

    /**
     * Picks one explanation string for a discomfort level from the current temperature and
     * humidity readings. With no argument it uses the device's current level;
     * bindLevelDescriptions passes each level in turn. It needs device, its aqi and sensorData to
     * be non-null, and it throws otherwise.
     */
    private fun buildDescription(level: DiscomfortIndex.Level? = null): String {

        val aqi = device!!.aqi

        // An explicit level wins. Only when the argument is null is the level derived from the
        // live discomfortIndex.
        val index = level ?: DiscomfortIndex.Level.get(aqi!!.discomfortIndex)

        // The bounds depend on the user's saved settings for the sensor, so the same reading can
        // land in a different band for another user.
        val tempFactor = SensorFactorDiscomfort.get(
            SensorType.TEMP.code,
            app.cache.userSettings.getSensorSettings(SensorType.TEMP.code)
        )
        val tempValue = sensorData!!.getSensor(SensorType.TEMP).value

        val humidFactor = SensorFactorDiscomfort.get(
            SensorType.HUMIDITY.code,
            app.cache.userSettings.getSensorSettings(SensorType.HUMIDITY.code)
        )
        val humidValue = sensorData!!.getSensor(SensorType.HUMIDITY).value

        // Chooses among nine strings per level as a three-by-three grid. Temperature decides the
        // row (above max, below min, or within range) and humidity decides the column in the same
        // way. For example, with a temperature max of 26 and a reading of 28, and humidity of 45
        // inside a 30 to 60 range, the BAD level yields discomfort_set4_bad. The when has no else
        // branch and covers four levels.
        return when (index) {
            DiscomfortIndex.Level.SEVERE -> {
                when {
                    // The comparisons are strict, so a reading exactly equal to max or min counts
                    // as within range. The above-max test comes first, so it takes precedence if
                    // the bounds overlap.
                    tempValue > tempFactor.max -> {
                        when {
                            humidValue > humidFactor.max -> {
                                getString(R.string.discomfort_set1_severe)
                            }
                            humidValue < humidFactor.min -> {
                                getString(R.string.discomfort_set7_severe)
                            }
                            else -> {
                                getString(R.string.discomfort_set4_severe)
                            }
                        }
                    }
                    tempValue < tempFactor.min -> {
                        when {
                            humidValue > humidFactor.max -> {
                                getString(R.string.discomfort_set3_severe)
                            }
                            humidValue < humidFactor.min -> {
                                getString(R.string.discomfort_set9_severe)
                            }
                            else -> {
                                getString(R.string.discomfort_set5_severe)
                            }
                        }
                    }
                    else -> {
                        when {
                            humidValue > humidFactor.max -> {
                                getString(R.string.discomfort_set2_severe)
                            }
                            humidValue < humidFactor.min -> {
                                getString(R.string.discomfort_set8_severe)
                            }
                            else -> {
                                getString(R.string.discomfort_severe_temperature_optimum_humidity_optimum)
                            }
                        }
                    }
                }
            }
            // This branch and the two that follow repeat the SEVERE grid, using the same set
            // numbers for the same temperature and humidity combinations.
            DiscomfortIndex.Level.BAD -> {
                when {
                    tempValue > tempFactor.max -> {
                        when {
                            humidValue > humidFactor.max -> {
                                getString(R.string.discomfort_set1_bad)
                            }
                            humidValue < humidFactor.min -> {
                                getString(R.string.discomfort_set7_bad)
                            }
                            else -> {
                                getString(R.string.discomfort_set4_bad)
                            }
                        }
                    }
                    tempValue < tempFactor.min -> {
                        when {
                            humidValue > humidFactor.max -> {
                                getString(R.string.discomfort_set3_bad)
                            }
                            humidValue < humidFactor.min -> {
                                getString(R.string.discomfort_set9_bad)
                            }
                            else -> {
                                getString(R.string.discomfort_set5_bad)
                            }
                        }
                    }
                    else -> {
                        when {
                            humidValue > humidFactor.max -> {
                                getString(R.string.discomfort_set2_bad)
                            }
                            humidValue < humidFactor.min -> {
                                getString(R.string.discomfort_set8_bad)
                            }
                            else -> {
                                getString(R.string.discomfort_bad_temperature_optimum_humidity_optimum)
                            }
                        }
                    }
                }
            }
            DiscomfortIndex.Level.MILD -> {
                when {
                    tempValue > tempFactor.max -> {
                        when {
                            humidValue > humidFactor.max -> {
                                getString(R.string.discomfort_set1_mild)
                            }
                            humidValue < humidFactor.min -> {
                                getString(R.string.discomfort_set7_mild)
                            }
                            else -> {
                                getString(R.string.discomfort_set4_mild)
                            }
                        }
                    }
                    tempValue < tempFactor.min -> {
                        when {
                            humidValue > humidFactor.max -> {
                                getString(R.string.discomfort_set3_mild)
                            }
                            humidValue < humidFactor.min -> {
                                getString(R.string.discomfort_set9_mild)
                            }
                            else -> {
                                getString(R.string.discomfort_set5_mild)
                            }
                        }
                    }
                    else -> {
                        when {
                            humidValue > humidFactor.max -> {
                                getString(R.string.discomfort_set2_mild)
                            }
                            humidValue < humidFactor.min -> {
                                getString(R.string.discomfort_set8_mild)
                            }
                            else -> {
                                getString(R.string.discomfort_mild_temperature_optimum_humidity_optimum)
                            }
                        }
                    }
                }
            }
            DiscomfortIndex.Level.GOOD -> {
                when {
                    tempValue > tempFactor.max -> {
                        when {
                            humidValue > humidFactor.max -> {
                                getString(R.string.discomfort_set1_good)
                            }
                            humidValue < humidFactor.min -> {
                                getString(R.string.discomfort_set7_good)
                            }
                            else -> {
                                getString(R.string.discomfort_set4_good)
                            }
                        }
                    }
                    tempValue < tempFactor.min -> {
                        when {
                            humidValue > humidFactor.max -> {
                                getString(R.string.discomfort_set3_good)
                            }
                            humidValue < humidFactor.min -> {
                                getString(R.string.discomfort_set9_good)
                            }
                            else -> {
                                getString(R.string.discomfort_set5_good)
                            }
                        }
                    }
                    else -> {
                        when {
                            humidValue > humidFactor.max -> {
                                getString(R.string.discomfort_set2_good)
                            }
                            humidValue < humidFactor.min -> {
                                getString(R.string.discomfort_set8_good)
                            }
                            else -> {
                                getString(R.string.discomfort_good_temperature_optimum_humidity_optimum)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills the header with the current index value and level, draws the range bars, and shows the
     * explanation for the current readings.
     */
    private fun bindCurrentIndex(aqi: LatestHourAqiResponse.LatestHourAqiResponseItem) {
        val discomfortLevel = DiscomfortIndex.Level.get(aqi.discomfortIndex)

        viewIndexDetailsLayoutBinding.textValue.text = getString(R.string.discomfort_current_label)
        // Clears any compound drawables on the value text so that only the label is shown.
        viewIndexDetailsLayoutBinding.textValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)

        // The bands are built from every Level in declaration order, each with its own min, max
        // and color, and the current index is passed in as the value for this bar.
        binding.rangeGood.setBands(
            aqi.discomfortIndex,
            *Array(DiscomfortIndex.Level.values().size) {
                val lv = DiscomfortIndex.Level.values()[it]
                VirusIndexRange.Band(
                    lv.min,
                    lv.max,
                    ContextCompat.getColor(applicationContext, lv.colorRes)
                )
            })
        // The raw index is shown as a number followed by a fixed "/10" suffix. Both are tinted
        // with the level's text color.
        viewIndexDetailsLayoutBinding.textUnit.text = "${aqi.discomfortIndex}"
        viewIndexDetailsLayoutBinding.textUnit.setTextColor(
            ContextCompat.getColor(
                this,
                discomfortLevel.textColorRes
            )
        )

        viewIndexDetailsLayoutBinding.textLabel.text = "/10"
        viewIndexDetailsLayoutBinding.textLabel.setTextColor(
            ContextCompat.getColor(
                this,
                discomfortLevel.textColorRes
            )
        )

        viewIndexDetailsLayoutBinding.textIndex.text = getString(discomfortLevel.nameLabelRes)
        // SRC_ATOP paints the level color over the background drawable only where that drawable is
        // already drawn.
        viewIndexDetailsLayoutBinding.textIndex.background.colorFilter = PorterDuffColorFilter(
            ContextCompat.getColor(this, discomfortLevel.colorRes),
            PorterDuff.Mode.SRC_ATOP
        )

        // This bar receives -1 instead of the index. Only the band that matches the current level
        // gets true and a real color; every other band gets false and a color of 0.
        binding.rangeUnhealthySensitive.setBands(
            -1,
            *Array(DiscomfortIndex.Level.values().size) {
                val lv = DiscomfortIndex.Level.values()[it]
                VirusIndexRange.Band(
                    discomfortLevel == lv,
                    lv.min,
                    lv.max,
                    if (discomfortLevel == lv) ContextCompat.getColor(applicationContext, lv.colorRes) else 0
                )
            })
        // The level name is lower-cased with the device locale and then has its first letter
        // capitalized, so every level name reads the same way whatever case the resource uses.
        binding.labelUnhealthy.text =
            getString(discomfortLevel.nameLabelRes).lowercase(Locale.getDefault()).capitalizeFirst()
        // If building the description throws, the stack trace is printed and an empty label is
        // shown instead of crashing the screen.
        try {
            binding.labelVeryUnhealthy.text = buildDescription()
        } catch (e: Exception) {
            e.printStackTrace()
            binding.labelVeryUnhealthy.text = ""
        }

    }

    /**
     * Builds one line per level: the level name plus ". " passed through bold(), followed by that
     * level's explanation for the current temperature and humidity. Unlike bindCurrentIndex, these
     * buildDescription calls are not wrapped in a try.
     */
    private fun bindLevelDescriptions() {
        val goodDesc =
            DiscomfortIndex.Level.GOOD.let { level ->
                (getString(level.nameLabelRes)
                    .lowercase(Locale.ROOT).capitalizeFirst() + ". ").bold() +
                        buildDescription(level)
            }

        val MidDesc =
            DiscomfortIndex.Level.MILD.let { level ->
                (getString(level.nameLabelRes)
                    .lowercase(Locale.ROOT).capitalizeFirst() + ". ").bold() +
                        buildDescription(level)
            }

        val BadDesc =
            DiscomfortIndex.Level.BAD.let { level ->
                (getString(level.nameLabelRes)
                    .lowercase(Locale.ROOT).capitalizeFirst() + ". ").bold() +
                        buildDescription(level)
            }

        val SevereDesc =
            DiscomfortIndex.Level.SEVERE.let { level ->
                (getString(level.nameLabelRes)
                    .lowercase(Locale.ROOT).capitalizeFirst() + ". ").bold() +
                        buildDescription(level)
            }

        // The GOOD, MILD, BAD and SEVERE texts go into labelHazardous, valueGood,
        // labelUnhealthySensitive and valueModerate respectively, and each combined string is
        // passed to ViewUtils.fromHtml before display.
        binding.labelHazardous.text = ViewUtils.fromHtml(goodDesc)
        binding.valueGood.text = ViewUtils.fromHtml(MidDesc)
        binding.labelUnhealthySensitive.text = ViewUtils.fromHtml(BadDesc)
        binding.valueModerate.text = ViewUtils.fromHtml(SevereDesc)
        // Each Level needs a matching id in the layout, for example "range_index_good" for GOOD,
        // because the lookup result is cast straight to VirusIndexRange.
        DiscomfortIndex.Level.values().forEach {
            val currentIndexLevel = it
            // Each level has its own range view, found by the id "range_index_<level>"
            val rangeView =
                findViewById<View>(
                    resources.getIdentifier(
                        "range_index_${it.name.lowercase(Locale.ROOT)}",
                        "id",
                        packageName
                    )
                ) as VirusIndexRange
            // Each per-level bar highlights only its own band: that band gets true and its level
            // color, while the others get false and 0, with -1 passed as the value.
            rangeView.setBands(
                -1,
                *Array(DiscomfortIndex.Level.values().size) {
                    val lv = DiscomfortIndex.Level.values()[it]
                    VirusIndexRange.Band(
                        currentIndexLevel == lv,
                        lv.min,
                        lv.max,
                        if (currentIndexLevel == lv) ContextCompat.getColor(
                            applicationContext,
                            lv.colorRes
                        ) else 0
                    )
                })
        }
    }

    /**
     * Lists the sensors whose readings fall outside their discomfort bounds, with one or two
     * suggestion lines for each. When none are out of range, it shows every sensor in green
     * instead. The device name is shown upper-cased as the section title.
     */
    private fun bindSuggestions() {
        binding.titleText.text = device!!.name.uppercase(Locale.getDefault())

        val userSettings = app.cache.userSettings

        // These two lists grow in step as the sensors are checked. suggestionText can hold more
        // entries than sensorsNeedToCheck, because humidity adds two strings per sensor.
        val sensorsNeedToCheck = ArrayList<SensorType>()
        val suggestionText = ArrayList<Int>()

        // sensorTypes holds only TEMP and HUMIDITY, so the else branch below never adds anything
        // for them.
        sensorTypes.forEach { type ->
            val factor =
                SensorFactorDiscomfort.get(type.code, userSettings.getSensorSettings(type.code))

            val data = sensorData!!.getSensor(type)

            when (type) {
                SensorType.TEMP -> {
                    when {
                        // A reading exactly at max or min is not flagged, so it produces no
                        // suggestion.
                        data.value > factor.max -> {
                            sensorsNeedToCheck.add(SensorType.TEMP)
                            suggestionText.add(R.string.action_temp_above_desc)
                        }
                        data.value < factor.min -> {
                            sensorsNeedToCheck.add(SensorType.TEMP)
                            suggestionText.add(R.string.action_temp_below_desc)
                        }
                    }
                }
                SensorType.HUMIDITY -> {
                    when {
                        data.value > factor.max -> {
                            sensorsNeedToCheck.add(SensorType.HUMIDITY)
                            // Humidity outside its range adds two suggestion lines, while
                            // temperature adds one. For example, humidity above max with
                            // temperature in range gives one flagged sensor and two lines.
                            suggestionText.add(R.string.action_humidity_above_desc1)
                            suggestionText.add(R.string.action_humidity_above_desc2)
                        }
                        data.value < factor.min -> {
                            sensorsNeedToCheck.add(SensorType.HUMIDITY)
                            suggestionText.add(R.string.action_humidity_below_desc1)
                            suggestionText.add(R.string.action_humidity_below_desc2)
                        }
                    }
                }
                else -> {}
            }
        }

        // The summary is cleared before rows are added, so binding again does not stack duplicate
        // rows.
        binding.summaryLayout.removeAllViews()

        val textColor: Int
        when {
            sensorsNeedToCheck.isEmpty() -> {
                binding.valueVeryUnhealthy.makeGone()
                binding.detailsLayout.makeGone()
                binding.valueUnhealthySensitive.setText(R.string.optimalrange_green)
                // When every reading is within range, the summary still lists every sensor in
                // sensorTypes, all colored green.
                sensorsNeedToCheck.addAll(sensorTypes.toList())
                textColor = ContextCompat.getColor(applicationContext, R.color.levelGreenText)
            }
            else -> {
                binding.valueVeryUnhealthy.makeVisible()
                binding.detailsLayout.makeVisible()
                binding.valueUnhealthySensitive.setText(R.string.virus_outofrange_desc)
                textColor = ContextCompat.getColor(applicationContext, R.color.levelRedText)
                // Old suggestion views are removed before the current ones are added, so each
                // entry in suggestionText appears once.
                binding.detailsLayout.removeAllViews()
                suggestionText.forEach { textResId ->
                    binding.detailsLayout.addView(
                        LayoutInflater.from(applicationContext)
                            .inflate(
                                R.layout.item_index_virus_suggestion,
                                null
                            ).apply {
                                // The suggestion item layout must have a TextView as its root,
                                // because the inflated view is cast to one before setText.
                                this as TextView
                                setText(textResId)
                            }
                    )
                }
            }
        }

        // Adds one summary row per listed sensor, showing its icon, name, formatted current value
        // and unit. The value and unit use the green or red color chosen above.
        sensorsNeedToCheck.forEach { type ->
            val itemBinding = SensorOptimalItemBinding.inflate(LayoutInflater.from(this), null, true)
            itemBinding.imageIcon.setImageResource(type.getIconRes(applicationContext))
            itemBinding.textValue.text = getString(type.getNameRes(applicationContext))
            itemBinding.textStatus.text =
                userSettings.getFormattedValue(
                    type.code,
                    sensorData!!.getSensor(type).value
                )
            itemBinding.textStatus.setTextColor(textColor)
            itemBinding.textUnit.text = userSettings.getSensorUnit(type.code)
            itemBinding.textUnit.setTextColor(textColor)

            val factor = SensorFactorDiscomfort.get(
                type.code,
                userSettings.getSensorSettings(type.code)
            )
            // A min of -1 selects the one-argument "less than" template built from max and the
            // unit. Any other min selects the from-to template. For example, bounds of -1 and 60
            // with "%" pass only "60%".
            itemBinding.textTitle.text =
                if (factor.min == -1) getString(
                    R.string.optimum_range_less_than,
                    factor.max.toString() + userSettings.getSensorUnit(type.code)
                ) else getString(
                    R.string.optimum_range_from_to,
                    factor.min.toString() + userSettings.getSensorUnit(type.code),
                    factor.max.toString() + userSettings.getSensorUnit(type.code)
                )
            binding.summaryLayout.addView(itemBinding.root)
        }
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The home button, shown as the close icon set in setupToolbar, behaves like the back
            // button, and the tap is reported as handled.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object

    /**
     * Only these two sensors are checked, and their order sets the order of the summary rows.
     */
    private val sensorTypes = arrayOf(
        SensorType.TEMP, SensorType.HUMIDITY
    )
}
