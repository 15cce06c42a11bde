/*
 * Shows a modal menu of actions for one ConsumerDevice received in the "extra_device" extra: edit
 * details, thresholds, alerts, share or delete, transfer, reconnect, and switching the sensor data
 * view. setupListeners inflates the menu and routes button clicks to onClick. onClick either
 * starts child screens, whose results come back through onActivityResult, or issues API requests.
 * Each network action checks connectivity, shows loading, cancels its previous request of the same
 * kind and queues an authorized request. Replies arrive in onApiResponse, which hands them to a
 * handler for each request type. Results sent back to the caller carry the device in resultIntent;
 * 13 means the device changed and 14 means sharing succeeded.
 */
package com.ixlevik.air.ui.consumer.main.devices

import app.ui.base.ModalBaseActivity as ModalActivity
import analytics2.AnalyticsEvent
import analytics2.AnalyticsTracker
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.Menu
import android.view.View
import android.widget.TextView
import org.jetbrains.anko.internals.AnkoInternals
import app.cache.AppPrefs
import com.ixlevik.air.api.Api
import com.ixlevik.air.api.ApiHelper
import com.ixlevik.air.api.ApiObject
import com.ixlevik.air.api.ApiRequest
import com.ixlevik.air.api.ApiResponse
import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.app.screens.newdevice.NewDeviceStartActivity
import com.ixlevik.air.data.remote.models.UserSettings
import com.ixlevik.air.data.remote.response.ConsumerDataResponse.ConsumerDevice
import com.ixlevik.air.ui.biz.device.edit.EditActivity
import com.ixlevik.air.ui.consumer.main.devices.more.NewDeviceEditDetailsActivity
import com.ixlevik.air.ui.consumer.main.devices.more.NewDeviceTransferActivity
import com.ixlevik.air.ui.setup.aura.start.ConnectionTypeActivity
import com.ixlevik.air.ui.setup.aura.start.InstructionsActivity
import com.uhooair.R
import app.devicesetup2.AppInitializer
import app.ui.state.ViewUtils

/**
 * The activity is its own API response listener and click listener, so every request and button
 * reports back here.
 */
class DevicesOptionsModalActivity : ModalActivity(), ApiRequest.ResponseListener, View.OnClickListener {

    companion object

    /**
     * Assigned in onCreate from the intent extra; as a lateinit property, reading it before that
     * assignment throws.
     */
    private lateinit var device: ConsumerDevice
    private lateinit var mApp: UhooApp
    private lateinit var apiHelper: ApiHelper
    /**
     * Each of these three fields keeps the last request of its kind, so a new request can cancel
     * one still in flight.
     */
    private var dataViewRequest: ApiRequest? = null
    private var userSettingsRequest: ApiRequest? = null
    private var shareRequest: ApiRequest? = null
    /**
     * Filled with the device in onCreate, so every setResult call that passes it returns the
     * device to the caller.
     */
    private val resultIntent = Intent()

    /**
     * Sends a share/unshare request for device.serialNumber using the user's role and the current
     * username; handleShareResponse gets the reply. When offline, it only shows a snackbar.
     */
    private fun shareOrUnshareDevice() {
        if (isConnected) {
            setLoading(true)
            // Cancelling first keeps only one share request active, so repeated taps do not
            // produce repeated replies.
            shareRequest?.let { if (!it.isCanceled) it.cancel() }
            shareRequest = Api.requestShareUnshareDevice(mApp.cache.getUser().userRole,
                    AppPrefs.getCurrentUsername(applicationContext), device.serialNumber, this, this)
            apiHelper.queueAuthorizedRequest(shareRequest)
        } else {
            showAuthenticatedSnackbar(0, modalBaseBinding.sensorItem.root, null)
        }
    }

    @Suppress("NAME_SHADOWING")
    private fun openThresholds() {
        AnalyticsTracker.logEvent(app.firebaseAnalytics, AnalyticsEvent.HOME_DEVICE_MORE_THRESHOLDS.eventName)
        val intent = Intent(applicationContext, EditActivity::class.java)
                .putExtra("extra_device", device)
                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Request code 101 is also used for edit details, share and transfer, so all four go
        // through the same branch in onActivityResult.
        startActivityForResult(intent, 101)
    }

    private fun openAlerts() {
        AnalyticsTracker.logEvent(app.firebaseAnalytics, AnalyticsEvent.HOME_DEVICE_MORE_ALERTS.eventName)
        val intent = Intent(applicationContext, NewDeviceAlertsActivity::class.java)
                .putExtra("extra_device", device)
                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Request code 0 matches no branch in onActivityResult, so returning from alerts leaves
        // this modal open and sets no result.
        startActivityForResult(intent, 0)
    }

    private fun openEditDetails() {
        AnalyticsTracker.logEvent(app.firebaseAnalytics, AnalyticsEvent.HOME_DEVICE_MORE_DETAILS.eventName)
        // The extra is passed as a pair to AnkoInternals.createIntent. Unlike thresholds, this
        // intent sets no launch flags.
        startActivityForResult(AnkoInternals.createIntent(this, NewDeviceEditDetailsActivity::class.java,
                arrayOf("extra_device" to device)), 101)
    }

    private fun openShare() {
        AnalyticsTracker.logEvent(app.firebaseAnalytics, AnalyticsEvent.HOME_DEVICE_MORE_SHARE.eventName)
        val intent = Intent(applicationContext, DeviceShareActivityKotlin::class.java)
                .putExtra("extra_device", device)
        startActivityForResult(intent, 101)
    }

    @Suppress("NAME_SHADOWING")
    private fun openTransfer() {
        AnalyticsTracker.logEvent(app.firebaseAnalytics, AnalyticsEvent.HOME_DEVICE_MORE_TRANSFER.eventName)
        val intent = Intent(applicationContext, NewDeviceTransferActivity::class.java)
                .putExtra("extra_device", device)
                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivityForResult(intent, 101)
    }

    /**
     * While loading, the progress view is visible and touching outside the modal does not close
     * it, so a request cannot be abandoned halfway. setLoading(false) reverses both.
     */
    private fun setLoading(loading: Boolean) {
        modalBaseBinding.sensorItem.root.visibility = if (loading) View.VISIBLE else View.GONE
        setFinishOnTouchOutside(!loading)
    }

	/**
	 *
	 * Sets up views at activity start.
	 * <h4>Hides</h4>
	 * <p>
	 * 	If the subscription is active and smart alerts are on, hides alerts button.
	 * </p>
	 * <h4>Changes Title, Icon</h4>
	 * <p>
	 *     If the device status is not active, changes title and text to options.
	 * </p>
	 *
	 *
	 */
	private fun setupViews() {
        // Alerts are hidden only when a subscription is active and smartAlert is true. With an
        // active subscription, a null smartAlert makes the non-null assertion throw.
        if (app.cache.hasActiveSubscription()) {
            if (app.cache.getUser().smartAlert!!) {
                findViewById<View>(R.id.btn_alerts).visibility = View.GONE
            }
        }
        // Any status other than 1 gives a view-only menu: share becomes delete, and alerts and
        // transfer are hidden along with their dividers. onClick uses the same status test to
        // choose between sharing and deleting.
        if (device.status != 1) {
            (findViewById<View>(R.id.btn_edit_device) as TextView).setText(R.string.home_menu_view_device_details)
            (findViewById<View>(R.id.btn_thresholds) as TextView).setText(R.string.home_menu_view_thresholds)
            (findViewById<View>(R.id.btn_share) as TextView).setText(R.string.home_menu_delete_device)
            (findViewById<View>(R.id.btn_share) as TextView).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_device_unshare, 0)
            findViewById<View>(R.id.btn_alerts).visibility = View.GONE
            findViewById<View>(R.id.divider_alerts).visibility = View.GONE
            findViewById<View>(R.id.btn_transfer).visibility = View.GONE
            findViewById<View>(R.id.divider_transfer).visibility = View.GONE
        }
        // The label and icon name the view the user would switch to. When the current view is BAR,
        // the button offers the grid with the tile icon; otherwise it offers the default with the
        // bar icon.
        val settings = mApp.cache.getUserSettings()
        (findViewById<View>(R.id.btn_sensor_view) as TextView).setText(if (settings.getDataViewType() === UserSettings.DataView.BAR) R.string.home_menu_switch_grid else R.string.home_menu_switch_default)
        (findViewById<View>(R.id.btn_sensor_view) as TextView).setCompoundDrawablesWithIntrinsicBounds(0, 0, if (settings.getDataViewType() === UserSettings.DataView.BAR) R.drawable.ic_device_sensor_tile else R.drawable.ic_device_sensor_bar, 0)
        // The click handler reads the settings captured here, not a fresh copy from the cache. It
        // is wired here because setupListeners does not register this button.
        findViewById<View>(R.id.btn_sensor_view).setOnClickListener { toggleDataView(this, settings, it) }
    }

	/**
	 * Requests the opposite of the current view: BAR becomes TILE, and anything else becomes BAR.
	 */
	private fun toggleDataView(activity: DevicesOptionsModalActivity, settings: UserSettings, view: View) {
        AnalyticsTracker.logEvent(activity.app.firebaseAnalytics, AnalyticsEvent.HOME_DEVICE_MORE_SWITCH_VIEW.eventName)
        activity.setDataView(if (settings.getDataViewType() === UserSettings.DataView.BAR) UserSettings.DataView.TILE else UserSettings.DataView.BAR);
    }

	/**
	 * Last step of a data-view change. On success it caches the settings when present. On success
	 * and on an API error it returns RESULT_OK and closes, so the caller can refresh either way. A
	 * connection error keeps the modal open with a snackbar.
	 */
	private fun handleSettingsResponse(response: ApiResponse<UserSettings>) {
        setLoading(false)
        when (response.type) {
            ApiResponse.Type.SUCCESS -> {
                if (response.responseObject != null) {
                    mApp.cache.setUserSettings(response.responseObject)
                }
                setResult(Activity.RESULT_OK)
                finish()
            }
            ApiResponse.Type.API_ERROR -> {
                setResult(Activity.RESULT_OK)
                finish()
            }
            ApiResponse.Type.CONNECTION_ERROR -> showSnackbar(0, modalBaseBinding.sensorItem.root, null)
            else -> {
            }
        }
    }

    /**
     * Reply to the "dataview" write. On success it chains a settings fetch, which turns loading
     * back on until handleSettingsResponse finishes.
     */
    private fun handleSetSettingsResponse(response: ApiResponse<ApiObject>) {
        setLoading(false)
        when (response.type) {
            ApiResponse.Type.SUCCESS -> {
                requestUserSettings()
            }
            // Shows the server's message with a single OK button; the modal stays open, so the
            // user can try again.
            ApiResponse.Type.API_ERROR -> showDialog(false, true, null, response.message, null, R.string.ok, 0, null)
            ApiResponse.Type.CONNECTION_ERROR -> showSnackbar(0, modalBaseBinding.sensorItem.root, null)
            else -> {
            }
        }
    }

    /**
     * On success, result 14 with the device is set before the dialog appears, so the caller
     * receives it however the modal later closes; pressing OK finishes the activity.
     */
    private fun handleShareResponse(response: ApiResponse<ApiObject>) {
        setLoading(false)
        when (response.type) {
            ApiResponse.Type.SUCCESS -> {
                setResult(14, resultIntent)
                showDialog(false, true, null, response.message, null, R.string.ok, 0,
                        DialogInterface.OnClickListener { dialog, which -> onShareDoneDialog(this, dialog, which) })
            }
            ApiResponse.Type.API_ERROR -> showDialog(false, true, null, response.message, null, R.string.ok, 0, null)
            ApiResponse.Type.CONNECTION_ERROR -> showSnackbar(0, modalBaseBinding.sensorItem.root, null)
            else -> {
            }
        }
    }

    /**
     * Ignores the dialog and the button pressed; it only closes the activity it is given.
     */
    private fun onShareDoneDialog(activity: DevicesOptionsModalActivity, dialog: DialogInterface, which: Int) {
        activity.finish()
    }

    /**
     * Reached only for devices whose status is not 1. It asks for confirmation with the
     * capitalized device name in an HTML-formatted message, and the positive button removes the
     * device.
     */
    private fun confirmDeleteDevice() {
        AnalyticsTracker.logEvent(app.firebaseAnalytics, AnalyticsEvent.HOME_DEVICE_MORE_DELETE_DEVICE.eventName)
        val name = ViewUtils.capitalize(device.name)
        showDialog(false, true, getString(R.string.device_share_unshare_non_owner),
                ViewUtils.fromHtml(getString(R.string.device_share_unshare_non_owner_msg, name)),
                null, R.string.home_menu_delete_device, R.string.cancel,
                DialogInterface.OnClickListener { dialog, which -> onDeleteConfirmed(this, dialog, which) })
    }

    @Suppress("NON_EXHAUSTIVE_WHEN")
    private fun onDeleteConfirmed(activity: DevicesOptionsModalActivity, dialog: DialogInterface, which: Int) {
        // Only the positive button starts the share/unshare request; the cancel button takes no
        // action here.
        when (which) {
            DialogInterface.BUTTON_POSITIVE -> activity.shareOrUnshareDevice()
        }
    }

    /**
     * Fetches the current user settings after a successful write, cancelling any earlier fetch.
     * When offline, it shows a snackbar and leaves loading off.
     */
    private fun requestUserSettings() {
        if (isConnected) {
            setLoading(true)
            userSettingsRequest?.let { if (!it.isCanceled) it.cancel() }
            userSettingsRequest = Api.requestUserGetSettings(this, this)
            apiHelper.queueAuthorizedRequest(userSettingsRequest)
        } else {
            showAuthenticatedSnackbar(0, modalBaseBinding.sensorItem.root, null)
        }
    }

    /**
     * Sends the "dataview" setting with the chosen view's code. It first clears any snackbar left
     * by an earlier connection error.
     */
    private fun setDataView(dataView: UserSettings.DataView) {
        if (isConnected) {
            dismissSnackbar()
            setLoading(true)
            dataViewRequest?.let { if (!it.isCanceled) it.cancel() }
            dataViewRequest = Api.requestUserSetSettings("dataview", dataView.code,
                    this, this)
            apiHelper.queueAuthorizedRequest(dataViewRequest)
        } else {
            showAuthenticatedSnackbar(0, modalBaseBinding.sensorItem.root, null)
        }
    }

    /**
     * Opens Wi-Fi setup with a flag to connect to a new network and the device name. Request code
     * 102 sends its result to the second branch of onActivityResult.
     */
    fun openWifiSetup() {
        AnalyticsTracker.logEvent(app.firebaseAnalytics, AnalyticsEvent.HOME_DEVICE_MORE_OTHER_WIFI.eventName)
        val intent = Intent(applicationContext, NewDeviceStartActivity::class.java)
        intent.putExtra("extra_connect_new_wifi", true)
        intent.putExtra("extra_device_name", device.name)
        intent.flags = (Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivityForResult(intent, 102)
    }

    /**
     * Inflates the options layout into the modal's content area with the app theme; setupViews
     * later finds its buttons, so this inflation must come first.
     */
    override fun setupListeners() {
        super.setupListeners()
        View.inflate(ContextThemeWrapper(baseContext, R.style.uHoo_Theme), R.layout.modal_main_devices_options, modalBaseBinding.layoutOne)
        findViewById<View>(R.id.btn_edit_device).setOnClickListener(this)
        findViewById<View>(R.id.btn_thresholds).setOnClickListener(this)
        findViewById<View>(R.id.btn_alerts).setOnClickListener(this)
        findViewById<View>(R.id.btn_share).setOnClickListener(this)
        findViewById<View>(R.id.btn_transfer).setOnClickListener(this)
        findViewById<View>(R.id.btn_reconnect).setOnClickListener(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled child result is ignored, so the modal stays open.
        if (resultCode != Activity.RESULT_CANCELED) {
            when (requestCode) {
                101 -> {
                    // The child's code is passed through first. For example, a child result of 5
                    // reaches the caller as 5.
                    setResult(resultCode, resultIntent)
                    AppInitializer.initialize(applicationContext)
                    // A plain OK from the child becomes result 13 (device changed).
                    if (resultCode == -1) {
                        setResult(13, resultIntent)
                    }
                    finish()
                }
                102 -> {
                    AppInitializer.initialize(applicationContext)
                    // Only RESULT_OK (-1) is turned into 13 here; any other code that is not a
                    // cancel closes the modal without setting a result in this branch.
                    if (resultCode == -1) {
                        setResult(13, resultIntent)
                    }
                    finish()
                }
            }
        }
    }

    override fun onApiResponse(method: Int, success: Boolean, code: Int, response: String) {
        // method is an index into Api.Method.values(), so an index outside that range throws.
        // Replies of any other type are ignored.
        when (Api.Method.values()[method]) {
            Api.Method.USER_SETTINGS -> handleSettingsResponse(Api.getProcessedResponse(success, code, response, UserSettings::class.java) as ApiResponse<UserSettings>)
            Api.Method.SHARE_UNSHARE_DEVICE -> handleShareResponse(Api.getProcessedResponse(success, code, response, ApiObject::class.java) as ApiResponse<ApiObject>)
            Api.Method.USER_SET_SETTINGS -> handleSetSettingsResponse(Api.getProcessedResponse(success, code, response, ApiObject::class.java) as ApiResponse<ApiObject>)
            else -> {
            }
        }
    }

    override fun onApiUnauthorizedResponse(method: Int) {
        // An unauthorized reply to any request closes the modal through the base class's
        // finishWithResult.
        finishWithResult()
    }

    @Suppress("NAME_SHADOWING")
    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_edit_device -> openEditDetails()
            R.id.btn_thresholds -> openThresholds()
            R.id.btn_alerts -> openAlerts()
            // A status of 1 opens the share screen; any other status asks to confirm deletion,
            // which sends a share/unshare request.
            R.id.btn_share -> if (device.status == 1) openShare() else confirmDeleteDevice()
            R.id.btn_transfer -> openTransfer()
            R.id.btn_reconnect -> {
                var openWifi = true
                // devices from version 100 on reconnect through the setup instructions
                if(device.version != null && device.version!! >= 100)
                    openWifi  = false
                if (openWifi) {
                    openWifiSetup()
                } else {
                    // The device's location is stored as the cached timezone before the setup
                    // instructions open.
                    app.cache.setTimezone(device.location)
                    val intent = Intent(this@DevicesOptionsModalActivity, InstructionsActivity::class.java)
                    val deviceMac = device.macAddress
                    // A MAC address of exactly 15 characters selects SIM card; any other length,
                    // such as 12, selects Wi-Fi.
                    val connectionType = if (deviceMac.length == 15)
                        ConnectionTypeActivity.ConnectionType.SIM_CARD
                    else
                        ConnectionTypeActivity.ConnectionType.WIFI
                    intent.putExtra("extra_connection_type", connectionType)
                    intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                    // Started without a request code, so onActivityResult is not called and the
                    // modal stays open.
                    startActivity(intent)
                }
            }
            else -> {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The network observer is started before any action, since every request first checks
        // isConnected.
        initNetworkObserver()
        val device = intent.getSerializableExtra("extra_device") as ConsumerDevice
        if (device == null) {
            finish()
        } else {
            // Stores the device, the app and its apiHelper, then adds the device to resultIntent,
            // before setupViews reads device.status.
            this.device = device
            mApp = app
            apiHelper = mApp.apiHelper
            resultIntent.putExtra("extra_device", this.device)
            setupViews()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        // The check action from the base menu is disabled and its icon made fully transparent;
        // returning true still shows the menu.
        menu.findItem(R.id.action_check).isEnabled = false
        menu.findItem(R.id.action_check).icon?.alpha = 0
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels every request registered for this activity, so no reply reaches it after it is
        // destroyed.
        apiHelper.cancelAllRequests(this)
    }

}
