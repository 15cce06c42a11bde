/*
 * ViewModel behind a building page and a single-floor page; it reads buildings from the app
 * cache's grouped business device list and turns the chosen one into LiveData for screens to
 * observe. selectBuilding and selectFloor are the entry points: each stores the building, then
 * rebuilds floors, the ordered device list, zone percentages and, for a building, the summary
 * text. The selected sensor type and the firmware flag are shared state read by updateFloors,
 * updateDevices and the sensor picker, so the building must be set before these run.
 * selectSensorType can also be called alone to switch the sensor and rebuild floors and devices.
 */
package ui.building

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.ui.adapters.SensorImageAdapter
import app.ui.base.BaseViewModel
import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.data.local.biz.BuildingFloor
import com.ixlevik.air.data.remote.models.Building
import com.ixlevik.air.data.remote.models.UserSettingsKt.SOUND
import com.ixlevik.air.data.remote.models.Sensor
import com.ixlevik.air.data.remote.models.SensorType
import com.ixlevik.air.data.remote.models.VirusIndex
import com.ixlevik.air.data.remote.response.ConsumerDataResponse.ConsumerDevice
import com.uhooair.R
import ui.main.MainViewModel.SortOrder
import kotlin.math.roundToInt

/**
 * Holds the app only to reach its cache, user settings and string resources.
 */
class BuildingViewModel constructor(private val app: UhooApp) : BaseViewModel() {
    /**
     * Building Page variables
     **/
    private val _selectedBuilding = MutableLiveData<Building?>() // selected building in the page
    val selectedBuilding: LiveData<Building?>
        get() = _selectedBuilding
    /**
     * One picker item per sensor type, marked true for the selected one; selectSensorType fills
     * this list in place and then reassigns it.
     */
    private val _sensorItems = MutableLiveData<ArrayList<SensorImageAdapter.SensorImgItem>>()
    val sensorItems: LiveData<ArrayList<SensorImageAdapter.SensorImgItem>>
        get() = _sensorItems
    private val _sensorType = MutableLiveData<SensorType?>()
    val sensorType: LiveData<SensorType?>
        get() = _sensorType
    /**
     * Set to "--" when no building matches the requested id.
     */
    val buildingName = MutableLiveData("")
    val summary = MutableLiveData("")//"3 Floors | 5 devices"
    /**
     * Percentage bands from updateZones, in good, mild, bad, severe order, with zero bands left
     * out.
     */
    private val _zones = MutableLiveData<List<Building.Zone>?>()
    val zones: LiveData<List<Building.Zone>?>
        get() = _zones

    /**
     * Single floor page variables
     **/
    private val _floors = MutableLiveData<MutableList<BuildingFloor>?>()
    val floors: LiveData<MutableList<BuildingFloor>?>
        get() = _floors
    private val _selectedFloor = MutableLiveData<BuildingFloor?>()
    val selectedFloor: LiveData<BuildingFloor?>
        get() = _selectedFloor

    /**
     * Written by both updateDevices and selectFloor, so whichever ran last decides the list shown.
     */
    private val devices = MutableLiveData<List<ConsumerDevice>>() // which list on display depending on sensor type selected

    private val sortOrder = MutableLiveData<SortOrder>()
    /**
     * Read-only view of the same LiveData as devices.
     */
    val devices2: LiveData<List<ConsumerDevice>>
        get() = devices

    private val allOffline = MutableLiveData<Boolean?>()

    /**
     * Build Zones
     */
    private fun updateZones(devices: List<ConsumerDevice>) {
        // Sorts each online device's virus score into a level, then turns each level count into a
        // rounded percentage of all online devices.
        val zonesList = ArrayList<Building.Zone>()
        val scores = ArrayList<Int>()

        var good = 0
        var mild = 0
        var bad = 0
        var severe = 0
        for (device in devices) {
            if (!device.isOffline) {
                // An online device without data is skipped here but still counted in
                // onlineDevicesCount, so the percentages can add up to less than 100.
                val indexInt = device.data?.virusScore ?: continue
                scores.add(indexInt)
                // Any level other than SEVERE, BAD or MILD counts as good.
                when (VirusIndex.Level.get(indexInt)) {
                    VirusIndex.Level.SEVERE -> ++severe
                    VirusIndex.Level.BAD -> ++bad
                    VirusIndex.Level.MILD -> ++mild
                    else -> ++good
                }
            }
        }
        val onlineDevicesCount = devices.count {
            !it.isOffline
        }
        // Example: 4 online devices, 3 good and 1 severe, give 75 and 25. With no online devices
        // each division is 0/0, which is NaN, so every band below is skipped and zones becomes an
        // empty list.
        val severePercent = 100 * (severe.toDouble() / onlineDevicesCount.toDouble())
        val badPercent = 100 * (bad.toDouble() / onlineDevicesCount.toDouble())
        val mildPercent = 100 * (mild.toDouble() / onlineDevicesCount.toDouble())
        val goodPercent = 100 * (good.toDouble() / onlineDevicesCount.toDouble())

        // A band that rounds to 0 is dropped; for example 1 severe out of 300 online is 0.33
        // percent, which rounds to 0, so it is not shown.
        if (!goodPercent.isNaN() && goodPercent.roundToInt() != 0) {
            zonesList.add(
                Building.Zone(
                    R.color.lightGreenBg,
                    R.color.dotGreenBg,
                    R.color.aqiGood,
                    R.string.good,
                    goodPercent.roundToInt(),
                    4
                )
            )
        }
        if (!mildPercent.isNaN() && mildPercent.roundToInt() != 0) {
            zonesList.add(
                Building.Zone(
                    R.color.lightYellowBg, R.color.dotYellowBg,
                    R.color.aqiModerate, R.string.mild_label, mildPercent.roundToInt(), 3
                )
            )
        }
        if (!badPercent.isNaN() && badPercent.roundToInt() != 0) {
            zonesList.add(
                Building.Zone(
                    R.color.lightOrangeBg, R.color.dotOrangeBg,
                    R.color.aqiUnhealthySensitive, R.string.bad_label, badPercent.roundToInt(), 2
                )
            )
        }
        if (!severePercent.isNaN() && severePercent.roundToInt() != 0) {
            zonesList.add(
                Building.Zone(
                    R.color.lightRedBg, R.color.dotRedBg,
                    R.color.aqiUnhealthy, R.string.severe_label, severePercent.roundToInt(), 1
                )
            )
        }
        _zones.value = zonesList
    }

    /**
     * get a list of floors
     */
    private fun updateFloors() {
        // Groups the building's devices by floor, then builds one BuildingFloor per group with
        // averages for the selected sensor type and an ordered device list.
        val buildingDevices = selectedBuilding.value?.devices ?: arrayListOf()
        // LinkedHashMap keeps floors in first-seen order until the sort below. A null floor forms
        // its own group and becomes floor 0 when the floor is created.
        val floorSet = LinkedHashMap<Int?, ArrayList<ConsumerDevice>>()
        for (device in buildingDevices) {
            if (floorSet.contains(device.floor)) {
                floorSet[device.floor]?.add(device)
            } else {
                floorSet[device.floor] = arrayListOf(device)
            }
        }
        val floors = ArrayList<BuildingFloor>()
        for ((floorNum, floorDevices) in floorSet) {
            val sensorValues = ArrayList<Float>()
            val scores = ArrayList<Int>()
            //Get all scores and sensor values
            val onlineDevices = ArrayList<ConsumerDevice>()
            val offlineDevices = ArrayList<ConsumerDevice>()
            val outdatedDevices = ArrayList<ConsumerDevice>()

            for (floorDevice in floorDevices) {
                // Only online devices with data add a virus score and a value for the selected
                // sensor type.
                floorDevice.data?.also { sensorData ->
                    if (!floorDevice.isOffline) {
                        scores.add(sensorData.virusScore)
                        val sensorValue = sensorData.getSensorValuesPerVersion(floorDevice.version).firstOrNull { it.type == this.sensorType.value }
                        sensorValue?.also {
                            // For sound, the tier value is used when the user's sound unit equals
                            // SOUND's default unit, and the raw value otherwise.
                            val sensorValue = if (this.sensorType.value == SensorType.SOUND) {
                                if (app.cache.userSettings.getSensorUnit("sound") == SOUND.defaultUnit)
                                    it.tierValue
                                else
                                    it.value
                            } else
                                it.value
                            sensorValues.add(sensorValue.toFloat())
                        }
                    }
                }

                // Devices without data, or whose sensors for their version lack the selected type,
                // are treated as outdated even when offline. The remaining devices split into
                // online and offline.
                if (floorDevice.data == null) // if there are no sensor data
                    outdatedDevices.add(floorDevice)
                else {
                    val sensorValuesPerVersion = floorDevice.data?.getSensorValuesPerVersion(floorDevice.version)
                    if (sensorValuesPerVersion != null && !sensorValuesPerVersion.any { it.type == this.sensorType.value }) {
                        outdatedDevices.add(floorDevice)
                    } else {
                        if (floorDevice.isOffline)
                            offlineDevices.add(floorDevice)
                        else
                            onlineDevices.add(floorDevice)
                    }
                }

            }
            // Kotlin's average of an empty list is NaN, so a floor with no matching online
            // readings gets NaN averages.
            val indoorValueAvg = sensorValues.average()
            val virusScoreAvg = scores.average()

            if (onlineDevices.size > 1)
                // sensorType is TEMP from init and is only ever set to non-null values, so the !!
                // holds. compareByDescending places devices with a null reading last.
                onlineDevices.sortWith(compareByDescending<ConsumerDevice> { it.data?.getSensor(this.sensorType.value!!)?.value })

            if (offlineDevices.size > 1)
                offlineDevices.sortWith(OfflineDeviceByName())

            if (outdatedDevices.size > 1)
                outdatedDevices.sortWith(ErrorDeviceByName())

            //Create floors
            floors.add(
                BuildingFloor(
                    floorNum ?: 0,
                    indoorValueAvg,
                    virusScoreAvg,
                    onlineDevices.plus(offlineDevices).plus(outdatedDevices)
                )
            )
        }
        if (floors.size > 1) {
            floors.sortWith(
                ByFloorNumber()
            )
        }
        _floors.value = floors

    }

    class ByFloorNumber : Comparator<BuildingFloor> {
        override fun compare(a: BuildingFloor, b: BuildingFloor): Int = when {
            a.floor > b.floor -> 1
            a.floor < b.floor -> -1
            else -> 0
        }
    }

    /**
     * Applies the same online, offline and no-data split as updateFloors, but across the whole
     * building with no floor grouping. The result goes into devices.
     */
    private fun updateDevices() {
        val devices = selectedBuilding.value?.devices ?: arrayListOf()
        val onlineDevices = ArrayList<ConsumerDevice>()
        val offlineDevices = ArrayList<ConsumerDevice>()
        val othersList = ArrayList<ConsumerDevice>()

        devices.forEach {
            val sensorValues = it.data?.getSensorValuesPerVersion(it.version)
            // A device goes to othersList if it has no data, or if its version's sensor values do
            // not include the selected sensor type.
            if (it.data == null || (sensorValues != null && !sensorValues.any { x -> x.type == this.sensorType.value }))
                othersList.add(it)
            else {
                when {
                    it.isOffline -> {
                        offlineDevices.add(it)
                    }
                    else -> onlineDevices.add(it)
                }
            }
        }

        if (onlineDevices.size > 1)
            onlineDevices.sortWith(
                compareByDescending<ConsumerDevice> { it.data?.getSensor(this.sensorType.value!!)?.value })

        if (offlineDevices.size > 1)
            offlineDevices.sortWith(
                OfflineDevicesByName()
            )
        if (othersList.size > 1)
            othersList.sortWith(
                NoDataDevicesByName()
            )

        // Online devices come first, sorted by descending reading, then offline and no-data
        // devices, each sorted by name.
        this.devices.value = onlineDevices + offlineDevices + othersList
    }

    /**
     * This and the other name comparators order devices by the natural order of name, giving 0 for
     * equal names.
     */
    class OfflineDevicesByName : Comparator<ConsumerDevice> {
        override fun compare(a: ConsumerDevice, b: ConsumerDevice): Int = when {
            a.name > b.name -> 1
            a.name < b.name -> -1
            else -> 0
        }
    }

    class NoDataDevicesByName : Comparator<ConsumerDevice> {
        override fun compare(a: ConsumerDevice, b: ConsumerDevice): Int = when {
            a.name > b.name -> 1
            a.name < b.name -> -1
            else -> 0
        }
    }

    /**
     * Order matters here: the building must be set first, hasOutdatedDevices must run before
     * selectSensorType, which reads the flag, and selectSensorType rebuilds floors before
     * floors.value is read below.
     */
    fun selectBuilding(buildingId: String?) {
        _selectedBuilding.value = app.cache.groupedBusinessDeviceList.find {
            it.buildingId == buildingId
        }
        hasOutdatedDevices()
        // Keeps the current sensor type across building changes and falls back to TEMP only if
        // none is set.
        selectSensorType(this.sensorType.value ?: SensorType.TEMP)

        val buildingDevices = selectedBuilding.value?.devices ?: arrayListOf()

        buildingName.value = selectedBuilding.value?.buildingName ?: "--"
        val floorsCount = floors.value?.size ?: 0
        val devicesCount = buildingDevices.size
        val offlineDevicesCount = buildingDevices.count {
            it.isOffline
        }
        // A count of 0 or 1 takes the singular string and anything above 1 takes the plural. The
        // offline count always uses the same string.
        summary.value = "$floorsCount ${when {
            floorsCount > 1 -> app.applicationContext.getString(R.string.floors)
            else -> app.applicationContext.getString(R.string.floor)
        }}  |  ${devicesCount} ${when {
            devicesCount > 1 -> app.applicationContext.getString(R.string.devices)
            else -> app.applicationContext.getString(R.string.device)
        }}  |  ${offlineDevicesCount} ${app.applicationContext.getString(R.string.offline)}"
        allOffline.value = selectedBuilding.value?.allOffline
        updateZones(buildingDevices)
    }

    /**
     * Looks the building up again and rebuilds floors for the current sensor type, then picks the
     * floor and fills zones and devices from that floor only.
     */
    fun selectFloor(buildingId: String?, floorNumber: Int?) {
        _selectedBuilding.value = app.cache.groupedBusinessDeviceList.find { it.buildingId == buildingId }
        updateFloors()
        // null or -1 selects the first floor, which is the lowest number after sorting. An unknown
        // number leaves the selected floor null, so zones and devices become empty.
        _selectedFloor.value = if (floorNumber == null || floorNumber == -1)
            floors.value?.firstOrNull()
        else
            floors.value?.firstOrNull {
                it.floor == floorNumber
            }
        updateZones(selectedFloor.value?.devices ?: emptyList())
        selectedFloor.value?.devices?.toMutableList()?.also {
            if (it.size > 1) {
                it.sortWith(
                    ByDeviceName()
                )
            }
        }
        // get online, offline and outdated devices
        val onlineDevices = ArrayList<ConsumerDevice>()
        val offlineDevices = ArrayList<ConsumerDevice>()
        val outdatedDevices = ArrayList<ConsumerDevice>()

        // add offline and outdated devices at the end of the list
        selectedFloor.value?.devices?.forEach {
            when {
                it.data == null -> outdatedDevices.add(it)
                it.isOffline -> offlineDevices.add(it)
                else -> onlineDevices.add(it)
            }
        }
        devices.value = onlineDevices + offlineDevices + outdatedDevices
    }

    fun selectSensorType(sensorType: SensorType) {
        _sensorType.value = sensorType
        _sensorItems.value = arrayListOf()
        // Starts from the default sensor set. When the firmware flag is true, the list is replaced
        // by the sensors supported by the building's device versions, or by all sensor types if no
        // building is selected.
        var sensorTypes = Sensor.getSensorsForSam().toMutableList()
        if (devicesWithOutdatedFw.value == true) {
            selectedBuilding.value?.let {
                // Get device versions per building
                val buildingDevicesVersions = arrayListOf<Int>()
                // Null versions are skipped by listOfNotNull.
                it.devices.forEach { it2 ->
                    buildingDevicesVersions.addAll(listOfNotNull(it2.version))
                }

                // Get sensors by versions
                sensorTypes =
                    Sensor.getSensorsFromVersions(buildingDevicesVersions).toMutableList()
            } ?: run {
                //No building selected
                sensorTypes = Sensor.allSensorTypes.toMutableList()
            }
        }
        // Sort sensor types
        if (sensorTypes.size > 1) {
            // The sort number is asked for with true when the flag is false. A null flag also
            // counts as not false, so it passes false.
            sensorTypes.sortWith(
                compareBy { sensorType ->
                    sensorType.getSensorSortNumber(versionFlag.value == false)
                }
            )
        }

        sensorTypes.forEach {
            _sensorItems.value?.add(
                SensorImageAdapter.SensorImgItem(
                    it,
                    it == sensorType
                )
            )
        }
        // add changes the list without notifying observers, so the value is set again to send the
        // update.
        _sensorItems.value = _sensorItems.value
        // Floors and devices depend on the selected type, so both are rebuilt after each change.
        updateFloors()
        updateDevices()
    }

    class ByDeviceName : Comparator<ConsumerDevice> {
        override fun compare(a: ConsumerDevice, b: ConsumerDevice): Int = when {
            a.name > b.name -> 1
            a.name < b.name -> -1
            else -> 0
        }
    }

    class OfflineDeviceByName : Comparator<ConsumerDevice> {
        override fun compare(a: ConsumerDevice, b: ConsumerDevice): Int = when {
            a.name > b.name -> 1
            a.name < b.name -> -1
            else -> 0
        }
    }

    class ErrorDeviceByName : Comparator<ConsumerDevice> {
        override fun compare(a: ConsumerDevice, b: ConsumerDevice): Int = when {
            a.name > b.name -> 1
            a.name < b.name -> -1
            else -> 0
        }
    }

    /**
     * Exposes the firmware flag as writable MutableLiveData; its getter returns the same object
     * each time.
     */
    val versionFlag: MutableLiveData<Boolean?>
        get() = devicesWithOutdatedFw

    private val loaded = MutableLiveData<Boolean>()

    /**
     * true when any device in the selected building has version 100 or higher, false otherwise,
     * and null when no building is selected.
     */
    private val devicesWithOutdatedFw = MutableLiveData<Boolean?>()

    private fun hasOutdatedDevices() {
        // A missing version counts as 0, so it never sets the flag; for example version 120 gives
        // true and 99 gives false.
        devicesWithOutdatedFw.value = selectedBuilding.value?.devices?.any {
            (it.version ?: 0) >= 100
        }
    }

    /**
     * Property initializers above run before this block, so every LiveData used here already
     * exists. TEMP as the starting sensor type keeps the !! reads of sensorType non-null.
     */
    init {
        sortOrder.value = SortOrder.DESCENDING
        _sensorType.value = SensorType.TEMP
        devicesWithOutdatedFw.value = false
        loaded.value = true
    }
}
