/*
 * Shows one device's details and lets the user edit its name, room type and floor, with Wi-Fi,
 * serial, MAC, firmware and timezone shown read-only. Editing is allowed only when the passed
 * device has status 1; otherwise the inputs are disabled and the Save action is hidden. Data loads
 * as a chain run by refreshEditState: details, then room types, then timezones. Each success
 * handler calls it again, so Save is enabled only once all three are present. Saving posts the
 * edits, then requests a Google Home sync, and the reply to that sync shows a confirmation that
 * writes the edits back into local state and sets the activity result.
 */
package com.ixlevik.air.ui.consumer.main.devices.more

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.ixlevik.air.api.Api
import com.ixlevik.air.api.ApiHelper
import com.ixlevik.air.api.ApiObject
import com.ixlevik.air.api.ApiRequest
import com.ixlevik.air.api.ApiResponse
import com.ixlevik.air.api.model.DeviceDetails
import com.ixlevik.air.api.model.RoomType
import com.ixlevik.air.api.model.Timezone
import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.app.screens.newdevice.NewDeviceStartActivity
import com.ixlevik.air.app.widget.InputLayout
import com.ixlevik.air.data.remote.models.UserKotlin
import com.ixlevik.air.data.remote.response.ConsumerDataResponse.ConsumerDevice
import com.ixlevik.air.net.NetworkStatusMonitor
import com.uhooair.R

import app.ui.base.BaseActivity
import app.cache.AppPrefs
import app.devicesetup2.AppInitializer
import app.devicesetup2.Logger
import app.ext.makeGone
import app.ext.makeVisible
import app.ui.state.ClipboardUtils
import app.ui.state.DeviceFloors
import app.ui.state.ViewUtils
import model.FloorItem
import analytics2.AnalyticsEvent
import analytics2.AnalyticsScreen
import analytics2.AnalyticsTracker

import java.util.ArrayList
import java.util.Locale

import org.json.JSONArray
import org.json.JSONException

/**
 * Acts as its own listener for API replies, snackbar dismissal, dialog buttons, the keyboard
 * action and view clicks, so each callback below has to tell its sources apart itself.
 */
class NewDeviceEditDetailsActivity : BaseActivity(), ApiRequest.ResponseListener, NetworkStatusMonitor.DismissListener, DialogInterface.OnClickListener, TextView.OnEditorActionListener, View.OnClickListener
{
    private lateinit var uhooApp: UhooApp
    private lateinit var apiHelper: ApiHelper
    // The device passed in by the caller. It also goes into resultIntent, and its name is updated
    // after a successful save.
    private var consumerDevice: ConsumerDevice? = null
    // Server copy of the device's details. It stays null until the details request succeeds, and
    // it is the baseline that hasUnsavedChanges compares the inputs against.
    private var deviceDetails: DeviceDetails? = null

    // One handle per request kind, so a new load can cancel a still-pending request of the same
    // kind before queueing another.
    private var deviceDetailsRequest: ApiRequest? = null
    private var roomTypesRequest: ApiRequest? = null
    private var timezonesRequest: ApiRequest? = null
    private var saveDetailsRequest: ApiRequest? = null
    private var googleSyncRequest: ApiRequest? = null

    private lateinit var saveButton: Button
    // Decided once in onCreate and read by setupToolbar, bindViews and onBackPressed, so it must
    // be set before those run.
    private var canEdit = false

    private lateinit var loadingView: View
    private lateinit var scrollView: ScrollView
    private lateinit var deviceNameInput: InputLayout
    private lateinit var deviceNameEdit: EditText
    private lateinit var wifiNetworkText: TextView
    private lateinit var serialNumberText: TextView
    private lateinit var macAddressText: TextView
    private lateinit var firmwareText: TextView

    private lateinit var roomSpinner: Spinner
    private lateinit var floorSpinner: Spinner
    private lateinit var locationSpinner: Spinner

    private var roomTypeAdapter: ArrayAdapter<*>? = null
    private var floorAdapter: ArrayAdapter<*>? = null
    private var timezoneAdapter: ArrayAdapter<*>? = null

    private var loadErrorDialog: AlertDialog? = null
    private var saveChangesDialog: AlertDialog? = null
    private var deviceUpdatedDialog: AlertDialog? = null

    // Returned to the caller with result code 11 after a successful save. It carries the device
    // under the same key the caller used.
    private val resultIntent = Intent()

    // True once a details reply has arrived, even an API error. refreshEditState still reloads
    // while deviceDetails is null, and invalidateDetails clears this flag to force a fresh fetch.
    private var detailsLoaded = false

    // Model lists and name lists are kept index-aligned: spinner position i shows roomTypeNames[i]
    // and maps to roomTypes[i]. The same pairing holds for floors and timezones, and the spinner
    // adapters hold the name lists.
    private val roomTypes = mutableListOf<RoomType>()
    private val floors = mutableListOf<FloorItem>()
    private val timezones = mutableListOf<Timezone>()
    private val roomTypeNames = mutableListOf<String>()
    private val floorNames = mutableListOf<String>()
    private val timezoneNames = mutableListOf<String>()

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        initNetworkObserver()

        setContentView(R.layout.activity_device_edit_details)

        uhooApp = app
        apiHelper = uhooApp.apiHelper

        // The device comes from the caller's intent under "extra_device", the same key used for
        // the returned result.
        val extraDevice = intent.getSerializableExtra("extra_device") as ConsumerDevice

        if (extraDevice == null)
        {
            finish()
            return
        }

        consumerDevice = extraDevice
        // Computed before setupToolbar and bindViews because both branch on it.
        canEdit = isDeviceActive(app.cache.user, extraDevice)
        resultIntent.putExtra("extra_device", consumerDevice)

        setupToolbar()

        bindViews()
    }

    private fun setupToolbar()
    {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        saveButton = toolbar.findViewById(R.id.btn_toolbar_action)
        setSupportActionBar(toolbar)

        if (canEdit)
        {
            saveButton.setText(R.string.save)
            // Save stays disabled until refreshEditState finds details, room types and timezones
            // all loaded.
            saveButton.isEnabled = false
            saveButton.setOnClickListener(this)

            supportActionBar!!.setTitle(R.string.home_menu_edit_device_details)
        }
        else
        {
            saveButton.visibility = View.GONE

            supportActionBar!!.setTitle(R.string.home_menu_view_device_details)
        }
    }

    private fun bindViews()
    {
        loadingView = findViewById(R.id.load_main)
        scrollView = findViewById(R.id.scroller)

        deviceNameInput = findViewById(R.id.view_device_name)
        deviceNameEdit = deviceNameInput.createLabeledEditTextSimple(getString(R.string.device_name), -1, InputType.TYPE_TEXT_FLAG_CAP_WORDS, this)

        // Each adapter is built over its name list, so later changes go into that list in place
        // and are followed by notifyDataSetChanged rather than a new adapter.
        roomSpinner = findViewById<InputLayout>(R.id.view_room).createLabeledSpinnerSimple(getString(R.string.room_type))!!
        roomTypeAdapter = InputLayout.createSpinnerAdapter(applicationContext, roomSpinner, roomTypeNames)

        floorSpinner = findViewById<InputLayout>(R.id.view_floor).createLabeledSpinnerSimple(getString(R.string.floor))!!
        floorAdapter = InputLayout.createSpinnerAdapter(applicationContext, floorSpinner, floorNames)

        locationSpinner = findViewById<InputLayout>(R.id.view_location).createLabeledSpinnerSimple(getString(R.string.timezone))!!
        timezoneAdapter = InputLayout.createSpinnerAdapter(applicationContext, locationSpinner, timezoneNames)
        // Timezone is never user-editable here. It is only preselected from the loaded details or
        // from the closest-timezone fallback.
        locationSpinner.isEnabled = false

        wifiNetworkText = bindInfoRow(findViewById(R.id.view_wifi), getString(R.string.wifi_network))

        serialNumberText = bindInfoRow(findViewById(R.id.view_serial), getString(R.string.serial_number))
        // Tapping the serial or MAC row copies the text currently shown in that row.
        serialNumberText.setOnClickListener { copySerialNumber(this, it) }

        macAddressText = bindInfoRow(findViewById(R.id.view_mac), getString(R.string.mac_address))
        macAddressText.setOnClickListener { copyMacAddress(this, it) }

        firmwareText = bindInfoRow(findViewById(R.id.view_firmware), getString(R.string.firmware_version))

        if (canEdit)
        {
            // The change-network button is wired only when editing is allowed; otherwise it is
            // hidden below.
            findViewById<View>(R.id.btn_change_network).setOnClickListener(this)
        }
        else
        {
            deviceNameEdit.setEnabled(false)
            roomSpinner.setEnabled(false)
            floorSpinner.setEnabled(false)
            // Keeps the disabled name field's text colour the same as an active input's.
            deviceNameEdit.setTextColor(ContextCompat.getColor(applicationContext, R.color.textInput))
            findViewById<View>(R.id.btn_change_network).setVisibility(View.GONE)
        }

        return
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    {
        super.onActivityResult(requestCode, resultCode, data)

        Logger.warn(this, "$requestCode $resultCode")

        // 101 is the request code used by connectToNewWifi.
        if (requestCode == 101)
        {
            // Runs on every return from the Wi-Fi flow, whether or not it succeeded.
            AppInitializer.initialize(applicationContext)

            if (resultCode == Activity.RESULT_OK)
            {
                // Code 13 tells the caller the network changed. Details are reloaded because SSID
                // and other fields may now differ.
                setResult(13)

                invalidateDetails()
            }
        }

        return
    }

    override fun onResume()
    {
        super.onResume()

        AnalyticsTracker.logScreen(app.firebaseAnalytics, AnalyticsScreen.DEVICE_DETAILS.eventName)

        dismissSnackbar()

        // Resuming restarts the loading chain at the first missing piece, or just enables Save if
        // everything is already loaded.
        refreshEditState()
    }

    override fun onDestroy()
    {
        super.onDestroy()

        // Drops any pending requests tied to this activity so no reply reaches a destroyed screen.
        apiHelper.cancelAllRequests(this)
    }

    /*
     * Inner API call handling
     */
    override fun onNetworkChanged(isConnected: Boolean)
    {
        // A connectivity change retries whichever load step is still missing.
        refreshEditState()
    }

    // Each call advances at most one step: the first missing item is requested, and its success
    // handler calls back here for the next. Example: details loaded and room types cached but no
    // timezones means only loadTimezones runs. The third call after a fresh start enables Save.
    private fun refreshEditState()
    {
        if (!detailsLoaded || deviceDetails == null)
        {
            loadDeviceDetails()
        }
        else if (roomTypes.isEmpty())
        {
            loadRoomTypes()
        }
        else if (timezones.isEmpty())
        {
            loadTimezones()
        }
        else
        {
            saveButton.isEnabled = true
        }

        return
    }

    private fun loadDeviceDetails()
    {
        if (isConnected)
        {
            loadingView.visibility = View.VISIBLE

            // Cancels a still-pending request of the same kind so only the newest reply is acted
            // on; the same pattern repeats in the other load and save methods.
            if (deviceDetailsRequest != null && !deviceDetailsRequest!!.isCanceled)
                deviceDetailsRequest!!.cancel()

            deviceDetailsRequest = Api.requestDeviceGetDetails(consumerDevice!!.serialNumber, this, this)
            apiHelper.queueAuthorizedRequest(deviceDetailsRequest)
        }
        else
        {
            // Offline: the snackbar gets this activity as its dismiss listener, so dismissing it
            // calls refreshEditState and retries.
            showAuthenticatedSnackbar(0, loadingView, this)
        }

        return
    }

    private fun loadRoomTypes()
    {
        if (isConnected)
        {
            loadingView.visibility = View.VISIBLE

            if (roomTypesRequest != null && !roomTypesRequest!!.isCanceled)
                roomTypesRequest!!.cancel()

            roomTypesRequest = Api.requestDeviceGetRoomTypes(this, this)
            apiHelper.queueAuthorizedRequest(roomTypesRequest)
        }
        else
        {
            showAuthenticatedSnackbar(0, loadingView, this)
        }

        return
    }

    private fun loadTimezones()
    {
        if (isConnected)
        {
            loadingView.visibility = View.VISIBLE

            if (timezonesRequest != null && !timezonesRequest!!.isCanceled)
                timezonesRequest!!.cancel()

            timezonesRequest = Api.requestDeviceGetTimezones(this, this)
            // Unlike the other calls, the timezone list is queued without authorization.
            apiHelper.queueRequest(timezonesRequest)
        }
        else
        {
            showAuthenticatedSnackbar(0, loadingView, this)
        }

        return
    }

    private fun saveDetails()
    {
        if (!validateDeviceName())
            // Validation runs before the connectivity check, so an empty name is reported even
            // when offline.
            return

        if (isConnected)
        {
            loadingView.visibility = View.VISIBLE

            if (saveDetailsRequest != null && !saveDetailsRequest!!.isCanceled)
                saveDetailsRequest!!.cancel()

            val newDeviceName = deviceNameEdit.text.toString().trim { it <= ' ' }
            // Each value is read by spinner position from the index-aligned lists. Location is
            // sent as the timezone's location text, room type as its id, and floor as the floor
            // item's value.
            val newLocation = timezoneNames[locationSpinner.selectedItemPosition]
            val newRoomType = roomTypes[roomSpinner.selectedItemPosition].id
            val newFloor = floors[floorSpinner.selectedItemPosition].value

            saveDetailsRequest = Api.requestDeviceSaveDetails(false, false, consumerDevice!!.serialNumber, newDeviceName, newRoomType, newFloor, newLocation, this, this)
            apiHelper.queueAuthorizedRequest(saveDetailsRequest)
        }
        else
        {
            // No dismiss listener here, so dismissing this snackbar does not retry the save.
            showAuthenticatedSnackbar(0, loadingView, null)
        }

        return
    }

    private fun syncGoogleHome()
    {
        if (isConnected)
        {
            loadingView.makeVisible()

            if (googleSyncRequest != null && !googleSyncRequest!!.isCanceled)
                googleSyncRequest!!.cancel()

            // Runs only after a successful save, for the currently stored username.
            googleSyncRequest = Api.requestSyncGoogleHome(AppPrefs.getCurrentUsername(this), this, this)
            apiHelper.queueAuthorizedRequest(googleSyncRequest)
        }
        else
        {
            showAuthenticatedSnackbar(0, loadingView, null)
        }

        return
    }

    /*
     * Dialogs
     */
    private fun showSaveChangesDialog()
    {
        // Positive saves; negative closes without saving (see the dialog onClick handler).
        saveChangesDialog = showDialog(false, true, getString(R.string.save_changes), getString(R.string.profile_unsaved_changes), null, R.string.save_changes, R.string.close, this)
    }

    private fun showDeviceUpdatedDialog()
    {
        // Copies the inputs into deviceDetails first, so after a save hasUnsavedChanges is false
        // and leaving does not prompt again.
        applyEditsToDetails()

        // Code 11 with resultIntent tells the caller the device was updated.
        setResult(11, resultIntent)

        deviceUpdatedDialog = showDialog(false, true, null, getString(R.string.device_updated), null, R.string.ok, 0, this)
    }

    private fun connectToNewWifi()
    {
        val intent = Intent(applicationContext, NewDeviceStartActivity::class.java)

        intent.putExtra("extra_connect_new_wifi", true)
        intent.putExtra("extra_device_name", consumerDevice!!.name)
        // SINGLE_TOP with CLEAR_TOP reuses an existing setup activity instance if one is already
        // on the back stack.
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP

        startActivityForResult(intent, 101)
    }

    /*
     * Inner ui handling
     */
    private fun showDeviceDetails()
    {
        // Called only after a successful details reply. Spinner lists start from cached room types
        // and timezones; if the cache has none, those lists stay as they were and refreshEditState
        // fetches them.
        val details = deviceDetails

        deviceNameEdit.setText(details!!.deviceName)
        wifiNetworkText.text = details.ssid
        serialNumberText.text = details.serialNumber
        macAddressText.text = details.macAddress
        firmwareText.text = details.firmwareInfo

        updateRoomTypeList(uhooApp.cache.roomTypes)
        // Floor choices are built locally, not loaded from the server.
        updateFloorList(DeviceFloors.buildTemperatureLabels())
        updateTimezoneList(uhooApp.cache.timezones)

        return
    }

    // A null list leaves the spinner untouched. Otherwise both lists are cleared and refilled in
    // the same order to keep them index-aligned, and the device's current room is reselected.
    private fun updateRoomTypeList(roomTypes: List<RoomType>?)
    {
        if (roomTypes != null)
        {
            roomTypeNames.clear()
            this.roomTypes.clear()

            this.roomTypes.addAll(roomTypes)

            for (type in this.roomTypes)
            {
                // A room type without a name shows as an empty entry, which keeps the positions
                // aligned.
                roomTypeNames.add(type.name.orEmpty())
            }

            updateRoomSelection()
        }

        return
    }

    private fun updateFloorList(floors: List<FloorItem>?)
    {
        if (floors != null)
        {
            floorNames.clear()
            this.floors.clear()
            this.floors.addAll(floors)

            for (floor in this.floors)
            {
                floorNames.add(floor.label)
            }

            updateFloorSelection()
        }

        return
    }

    private fun updateTimezoneList(timezones: List<Timezone>?)
    {
        if (timezones != null)
        {
            timezoneNames.clear()
            this.timezones.clear()
            this.timezones.addAll(timezones)

            for (tz in this.timezones)
            {
                timezoneNames.add(tz.location)
            }

            updateLocationSelection()
        }

        return
    }

    // Marks details as stale and restarts the loading chain, which refetches the details.
    fun invalidateDetails()
    {
        detailsLoaded = false

        refreshEditState()
    }

    fun updateRoomSelection()
    {
        // Skips selection when details have loaded but there is no device or no room names. The
        // room is matched by its display name, not its id.
        if (detailsLoaded && (deviceDetails == null || roomTypeNames.isEmpty()))
            return

        roomSpinner.setSelection(roomTypeNames.indexOf(deviceDetails!!.room))

        if (roomTypeAdapter != null)
            roomTypeAdapter!!.notifyDataSetChanged()

        return
    }

    fun updateFloorSelection()
    {
        if (deviceDetails == null || floorNames.isEmpty())
            return

        // Spinner position is the floor number shifted by 5
        try
        {
            // Example: floor "3" selects position 8 and "-2" selects position 3. Math.abs(-5) is
            // just 5.
            floorSpinner.setSelection(deviceDetails!!.floor.toInt() + Math.abs(-5))
        }
        catch (e: NumberFormatException)
        {
            // A floor that is not an integer selects position 6, the same entry as floor "1".
            floorSpinner.setSelection(Math.abs(-5) + 1)
        }

        if (floorAdapter != null)
            floorAdapter!!.notifyDataSetChanged()

        return
    }

    fun updateLocationSelection()
    {
        if (deviceDetails == null || timezoneNames.isEmpty())
            return

        var index = timezoneNames.indexOf(deviceDetails!!.location)

        // A saved location missing from the list falls back to the index DeviceFloors picks as
        // closest.
        if (index == -1)
            index = DeviceFloors.findClosestTimezoneIndex(timezones)

        locationSpinner.setSelection(index)

        if (timezoneAdapter != null)
            timezoneAdapter!!.notifyDataSetChanged()

        return
    }

    // Guards onBackPressed, because hasUnsavedChanges indexes into these lists and dereferences
    // deviceDetails.
    fun isReadyToSave(): Boolean
    {
        return deviceDetails != null && !timezones.isEmpty() && !roomTypes.isEmpty()
    }

    fun hasUnsavedChanges(): Boolean
    {
        // Name, location and floor are compared case-insensitively. The room is compared by id,
        // with the saved room name mapped to an id through the name list. The floor value is
        // turned to text, so value 2 equals a saved "2".
        val newDeviceName = deviceNameEdit.text.toString().trim { it <= ' ' }
        val newLocation = timezoneNames[locationSpinner.selectedItemPosition]
        val newRoomType = roomTypes[roomSpinner.selectedItemPosition].id
        val newFloor = floors[floorSpinner.selectedItemPosition].value

        return !newDeviceName.equals(deviceDetails!!.deviceName, true) ||
                !newLocation.equals(deviceDetails!!.location, true) ||
                newRoomType != roomTypes.getOrNull(roomTypeNames.indexOf(deviceDetails!!.room))?.id ||
                !newFloor.toString().equals(deviceDetails!!.floor, true)
    }

    // Hides the keyboard first. On an empty name it shows the error, focuses the field and scrolls
    // it into view.
    fun validateDeviceName(): Boolean
    {
        ViewUtils.toggleKeyboard(applicationContext, false, loadingView)

        if (deviceNameEdit.text.toString().isEmpty())
        {
            deviceNameInput.showError(getString(R.string.invalid_device_name))
            deviceNameEdit.requestFocus()
            scrollView.smoothScrollTo(0, deviceNameInput.y.toInt())
            return false
        }

        return true
    }

    fun applyEditsToDetails()
    {
        val details = deviceDetails

        // The name is trimmed of leading and trailing characters up to and including space, the
        // same way saveDetails and hasUnsavedChanges trim it.
        details!!.deviceName = deviceNameEdit.text.toString().trim { it <= ' ' }
        details.location = timezoneNames[locationSpinner.selectedItemPosition]
        details.room = roomTypeNames[roomSpinner.selectedItemPosition]
        details.floor = floors[floorSpinner.selectedItemPosition].value.toString()

        // Only a real rename (ignoring case) is pushed to the passed device and to the first
        // cached device whose serial matches, ignoring case.
        if (!consumerDevice!!.name.equals(deviceDetails!!.deviceName, true))
        {
            consumerDevice!!.name = deviceDetails!!.deviceName

            for (i in uhooApp.cache.deviceList.indices)
            {
                if (uhooApp.cache.deviceList[i].serialNumber.equals(consumerDevice!!.serialNumber, true))
                {
                    uhooApp.cache.deviceList[i].name = deviceDetails!!.deviceName
                    break
                }
            }
        }

        return
    }

    /*
     * ApiRequest.ResponseListener
     */
    override fun onApiResponse(methodIndex: Int, isSuccess: Boolean, code: Int, response: String)
    {
        // methodIndex is used as an ordinal into Api.Method. Room types are handled from the raw
        // reply because they need custom parsing.
        when (Api.Method.values()[methodIndex])
        {
            Api.Method.DEVICE_GET_DETAILS  ->
                handleDeviceDetailsResponse(Api.getProcessedResponse(isSuccess, code, response, DeviceDetails::class.java) as ApiResponse<DeviceDetails>)

            Api.Method.DEVICE_ROOMS        ->
                handleRoomTypesResponse(isSuccess, code, response)

            Api.Method.DEVICE_TIMEZONES    ->
                handleTimezonesResponse(Api.getProcessedResponseList(isSuccess, code, response, Timezone::class.java) as ApiResponse<List<Timezone>>)

            Api.Method.DEVICE_EDIT_DETAILS ->
                handleSaveResponse(Api.getProcessedResponse(isSuccess, code, response, ApiObject::class.java) as ApiResponse<ApiObject>)

            Api.Method.SYNC_GOOGLE         ->
                handleSyncResponse(Api.getProcessedResponse(isSuccess, code, response, ApiObject::class.java) as ApiResponse<ApiObject>)

            else                           -> ""
        }
    }

    override fun onApiUnauthorizedResponse(code: Int)
    {
        // An unauthorized reply to any request ends the screen through finishWithResult.
        finishWithResult()
    }

    private fun handleDeviceDetailsResponse(response: ApiResponse<DeviceDetails>)
    {
        when (response.type)
        {
            ApiResponse.Type.SUCCESS   ->
            {
                loadingView.visibility = View.GONE

                val details = response.responseObject

                // A success with no object hides the loader but leaves detailsLoaded false, so the
                // next refreshEditState requests the details again.
                if (details != null)
                {
                    detailsLoaded = true

                    deviceDetails = details

                    showDeviceDetails()
                    refreshEditState()
                }
            }

            ApiResponse.Type.API_ERROR ->
            {
                loadingView.visibility = View.GONE

                // Set on error too, but deviceDetails stays null, so Try again in the shared error
                // dialog still reloads the details.
                detailsLoaded = true

                loadErrorDialog = showDialog(false, true, null, getString(R.string.load_device_details_error), null, getString(R.string.try_again), getString(R.string.cancel), this)
            }

            else                       -> ""
        }

        return
    }

    // The reply is a JSON array of objects, each holding a "room" list. Every list is parsed and
    // appended, so [{room:[a,b]},{room:[c,d,e]}] gives five room types in that order.
    private fun handleRoomTypesResponse(success: Boolean, code: Int, response: String)
    {
        var errorType: ApiResponse.Type? = Api.getApiResponseType(success, code, response)
        val roomTypes: MutableList<RoomType> = ArrayList()

        // A connection error skips parsing and falls to the else branch, so nothing is shown.
        if (errorType != ApiResponse.Type.CONNECTION_ERROR)
        {
            try
            {
                val roomArray = JSONArray(response)

                for (i in 0 until roomArray.length())
                {
                    val `object` = roomArray.getJSONObject(i)
                    val rooms = (Api.getProcessedResponseList(success, code, `object`["room"].toString(), RoomType::class.java) as ApiResponse<List<RoomType>>).responseObject

                    roomTypes.addAll(rooms)
                }

                // Any reply that parses as such an array counts as success, whatever type was
                // first derived. On a JSON error the first type is kept.
                errorType = ApiResponse.Type.SUCCESS
            }
            catch (exception: JSONException)
            {
                Logger.error(this, exception)
            }
        }

        when (errorType)
        {
            ApiResponse.Type.SUCCESS   ->
            {
                loadingView.visibility = View.GONE

                // An empty result hides the loader but leaves the chain stuck at this step until
                // the next refreshEditState trigger.
                if (!roomTypes.isEmpty())
                {
                    updateRoomTypeList(roomTypes)

                    // Cached so a later showDeviceDetails can fill the spinner without a request;
                    // timezones below are cached the same way.
                    uhooApp.cache.saveRoomTypes(roomTypes)

                    refreshEditState()
                }
            }

            ApiResponse.Type.API_ERROR ->
            {
                loadingView.visibility = View.GONE

                loadErrorDialog = showDialog(false, true, null, getString(R.string.load_room_types_error), null, getString(R.string.try_again), getString(R.string.cancel), this)
            }

            else                       -> ""
        }

        return
    }

    private fun handleTimezonesResponse(response: ApiResponse<List<Timezone>>)
    {
        when (response.type)
        {
            ApiResponse.Type.SUCCESS   ->
            {
                loadingView.visibility = View.GONE

                val timezones = response.responseObject

                // As with room types, an empty list does not advance the chain.
                if (!timezones.isEmpty())
                {
                    updateTimezoneList(timezones)

                   uhooApp.cache.saveTimezones(timezones)

                    refreshEditState()
                }
            }

            ApiResponse.Type.API_ERROR ->
            {
                loadingView.visibility = View.GONE

                loadErrorDialog = showDialog(false, true, null, getString(R.string.load_timezones_error), null, getString(R.string.try_again), getString(R.string.cancel), this)
            }

            else                       -> ""
        }

        return
    }

    private fun handleSaveResponse(response: ApiResponse<ApiObject>)
    {
        // Hidden for every outcome. Only success continues to the Google Home sync, and an API
        // error shows the server message with no retry.
        loadingView.visibility = View.GONE

        when (response.type)
        {
            ApiResponse.Type.SUCCESS          ->
            {
                syncGoogleHome()
            }

            ApiResponse.Type.API_ERROR        ->
            {
                showDialog(false, true, null, response.message, null, R.string.ok, 0, null)
            }

            ApiResponse.Type.CONNECTION_ERROR ->
            {
                showSnackbar(0, loadingView, null)
            }

            else                              -> ""
        }

        return
    }

    private fun handleSyncResponse(response: ApiResponse<ApiObject>)
    {
        loadingView.makeGone()

        // The update confirmation appears whatever the sync returns, since the save itself already
        // succeeded. The sync outcome is only logged.
        showDeviceUpdatedDialog()
        
        when (response.type)
        {
            ApiResponse.Type.SUCCESS          -> Logger.log(response.message)

            ApiResponse.Type.API_ERROR        -> Logger.log(response.message)
            ApiResponse.Type.CONNECTION_ERROR -> ""
            else                              -> ""
        }

        return
    }

    /*
     * DismissListener
     */
    override fun onSnackbarDismissed(code: Int)
    {
        refreshEditState()
    }

    /*
     * DialogInterface.OnClickListener
     */
    override fun onClick(dialog: DialogInterface, which: Int)
    {
        // Dialogs are told apart by identity. loadErrorDialog is reused for all three load errors,
        // and Try again calls refreshEditState, which retries whichever step is still missing.
        if (dialog === loadErrorDialog)
        {
            if (which == DialogInterface.BUTTON_POSITIVE)
                refreshEditState()
            else
                finish()
        }
        else if (dialog === saveChangesDialog)
        {
            if (which == DialogInterface.BUTTON_POSITIVE)
                // Negative on the unsaved-changes prompt closes and discards the edits.
                saveDetails()
            else
                finish()
        }
        else if (dialog === deviceUpdatedDialog)
        {
            // Only the OK button closes the screen after an update.
            if (which == DialogInterface.BUTTON_POSITIVE)
                finish()
        }

        return
    }

    /*
     * TextView.OnEditorActionListener
     */
    override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean
    {
        // Handles only the name field's keyboard action, hiding the keyboard and clearing focus
        // instead of moving on.
        if (view === deviceNameEdit)
        {
            ViewUtils.toggleKeyboard(applicationContext, false, view)
            view.clearFocus()
            return true
        }

        return false
    }

    /*
     * View.OnClickListener
     */
    override fun onClick(view: View)
    {
        when (view.id)
        {
            R.id.btn_change_network ->
            {
                AnalyticsTracker.logEvent(app.firebaseAnalytics, AnalyticsEvent.HOME_MORE_DETAILS_CONNECT_TO_NETWORK.eventName)

                connectToNewWifi()
            }

            R.id.btn_toolbar_action -> {
                AnalyticsTracker.logEvent(app.firebaseAnalytics, AnalyticsEvent.HOME_MORE_DETAILS_SAVE.eventName)
                saveDetails()
            }
        }

        return
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean
    {
        if (item.itemId == android.R.id.home)
        {
            onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed()
    {
        // Prompts only when editing is allowed, everything is loaded and the inputs differ from
        // the saved details; in every other case it leaves normally.
        if (!canEdit || !isReadyToSave() || !hasUnsavedChanges())
            super.onBackPressed()
        else
            showSaveChangesDialog()

        return
    }

    /*
     * Inner
     */
    companion object
    {
        // Only the device's status is checked; the user argument is not read.
        fun isDeviceActive(user: UserKotlin, device: ConsumerDevice) = device.status == 1

        fun bindInfoRow(layout: View, label: String?): TextView
        {
            // Labels are upper-cased in the default locale. A null label leaves the row's label as
            // it is.
            if (label != null)
                (layout.findViewById<View>(R.id.txt_label) as TextView).text = label.uppercase(Locale.getDefault())

            val value = layout.findViewById<TextView>(R.id.txt_value)
            // The hint is cleared and the value view is returned, so callers set only its text.
            value.hint = ""

            return value
        }

        private fun copySerialNumber(activity: NewDeviceEditDetailsActivity, view: View)
        {
            // Copies whatever the serial row currently shows, so it is empty before details load.
            ClipboardUtils.copyToClipboard(activity, activity.serialNumberText.text.toString(), activity.getString(R.string.copied_lbl))
        }

        private fun copyMacAddress(activity: NewDeviceEditDetailsActivity, view: View)
        {
            ClipboardUtils.copyToClipboard(activity, activity.macAddressText.text.toString(), activity.getString(R.string.copied_lbl))
        }
    }
}
