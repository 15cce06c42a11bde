/*
 * Collects names, room types and floors for a batch of devices and then hands them on for import.
 * onCreate prefills each cached selected device from the consumer device list, matched by MAC
 * address. It then adds those devices to devices and asks the view model for room types. When the
 * room types arrive, populateSpinners builds the bulk-edit controls and the per-device list
 * adapter. Spinner selections land in nameMode, numberingMode, roomTypeIndex and floorIndex, which
 * applyDeviceNames reads when the apply button is pressed. Tapping the toolbar title writes the
 * edited values back into the cached selection, finishes, and opens ImportDeviceActivity.
 */
package com.ixlevik.air.ui.setup.aura.building

import app.ui.base.BaseActivity
import app.ui.setup.DeviceSetupAdapter
import analytics2.AnalyticsEvent
import analytics2.AnalyticsScreen
import analytics2.AnalyticsTracker
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.ixlevik.air.api.model.RoomType
import com.ixlevik.air.data.remote.models.AuraDevice
import com.ixlevik.air.data.remote.models.Building
import com.ixlevik.air.net.NetworkStatusMonitor
import com.ixlevik.air.ui.setup.aura.importdevice.ImportDeviceActivity
import com.uhooair.R
import app.databinding.FormBinding
import java.util.Locale
import model.FloorItem
import api.RequestType
import app.ui.state.DeviceFloors
import app.viewmodel.DeviceEditViewModel

/*
 * Allows the user to name a list of devices
 */
class DeviceDetailsActivity : BaseActivity(), NetworkStatusMonitor.SnackbarListener {
    lateinit var viewModel: DeviceEditViewModel
    /**
     * Last request type reported by the view model, kept as an enum ordinal so
     * consumePendingRefresh can tell which request to replay.
     */
    private var requestType: Int = 0
    private lateinit var binding: FormBinding
    /**
     * Shown as the toolbar subtitle and forwarded to the import screen; when absent, the subtitle
     * falls back to a generic label.
     */
    private var building: Building? = null
    private lateinit var deviceNameAdapter: ArrayAdapter<String>
    private lateinit var roomTypeAdapter: ArrayAdapter<String>
    private lateinit var numberAdapter: ArrayAdapter<String>
    private lateinit var floorAdapter: ArrayAdapter<String>
    private lateinit var deviceAdapter: DeviceSetupAdapter
    private val devices : ArrayList<AuraDevice> = ArrayList()
    private var nameMode = NameMode.PREFIX
    private val roomTypes : ArrayList<RoomType> = ArrayList()
    private val roomTypeNames : ArrayList<String> = ArrayList()
    private var numberingMode = NumberingMode.INCREMENT
    private val floors : ArrayList<FloorItem> = ArrayList()
    private val floorNames : ArrayList<String> = ArrayList()

    /**
     * Set by the snackbar action and cleared by consumePendingRefresh, so one tap triggers at most
     * one reload.
     */
    private var refreshPending = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_device_details)

        building = intent.getSerializableExtra("extra_building") as Building?
        // Prefill names, rooms and floors from the consumer's devices
        app.cache.selectedAuraDeviceList.forEach { d -> prefillFromConsumer(d) }
        // Prefill runs before the devices are added, so the list shows the consumer's names, rooms
        // and floors from the start.
        devices.addAll(app.cache.selectedAuraDeviceList)

        setupToolbar()

        viewModel = ViewModelProvider(this, viewModelFactory)
            .get(DeviceEditViewModel::class.java)

        observeViewModel()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                super.onBackPressed()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.logScreen(app.firebaseAnalytics, AnalyticsScreen.AURA_DEVICE_DETAILS.eventName)
        consumePendingRefresh()
    }

    companion object

    /*
     * Observes the loading, snackbar, error and room type data of the view model
     */
    private fun observeViewModel() {
        viewModel.loading.observe(this) {
            visible -> binding.loadingInclude.root.visibility =
                if (visible) View.VISIBLE else View.GONE
        }

        viewModel.noInternet.observe(this) {
            if (it) {
                // The snackbar is tagged with the current request type so its action and dismiss
                // callbacks can relate back to it.
                showInfoSnackbar(viewModel.requestType.value!!, binding.loadingInclude.root, this)
            }
            else {
                dismissSnackbar()
            }
        }

        viewModel.requestType.observe(this) {
            requestType = it
        }

        // On error only the loading overlay is hidden; the form keeps whatever it already shows.
        viewModel.error.observe(this) {
            binding.loadingInclude.root.visibility = View.GONE
        }

        // populateSpinners runs before roomTypeNames is refilled. Because an ArrayAdapter built
        // from a List keeps that same list, refilling it and notifying the adapter in
        // resetRoomTypeSpinner makes the names appear.
        viewModel.roomTypes.observe(this) {
            populateSpinners()

            roomTypes.clear()
            roomTypes.addAll(it)

            roomTypeNames.clear()
            roomTypeNames.addAll(roomTypes.map { it.name.orEmpty() })
            resetRoomTypeSpinner()

            // Per-device option lists start with a blank entry so a row can show no room or floor.
            roomTypeOptions.add("")
            roomTypeOptions.addAll(roomTypeNames)

            floorOptions.add("")
            floorOptions.addAll(DeviceFloors.buildTemperatureLabels().map { it.label })

            deviceAdapter = DeviceSetupAdapter(
                this,
                this,
                roomTypeOptions,
                floorOptions,
                devices
            )
            binding.itemList.adapter = deviceAdapter
        }

        // Starts the fetch; everything else in setup happens when the roomTypes observer fires.
        viewModel.loadRoomTypes()
    }

    /**
     * Each spinner gets its own adapter over the given list. The adapter is kept in a field chosen
     * by spinner id so later code can look up positions. All spinners share itemSelectedListener,
     * which dispatches on the parent's id.
     */
    private fun setupSpinner(list: List<String>, spinner: AppCompatSpinner) {
        val adapter = ArrayAdapter (
            this,
            R.layout.item_base_input_spinner,
            list
        )

        adapter.setDropDownViewResource(R.layout.item_base_spinner_dropdown)

        when (spinner.id) {
            R.id.deviceNameSpinner -> {
                deviceNameAdapter = adapter
            }
            R.id.floorNumberSpinner -> {
                floorAdapter = adapter
            }
            R.id.numberSpinner -> {
                numberAdapter = adapter
            }
            R.id.roomTypeSpinner -> {
                roomTypeAdapter = adapter;
            }
        }

        spinner.adapter = adapter
        spinner.onItemSelectedListener = itemSelectedListener
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.bottomInclude.toolbar)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!
            .setHomeAsUpIndicator(R.drawable.menu_back)

        (binding.bottomInclude.subtitle as TextView).text =
            building?.buildingName ?: getString(R.string.devices)
        binding.bottomInclude.title.text = getString(R.string.import_lbl)
        // The title serves as the import button; its enabled state comes from
        // updateImportButtonState.
        binding.bottomInclude.title.setOnClickListener { view ->
            AnalyticsTracker.logEvent(
                app.firebaseAnalytics, AnalyticsEvent.SETUP_AURA_IMPORT_DEVICES.eventName
            )
            importSelectedDevices()
        }
        updateImportButtonState()
    }

    private fun populateSpinners() {
        binding.scrollView.visibility = View.VISIBLE

        // Address length picks the label: 15 characters counts as an IMEI and 12 as a MAC. A mix
        // shows both, and anything else shows MAC.
        val hasImei = devices.any { it.macAddress?.length == 15 }
        val hasMac = devices.any { it.macAddress?.length == 12 }
        val nameTypeLabel = when {
            hasImei && hasMac -> getString(R.string.mac_address) + " / " + getString(R.string.imei)
            hasImei -> getString(R.string.imei)
            else -> getString(R.string.mac_address)
        }
        // The labels are written into the shared enum constants. itemSelectedListener maps a
        // selection back by comparing text, so the labels must differ from one another.
        NameMode.MAC.text = nameTypeLabel
        NameMode.PREFIX.text = getString(R.string.prefix_followed_number)
        NameMode.NONE.text = getString(R.string.none)
        setupSpinner(NameMode.values().map { o -> o.text }, binding.typeSpinner);
        // Position 1 is PREFIX, given the declaration order MAC, PREFIX, NONE.
        binding.typeSpinner.setSelection(1)

        NumberingMode.INCREMENT.text = getString(R.string.increment_starting)
        NumberingMode.DECREMENT.text = getString(R.string.decrement_starting)
        setupSpinner(NumberingMode.values().map { o -> o.text }, binding.periodSpinner)

        setupSpinner(roomTypeNames, binding.sortSpinner)

        floors.addAll(DeviceFloors.buildTemperatureLabels())
        floorNames.addAll(floors.map { it.label })
        setupSpinner(floorNames, binding.unitSpinner)
        // The floor spinner defaults to the entry labelled "1".
        val retZeroPos = floorAdapter.getPosition("1")
        binding.unitSpinner.setSelection(retZeroPos)

        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editableText: Editable?) {
                updateConfirmButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int,
                                           count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        binding.saveButton.setOnClickListener { view ->
            AnalyticsTracker.logEvent(
                app.firebaseAnalytics, AnalyticsEvent.SETUP_AURA_APPLY_TO_ALL.eventName
            )
            // Only when some device is already registered is the user asked whether to overwrite
            // it.
            val applyToRegistered = devices.any { it.statusCodeEnum == AuraDevice.StatusCode.REGISTERED }
            if (applyToRegistered) {
                // The negative button limits the change to NEW devices; any other button applies
                // it to every device.
                val listener = DialogInterface.OnClickListener { dialog, which ->
                    applyDeviceNames(newOnly = which == DialogInterface.BUTTON_NEGATIVE)
                }
                showDialog(
                    false,
                    true,
                    null,
                    getString(R.string.apply_to_all_confirmation),
                    null,
                    R.string.yes,
                    R.string.new_devices_only,
                    listener
                )
            } else {
                applyDeviceNames(newOnly = false)
            }
        }
    }

    /**
     * Writes the chosen naming, room and floor into each device in list order. For example, prefix
     * "Hall", start 5 and DECREMENT over three devices gives Hall5, Hall4, Hall3. With INCREMENT
     * and start 1 it gives Hall1, Hall2, Hall3.
     */
    private fun applyDeviceNames(newOnly : Boolean) {
        var value = 0
        try {
            // A blank or non-numeric start number leaves the counter at 0.
            value = binding.nameInput.text.toString().toInt()
        } catch (ex : Exception) {
        }

        // With newOnly, non-NEW devices are skipped entirely and do not use up a number.
        devices.forEach { device ->
            if (!newOnly || device.statusCodeEnum == AuraDevice.StatusCode.NEW) {
                when (nameMode) {
                    NameMode.MAC -> device.deviceName =
                        device.macAddress?.uppercase(Locale.getDefault()) ?: "-"
                    NameMode.PREFIX -> {
                        device.deviceName = "${binding.searchInput.text}${value}"
                        if (numberingMode === NumberingMode.INCREMENT) value++ else value--
                    }
                    NameMode.NONE -> {
                        device.deviceName = ""
                    }
                }

                // The index is a position in the spinner over roomTypeNames, which has no leading
                // blank entry. So the index maps straight to a name, and likewise for floorNames.
                device.roomType = roomTypeNames[roomTypeIndex]
                device.floor = floorNames[floorIndex]
            }
        }

        // Redraws every row so the per-device list shows the new values.
        deviceAdapter.notifyDataSetChanged()
    }

    private var roomTypeIndex = 0
    private var floorIndex = 0
    private var roomTypeOptions : MutableList<String> = ArrayList()
    private var floorOptions : MutableList<String> = ArrayList()

    /**
     * Each time PREFIX is selected, the prefix field is reset to the default string, replacing
     * anything typed.
     */
    private fun updatePrefixVisibility() {
        when (nameMode) {
            NameMode.PREFIX -> {
                binding.actionLayout.visibility = View.VISIBLE
                binding.footerLayout.visibility = View.VISIBLE
                (binding.searchInput as TextView).setText(getString(R.string.uHooAura))
            }
            else -> {
                binding.actionLayout.visibility = View.GONE
                binding.footerLayout.visibility = View.GONE
            }
        }

        updateConfirmButton()
    }

    /**
     * The default start is 1 for increment and the device count for decrement. The device count is
     * the smallest value validation accepts, so a decrement run ends at 1.
     */
    private fun setupNumberingListener() {
        when (numberingMode) {
            NumberingMode.INCREMENT -> (binding.nameInput as TextView).setText("1")
            NumberingMode.DECREMENT -> (binding.nameInput as TextView).setText(devices.size.toString())
        }

        binding.nameInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editableText: Editable?) {
                // The focus check keeps programmatic setText calls from revalidating; the
                // updateConfirmButton call at the end covers that case.
                if (binding.nameInput.hasFocus()) {
                    updateConfirmButton()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int,
                                           count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        updateConfirmButton()
    }

    /**
     * Shows or hides errorText and returns whether the start number is usable. For INCREMENT it
     * must be 0 or more. For DECREMENT it must be at least the device count, so with 4 devices "3"
     * fails and "4" passes.
     */
    private fun validateStartingNumber(): Boolean {
        var error = getString(R.string.increment_starting_error);
        if (numberingMode == NumberingMode.DECREMENT) {
            error = getString(R.string.decrement_starting_error);
        }

        try {
            val str = binding.nameInput.text.toString()
            // An empty string short-circuits before toInt. Non-numeric text throws a
            // NumberFormatException, which the catch turns into the error message and false.
            val value = !(str.trim().isEmpty())
                    && !(numberingMode == NumberingMode.INCREMENT && str.toInt() < 0)
                    && !(numberingMode == NumberingMode.DECREMENT && str.toInt() < devices.size)

            binding.errorText.visibility = if (value) View.GONE else View.VISIBLE
            if (!value) {
                (binding.errorText as TextView).text = error
            }

            return value
        } catch (ex: Exception) {
            ex.printStackTrace()
            binding.errorText.visibility = View.VISIBLE
            (binding.errorText as TextView).text = error
            return false
        }
    }

    private fun updateConfirmButton() {
        // Only PREFIX mode gates the apply button: it needs a non-blank prefix and a valid start
        // number. The other modes always allow applying.
        binding.saveButton.isEnabled = when (nameMode) {
            NameMode.PREFIX -> (binding.searchInput as TextView).text.toString().trim().isNotEmpty() && validateStartingNumber()
            else ->  true
        }
    }

    /**
     * text is mutable and shared by every use of the constant. It holds the constant's name until
     * populateSpinners replaces it with a localized label.
     */
    enum class NameMode(
        var text: String
    ) {
        MAC("MAC"),
        PREFIX("PREFIX"),
        NONE("NONE")
    }
    enum class NumberingMode(
        var text: String
    ) {
        INCREMENT("INCREMENT"),
        DECREMENT("DECREMENT")
    }

    /*
     * Reacts to the selections made in the spinners
     */
    private val itemSelectedListener  =  object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(
            parent: AdapterView<*>, view: View?, position: Int, id: Long
        ) {
            val item = parent.getItemAtPosition(position)
            val itemText =  item.toString()
            when (parent.id) {
                R.id.deviceNameSpinner -> {
                    // A label that matches no constant falls back to NONE.
                    nameMode = NameMode.values().find { it.text == itemText } ?: NameMode.NONE
                    updatePrefixVisibility()
                }
                R.id.numberSpinner-> {
                    numberingMode = NumberingMode.values().find {
                        // A label that matches no constant falls back to INCREMENT, and the start
                        // number is reset to that mode's default.
                        it.text == itemText } ?: NumberingMode.INCREMENT
                    setupNumberingListener()
                }
                R.id.roomTypeSpinner-> {
                    // Raw positions are stored and resolved against roomTypeNames and floorNames
                    // only when applying.
                    roomTypeIndex = position
                }
                R.id.floorNumberSpinner -> {
                    floorIndex = position
                }
            }
        }

        override fun onNothingSelected(arg0: AdapterView<*>?) {}
    }

    /*
     * Selects the default room type
     */
    private fun resetRoomTypeSpinner() {
        // Notifying first lets the adapter see the just-refilled names; the default room is the
        // entry labelled exactly "Office Space".
        roomTypeAdapter.notifyDataSetChanged()

        val retZeroPos = roomTypeAdapter.getPosition("Office Space")
        binding.sortSpinner.setSelection(retZeroPos)
    }

    /*
     * Import the selected devices in the device cache
     */
    private fun importSelectedDevices() {
        val selected = app.cache.selectedAuraDeviceList
        // Matches local devices by exact MAC equality, unlike the case-insensitive match in
        // prefillFromConsumer. Cached devices with no local match are left unchanged.
        selected.forEach { device ->
            val src = devices.firstOrNull { it.macAddress == device.macAddress } ?: return@forEach
            device.deviceName = src.deviceName
            device.roomType = src.roomType
            // The room type id is found by name in the loaded room types and is 0 when no name
            // matches.
            device.roomTypeId = roomTypes.firstOrNull { it.name == src.roomType }?.id ?: 0
            val f = floors.firstOrNull { it.label == src.floor }
            // An unmatched floor name leaves f null, which stores an empty floor.
            device.floor = f?.value?.toString() ?: ""
            // The import status and errors are reset so the import screen starts each device
            // fresh.
            device.importStatus = AuraDevice.ImportStatus.NOT_STARTED
            device.importErrors = ArrayList()
        }
        app.cache.selectedAuraDeviceList

        // Returns OK to the caller and closes this screen before opening the import screen with
        // the same building.
        setResult(Activity.RESULT_OK, Intent())
        finish()

        val intent = Intent(this, ImportDeviceActivity::class.java)
        intent.putExtra("extra_building", building)
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
    }

    /*
     * Consume any pending refresh requests
     */
    private fun consumePendingRefresh() {
        // Reached from onResume and from snackbar dismissal; the flag is cleared first, so the
        // reload happens once.
        if (refreshPending) {
            refreshPending = false

            // Only a room-type request is replayed; for any other type the flag is simply dropped.
            if (requestType == RequestType.GET_ROOM_TYPES.ordinal) {
                viewModel.loadRoomTypes()
            }
        }
    }

    override fun onNoInternetDismissed(type: Int) {
        consumePendingRefresh()
    }

    override fun onActionClicked(type: Int) {
        // The action only marks the refresh; the reload itself waits for resume or dismissal.
        refreshPending = true
    }

    fun updateImportButtonState() {
        // Import is enabled only when every device reports completed; an empty list counts as
        // completed.
        binding.bottomInclude.title.isEnabled = devices.all { it.isCompleted }
    }

    fun prefillFromConsumer(aura: AuraDevice) {
        val mac = aura.macAddress
        // The consumer device is matched by MAC ignoring case; the first match wins.
        val match = app.cache.deviceList.firstOrNull { it.macAddress.equals(mac, ignoreCase = true) }
        if (match != null) {
            aura.deviceName = match.name
            aura.roomType   = match.roomName ?: ""            // Room
            // Floor label (if available)
            val floorName = DeviceFloors.buildTemperatureLabels()
                .firstOrNull { it.value == (match.floor ?: 0) }?.label ?: ""
            // The floor becomes the label whose value equals the consumer's floor, with a null
            // floor treated as 0. An empty label is stored when no label matches.
            aura.floor = floorName
        } else {
            // Without a consumer match, the name, room and floor are all cleared so the device
            // starts blank.
            aura.deviceName = ""
            aura.roomType = ""
            aura.floor = ""
        }
    }

}
