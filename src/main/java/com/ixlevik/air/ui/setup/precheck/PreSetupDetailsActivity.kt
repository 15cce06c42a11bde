/*
 * Shows one failed setup precheck, chosen by the intent extras, as a single-button screen whose
 * text and image depend on the issue and the device type; the button opens the matching system
 * settings page. While resumed, the screen re-checks whether the issue is fixed: on resume, on
 * location provider broadcasts and on network changes. Once it is fixed, the screen finishes with
 * RESULT_OK, while back and the close icon finish with RESULT_CANCELED.
 */
package com.ixlevik.air.ui.setup.precheck

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import app.ui.base.BaseActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.databinding.ConfirmDialogBinding
import app.devicesetup2.AppInitializer
import app.wifi.config.DeviceType
import com.flurry.android.FlurryAgent
import com.ixlevik.air.app.screens.newdevice.NewDeviceLedDialog
import com.ixlevik.air.net.NetworkStatusMonitor
import com.ixlevik.air.ui.setup.precheck.PrecheckUtils.PrecheckIssue.*
import com.uhooair.R
import java.lang.ref.WeakReference
import app.cache.AnalyticsParams

class PreSetupDetailsActivity : BaseActivity(), View.OnClickListener {
    private lateinit var binding: ConfirmDialogBinding
    private var errorType: PrecheckUtils.PrecheckIssue
    private var deviceType: DeviceType
    /**
     * Any location provider change re-runs the resolution check, so turning location on can close
     * the screen without a button press.
     */
    private val providerChangeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            checkErrorResolved()
        }
    }

    companion object

    private fun setupActionBar() {
        setSupportActionBar(binding.toolbar.toolbar)
        // The !! relies on the setSupportActionBar call just above having installed the toolbar;
        // the close drawable replaces the back arrow, and tapping it is handled in
        // onOptionsItemSelected.
        val actionBar = supportActionBar!!
        actionBar.setDisplayShowTitleEnabled(false)
        actionBar.setDisplayHomeAsUpEnabled(true)
        actionBar.setHomeAsUpIndicator(R.drawable.menu_close)
    }

    private fun readIntentExtras() {
        binding.positiveButton.setOnClickListener(this)
        // Both extras must be present with these types, because a missing one is cast to a
        // non-null type and throws; showErrorDetails runs last because it branches on the values
        // just read.
        this.errorType = intent.extras?.getSerializable("extra_error_type") as PrecheckUtils.PrecheckIssue
        deviceType = intent.getSerializableExtra("extra_device_type") as DeviceType
        showErrorDetails()
    }

    private fun registerProviderReceiver() {
        // Registration and removal share the same API 28 check, so onPause only unregisters what
        // onResume registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val intentFilter = IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION)
            intentFilter.addAction("android.intent.action.PROVIDER_CHANGED")
            ContextCompat.registerReceiver(this, providerChangeReceiver, intentFilter, 4)
        }
    }

    private fun unregisterProviderReceiver() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            unregisterReceiver(providerChangeReceiver)
        }
    }

    private fun showErrorDetails() {
        // The defaults are the VPN texts, so VPN_ON, which has no branch of its own, falls to else
        // and only swaps the image; WIFI_NOT_CONNECTED keeps the default Wi-Fi error image.
        var title = getString(R.string.vpn_turn_off_title)
        var message = getString(R.string.vpn_turn_off_msg)
        var positiveBtnText = getString(R.string.go_to_vpn_settings)
        var imageId = R.drawable.img_newdev_wifi_error
        when (errorType) {
            WIFI_OFF -> {
                title = getString(R.string.newdev_wifi_off)
                // AURA devices get only the first message; any other device type gets it followed
                // by a blank line and the second message.
                message = if (deviceType == DeviceType.AURA) getString(R.string.newdev_wifi_off_msg1) else getString(R.string.newdev_wifi_off_msg1) + "\n\n" + getString(R.string.newdev_wifi_off_msg2)
                positiveBtnText = getString(R.string.go_to_settings)
            }
            WIFI_NOT_CONNECTED -> {
                title = getString(R.string.newdev_wifi_cannot_detect)
                message = getString(R.string.newdev_pre_checks3b)
                positiveBtnText = getString(R.string.go_to_settings)
            }
            LOCATION_ACCESS_NOT_ALLOWED -> {
                imageId = R.drawable.img_newdev_location_error
                title = getString(R.string.newdev_pre_checks_allow_location_title)
                message =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) getString(R.string.newdev_wifi_confirm_location_permission_msg_android12up) else getString(R.string.newdev_wifi_confirm_location_permission_msg)
                positiveBtnText = getString(R.string.go_to_settings)
            }
            LOCATION_OFF -> {
                imageId = R.drawable.img_newdev_location_error
                title = getString(R.string.newdev_wifi_confirm_turn_on_location_v2)
                message = getString(R.string.newdev_wifi_confirm_turn_on_location_msg_v2)
                positiveBtnText = getString(R.string.newdev_wifi_confirm_turn_on_location_btn_v2)
            }
            MOBILE_CONNECTED -> {
                imageId = R.drawable.img_newdev_error
                title = getString(R.string.newdev_uhoowifi_connect_turn_off_mobile_v2)
                message = getString(R.string.newdev_uhoowifi_connect_turn_off_mobile_msg_v2)
                positiveBtnText = getString(R.string.go_to_cellular_settings)
            }
            CAMERA_ACCESS_NOT_ALLOWED -> {
                title = getString(R.string.allow_camera_access)
                message = getString(R.string.camera_access_desc_long)
                positiveBtnText = getString(R.string.go_to_settings)
                imageId = R.drawable.img_newdev_camera_error
            }
            else -> imageId = R.drawable.img_newdev_error
        }
        // The analytics event is named after the enum constant, e.g. WIFI_OFF, with parameters
        // built from the localized title; the !! makes a null parameter map throw before the views
        // are filled.
        val event = AnalyticsParams.buildErrorParamsForUser(applicationContext, title)
        FlurryAgent.logEvent(errorType.name, event!!)
        binding.icon.setImageResource(imageId)
        binding.title.setText(title)
        binding.message.setText(message)
        binding.positiveButton.setText(positiveBtnText)
        binding.negativeButton.setVisibility(View.GONE)
    }

    private fun checkErrorResolved() {
        // Each issue has its own test, and when it passes the screen closes with RESULT_OK;
        // otherwise the screen stays open, and issue values without a branch are ignored.
        when (errorType) {
            WIFI_OFF -> if (PrecheckUtils.getConnectionType(this) === AppInitializer.ConnectionType.WIFI) {
                finishWithResult(Activity.RESULT_OK)
            }
            WIFI_NOT_CONNECTED -> if (!AppInitializer.getWifiSsid(this).isNullOrEmpty()) {
                finishWithResult(Activity.RESULT_OK)
            }
            LOCATION_ACCESS_NOT_ALLOWED -> if (PrecheckUtils.hasLocationPermission(this)) {
                finishWithResult(Activity.RESULT_OK)
            }
            LOCATION_OFF -> if (PrecheckUtils.isLocationEnabled(this)) {
                finishWithResult(Activity.RESULT_OK)
            }
            // Mobile data and VPN count as fixed when the feature is off, the reverse of the other
            // checks.
            MOBILE_CONNECTED -> if (!PrecheckUtils.isMobileDataEnabled(this)) {
                finishWithResult(Activity.RESULT_OK)
            }
            VPN_ON -> if (!PrecheckUtils.isVpnActive()) {
                finishWithResult(Activity.RESULT_OK)
            }
            CAMERA_ACCESS_NOT_ALLOWED -> if (PrecheckUtils.isCameraPermissionGranted(this)) {
                finishWithResult(Activity.RESULT_OK)
            }
            else -> {}
        }
    }

    override fun onNetworkChanged(isConnected: Boolean) {
        super.onNetworkChanged(isConnected)
        checkErrorResolved()
    }

    /**
     * super is not called, so back always goes through finishWithResult and reports
     * RESULT_CANCELED to the caller.
     */
    override fun onBackPressed() {
        finishWithResult(Activity.RESULT_CANCELED)
    }

    private fun finishWithResult(resultCode: Int) {
        setResult(resultCode)
        finish()
    }

    /**
     * The view argument is ignored because only the positive button has this listener; both
     * permission issues share the app details page, where those permissions are granted.
     */
    override fun onClick(v: View?) {
        when (errorType) {
            WIFI_OFF, WIFI_NOT_CONNECTED -> NetworkStatusMonitor.openWifiSettings(WeakReference(this))
            LOCATION_ACCESS_NOT_ALLOWED, CAMERA_ACCESS_NOT_ALLOWED -> NetworkStatusMonitor.openAppDetailsSettings(WeakReference(this), true)
            LOCATION_OFF -> NetworkStatusMonitor.openLocationSettings(WeakReference(this))
            MOBILE_CONNECTED -> NetworkStatusMonitor.openMobileDataSettings(WeakReference(this))
            VPN_ON -> NetworkStatusMonitor.openVpnSettings(WeakReference(this))
            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppInitializer.initialize(applicationContext)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_setup_error_base)
        setupActionBar()
        readIntentExtras()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Only HOME devices get the help menu; returning true still shows the options menu,
        // possibly empty.
        if (deviceType === DeviceType.HOME) {
            val inflater = menuInflater
            inflater.inflate(R.menu.menu_new_device, menu)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id: Int = item.getItemId()
        if (id == android.R.id.home) {
            onBackPressed()
            return true
        } else if (id == R.id.action_help) {
            // SINGLE_TOP stops a repeated tap from stacking a second help screen when one is
            // already on top.
            val ledHelp = Intent(this@PreSetupDetailsActivity, NewDeviceLedDialog::class.java).also { it.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP }
            startActivity(ledHelp)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        unregisterProviderReceiver()
    }

    /**
     * Checking on resume catches fixes made in the settings page the button opened, since the
     * receiver is unregistered while this screen is paused.
     */
    override fun onResume() {
        super.onResume()
        registerProviderReceiver()
        checkErrorResolved()
    }

    /**
     * MOBILE_CONNECTED and HOME hold until readIntentExtras overwrites them from the intent in
     * onCreate.
     */
    init {
        errorType = PrecheckUtils.PrecheckIssue.MOBILE_CONNECTED
        deviceType = DeviceType.HOME
    }
}
