/*
 * Imports the cached selection of devices one at a time. New or pending devices are registered
 * first and then edited, while any other device is only edited. Observers on two view models
 * update each device's status in the adapter, and markAndAdvance moves currentIndex forward after
 * a success or an error. After the last device, the business device list is loaded and
 * showResultScreen checks each device against it by MAC address. It then finishes and opens either
 * the error screen or the success screen, and mode decides how loading, errors and retries are
 * handled along the way.
 */
package com.ixlevik.air.ui.setup.aura.importdevice

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.databinding.ImportDevicesBinding
import app.viewmodel.BusinessDeviceViewModel
import app.viewmodel.DeviceEditViewModel
import app.ui.base.BaseActivity
import com.ixlevik.air.data.remote.models.AuraDevice
import com.ixlevik.air.data.remote.models.Building
import com.ixlevik.air.data.remote.response.ConsumerDataResponse
import com.ixlevik.air.net.NetworkStatusMonitor
import com.uhooair.R
import api.RequestType
import analytics2.AnalyticsScreen
import analytics2.AnalyticsTracker
import aura.DeviceAdapter

class ImportDeviceActivity : BaseActivity(), NetworkStatusMonitor.SnackbarListener {

    /**
     * Indexes selectedDevices for every observer; after the last device it equals
     * selectedDevices.size, which is when the list load starts instead of another submission.
     */
    private var currentIndex = 0
    lateinit var viewModel: BusinessDeviceViewModel
    lateinit var deviceViewModel: DeviceEditViewModel
    private lateinit var binding: ImportDevicesBinding
    private lateinit var adapter: DeviceAdapter
    private val selectedDevices = mutableListOf<AuraDevice>()
    private val consumerDevices = mutableListOf<ConsumerDataResponse.ConsumerDevice>()
    /**
     * Holds a RequestType ordinal, written by both requestType observers, so it reflects whichever
     * view model posted last.
     */
    private var mode = 0
    private var building: Building? = null
    /**
     * Set by the snackbar action and cleared by applyPendingResult, so a retry is sent at most
     * once per action click.
     */
    private var awaitingResult = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_import_device)
        building = intent.getSerializableExtra("extra_building") as Building?
        selectedDevices.addAll(app.cache.selectedAuraDeviceList)
        initViews()
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.logScreen(app.firebaseAnalytics, AnalyticsScreen.AURA_IMPORTING_DEVICES.eventName)
        applyPendingResult()
    }

    override fun onNoInternetDismissed(toShow: Int) {
        applyPendingResult()
    }

    /**
     * The snackbar action only sets a flag; the retry runs later from onResume or onNoInternetDismissed, so
     * it is sent once.
     */
    override fun onActionClicked(toShow: Int) {
        awaitingResult = true
    }

    /**
     * Resends the request that mode names, for the device at currentIndex. The flag is cleared
     * first, so the second of onResume and onNoInternetDismissed does nothing.
     */
    private fun applyPendingResult() {
        if (!awaitingResult) return
        awaitingResult = false
        when (mode) {
            RequestType.EDIT_DEVICE_DETAILS.ordinal -> deviceViewModel.editDevice(selectedDevices[currentIndex], building)
            RequestType.REGISTER_BUSINESS_DEVICE.ordinal -> viewModel.registerBusinessDevice(selectedDevices[currentIndex], building)
            RequestType.GET_BUSINESS_DEVICE_LIST.ordinal -> viewModel.loadBusinessDevices()
        }
    }

    private fun initViews() {
        adapter = DeviceAdapter(this, selectedDevices)
        binding.devicesRecyclerView.adapter = adapter
        // With an empty list the screen finishes and returns before the rest of setup runs, so
        // nothing is submitted.
        if (selectedDevices.size == 0) {
            finish()
            return
        }
        currentIndex = 0
        updateProgress()
        // Both view models are created only after the empty check, so an empty selection never
        // builds them or attaches observers.
        viewModel = ViewModelProvider(this, viewModelFactory).get(BusinessDeviceViewModel::class.java)
        deviceViewModel = ViewModelProvider(this, viewModelFactory).get(DeviceEditViewModel::class.java)
        setupObservers()
    }

    private fun setupObservers() {
        //BusinessDeviceViewModel
        viewModel.loading.observe(this) {
            // While the device list loads, loading only toggles the overlay; during register or
            // edit it moves the current row between IN_PROGRESS and NOT_STARTED.
            if (mode == RequestType.GET_BUSINESS_DEVICE_LIST.ordinal) {
                binding.loadingView.root.visibility = if (it) View.VISIBLE else View.GONE
            } else {
                if (it) {
                    selectedDevices[currentIndex].importStatus = AuraDevice.ImportStatus.IN_PROGRESS
                } else {
                    selectedDevices[currentIndex].importStatus = AuraDevice.ImportStatus.NOT_STARTED
                }
                adapter.notifyDataSetChanged()
            }
        }
        viewModel.noInternet.observe(this) {
            if (mode != RequestType.GET_BUSINESS_DEVICE_LIST.ordinal) {
                selectedDevices[currentIndex].importStatus = AuraDevice.ImportStatus.NOT_STARTED
                adapter.notifyDataSetChanged()
            }
            // The snackbar gets the view model's current request type, which comes back as toShow
            // in the listener callbacks.
            if (it) showInfoSnackbar(viewModel.requestType.value!!, binding.dontCloseTv, this)
            else dismissSnackbar()
        }
        viewModel.requestType.observe(this) {
            mode = it
        }
        viewModel.error.observe(this) {
            // A failed list load hides the loading view and opens the result screen without
            // calling markAndAdvance.
            if (mode == RequestType.GET_BUSINESS_DEVICE_LIST.ordinal) {
                binding.loadingView.root.visibility = View.GONE
                showResultScreen()
            } else {
                // A failed registration records its error and moves to the next device, so that
                // device is never edited.
                selectedDevices[currentIndex].importErrors.add(AuraDevice.ImportError.REGISTRATION_ERROR)
                adapter.notifyDataSetChanged()
                markAndAdvance()
            }

        }
        viewModel.registeredDevice.observe(this) {
            // A successful registration is followed by an edit of the same device, whose outcome
            // then decides SUCCESS or EDIT_ERROR.
            deviceViewModel.editDevice(selectedDevices[currentIndex], building)
        }
        viewModel.devices.observe(this) {
            consumerDevices.clear()
            consumerDevices.addAll(it)
            showResultScreen()
        }

        //DeviceEditViewModel
        deviceViewModel.loading.observe(this) {
            if (it) {
                selectedDevices[currentIndex].importStatus = AuraDevice.ImportStatus.IN_PROGRESS
            } else {
                selectedDevices[currentIndex].importStatus = AuraDevice.ImportStatus.NOT_STARTED
            }
            adapter.notifyDataSetChanged()
        }
        deviceViewModel.noInternet.observe(this) {
            selectedDevices[currentIndex].importStatus = AuraDevice.ImportStatus.NOT_STARTED
            adapter.notifyDataSetChanged()
            if (it) showInfoSnackbar(deviceViewModel.requestType.value!!, binding.dontCloseTv, this)
            else dismissSnackbar()
        }
        deviceViewModel.requestType.observe(this) {
            mode = it
        }
        deviceViewModel.error.observe(this) {
            selectedDevices[currentIndex].importErrors.add(AuraDevice.ImportError.EDIT_ERROR)
            adapter.notifyDataSetChanged()
            markAndAdvance()
        }
        deviceViewModel.savedDevice.observe(this) {
            // SUCCESS survives markAndAdvance only if the device has collected no import errors.
            selectedDevices[currentIndex].importStatus = AuraDevice.ImportStatus.SUCCESS
            adapter.notifyDataSetChanged()
            markAndAdvance()
        }

        // The first submission waits 500 ms after the observers are attached.
        Handler(Looper.getMainLooper()).postDelayed({
            submitCurrentDevice()
        }, 500)
    }

    private fun submitCurrentDevice() {
        // NEW or PENDING devices are registered first; every other status code goes straight to
        // edit.
        if (selectedDevices[currentIndex].statusCodeEnum == AuraDevice.StatusCode.NEW || selectedDevices[currentIndex].statusCodeEnum == AuraDevice.StatusCode.PENDING) {
            viewModel.registerBusinessDevice(selectedDevices[currentIndex], building)
        } else {
            deviceViewModel.editDevice(selectedDevices[currentIndex], building)
        }
    }

    private fun markAndAdvance() {
        // Mark overall error state on the device if any error existed during step (register or edit)
        if (selectedDevices[currentIndex].importErrors.isNotEmpty()) {
            // Any error from either step overrides the row status with WITH_ERROR before the index
            // moves on.
            selectedDevices[currentIndex].importStatus = AuraDevice.ImportStatus.WITH_ERROR
        }

        // Move to next
        currentIndex++

        // Update progress UI
        updateProgress()
        // After a one second pause, either the next device is submitted or, once currentIndex
        // reaches the list size, the business device list is fetched.
        Handler().postDelayed({
            if (currentIndex >= selectedDevices.size) {
                viewModel.loadBusinessDevices()
            } else {
                submitCurrentDevice()
            }
        }, 1000L)
    }

    private fun showResultScreen() {
        // Devices are matched by MAC address, in either case. A device missing from the fetched list, or whose
        // register value is anything but 1 (null included), gets OFFLINE_ERROR.
        for (savedDevice in app.cache.selectedAuraDeviceList) {
            val registered = selectedDevices.firstOrNull {
                it.macAddress == savedDevice.macAddress
            }
            if (registered != null) {
                val consumerDevice = consumerDevices.firstOrNull {
                    it.macAddress.equals(registered.macAddress, ignoreCase = true)
                }
                if (consumerDevice != null) {
                    // A matched device still counts as offline unless its register value is
                    // exactly 1.
                    if (consumerDevice.register == null || consumerDevice.register != 1) {
                        savedDevice.importErrors.add(AuraDevice.ImportError.OFFLINE_ERROR)
                    }
                } else {
                    savedDevice.importErrors.add(AuraDevice.ImportError.OFFLINE_ERROR)
                }
            }
        }
        val list = app.cache.selectedAuraDeviceList
        // True if any cached device has WITH_ERROR status or any import error, including the
        // offline errors just added.
        val toStart = list.any {
            it.importStatus == AuraDevice.ImportStatus.WITH_ERROR || it.importErrors.isNotEmpty()
        }
        // The import screen is finished before the result screen starts, so it is not kept behind
        // the result screen.
        finish()
        if (toStart) {
            val intent = Intent(this, ImportErrorActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            startActivity(intent)
        }
        else {
            val intent = Intent(this, ImportSuccessActivity::class.java)
            // The success screen receives the number of devices that were imported.
            intent.putExtra("extra_count", selectedDevices.size)
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            startActivity(intent)
        }
    }

    private fun updateProgress() {
        // Picks the singular or plural word from the list size.
        val extra = if (selectedDevices.size > 1) getString(R.string.devices) else getString(R.string.device)
        // Caps the shown count at the list size. With 3 devices, after the last one currentIndex
        // is 3, so it shows 3 of 3 rather than 4.
        var progress = if (currentIndex + 1 > selectedDevices.size) currentIndex else currentIndex + 1
        binding.dontCloseTv.text = getString(R.string.importing_devices, progress, selectedDevices.size, extra)
        // Division is done in Double so the ratio is not truncated to zero. With 3 devices and
        // currentIndex 2 this gives 66.67, shown as 66.
        val pointer = currentIndex.toDouble() / selectedDevices.size * 100
        binding.importProgressBar.progress = pointer.toInt()
    }

    /**
     * The super call is omitted on purpose, so back presses cannot leave the screen while devices
     * are importing.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        //do nothing
    }

    companion object
}
