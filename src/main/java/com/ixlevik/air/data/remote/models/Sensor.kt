/*
 * Models one sensor reading that Gson fills from JSON: its value, colour string and statistics,
 * plus a SensorType that carries no Gson annotations. From these it derives display colours and a
 * tier. The companion turns server codes and colour strings into enums. It also builds the list of
 * sensor types to show: one Aura version picks a fixed set, a list of versions takes the union of
 * their sets, and the other device kinds get predefined lists.
 */
package com.ixlevik.air.data.remote.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.ixlevik.air.api.ApiObject
import com.ixlevik.air.data.remote.models.SensorKt.ALL_SENSOR_TYPES
import com.ixlevik.air.data.remote.models.SensorKt.SENSOR_TYPE_AURA
import com.ixlevik.air.data.remote.models.SensorKt.SENSOR_TYPE_HOMES

/**
 * Every parameter has a default, so Sensor() yields a TEMP reading with zero numbers and null
 * strings; each parameter only seeds the property of the same name below.
 */
open class Sensor(
    sensor: String? = null,
    value: Float = 0f,
    color: String? = null,
    dot: Float = 0f,
    direction: String? = null,
    aqi: Int = 0,
    aqiavg: Double = 0.0,
    avg: Double = 0.0,
    idmax: Int = 0,
    idmin: Int = 0,
    idx: Int = 0,
    max: Double = 0.0,
    min: Double = 0.0,
    type: SensorType = SensorType.TEMP
) : ApiObject() {

    @Expose
    @SerializedName("sensorType")
    val sensor: String? = sensor

    @Expose
    @SerializedName("value")
    val value: Float = value

    @Expose
    @SerializedName("color")
    val color: String? = color

    @Expose
    @SerializedName("dot")
    val dot: Float = dot

    @Expose
    @SerializedName("direction")
    val direction: String? = direction

    /**
     * From here on the properties are var and can be changed after parsing, while the five above
     * are fixed once built.
     */
    @Expose
    @SerializedName("aqi")
    var aqi: Int = aqi
    @Expose
    @SerializedName("aqiavg")
    var aqiavg = aqiavg
    @Expose
    @SerializedName("avg")
    var avg = avg
    @Expose
    @SerializedName("min")
    var min = min
    @Expose
    @SerializedName("max")
    var max = max
    @Expose
    @SerializedName("idmax")
    var idmax: Int = idmax
    @Expose
    @SerializedName("idmin")
    var idmin: Int = idmin
    @Expose
    @SerializedName("idx")
    var idx: Int = idx

    /**
     * Has no Gson annotations, so it keeps the constructor value, TEMP by default; getSensorType
     * is how a server code becomes one.
     */
    var type: SensorType = type

    val tierValue: Int
        get() = getTierValue(this.value)

    /**
     * Three bands on value, each upper bound exclusive: 44.9 gives green, 45 to 54.9 gives yellow,
     * and 55 or more gives red. The color field from the server is not used.
     */
    val soundColorValue: String
        get() {
            var color = ""
            if (value < 45) {
                color = "green"
            } else if (value < 55) {
                color = "yellow"
            } else {
                color = "red"
            }
            return color
        }

    /**
     * Parsed from the server's color string on every read, so a missing or empty string reads as
     * GREEN and an unknown word as RED.
     */
    val sensorColor: SensorColor
        get() = getSensorColor(this.color)

    /**
     * Chains value through getTierValue and getTierValueColor: 47 is tier 3 and so YELLOW, while
     * 30 is tier 1 and GREEN.
     */
    private val tierValueColor: SensorColor
        get() {
            val tierValue = tierValue
            return getTierValueColor(tierValue)
        }

    /**
     * Sets only value, color and type; every other field keeps its default.
     */
    constructor(t: SensorType, value: Float, color: String?) : this(value = value, color = color, type = t)

    /**
     * message and status are not declared in this class; sensor, aqiavg and idx are left out of
     * the text.
     */
    override fun toString(): String {
        return ("Sensor{" +
                "message='" + message + '\''.toString() +
                ", status=" + status +
                ", value=" + value +
                ", color='" + color + '\''.toString() +
                ", dot=" + dot +
                ", direction='" + direction + '\''.toString() +
                ", min=" + min +
                ", max=" + max +
                ", avg=" + avg +
                ", aqi=" + aqi +
                ", idMax=" + idmax +
                ", idMin=" + idmin +
                ", type=" + type +
                '}'.toString())
    }

    companion object {

        @JvmStatic
        val allSensorTypes: List<SensorType>
            get() = ALL_SENSOR_TYPES

        /**
         * Builds a new list of nine fresh instances on every access, in the same order as the
         * fallback list in getSensorsForAura.
         */
        @JvmStatic
        val homeSensorList: List<Sensor>
            get() {
                val sensors = ArrayList<Sensor>()
                sensors.add(Temp())
                sensors.add(Humidity())
                sensors.add(Pressure())
                sensors.add(Co2())
                sensors.add(Voc())
                sensors.add(Dust())
                sensors.add(Co())
                sensors.add(No2())
                sensors.add(Ozone())

                return sensors
            }

        /**
         * Compares without regard to case; null or empty counts as green, and any word other than
         * green or yellow, such as orange, becomes RED.
         */
        @JvmStatic
        fun getSensorColor(colorString: String?): SensorColor {
            if (colorString == null || colorString.length == 0) {
                return SensorColor.GREEN
            } else if (colorString.equals("green", ignoreCase = true)) {
                return SensorColor.GREEN
            } else if (colorString.equals("yellow", ignoreCase = true)) {
                return SensorColor.YELLOW
            } else {
                return SensorColor.RED
            }
        }

        /**
         * Matches exact lowercase codes only; anything else, such as "temp", "PM10" or an empty
         * string, returns TEMP.
         */
        @JvmStatic
        fun getSensorType(code: String): SensorType {
            when (code) {
                "pressure" -> return SensorType.PRESSURE
                "oxygen" -> return SensorType.OXYGEN
                "co" -> return SensorType.CO
                "no" -> return SensorType.NO
                "co2" -> return SensorType.CO2
                "h2s" -> return SensorType.H2S
                "nh3" -> return SensorType.NH3
                "no2" -> return SensorType.NO2
                "pm1" -> return SensorType.PM1
                "pm4" -> return SensorType.PM4
                "so2" -> return SensorType.SO2
                "voc" -> return SensorType.VOC
                "ch2o" -> return SensorType.CH2O
                "dust" -> return SensorType.DUST
                "pm10" -> return SensorType.PM10
                "light" -> return SensorType.LIGHT
                "ozone" -> return SensorType.OZONE
                "sound" -> return SensorType.SOUND
                "humidity" -> return SensorType.HUMIDITY
            }
            return SensorType.TEMP
        }

        /**
         * Copies SENSOR_TYPE_AURA first so the adds below never touch the shared list, then
         * appends the extras of exactly one version. A version that matches no branch gets the
         * fixed list at the bottom, which does not start from the base list.
         */
        @JvmStatic
        fun getSensorsForAura(version: Int?): List<SensorType> {
            val sensorTypes = SENSOR_TYPE_AURA.toMutableList()
            when (version) {
                AuraVersion.V100.value -> return sensorTypes
                AuraVersion.V101.value -> {
                    sensorTypes.add(SensorType.NO2)
                    return sensorTypes
                }
                AuraVersion.V102.value -> {
                    sensorTypes.add(SensorType.NO2)
                    sensorTypes.add(SensorType.OZONE)
                    return sensorTypes
                }
                AuraVersion.V103.value -> {
                    sensorTypes.add(SensorType.H2S)
                    return sensorTypes
                }
                AuraVersion.V104.value -> {
                    sensorTypes.add(SensorType.NO)
                    return sensorTypes
                }
                AuraVersion.V105.value -> {
                    sensorTypes.add(SensorType.SO2)
                    return sensorTypes
                }
                AuraVersion.V106.value -> {
                    sensorTypes.add(SensorType.NH3)
                    return sensorTypes
                }
                AuraVersion.V107.value -> {
                    sensorTypes.add(SensorType.OXYGEN)
                    return sensorTypes
                }
                AuraVersion.V108.value -> {
                    sensorTypes.add(SensorType.OZONE)
                    return sensorTypes
                }
                AuraVersion.V109.value -> {
                    sensorTypes.add(SensorType.NH3)
                    sensorTypes.add(SensorType.OZONE)
                    return sensorTypes
                }
                AuraVersion.V111.value -> {
                    sensorTypes.add(SensorType.NH3)
                    sensorTypes.add(SensorType.SO2)
                    sensorTypes.add(SensorType.NO2)
                    return sensorTypes
                }
                else -> {
                }
            }

            return mutableListOf(SensorType.TEMP, SensorType.HUMIDITY, SensorType.PRESSURE, SensorType.CO2,
                    SensorType.VOC, SensorType.DUST, SensorType.CO, SensorType.NO2, SensorType.OZONE)
        }

        /**
         * Returns SENSOR_TYPE_HOMES itself, without the copy that the Aura methods make.
         */
        @JvmStatic
        fun getSensorsForSam(): List<SensorType> {
            return SENSOR_TYPE_HOMES
        }

        /**
         * Builds the union over several devices, starting from a copy of SENSOR_TYPE_AURA. For
         * example, [101, 108] gives the base plus NO2 and OZONE once each, and an empty list gives
         * the base alone.
         */
        @JvmStatic
        fun getSensorsFromVersions(versions: List<Int?>): List<SensorType> {
            val sensorTypes = SENSOR_TYPE_AURA.toMutableList()
            // A null or pre-100 version counts as a device with both NO2 and OZONE.
            if (versions.any { v -> v == null || v < 100 }) {
                sensorTypes.add(SensorType.NO2)
                sensorTypes.add(SensorType.OZONE)
            }
            // Types that several versions add are checked before adding, so each appears once.
            if (versions.contains(AuraVersion.V101.value)) {
                if (!sensorTypes.contains(SensorType.NO2)) {
                    sensorTypes.add(SensorType.NO2)
                }
            }
            if (versions.contains(AuraVersion.V102.value)) {
                if (!sensorTypes.contains(SensorType.NO2)) {
                    sensorTypes.add(SensorType.NO2)
                }
                if (!sensorTypes.contains(SensorType.OZONE)) {
                    sensorTypes.add(SensorType.OZONE)
                }
            }
            if (versions.contains(AuraVersion.V103.value)) {
                sensorTypes.add(SensorType.H2S)
            }
            if (versions.contains(AuraVersion.V104.value)) {
                sensorTypes.add(SensorType.NO)
            }
            // SO2 here and NH3 below are added unchecked; one copy still results because the later
            // V109 and V111 blocks check before adding them.
            if (versions.contains(AuraVersion.V105.value)) {
                sensorTypes.add(SensorType.SO2)
            }
            if (versions.contains(AuraVersion.V106.value)) {
                sensorTypes.add(SensorType.NH3)
            }
            if (versions.contains(AuraVersion.V107.value)) {
                sensorTypes.add(SensorType.OXYGEN)
            }
            if (versions.contains(AuraVersion.V108.value)) {
                if (!sensorTypes.contains(SensorType.OZONE)) {
                    sensorTypes.add(SensorType.OZONE)
                }
            }
            if (versions.contains(AuraVersion.V109.value)) {
                if (!sensorTypes.contains(SensorType.NH3)) {
                    sensorTypes.add(SensorType.NH3)
                }
                if (!sensorTypes.contains(SensorType.OZONE)) {
                    sensorTypes.add(SensorType.OZONE)
                }
            }
            if (versions.contains(AuraVersion.V111.value)) {
                if (!sensorTypes.contains(SensorType.NH3)) {
                    sensorTypes.add(SensorType.NH3)
                }
                if (!sensorTypes.contains(SensorType.SO2)) {
                    sensorTypes.add(SensorType.SO2)
                }
                if (!sensorTypes.contains(SensorType.NO2)) {
                    sensorTypes.add(SensorType.NO2)
                }
            }
            return sensorTypes
        }

        /**
         * Tiers 1 and 2 are green, 3 and 4 are yellow, and 5 or higher is red; zero or negative
         * tiers also count as green.
         */
        @JvmStatic
        fun getTierValueColor(value: Int): SensorColor {
            return if (value < 3) {
                SensorColor.GREEN
            } else if (value < 5) {
                SensorColor.YELLOW
            } else {
                SensorColor.RED
            }
        }

        /**
         * Starts at 5 and lowers it by the first band the value falls under: 30 gives 1, 35 gives
         * 2, 49.9 gives 3, 54 gives 4, and 55 or more gives 5. NaN fails every comparison and
         * stays at 5.
         */
        @JvmStatic
        fun getTierValue(value: Float): Int {
            var tier = 5
            if (value < 35) {
                tier = 1
            } else if (value < 45) {
                tier = 2
            } else if (value < 50) {
                tier = 3
            } else if (value < 55){
                tier = 4
            }
            return tier
        }
    }
}
