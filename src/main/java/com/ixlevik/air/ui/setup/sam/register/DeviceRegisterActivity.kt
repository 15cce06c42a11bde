/*
 * Collects a floor, a location and a room type for the device whose serial arrives in the
 * launching intent, and passes each pick to the device setup view model. Each of the three
 * spinners writes its selected string straight into a view model value, and the view model is also
 * bound to the layout as its presenter. Loading runs as a chain: room types are requested first,
 * and only when that request ends in success or error are timezones requested, which then fill the
 * location spinner. The view bound as the toolbar root is shown while any request is loading and
 * hidden when it ends. When registration succeeds, the activity returns RESULT_OK, closes, and
 * opens the walkthrough with the same serial.
 */
package com.ixlevik.air.ui.setup.sam.register

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter

import androidx.appcompat.widget.AppCompatSpinner
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider

import app.ext.makeGone
import app.ext.makeVisible
import app.ext.observe
import app.device.DeviceSetupViewModel
import app.databinding.SpinnerFormBinding
import app.ui.base.BaseActivity
import app.ui.state.DeviceFloors
import app.ui.state.DisplayHelpers
import app.ui.state.UiState

import com.ixlevik.air.api.model.RoomType
import com.ixlevik.air.app.screens.walkthrough.WalkthroughActivity
import com.uhooair.R

class DeviceRegisterActivity : BaseActivity() {

    private lateinit var binding: SpinnerFormBinding
    private lateinit var viewModel: DeviceSetupViewModel

    private lateinit var deviceSerialNumber: String

    /**
     * Each timezones emission appends to this list, which backs the location spinner and turns a
     * timezone name into a spinner position.
     */
    private val locations: MutableList<String> = ArrayList()


    private var context: Context? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initNetworkObserver()
        binding = DataBindingUtil.setContentView(this, R.layout.activity_device_register)
        // A missing extra becomes an empty string, so the lateinit field is always set before
        // initViews hands it to the view model.
        deviceSerialNumber = (intent.getStringExtra("extra_serial") ?: "")
        initViews()
    }

    private fun initViews() {
        viewModel = ViewModelProvider(this, viewModelFactory).get(DeviceSetupViewModel::class.java)
        viewModel.setDeviceSerial(deviceSerialNumber)

        binding.lifecycleOwner = this

        context = this

        binding.setPresenter(viewModel)
        binding.setContext(context)

        setupToolbar()
        setupFloorSpinner()
        observeViewModel()
        setupItemListeners()
    }

    private fun setupItemListeners() {
        binding.spinnerThird.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The displayed room type name is stored as is, so the view model receives the
                // label string rather than an index or id.
                val selectedRoom = parent!!.getItemAtPosition(position).toString()
                viewModel.getRoomTypeName().value = selectedRoom
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        binding.spinnerFirst.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val selectedFloor = parent!!.getItemAtPosition(position).toString()
                // The floor label text, such as "1", is what the view model receives as the floor
                // id.
                viewModel.getFloorId().value = selectedFloor
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        binding.spinnerSecond.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The item is a location string from the timezone list, and it is stored as the
                // location.
                val timezone = parent!!.getItemAtPosition(position).toString()
                viewModel.getLocation().value = timezone
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.pickerBar.toolbar)
        // With the title and the up arrow hidden, and back presses ignored below, the screen
        // cannot be left by navigating back.
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(false)
    }

    private fun setupFloorSpinner() {
        val floorList: MutableList<String> = ArrayList()
        val floors = DeviceFloors.buildTemperatureLabels()
        for (floor in floors) {
            floorList.add(floor.label)
        }
        populateSpinner(floorList, binding.spinnerFirst)
        if (floorList.isNotEmpty()) {
            // The floor labelled "1" is the default: for labels ["B", "G", "1", "2"] the spinner
            // opens at index 2.
            val defaultFloorIndex = floorList.indexOf("1")
            binding.spinnerFirst.setSelection(defaultFloorIndex)
        }
    }

    private fun observeViewModel() {
        observe(viewModel.getTimezonesData()) {
            for (timezone in it!!) {
                locations.add(timezone.location)
            }
            populateSpinner(locations, binding.spinnerSecond)
        }
        observe(viewModel.getRoomTypesData()) { roomTypes ->
            val roomTypeName: MutableList<String?> = ArrayList()
            for (item: RoomType in roomTypes!!) {
                roomTypeName.add(item.name)
            }
            populateSpinner(roomTypeName, binding.spinnerThird)
            if (roomTypeName.isNotEmpty()) {
                // The first room type is preselected so the view model holds a value even if the
                // user never touches this spinner.
                binding.spinnerThird.setSelection(0)
            }
        }

        observe(viewModel.getTimezoneName()) { timezoneName ->
            if (timezoneName.isNullOrEmpty()) {
                binding.spinnerSecond.setSelection(DisplayHelpers.findTimezoneIndex(viewModel.getTimezonesData().value))
            } else {
                val defaultTimezoneIndex = locations.indexOf(timezoneName)
                binding.spinnerSecond.setSelection(defaultTimezoneIndex)
            }
        }
        observe(viewModel.getTimezonesEvent()) { event ->
            if (event is UiState.LoadingState) {
                binding.toolbar.root.makeVisible()
            } else if (event is UiState.ErrorState || event is UiState.SuccessState) {
                binding.toolbar.root.makeGone()
            }
        }
        observe(viewModel.getRoomTypesEvent()) { event ->
            if (event is UiState.LoadingState) {
                binding.toolbar.root.makeVisible()
            } else if (event is UiState.ErrorState || event is UiState.SuccessState) {
                binding.toolbar.root.makeGone()
                // Timezones are requested only after the room type request ends, even if it
                // failed, so the two loads never overlap.
                viewModel.getTimezones()
            }
        }
        observe(viewModel.getRegisterEvent()) { event ->
            if (event is UiState.LoadingState) {
                binding.toolbar.root.makeVisible()
            } else if (event is UiState.SuccessState) {
                binding.toolbar.root.makeGone()
                // The result is set before goToWalkthrough calls finish, so the caller receives
                // RESULT_OK.
                setResult(RESULT_OK)
                goToWalkthrough()
            } else if (event is UiState.ErrorState) {
                binding.toolbar.root.makeGone()
                // The error message from the event is shown in a dialog with an OK button, and the
                // user stays on this screen.
                showDialog(
                    false,
                    true,
                    null,
                    event.errorMessage,
                    null,
                    R.string.ok,
                    0,
                    null
                )
            }
        }
        // Starts the loading chain after all observers are in place: room types first, then
        // timezones.
        viewModel.getRoomTypes()
    }

    /**
     * Back presses do nothing, so the user cannot leave in the middle of registration.
     */
    override fun onBackPressed() {}

    /**
     * The same item layout is used for the closed spinner and its dropdown, and each call replaces
     * the spinner's adapter.
     */
    private fun populateSpinner(list: List<String?>, spinner: AppCompatSpinner) {
        val spinnerAdapter: ArrayAdapter<String?> =
            ArrayAdapter<String?>(this, R.layout.item_base_spinner_dropdown, list)

        spinnerAdapter.setDropDownViewResource(R.layout.item_base_spinner_dropdown)
        spinner.setAdapter(spinnerAdapter)
    }

    private fun goToWalkthrough() {
        // This activity is removed from the back stack, so pressing back in the walkthrough does
        // not return here.
        finish()
        val i = Intent(applicationContext, WalkthroughActivity::class.java)
        i.putExtra(
            "extra_updated_device_serial",
            deviceSerialNumber
        )
        startActivity(i)
    }
}
