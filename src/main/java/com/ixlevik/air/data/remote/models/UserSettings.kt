/*
 * Holds a user's per-sensor display preferences, read from JSON by Gson, and turns them into
 * units, codes and formatted readings. Each sensor field stores a setting code, and SettingsItem
 * describes one sensor's default choice plus an optional alternative. Every lookup pairs
 * getDefaultItem with getSensorSettings for the same sensor key, then lets SettingsItem decide
 * whether the stored code selects the option or falls back to the default. DataView makes the same
 * kind of choice between bar and tile layouts.
 */
package com.ixlevik.air.data.remote.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.ixlevik.air.api.ApiObject
import com.ixlevik.air.data.remote.models.UserSettingsKt.*
import com.uhooair.R
import java.io.Serializable
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Every parameter has a default taken from the SettingsItem constants, so Kotlin generates a
 * no-argument constructor and an object built without arguments selects each sensor's default
 * choice.
 */
data class UserSettings(
    @SerializedName("dataview") @Expose  val dataView: String = DataView.DEFAULT.code,
    @SerializedName("temp") @Expose  val temp: String = TEMP.defaultCode,
    @SerializedName("humidity") @Expose  val humidity: String = HUMIDITY.defaultCode,
    @SerializedName("pressure") @Expose  val pressure: String = PRESSURE.defaultCode,
    @SerializedName("dust") @Expose  val dust: String = DUST.defaultCode,
    @SerializedName("co") @Expose  val co: String = CO.defaultCode,
    @SerializedName("co2") @Expose  val co2: String = CO2.defaultCode,
    @SerializedName("voc") @Expose  val voc: String = VOC.defaultCode,
    @SerializedName("no2") @Expose  val no2: String = NO2.defaultCode,
    @SerializedName("ozone") @Expose  val ozone: String = OZONE.defaultCode,
    @SerializedName("pm1") @Expose  val pm1: String = PM1.defaultCode,
    @SerializedName("pm4") @Expose  val pm4: String = PM4.defaultCode,
    @SerializedName("pm10") @Expose  val pm10: String = PM10.defaultCode,
    @SerializedName("ch2o") @Expose  val ch2o: String = CH2O.defaultCode,
    @SerializedName("light") @Expose  val light: String = LIGHT.defaultCode,
    @SerializedName("sound") @Expose  val sound: String = SOUND.defaultCode,
    @SerializedName("nh3") @Expose  val nh3: String = NH3.defaultCode,
    @SerializedName("h2s") @Expose  val h2s: String = H2S.defaultCode,
    @SerializedName("no") @Expose  val no: String = NO.defaultCode,
    @SerializedName("so2") @Expose  val so2: String = SO2.defaultCode,
    @SerializedName("oxygen") @Expose  val oxygen: String = OXYGEN.defaultCode
) : ApiObject() {

    // Only a null value or "bar" in any letter case gives DEFAULT, and every other string,
    // including unknown ones, maps to TILE.
    fun getDataViewType() = if (DataView.isDefault(dataView)) DataView.DEFAULT else DataView.TILE

    // An unknown key falls back to the temp setting, which matches getDefaultItem falling back to
    // TEMP, so a setting and its SettingsItem always stay paired.
    fun getSensorSettings(type: String): String {
        return when (type) {
            "temp" -> temp
            "humidity" -> humidity
            "pressure" -> pressure
            "dust" -> dust
            "co" -> co
            "co2" -> co2
            "voc" -> voc
            "no2" -> no2
            "ozone" -> ozone
            "pm1" -> pm1
            "pm4" -> pm4
            "pm10" -> pm10
            "ch2o" -> ch2o
            "light" -> light
            "sound" -> sound
            "nh3" -> nh3
            "h2s" -> h2s
            "no" -> no
            "so2" -> so2
            "oxygen" -> oxygen
            else -> temp
        }
    }

    // SensorType.TEMP has no branch of its own and is served by the else branch.
    fun getSensorSettings(type: SensorType): String {
        return when (type) {
            SensorType.HUMIDITY -> humidity
            SensorType.PRESSURE -> pressure
            SensorType.DUST -> dust
            SensorType.CO -> co
            SensorType.CO2 -> co2
            SensorType.VOC -> voc
            SensorType.NO2 -> no2
            SensorType.OZONE -> ozone
            SensorType.PM1 -> pm1
            SensorType.PM4 -> pm4
            SensorType.PM10 -> pm10
            SensorType.CH2O -> ch2o
            SensorType.LIGHT -> light
            SensorType.SOUND -> sound
            SensorType.NH3 -> nh3
            SensorType.H2S -> h2s
            SensorType.NO -> no
            SensorType.SO2 -> so2
            SensorType.OXYGEN -> oxygen
            else -> temp
        }
    }

    // The SettingsItem is found through the enum's code string, while the stored setting is read
    // through the enum overload.
    fun isDefaultSettings(type: SensorType) = getDefaultItem(type.code).isDefault(getSensorSettings(type))

    fun getSensorUnit(type: String) = getDefaultItem(type).getUnit(getSensorSettings(type))

    fun getSensorCode(type: String) = getDefaultItem(type).getCode(getSensorSettings(type))

    // Sound in its default unit is shown as a rounded score out of 5
    fun getFormattedValue(type: String, value: Float)
            = if ((type == "sound") && (getSensorUnit(type) == SOUND.defaultUnit)) "${value.roundToInt()}/5"
    else getDefaultItem(type).formatValue(getSensorSettings(type), value)

    fun getDecimal(type: String) = getDefaultItem(type).getDecimal(type)

    enum class DataView(var code: String, var nameRes: Int) {
        BAR("bar", R.string.default_view),
        TILE("tile", R.string.grid_view);

        companion object {
            /**
             * The comparison ignores case, so "BAR" and "bar" both count as the default view.
             */
            fun isDefault(code: String?) = (code == null) || code.equals(DEFAULT.code, true)
            const val SETTINGS_CODE = "dataview"
            val DEFAULT = BAR
        }
    }

    // Describes one sensor: the default code, unit and decimal count, and an alternative that is
    // available only when optionCode is set.
    class SettingsItem(
        var defaultCode: String,
        var defaultUnit: String,
        var defaultDecimal: Int,
        var optionCode: String? = null,
        var optionUnit: String? = null,
        var optionDecimal: Int = 0
    ) : Serializable {

        fun hasOptions() = optionCode != null
        /**
         * Any setting that does not match optionCode, ignoring case, counts as default, so unknown
         * or stale codes quietly select the default values.
         */
        fun isDefault(settings: String?) = (settings == null) || (optionCode == null) || !settings.equals(optionCode, true)

        /**
         * The option branch runs only when isDefault is false, which requires a non-null
         * optionCode that matches the setting.
         */
        fun getCode(settings: String?) = if (isDefault(settings)) defaultCode else optionCode!!
        fun getUnit(settings: String?) = if (isDefault(settings)) defaultUnit else optionUnit!!
        fun getDecimal(settings: String?) = if (isDefault(settings)) defaultDecimal else optionDecimal

        /**
         * When the chosen decimal count is 0, the value is rounded to a whole number. A count of 1
         * gives one decimal place, and any other nonzero count gives two. For example, 21.46
         * becomes "21" with 0 decimals and "21.5" with 1. Locale.ENGLISH keeps a dot as the
         * decimal separator whatever the device locale.
         */
        fun formatValue(settings: String?, value: Float): String {
            val n = getDecimal(settings)
            val f = if (n == 1) "%.1f" else "%.2f"

            // roundToInt throws IllegalArgumentException for NaN, so a NaN reading fails here,
            // before any formatting happens.
            val numInt = value.roundToInt()
            return if (value.toString() != numInt.toString() && n != 0) {
                String.format(Locale.ENGLISH, f, value)
            } else {
                numInt.toString()
            }
        }

    }

    companion object {
        @JvmStatic
        fun getDefaultItem(type: String): SettingsItem {
            return when (type) {
                "temp" -> TEMP
                "humidity" -> HUMIDITY
                "pressure" -> PRESSURE
                "dust" -> DUST
                "co" -> CO
                "co2" -> CO2
                "voc" -> VOC
                "no2" -> NO2
                "ozone" -> OZONE
                "pm1" -> PM1
                "pm4" -> PM4
                "pm10" -> PM10
                "ch2o" -> CH2O
                "light" -> LIGHT
                "sound" -> SOUND
                "nh3" -> NH3
                "h2s" -> H2S
                "no" -> NO
                "so2" -> SO2
                "oxygen" -> OXYGEN
                else -> TEMP
            }
        }

    }

}
