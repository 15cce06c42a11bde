/*
 * Holds the chosen building, floor and device and derives an option list for each, exposed as
 * read-only LiveData. load seeds the state from the cached building list and the passed values
 * without auto-selecting anything. Each later selection cascades: choosing a building rebuilds the
 * floor options and picks the first floor, which rebuilds the device options and picks the first
 * device. noDeviceSelected is fixed at load when no device was given and turns off the device
 * step. Selected flags are changed in place on the existing option objects, so the option LiveData
 * are not reassigned when only a flag changes.
 */
package app.lantatro

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.ui.base.BaseViewModel
import app.ui.state.DisplayHelpers
import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.data.local.biz.option.BuildingSelectionOption
import com.ixlevik.air.data.local.biz.option.DeviceSelectionOption
import com.ixlevik.air.data.local.biz.option.FloorSelectionOption
import com.ixlevik.air.data.remote.models.Building
import com.ixlevik.air.data.remote.response.ConsumerDataResponse.ConsumerDevice

class SelectionViewModel(private val app: UhooApp): BaseViewModel() {

    /**
     * Set only in load and also exposed as isDeviceCleared.
     */
    private var noDeviceSelected = false

    private val _selectedBuilding = MutableLiveData<Building?>()
    private val _buildingOptions = MutableLiveData<List<BuildingSelectionOption>>()
    /**
     * Holds the floor number paired with its display label.
     */
    private val _selectedFloor = MutableLiveData<Pair<Int, String>>()
    private val _floorOptions = MutableLiveData<List<FloorSelectionOption>>()
    private val _selectedDevice = MutableLiveData<ConsumerDevice?>()
    private val _deviceOptions = MutableLiveData<List<DeviceSelectionOption>>()

    val buildingOptions: LiveData<List<BuildingSelectionOption>> get() = _buildingOptions
    val deviceOptions: LiveData<List<DeviceSelectionOption>> get() = _deviceOptions
    val floorOptions: LiveData<List<FloorSelectionOption>> get() = _floorOptions
    val isDeviceCleared get() = noDeviceSelected
    val selectedBuilding: LiveData<Building?> get() = _selectedBuilding
    val selectedDevice: LiveData<ConsumerDevice?> get() = _selectedDevice
    val selectedFloor: LiveData<Pair<Int, String>> get() = _selectedFloor

    fun load(buildingId: String?, floor: Int, device: ConsumerDevice?) {
        noDeviceSelected = device == null
        val buildings = app.cache.groupedBusinessDeviceList
        // With no matching building, or a null id, the selection is null and the floor and device
        // lists come out empty.
        _selectedBuilding.value = buildings.firstOrNull { it.buildingId == buildingId }
        _selectedFloor.value = floor to DisplayHelpers.getFloorLabel(app.applicationContext, floor)
        _selectedDevice.value = device
        _buildingOptions.value = buildings.map {
            BuildingSelectionOption(it, it.buildingId == _selectedBuilding.value?.buildingId)
        }
        // keepSelection keeps the passed floor and device instead of replacing them with the first
        // option.
        updateFloorOptions(keepSelection = true)
        if (!noDeviceSelected) updateDeviceOptions(keepSelection = true)
    }

    fun selectBuilding(option: BuildingSelectionOption) {
        _selectedBuilding.value = app.cache.groupedBusinessDeviceList.firstOrNull { it.buildingId == option.building.buildingId }
        // onEach returns the same list, so every flag is cleared and then the matching one is set.
        // Observers are not notified, because the value is not reassigned.
        _buildingOptions.value?.onEach { it.selected = false }
            ?.firstOrNull { it.building.buildingId == _selectedBuilding.value?.buildingId }
            ?.selected = true
        // The default keepSelection is false, so the first floor is picked and the cascade
        // continues to devices.
        updateFloorOptions()
    }

    fun selectFloor(option: FloorSelectionOption?, keepSelection: Boolean = false) {
        // A null option, as from an empty list, leaves the previous floor in place.
        option ?: return
        _selectedFloor.value = option.floor.first to DisplayHelpers.getFloorLabel(app.applicationContext, option.floor.first)
        _floorOptions.value?.onEach { it.selected = false }
            ?.firstOrNull { it.floor.first == _selectedFloor.value?.first }
            ?.selected = true

        // From updateFloorOptions this is false, so the first device on the new floor gets picked.
        if (!noDeviceSelected) updateDeviceOptions(keepSelection)
    }

    fun selectDevice(option: DeviceSelectionOption?) {
        option ?: return
        _selectedDevice.value = option.device
        _deviceOptions.value?.onEach { it.selected = false }
            ?.firstOrNull { it.device.serialNumber == _selectedDevice.value?.serialNumber }
            ?.selected = true
    }

    private fun updateDeviceOptions(keepSelection: Boolean) {
        val devices = _selectedBuilding.value?.devices ?: emptyList()
        val options = mutableListOf<DeviceSelectionOption>()
        // Only the devices on the selected floor are offered
        devices.groupBy { it.floor }.map {
            // Devices are offered only for the selected floor, and only while a device is
            // currently selected. For example, devices on floors 1, 1 and 2 with floor 1 selected
            // give two options.
            if (!noDeviceSelected && _selectedDevice.value != null && it.key == _selectedFloor.value?.first) {
                options.addAll(
                    it.value.map {
                        DeviceSelectionOption(it, it.serialNumber == _selectedDevice.value?.serialNumber)
                    }
                )
            }
        }

        _deviceOptions.value = options
        // With an empty list, selectDevice gets null and the previous device stays selected.
        if (!keepSelection) selectDevice(_deviceOptions.value?.firstOrNull())
    }

    private fun updateFloorOptions(keepSelection: Boolean = false) {
        val devices = _selectedBuilding.value?.devices ?: emptyList()
        val options = devices.groupBy { it.floor }
            .map {
                // A null floor is labelled as floor 0.
                val floor = it.key ?: 0
                FloorSelectionOption(
                    floor to DisplayHelpers.getFloorLabel(app.applicationContext, floor),
                    it.key == _selectedFloor.value?.first
                )
            }.toMutableList()
        // Sorted ascending by floor number, so floors 3, -1 and 0 become -1, 0, 3 before the first
        // one is picked.
        if (options.size > 1) {
            options.sortWith(FloorComparator())
        }
        _floorOptions.value = options
        if (!keepSelection) selectFloor(_floorOptions.value?.firstOrNull())
    }


    class FloorComparator: Comparator<FloorSelectionOption> {
        override fun compare(o1: FloorSelectionOption, o2: FloorSelectionOption): Int {
            return compareValues(o1.floor.first, o2.floor.first)
        }
    }

}
