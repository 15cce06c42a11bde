/*
 * Lets the user pick devices to assign to a home. It fetches the latest consumer data through
 * LatestDataViewModel, lists the devices whose status is 1 in a DeviceAdapter, and collects the
 * serial numbers the adapter reports through onDeviceSelected. The assign button sends those
 * serials as a JSON array, along with the home name, to AddHomePropertiesActivity. When that
 * screen returns RESULT_OK, this one refetches data, returns RESULT_OK itself and finishes.
 * setupListeners must run first, because the other setup methods read the binding and view model
 * it creates.
 */
package com.ixlevik.air.ui.consumer.homes.assigndevice

import android.app.Activity
import android.content.Intent
import android.view.Menu
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.base.ModalBaseActivity
import com.google.gson.Gson
import com.ixlevik.air.data.remote.response.ConsumerDataResponse
import com.ixlevik.air.ui.consumer.homes.addhomes.AddHomePropertiesActivity
import com.uhooair.R
import app.databinding.ModalAssignDeviceBinding
import app.ext.makeGone
import app.ext.makeVisible
import app.ext.observe
import app.ui.state.showConnectionTimeout
import app.ui.state.UiState
import viewmodel.latest.LatestDataViewModel
import java.lang.ref.WeakReference

class AssignDeviceActivity : ModalBaseActivity(), DeviceAdapter.OnDeviceAssignedListener {
    private lateinit var viewModel: LatestDataViewModel
    private lateinit var modalAssignDeviceBinding: ModalAssignDeviceBinding

    private val allDevices: MutableList<ConsumerDataResponse.ConsumerDevice> = mutableListOf()
    /**
     * Serial numbers currently ticked, in the order they were added; it lives in the activity, so
     * it survives each replacement of the adapter that reports into it.
     */
    private val selectedSerials: MutableList<String> = mutableListOf()

    /**
     * Registered as a property initializer, so it exists before the activity starts, as the result
     * API requires. Any result other than RESULT_OK leaves this screen open with its selection
     * unchanged.
     */
    private val assignLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            viewModel.fetchLatestData()
            setResult(Activity.RESULT_OK)
            finish()
        }
    }


    override fun setupListeners() {
        super.setupListeners()
        // Inflates into the modal's layoutOne container; this must come before initViewModel,
        // which sets the binding's lifecycle owner and view model.
        modalAssignDeviceBinding = ModalAssignDeviceBinding.inflate(layoutInflater, modalBaseBinding.layoutOne, true)

        initViewModel()

        // Must be set before setupRecyclerView, because the adapter reads homeName.value with a
        // non-null cast.
        viewModel.homeName.value = intent.extras?.getString("extra_home_name", "").toString()

        setupRecyclerView()
        setupClickListeners()
        observeViewModel()
    }

    fun setupRecyclerView() {
        modalAssignDeviceBinding.deviceList.apply {
            layoutManager = LinearLayoutManager(this@AssignDeviceActivity)
            // Starts with an adapter over allDevices; the latestData3 observer swaps in a new
            // adapter once data arrives.
            adapter = DeviceAdapter(
                allDevices,
                viewModel.homeName.value as String,
                this@AssignDeviceActivity,
                listener = this@AssignDeviceActivity
            )
        }
    }

    fun setupClickListeners() {
        modalAssignDeviceBinding.assignButton.setOnClickListener {
            launchAddHomeProperties(it)
        }
    }

    private fun launchAddHomeProperties(view: View) {
        // With nothing selected the button does nothing, even though onDeviceSelected also
        // disables it in that case.
        if (selectedSerials.isEmpty()) {
            return
        }
        // Pass the selected device serial numbers on as JSON
        val devices = Gson().toJson(selectedSerials)

        val intent = Intent(this@AssignDeviceActivity, AddHomePropertiesActivity::class.java).apply {
            // The title is the home name wrapped in double quotes, for example Office becomes
            // "Office".
            putExtra("extra_title", "\"${viewModel.homeName.value}\"")
            putExtra("extra_home_name", viewModel.homeName.value as String)
            putExtra("extra_devices", devices)
            putExtra("extra_from_onboarding", this@AssignDeviceActivity.intent.extras?.getBoolean("extra_from_onboarding"))
            // CLEAR_TOP together with SINGLE_TOP reuses an AddHomePropertiesActivity already in
            // the task instead of stacking a second one.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        assignLauncher.launch(intent)
    }

    fun observeViewModel() {
        observe(viewModel.events) {
            when (it) {
                is UiState.LoadingState -> {
                    // The modal's sensorItem view serves as the loading indicator: it is shown
                    // while a fetch runs and hidden on success or error.
                    modalBaseBinding.sensorItem.root.makeVisible()
                }
                is UiState.SuccessState -> {
                    modalBaseBinding.sensorItem.root.makeGone()
                }
                is UiState.ErrorState -> {
                    modalBaseBinding.sensorItem.root.makeGone()
                    // Only the "timeout" error message produces user feedback; any other error
                    // just hides the loading view.
                    when (it.errorMessage) {
                        "timeout" -> showConnectionTimeout(
                            0,
                            modalBaseBinding.sensorItem.root,
                            WeakReference(this@AssignDeviceActivity),
                            null
                        )
                        else -> {}
                    }
                }
                else -> {}
            }
        }
        observe(viewModel.latestData3) {
            it?.let { consumerData ->
                val recyclerView = modalAssignDeviceBinding.deviceList
                // Each emission builds a new adapter that lists only devices whose status is 1.
                recyclerView.adapter = DeviceAdapter(consumerData.devices.filter { device -> device.status == 1 }
                    .toList(), viewModel.homeName.value as String, this, listener = this)
                // This check runs on the unfiltered list, so the status text appears only when the
                // response has no devices at all.
                if (consumerData.devices.isNullOrEmpty()) {
                    recyclerView.makeGone()
                    modalAssignDeviceBinding.statusText.makeVisible()
                }
                else {
                    recyclerView.makeVisible()
                    modalAssignDeviceBinding.statusText.makeGone()
                }
            } ?: run {
                modalAssignDeviceBinding.deviceList.makeGone()
                modalAssignDeviceBinding.statusText.makeVisible()
            }
        }
    }

    fun initViewModel() {
        viewModel = ViewModelProvider(this, viewModelFactory)[LatestDataViewModel::class.java]
        modalAssignDeviceBinding.lifecycleOwner = this
        modalAssignDeviceBinding.setViewModel(viewModel)
        // The fetch starts here, before observeViewModel registers its observers.
        viewModel.fetchLatestData()
    }

    override fun onDeviceSelected(consumerDevice: ConsumerDataResponse.ConsumerDevice) {
        // Toggles the serial: present means remove every copy, absent means append. An unassigned
        // row's first bind calls this too, which selects it.
        when (selectedSerials.any { it == consumerDevice.serialNumber }) {
            true -> selectedSerials.filter { it != consumerDevice.serialNumber }.also {
                selectedSerials.clear()
                selectedSerials.addAll(it)
            }
            else -> selectedSerials.add(consumerDevice.serialNumber!!)
        }
        // Keeps the assign button enabled exactly while at least one serial is selected.
        modalAssignDeviceBinding.assignButton.isEnabled = selectedSerials.isNotEmpty()
    }

    override fun onBackPressed() {
        // Reports cancellation to the caller, so it can tell a back press from a completed
        // assignment.
        setResult(RESULT_CANCELED)
        super.onBackPressed()
    }

    override fun onCreateOptionsMenu(mMenu: Menu): Boolean {
        super.onCreateOptionsMenu(mMenu)
        // Disabled so the check action cannot be tapped, even though its slot stays in the
        // toolbar.
        mMenu.findItem(R.id.action_check).isEnabled = false
        //removing the menu button icon
        mMenu.findItem(R.id.action_check).icon?.alpha = 0
        return true
    }
}
