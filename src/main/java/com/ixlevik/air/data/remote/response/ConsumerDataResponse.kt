/*
 * Models a Gson-mapped response holding a list of devices and the user's settings, where each
 * device carries identity, location, status and an optional block of latest sensor readings.
 * Properties on each device compute offline state, device family, connection kind, server entry
 * and creation and last-online calendars from the raw fields. Two private fields cache parsed
 * calendars after the first read. The readings block returns one sensor by type, with a default
 * when absent, or a version-filtered list of present sensors. A newly set up device is detected
 * through a shared map in the session store, which stale entries are removed from.
 */
package com.ixlevik.air.data.remote.response

import app.cache.UserSessionStore
import app.ui.state.DateUtils
import app.wifi.config.DeviceType
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.ixlevik.air.api.model.Thresholds
import com.ixlevik.air.data.local.Home
import com.ixlevik.air.data.remote.models.AuraVersion
import com.ixlevik.air.data.remote.models.Ch2o
import com.ixlevik.air.data.remote.models.Co
import com.ixlevik.air.data.remote.models.Co2
import com.ixlevik.air.data.remote.models.Dust
import com.ixlevik.air.data.remote.models.H2s
import com.ixlevik.air.data.remote.models.Humidity
import com.ixlevik.air.data.remote.models.Light
import com.ixlevik.air.data.remote.models.Nh3
import com.ixlevik.air.data.remote.models.No
import com.ixlevik.air.data.remote.models.No2
import com.ixlevik.air.data.remote.models.Oxygen
import com.ixlevik.air.data.remote.models.Ozone
import com.ixlevik.air.data.remote.models.Pm1
import com.ixlevik.air.data.remote.models.Pm10
import com.ixlevik.air.data.remote.models.Pm4
import com.ixlevik.air.data.remote.models.Pressure
import com.ixlevik.air.data.remote.models.Sensor
import com.ixlevik.air.data.remote.models.SensorType
import com.ixlevik.air.data.remote.models.So2
import com.ixlevik.air.data.remote.models.Sound
import com.ixlevik.air.data.remote.models.Temp
import com.ixlevik.air.data.remote.models.UserSettings
import com.ixlevik.air.data.remote.models.Voc
import com.ixlevik.air.ui.setup.aura.start.ConnectionTypeActivity
import java.io.Serializable
import java.util.Calendar

/**
 * Devices are read from either "devices" or "Devices".
 */
data class ConsumerDataResponse(
    @SerializedName(alternate = arrayOf("Devices"), value = "devices")
    @Expose val devices: MutableList<ConsumerDevice> = mutableListOf(),
    @SerializedName("userSettings")
    @Expose val userSettings: UserSettings
) {

    /**
     * name has no default, so this class has no no-argument constructor; Gson then allocates
     * instances without running it, so defaults such as offline = 1 or analyticsLatestDate = now
     * hold only for objects built in Kotlin, and fields absent from the JSON stay null or zero.
     */
    data class ConsumerDevice(
        @SerializedName("name")
        @Expose var name: String,
        @SerializedName("serialNumber")
        @Expose var serialNumber: String? = null,
        @SerializedName("macAddress")
        @Expose val macAddress: String = "",
        @SerializedName("status")
        @Expose var status: Int = 0,
        @SerializedName("latitude")
        @Expose val latitude: Double = 0.0,
        @SerializedName("home")
        @Expose val home: String? = null,
        @SerializedName("ssid")
        @Expose var ssid: String? = null,
        @SerializedName("longitude")
        @Expose val longitude: Double = 0.0,
        @SerializedName("createdAt")
        @Expose val createdAt: String = "",
        @SerializedName("server")
        @Expose val server: Int? = 0,
        @SerializedName("calibration")
        @Expose val calibration: Int = 0,
        @SerializedName("location")
        @Expose var location: String = "",
        @SerializedName("city")
        @Expose var city: String = "",
        @SerializedName("city_ios")
        @Expose val city_ios: String = "",
        @SerializedName("version")
        @Expose var version: Int? = null,
        @SerializedName("threshold")
        @Expose var threshold: Thresholds? = null,
        @SerializedName("company")
        @Expose var company: String? = "",
        @SerializedName("data")
        @Expose var data: NewDeviceData? = null,
        @SerializedName("offline")
        @Expose var offline: Int = 1,
        @SerializedName("offline_timestamp")
        @Expose var offlineTimestamp: Long? = 0L,
        @SerializedName("timeDiff")
        @Expose var timeDiff: Int = 0,
        @SerializedName("roomName")
        @Expose var roomName: String? = "",
        @SerializedName("floor")
        @Expose var floor: Int? = 0,
        @SerializedName("register")
        @Expose var register: Int? = 0,
        var lastFetchTimeStamp: Long? = null,
        @SerializedName("RoomType")
        @Expose var roomType: String? = "",
        @Expose
        @SerializedName("buildingId")
        var buildingId: String? = "",
        @Expose
        @SerializedName("buildingName")
        var buildingName: String? = "",
        @Expose
        @SerializedName("address")
        var address: String? = "",
        var homeId: Long = 0,
        var aqi: LatestHourAqiResponse.LatestHourAqiResponseItem? = null,
        var lastAnalyticsAqiFetchTimeStamp: Long? = null,
        var analyticsLatestDate: Calendar? = Calendar.getInstance(),
        var alreadyFetchInsightsScore: Boolean = false

    ) : Serializable {

        // Filled on the first read of lastOnlineDate and never cleared here, so later changes to
        // offlineTimestamp or city are not reflected once a value is stored.
        private var offlineCalendar: Calendar? = null

        // Filled on the first read of calendarCreatedDate; later edits to createdAt are not seen
        // once this holds a value.
        private var createdAtCalendar: Calendar? = null

        // Works on a clone so the calendar stored in the session map is not shifted. It returns
        // true when the time is less than ten minutes ago or in the future: set up at 12:00, a
        // check at 12:07 compares 12:10 with 12:07 and gives true, while a check at 12:11 gives
        // false.
        private fun validateTime(calendar: Calendar): Boolean {
            val clone = calendar.clone() as Calendar
            clone.add(Calendar.MINUTE, 10)
            return clone.after(Calendar.getInstance())
        }

        // The map is keyed by the lowercased MAC, so lookups match whatever case macAddress
        // arrives in. A missing entry gives false.
        fun checkIfNewlySetupDevice(appCache: UserSessionStore): Boolean {
            val deviceMap = appCache.macSetupTimeMap
            val calendar = deviceMap[macAddress.lowercase()]
            return if (calendar != null) {
                val validTime = validateTime(calendar as Calendar)
                if (!validTime) {
                    // This removes the expired entry from the shared session map as a side effect.
                    // Later calls for this MAC then take the null branch and still return false.
                    deviceMap.remove(macAddress.lowercase())
                }
                validTime
            } else {
                false
            }
        }

        // The offline flag and the time difference are checked independently. With offline = 0, a
        // timeDiff of 30 counts as online and 31 counts as offline. Any offline value other than 1
        // relies on timeDiff alone.
        val isOffline: Boolean get() {
            return offline == 1 || timeDiff > 30
        }

        // Only a status of exactly 1 counts; 0 and any other value give false.
        fun isMyDevice(): Boolean {
            return status == 1
        }

        // A null version falls to HOME, so only known versions of 100 or more count as AURA. For
        // example, 99 gives HOME and 100 gives AURA.
        val deviceType: DeviceType
            get() {
                return if (version != null && version!! >= 100) {
                    DeviceType.AURA
                } else DeviceType.HOME
            }

        // Decided only by length: a 12-character MAC gives WIFI, and anything else, including an
        // empty string or a MAC written with separators, gives SIM_CARD.
        val auraConnectionType: ConnectionTypeActivity.ConnectionType
            get() {
                return if (macAddress.length == 12) {
                    ConnectionTypeActivity.ConnectionType.WIFI
                } else ConnectionTypeActivity.ConnectionType.SIM_CARD
            }

        // Without an offline timestamp, this returns the time of the first read, not a stored
        // time. city is passed where getCalendarDate passes a time zone. If toCalendar returns
        // null, the cache stays null and the next read computes the value again.
        val lastOnlineDate: Calendar?
            get() {
                if (offlineCalendar == null) {
                    offlineCalendar = Calendar.getInstance()
                    if (offlineTimestamp != null) {
                        offlineCalendar = DateUtils.toCalendar(offlineTimestamp!!, city)
                    }
                }
                return offlineCalendar
            }

        // Because the offline branch also needs a timestamp, this reduces to: no readings and
        // either online or holding a timestamp. For example, data null, offline 1 and
        // offlineTimestamp null gives false.
        fun hasNoDataWithOfflineTimestamp(): Boolean {
            return data == null && (isOffline && offlineTimestamp != null || !isOffline)
        }

        val serverType: Server?
            get() {
                // Returns null if `server` is null, since the declared default of 0 can be
                // overwritten by JSON null. The value is treated as 1-based: 1 maps to the first
                // `Server` entry. A value of 0 or below, or above the entry count, returns null.
                val server = server ?: return null
                return if (server < 1 || server > Server.values().size) {
                    null

                } else Server.values()[server - 1]

            }

        // The pattern quotes 'Z' as a literal, so the zone marker is matched as text, not
        // interpreted. A null parse result is not cached and is parsed again on the next read.
        val calendarCreatedDate: Calendar?
            get() {
                if (createdAtCalendar == null) {
                    createdAtCalendar = DateUtils.parseCalendar(createdAt, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                }
                return createdAtCalendar
            }

        // Not cached, so it is parsed on each read. Long division by 1000 truncates, so a parsed
        // 1_699_999 becomes 1_699.
        val timestampCreatedDate: Long
            get() = DateUtils.parseTimestamp(createdAt, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'") / 1000


        // Replaces a null home with a fixed non-null marker so the value can be compared or used
        // as a key. A home string equal to the marker cannot be told apart from a missing one.
        val homeComp: String
            get() = home ?: "zz-null-zz"

        // Every reading is nullable because a device reports only its own sensors. insightsScore
        // and homeItems carry no @Expose, and homeItems has no JSON name.
        data class NewDeviceData(
            @SerializedName("temp")
            @Expose var temp: Temp? = null,
            @Expose
            @SerializedName("humidity")
            val humidity: Humidity? = null,
            @SerializedName("dust")
            @Expose val dust: Dust? = null,
            @SerializedName("voc")
            @Expose val voc: Voc? = null,
            @SerializedName("co2")
            @Expose val co2: Co2? = null,
            @SerializedName("co")
            @Expose val co: Co? = null,
            @SerializedName("pressure")
            @Expose val pressure: Pressure? = null,
            @SerializedName("ozone")
            @Expose val ozone: Ozone? = null,
            @SerializedName("no2")
            @Expose val no2: No2? = null,
            @SerializedName("pm1")
            @Expose val pm1: Pm1? = null,
            @SerializedName("pm4")
            @Expose val pm4: Pm4? = null,
            @SerializedName("pm10")
            @Expose val pm10: Pm10? = null,
            @SerializedName("ch2o")
            @Expose val ch20: Ch2o? = null,
            @SerializedName("light")
            @Expose val light: Light? = null,
            @SerializedName("sound")
            @Expose val sound: Sound? = null,
            @SerializedName("nh3")
            @Expose val nh3: Nh3? = null,
            @SerializedName("h2s")
            @Expose val h2s: H2s? = null,
            @SerializedName("no")
            @Expose val no: No? = null,
            @SerializedName("so2")
            @Expose val so2: So2? = null,
            @SerializedName("oxygen")
            @Expose val oxygen: Oxygen? = null,
            @SerializedName("serialNumber")
            @Expose val serialNumber: String? = null,
            @SerializedName("timestamp")
            @Expose val timestamp: Long = 0,
            @SerializedName("insightsScore")
            var insightsScore: List<InsightsScore> = emptyList(),
            @SerializedName("virusScore")
            @Expose val virusScore: Int = 0,
            var homeItems: List<Home.HomeItem> = mutableListOf()

        ) : Serializable {

            // timestamp defaults to 0 when absent, and that 0 is converted as is instead of being
            // treated as missing.
            fun getCalendarDate(timeZone: String): Calendar? {
                return DateUtils.toCalendar(timestamp, timeZone)
            }

            // Never returns null: a missing reading is replaced by a fresh default of the matching
            // class, so callers cannot tell absent from default here. The when is exhaustive over
            // SensorType, so adding a constant requires a branch. The ch2o reading lives in the
            // property ch20.
            fun getSensor(sensorType: SensorType): Sensor {
                return when (sensorType) {
                    SensorType.TEMP -> temp ?: Temp()
                    SensorType.HUMIDITY -> humidity ?: Humidity()
                    SensorType.CO2 -> co2 ?: Co2()
                    SensorType.VOC -> voc ?: Voc()
                    SensorType.DUST -> dust ?: Dust()
                    SensorType.PRESSURE -> pressure ?: Pressure()
                    SensorType.CO -> co ?: Co()
                    SensorType.OZONE -> ozone ?: Ozone()
                    SensorType.NO2 -> no2 ?: No2()
                    SensorType.PM1 -> pm1 ?: Pm1()
                    SensorType.PM4 -> pm4 ?: Pm4()
                    SensorType.PM10 -> pm10 ?: Pm10()
                    SensorType.CH2O -> ch20 ?: Ch2o()
                    SensorType.LIGHT -> light ?: Light()
                    SensorType.SOUND -> sound ?: Sound()
                    SensorType.NH3 -> nh3 ?: Nh3()
                    SensorType.H2S -> h2s ?: H2s()
                    SensorType.NO -> no ?: No()
                    SensorType.SO2 -> so2 ?: So2()
                    SensorType.OXYGEN -> oxygen ?: Oxygen()
                }
            }

            // The order of the list is fixed by the order of these checks. The first thirteen
            // sensors are added whenever present, regardless of version. With a null version,
            // ozone and no2 are kept, while h2s, no, so2, nh3 and oxygen are always left out. For
            // example, version V111 with no2, so2, nh3 and ozone present adds no2, then so2, then
            // nh3, and skips ozone.
            fun getSensorValuesPerVersion(integer: Int? = null): MutableList<Sensor> {
                val list: MutableList<Sensor> = ArrayList()
                if (temp != null) {
                    list.add(temp!!)
                }
                if (humidity != null) {
                    list.add(humidity!!)
                }
                if (co2 != null) {
                    list.add(co2!!)
                }
                if (voc != null) {
                    list.add(voc!!)
                }
                if (dust != null) {
                    list.add(dust!!)
                }
                if (pressure != null) {
                    list.add(pressure!!)
                }
                if (co != null) {
                    list.add(co!!)
                }
                if (pm1 != null) {
                    list.add(pm1!!)
                }
                if (pm4 != null) {
                    list.add(pm4!!)
                }
                if (pm10 != null) {
                    list.add(pm10!!)
                }
                if (ch20 != null) {
                    list.add(ch20!!)
                }
                if (light != null) {
                    list.add(light!!)
                }
                if (sound != null) {
                    list.add(sound!!)
                }
                if (ozone != null) {
                    // Below V100, or with no version, ozone is kept. From V100 up, it is kept only
                    // for V102, V108 and V109.
                    if (integer!=null && integer >= AuraVersion.V100.value) {
                        if (integer == AuraVersion.V102.value || integer == AuraVersion.V108.value || integer == AuraVersion.V109.value) {
                            list.add(ozone!!)
                        }
                    }else{
                        list.add(ozone!!)
                    }
                }
                if (no2 != null) {
                    // Same rule as ozone, but from V100 up no2 is kept only for V101, V102 and
                    // V111.
                    if (integer!=null && integer >= AuraVersion.V100.value) {
                        if (integer == AuraVersion.V101.value || integer == AuraVersion.V102.value || integer == AuraVersion.V111.value) {
                            list.add(no2!!)
                        }
                    }else{
                        list.add(no2!!)
                    }
                }
                // h2s is listed only for exactly V103; a null or any other version drops it.
                if (h2s != null) {
                    val v103 = AuraVersion.V103.value
                    if (integer != null && integer == v103) {
                        list.add(h2s!!)
                    }
                }

                // no is listed only for exactly V104.
                if (no != null) {
                    val v104 = AuraVersion.V104.value
                    if (integer != null && integer == v104) {
                        list.add(no!!)
                    }
                }

                // so2 is listed for exactly V105 or exactly V111 and dropped for any other
                // version.
                if (so2 != null) {
                    val v105 = AuraVersion.V105.value
                    if (integer != null && integer == v105) {
                        list.add(so2!!)
                    }
                    val v111 = AuraVersion.V111.value
                    if (integer != null && integer == v111) {
                        list.add(so2!!)
                    }

                }

                // nh3 is listed for exactly V106, V109 or V111.
                if (nh3 != null) {
                    val v106 = AuraVersion.V106.value
                    if (integer != null && integer == v106) {
                        list.add(nh3!!)
                    }
                    val v109 = AuraVersion.V109.value
                    if (integer != null && integer == v109) {
                        list.add(nh3!!)
                    }
                    val v111 = AuraVersion.V111.value
                    if (integer != null && integer == v111) {
                        list.add(nh3!!)
                    }
                }

                // oxygen is listed only for exactly V107.
                if (oxygen != null) {
                    val v107 = AuraVersion.V107.value
                    if (integer != null && integer == v107) {
                        list.add(oxygen!!)
                    }
                }

                return list
            }

            // None of these fields carries @Expose. Each defaults to 0 but is nullable, so a JSON
            // null or a Gson-allocated instance can still leave a field null.
            data class InsightsScore(
                @SerializedName("allergies")
                var allergies: Int? = 0,

                @SerializedName("asthma")
                var asthma: Int? = 0,

                @SerializedName("babies")
                var babies: Int? = 0,

                @SerializedName("copd")
                var copd: Int? = 0,

                @SerializedName("elderly")
                var elderly: Int? = 0,

                @SerializedName("headaches")
                var headaches: Int? = 0,

                @SerializedName("kids")
                var kids: Int? = 0,

                @SerializedName("rhinitis")
                var rhinitis: Int? = 0


            ) : Serializable
        }


    }
}
