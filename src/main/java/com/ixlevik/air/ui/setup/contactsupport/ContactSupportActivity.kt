/*
 * Collects a support message after a device setup error and sends it with the device MAC and an
 * error code. initViews reads the failed setup's context from intent extras and prefills the MAC
 * field. Network changes from the base class run updateConnectionState, which refreshes the error
 * text and the send button. When the phone is on a network that isUhooNetwork flags, it tries to
 * return to the target Wi-Fi. Back navigation picks a screen by error type and passes the setup
 * extras on.
 */
package com.ixlevik.air.ui.setup.contactsupport

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View

import androidx.databinding.DataBindingUtil

import app.ui.base.BaseActivity

import app.databinding.InputFormBinding2
import app.devicesetup2.AppInitializer
import app.devicesetup2.WifiConnector
import app.devicesetup2.WifiManagerHelper
import app.ext.showShortToast
import app.wifi.config.ConfigResult
import app.wifi.config.DeviceType
import app.wifi.config.WifiEncryption

import com.ixlevik.air.api.Api
import com.ixlevik.air.api.ApiHelper
import com.ixlevik.air.api.ApiObject
import com.ixlevik.air.api.ApiRequest
import com.ixlevik.air.api.ApiResponse
import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.ui.setup.aura.setupdevice.SetupErrorActivity
import com.ixlevik.air.ui.setup.contactsupport.ContactSupportActivity.ErrorType.*
import com.ixlevik.air.ui.setup.precheck.ConnectionTestActivity
import com.ixlevik.air.ui.setup.sam.config.GetConfigFailedActivity
import com.uhooair.R

import analytics2.AnalyticsEvent
import analytics2.AnalyticsScreen
import analytics2.AnalyticsTracker

class ContactSupportActivity : BaseActivity(), View.OnClickListener,
    ApiRequest.ResponseListener {

    private lateinit var binding: InputFormBinding2
    private lateinit var mApp: UhooApp
    private lateinit var apiHelper: ApiHelper
    /**
     * Holds the last queued feedback request so that a repeat send cancels it before queuing a new
     * one.
     */
    private var feedbackRequest: ApiRequest? = null
    private var connectionType: AppInitializer.ConnectionType? = null
    private var wifiConnected = false
    private var isUhooNetwork = false
    private var ssid: String? = null
    private var errorType = ErrorType.WIFI_OUT_OF_REACH
    /**
     * Sent as the error payload only for AURA_SETUP_ERROR; every other type sends its ordinal
     * instead.
     */
    private var errorTypeMultiple = ""
    private var macAddress = ""
    private var targetWifi: String? = null
    private var targetWifiPass: String? = null
    private var uhooWifi: String? = null
    private var configResult: ConfigResult? = null
    private lateinit var wifiManager: WifiManagerHelper
    private var deviceType: DeviceType? = DeviceType.HOME

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // AppInitializer is set up first because updateConnectionState later reads the connection
        // type and SSID through it.
        AppInitializer.initialize(applicationContext)
        initNetworkObserver()
        wifiManager = WifiManagerHelper.getInstance(applicationContext)
        binding = DataBindingUtil.setContentView(this, R.layout.modal_contact_support)
        setupActionBar()
        initViews()
    }

    private fun setupActionBar() {
        setSupportActionBar(binding.toolbarInclude.toolbar)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.menu_back)
    }

    private fun initViews() {
        binding.submitButton.setOnClickListener(this)
        // apiHelper is only assigned here, so sendFeedback relies on initViews having run before
        // any click.
        mApp = app
        apiHelper = mApp.apiHelper

        targetWifi = intent.getStringExtra("extra_target_wifi")
        targetWifiPass = intent.getStringExtra("extra_target_wifi_pass")
        uhooWifi = intent.getStringExtra("extra_uhoo_wifi")
        macAddress = intent.extras?.getString("extra_mac_address", "") ?: ""
        configResult = intent.getSerializableExtra("extra_config_result") as ConfigResult?
        errorTypeMultiple = intent.extras?.getString("extra_error_type_multiple", "").toString()
        // Only an absent extra falls back to WIFI_OUT_OF_REACH; an extra of another type would
        // fail the cast.
        errorType = intent.extras?.getSerializable("extra_error_type") as ErrorType? ?: WIFI_OUT_OF_REACH
        deviceType = intent.getSerializableExtra("extra_device_type") as DeviceType?

        if (errorType != AURA_SETUP_ERROR) {
            // The 12-character cap matches the exact length of 12 that updateSendButtonState
            // requires for non-Aura errors.
            binding.secondInput.filters = arrayOf(InputFilter.LengthFilter(12))
        }
        binding.secondInput.setText(macAddress)

        // For non-Aura errors a prefilled MAC stays editable unless it is exactly 12 characters,
        // so "A1B2C3" can still be corrected; Aura errors lock any non-empty prefill.
        binding.secondInput.isEnabled = when {
            macAddress.isEmpty() -> true
            errorType != AURA_SETUP_ERROR -> macAddress.length != 12
            else -> false
        }

        binding.secondInput.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Every edit to the MAC field re-evaluates whether sending is allowed.
                updateSendButtonState()
            }

            override fun afterTextChanged(p0: Editable?) {}

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        })

        // Focus goes to whichever field still needs input, the MAC first if it is empty.
        if (binding.secondInput.text?.isEmpty() == true) {
            binding.secondInput.requestFocus()
        } else {
            binding.firstInput.requestFocus()
        }

        binding.firstInput.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val length = s?.length ?: 0
                // Shows the characters left out of DETAILS_CHARACTER_COUNT, so 120 typed
                // characters display 380.
                binding.helperText.text = (DETAILS_CHARACTER_COUNT - length).toString()
            }

            override fun afterTextChanged(p0: Editable?) {
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

        })
        // Keep the parent from intercepting touches while the details field has focus
        binding.firstInput.setOnTouchListener { view, event ->
            if (binding.firstInput.hasFocus()) {
                view.parent.requestDisallowInterceptTouchEvent(true)
                // Scroll actions give interception back to the parent and are consumed; returning
                // false for other events lets the field handle the touch itself.
                if ((event.action and MotionEvent.ACTION_MASK) == MotionEvent.ACTION_SCROLL) {
                    view.parent.requestDisallowInterceptTouchEvent(false)
                    return@setOnTouchListener true
                }
            }
            return@setOnTouchListener false
        }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.logScreen(
            app.firebaseAnalytics,
            AnalyticsScreen.CONTACT_SUPPORT.eventName
        )
        // Listening is tied to the resumed state and stopped in onPause.
        wifiManager.startListening()
    }

    override fun onPause() {
        super.onPause()
        wifiManager.stopListening()
    }

    /**
     * The SSID must be read before isUhooNetwork is derived from it, and updateErrorView runs last
     * so it sees the fresh values.
     */
    private fun updateConnectionState() {
        connectionType = AppInitializer.getConnectionType(applicationContext)
        wifiConnected = connectionType == AppInitializer.ConnectionType.WIFI
        ssid = AppInitializer.getWifiSsid(applicationContext)
        isUhooNetwork = WifiManagerHelper.isUhooNetwork(ssid)
        updateErrorView()
    }


    override fun onNetworkChanged(isConnected: Boolean) {
        super.onNetworkChanged(isConnected)
        updateConnectionState()
    }

    private fun connectToTargetWifi() {
        // On Q and later no connect call is made; the state is refreshed only when the phone is
        // already on the target network.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val connectionType = AppInitializer.getConnectionType(applicationContext)
            val ssid = AppInitializer.getWifiSsid(applicationContext)
            if (connectionType == AppInitializer.ConnectionType.WIFI && ssid == targetWifi) {
                updateConnectionState()
            }
        } else {
            val encryption =
                if (targetWifiPass!!.isEmpty()) WifiEncryption.UNKNOWN else WifiEncryption.WPA2
            val connected = (WifiManagerHelper.getInstance(applicationContext) as WifiManagerHelper)
                .connectToWifi(
                    targetWifi,
                    targetWifiPass,
                    encryption,
                    object : WifiConnector.WifiConnectCallback {
                        // Success and failure both refresh state, so the error text and button
                        // reflect whatever network resulted.
                        override fun onConnected(ssid: String) {
                            updateConnectionState()
                        }

                        override fun onFailed(
                            failure: WifiConnector.WifiConnectFailure,
                            message: String
                        ) {
                            updateConnectionState()
                        }
                    })
            // If the connect call is refused immediately, no callback fires, so the send button is
            // refreshed here from the state that was just read.
            if (!connected) {
                updateSendButtonState()
            }
        }
    }

    private fun sendFeedback() {
        // isConnected comes from the base class; with no connection the click does nothing.
        if (isConnected) {
            // The divider stays visible while the request is pending and onApiResponse hides it.
            binding.divider.visibility = View.VISIBLE
            if (feedbackRequest != null && !feedbackRequest!!.isCanceled) {
                feedbackRequest!!.cancel()
            }
            // The field text is sent rather than the MAC extra, so user edits apply.
            val macAddress = binding.secondInput.text.toString()
            // Aura errors send the combined error list, others the 1-based error index
            val errorTypePayload = if (errorType == AURA_SETUP_ERROR) {
                errorTypeMultiple
            } else {
                (errorType.ordinal + 1).toString()
            }
            // This activity serves as both the context and the response listener.
            feedbackRequest = Api.sendFeedback(
                macAddress, errorTypePayload, binding.firstInput.text.toString(),
                this,
                this
            )
            apiHelper.queueAuthorizedRequest(feedbackRequest)
        }
    }

    override fun onApiResponse(
        requestCode: Int,
        wasSuccessful: Boolean,
        statusCode: Int,
        responseText: String
    ) {
        binding.divider.visibility = View.GONE
        // Only successful requests are parsed; a failed one is judged on the default-constructed
        // response.
        var response = ApiResponse<ApiObject>()
        if (wasSuccessful) {
            response = Api.getProcessedResponse(
                wasSuccessful,
                statusCode,
                responseText,
                ApiObject::class.java
            ) as ApiResponse<ApiObject>
        }

        if (response.type == ApiResponse.Type.SUCCESS) {
            // The success screen opens on top; this activity is not finished here.
            startActivity(Intent(this, ContactSupportSuccessActivity::class.java))
        } else {
            showShortToast("Error sending feedback.")
        }
    }

    override fun onApiUnauthorizedResponse(api: Int) {
        // do nothing
    }

    /**
     * Starts the setup error screen directly and finishes, instead of returning a result like
     * finishWithResult.
     */
    private fun openSetupErrorScreen() {
        val intent = Intent(applicationContext, SetupErrorActivity::class.java).apply {
            putExtra("extra_target_wifi", targetWifi)
            putExtra("extra_target_wifi_pw", targetWifiPass)
            putExtra("extra_mac_address", macAddress)
        }
        startActivity(intent)
        finish()
        overridePendingTransition(0, android.R.anim.fade_out)
    }

    /**
     * Returns to the caller with the setup context so the config failure screen can be rebuilt.
     */
    private fun openConfigFailedScreen() {
        val intent = Intent(applicationContext, GetConfigFailedActivity::class.java).apply {
            putExtra("extra_target_wifi", targetWifi)
            putExtra("extra_target_wifi_pass", targetWifiPass)
            putExtra("extra_uhoo_wifi", uhooWifi)
            putExtra("extra_mac_address", macAddress)
            putExtra("extra_config_result", configResult)
        }
        finishWithResult(intent)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_new_device, menu)
        // The shared menu is reused with its help action hidden.
        menu.findItem(R.id.action_help).isVisible = false
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The toolbar up arrow follows the same error-type routing as the back key.
                onBackPressed()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    private fun openConnectionTestScreen() {
        val intent = Intent(applicationContext, ConnectionTestActivity::class.java).apply {
            putExtra("extra_target_wifi", targetWifi)
            putExtra("extra_device_type", deviceType ?: DeviceType.HOME)
        }
        finishWithResult(intent)
    }

    override fun onBackPressed() {
        // AURA_SETUP_ERROR and BLOCKED_PORT open their own screens, the listed connection errors
        // simply go back, and every other type returns to the config failure screen.
        when (errorType) {
            AURA_SETUP_ERROR -> {
                openSetupErrorScreen()
            }
            BLOCKED_PORT -> openConnectionTestScreen()
            CONNECT_TO_UHOO,
            MAC_NOT_FOUND,
            CONNECT_HOST_FAILED,
            PAIR_TIMEOUT,
            HOME_NO_DATA -> {
                super.onBackPressed()
            }
            else -> openConfigFailedScreen()
        }
    }


    /**
     * Each tap logs the event before sending; whether a tap can happen is governed by
     * updateSendButtonState.
     */
    override fun onClick(view: View) {
        AnalyticsTracker.logEvent(
            app.firebaseAnalytics,
            AnalyticsEvent.SETUP_CONTACT_SUPPORT_SEND.eventName
        )
        sendFeedback()
    }

    private fun updateSendButtonState() {
        // AURA_SETUP_ERROR and HOME_NO_DATA can always send; others need a 12-character MAC, Wi-Fi
        // with a known SSID, and a network not flagged by isUhooNetwork, so a valid MAC on home
        // Wi-Fi enables the button but the same MAC on a flagged network does not.
        binding.submitButton.isEnabled = if (errorType == AURA_SETUP_ERROR || errorType == HOME_NO_DATA) {
            true
        } else {
            (binding.secondInput.text!!.length == 12) && wifiConnected && ssid != null && !isUhooNetwork
        }

    }

    private fun updateErrorView() {

        // The button is refreshed before the early return, so it stays correct when Wi-Fi is off.
        updateSendButtonState()

        // wifi off
        if (!wifiConnected && ssid == null) {
            binding.errorText.text = getString(R.string.newdev_wifi_off)
            binding.errorText.visibility = View.VISIBLE
            return
        }

        // Connected to Wi-Fi or to the uHoo network
        if (wifiConnected || isUhooNetwork) {
            binding.errorText.text = getString(R.string.contact_uhoo_support_error)
            // The support error is shown only on a flagged network and hidden on ordinary Wi-Fi.
            binding.errorText.visibility = if (isUhooNetwork) View.VISIBLE else View.GONE
            // BLOCKED_PORT skips the reconnect attempt; all other types try to move to the target
            // Wi-Fi.
            if (isUhooNetwork && errorType != ErrorType.BLOCKED_PORT) {
                connectToTargetWifi()
            }
        }
    }

    private fun finishWithResult(intent: Intent) {
        // The reconnect flag from the launching intent is passed back so the caller keeps that
        // mode.
        intent.putExtra(
            "extra_reconnect_device",
            getIntent().getBooleanExtra("extra_reconnect_device", false)
        )
        setResult(
            11,
            intent
        )
        finish()

        // No enter animation is set; this screen just fades out.
        overridePendingTransition(0, android.R.anim.fade_out)
    }

    /**
     * Ordinal order is part of the feedback payload, as sendFeedback sends ordinal plus one.
     */
    enum class ErrorType {
        TURN_ON_LOCAL_NETWORK,
        CONNECT_TO_UHOO,
        WRONG_WIFI_PW,
        CANT_ACQUIRE_IP,
        WIFI_OUT_OF_REACH,
        PAIR_TIMEOUT,
        BLOCKED_PORT,
        WIFI_NOT_AVAILABLE,
        INVALID_DEVICE_VERSION,
        OTHER_ERRORS,
        HOME_NO_DATA,
        UNKNOWN_ERROR,
        INTERRUPTED_CONFIG,
        CONFIG_TIMEOUT,
        EXCEPTION,
        FAILED_CONFIG,
        DEVICE_ALREADY_REGISTERED,
        AURA_SETUP_ERROR,
        SUCCESS,
        CONNECT_HOST_FAILED,
        MAC_NOT_FOUND
    }

    companion object {
        /**
         * Upper bound for the countdown shown under the details field.
         */
        private const val DETAILS_CHARACTER_COUNT = 500
    }
}
