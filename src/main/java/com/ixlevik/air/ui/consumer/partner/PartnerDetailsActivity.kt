/*
 * Shows one partner passed in the intent: its name, countries, description and logo, plus the
 * user's devices shared with it and buttons to share, cancel, add or unshare. The device list is
 * fetched only after the view model reports consumer data as loaded. That call goes to
 * fetchDeviceInfo, whose response reaches onApiResponse, then parseDeviceList, then updateDevices.
 * updateDevices picks the single-device or multi-device layout and rebuilds the options menu.
 * Assigning, the unshare success dialog, the add-device result and the bottom sheet dismissal all
 * end in refreshViewModel, which reloads consumer data and so starts the cycle again.
 */
package com.ixlevik.air.ui.consumer.partner

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.ixlevik.air.api.Api
import com.ixlevik.air.api.ApiHelper
import com.ixlevik.air.api.ApiObject
import com.ixlevik.air.api.ApiRequest
import com.ixlevik.air.api.ApiResponse
import com.ixlevik.air.api.model.Contractor
import com.ixlevik.air.api.model.ContractorDevice
import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.net.NetworkStatusMonitor
import com.ixlevik.air.util.NetworkHelper
import com.uhooair.R
import app.account2.DashboardViewModel
import app.databinding.PartnerDetailsBinding
import app.devicesetup2.Logger
import app.ext.makeGone
import app.ext.makeVisible
import app.ext.observe
import app.ui.base.BaseActivity
import app.ui.state.S3TransferHelper
import app.ui.state.UiState
import adapter.DevicesAdapter
import analytics2.AnalyticsEvent
import analytics2.AnalyticsScreen
import analytics2.AnalyticsTracker
import java.io.File

/**
 * The activity is its own listener for API responses, snackbar dismissal, button clicks,
 * device-row clicks and dialog buttons, so every callback below lands in this instance.
 */
class PartnerDetailsActivity : BaseActivity(), ApiRequest.ResponseListener,
    NetworkStatusMonitor.DismissListener, View.OnClickListener, DevicesAdapter.Listener,
    DialogInterface.OnClickListener {

    private lateinit var binding: PartnerDetailsBinding
    private lateinit var viewModel: DashboardViewModel

    /**
     * The partner comes from the EXTRA_PARTNER serializable extra in onCreate, and the cast there
     * throws if the extra is missing or of another type.
     */
    private lateinit var partner: Contractor
    private lateinit var mApp: UhooApp
    private lateinit var mApiHelper: ApiHelper

    /**
     * Each request kind keeps its latest in-flight request so a new one can cancel the previous
     * one of the same kind before queuing.
     */
    private var deviceInfoRequest: ApiRequest? = null
    private var assignRequest: ApiRequest? = null
    private var unshareRequest: ApiRequest? = null
    /**
     * Holds only the success dialog from handleUnshareResponse, so the dialog onClick can tell
     * that dialog apart from the error dialogs.
     */
    private var dialog: AlertDialog? = null

    private var adapter: DevicesAdapter? = null
    /**
     * Set to true when the single-device layout is in the pending or not-yet-shared state, and
     * cleared by refreshViewModel.
     */
    private var pendingRequest = false
    private var shouldRefresh = true

    /**
     * The adapter holds this same list, so it is cleared and refilled in place rather than
     * replaced.
     */
    private val devices = ArrayList<ContractorDevice>()
    /**
     * No device request is made here; fetchDeviceInfo runs only when consumerDataStatus emits
     * SuccessState, so the observers must be attached before any reload.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initNetworkObserver()
        binding = DataBindingUtil.setContentView(this, R.layout.activity_partner_details)

        mApp = app
        mApiHelper = mApp.apiHelper

        partner = intent.getSerializableExtra(EXTRA_PARTNER) as Contractor
        initViewModel()
        observeViewModel()
        populatePartnerDetails()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_partner_details, menu)

        // The menu is rebuilt after invalidateOptionsMenu in updateDevices, so the item's
        // visibility follows the latest device list.
        val action = menu.findItem(R.id.action_more)
        action?.let {
            action.isVisible = canShowMoreMenu()
        }

        return true
    }

    /**
     * Decides whether the more menu is shown. It is hidden when
     * 1. there is only 1 device in the consumer data
     * 2. only 1 device is shared with the partner
     * 3. any device shared with the partner is TERMINATED
     */
    private fun canShowMoreMenu(): Boolean {

        // This checks the user's own cached devices, not the devices shared with the partner.
        if(mApp.cache.deviceList.size == 1) {
            return false
        }

        // With no shared devices the partner checks are skipped and the menu shows. With 3 cached
        // devices and 2 shared, one of them TERMINATED, the filter finds one match and the result
        // is false.
        if(devices.isNotEmpty()) {
            if(devices.size == 1) return false

            var listUsedForCount = devices.filter { contractorDevice -> contractorDevice.deviceStatusEnum == ContractorDevice.DeviceStatus.TERMINATED }
            if(listUsedForCount.isNotEmpty()) {
                return false
            }
        }

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            R.id.action_more -> {
                showUnshareDialog(true)
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    private fun setupToolbar() {
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        supportActionBar?.title = partner.name
    }

    private fun loadPartnerLogo() {
        // Nothing is requested when the partner has no logo, and the image view keeps its layout
        // default.
        if (partner.logo != null) {
            // The logo name doubles as the file name in the app cache directory, and the listener
            // loads the image from there once the transfer completes.
            val tempDest = File(applicationContext.cacheDir, partner.logo!!)
            S3TransferHelper.uploadFile(
                    this, "contractor-avatar",
                    partner.logo!!, tempDest, AvatarTransferListener(tempDest, this))
        }
    }

    private fun fetchDeviceInfo() {
        val connected = NetworkHelper.isNetworkAvailable(this)
        // When offline, a snackbar with this activity as listener is shown. Its dismissal reaches
        // onSnackbarDismissed, which reloads consumer data and so retries.
        if (connected) {
            binding.viewLoading.root.visibility = View.VISIBLE

            deviceInfoRequest?.let {
                if (!it.isCanceled) {
                    it.cancel()
                }
            }

            // The response arrives in onApiResponse as PARTNERS_BY_DEVICE and is parsed by
            // parseDeviceList.
            deviceInfoRequest = Api.requestPartnerDeviceInfo(null, partner.email, partner.name, this, this)
            mApiHelper.queueAuthorizedRequest(deviceInfoRequest)
        } else {
            showAuthenticatedSnackbar(0, binding.viewLoading.root, this)
        }
    }

    private fun initViewModel() {

        viewModel = ViewModelProvider(this, viewModelFactory)[DashboardViewModel::class.java]
    }

    private fun populatePartnerDetails() {
        setupToolbar()
        loadPartnerLogo()
        binding.textPartnerName.text = partner.name

        var partnerLocation = ""
        if (!partner.countries.isNullOrEmpty()) {
            binding.textPartnerLocation.visibility = View.VISIBLE
            // Country names are joined with ", " and the separator is skipped after the last
            // index, so [A, B, C] gives "A, B, C".
            for ((index, country) in partner.countries!!.withIndex()) {
                partnerLocation = partnerLocation.plus(country.name)
                if (index != partner.countries!!.size - 1) {
                    partnerLocation = partnerLocation.plus(", ")
                }
            }
        } else {
            binding.textPartnerLocation.visibility = View.GONE
        }
        binding.textPartnerLocation.text = partnerLocation



        // A null description shows as "--", and the text starts collapsed to 2 lines.
        binding.textPartnerDescription.text = partner.description ?: "--"
        binding.textPartnerDescription.setCollapsedLines(2)
        binding.textLabelDevices.visibility = View.GONE
        binding.recyclerPartnerDevices.layoutManager = LinearLayoutManager(applicationContext)

        adapter = DevicesAdapter(applicationContext, devices, this)
        binding.recyclerPartnerDevices.adapter = adapter
        ViewCompat.setNestedScrollingEnabled(binding.recyclerPartnerDevices, false)

        // All action buttons start hidden until updateDevices decides which set fits the loaded
        // data.
        hideDeviceViews()

        binding.buttonEmail.setOnClickListener(this)
        binding.buttonWebsite.setOnClickListener(this)
        binding.buttonAddDevice.setOnClickListener(this)
        binding.buttonShareOrCancel.setOnClickListener(this)
    }

    private fun showDeviceList() {  //Shows the ADD DEVICE button, hides the SHARE DATA button
        binding.viewAddDevice.visibility = View.VISIBLE
        binding.buttonAddDevice.visibility = View.VISIBLE
        binding.viewShareOrCancel.visibility = View.GONE
        binding.buttonShareOrCancel.visibility = View.GONE
        binding.textFooter.visibility = View.GONE
    }

    private fun hideDeviceViews() { //Hides both ADD DEVICE, SHARE DATA buttons
        binding.viewAddDevice.visibility = View.GONE
        binding.buttonAddDevice.visibility = View.GONE
        binding.viewShareOrCancel.visibility = View.GONE
        binding.buttonShareOrCancel.visibility = View.GONE
        binding.textFooter.visibility = View.GONE
    }

    private fun showDeviceActions() {
        binding.viewAddDevice.visibility = View.GONE
        binding.buttonAddDevice.visibility = View.GONE
        binding.viewShareOrCancel.visibility = View.VISIBLE
        binding.buttonShareOrCancel.visibility = View.VISIBLE
        binding.textFooter.visibility = View.VISIBLE
    }

    private fun showShareDataButton() {
        showDeviceActions()
        binding.buttonShareOrCancel.text = getString(R.string.share_device_data_label)
        binding.buttonShareOrCancel.setBackgroundResource(R.drawable.sel_btn)
        binding.textFooter.text = getString(R.string.request_initiate_detail, partner.name)
    }


    /**
     * Any failure, including a null body, leaves the list empty. Gson returns null for a null
     * string, and the call on it throws inside the try. The screen then shows no shared devices
     * rather than stale ones.
     */
    private fun parseDeviceList(strResponse: String?) {
        binding.viewLoading.root.visibility = View.GONE
        val list = ArrayList<ContractorDevice>()
        try {
            val data = Gson().fromJson(strResponse, Array<ContractorDevice>::class.java)
            list.addAll(data.toList())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        updateDevices(list)
    }

    /**
     * This is the single point where the shared list changes. The label and the list are hidden
     * when the list is empty.
     */
    private fun updateDevices(list: List<ContractorDevice>?) {
        devices.clear()
        if (!list.isNullOrEmpty()) {
            devices.addAll(list)
        }

        adapter?.notifyDataSetChanged()
        binding.textLabelDevices.visibility = if (devices.size > 0) View.VISIBLE else View.GONE
        binding.recyclerPartnerDevices.visibility = if (devices.size > 0) View.VISIBLE else View.GONE

        // With no cached devices this returns before any button set is chosen and before the menu
        // is rebuilt, so the buttons stay as they were.
        if (mApp.cache.deviceList.size == 0) {
            return
        }

        // Exactly one cached device uses the share/cancel flow for that device. Two or more use
        // the add-device flow.
        if (mApp.cache.deviceList.size == 1) {
            updateSingleDeviceState()
        } else {
            updateDeviceDisplay()
        }

        invalidateOptionsMenu()
    }

    private fun updateDeviceDisplay() {
        // With two or more cached devices, any shared device shows ADD DEVICE. Zero shared devices
        // shows SHARE DATA instead.
        if (devices.size > 0) // If one or more devices are shared by the user with the partner, show 'ADD DEVICE' button
            showDeviceList()
        else
            showShareDataButton()
    }

    //Update for a user who has a single device
    private fun updateSingleDeviceState() {
        // The match is by MAC address against the only cached device. Other devices in the partner
        // list are ignored.
        val updatedDevice = devices.firstOrNull { device -> device.macAddress == mApp.cache.deviceList[0].macAddress }
        if (updatedDevice != null) {
            binding.textLabelDevices.visibility = View.GONE
            binding.recyclerPartnerDevices.visibility = View.GONE

            // ACTIVE or TERMINATED shows the list with no action button. PENDING hides the list
            // and turns the shared button into a red cancel button.
            if (updatedDevice.deviceStatusEnum != ContractorDevice.DeviceStatus.PENDING) { //If 1 device state is not pending, dont show SHARE_DATA or CANCEL button
                binding.textLabelDevices.visibility = View.VISIBLE
                binding.recyclerPartnerDevices.visibility = View.VISIBLE
                hideDeviceViews()
            } else {
                pendingRequest = true
                showDeviceActions()
                binding.buttonShareOrCancel.text = getString(R.string.cancel_request_label)
                binding.buttonShareOrCancel.setBackgroundResource(R.drawable.sel_btn_red)
                binding.textFooter.text = getString(R.string.request_pending)
            }
        } else {//Device is not shared with the partner yet
            pendingRequest = true
            binding.textLabelDevices.visibility = View.GONE
            binding.recyclerPartnerDevices.visibility = View.GONE
            showShareDataButton()
        }
    }

    /**
     * Reloading consumer data makes the view model emit SuccessState again, which refetches the
     * partner's devices.
     */
    private fun refreshViewModel() {
        pendingRequest = false
        shouldRefresh = true
        viewModel.loadAllConsumerData()

    }


    /**
     * In unshare-all mode every shared device goes to the sheet. Otherwise device must be non-null
     * or the !! throws.
     */
    private fun showUnshareDialog(isUnshareAllDialog: Boolean, device: ContractorDevice? = null) {
        val deviceList = ArrayList<ContractorDevice>().apply {
            if (isUnshareAllDialog) {
                AnalyticsTracker.logEvent(app.firebaseAnalytics, AnalyticsEvent.HOME_MORE_PARTNER_UNSHARE_ALL.eventName)
                addAll(devices)
            } else {
                add(device!!)
            }
        }

        PartnerBottomSheetDialog.newInstance(
            PartnerBottomSheetDialog.PartnerBottomSheetModel(
                partner = partner,
                bottomSheetType =
                if (isUnshareAllDialog) PartnerBottomSheetDialog.BottomSheetType.UNSHARE_ALL
                else if (device?.deviceStatusEnum == ContractorDevice.DeviceStatus.TERMINATED) {
                    // A single TERMINATED device opens the sheet in reactivate mode, and any other
                    // single device opens it in unshare mode.
                    PartnerBottomSheetDialog.BottomSheetType.REACTIVATE
                } else {
                    PartnerBottomSheetDialog.BottomSheetType.UNSHARE_DEVICE
                },
                contractorDeviceList = deviceList,
                onDismiss = { isDismiss ->
                    if (isDismiss) {
                        // Only a dismissal reported as true triggers a reload. A false value
                        // leaves the screen as is.
                        refreshViewModel()
                    }
                },
                toolbarTitle = getString(R.string.more)
            )
        ).show(this.supportFragmentManager, PartnerBottomSheetDialog.getTag())
    }

    /**
     * [com.ixlevik.air.api.Api.requestUnSharePartnerDevice] transaction
     */
    private fun requestUnshareDevice(macAddress: String) {
        val connected = NetworkHelper.isNetworkAvailable(this)
        if (connected) {
            AnalyticsTracker.logEvent(app.firebaseAnalytics, AnalyticsEvent.HOME_MORE_PARTNER_UNSHARE.eventName)
            binding.viewLoading.root.visibility = View.VISIBLE
            unshareRequest?.let {
                if (!it.isCanceled) {
                    it.cancel()
                }
            }

            // The response arrives in onApiResponse as PARTNER_UNSHARE_DEVICE.
            unshareRequest = Api.requestUnSharePartnerDevice(macAddress, partner.email, partner.name, this, this)
            mApiHelper.queueAuthorizedRequest(unshareRequest)
        } else {
            showAuthenticatedSnackbar(0, binding.viewLoading.root, this)
        }
    }

    private fun handleUnshareResponse(response: ApiResponse<*>) {
        binding.viewLoading.root.visibility = View.GONE
        when (response.type) {
            ApiResponse.Type.SUCCESS -> {
                // Only the success dialog passes this activity as its click listener, so pressing
                // OK refreshes. The error dialog has no listener and does not.
                dialog = showDialog(false, false, null, response.message, null, R.string.ok, 0, this)
            }

            ApiResponse.Type.API_ERROR -> {
                showDialog(false, true, null, response.message, null, R.string.ok, 0, null)
            }

            ApiResponse.Type.CONNECTION_ERROR -> {
                showSnackbar(0, binding.viewLoading.root, null)
            }

            else -> {}
        }
    }

    /**
     * New request to share device to partner
     * [com.ixlevik.air.api.Api.requestPartnerAssignDevice] transaction
     */
    private fun requestAssignDevice() {
        val connected = NetworkHelper.isNetworkAvailable(this)
        if (connected) {
            binding.viewLoading.root.visibility = View.VISIBLE
            assignRequest?.let {
                if (!it.isCanceled) {
                    it.cancel()
                }
            }

            val macAddresses = ArrayList<String>()
            // Only the first cached device is sent. onClick calls this only when exactly one
            // cached device with a MAC exists.
            macAddresses.add(mApp.cache.deviceList[0].macAddress)

            assignRequest = Api.requestPartnerAssignDevice(partner.email, partner.name, macAddresses, this, this)
            mApiHelper.queueAuthorizedRequest(assignRequest)
        } else {
            // Unlike the other offline paths, this snackbar has no listener, so its dismissal does
            // not reload data.
            showAuthenticatedSnackbar(0, binding.viewLoading.root, null)
        }
    }

    private fun handleAssignResponse(response: ApiResponse<*>) {
        binding.viewLoading.root.visibility = View.GONE
        when (response.type) {
            // A successful assignment reloads consumer data, which refetches the list, so the
            // button then shows the pending cancel state.
            ApiResponse.Type.SUCCESS -> refreshViewModel()

            ApiResponse.Type.API_ERROR -> {
                showDialog(false, true, null, response.message, null, R.string.ok, 0, null)
            }

            ApiResponse.Type.CONNECTION_ERROR -> {
                showSnackbar(0, binding.viewLoading.root, null)
            }

            else -> {}
        }
    }

    private fun observeViewModel() {
        observe(viewModel.loadingObservable) { isLoading ->
            when (isLoading!!) {
                true -> binding.viewLoading.root.makeVisible()
                else -> binding.viewLoading.root.makeGone()

            }
        }

        observe(viewModel.consumerDataStatus) { status ->
            when (status) {
                is UiState.LoadingState -> binding.viewLoading.root.makeVisible()
                is UiState.SuccessState -> fetchDeviceInfo()
                is UiState.ErrorState -> binding.viewLoading.root.makeGone()
                else -> {}
            }
        }

    }

    private fun openAddDevice() {
        val intent = Intent(this, PartnerAddDeviceActivity::class.java)
        // The add-device screen receives the current shared list as JSON and the partner as a
        // serializable extra. Its OK result triggers refreshViewModel in onActivityResult.
        intent.putExtra("extra_partner_devices", Gson().toJson(devices))
        intent.putExtra(EXTRA_PARTNER, partner)
        startActivityForResult(intent, ACTIVITY_REQUEST_CODE)
    }

    /**
     * After a network change the consumer data is reloaded so the screen reflects the current
     * account.
     */
    override fun onNetworkChanged(isConnected: Boolean) {
        super.onNetworkChanged(isConnected)
        // Each network change reloads consumer data, and a successful load refetches the shared
        // devices.
        viewModel.loadAllConsumerData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes and cancelled results leave the screen unchanged.
        if (requestCode == ACTIVITY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            refreshViewModel()
        }
    }

    override fun onApiResponse(methodIndex: Int, success: Boolean, code: Int, responseString: String?) {
        // methodIndex is treated as an ordinal of Api.Method, so the order of that enum must match
        // what the request layer reports.
        val method = Api.Method.values()[methodIndex]
        when (method) {
            // The device list is parsed without getProcessedResponse, so error bodies reach
            // parseDeviceList and end up as an empty list.
            Api.Method.PARTNERS_BY_DEVICE -> parseDeviceList(responseString)

            Api.Method.PARTNER_UNSHARE_DEVICE -> {
                val response = Api.getProcessedResponse(success, code, responseString, ApiObject::class.java)
                handleUnshareResponse(response)
            }

            Api.Method.PARTNER_ASSIGN_DEVICE -> {
                val response = Api.getProcessedResponse(success, code, responseString, ApiObject::class.java)
                handleAssignResponse(response)
            }

            else -> {}
        }
    }

    override fun onApiUnauthorizedResponse(method: Int) {
        // An unauthorized response to any request closes the screen through finishWithResult.
        finishWithResult()
    }

    override fun onSnackbarDismissed(requestCode: Int) {
        // This reload on snackbar dismissal is the retry path for the offline cases in
        // fetchDeviceInfo and requestUnshareDevice.
        viewModel.loadAllConsumerData()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Only the device info request is cancelled; assign and unshare requests are left running.
        deviceInfoRequest?.cancel()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_partner_add_device -> {
                AnalyticsTracker.logEvent(app.firebaseAnalytics, AnalyticsEvent.HOME_MORE_PARTNER_ADD_DEVICE.eventName)
                openAddDevice()
            }

            R.id.btn_partner_email -> {
                AnalyticsTracker.logEvent(app.firebaseAnalytics, AnalyticsEvent.HOME_MORE_PARTNER_CONTACT.eventName)
                val email = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + partner.supportEmail))
                startActivity(Intent.createChooser(email, "Send email"))
            }

            R.id.btn_partner_website -> {
                AnalyticsTracker.logEvent(app.firebaseAnalytics, AnalyticsEvent.HOME_MORE_PARTNER_LEARN_MORE.eventName)
                val uriUrl = Uri.parse(partner.website)
                val launchBrowser = Intent(Intent.ACTION_VIEW, uriUrl)
                startActivity(launchBrowser)
            }

            R.id.btn_share_or_cancel -> {

                // The mode is read from the button's current text, which updateSingleDeviceState
                // sets to the cancel label only in the PENDING state.
                if (binding.buttonShareOrCancel.text == getString(R.string.cancel_request_label)) {
                    AnalyticsTracker.logEvent(app.firebaseAnalytics, AnalyticsEvent.HOME_MORE_PARTNER_CANCEL_REQUEST.eventName)
                    // This passes the cached device's serialNumber to requestUnshareDevice, and
                    // the !! throws if it is null.
                    if (mApp.cache.deviceList.size == 1 && mApp.cache.deviceList[0].macAddress != null) {
                        requestUnshareDevice(mApp.cache.deviceList[0].serialNumber!!)
                    }
                } else {
                    AnalyticsTracker.logEvent(app.firebaseAnalytics, AnalyticsEvent.HOME_MORE_PARTNER_SHARE_DEVICE_DATA.eventName)
                    // With one cached device that has a MAC, the device is shared directly.
                    // Otherwise the add-device screen opens so devices can be chosen.
                    if (mApp.cache.deviceList.size == 1
                        && mApp.cache.deviceList[0].macAddress != null) {
                            requestAssignDevice()
                    } else {
                        openAddDevice()
                    }
                }
            }
        }
    }


    //Implementation of DevicesAdapter.Listener.onDeviceClicked
    override fun onDeviceClicked(device: ContractorDevice) {
        // Tapping a shared device opens the bottom sheet for that one device.
        showUnshareDialog(false, device)
    }

    //Implementation of DialogInterface.OnClickListener.onClick
    override fun onClick(di: DialogInterface?, i: Int) {
        // Reference equality with the stored success dialog keeps other dialogs from triggering a
        // reload.
        if (di === dialog) {
            refreshViewModel()
        }
    }

    override fun onResume() {
        super.onResume()

        AnalyticsTracker.logScreen(app.firebaseAnalytics, AnalyticsScreen.DEVICE_SHARE_PARTNER.eventName)
    }

    /**
     * Holds the activity and reads its binding, so a completed transfer writes into that
     * activity's image view.
     */
    internal class AvatarTransferListener(private val file: File, private val activity: PartnerDetailsActivity) : TransferListener {

        override fun onStateChanged(id: Int, state: TransferState?) {

            // The image loads only when the transfer completes and the file exists. Other states,
            // and a missing file, leave the logo empty.
            if (TransferState.COMPLETED == state && file.exists()) {
                val requestBuilder = Glide.with(activity.applicationContext).load(file.absolutePath)
                requestBuilder.into(activity.binding.imagePartnerLogo)
            }
        }

        override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {

            // 512 of 2048 bytes gives 25. With bytesTotal 0 the float division gives NaN or
            // infinity, which toInt turns into 0 or Int.MAX_VALUE, so no exception is thrown.
            val percentage = (bytesCurrent.toFloat() / bytesTotal * 100).toInt()
            Logger.error("PartnerDetailsActivity", "ID:" + id + " bytesCurrent: " + bytesCurrent
                    + "   bytesTotal: " + bytesTotal + " " + percentage + "%")
        }

        override fun onError(id: Int, ex: Exception?) {

            // A null exception is ignored, so the toast shows only for a real error.
            if (ex == null) {
                return
            }
            Toast.makeText(activity.applicationContext, "Error loading image", Toast.LENGTH_SHORT).show()
        }

    }

    companion object {

        private const val EXTRA_PARTNER = "extra_partner"
        /**
         * onActivityResult matches this request code to recognise results from the add-device
         * screen.
         */
        private const val ACTIVITY_REQUEST_CODE = 1902
    }
}
