/*
 * Lets the user choose which of their own devices to assign to a partner and sends that choice to
 * the API. The partner and a JSON list of the partner's current devices come from the intent, and
 * their MAC addresses go to the list adapter. The device rows come from the app cache and are
 * rebuilt only in onNetworkChanged and onSnackbarDismissed. toggleDevice keeps the selected MAC
 * list and the button state in step with the rows. The button queues an authorized assign request,
 * whose reply comes back through onApiResponse to handleAssignResponse. On success the activity
 * sets RESULT_OK and finishes when the success dialog is clicked.
 */
package com.ixlevik.air.ui.consumer.partner

import app.ui.base.BaseActivity
import adapter.DeviceListAdapter
import android.content.DialogInterface
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixlevik.air.api.Api
import com.ixlevik.air.api.ApiHelper
import com.ixlevik.air.api.ApiObject
import com.ixlevik.air.api.ApiRequest
import com.ixlevik.air.api.ApiResponse
import com.ixlevik.air.api.model.Contractor
import com.ixlevik.air.api.model.ContractorDevice
import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.data.remote.response.ConsumerDataResponse
import com.ixlevik.air.net.NetworkStatusMonitor
import com.uhooair.R
import app.databinding.RecyclerListBinding
import app.ext.makeGone
import app.ext.makeVisible

class PartnerAddDeviceActivity : BaseActivity(),
    NetworkStatusMonitor.DismissListener,
    ApiRequest.ResponseListener,
    DialogInterface.OnClickListener {

    private lateinit var binding: RecyclerListBinding

    private lateinit var mApp: UhooApp
    private lateinit var mApiHelper: ApiHelper
    /**
     * Holds the in-flight assign request so that a repeated tap cancels it before a new one is
     * queued.
     */
    private var pendingRequest: ApiRequest? = null
    private lateinit var partner: Contractor
    private var alertDialog: AlertDialog? = null

    /**
     * MAC addresses already assigned to the partner, handed to the adapter at creation.
     */
    private var existingMacAddresses = mutableListOf<String>()
    /**
     * Rebuilt from deviceItems on every toggle and sent as the assign request's device list.
     */
    private var selectedMacAddresses = mutableListOf<String>()
    /**
     * The adapter is given this same list, so it is changed in place and then followed by
     * notifyDataSetChanged.
     */
    private val deviceItems = mutableListOf<DeviceListAdapter.DeviceItem2>()

    private var adapter: DeviceListAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initNetworkObserver()

        binding = DataBindingUtil.setContentView(this, R.layout.activity_partner_add_device)

        mApp = app
        mApiHelper = mApp.apiHelper
        // The cast throws if the extra is missing or is not a Contractor.
        partner = intent.getSerializableExtra("extra_partner") as Contractor

        val partnerDevicesJson = intent.getStringExtra("extra_partner_devices")
        // The extra must hold a JSON array of ContractorDevice. Only each device's macAddress is
        // kept.
        val devices: List<ContractorDevice> = Gson().fromJson(partnerDevicesJson, object :
            TypeToken<List<ContractorDevice?>?>() {}.type)
        existingMacAddresses.addAll(devices.map { it.macAddress }.toMutableList())

        setupViews()
    }

    private fun setupToolbar() {
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        supportActionBar?.title = getString(R.string.alerts_selectdevices)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.menu_close)
    }

    private fun setupViews() {
        setupToolbar()

        binding.recyclerView.layoutManager = LinearLayoutManager(applicationContext)
        adapter = DeviceListAdapter(this, existingMacAddresses, deviceItems)
        binding.recyclerView.adapter = adapter

        // Nothing is selected yet, so the button starts disabled.
        binding.button.isEnabled = selectedMacAddresses.size > 0
        binding.button.setOnClickListener {
            if (selectedMacAddresses.size > 0) {
                requestAssignDevice()
            }
        }
    }

    private fun requestAssignDevice() {
        if (isConnected) {
            // This view is shown while the request runs and is hidden again at the start of
            // handleAssignResponse.
            binding.toolbar.root.makeVisible()

            pendingRequest?.apply { if (!isCanceled) cancel() }

            pendingRequest = Api.requestPartnerAssignDevice(
                partner.email, partner.name, selectedMacAddresses, this, this
            )

            mApiHelper.queueAuthorizedRequest(pendingRequest)
        } else {
            // With no connection, a snackbar is shown instead of a request. Dismissing it triggers
            // refreshDevices.
            showSnackbar(0, binding.toolbar.root, null)
        }
    }

    private fun refreshDevices() {
        updateDeviceItems(mApp.cache.deviceList)
    }

    /**
     * Keeps only cached devices for which isMyDevice is true. For example, 3 cached devices with 2
     * of them owned give 2 rows. A null or empty list leaves no rows, and the adapter is still
     * notified.
     */
    private fun updateDeviceItems(devices: MutableList<ConsumerDataResponse.ConsumerDevice>?) {
        deviceItems.clear()

        if (devices != null && devices.size > 0) {
            val list: MutableList<ConsumerDataResponse.ConsumerDevice> = ArrayList()

            for (device in devices) {
                if (device.isMyDevice()) {
                    list.add(device)
                }
            }

            for (device in list) {
                deviceItems.add(DeviceListAdapter.DeviceItem2(device))
            }
        }

        adapter?.notifyDataSetChanged()
    }

    private fun handleAssignResponse(response: ApiResponse<*>) {
        binding.toolbar.root.makeGone()

        when (response.type) {
            ApiResponse.Type.SUCCESS -> {
                setResult(RESULT_OK)
                // Only this dialog is stored and given this activity as its click listener, so
                // onClick finishes the screen only after success.
                alertDialog = showDialog(false, false, null, response.message, null, R.string.ok, 0, this)
            }
            ApiResponse.Type.API_ERROR -> {
                setResult(RESULT_CANCELED)
                // The error dialog has no listener, so the screen stays open and the user can
                // retry.
                showDialog(false, true, null, response.message, null, R.string.ok, 0, null)
            }
            ApiResponse.Type.CONNECTION_ERROR -> {
                setResult(RESULT_CANCELED)
                showSnackbar(0, binding.toolbar.root, null)
            }
            else -> {}
        }
    }

    fun toggleDevice(toggledDevice: DeviceListAdapter.DeviceItem2) {
        // The row with the same MAC is set to the opposite of the passed item's selected flag. For
        // example, false becomes true.
        deviceItems.find { it.device.macAddress == toggledDevice.device.macAddress }?.selected =
            !toggledDevice.selected

        selectedMacAddresses.clear()
        selectedMacAddresses.addAll(deviceItems
            .filter { it.selected }
            .map { it.device.macAddress }
        )

        adapter?.notifyDataSetChanged()
        // The button is enabled only while at least one MAC is selected.
        binding.button.isEnabled =  selectedMacAddresses.size > 0
    }

    /*** OVERRIDES ***/

    override fun onNetworkChanged(isConnected: Boolean) {
        super.onNetworkChanged(isConnected)
        // The device list is filled only from here and onSnackbarDismissed, so it stays empty until a
        // connection event or dismissal occurs.
        refreshDevices()
    }

    override fun onApiResponse(
        requestMethod: Int,
        success: Boolean,
        httpCode: Int,
        response: String?
    ) {
        // requestMethod is used as an ordinal into Api.Method, so it must be a valid index.
        when (Api.Method.values()[requestMethod]) {
            Api.Method.PARTNER_ASSIGN_DEVICE -> handleAssignResponse(Api.getProcessedResponse(
                success, httpCode, response, ApiObject::class.java))
            else -> {}
        }
    }

    override fun onApiUnauthorizedResponse(requestMethod: Int) {
        // An unauthorized reply ends the screen through BaseActivity's finishWithResult.
        finishWithResult()
    }

    override fun onSnackbarDismissed(button: Int) {
        refreshDevices()
    }

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The dialog is compared by identity with the stored success dialog.
        if (dialog == alertDialog) {
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's close icon acts like the back button.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object

}
