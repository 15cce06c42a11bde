/*
 * Shows a reconnect screen for one device, identified by name, Wi-Fi and MAC extras, and offers
 * three ways out. The base activity is expected to call findContentView, which inflates the layout
 * into contentContainer and only then wires the buttons, so binding is not usable before that. The
 * primary button records the MAC's setup time in the shared cache and hands the MAC back to the
 * caller as an OK result. The other two buttons leave through finishWithResult toward the reset
 * screen or the start screen, and each resume logs the screen view.
 */
package com.ixlevik.air.app.screens.newdevice

import android.content.Intent
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import app.newdevice.BaseNewDeviceActivity
import com.ixlevik.air.ui.setup.sam.reset.DeviceResetActivity
import com.uhooair.R
import app.databinding.ReconnectDeviceBinding
import analytics2.AnalyticsEvent
import analytics2.AnalyticsScreen
import analytics2.AnalyticsTracker
import java.util.Calendar

class NewDeviceReconnectActivity : BaseNewDeviceActivity() {
    private var deviceName: String? = null
    private var deviceWifi: String? = null
    private var deviceMac: String? = null
    private lateinit var binding: ReconnectDeviceBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // All three extras are required; if any of them is missing, the activity calls finish
        // right away.
        deviceName = intent.getStringExtra("extra_device_name")
        deviceWifi = intent.getStringExtra("extra_device_wifi")
        deviceMac = intent.getStringExtra("extra_device_mac")
        if (deviceName == null || deviceWifi == null || deviceMac == null) {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.logScreen(app.firebaseAnalytics, AnalyticsScreen.DEVICE_RECONNECT.eventName)
    }

    private fun isBusy() = false

    private fun bindClickListeners() {
        binding.primaryButton.setOnClickListener { onDoneClicked(it) }
        binding.secondaryButton.setOnClickListener { onRedButtonClicked(it) }
        binding.tertiaryButton.setOnClickListener { onSettingsClicked(it) }
    }

    private fun onDoneClicked(view: View) {
        AnalyticsTracker.logEvent(app.firebaseAnalytics, AnalyticsEvent.HOME_OFFLINE_BLUE_BUTTON.eventName)

        //put into the map the device that has been updated
        app.cache.macSetupTimeMap[deviceMac!!.lowercase()] = Calendar.getInstance()

        //return updated mac and close screen
        val returnIntent = Intent()
        // The caller reads this extra from the OK result to learn which device was just set up.
        returnIntent.putExtra("extra_updated_device_mac", deviceMac)
        setResult(RESULT_OK, returnIntent)
        onBackPressed()
    }

    private fun onRedButtonClicked(view: View) {
        if (isBusy()) return
        AnalyticsTracker.logEvent(app.firebaseAnalytics, AnalyticsEvent.HOME_OFFLINE_RED_BUTTON.eventName)
        openResetDevice()
    }

    private fun onSettingsClicked(view: View) {
        if (isBusy()) return
        openStartDevice()
    }

    private fun openResetDevice() {
        val intent = Intent(applicationContext, DeviceResetActivity::class.java)
        // Marks the reset flow as a retry rather than a first attempt.
        intent.putExtra("extra_retry", true)
        finishWithResult(intent)
    }

    private fun openStartDevice() {
        val intent = Intent(applicationContext, NewDeviceStartActivity::class.java)
        finishWithResult(intent)
    }

    override fun setupToolbar() {
        super.setupToolbar()
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.menu_close)
    }

    override fun findContentView() {
        super.findContentView()
        // Inflated through the app theme wrapper and attached straight to contentContainer, so the
        // three buttons exist when bindClickListeners runs next.
        binding =
            ReconnectDeviceBinding.inflate(
                LayoutInflater.from(
                    ContextThemeWrapper(
                        applicationContext,
                        R.style.uHoo_Theme
                    )
                ), contentContainer, true
            )
        bindClickListeners()
    }
}
