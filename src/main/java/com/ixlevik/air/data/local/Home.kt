/*
 * Holds a household profile as nine HomeItem entries with on/off status, plus a group list and a
 * name, and turns an entry code into per-sensor bounds. getNewThresholdsForSensorCode maps a code
 * and a unit string to a HomeThresholdData of min/max pairs. getSensorsCodeWithHomeCode narrows a
 * sensor list to the types tied to a code. getSensorsOutsideOptimal compares each reading with
 * that code's bounds, fetching each sensor's unit from the app's cached user settings. Level maps
 * a numeric score to a label and colours.
 */
package com.ixlevik.air.data.local

import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.data.remote.models.Sensor
import com.uhooair.R
import java.io.Serializable

/**
 * Each entry defaults to status false, its own name, description and three icon resource ids, and
 * its matching CODE_ constant. HomeItem fields are var, and the data-class copy() is shallow, so a
 * copied Home shares the same HomeItem objects until they are replaced.
 */
data class Home(
    val pets: HomeItem = HomeItem(
        status = false,
        nameStringId = R.string.home_pets,
        descStringId = R.string.home_pets_desc,
        iconId = R.drawable.ic_home_pets,
        descIconId = R.drawable.ic_home_pets_white,
        darkIconId = R.drawable.ic_home_pets_dark,
        code = CODE_PETS
    ),
    val kids: HomeItem = HomeItem(
        status = false,
        nameStringId = R.string.home_kids,
        descStringId = R.string.home_kids_desc,
        iconId = R.drawable.ic_home_kids,
        descIconId = R.drawable.ic_home_kids_white,
        darkIconId = R.drawable.ic_home_kids_dark,
        code = CODE_KIDS
    ),
    val elderly: HomeItem = HomeItem(
        status = false,
        nameStringId = R.string.home_elderly,
        descStringId = R.string.home_elderly_desc,
        iconId = R.drawable.ic_home_elderly,
        descIconId = R.drawable.ic_home_elderly_white,
        darkIconId = R.drawable.ic_home_elderly_dark,
        code = CODE_ELDERLY
    ),
    val asthma: HomeItem = HomeItem(
        status = false,
        nameStringId = R.string.home_asthma,
        descStringId = R.string.home_asthma_desc,
        iconId = R.drawable.ic_home_asthma,
        descIconId = R.drawable.ic_home_asthma_white,
        darkIconId = R.drawable.ic_home_asthma_dark,
        code = CODE_ASTHMA
    ),
    val copd: HomeItem = HomeItem(
        status = false,
        nameStringId = R.string.home_copd,
        descStringId = R.string.home_copd_desc,
        iconId = R.drawable.ic_home_copd,
        descIconId = R.drawable.ic_home_copd_white,
        darkIconId = R.drawable.ic_home_copd_dark,
        code = CODE_COPD
    ),
    val rhinitis: HomeItem = HomeItem(
        status = false,
        nameStringId = R.string.home_rhinitis,
        descStringId = R.string.home_rhinitis_desc,
        iconId = R.drawable.ic_home_rhinitis,
        descIconId = R.drawable.ic_home_rhinitis_white,
        darkIconId = R.drawable.ic_home_rhinitis_dark,
        code = CODE_RHINITIS
    ),
    val headaches: HomeItem = HomeItem(
        status = false,
        nameStringId = R.string.home_headaches,
        descStringId = R.string.home_headaches_desc,
        iconId = R.drawable.ic_home_headaches,
        descIconId = R.drawable.ic_home_headaches_white,
        darkIconId = R.drawable.ic_home_headaches_dark,
        code = CODE_HEADACHES
    ),
    val babies: HomeItem = HomeItem(
        status = false,
        nameStringId = R.string.home_babies,
        descStringId = R.string.home_babies_desc,
        iconId = R.drawable.ic_home_babies,
        descIconId = R.drawable.ic_home_babies_white,
        darkIconId = R.drawable.ic_home_babies_dark,
        code = CODE_BABIES
    ),
    val allergies: HomeItem = HomeItem(
        status = false,
        nameStringId = R.string.home_allergies,
        descStringId = R.string.home_allergies_desc,
        iconId = R.drawable.ic_home_allergies,
        descIconId = R.drawable.ic_home_allergies_white,
        darkIconId = R.drawable.ic_home_allergies_dark,
        code = CODE_ALLERGIES
    ),
    var group: List<Int> = mutableListOf(),
    var name: String = ""
) : Serializable {
    // Resource ids and score default to -1. The code defaults to an empty string, which matches no
    // CODE_ constant, so an item built with defaults gets the else thresholds and an empty sensor
    // list.
    data class HomeItem(
        var status: Boolean = false,
        var nameStringId: Int = -1,
        var descStringId: Int = -1,
        var iconId: Int = -1,
        var descIconId: Int = -1,
        var darkIconId: Int = -1,
        var code: String = "",
        var score : Int = -1
    ) : Serializable

    // Holds one min/max pair per sensor type, read by getSensorsOutsideOptimal under the type
    // codes such as "co2" or "temp". All nine fields are required, so every branch of
    // getNewThresholdsForSensorCode must supply each one.
    data class HomeThresholdData(
        val temp: HomeThreshold,
        val humidity: HomeThreshold,
        val pressure: HomeThreshold,
        val dust: HomeThreshold,
        val voc: HomeThreshold,
        val co2: HomeThreshold,
        val co: HomeThreshold,
        val ozone: HomeThreshold,
        val no2: HomeThreshold,
    ) : Serializable {
        /**
         * Bounds are Float while readings are compared after toInt(), so a bound such as 73.4
         * splits the integers: 73 stays under it and 74 exceeds it.
         */
        data class HomeThreshold(var min: Float = 0f, var max: Float = 0f)
    }

    // min and max together describe bands covering scores 1 to 10 with no gaps, but get reads only
    // min.
    enum class Level(var min: Int, var max: Int, var nameLabelRes: Int, var colorRes: Int, var textColorRes: Int) {
        GOOD(8, 10, R.string.good, R.color.aqiGood, R.color.levelGreenText),
        MILD(5, 7, R.string.mild_label, R.color.aqiModerate, R.color.levelYellowText),
        BAD(3, 4, R.string.bad_label, R.color.aqiUnhealthySensitive, R.color.levelOrangeText),
        SEVERE(1, 2, R.string.severe_label, R.color.aqiUnhealthy, R.color.levelRedText);

        companion object {
            @JvmStatic
            fun get(level: Int): Level {
                // Scans in declaration order, GOOD first, and returns the first level whose min is
                // at or below the score, so the constants must stay ordered from highest min to
                // lowest. Example: 6 fails GOOD (min 8) and matches MILD (min 5), 3 gives BAD, and
                // 11 gives GOOD.
                for (i in values().indices) {
                    if (level >= values()[i].min) {
                        return values()[i]
                    }
                }
                // Reached only for scores below 1, such as 0 or a negative number, which therefore
                // map to GOOD rather than SEVERE.
                return GOOD
            }
        }
    }

    // These codes are stored in HomeItem.code and matched in the when blocks below. CODE_TINNITUS
    // is given to no HomeItem in this class and matches no named branch, so it gets the else
    // results.
    companion object {
        const val CODE_PETS = "pets"
        const val CODE_KIDS = "kids"
        const val CODE_ELDERLY = "elderly"
        const val CODE_ASTHMA = "asthma"
        const val CODE_COPD = "copd"
        const val CODE_RHINITIS = "rhinitis"
        const val CODE_HEADACHES = "headaches"
        const val CODE_BABIES = "babies"
        const val CODE_ALLERGIES = "allergies"
        const val CODE_TINNITUS = "tinnitus"
    }

    // Returns the same HomeItem objects this Home holds, so changing status on a returned item
    // changes this Home. The order differs from the constructor: babies follows kids and allergies
    // comes before asthma.
    fun convertHomeToList(): List<HomeItem> {
        return listOf(pets, kids, babies,elderly, allergies, asthma, copd, rhinitis, headaches)
    }

    // Holds the five entries absent from getOccupantsProperties; the two lists together cover all
    // nine items with no overlap.
    fun getConcernsProperties(): List<HomeItem> {
        return listOf(allergies, asthma, copd, rhinitis, headaches)
    }

    // Puts babies before kids, unlike convertHomeToList.
    fun getOccupantsProperties(): List<HomeItem> {
        return listOf(pets, babies, kids, elderly)
    }


    // Unit tests are exact, case-sensitive string matches, each with its own token: temp "c",
    // pressure "mbar", voc, ozone and no2 "ppb", co2 and co "ppm". Any other string picks the
    // second pair, while humidity and dust ignore unit. Only the field whose token matches the
    // given string can use its first pair, so getSensorsOutsideOptimal calls this once per sensor
    // with that sensor's unit. Example: CODE_ALLERGIES with "c" gives temp 20–23, and with "f"
    // gives 68–73.4.
    fun getNewThresholdsForSensorCode(code: String, unit: String): HomeThresholdData {
        return when (code) {
            // Pressure and ozone pairs are the same in every branch; branches differ in temp,
            // humidity, dust, voc, co2, co and no2. Allergies use 50–100 dust, as do headaches and
            // the else branch, where most other codes use 15–30.
            CODE_ALLERGIES -> HomeThresholdData(//good threshold
                temp = if (unit == "c") HomeThresholdData.HomeThreshold(20f, 23f) else HomeThresholdData.HomeThreshold(68f, 73.4f),
                humidity = HomeThresholdData.HomeThreshold(35f, 50f),
                pressure = if (unit == "mbar") HomeThresholdData.HomeThreshold(800f, 1050f) else HomeThresholdData.HomeThreshold(23.62f, 31.01f),
                dust = HomeThresholdData.HomeThreshold(50f, 100f),
                voc = if (unit == "ppb") HomeThresholdData.HomeThreshold(300f, 600f) else HomeThresholdData.HomeThreshold(741f, 1482f),
                co2 = if (unit == "ppm") HomeThresholdData.HomeThreshold(800f, 1500f) else HomeThresholdData.HomeThreshold(1440f, 2770f),
                co = if (unit == "ppm") HomeThresholdData.HomeThreshold(35f, 70f) else HomeThresholdData.HomeThreshold(40.1f, 80.2f),
                ozone = if (unit == "ppb") HomeThresholdData.HomeThreshold(30f, 70f) else HomeThresholdData.HomeThreshold(60f, 140f),
                no2 = if (unit == "ppb") HomeThresholdData.HomeThreshold(100f, 250f) else HomeThresholdData.HomeThreshold(188f, 470f),
            )

            // Babies use 15–30 dust like most codes but take the wider 400–800 ppb voc pair
            // (988–1976 otherwise).
            CODE_BABIES -> HomeThresholdData(//good threshold
                temp = if (unit == "c") HomeThresholdData.HomeThreshold(20f, 23f) else HomeThresholdData.HomeThreshold(68f, 73.4f),
                humidity = HomeThresholdData.HomeThreshold(35f, 50f),
                pressure = if (unit == "mbar") HomeThresholdData.HomeThreshold(800f, 1050f) else HomeThresholdData.HomeThreshold(23.62f, 31.01f),
                dust = HomeThresholdData.HomeThreshold(15f, 30f),
                voc = if (unit == "ppb") HomeThresholdData.HomeThreshold(400f, 800f) else HomeThresholdData.HomeThreshold(988f, 1976f),
                co2 = if (unit == "ppm") HomeThresholdData.HomeThreshold(800f, 1500f) else HomeThresholdData.HomeThreshold(1440f, 2700f),
                co = if (unit == "ppm") HomeThresholdData.HomeThreshold(35f, 70f) else HomeThresholdData.HomeThreshold(40.1f, 80.2f),
                ozone = if (unit == "ppb") HomeThresholdData.HomeThreshold(30f, 70f) else HomeThresholdData.HomeThreshold(60f, 140f),
                no2 = if (unit == "ppb") HomeThresholdData.HomeThreshold(100f, 250f) else HomeThresholdData.HomeThreshold(188f, 470f),
            )

            // Headaches pair the wider 20–25 °C temp with a lower 600–1200 ppm co2 and 54–101 ppb
            // no2, the same co2 and no2 pairs kids use.
            CODE_HEADACHES -> HomeThresholdData(//good threshold
                temp = if (unit == "c") HomeThresholdData.HomeThreshold(20f, 25f) else HomeThresholdData.HomeThreshold(68f, 77f),
                humidity = HomeThresholdData.HomeThreshold(35f, 50f),
                pressure = if (unit == "mbar") HomeThresholdData.HomeThreshold(800f, 1050f) else HomeThresholdData.HomeThreshold(23.62f, 31.01f),
                dust = HomeThresholdData.HomeThreshold(50f, 100f),
                voc = if (unit == "ppb") HomeThresholdData.HomeThreshold(400f, 800f) else HomeThresholdData.HomeThreshold(988f, 1976f),
                co2 = if (unit == "ppm") HomeThresholdData.HomeThreshold(600f, 1200f) else HomeThresholdData.HomeThreshold(1080f, 2160f),
                co = if (unit == "ppm") HomeThresholdData.HomeThreshold(35f, 70f) else HomeThresholdData.HomeThreshold(40.1f, 80.2f),
                ozone = if (unit == "ppb") HomeThresholdData.HomeThreshold(30f, 70f) else HomeThresholdData.HomeThreshold(60f, 140f),
                no2 = if (unit == "ppb") HomeThresholdData.HomeThreshold(54f, 101f) else HomeThresholdData.HomeThreshold(102f, 190f),
            )

            // Asthma keeps 35–50 humidity and 15–30 dust with the wider 20–25 °C temp.
            CODE_ASTHMA -> HomeThresholdData(//good threshold
                temp = if (unit == "c") HomeThresholdData.HomeThreshold(20f, 25f) else HomeThresholdData.HomeThreshold(68f, 77f),
                humidity = HomeThresholdData.HomeThreshold(35f, 50f),
                pressure = if (unit == "mbar") HomeThresholdData.HomeThreshold(800f, 1050f) else HomeThresholdData.HomeThreshold(23.62f, 31.01f),
                dust = HomeThresholdData.HomeThreshold(15f, 30f),
                voc = if (unit == "ppb") HomeThresholdData.HomeThreshold(300f, 600f) else HomeThresholdData.HomeThreshold(741f, 1482f),
                co2 = if (unit == "ppm") HomeThresholdData.HomeThreshold(800f, 1500f) else HomeThresholdData.HomeThreshold(1440f, 2700f),
                co = if (unit == "ppm") HomeThresholdData.HomeThreshold(35f, 70f) else HomeThresholdData.HomeThreshold(40.1f, 80.2f),
                ozone = if (unit == "ppb") HomeThresholdData.HomeThreshold(30f, 70f) else HomeThresholdData.HomeThreshold(60f, 140f),
                no2 = if (unit == "ppb") HomeThresholdData.HomeThreshold(100f, 250f) else HomeThresholdData.HomeThreshold(188f, 470f))

            // Among the five codes in getConcernsProperties, only rhinitis uses the 30–50 humidity
            // pair.
            CODE_RHINITIS -> HomeThresholdData(//good threshold
                temp = if (unit == "c") HomeThresholdData.HomeThreshold(20f, 23f) else HomeThresholdData.HomeThreshold(68f, 73.4f),
                humidity = HomeThresholdData.HomeThreshold(30f, 50f),
                pressure = if (unit == "mbar") HomeThresholdData.HomeThreshold(800f, 1050f) else HomeThresholdData.HomeThreshold(23.62f, 31.01f),
                dust = HomeThresholdData.HomeThreshold(15f, 30f),
                voc = if (unit == "ppb") HomeThresholdData.HomeThreshold(300f, 600f) else HomeThresholdData.HomeThreshold(741f, 1482f),
                co2 = if (unit == "ppm") HomeThresholdData.HomeThreshold(800f, 1500f) else HomeThresholdData.HomeThreshold(1440f, 2700f),
                co = if (unit == "ppm") HomeThresholdData.HomeThreshold(35f, 70f) else HomeThresholdData.HomeThreshold(40.1f, 80.2f),
                ozone = if (unit == "ppb") HomeThresholdData.HomeThreshold(30f, 70f) else HomeThresholdData.HomeThreshold(60f, 140f),
                no2 = if (unit == "ppb") HomeThresholdData.HomeThreshold(100f, 250f) else HomeThresholdData.HomeThreshold(188f, 470f))

            // CODE_COPD matches the rhinitis branch in every field except humidity, which is 35–50
            // here.
            CODE_COPD -> HomeThresholdData(//good threshold
                temp = if (unit == "c") HomeThresholdData.HomeThreshold(20f, 23f) else HomeThresholdData.HomeThreshold(68f, 73.4f),
                humidity = HomeThresholdData.HomeThreshold(35f, 50f),
                pressure = if (unit == "mbar") HomeThresholdData.HomeThreshold(800f, 1050f) else HomeThresholdData.HomeThreshold(23.62f, 31.01f),
                dust = HomeThresholdData.HomeThreshold(15f, 30f),
                voc = if (unit == "ppb") HomeThresholdData.HomeThreshold(300f, 600f) else HomeThresholdData.HomeThreshold(741f, 1482f),
                co2 = if (unit == "ppm") HomeThresholdData.HomeThreshold(800f, 1500f) else HomeThresholdData.HomeThreshold(1440f, 2700f),
                co = if (unit == "ppm") HomeThresholdData.HomeThreshold(35f, 70f) else HomeThresholdData.HomeThreshold(40.1f, 80.2f),
                ozone = if (unit == "ppb") HomeThresholdData.HomeThreshold(30f, 70f) else HomeThresholdData.HomeThreshold(60f, 140f),
                no2 = if (unit == "ppb") HomeThresholdData.HomeThreshold(100f, 250f) else HomeThresholdData.HomeThreshold(188f, 470f))
            // Elderly combine 20–25 °C temp and 30–50 humidity with the 54–101 ppb no2 pair.
            CODE_ELDERLY -> {
                //good threshold
                HomeThresholdData(
                    temp = if (unit == "c") HomeThresholdData.HomeThreshold(20f, 25f) else HomeThresholdData.HomeThreshold(68f, 77f),
                    humidity = HomeThresholdData.HomeThreshold(30f, 50f),
                    pressure = if (unit == "mbar") HomeThresholdData.HomeThreshold(800f, 1050f) else HomeThresholdData.HomeThreshold(23.62f, 31.01f),
                    dust = HomeThresholdData.HomeThreshold(15f, 30f),
                    voc = if (unit == "ppb") HomeThresholdData.HomeThreshold(300f, 600f) else HomeThresholdData.HomeThreshold(741f, 1482f),
                    co2 = if (unit == "ppm") HomeThresholdData.HomeThreshold(800f, 1500f) else HomeThresholdData.HomeThreshold(1440f, 2700f),
                    co = if (unit == "ppm") HomeThresholdData.HomeThreshold(35f, 70f) else HomeThresholdData.HomeThreshold(40.1f, 80.2f),
                    ozone = if (unit == "ppb") HomeThresholdData.HomeThreshold(30f, 70f) else HomeThresholdData.HomeThreshold(60f, 140f),
                    no2 = if (unit == "ppb") HomeThresholdData.HomeThreshold(54f, 101f) else HomeThresholdData.HomeThreshold(102f, 190f)
                )
            }
            // Kids have the lowest co pair of any branch, 20–40 ppm (22.9–45.8 otherwise), plus
            // 600–1200 ppm co2.
            CODE_KIDS -> {
                //good threshold
                HomeThresholdData(
                    temp = if (unit == "c") HomeThresholdData.HomeThreshold(20f, 25f) else HomeThresholdData.HomeThreshold(68f, 77f),
                    humidity = HomeThresholdData.HomeThreshold(30f, 50f),
                    pressure = if (unit == "mbar") HomeThresholdData.HomeThreshold(800f, 1050f) else HomeThresholdData.HomeThreshold(23.62f, 31.01f),
                    dust = HomeThresholdData.HomeThreshold(15f, 30f),
                    voc = if (unit == "ppb") HomeThresholdData.HomeThreshold(300f, 600f) else HomeThresholdData.HomeThreshold(741f, 1482f),
                    co2 = if (unit == "ppm") HomeThresholdData.HomeThreshold(600f, 1200f) else HomeThresholdData.HomeThreshold(1080f, 2160f),
                    co = if (unit == "ppm") HomeThresholdData.HomeThreshold(20f, 40f) else HomeThresholdData.HomeThreshold(22.9f, 45.8f),
                    ozone = if (unit == "ppb") HomeThresholdData.HomeThreshold(30f, 70f) else HomeThresholdData.HomeThreshold(60f, 140f),
                    no2 = if (unit == "ppb") HomeThresholdData.HomeThreshold(54f, 101f) else HomeThresholdData.HomeThreshold(102f, 190f)
                )
            }
            else -> {
                // Used for CODE_PETS, CODE_TINNITUS and any unknown or empty code. unit is not
                // read here, so these fixed numbers apply whatever unit is passed; temp stays
                // 20–25 for "f" as well.
                HomeThresholdData(//good threshold
                    temp = HomeThresholdData.HomeThreshold(20f, 25f),
                    humidity = HomeThresholdData.HomeThreshold(30f, 50f),
                    pressure = HomeThresholdData.HomeThreshold(800f, 1050f),
                    dust = HomeThresholdData.HomeThreshold(50f, 100f),
                    voc = HomeThresholdData.HomeThreshold(400f, 800f),
                    co2 = HomeThresholdData.HomeThreshold(800f, 1500f),
                    co = HomeThresholdData.HomeThreshold(35f, 70f),
                    ozone = HomeThresholdData.HomeThreshold(30f, 70f),
                    no2 = HomeThresholdData.HomeThreshold(100f, 250f)
                )

            }
        }
    }

    // Keeps the sensors whose type.code appears in the list chosen for the home code. CODE_PETS
    // and any unlisted code get an empty list and so an empty result. Pressure and ozone appear in
    // no list.
    fun getSensorsCodeWithHomeCode(
        sensorValues: List<Sensor>,
        code: String
    ): List<Sensor> {
        val sensorsAdded = mutableListOf<Sensor>()
        // These strings are matched against sensor.type.code and must spell the type codes the
        // same way the when branches in getSensorsOutsideOptimal do.
        val sensorsCode = when (code) {
            CODE_BABIES -> {
                listOf("temp", "humidity", "dust")
            }
            CODE_KIDS -> {
                // Kids is the only list that includes co.
                listOf("co2", "dust", "voc", "co", "no2")
            }
            CODE_ELDERLY -> {
                listOf("dust", "voc", "no2")
            }
            CODE_ALLERGIES -> {
                listOf("temp", "humidity", "voc")
            }
            CODE_HEADACHES -> {
                listOf("humidity", "co2", "no2")
            }
            CODE_ASTHMA -> {
                listOf("humidity", "dust", "voc")
            }
            CODE_COPD -> {
                listOf("temp", "humidity", "dust", "voc")
            }
            CODE_RHINITIS -> {
                listOf("temp", "dust", "voc")
            }
            else -> {
                listOf<String>()
            }
        }

        // Walks sensorValues once, so the output keeps input order.
        for (sensor in sensorValues) {
            if (sensorsCode.contains(sensor.type.code)) {
                sensorsAdded.add(sensor)
            }
        }

        // distinct() drops repeated entries as judged by Sensor's equals, keeping the first
        // occurrence.
        return sensorsAdded.distinct()
    }

    // Checks every sensor passed in, not only those getSensorsCodeWithHomeCode would keep. Returns
    // each sensor whose reading is on the flagged side of its bound for insightsCode, in input
    // order and without removing repeats. Sensor types with no branch below are never returned.
    fun getSensorsOutsideOptimal(
        sensorValues: List<Sensor>,
        insightsCode: String,
        app: UhooApp
    ): List<Sensor> {

        val sensorsCode = mutableListOf<Sensor>()
        for (sensor in sensorValues) {
            // The thresholds depend only on the two arguments, so a default Home() gives the same
            // result as this instance. The unit comes per sensor from
            // app.cache.userSettings.getSensorCode: for a "co2" sensor under CODE_ASTHMA, "ppm"
            // gives 800–1500 and any other string 1440–2700.
            val thresholds = Home().getNewThresholdsForSensorCode(insightsCode,  app.cache.userSettings.getSensorCode(sensor.type.code))
            when (sensor.type.code) {
                "pressure" -> {
                    // Pressure is flagged only above max and never for low readings. With "mbar"
                    // the max is 1050, so 1051 is listed and 700 is not.
                    if (sensor.value.toInt() > thresholds.pressure.max) {
                        sensorsCode.add(sensor)
                    }
                }
                "co" -> {
                    // For co, co2, no2, voc and dust the lower bound of the pair is the trigger,
                    // so a reading only just above min is already listed. For ozone the upper
                    // bound is used instead, and temp and humidity are checked against both bounds.
                    if (sensor.value.toInt() > thresholds.co.min) {
                        sensorsCode.add(sensor)
                    }
                }
                "co2" -> {
                    // With CODE_KIDS and "ppm" the min is 600, so a reading of 700 is listed;
                    // under CODE_ASTHMA the min is 800 and 700 is not.
                    if (sensor.value.toInt() > thresholds.co2.min) {
                        sensorsCode.add(sensor)
                    }
                }
                "no2" -> {
                    // For no2 in ppb, headaches, elderly and kids use min 54 and the rest 100, so
                    // a reading of 80 is listed only for those three.
                    if (sensor.value.toInt() > thresholds.no2.min) {
                        sensorsCode.add(sensor)
                    }
                }
                "voc" -> {
                    // With "ppb", voc is listed above 300 for most codes and above 400 for babies,
                    // headaches and the else branch.
                    if (sensor.value.toInt() > thresholds.voc.min) {
                        sensorsCode.add(sensor)
                    }
                }
                "dust" -> {
                    // Dust has no unit choice: it is listed above 15 for most codes and above 50
                    // for allergies, headaches and the else branch.
                    if (sensor.value.toInt() > thresholds.dust.min) {
                        sensorsCode.add(sensor)
                    }
                }

                "temp" -> {
                    // Readings above max or below min count here.
                    if (sensor.value.toInt() > thresholds.temp.max || sensor.value.toInt() < thresholds.temp.min) {
                        // With CODE_ALLERGIES and "c" the bounds are 20–23, so 24 and 19 are
                        // listed and 22 is not; CODE_KIDS raises the top to 25.
                        sensorsCode.add(sensor)
                    }
                }

                "ozone" -> {
                    // Ozone is tested against max, 70 with "ppb" or 140 otherwise, the same for
                    // every code.
                    if (sensor.value.toInt() > thresholds.ozone.max) {
                        sensorsCode.add(sensor)
                    }
                }

                "humidity" -> {
                    // Humidity is two-sided like temp. With CODE_RHINITIS (30–50), 28 and 55 are
                    // listed and 40 is not; with CODE_ASTHMA (35–50), 32 is listed too.
                    if (sensor.value.toInt() > thresholds.humidity.max || sensor.value.toInt() < thresholds.humidity.min) {
                        sensorsCode.add(sensor)
                    }
                }

                else -> {
                }

            }
        }
        // The list is empty when sensorValues is empty or no reading crosses its bound.
        return sensorsCode
    }
}
