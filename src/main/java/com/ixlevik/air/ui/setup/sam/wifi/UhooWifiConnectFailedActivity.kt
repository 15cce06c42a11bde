/*
 * Handles a failed attempt to join the device's Wi-Fi access point during new-device setup.
 * onCreate reads the setup details from the intent and closes at once when no target network was
 * given. Otherwise it logs an analytics event and watches layout passes to fit the icon on screen.
 * Whenever connectivity returns, the failure is reported again through ConnectFailedViewModel.
 * Retry goes to the device reset screen, back goes to the connect screen, and contact support
 * forwards the setup details to ContactSupportActivity. binding must already be inflated by
 * findContentView when reportFailure runs, because it is lateinit.
 */
package com.ixlevik.air.ui.setup.sam.wifi

import android.content.Intent
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import com.flurry.android.FlurryAgent
import com.ixlevik.air.app.screens.newdevice.NewDeviceUhooWifiConnectActivity
import com.ixlevik.air.ui.setup.contactsupport.ContactSupportActivity
import com.ixlevik.air.ui.setup.contactsupport.ContactSupportActivity.ErrorType
import com.ixlevik.air.ui.setup.sam.reset.DeviceResetActivity
import com.uhooair.R
import app.cache.AnalyticsParams
import app.cache.AppPrefs
import viewmodel.ConnectFailedViewModel
import app.databinding.WifiConnectFailedBinding
import app.wifi.config.DeviceType
import app.newdevice.BaseNewDeviceActivity
import analytics2.AnalyticsEvent
import analytics2.AnalyticsTracker
import app.devicesetup2.AppInitializer
import app.devicesetup2.Logger

class UhooWifiConnectFailedActivity : BaseNewDeviceActivity() {
    private var targetWifi: String? = null
    private var uhooWifi: String? = null
    private var macAddress: String? = null
    private var uhooVersion: String? = null

    /**
     * True if connected uHoo wifi is invalid.
     */
    private var invalidUhoo: Boolean = false
    private var errorType = ErrorType.CONNECT_TO_UHOO

    private lateinit var binding: WifiConnectFailedBinding

    private val viewModel: ConnectFailedViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AppInitializer.initialize(applicationContext)

        initNetworkObserver()

        targetWifi = intent.getStringExtra("extra_target_wifi")
        uhooWifi = intent.getStringExtra("extra_uhoo_wifi")
        // A missing or null extra falls back to CONNECT_TO_UHOO.
        errorType = intent.extras?.getSerializable("extra_error_type") as ErrorType?
            ?: ErrorType.CONNECT_TO_UHOO
        // Takes the network name from its sixth character on; for example "abcdeXYZ" gives "XYZ".
        // A null name leaves macAddress null.
        macAddress = uhooWifi?.substring(5)

        uhooVersion = intent.getStringExtra("extra_uhoo_version")
        invalidUhoo = intent.getBooleanExtra("extra_is_invalid_uhoo", false)

        // Returning here skips reportFailure, so no analytics event or layout listener is set up
        // for a screen without a target network.
        if (targetWifi == null) {
            finish()
            return
        }

        reportFailure()
    }

    override fun onNetworkChanged(isConnected: Boolean) {
        super.onNetworkChanged(isConnected)
        if (isConnected) {
            try {
                // The failure report is sent every time the connection becomes isConnected, not
                // once; an empty MAC is sent when the network name was missing.
                viewModel.reportFailure(macAddress ?: "", errorType, app)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun findContentView() {
        super.findContentView()

        // The themed wrapper makes the inflated views use uHoo_Theme whatever theme the activity
        // itself has.
        val context = ContextThemeWrapper(applicationContext, R.style.uHoo_Theme)
        val inflater = LayoutInflater.from(context)
        // attachToRoot is true, so the failure layout is added directly into the base activity's
        // content container.
        binding = WifiConnectFailedBinding.inflate(inflater, contentContainer, true)

        binding.button.setOnClickListener { onContactSupportClick(it) }
        binding.retryButton.setOnClickListener { onRetryClick(it) }

        // Fills the format argument of the failure message with the support contact.
        binding.title.text = getString(R.string.newdev_failed_connect_msg_android, "support@vendor.example")
    }

    fun onRetryClick(view: View) {
        navigateToDeviceReset()
    }

    fun onContactSupportClick(view: View) {
        // The analytics event is logged before ContactSupportActivity starts. The extras passed on
        // mirror what this screen received, with the device type fixed to HOME.
        AnalyticsTracker.logEvent(app.firebaseAnalytics, AnalyticsEvent.SETUP_CONTACT_UHOO_SUPPORT.eventName)
        val intent = Intent(applicationContext, ContactSupportActivity::class.java).apply {
            putExtra("extra_target_wifi", targetWifi)
            putExtra("extra_uhoo_wifi", uhooWifi)
            putExtra("extra_mac_address", macAddress)
            putExtra("extra_error_type", errorType)
            putExtra("extra_device_type", DeviceType.HOME)
        }
        startActivity(intent)
    }

    override fun onBackPressed() {
        navigateToNewDeviceConnect()
    }

    private fun buildEventParams(message: String): MutableMap<String, String> {
        // The user id is set before building parameters so the event that follows is attributed to
        // the current user.
        FlurryAgent.setUserId(AppPrefs.getCurrentUsername(applicationContext))
        val eventParams = AnalyticsParams.buildErrorParams(applicationContext, message)
        // Each missing value is logged as "-", except connectedNetwork, which is stored as
        // returned.
        eventParams["uHooAP"] = uhooWifi ?: "-"
        eventParams["connectedWifi"] = AppInitializer.getWifiSsid(applicationContext) ?: "-"
        eventParams["connectedNetwork"] = AppInitializer.getConnectedNetwork(applicationContext)
        eventParams["uHooVersion"] = uhooVersion ?: "-"
        eventParams["targetWifi"] = targetWifi ?: "-"

        return eventParams
    }

    private fun navigateToDeviceReset() {
        val intent = Intent(applicationContext, DeviceResetActivity::class.java).apply {
            putExtra("extra_retry", true)
        }
        // Both navigation paths leave through restartWithResult; only the reset path marks the
        // launch as a retry.
        restartWithResult(intent)
    }

    private fun navigateToNewDeviceConnect() {
        val intent = Intent(applicationContext, NewDeviceUhooWifiConnectActivity::class.java).apply {
            putExtra("extra_target_wifi", targetWifi)
        }
        restartWithResult(intent)
    }

    private fun reportFailure() {
        // Both branches use the same message text and differ only in the event name.
        if (invalidUhoo) {
            val message = getString(R.string.newdev_uhoowifi_connect_failed_invalid_v2)
            val eventParams = buildEventParams(message)
            FlurryAgent.logEvent("Setup Invalid uHoo AP", eventParams)
        } else {
            val message = getString(R.string.newdev_uhoowifi_connect_failed_invalid_v2)
            val eventParams = buildEventParams(message)
            FlurryAgent.logEvent("Setup Timeout Connect uHoo AP", eventParams)
        }

        // The listener is added once and never removed, so adjustContentHeight runs on every
        // layout pass of the scroll view.
        binding.scrollView.viewTreeObserver.addOnGlobalLayoutListener {
            adjustContentHeight()
        }
    }

    // Shrinks the icon, down to its minimum height, so icon and footer fit in the scroll view.
    private fun adjustContentHeight() {
        try {
            val scrollViewHeight = binding.scrollView.height
            val iconHeight = binding.iconImage.height
            var iconMinHeight = binding.iconImage.minimumHeight
            val footerHeight = binding.footerRow.height

            // Example: with scroll 800, icon 500, minimum 200 and footer 400, the total of 900
            // exceeds 800, so the icon is set to 400. With footer 700, the available 100 is below
            // 200, so the icon is set to its minimum of 200.
            if (iconHeight + footerHeight > scrollViewHeight && iconHeight > iconMinHeight) {
                val availableHeight = scrollViewHeight - footerHeight
                if (availableHeight >= iconMinHeight) {
                    iconMinHeight = availableHeight
                }
                // requestLayout triggers another layout pass and therefore another call here. The
                // condition then fails, because either icon plus footer now fits (400 + 400 = 800)
                // or the icon is already at its minimum.
                binding.iconImage.layoutParams.height = iconMinHeight
                binding.iconImage.requestLayout()
            }
        } catch (e: Exception) {
            // Any exception while measuring or resizing is logged and the icon keeps its current
            // size.
            Logger.printTrace(e)
        }
    }
}
