/*
 * Re-runs the device configuration check once the phone is on the device's own Wi-Fi, then moves
 * to the next screen based on the result. onCreate reads the network names and password from the
 * intent and registers observers. If the phone is on the device network, it schedules a check
 * three seconds later that asks DeviceConfigViewModel to load the config, first in mode 1 and,
 * after one connect-to-host exception, once more in mode 2. Success, or an OK result from
 * CheckDeviceLightActivity, leads to a delayed support report. A wrong network or a second connect
 * failure opens CheckDeviceLightActivity, and other results open GetConfigFailedActivity.
 */
package com.ixlevik.air.ui.setup.sam.config

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.Menu
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import app.cache.AnalyticsParams
import com.flurry.android.FlurryAgent
import com.ixlevik.air.ui.setup.contactsupport.ContactSupportActivity
import com.ixlevik.air.ui.setup.exception.CheckDeviceLightActivity
import com.ixlevik.air.ui.setup.sam.cloud.CloudConnectActivity
import com.uhooair.R
import app.wifi.config.ConfigResult
import app.wifi.config.DeviceType
import viewmodel.ConnectFailedViewModel
import app.databinding.ActivityGetConfigBinding
import app.deviceconfig.DeviceConfigViewModel
import app.devicesetup2.AppInitializer
import app.devicesetup2.WifiManagerHelper
import app.ext.observe
import app.newdevice.BaseNewDeviceActivity
import app.ui.state.ViewUtils

class GetConfigAgainActivity: BaseNewDeviceActivity() {
    private lateinit var binding: ActivityGetConfigBinding

    private var uhooWifiName: String? = null
    private var targetWifiName: String? = null
    private var targetWifiPassword: String? = null
    /**
     * Forwarded to every next screen and sent with the support report; it is "" rather than null
     * when no device SSID was passed.
     */
    private var macAddress: String? = null

    private lateinit var uhooWiFi : WifiManagerHelper

    /**
     * Set by the first config result so later emissions are ignored; only the connect-to-host
     * retry clears it again.
     */
    private var pendingConfig = false
    /**
     * True for the first load (mode 1); cleared after the first EXCEPTION_CONNECT_TO_HOST, which
     * selects mode 2 and sends a second such failure to CheckDeviceLightActivity.
     */
    private var viaDevice = true

    private val configViewModel by viewModels<DeviceConfigViewModel>()
    private val supportViewModel by viewModels<ConnectFailedViewModel>()

    /**
     * Registered as a field initializer because the result API needs registration before the
     * activity starts; only RESULT_OK counts as success, and any other result does nothing here.
     */
    private val checkDeviceLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            handleConfigSuccess()
        }
    }

    override fun setupToolbar() {
        super.setupToolbar()

        // Hides the up arrow, matching the disabled back button.
        supportActionBar!!.setDisplayHomeAsUpEnabled(false)
    }

    override fun findContentView() {
        super.findContentView()

        binding = ActivityGetConfigBinding.inflate(
                LayoutInflater.from(ContextThemeWrapper(applicationContext, R.style.uHoo_Theme)),
                contentContainer, true)

        // Show "solid green" in the LED colour inside the message
        val green = ViewUtils.toColoredHtml(
                getString(R.string.solid_green),
                ContextCompat.getColor(applicationContext, R.color.uHooLedGreen))

        // The string resource receives the coloured HTML fragment as its argument, and fromHtml
        // turns it into a styled span.
        binding.textView.text = ViewUtils.fromHtml(
                getString(R.string.newdev_config_msg, green))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs before the extras are read and before any SSID comparison, so the first match check
        // starts after a binding reset.
        AppInitializer.resetNetworkBinding(applicationContext)

        uhooWifiName = intent.getStringExtra("extra_uhoo_wifi")
        targetWifiName = intent.getStringExtra("extra_target_wifi")
        targetWifiPassword = intent.getStringExtra("extra_target_wifi_pass")

        // the MAC address follows the five-character SSID prefix
        macAddress = uhooWifiName?.substring(5) ?: ""

        observeViewModels()

        // Without both the device SSID and the target SSID the screen closes and no check is ever
        // scheduled.
        if (targetWifiName != null && uhooWifiName != null) {
            initUhooWifi()
        } else finish()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val result = super.onCreateOptionsMenu(menu)
        menu.findItem(R.id.action_help).isVisible = false
        return result
    }

    override fun onBackPressed() {
        // Back navigation is disabled on this screen
    }

    private fun initUhooWifi() {
        // Kept in a field because checkStatusAndReport and the pause/resume overrides use it
        // later.
        uhooWiFi = WifiManagerHelper.getInstance(applicationContext)

        if (isWifiMatched()) {
            scheduleStatusCheck()
        }
    }

    /**
     * Returns true only when the current SSID equals the device SSID exactly, and a null SSID
     * counts as a mismatch. On a mismatch it launches CheckDeviceLightActivity before returning
     * false, so callers seeing false must not navigate again.
     */
    private fun isWifiMatched() : Boolean {
        val ssid = AppInitializer.getWifiSsid(applicationContext)

        return if (ssid != null && uhooWifiName == ssid) {
            true
        } else {
            launchCheckDevice()
            false
        }
    }

    private fun observeViewModels() {
        observe(configViewModel.configResultLiveData) { result ->
            // Ignore if status already confirmed
            if (!pendingConfig) {
                pendingConfig = true

                val ssid = AppInitializer.getWifiSsid(applicationContext) ?: "-"
                // A null current SSID is logged as "-".
                logFlurryEvent("From n-onboarding13 configResult == ${result.name} message = ${result.message}. Connected WiFi Name = ${ssid}")

                if (result == ConfigResult.SUCCESS) {
                    handleConfigSuccess()
                } else if (result == ConfigResult.EXCEPTION_CONNECT_TO_HOST) {

                    // First connect-to-host failure: clearing pendingConfig lets the next result
                    // through, and the network is re-checked before a new delayed check is
                    // scheduled. A second failure goes straight to the device-light check.
                    if (viaDevice) {
                        viaDevice = false
                        pendingConfig = false
                        AppInitializer.resetNetworkBinding(applicationContext)
                        if (isWifiMatched()) {
                            scheduleStatusCheck()
                        }
                    } else launchCheckDevice()
                } else openConfigFailed(result)
            }
        }

        // Each emission of the cloud-connect result opens CloudConnectActivity with the MAC
        // address.
        observe(supportViewModel.getCloudConnectResult()) {
            val intent = Intent(applicationContext, CloudConnectActivity::class.java)
            intent.putExtra("extra_mac_address", macAddress)
            startNextActivity(intent)
        }
    }

    private fun scheduleStatusCheck() {
        // The posted callback is not cancelled when the screen pauses or closes; it re-checks the
        // network itself when it fires.
        Handler(Looper.getMainLooper()).postDelayed({ checkStatusAndReport() }, 3_000L)   // Verify device status after 3 seconds
    }

    private fun checkStatusAndReport() {
        // The network is checked again because it may have changed during the delay; a mismatch
        // hands off to the device-light check and skips the load.
        if (isWifiMatched()) {

            val ssid = AppInitializer.getWifiSsid(applicationContext) ?: "-"
            if (viaDevice) {
                // The pair is only logged here: the first value as the bound network and the
                // second as whether the active network is not Wi-Fi.
                val networkState = uhooWiFi.networkBindingState()
                val physicalState = getString(R.string.msg_status_confirm_config_result)
                val bound = networkState.first
                val notWifi = networkState.second

                logFlurryEvent("From n-onboarding13 $physicalState viaDevice. Connected WiFi Name = ${ssid} Bound network = ${bound} ActiveNetworkNotWiFi = ${notWifi}")
            } else {
                // The retry path resets the binding once more right before the mode 2 load.
                AppInitializer.resetNetworkBinding(applicationContext)
                logFlurryEvent("From n-onboarding13 retry " + getString(R.string.msg_status_confirm_config_result) + " viaDevice. Connected WiFi Name = ${ssid}")
            }

            // The device type is always HOME, and viaDevice picks mode 1 or 2.
            configViewModel.loadDeviceConfig(DeviceType.HOME, if (viaDevice) 1 else 2)
        }
    }

    private fun logFlurryEvent(what: String) {
        // Analytics exceptions are printed and swallowed so logging cannot break the setup flow.
        try {
            FlurryAgent.logEvent(
                    "Setup Config Again",
                    AnalyticsParams.buildParamsForUser(
                            app,
                            what,
                            uhooWifiName,
                            targetWifiName))
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Reached from a SUCCESS result or from an OK result returned by CheckDeviceLightActivity.
     */
    private fun handleConfigSuccess() {
        FlurryAgent.logEvent(
                "Setup Config Again Success",
                AnalyticsParams.buildParamsForUser(
                        app,
                        "Connecting to uHoo Cloud...",
                        uhooWifiName,
                        targetWifiName))

        // Report the success to support after a short delay
        AppInitializer.resetNetworkBinding(applicationContext)
        // The support report is sent 2 seconds after the binding reset.
        Handler(Looper.getMainLooper()).postDelayed({ sendSupportSuccess() }, 2_000L)
    }

    private fun sendSupportSuccess() {
        try {
            val mac = macAddress ?: "-"
            // Any exception from sending the result is printed and not rethrown.
            supportViewModel.sendSetupResult(
                    mac,
                    ContactSupportActivity.ErrorType.SUCCESS,
                    app)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun launchCheckDevice() {
        val intent = Intent(applicationContext, CheckDeviceLightActivity::class.java)
        intent.putExtra("extra_uhoo_wifi", uhooWifiName)
        intent.putExtra("extra_target_wifi", targetWifiName)
        intent.putExtra("extra_target_wifi_pass", targetWifiPassword)
        intent.putExtra("extra_mac_address", macAddress)

        // The outcome comes back through checkDeviceLauncher.
        checkDeviceLauncher.launch(intent)
    }

    private fun openConfigFailed(configResult: ConfigResult) {
        FlurryAgent.logEvent(
                "Setup Config Again Failed",
                AnalyticsParams.buildErrorParamsForUser(
                        app,
                        "configResult == ${configResult.name}"))

        val intent = Intent(applicationContext, GetConfigFailedActivity::class.java)
        intent.putExtra("extra_uhoo_wifi", uhooWifiName)
        intent.putExtra("extra_target_wifi", targetWifiName)
        intent.putExtra("extra_target_wifi_pass", targetWifiPassword)
        // The failing ConfigResult is passed along so the failed screen can show the matching
        // case.
        intent.putExtra("extra_config_result", configResult)
        intent.putExtra("extra_mac_address", macAddress)

        startNextActivity(intent)
    }

    override fun onPause() {
        super.onPause()
        // Forwards lifecycle pauses and resumes to the Wi-Fi helper; it relies on initUhooWifi
        // having assigned the helper.
        uhooWiFi.pause()
    }

    override fun onResume() {
        super.onResume()
        uhooWiFi.resume()
    }

}
