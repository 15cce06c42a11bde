/*
 * Shows why a device's Wi-Fi configuration failed and sends the user on to the next step. onCreate
 * reads the target network, password, uhooWifi, MAC address and ConfigResult from intent extras.
 * It then either finishes, hands UHOO_INVALID results to UhooWifiConnectFailedActivity, or renders
 * the result through showConfigResult. updateContactButton turns the result into an ErrorType,
 * which is shared state read by the failure report sent on reconnect and by the contact-support
 * handoff. The retry button chooses between device reset and the Wi-Fi connect step based on
 * mustReset.
 */
package com.ixlevik.air.ui.setup.sam.config

import android.content.Intent
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import analytics2.AnalyticsEvent
import analytics2.AnalyticsScreen
import analytics2.AnalyticsTracker
import app.newdevice.BaseNewDeviceActivity
import app.cache.AnalyticsParams
import app.cache.AppPrefs
import com.flurry.android.FlurryAgent
import com.ixlevik.air.app.screens.newdevice.NewDeviceUhooWifiConnectActivity
import com.ixlevik.air.ui.setup.contactsupport.ContactSupportActivity
import com.ixlevik.air.ui.setup.sam.reset.DeviceResetActivity
import com.ixlevik.air.ui.setup.sam.wifi.UhooWifiConnectFailedActivity
import com.uhooair.R
import app.wifi.config.ConfigResult
import app.wifi.config.DeviceType
import app.databinding.ConfigFailedBinding
import app.ext.makeGone
import app.ext.makeVisible
import kotlin.math.max
import app.ui.state.ViewUtils
import app.devicesetup2.AppInitializer
import app.devicesetup2.Logger
import viewmodel.ConnectFailedViewModel

class GetConfigFailedActivity : BaseNewDeviceActivity() {

    /**
     * Assigned in findContentView; showConfigResult and both click handlers read it, so
     * findContentView must have run before onCreate reaches showConfigResult.
     */
    private lateinit var binding: ConfigFailedBinding

    /**
     * These five fields come from intent extras in onCreate and are forwarded unchanged to
     * whichever screen opens next.
     */
    private var targetWifi: String? = null
    private var targetWifiPassword: String? = null
    private var uhooWifi: String? = null
    private var macAddress: String? = null
    private var configResult: ConfigResult? = null

    /**
     * Request code for the DeviceResetActivity launch in openDeviceReset, matched again in
     * onActivityResult.
     */
    private val requestCode = 2312
    private val viewModel: ConnectFailedViewModel by viewModels()
    /**
     * This default stays in place when updateContactButton takes its else branch, for example for
     * SUCCESS, EMPTY_SSID or UHOO_NOT_CONNECTED, so a failure reported from onNetworkChanged then
     * carries WIFI_OUT_OF_REACH.
     */
    private var errorType = ContactSupportActivity.ErrorType.WIFI_OUT_OF_REACH

    override fun setupToolbar() {
        super.setupToolbar()
        // Hides the up arrow, so the toolbar gives no way back either.
        supportActionBar!!.setDisplayHomeAsUpEnabled(false)
    }

    override fun onBackPressed() {
        // Back navigation is disabled on this screen
    }

    /**
     * Sends a failure report each time the base class signals a connected network, which may
     * happen more than once per visit. A null MAC address is sent as an empty string, and any
     * exception is printed rather than rethrown.
     */
    override fun onNetworkChanged(isConnected: Boolean) {
        super.onNetworkChanged(isConnected)
        if (isConnected) {
            try {
                viewModel.reportFailure(macAddress ?: "", errorType, app)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun findContentView() {
        super.findContentView()

        // Inflating through a ContextThemeWrapper applies the named style to the views regardless
        // of the activity's own theme; the layout is attached directly to contentContainer.
        binding = ConfigFailedBinding.inflate(LayoutInflater.from(ContextThemeWrapper(applicationContext, R.style.uHoo_Theme)),
                contentContainer, true)

        // buttonOne opens contact support; buttonTwo retries, either by resetting the device or by
        // reconnecting.
        binding.buttonOne.setOnClickListener { onContactSupportClick(this, it) }
        binding.buttonTwo.setOnClickListener { onRetryClick(this, it) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reacts only to the reset screen's return with result code 11, closing this screen and
        // passing its data upward; any other result leaves this screen open.
        if (requestCode == this.requestCode && resultCode == 11) {
            finishWithResult(data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppInitializer.initialize(applicationContext)

        initNetworkObserver()

        targetWifi = intent.getStringExtra("extra_target_wifi")
        targetWifiPassword = intent.getStringExtra("extra_target_wifi_pass")
        uhooWifi = intent.getStringExtra("extra_uhoo_wifi")
        macAddress = intent.getStringExtra("extra_mac_address")
        // The nullable cast means a missing extra gives null here instead of a cast exception, and
        // the check below catches it.
        configResult = intent.getSerializableExtra("extra_config_result") as ConfigResult?

        if (targetWifi == null || configResult == null) {
            // Without a target network or a result there is nothing to display, so the screen
            // closes at once.
            finish()
        } else {
            // UHOO_INVALID skips all rendering and goes straight to the invalid-device screen.
            if (configResult === ConfigResult.UHOO_INVALID) {
                openInvalidDeviceScreen()
            } else {
                showConfigResult()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Builds the screen name by formatting the CONFIG_FAILED name with the result's event
        // value, so each result logs a distinct screen, and this happens again on every resume.
        AnalyticsTracker.logScreen(app.firebaseAnalytics, String.format(AnalyticsScreen.CONFIG_FAILED.eventName, configResult!!.getConfigResultEventValue()))
    }

    /**
     * Marks the handoff with INVALID_DEVICE_VERSION and the fixed version label "config fail"; the
     * intent is given to finishWithResult instead of being started here.
     */
    private fun openInvalidDeviceScreen() {
        with(Intent(applicationContext, UhooWifiConnectFailedActivity::class.java)) {
            putExtra("extra_target_wifi", targetWifi)
            putExtra("extra_uhoo_wifi", uhooWifi)
            putExtra("extra_is_invalid_uhoo", true)
            putExtra("extra_error_type", ContactSupportActivity.ErrorType.INVALID_DEVICE_VERSION)
            putExtra("extra_uhoo_version", "config fail")
            finishWithResult(this)
        }
    }

    private fun showConfigResult() {
        // mustReset decides both the retry button's label and, in onRetryClick, where retry leads;
        // when it is true the label from the layout stays.
        val mustReset = configResult!!.mustReset()

        if (!mustReset) {
            binding.buttonTwo.setText(R.string.try_again)
        }

        // The network name and password are wrapped in colored HTML before being inserted into
        // strings, with the password in red.
        val wifiName = ViewUtils.toColoredHtml(targetWifi, ContextCompat.getColor(applicationContext, R.color.textWifi))
        val wifiPassword = ViewUtils.toColoredHtml(targetWifiPassword, ContextCompat.getColor(applicationContext, R.color.sensorRed))

        // The getResultTitle text goes into textMessage and the getResultMessage text into
        // textTitle; only the message gets its newlines turned into br tags, because HTML parsing
        // collapses plain newlines.
        binding.textMessage.setText(ViewUtils.fromHtml(getResultTitle(configResult, wifiName)))
        binding.textTitle.setText(ViewUtils.fromHtml(getResultMessage(configResult, wifiName, wifiPassword)
                .replace("\n", "<br/>")))

        binding.tableLayout.makeGone()

        // This sets errorType, which onNetworkChanged reports and onContactSupportClick
        // forwards, so it has to run before either of them can use the value.
        updateContactButton()

        // The listener is never removed and runs on every layout pass; adjustScrollHeight stops
        // changing anything once the bottom section fits.
        binding.scrollView.viewTreeObserver.addOnGlobalLayoutListener { adjustScrollHeight(this@GetConfigFailedActivity) }
    }

    // Shrinks the bottom section so that it and the icon fit in the scroll view, but not below its minimum height
    private fun adjustScrollHeight(activity: GetConfigFailedActivity) {
        try {
            val scrollHeight = activity.binding.scrollView.height
            val bottomControlHeight = activity.binding.layoutBottom.height
            val bottomMinimumHeight = activity.binding.layoutBottom.minimumHeight
            val logoHeight = activity.binding.imageIcon.height

            // Example: scroll 800, bottom 600, minimum 300, icon 300 gives 900 > 800 and 600 >
            // 300, so height = max(500, 300) = 500. On the next pass 500 + 300 is not above 800,
            // so nothing changes.
            if (bottomControlHeight + logoHeight > scrollHeight && bottomControlHeight > bottomMinimumHeight) {
                val height = max((scrollHeight - logoHeight), bottomMinimumHeight)
                activity.binding.layoutBottom.layoutParams.height = height
                activity.binding.layoutBottom.requestLayout()
            }
        } catch (e: Exception) {
            Logger.printTrace(e)
        }
    }

    /**
     * Only the nine results listed show the contact button, and each sets the ErrorType later sent
     * to support.
     */
    private fun updateContactButton() {
        when (configResult) {
            ConfigResult.UHOO_OUT_OF_REACH -> {
                // UHOO_OUT_OF_REACH maps to TURN_ON_LOCAL_NETWORK rather than to an error type of
                // the same name.
                errorType = ContactSupportActivity.ErrorType.TURN_ON_LOCAL_NETWORK
                binding.buttonOne.makeVisible()
            }
            ConfigResult.FAILED_CONFIG -> {
                errorType = ContactSupportActivity.ErrorType.FAILED_CONFIG
                binding.buttonOne.makeVisible()
            }
            ConfigResult.UNKNOWN_ERROR -> {
                errorType = ContactSupportActivity.ErrorType.UNKNOWN_ERROR
                binding.buttonOne.makeVisible()
            }
            ConfigResult.INTERRUPTED_CONFIG -> {
                errorType = ContactSupportActivity.ErrorType.INTERRUPTED_CONFIG
                binding.buttonOne.makeVisible()
            }
            ConfigResult.WRONG_WIFI_PASSWORD -> {
                errorType = ContactSupportActivity.ErrorType.WRONG_WIFI_PW
                binding.buttonOne.makeVisible()
            }
            ConfigResult.WIFI_OUT_OF_REACH -> {
                errorType = ContactSupportActivity.ErrorType.WIFI_OUT_OF_REACH
                binding.buttonOne.makeVisible()
            }
            ConfigResult.RESTART_WIFI_ROUTER -> {
                // A router restart result is reported as CANT_ACQUIRE_IP.
                errorType = ContactSupportActivity.ErrorType.CANT_ACQUIRE_IP
                binding.buttonOne.makeVisible()
            }
            ConfigResult.EXCEPTION_CONNECT_TO_HOST -> {
                errorType = ContactSupportActivity.ErrorType.EXCEPTION
                binding.buttonOne.makeVisible()
            }
            ConfigResult.CONFIG_TIMEOUT -> {
                errorType = ContactSupportActivity.ErrorType.CONFIG_TIMEOUT
                binding.buttonOne.makeVisible()
            }
            else -> {
                // Hides the button and leaves errorType at its previous value.
                binding.buttonOne.makeGone()
            }
        }
    }

    /**
     * Apart from returning the title, every branch except EMPTY_SSID and else logs a Flurry event
     * that includes the shown text, so each call logs again; showConfigResult calls it once.
     */
    private fun getResultTitle(result: ConfigResult?, wifiName: String): String {
        return when (result) {
            ConfigResult.SUCCESS -> {
                getString(R.string.title_prov_success).also {
                    FlurryAgent.logEvent("Setup Success", getFlurryParams(it))
                }
            }
            ConfigResult.UHOO_NOT_CONNECTED -> {
                getString(R.string.newdev_config_result_uhoo_not_connected).also {
                    FlurryAgent.logEvent("Setup Config uHoo Not Connected", getFlurryParams(it))
                }
            }
            ConfigResult.UHOO_OUT_OF_REACH -> {
                getString(R.string.newdev_config_result_uhoo_out_of_reach).also {
                    FlurryAgent.logEvent("Setup Config uHoo Out Of Reach", getFlurryParams(it))
                }
            }
            ConfigResult.FAILED_CONFIG -> {
                getString(R.string.newdev_config_result_unknown_error).also {
                    FlurryAgent.logEvent("Setup Config Failed", getFlurryParams(it))
                }
            }
            ConfigResult.UNKNOWN_ERROR -> {
                getString(R.string.newdev_config_result_unknown_error).also {
                    FlurryAgent.logEvent("Setup Config Unknown Error", getFlurryParams(it))
                }
            }
            ConfigResult.INTERRUPTED_CONFIG -> {
                getString(R.string.newdev_config_result_interrupted_config).also {
                    FlurryAgent.logEvent("Setup Config Interrupted", getFlurryParams(it))
                }
            }
            ConfigResult.WRONG_WIFI_PASSWORD -> {
                // wifiName is already colored HTML, so the formatted title keeps its color after
                // fromHtml.
                getString(R.string.newdev_config_result_wrong_wifi_password, wifiName).also {
                    FlurryAgent.logEvent("Setup Config Wrong WiFi Password", getFlurryParams(it))
                }
            }
            ConfigResult.WIFI_OUT_OF_REACH -> {
                getString(R.string.newdev_config_result_wifi_out_of_reach, wifiName).also {
                    FlurryAgent.logEvent("Setup Config WiFi Out of Reach", getFlurryParams(it))
                }
            }
            ConfigResult.RESTART_WIFI_ROUTER -> {
                getString(R.string.newdev_config_result_restart_wifi_router_v2).also {
                    FlurryAgent.logEvent("Setup Config Restart WiFi Router", getFlurryParams(it))
                }
            }
            ConfigResult.EXCEPTION_CONNECT_TO_HOST -> {
                getString(R.string.newdev_config_result_unknown_error).also {
                    FlurryAgent.logEvent("Setup Config Exception", getFlurryParams(it))
                }
            }
            ConfigResult.CONFIG_TIMEOUT -> {
                getString(R.string.newdev_config_result_config_timeout).also {
                    FlurryAgent.logEvent("Setup Config Timeout", getFlurryParams(it))
                }
            }
            ConfigResult.EMPTY_SSID -> {
                getString(R.string.title_prov_empty_ssid)
            }
            else -> ""
        }
    }

    /**
     * Unlike getResultTitle, this logs nothing; several results share one message string.
     */
    private fun getResultMessage(result: ConfigResult?, wifiName: String, wifiPassword: String): String {
        return when (result) {
            ConfigResult.SUCCESS -> getString(R.string.msg_prov_success)
            ConfigResult.UHOO_NOT_CONNECTED -> getString(R.string.newdev_config_result_uhoo_not_connected_msg)
            ConfigResult.UHOO_OUT_OF_REACH -> getString(R.string.newdev_config_result_uhoo_out_of_reach_msg)
            ConfigResult.FAILED_CONFIG,
            ConfigResult.UNKNOWN_ERROR,
            ConfigResult.EXCEPTION_CONNECT_TO_HOST -> {
                getString(R.string.newdev_config_result_config_timeout_android_msg, "support@helpdesk.example")
            }
            ConfigResult.INTERRUPTED_CONFIG,
            ConfigResult.CONFIG_TIMEOUT-> {
                getString(R.string.newdev_config_result_config_timeout_msg, "support@helpdesk.example")
            }
            ConfigResult.WRONG_WIFI_PASSWORD -> {
                // Appends the entered password in bold and in quotes; the double newlines become
                // line breaks in showConfigResult.
                getString(R.string.newdev_config_result_wrong_wifi_password_msg_v2, wifiName) + "\n\n" + getString(R.string.entered_wifi_password) + "\n\n" + "\"<b>$wifiPassword</b>\""
            }
            ConfigResult.WIFI_OUT_OF_REACH -> {
                getString(R.string.newdev_config_result_wifi_out_of_reach_msg_v2, wifiName) + "\n\n" + getString(R.string.entered_wifi_password) + "\n\n" + "\"<b>$wifiPassword</b>\""
            }
            ConfigResult.RESTART_WIFI_ROUTER -> getString(R.string.newdev_config_result_restart_wifi_router_msg_v2)
            ConfigResult.EMPTY_SSID -> getString(R.string.msg_prov_empty_ssid)
            else -> ""
        }
    }

    /**
     * Logs the analytics event first, then forwards all setup state together with the errorType
     * chosen in updateContactButton and DeviceType.HOME, and hands the intent to finishWithResult.
     */
    private fun onContactSupportClick(activity: GetConfigFailedActivity, v: View) {
        AnalyticsTracker.logEvent(activity.app.firebaseAnalytics, AnalyticsEvent.SETUP_CONTACT_UHOO_SUPPORT.eventName)
        with(Intent(activity.applicationContext, ContactSupportActivity::class.java)) {
            putExtra("extra_target_wifi", activity.targetWifi)
            putExtra("extra_target_wifi_pass", activity.targetWifiPassword)
            putExtra("extra_uhoo_wifi", activity.uhooWifi)
            putExtra("extra_mac_address", activity.macAddress)
            putExtra("extra_error_type", activity.errorType)
            putExtra("extra_config_result", activity.configResult)
            putExtra("extra_device_type", DeviceType.HOME)
            activity.finishWithResult(this)
        }
    }

    private fun onRetryClick(activity: GetConfigFailedActivity, view: View) {
        // Results needing a reset open the reset screen and wait for its result; all other results
        // restart the Wi-Fi connect step.
        if (activity.configResult!!.mustReset()) {
            activity.openDeviceReset()
        } else {
            activity.openWifiConnect()
        }
    }

    /**
     * Sets the Flurry user id on every call. targetWifi is non-null once past the onCreate check,
     * and uhooWifi must also have been supplied in the intent for this to return.
     */
    private fun getFlurryParams(errorString: String): MutableMap<String, String> {
        FlurryAgent.setUserId(AppPrefs.getCurrentUsername(applicationContext))
        val params: MutableMap<String, String> = AnalyticsParams.buildErrorParams(applicationContext, errorString)

        params["uHooAP"] = uhooWifi!!

        params["targetWifi"] = targetWifi!!

        return params
    }

    private fun openDeviceReset() {
        with(Intent(applicationContext, DeviceResetActivity::class.java)) {
            // extra_retry tells the reset screen it was reached through retry; its result comes
            // back through onActivityResult with this screen's request code.
            putExtra("extra_retry", true)
            startActivityForResult(this, requestCode)
            // Fades this screen out with no enter animation for the reset screen.
            overridePendingTransition(0, android.R.anim.fade_out)
        }
    }

    private fun openWifiConnect() {
        // Only the target network is passed on, and the handoff goes through the base class's
        // restartWithResult.
        with(Intent(applicationContext, NewDeviceUhooWifiConnectActivity::class.java)) {
            putExtra("extra_target_wifi", targetWifi)
            restartWithResult(this)
        }
    }

}
