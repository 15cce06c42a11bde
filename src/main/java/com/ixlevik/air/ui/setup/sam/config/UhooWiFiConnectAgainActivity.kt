/*
 * Asks the user to reconnect the phone to the device's Wi-Fi and watches network changes until
 * that network is both current and bound. Each network change from the base activity calls
 * refreshWifiStatus, which shows the current SSID. Once the SSID matches the expected device
 * network and the helper reports it as bound, the screen either returns RESULT_OK (AURA) or opens
 * GetConfigAgainActivity. The cancel button returns RESULT_CANCELED for AURA, or opens
 * GetConfigFailedActivity with UHOO_OUT_OF_REACH for other device types.
 */
package com.ixlevik.air.ui.setup.sam.config

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import app.cache.AnalyticsParams
import app.cache.AppPrefs
import com.flurry.android.FlurryAgent
import com.ixlevik.air.net.NetworkStatusMonitor
import com.uhooair.R
import app.wifi.config.ConfigResult
import app.wifi.config.DeviceType
import app.databinding.WifiConnectAgainBinding
import app.devicesetup2.AppInitializer
import app.devicesetup2.WifiManagerHelper
import app.ext.makeGone
import app.ext.makeVisible
import app.newdevice.BaseNewDeviceActivity
import java.lang.ref.WeakReference

class UhooWiFiConnectAgainActivity : BaseNewDeviceActivity() {
    private var uhooWifiName: String? = null
    private var targetWifiName: String? = null
    private var targetWifiPassword: String? = null
    private var macAddress: String? = null
    /**
     * Null when the extra is missing; null is handled like any device type other than AURA.
     */
    private var deviceType: DeviceType? = null

    private lateinit var binding : WifiConnectAgainBinding

    override fun setupToolbar() {
        super.setupToolbar()

        supportActionBar!!.setDisplayHomeAsUpEnabled(false)
    }

    override fun findContentView() {
        super.findContentView()

        binding = WifiConnectAgainBinding.inflate(
            LayoutInflater.from(ContextThemeWrapper(applicationContext, R.style.uHoo_Theme)),
            contentContainer, true)

        bindClickListeners()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AppInitializer.resetNetworkBinding(applicationContext)

        uhooWifiName = intent.getStringExtra("extra_uhoo_wifi")
        targetWifiName = intent.getStringExtra("extra_target_wifi")
        targetWifiPassword = intent.getStringExtra("extra_target_wifi_pass")

        // the MAC address follows the five-character SSID prefix
        macAddress = uhooWifiName?.substring(5) ?: ""

        deviceType = intent.getSerializableExtra("extra_device_type") as DeviceType?

        initNetworkObserver()
    }

    override fun onDestroy() {
        super.onDestroy()

        // The flag is written false whenever this screen is destroyed, including after either AURA
        // finish path.
        AppPrefs.putBooleanPreference(this, "key_connect_to_uhoo_again_showed", false)
    }

    override fun onBackPressed() {
        // Back navigation is disabled on this screen
    }


    private fun bindClickListeners() {
        binding.mConnectButton.setOnClickListener { openWifiSettings(it) }
        binding.mCancelButton.setOnClickListener { onCannotFindWifi(it) }
    }

    /**
     * The SSID is re-read on every change, whether or not isConnected is true.
     */
    override fun onNetworkChanged(isConnected: Boolean) {
        super.onNetworkChanged(isConnected)
        refreshWifiStatus()
    }

    private fun openWifiSettings(button: View) {
        logEvent("Go to Settings button click")
        // A weak reference is passed so the monitor does not hold the activity strongly.
        NetworkStatusMonitor.openWifiSettings(WeakReference(this))
    }

    private fun onCannotFindWifi(button: View) {
        logEvent("Cannot find uHoo Wi-Fi button click")

        // An AURA caller gets a cancelled result; other device types go to the failed screen with
        // a fixed out-of-reach result.
        if (deviceType == DeviceType.AURA) {
            setResult(Activity.RESULT_CANCELED)
            finish()
        } else {
            val intent = Intent(applicationContext, GetConfigFailedActivity::class.java)
            intent.putExtra("extra_uhoo_wifi", uhooWifiName)
            intent.putExtra("extra_target_wifi", targetWifiName)
            intent.putExtra("extra_target_wifi_pass", targetWifiPassword)
            intent.putExtra("extra_config_result", ConfigResult.UHOO_OUT_OF_REACH)
            intent.putExtra("extra_mac_address", macAddress)
            startNextActivity(intent)
        }
    }

    private fun logEvent(what: String) {
        try {
            FlurryAgent.logEvent(
                    "Setup Config n-onboarding13",
                    AnalyticsParams.buildParamsForUser(
                            app,
                            what,
                            uhooWifiName,
                            targetWifiName))
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun refreshWifiStatus() {
        val ssid = AppInitializer.getWifiSsid(applicationContext)

        binding.mStepTwoText.makeVisible()
        // Starts in the error colour and switches to the Wi-Fi colour only once the device network
        // is bound.
        binding.mStepTwoText.setTextColor(ContextCompat.getColor(applicationContext, R.color.textError))

        // A null or empty SSID shows the not-connected message instead of a name.
        if (ssid.isNullOrEmpty())
            binding.mStepTwoText.setText(R.string.newdev_config_result_uhoo_not_connected)
        else {
            binding.mStepTwoText.text = "$ssid"

            // Both checks must pass. For example, being on another device's network shows that
            // SSID in the error colour and navigates nowhere.
            if (WifiManagerHelper.isUhooNetwork(ssid) && ssid == uhooWifiName) {

                val wiFiHelper = WifiManagerHelper.getInstance(applicationContext)
                // The first element of the binding state is read as "bound".
                if (wiFiHelper.networkBindingState().first as Boolean) {

                    binding.mStepTwoText.setTextColor(ContextCompat.getColor(applicationContext, R.color.textWifi))

                    if (deviceType == DeviceType.AURA) {
                        setResult(Activity.RESULT_OK)
                        finish()
                    } else {
                        // No MAC extra is sent because GetConfigAgainActivity derives it from the
                        // device SSID.
                        val intent = Intent(applicationContext, GetConfigAgainActivity::class.java)
                        intent.putExtra("extra_uhoo_wifi", uhooWifiName)
                        intent.putExtra("extra_target_wifi", targetWifiName)
                        intent.putExtra("extra_target_wifi_pass", targetWifiPassword)
                        startNextActivity(intent)
                    }
                } else {
                    // On the right network but not yet bound, the text is hidden and the next
                    // network change triggers another refresh.
                    binding.mStepTwoText.makeGone()
                }
            }
        }
    }
}
