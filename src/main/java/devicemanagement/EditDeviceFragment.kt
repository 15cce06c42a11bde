/*
 * Shows an editable form for one device (name, company, building, room, floor, timezone location
 * and description) and sends the changes to the backend. The device and an edit flag come from the
 * arguments, while the option lists and current details come from a view model shared with the
 * host activity. Every keystroke in the name or description field, and every dropdown pick, calls
 * submitDeviceUpdate, which hands the whole form to the fragment's own baseViewModel. Its canSave
 * result is copied back into the shared view model. saveDevice validates the form and then either
 * reassigns the device to a client or company, or edits its details, and the result events show a
 * dialog or a toast.
 */
package devicemanagement

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider

import app.ui.base.DataBindingFragment
import app.wifi.config.DeviceType
import app.databinding.SensorFormBinding
import app.devicesettings.DeviceSettingsViewModel
import app.ext.makeGone
import app.ext.makeVisible
import app.ext.observe

import com.ixlevik.air.api.model.RoomType
import com.ixlevik.air.data.remote.models.Building
import com.ixlevik.air.data.remote.models.UserRole
import com.ixlevik.air.data.remote.models.UserRoleType
import com.ixlevik.air.data.remote.response.ConsumerDataResponse.ConsumerDevice
import com.ixlevik.air.data.remote.response.GetCompanyListResponse.GetCompanyListResponseItem
import com.ixlevik.air.data.remote.response.GetTimezonesResponse.GetTimezonesResponseItem
import com.ixlevik.air.ui.biz.device.edit.EditActivity
import app.ui.state.ClipboardUtils
import app.ui.state.DeviceFloors
import app.ui.state.UiState
import app.ui.state.ViewUtils
import com.uhooair.R

import factory.ViewModelFactory
import model.FloorItem

import javax.inject.Inject

class EditDeviceFragment :
    DataBindingFragment<SensorFormBinding>(R.layout.fragment_edit_device),
    TextView.OnEditorActionListener,
    DialogInterface.OnClickListener {

    /**
     * Set in initialize, which runs from onViewCreated, so reading it earlier throws
     * UninitializedPropertyAccessException. The text watchers and dropdown listeners all reach it
     * through submitDeviceUpdate.
     */
    lateinit var baseViewModel: DeviceViewModel

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    /**
     * Shared with the activity, so the company, building, room, timezone and detail lists seen
     * here are the ones other screens of the same activity load and update.
     */
    private val viewModel: DeviceSettingsViewModel by activityViewModels()
    /**
     * Kept so that onClick reacts only to the dialog this fragment opened last.
     */
    private var alertDialog: AlertDialog? = null
    private lateinit var clientAdapter: ArrayAdapter<String>
    private lateinit var buildingAdapter: ArrayAdapter<String>
    private lateinit var roomAdapter: ArrayAdapter<String>
    private lateinit var timezoneLocationAdapter: ArrayAdapter<String>
    private lateinit var floorAdapter: ArrayAdapter<String>
    /**
     * These caches stay empty until their observers fire, and each emission replaces the whole
     * list. A null emission becomes an empty list.
     */
    private var companies: List<GetCompanyListResponseItem> = mutableListOf()
    private var buildings: List<Building> = mutableListOf()
    private var rooms: List<RoomType> = mutableListOf()
    private var floors: List<FloorItem> = mutableListOf()
    private var timezones: List<GetTimezonesResponseItem> = mutableListOf()

    companion object {
        fun newInstance(
            device: ConsumerDevice,
            isEditAllowed: Boolean
        ) =
            EditDeviceFragment().apply {
                // The keys must match the ones read in extraDevice and canEdit. bundleOf throws
                // IllegalArgumentException unless ConsumerDevice is a type a Bundle can hold.
                arguments = bundleOf("extra_device" to device, "extra_can_edit" to isEditAllowed)
            }
    }

    override fun setupBinding(binding: SensorFormBinding) {
        // The form stays hidden until the device details observer receives a non-null value.
        binding.scrollView.makeGone()
        // One device type gets one icon, and every other type gets the second.
        binding.clearIcon.setImageResource(
            if (extraDevice().deviceType == DeviceType.AURA) R.drawable.ic_uhoo_aura_new
            else R.drawable.ic_uhoo_sam_new
        )
        // Tapping these text views copies their current text to the clipboard and shows a short
        // confirmation toast.
        binding.phoneError.setOnClickListener { onCopyDeviceName(binding, it) }
        binding.counterText.setOnClickListener { onCopySerial(binding, it) }
        // Fires on every character change, including the setText calls made by the details
        // observer, so the change flags are recomputed each time.
        binding.phoneInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                submitDeviceUpdate()
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        binding.addressInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                submitDeviceUpdate()
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        // nameInput holds the device address, not its name. It has no text watcher, so filling it
        // here or clearing it later does not call submitDeviceUpdate.
        binding.nameInput.setText(extraDevice().address)
        floors = DeviceFloors.buildTemperatureLabels()
        // listOfNotNull drops null labels, so adapter positions can drift from floors. Floor
        // lookups go by label text rather than by position.
        floorAdapter = createDropdownAdapter(floors.flatMap { listOfNotNull(it.label) }.toMutableList())
        binding.countryDropdown.setAdapter(floorAdapter)
        binding.countryDropdown.setOnItemClickListener { parent, view, position, id ->
            onFloorSelected(parent, view, position, id)
        }
        // When editing is not allowed, every field is disabled, although a superadmin keeps the
        // company picker (see disableFields).
        if (!canEdit()) {
            disableFields()
        }

        // A company admin can never change the company, even when editing is allowed.
        if ((app.cache.user.userRoleType == UserRoleType.COMPANY) && (app.cache.user.userRole == UserRole.ADMIN)) {
            binding.typeLayout.isEnabled = false
            binding.typeDropdown.isEnabled = false
        }
    }

    /**
     * Throws if the argument is missing or is not a ConsumerDevice, so the fragment must be built
     * through newInstance.
     */
    private fun extraDevice() =
        requireArguments().get("extra_device") as ConsumerDevice

    /**
     * Throws ClassCastException if the fragment is hosted by any other activity, which every copy,
     * loader and dialog call relies on.
     */
    private fun editActivity() = activity as EditActivity
    private fun canEdit() = requireArguments().getBoolean("extra_can_edit")

    private fun onCopyDeviceName(binding: SensorFormBinding, view: View) {
        ClipboardUtils.copyToClipboard(
            context = editActivity(),
            message = binding.phoneError.text.toString(),
            toastMessage = getString(R.string.copied_lbl)
        )
    }

    private fun onCopySerial(binding: SensorFormBinding, view: View) {
        ClipboardUtils.copyToClipboard(
            context = editActivity(),
            message = binding.counterText.text.toString(),
            toastMessage = getString(R.string.copied_lbl)
        )
    }

    /**
     * The parameters are ignored. Any floor pick simply re-reads the whole form.
     */
    private fun onFloorSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        submitDeviceUpdate()
    }

    private fun submitDeviceUpdate() {
        // The predicate trims every leading and trailing char at or below a space, so control
        // characters are removed as well as whitespace.
        val name = binding.phoneInput.text.toString().trim { it <= ' ' }
        val company = binding.typeDropdown.text.toString()
        // Resolves the building by its displayed name. If nothing matches, including the "--"
        // placeholder, the result is null.
        val building = buildings.firstOrNull {
            it.buildingName == binding.categoryDropdown.text.toString()
        }?.buildingId
        val roomName = binding.cityDropdown.text.toString()
        // For example, an empty or unknown floor text matches no label, so floor becomes 0 and is
        // sent as "0".
        val floor = floors.firstOrNull {
            it.label == binding.countryDropdown.text.toString()
        }?.value ?: 0
        val address = binding.addressInput.text?.let {
            if (it.isNotEmpty()) it.toString() else null
        }

        // company is sent as null when it equals the user's own client name, and buildingId is
        // null when it matches the "unassign-device-id" value. description is null for an empty
        // field.
        baseViewModel.updateChangeFlags(
            deviceDetails = viewModel.getDeviceDetails().value,
            assignClient = viewModel.getLoading().value,
            newName = name,
            company = if (company == app.cache.user.clientName) null else company,
            buildingId = if (building == "unassign-device-id") null else building,
            newRoomType = roomName,
            newFloor = floor.toString(),
            description = address
        )
    }

    private fun disableFields() {
        binding.phoneInput.isEnabled = false
        // Only a superadmin keeps the company dropdown enabled.
        if (!(app.cache.user.userRole == UserRole.SUPERADMIN)) {
            binding.typeLayout.isEnabled = false
            binding.typeDropdown.isEnabled = false
        }
        binding.categoryLayout.isEnabled = false
        binding.categoryDropdown.isEnabled = false
        binding.cityLayout.isEnabled = false
        binding.cityDropdown.isEnabled = false
        binding.countryLayout.isEnabled = false
        binding.countryDropdown.isEnabled = false
        binding.nameInput.isEnabled = false
        binding.sensorLayout.isEnabled = false
        binding.sensorDropdown.isEnabled = false
        binding.addressInput.isEnabled = false
        // The hint is cleared so a disabled, empty description field shows nothing.
        binding.addressInput.hint = ""
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialize()
    }

    private fun initialize() {
        // Scoped to this fragment, unlike `viewModel`, which is shared with the activity through
        // activityViewModels().
        // Nothing is injected: the factory is made here.
        viewModelFactory = ViewModelFactory(requireActivity().application as com.ixlevik.air.app.core.UhooApp)
        // Creating it before observeViewModel matters, because the observers and the text watchers
        // dereference baseViewModel.
        baseViewModel = ViewModelProvider(this, viewModelFactory)[DeviceViewModel::class.java]
        observeApiErrors(baseViewModel)
        // Binds the shared view model and this fragment as handler, so the layout can call
        // onEditorAction and read the shared data.
        binding.setViewModel(viewModel)
        binding.handler = this
        observeViewModel()
    }

    private fun observeViewModel() {
        // Only caches the list. The client adapter is rebuilt from it the next time device details
        // emit.
        observe(viewModel.getCompanyList()) {
            companies = it?.toMutableList() ?: mutableListOf()
        }

        // Unlike the other lists, buildings refresh their adapter as soon as they arrive.
        observe(viewModel.getFilteredBuildings()) {
            buildings = it?.toMutableList() ?: mutableListOf()
            updateBuildingAdapter()
        }

        observe(viewModel.getTimezones()) {
            timezones = it?.toMutableList() ?: mutableListOf()
        }

        observe(viewModel.getRooms()) {
            rooms = it?.toMutableList() ?: mutableListOf()
        }

        observe(viewModel.getDeviceDetails()) { deviceDetails ->

            if (viewModel.getDeviceDetails().value != null) {
                binding.scrollView.makeVisible()
            }

            // The company text is set after its adapter, and the building text after its adapter.
            // setText with false avoids filtering or popping up the dropdown.
            setupClientAdapter()
            setCompanyText()
            updateBuildingAdapter()
            setBuildingText()

            // The timezone and room adapters are rebuilt only here, so they use whatever timezones
            // and rooms were cached when the details arrived.
            timezoneLocationAdapter =
                createDropdownAdapter(timezones.flatMap { listOfNotNull(it.location) }.toMutableList())
            binding.sensorDropdown.setAdapter(timezoneLocationAdapter)
            binding.sensorDropdown.setOnItemClickListener { _, _, _, _ ->
                submitDeviceUpdate()
            }

            // Any room pick re-reads the form.
            roomAdapter = createDropdownAdapter(rooms.flatMap { listOfNotNull(it.name) }.toMutableList())
            binding.cityDropdown.setAdapter(roomAdapter)
            binding.cityDropdown.setOnItemClickListener { _, _, _, _ ->
                submitDeviceUpdate()
            }


            // Setting phoneInput and addressInput fires their watchers, so filling the form
            // already runs submitDeviceUpdate with the loaded values.
            deviceDetails?.let { details ->
                binding.phoneInput.setText(details.deviceName)
                // Room, floor and timezone are matched by string. If no entry matches, the
                // dropdown is left blank, which later fails validateInputs.
                val room = rooms.firstOrNull { it.name.toString() == details.room }
                binding.cityDropdown.setText(room?.name ?: "", false)
                val floor = floors.firstOrNull { it.value.toString() == details.floor }
                binding.countryDropdown.setText(floor?.label ?: "", false)
                val timezone = timezones.firstOrNull { it.location == details.location }
                binding.sensorDropdown.setText(timezone?.location ?: "", false)
                binding.addressInput.setText(details.description ?: "")
            }
        }

        observe(viewModel.getSignalIcon()) {
            // A null icon becomes 0, which clears the start drawable.
            binding.cancelLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(it ?: 0, 0, 0, 0)
        }

        // Drives the loader view owned by the host activity, not by this fragment.
        observe(baseViewModel.loadingObservable) {
            if (it == true)
                editActivity().getLoaderView().makeVisible()
            else
                editActivity().getLoaderView().makeGone()
        }

        // Client and company assignment results share the same handling.
        observe(baseViewModel.assignClientEvent) { uiState ->
            handleAssignDevice(uiState)
        }

        observe(baseViewModel.assignCompanyEvent) { uiState ->
            handleAssignDevice(uiState)
        }

        observe(baseViewModel.editDetailsEvent) { uiState ->
            when (uiState) {
                is UiState.SuccessState -> {
                    // Stored so that pressing its positive button in onClick finishes the
                    // activity.
                    alertDialog = editActivity().showDialog(
                        false,
                        false,
                        null,
                        getString(R.string.device_updated),
                        null,
                        R.string.ok,
                        0,
                        this
                    )
                }

                is UiState.ErrorState -> {
                    Toast.makeText(requireActivity(), uiState.errorMessage, Toast.LENGTH_SHORT)
                        .show()
                }

                else -> {}
            }
        }

        // Forwards baseViewModel's canSave flag into the shared view model's getThresholds
        // LiveData, where the activity side can read it.
        observe(baseViewModel.canSave) {
            viewModel.getThresholds().value = it
        }
    }

    private fun handleAssignDevice(uiState: UiState) {
        when (uiState) {
            is UiState.SuccessState -> {
                // The success dialog appears here only when detailsChanged is false. saveDevice
                // runs in both cases, and its branch depends on companyChanged at that moment.
                if (baseViewModel.detailsChanged.value == false) {
                    alertDialog = editActivity().showDialog(
                        false,
                        false,
                        null,
                        getString(R.string.device_updated),
                        null,
                        R.string.ok,
                        0,
                        this
                    )
                }
                saveDevice()
            }

            is UiState.ErrorState -> {
                Toast.makeText(requireActivity(), uiState.errorMessage, Toast.LENGTH_SHORT).show()
            }

            else -> {}
        }
    }

    private fun setBuildingText() {
        // If the device has no building, "--" is shown. If the building list is still empty, the
        // device's own building name is used. Otherwise the name is looked up by id, which gives
        // null when no building matches.
        val buildingName = if (extraDevice().buildingId != null) {
            if (buildings.isNotEmpty()) {
                buildings.firstOrNull { it.buildingId == extraDevice().buildingId }?.buildingName
            } else {
                extraDevice().buildingName
            }
        } else {
            "--"
        }
        binding.categoryDropdown.setText(buildingName, false)
    }

    private fun setCompanyText() {
        // The device's own company comes first. A company-role USER falls back to the user's
        // company name, and everyone else falls back to the user's client name.
        val company =
            if (extraDevice().company != null) extraDevice().company else if ((app.cache
                    .user.userRoleType == UserRoleType.COMPANY) && (app.cache
                    .user.userRole == UserRole.USER)
            ) app.cache.user.companyName else app.cache
                .user.clientName
        binding.typeDropdown.setText(company, false)
    }

    private fun updateBuildingAdapter() {
        // Rebuilt on each building emission and each details emission, so the adapter always
        // mirrors the latest buildings list.
        buildingAdapter = createDropdownAdapter(buildings.flatMap { listOfNotNull(it.buildingName) }.toMutableList())
        binding.categoryDropdown.setAdapter(buildingAdapter)
        binding.categoryDropdown.setOnItemClickListener { parent, view, position, id ->
            onBuildingSelected(parent, view, position, id)
        }
    }

    private fun onBuildingSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // position indexes buildings directly. That holds only while no building has a null name,
        // since listOfNotNull would shift the adapter entries.
        binding.nameInput.setText(buildings[position].address)
        submitDeviceUpdate()
    }

    private fun setupClientAdapter() {
        clientAdapter = createDropdownAdapter(companies.flatMap { listOfNotNull(it.name) }.toMutableList())
        binding.typeDropdown.setAdapter(clientAdapter)
        binding.typeDropdown.setOnItemClickListener { parent, view, position, id ->
            onClientSelected(parent, view, position, id)
        }
    }

    private fun onClientSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Picking the user's own client clears the search query (null), while any other company
        // becomes the query. The building is reset to "--" and the address is cleared, because the
        // old choice may not belong to the new company.
        viewModel.setSearchQuery(if (companies[position].name == app.cache.user.clientName) null else binding.typeDropdown.text.toString())
        binding.categoryDropdown.setText("--", false)
        binding.nameInput.setText("")
        submitDeviceUpdate()
    }

    /**
     * Returns true when at least one required field is empty, and marks each empty field with an
     * error. Whitespace-only text counts as filled.
     */
    private fun validateInputs(): Boolean {
        var hasErrors = false

        if (binding.phoneInput.text?.isEmpty() == true) {
            binding.phoneInput.error = getString(R.string.invalid_device_name)
            hasErrors = true
        }
        if (binding.sensorDropdown.text?.isEmpty() == true) {
            binding.sensorDropdown.error = getString(R.string.timezone_required)
            hasErrors = true
        }
        if (binding.cityDropdown.text?.isEmpty() == true) {
            binding.cityDropdown.error = getString(R.string.room_required)
            hasErrors = true
        }
        if (binding.countryDropdown.text?.isEmpty() == true) {
            binding.countryDropdown.error = getString(R.string.floor_required)
            hasErrors = true
        }
        return hasErrors
    }

    /**
     * Runs only when validateInputs finds no empty field. It reads the form again, independently
     * of submitDeviceUpdate.
     */
    fun saveDevice() {
        if (!validateInputs()) {
            val name = binding.phoneInput.text.toString().trim { it <= ' ' }
            val buildingId = buildings.firstOrNull { buildingItem ->
                buildingItem.buildingName == binding.categoryDropdown.text.toString()
            }?.buildingId
            val timeZone = binding.sensorDropdown.text.toString()
            // If no room matches the displayed name, room id 1 is sent. An unmatched floor sends
            // 0.
            val roomId = rooms.firstOrNull { it.name == binding.cityDropdown.text.toString() }?.id
                ?: 1
            val floor = floors.firstOrNull { it.label == binding.countryDropdown.text.toString() }
            val address = binding.addressInput.text?.let {
                if (it.isNotEmpty()) it.toString() else null
            }
            // A changed company takes priority over detail edits. Choosing the user's own client
            // name assigns to the client, and any other name assigns to that company by its
            // displayed text.
            if (baseViewModel.companyChanged.value == true) {
                if (binding.typeDropdown.text.toString() == app.cache.user.clientName) {
                    baseViewModel.assignToClient(serial = extraDevice().serialNumber)
                } else {
                    baseViewModel.assignToCompany(
                        serial = extraDevice().serialNumber,
                        companyName = binding.typeDropdown.text.toString()
                    )
                }
            } else {
                baseViewModel.editDeviceDetails(
                    serialNumber = extraDevice().serialNumber,
                    name = name,
                    location = timeZone,
                    roomType = roomId,
                    floor = floor?.value ?: 0,
                    assignedId = buildingId,
                    description = address
                )
            }
        }
    }

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Other buttons, and dialogs not stored in alertDialog, are ignored.
        if (dialog == alertDialog && which == AlertDialog.BUTTON_POSITIVE) {
            editActivity().finish()
        }
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Returning false for other views leaves their editor actions to default handling. For the
        // two text inputs, the action hides the keyboard, drops focus and consumes the event.
        if ((v != binding.phoneInput) && (v != binding.addressInput)) return false
        hideKeyboard()
        v?.clearFocus()
        return true
    }

    /**
     * The same item layout is used for both the closed field and the dropdown rows.
     */
    private fun createDropdownAdapter(options: List<String>): ArrayAdapter<String> {
        return ArrayAdapter<String>(
            requireContext(),
            R.layout.item_base_spinner_dropdown,
            options
        ).apply {
            setDropDownViewResource(R.layout.item_base_spinner_dropdown)
        }
    }
}
