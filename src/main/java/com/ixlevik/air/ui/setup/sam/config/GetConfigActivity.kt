/*
 * Runs the device-configuration step of setup. It reads the device and home network SSIDs from the
 * launching intent, checks that the phone is joined to the device network, and hands the home
 * network credentials to WifiManagerHelper.configure. Helper callbacks and onNetworkChanged share
 * the flags wifiDisconnected, connected, verifyViaAp and countingDown, which decide whether a
 * reconnect time is reported and whether the 20-second timer runs. Each configure outcome leads to
 * one next screen: connect-again, device-light check, failure, or a success report followed by
 * CloudConnectActivity once the view model's cloud-connect result is observed.
 */
package com.ixlevik.air.ui.setup.sam.config

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.Menu
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import analytics2.AnalyticsScreen
import analytics2.AnalyticsTracker
import app.cache.AnalyticsParams
import app.cache.AppPrefs
import app.databinding.ActivityGetConfigBinding
import app.devicesetup2.AppInitializer
import app.devicesetup2.WifiManagerHelper
import app.ext.observe
import app.newdevice.BaseNewDeviceActivity
import app.ui.state.ViewUtils
import viewmodel.ConnectFailedViewModel
import app.wifi.config.ConfigResult
import app.wifi.config.DeviceType
import app.wifi.config.WifiEncryption
import com.flurry.android.FlurryAgent
import com.ixlevik.air.ui.setup.contactsupport.ContactSupportActivity
import com.ixlevik.air.ui.setup.exception.CheckDeviceLightActivity
import com.ixlevik.air.ui.setup.sam.cloud.CloudConnectActivity
import com.uhooair.R

/**
 * Back presses are ignored, so this screen is left through finishWithResult on one of the outcome
 * routes, or through the early finish in onCreate.
 */
class GetConfigActivity : BaseNewDeviceActivity() {
    private lateinit var binding: ActivityGetConfigBinding
    private val viewModel: ConnectFailedViewModel by viewModels()
    /**
     * SSID of the device's own access point. onCreate derives macAddress from it, and
     * isConnectedToUhoo compares it with the phone's current SSID.
     */
    private var uhooWiFiSsid: String? = null
    private var targetWifiSsid: String? = null
    /**
     * A null value from the intent becomes an empty string in startConfig, which then selects OPEN
     * encryption.
     */
    private var targetWifiPassword: String? = null
    private var macAddress: String? = null

    private lateinit var uhooWiFi: WifiManagerHelper

    /**
     * Set when the network drops outside AP verification; a later reconnect is timed only while
     * this is true.
     */
    private var wifiDisconnected = false
    /**
     * Once true, further reconnects are not timed. resetFlags clears it, and the timer's onFinish
     * sets it.
     */
    private var connected = false
    /**
     * Set by an onStatus message containing "Verify via AP"; while true, onNetworkChanged records
     * nothing.
     */
    private var verifyViaAp = false
    /**
     * Stamped on every onConnected call; onNetworkChanged measures the reconnect time from here.
     */
    private var connectStartTime: Long = 0
    private var connectedTime: Long = 0
    /**
     * Guards against starting wifiTimer twice; onTick also sets it on every tick while the timer
     * runs.
     */
    private var countingDown = false

    // Falls back when the connectivity observer hasn't reported within 20 seconds
    private val wifiTimer = object : CountDownTimer(20000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            countingDown = true
        }

        // Marking connected here stops any later reconnect in onNetworkChanged from reporting a
        // reconnect time. The retry then waits a further 20 s.
        override fun onFinish() {
            countingDown = false
            connected = true
            logFlurryEvent("Connectivity observer didn't update after 20s")
            val h = Handler(Looper.getMainLooper())
            // The retry is posted on its own, 20 s after the timeout, so it runs about 40 s after
            // the timer started.
            h.postDelayed({ uhooWiFi.retry() }, 20000)
        }
    }

    private fun initUhooWiFi() {
        this.uhooWiFi = WifiManagerHelper.getInstance(applicationContext)
        // When the phone is not on the device network, isConnectedToUhoo has already routed to the
        // failure screen with UHOO_NOT_CONNECTED, so nothing more happens here.
        if (isConnectedToUhoo()) {
            startConfig()
        }
    }

    private fun isConnectedToUhoo(): Boolean {
        val ssid = AppInitializer.getWifiSsid(applicationContext)
        // A null current SSID never matches, so it counts as not connected.
        if (ssid != null && uhooWiFiSsid == ssid) {
            return true
        }
        onConfigFailed(ConfigResult.UHOO_NOT_CONNECTED)
        return false
    }

    private fun logFlurryEvent(event: String) {
        // Exceptions from analytics are caught and printed, so a logging failure does not
        // interrupt the setup flow.
        try {
            FlurryAgent.logEvent(
                    "Setup Config Flow",
                    AnalyticsParams.buildParamsForUser(
                            app,
                            event,
                            uhooWiFiSsid,
                            targetWifiSsid
                    )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Clears only the three network-tracking flags before leaving the screen; countingDown and the
     * timer are left as they are.
     */
    private fun resetFlags() {
        this.wifiDisconnected = false
        this.connected = false
        this.verifyViaAp = false
    }

    private fun observeCloudConnect() {
        // Each emission opens CloudConnectActivity with the MAC address derived in onCreate.
        observe(
                viewModel.getCloudConnectResult(),
                { connectLiveData ->
                    val i = Intent(this.applicationContext, CloudConnectActivity::class.java)
                    i.putExtra("extra_mac_address", this.macAddress)
                    finishWithResult(i)
                }
        )
    }

    /**
     * Registered as a property initializer, so the launcher exists before the activity starts.
     * Only RESULT_OK continues to onConnectSuccess; other results are ignored here.
     */
    private val checkDeviceLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    onConnectSuccess()
                }
            }

    private fun openCheckDeviceLight() {
        val i = Intent(applicationContext, CheckDeviceLightActivity::class.java)
        i.putExtra("extra_uhoo_wifi", uhooWiFiSsid)
        i.putExtra("extra_target_wifi", targetWifiSsid)
        i.putExtra("extra_target_wifi_pass", targetWifiPassword)
        i.putExtra("extra_mac_address", macAddress)
        checkDeviceLauncher.launch(i)
    }

    private fun onConnectSuccess() {
        FlurryAgent.logEvent(
                "Setup Config Success",
                AnalyticsParams.buildParamsForUser(
                        app, "Connecting to uHoo Cloud...", uhooWiFiSsid, targetWifiSsid
                )
        )
        resetFlags()
        // The network binding is reset first, and the success report follows 2 s later on the main
        // thread.
        AppInitializer.resetNetworkBinding(applicationContext)
        Handler(Looper.getMainLooper()).postDelayed({ reportSuccess() }, 2000)
    }

    private fun reportSuccess() {
        try {
            // A null MAC is sent as "-". Errors from the send are caught and printed.
            val macAddress: String = macAddress ?: "-"
            viewModel.sendSetupResult(macAddress, ContactSupportActivity.ErrorType.SUCCESS, app)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun launchConnectAgain() {
        // onCreate sets this preference to false, so the connect-again screen opens at most once
        // per launch of this activity. A later FAILED_CONNECT_TO_UHOO_WIFI does nothing while the
        // flag is true.
        if (!AppPrefs.isFlagEnabled(this, "key_connect_to_uhoo_again_showed")) {
            AppPrefs.putBooleanPreference(this, "key_connect_to_uhoo_again_showed", true)
            logFlurryEvent("Show n-onboarding13 so user can connect manually from Phone's WiFi Settings")
            resetFlags()
            val i = Intent(applicationContext, UhooWiFiConnectAgainActivity::class.java)
            i.putExtra("extra_target_wifi", targetWifiSsid)
            i.putExtra("extra_target_wifi_pass", targetWifiPassword)
            i.putExtra("extra_uhoo_wifi", uhooWiFiSsid)
            i.putExtra("extra_device_type", DeviceType.HOME)
            finishWithResult(i)
        }
    }

    private fun onConfigFailed(configResult: ConfigResult?) {
        FlurryAgent.logEvent(
                "Setup Config Failed",
                AnalyticsParams.buildErrorParamsForUser(
                        app,
                        "configResult == " + configResult?.name
                )
        )
        resetFlags()
        val i = Intent(applicationContext, GetConfigFailedActivity::class.java)
        i.putExtra("extra_uhoo_wifi", uhooWiFiSsid)
        i.putExtra("extra_target_wifi", targetWifiSsid)
        i.putExtra("extra_target_wifi_pass", targetWifiPassword)
        i.putExtra("extra_config_result", configResult)
        i.putExtra("extra_mac_address", macAddress)
        finishWithResult(i)
    }

    private fun startConfig() {
        if (this.targetWifiPassword == null) this.targetWifiPassword = ""
        val pass = this.targetWifiPassword.orEmpty()
        // Example: a password "" gives OPEN, and "abc" gives WPA2.
        val wifiEncryption = if (pass.isNotEmpty()) WifiEncryption.WPA2 else WifiEncryption.OPEN
        this.uhooWiFi.configure(
                this.targetWifiSsid!!,
                pass,
                wifiEncryption,
                DeviceType.HOME,
                object : WifiManagerHelper.Callback {
                    override fun onConnected(connectedNow: Boolean?) {
                        // Only the first onConnected starts the 20-second timer. Every call still
                        // restamps connectStartTime and calls initNetworkObserver again.
                        if (!countingDown) {
                            countingDown = true
                            wifiTimer.start()
                        }
                        connectStartTime = System.currentTimeMillis()
                        AppInitializer.resetNetworkBinding(applicationContext)
                        initNetworkObserver()
                    }

                    override fun onStatus(status: String?) {
                        val ssidNonNull: String = AppInitializer.getWifiSsid(applicationContext) ?: "-"
                        val event = status + ". Connected WiFi Name = " + ssidNonNull
                        logFlurryEvent(event)
                        // A null status is logged as "null" and never sets verifyViaAp.
                        if (status?.contains("Verify via AP") == true) {
                            verifyViaAp = true
                        }
                    }

                    override fun onResult(configResult: ConfigResult?) {
                        AppInitializer.resetNetworkBinding(applicationContext)
                        // Each outcome leads to exactly one route: success, connect-again,
                        // device-light check, or the failure screen for every other value,
                        // including null.
                        if (configResult == ConfigResult.SUCCESS) {
                            onConnectSuccess()
                        } else if (configResult == ConfigResult.FAILED_CONNECT_TO_UHOO_WIFI) {
                            launchConnectAgain()
                        } else if (configResult === ConfigResult.EXCEPTION_CONNECT_TO_HOST) {
                            openCheckDeviceLight()
                        } else {
                            onConfigFailed(configResult)
                        }
                    }
                }
        )
    }

    override fun onNetworkChanged(isConnected: Boolean) {
        super.onNetworkChanged(isConnected)
        // A drop is recorded only outside AP verification. A reconnect is timed only after a
        // recorded drop, and only while nothing has marked connected yet.
        if (isConnected == false && !verifyViaAp) {
            logFlurryEvent("WiFi Disconnected")
            wifiDisconnected = true
        } else if (isConnected && wifiDisconnected && !connected && !verifyViaAp) {
            logFlurryEvent("WiFi Connected")
            // Cancelling the timer here stops onFinish from marking connected and posting the
            // delayed retry.
            if (countingDown) {
                wifiTimer.cancel()
                countingDown = false
            }
            connected = true
            connectedTime = System.currentTimeMillis()
            // Integer division truncates. Example: start 10 000 ms and reconnect 14 900 ms give
            // 4900 / 1000 = 4 seconds.
            val seconds = (connectedTime - connectStartTime) / 1000
            uhooWiFi.reportReconnectTime(seconds.toInt())
        }
    }

    override fun setupToolbar() {
        super.setupToolbar()
        // Hides the up arrow, in line with the disabled back press.
        supportActionBar!!.setDisplayHomeAsUpEnabled(false)
    }

    override fun findContentView() {
        super.findContentView()
        // Inflates with the app theme over the application context and attaches the layout
        // directly into contentContainer.
        val inf = LayoutInflater.from(ContextThemeWrapper(applicationContext, R.style.uHoo_Theme))
        binding = ActivityGetConfigBinding.inflate(inf, contentContainer, true)
        val target = getString(R.string.solid_green)
        val replacement = ContextCompat.getColor(applicationContext, R.color.uHooLedGreen)
        // The solid_green text is wrapped as HTML in the LED green colour and inserted into the
        // config message.
        val newText = ViewUtils.toColoredHtml(target, replacement)
        binding.textView.text = ViewUtils.fromHtml(getString(R.string.newdev_config_msg, newText))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.uhooWiFiSsid = this.intent.getStringExtra("extra_uhoo_wifi")
        this.targetWifiSsid = this.intent.getStringExtra("extra_target_wifi")
        this.targetWifiPassword = this.intent.getStringExtra("extra_target_wifi_pass")
        // The MAC address follows the 5-character SSID prefix
        macAddress = uhooWiFiSsid?.substring(5) ?: ""
        // Resets the connect-again guard so this launch can show that screen once.
        AppPrefs.putBooleanPreference(this, "key_connect_to_uhoo_again_showed", false)
        observeCloudConnect()
        // If either SSID is missing, the activity finishes before the helper is created.
        if (this.targetWifiSsid != null && this.uhooWiFiSsid != null) {
            initUhooWiFi()
        } else {
            finish()
            return
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val b = super.onCreateOptionsMenu(menu)
        // Hides the help action while configuration runs.
        menu.findItem(R.id.action_help).isVisible = false
        return b
    }

    override fun onBackPressed() {
        // disable back press
    }

    override fun onPause() {
        super.onPause()
        // The helper is paused with the activity and resumed in onResume.
        uhooWiFi.pause()
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.logScreen(app.firebaseAnalytics, AnalyticsScreen.SEARCHING_FOR_UHOO.eventName)
        uhooWiFi.resume()
    }

    override fun onDestroy() {
        // Stops the timer so onFinish cannot fire after the activity is destroyed.
        wifiTimer.cancel()
        countingDown = false
        super.onDestroy()
    }
}
