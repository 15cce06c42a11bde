/*
 * Filters a cached device list and groups it by building for display, and refreshes that cache
 * from the repository. fetchConsumerData asks for one device when a serial has been set through
 * setSelectedSerial, and for all devices otherwise. subscribeToConsumerData runs that Single
 * through execute, merges the response into app.cache, then calls refreshFilteredCache.
 * refreshFilteredCache runs filterDevices over app.cache.deviceList using app.cache.appliedFilters
 * and stores the resulting Building list in app.cache.groupedBusinessDeviceList. State is shared
 * through app.cache and the private selectedSerial; once set, selectedSerial switches every later
 * fetch and merge to single-device mode.
 */
package app.devicefilter

import app.usecase.UseCaseRunner
import app.wifi.config.DeviceType
import app.ui.state.GsonHolder
import io.reactivex.Single
import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.data.local.biz.filter.Category
import com.ixlevik.air.data.remote.models.Building
import com.ixlevik.air.data.remote.models.Sensor
import com.ixlevik.air.data.remote.models.SensorColor
import com.ixlevik.air.data.remote.models.SensorType
import com.ixlevik.air.data.remote.models.VirusIndex
import com.ixlevik.air.data.remote.request.GetAllLatestDataForDeviceRequestV2
import com.ixlevik.air.data.remote.response.ConsumerDataResponse
import com.ixlevik.air.domain.repository.DataRepository
import com.ixlevik.air.ui.setup.aura.start.ConnectionTypeActivity
import com.uhooair.R

/**
 * Holds no device data itself apart from selectedSerial: every read and write of devices and
 * filters goes through app.cache, and app also supplies the localized strings that filter item
 * names are compared against.
 */
class DeviceListViewModel(
    private val repository: DataRepository,
    private val app: UhooApp
) : UseCaseRunner() {

    /**
     * Null means fetch every device and replace the cache; non-null means fetch and patch only
     * that device. Only setSelectedSerial writes it, and no code here sets it back to null.
     */
    private var selectedSerial:String? = null

    // A device is kept when every applied category matches; within a category any selected item may match.
    private fun filterDevices(): List<Building> {
        // Passing devices are collected in the order of app.cache.deviceList, and the later
        // groupBy keeps that order.
        val filteredDevices = mutableListOf<ConsumerDataResponse.ConsumerDevice>()

        // With no applied categories the filter is skipped and every cached device passes, through
        // the else branch at the bottom.
        if (app.cache.appliedFilters.isNotEmpty()) {
            app.cache.deviceList.forEach { device ->
                val conditionStatuses = mutableListOf<Boolean>()
                app.cache.appliedFilters.forEach { category ->
                    when (category) {
                        Category.CLIENTS -> {
                            val statuses = mutableListOf<Boolean>()
                            category.list?.forEach {
                                if (it.isSelected) {
                                    // && binds tighter than ||, so this reads (name equals the
                                    // user's clientName and the device has no company) or (name
                                    // equals device.company). Example: with clientName "A" and
                                    // item "A", a device with a null company matches, while a
                                    // device with company "B" matches only if an item named "B" is
                                    // also selected.
                                    statuses.add(it.name == app.cache.user.clientName && device.company == null || it.name == device.company)
                                }
                            }
                            conditionStatuses.add(
                                statuses.any {
                                    it
                                })
                        }

                        Category.BUILDINGS -> {
                            val statuses = mutableListOf<Boolean>()
                            category.list?.forEach {
                                if (it.isSelected) {
                                    if (it.name == app.getString(R.string.unassigned_label)) {
                                        statuses.add(device.buildingName == null)
                                    } else {
                                        statuses.add(it.name == device.buildingName)
                                    }
                                }
                            }
                            conditionStatuses.add(
                                statuses.any {
                                    it
                                })
                        }

                        Category.FLOORS -> {
                            val statuses = mutableListOf<Boolean>()
                            category.list?.forEach {
                                if (it.isSelected) {
                                    // A device with a null floor adds no status, so when FLOORS is
                                    // applied it ends with false and is excluded. Items are
                                    // matched on it.value here, not on it.name.
                                    if (device.floor != null) {
                                        statuses.add(it.value == device.floor)
                                    }
                                }
                            }
                            conditionStatuses.add(
                                statuses.any {
                                    it
                                })
                        }

                        Category.ROOM_TYPE -> {
                            val statuses = mutableListOf<Boolean>()
                            category.list?.forEach {
                                if (it.isSelected) {
                                    // Room type is matched by comparing the item name with
                                    // device.roomName exactly, case included.
                                    statuses.add(it.name == device.roomName)
                                }
                            }
                            conditionStatuses.add(
                                statuses.any {
                                    it
                                })
                        }

                        Category.VIRUS_INDEX -> {
                            val statuses = mutableListOf<Boolean>()
                            if (!device.isOffline) {
                                category.list?.forEach {
                                    if (it.isSelected) {
                                        val score = device.data?.virusScore
                                        if (score != null) {
                                            // The score is mapped to a level, and the match
                                            // compares the lowercased localized label of that
                                            // level with the lowercased item name. The item names
                                            // must therefore be the same localized strings.
                                            val level = VirusIndex.Level.get(score)
                                            statuses.add(
                                                it.name.lowercase() ==
                                                        app.applicationContext.getString(level.nameLabelRes).lowercase()
                                            )
                                        }
                                    }
                                }
                            }
                            conditionStatuses.add(
                                statuses.any {
                                    it
                                })
                        }

                        Category.SENSOR -> {
                            val statuses = mutableListOf<Boolean>()
                            // As with the virus index, offline devices add no status here, so an
                            // applied SENSOR category excludes them.
                            if (!device.isOffline) {
                                category.list?.forEach {
                                    // Each sensor item has three separate colour toggles, and each
                                    // selected toggle adds one status. Example: green and red both
                                    // selected for CO2 keeps a device whose CO2 colour is either
                                    // green or red. The item name is resolved through
                                    // Sensor.getSensorType. Types not listed fall into else and
                                    // add nothing, and a missing reading gives false because null
                                    // never equals a colour.
                                    if (it.isGreenSelected) {
                                        when (Sensor.getSensorType(it.name)) {
                                            SensorType.TEMP -> {
                                                statuses.add(device.data?.temp?.sensorColor == SensorColor.GREEN)
                                            }

                                            SensorType.HUMIDITY -> {
                                                statuses.add(device.data?.humidity?.sensorColor == SensorColor.GREEN)
                                            }

                                            SensorType.PRESSURE -> {
                                                statuses.add(device.data?.pressure?.sensorColor == SensorColor.GREEN)
                                            }

                                            SensorType.DUST -> {
                                                statuses.add(device.data?.dust?.sensorColor == SensorColor.GREEN)
                                            }

                                            SensorType.CO -> {
                                                statuses.add(device.data?.co?.sensorColor == SensorColor.GREEN)
                                            }

                                            SensorType.CO2 -> {
                                                statuses.add(device.data?.co2?.sensorColor == SensorColor.GREEN)
                                            }

                                            SensorType.VOC -> {
                                                statuses.add(device.data?.voc?.sensorColor == SensorColor.GREEN)
                                            }

                                            SensorType.NO2 -> {
                                                statuses.add(device.data?.no2?.sensorColor == SensorColor.GREEN)
                                            }

                                            SensorType.OZONE -> {
                                                statuses.add(device.data?.ozone?.sensorColor == SensorColor.GREEN)
                                            }

                                            SensorType.PM1 -> {
                                                statuses.add(device.data?.pm1?.sensorColor == SensorColor.GREEN)
                                            }

                                            SensorType.PM4 -> {
                                                statuses.add(device.data?.pm4?.sensorColor == SensorColor.GREEN)
                                            }

                                            SensorType.PM10 -> {
                                                statuses.add(device.data?.pm10?.sensorColor == SensorColor.GREEN)
                                            }

                                            SensorType.CH2O -> {
                                                statuses.add(device.data?.ch20?.sensorColor == SensorColor.GREEN)
                                            }

                                            SensorType.LIGHT -> {
                                                statuses.add(device.data?.light?.sensorColor == SensorColor.GREEN)
                                            }

                                            SensorType.SOUND -> {
                                                statuses.add(device.data?.sound?.sensorColor == SensorColor.GREEN)
                                            }

                                            SensorType.NH3 -> {
                                                statuses.add(device.data?.nh3?.sensorColor == SensorColor.GREEN)
                                            }

                                            SensorType.H2S -> {
                                                statuses.add(device.data?.h2s?.sensorColor == SensorColor.GREEN)
                                            }

                                            SensorType.NO -> {
                                                statuses.add(device.data?.no?.sensorColor == SensorColor.GREEN)
                                            }

                                            SensorType.SO2 -> {
                                                statuses.add(device.data?.so2?.sensorColor == SensorColor.GREEN)
                                            }

                                            SensorType.OXYGEN -> {
                                                statuses.add(device.data?.oxygen?.sensorColor == SensorColor.GREEN)
                                            }

                                            else -> {}
                                        }
                                    }
                                    // The orange toggle is checked against SensorColor.YELLOW, not
                                    // against a separate orange value.
                                    if (it.isOrangeSelected) {
                                        when (Sensor.getSensorType(it.name)) {
                                            SensorType.TEMP -> {
                                                statuses.add(device.data?.temp?.sensorColor == SensorColor.YELLOW)
                                            }

                                            SensorType.HUMIDITY -> {
                                                statuses.add(device.data?.humidity?.sensorColor == SensorColor.YELLOW)
                                            }

                                            SensorType.PRESSURE -> {
                                                statuses.add(device.data?.pressure?.sensorColor == SensorColor.YELLOW)
                                            }

                                            SensorType.DUST -> {
                                                statuses.add(device.data?.dust?.sensorColor == SensorColor.YELLOW)
                                            }

                                            SensorType.CO -> {
                                                statuses.add(device.data?.co?.sensorColor == SensorColor.YELLOW)
                                            }

                                            SensorType.CO2 -> {
                                                statuses.add(device.data?.co2?.sensorColor == SensorColor.YELLOW)
                                            }

                                            SensorType.VOC -> {
                                                statuses.add(device.data?.voc?.sensorColor == SensorColor.YELLOW)
                                            }

                                            SensorType.NO2 -> {
                                                statuses.add(device.data?.no2?.sensorColor == SensorColor.YELLOW)
                                            }

                                            SensorType.OZONE -> {
                                                statuses.add(device.data?.ozone?.sensorColor == SensorColor.YELLOW)
                                            }

                                            SensorType.PM1 -> {
                                                statuses.add(device.data?.pm1?.sensorColor == SensorColor.YELLOW)
                                            }

                                            SensorType.PM4 -> {
                                                statuses.add(device.data?.pm4?.sensorColor == SensorColor.YELLOW)
                                            }

                                            SensorType.PM10 -> {
                                                statuses.add(device.data?.pm10?.sensorColor == SensorColor.YELLOW)
                                            }

                                            SensorType.CH2O -> {
                                                statuses.add(device.data?.ch20?.sensorColor == SensorColor.YELLOW)
                                            }

                                            SensorType.LIGHT -> {
                                                statuses.add(device.data?.light?.sensorColor == SensorColor.YELLOW)
                                            }

                                            SensorType.SOUND -> {
                                                statuses.add(device.data?.sound?.sensorColor == SensorColor.YELLOW)
                                            }

                                            SensorType.NH3 -> {
                                                statuses.add(device.data?.nh3?.sensorColor == SensorColor.YELLOW)
                                            }

                                            SensorType.H2S -> {
                                                statuses.add(device.data?.h2s?.sensorColor == SensorColor.YELLOW)
                                            }

                                            SensorType.NO -> {
                                                statuses.add(device.data?.no?.sensorColor == SensorColor.YELLOW)
                                            }

                                            SensorType.SO2 -> {
                                                statuses.add(device.data?.so2?.sensorColor == SensorColor.YELLOW)
                                            }

                                            SensorType.OXYGEN -> {
                                                statuses.add(device.data?.oxygen?.sensorColor == SensorColor.YELLOW)
                                            }

                                            else -> {}
                                        }
                                    }
                                    // The red toggle checks the same sensors against
                                    // SensorColor.RED.
                                    if (it.isRedSelected) {
                                        when (Sensor.getSensorType(it.name)) {
                                            SensorType.TEMP -> {
                                                statuses.add(device.data?.temp?.sensorColor == SensorColor.RED)
                                            }

                                            SensorType.HUMIDITY -> {
                                                statuses.add(device.data?.humidity?.sensorColor == SensorColor.RED)
                                            }

                                            SensorType.PRESSURE -> {
                                                statuses.add(device.data?.pressure?.sensorColor == SensorColor.RED)
                                            }

                                            SensorType.DUST -> {
                                                statuses.add(device.data?.dust?.sensorColor == SensorColor.RED)
                                            }

                                            SensorType.CO -> {
                                                statuses.add(device.data?.co?.sensorColor == SensorColor.RED)
                                            }

                                            SensorType.CO2 -> {
                                                statuses.add(device.data?.co2?.sensorColor == SensorColor.RED)
                                            }

                                            SensorType.VOC -> {
                                                statuses.add(device.data?.voc?.sensorColor == SensorColor.RED)
                                            }

                                            SensorType.NO2 -> {
                                                statuses.add(device.data?.no2?.sensorColor == SensorColor.RED)
                                            }

                                            SensorType.OZONE -> {
                                                statuses.add(device.data?.ozone?.sensorColor == SensorColor.RED)
                                            }

                                            SensorType.PM1 -> {
                                                statuses.add(device.data?.pm1?.sensorColor == SensorColor.RED)
                                            }

                                            SensorType.PM4 -> {
                                                statuses.add(device.data?.pm4?.sensorColor == SensorColor.RED)
                                            }

                                            SensorType.PM10 -> {
                                                statuses.add(device.data?.pm10?.sensorColor == SensorColor.RED)
                                            }

                                            SensorType.CH2O -> {
                                                statuses.add(device.data?.ch20?.sensorColor == SensorColor.RED)
                                            }

                                            SensorType.LIGHT -> {
                                                statuses.add(device.data?.light?.sensorColor == SensorColor.RED)
                                            }

                                            SensorType.SOUND -> {
                                                statuses.add(device.data?.sound?.sensorColor == SensorColor.RED)
                                            }

                                            SensorType.NH3 -> {
                                                statuses.add(device.data?.nh3?.sensorColor == SensorColor.RED)
                                            }

                                            SensorType.H2S -> {
                                                statuses.add(device.data?.h2s?.sensorColor == SensorColor.RED)
                                            }

                                            SensorType.NO -> {
                                                statuses.add(device.data?.no?.sensorColor == SensorColor.RED)
                                            }

                                            SensorType.SO2 -> {
                                                statuses.add(device.data?.so2?.sensorColor == SensorColor.RED)
                                            }

                                            SensorType.OXYGEN -> {
                                                statuses.add(device.data?.oxygen?.sensorColor == SensorColor.RED)
                                            }

                                            else -> {}
                                        }
                                    }
                                }
                            }
                            // One selected colour on any sensor item that matches is enough for
                            // the whole SENSOR category to count as true.
                            conditionStatuses.add(statuses.any { it })
                        }

                        Category.HARDWARE -> {
                            // The flags are declared outside the item loop, so once an item sets
                            // one it stays set for every later item. Each status therefore tests
                            // all flags set so far. Example: Home then Wi-Fi selected gives a
                            // first status testing only Home and a second testing Home or Wi-Fi.
                            // Because of the final any, the result equals a single test over all
                            // selected flags.
                            var isHomeSelected = false
                            var isWifiSelected = false
                            var isSimSelected = false
                            val statuses = mutableListOf<Boolean>()
                            category.list?.forEach {
                                if (it.isSelected) {
                                    when (it.name) {
                                        // Newlines in the Home label are replaced with spaces
                                        // before comparing, so the item name must be the one-line
                                        // form of that string.
                                        app.applicationContext.getString(R.string.uhoo_home).replace("\n", " ") -> {
                                            isHomeSelected = true
                                        }

                                        app.applicationContext.getString(R.string.uhoo_aura_wifi) -> {
                                            isWifiSelected = true
                                        }

                                        app.applicationContext.getString(R.string.uhoo_aura_sim) -> {
                                            isSimSelected = true
                                        }
                                    }
                                    // HOME devices match whatever their connection type is. AURA
                                    // devices match only through their auraConnectionType, Wi-Fi
                                    // or SIM card, against the flag for that type.
                                    statuses.add(
                                        (device.deviceType == DeviceType.HOME && isHomeSelected) ||
                                                (device.deviceType == DeviceType.AURA && device.auraConnectionType == ConnectionTypeActivity.ConnectionType.WIFI && isWifiSelected) ||
                                                (device.deviceType == DeviceType.AURA && device.auraConnectionType == ConnectionTypeActivity.ConnectionType.SIM_CARD && isSimSelected)
                                    )
                                }
                            }
                            conditionStatuses.add(statuses.any { it })
                        }

                        Category.STATUS -> {
                            val statuses = mutableListOf<Boolean>()
                            category.list?.forEach {
                                if (it.isSelected) {
                                    // The item name is compared with the localized online and
                                    // offline strings, and device.isOffline decides which one the
                                    // device satisfies.
                                    statuses.add(
                                        (it.name == app.applicationContext.getString(R.string.online) && !device.isOffline) ||
                                                (it.name == app.applicationContext.getString(R.string.offline) && device.isOffline)
                                    )
                                }
                            }
                            conditionStatuses.add(
                                statuses.any {
                                    it
                                })
                        }

                        else -> {}
                    }
                }
                // all on an empty list is true, so a device is kept when every applied category
                // falls into the else branch.
                if (conditionStatuses.all { it }) {
                    filteredDevices.add(device)
                }
            }
        } else {
            filteredDevices.addAll(app.cache.deviceList)
        }

        // groupBy keeps keys in first-seen order and keeps device order within each group. Devices
        // with a null buildingId form one group of their own.
        val groupedDevices = filteredDevices.groupBy { it.buildingId }

        val buildings = groupedDevices.map { (buildingId, devices) ->
            val buildingName = devices[0].buildingName ?: app.getString(R.string.unassigned_label)
            val address = devices[0].address ?: ""
            Building(
                buildingId = buildingId,
                buildingName = buildingName,
                address = address,
                devices = devices
            )
        }

        return buildings
    }

    /**
     * Only builds the Single; nothing is sent until execute in subscribeToConsumerData subscribes
     * to it.
     */
    fun fetchConsumerData(): Single<ConsumerDataResponse> {

        // The return inside let leaves the function, so the run block is reached only when
        // selectedSerial is null.
        selectedSerial?.let { serial ->

            val request = GetAllLatestDataForDeviceRequestV2(
                serialNumber = serial
            )

            // The insights flag is set only when the cache enables it; otherwise the request keeps
            // its own default.
            if (app.cache.isInsightsEnabled) {
                request.insights = 1
            }

            // The request is sent as a field map built by the shared Gson instance rather than
            // as an object.
            return repository.getAllConsumerDataForDevice(GsonHolder.toRequestParams(request))
        } ?: run {
            // With no serial selected, every device is fetched, and subscribeToConsumerData then
            // replaces the cached data with the response.
            return repository.getAllConsumerData()
        }
    }

    /**
     * onSubscribe and onError are passed straight to execute. onSuccess fires only after the cache
     * has been updated and refreshFilteredCache has run, so a caller reading
     * groupedBusinessDeviceList inside onSuccess sees the new list.
     */
    fun subscribeToConsumerData(
        onSubscribe: () -> Unit,
        onSuccess: (ConsumerDataResponse) -> Unit,
        onError: (Throwable) -> Unit
    ) {

        // selectedSerial is read again inside the callback, when the response arrives rather than
        // when the fetch started. If it changes in between, the merge follows the new value.
        execute(fetchConsumerData(), onSubscribe, { response ->

            if (selectedSerial != null) {
                val newDeviceList = response.devices

                // The response device is matched to the selected one by serialNumber.
                val newDevice = newDeviceList.firstOrNull { it.serialNumber == selectedSerial }

                // If the response or the cache lacks the selected device, nothing is patched, but
                // the filter is still refreshed and onSuccess still fires. newDevice being
                // non-null already implies that the list is not empty.
                if (newDeviceList.isNotEmpty() && newDevice != null) {
                    // Get the device from the main list
                    val mainDeviceList = app.cache.deviceList
                    val mainDevice = mainDeviceList.firstOrNull { it.serialNumber == selectedSerial }

                    // Copy the refreshed fields from newDevice into mainDevice
                    mainDevice?.apply {
                        // Patches the cached object in place, so app.cache.deviceList keeps its
                        // identity and order. Fields not assigned here keep their cached values.
                        name = newDevice.name
                        status = newDevice.status
                        ssid = newDevice.ssid
                        location = newDevice.location
                        city = newDevice.city
                        threshold = newDevice.threshold
                        company = newDevice.company
                        data = newDevice.data
                        roomName = newDevice.roomName
                        buildingId = newDevice.buildingId
                        buildingName = newDevice.buildingName
                        // The fetch time is taken from the local clock in milliseconds, not from
                        // the response.
                        lastFetchTimeStamp = System.currentTimeMillis()
                        offlineTimestamp = newDevice.offlineTimestamp
                        offline = newDevice.offline
                    }
                }
            } else {


                response.devices.map { device ->
                    val existingDevice = app.cache.deviceList.find { it.serialNumber == device.serialNumber }
                    // Keep the cached readings for devices that came back without data
                    if (device.hasNoDataWithOfflineTimestamp() && existingDevice?.data != null) {
                        // existingDevice is looked up before setConsumerData runs, so it is the
                        // object from the previous cache contents.
                        device.data = existingDevice.data
                    }
                    device.lastFetchTimeStamp = System.currentTimeMillis()
                    device
                }.also {
                    // also runs only after every device has been processed, so the cache gets the
                    // response with the carried-over data and timestamps already applied.
                    app.cache.setConsumerData(response)
                }
            }
            // Runs in both branches, so the grouped list always reflects the merged cache before
            // onSuccess is called.
            refreshFilteredCache()
            onSuccess(response)
        }, onError)
    }

    /**
     * Once set, every later fetch and merge works on this single device; there is no check that
     * the serial exists in the cache.
     */
    fun setSelectedSerial(serialNumber: String){
        selectedSerial = serialNumber
    }

    /**
     * Public, so it can rebuild the grouped list from the current cache and filters without a
     * network call.
     */
    fun refreshFilteredCache(){
        val filtered = filterDevices()
        // Replaces the whole grouped list rather than merging into it.
        app.cache.groupedBusinessDeviceList = filtered
    }
}
