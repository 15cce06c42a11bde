/*
 * Shows a failure screen after a device could not connect to its host, offering two ways on:
 * contacting support or going to Wi-Fi settings. onCreate requires a non-empty MAC address extra,
 * then initialize gets the SamSetupViewModel, builds the toolbar and buttons and calls startSetup
 * with the MAC and the CONNECT_HOST_FAILED error type. The settings button sets
 * pendingCloudConnect before leaving the app, and onResume reads that flag to reopen
 * CloudConnectActivity. Back presses are ignored, so the two buttons are the only ways off this
 * screen.
 */
package com.ixlevik.air.ui.setup.sam.cloud

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.databinding.LayoutBottomBarBinding
import app.ext.makeVisible
import app.ui.base.BaseActivity
import com.ixlevik.air.net.NetworkStatusMonitor
import com.ixlevik.air.ui.setup.contactsupport.ContactSupportActivity
import samsetup.SamSetupViewModel
import com.uhooair.R
import java.lang.ref.WeakReference

class CloudConnectHostFailedActivity : BaseActivity() {

    private lateinit var binding: LayoutBottomBarBinding
    private lateinit var samSetupViewModel: SamSetupViewModel

    private lateinit var macAddress: String
    /**
     * Set only by the settings button and cleared by onResume, so only a resume that follows a
     * trip to settings reopens cloud connect. The first resume after onCreate sees false.
     */
    private var pendingCloudConnect: Boolean = false
    /**
     * The same value goes to startSetup and to the contact support intent, so both see the same
     * failure kind.
     */
    private val errorType: ContactSupportActivity.ErrorType = ContactSupportActivity.ErrorType.CONNECT_HOST_FAILED

    private fun setupViews() {
        binding.titleText.makeVisible()
        binding.titleText.text = getString(R.string.newdevice_cloud_connect_failed)
        binding.messageText.text = getString(R.string.newdevice_cloud_connect_failed_msg)

        binding.cancelButton.makeVisible()
        binding.confirmButton.text = getString(R.string.go_to_settings)

        // The cancel slot is reused as the contact support button. Both listeners pass this
        // activity into the companion handlers.
        binding.cancelButton.setOnClickListener { onContactSupportClicked(this, it) }
        binding.confirmButton.setOnClickListener { onGoToSettingsClicked(this, it) }
    }

    private fun openCloudConnect() {
        // Finishing first takes this screen off the back stack, so backing out of
        // CloudConnectActivity does not land here again.
        finish()

        val intent = Intent(this, CloudConnectActivity::class.java)
        intent.putExtra("extra_mac_address", macAddress)
        // SINGLE_TOP reuses an existing CloudConnectActivity if it is already on top of the stack,
        // rather than stacking a second copy.
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
    }

    /**
     * Unlike openCloudConnect, this does not finish, so leaving the support screen returns here.
     */
    private fun openContactSupport() {
        val intent = Intent(this, ContactSupportActivity::class.java)
        intent.putExtra("extra_mac_address", macAddress)
        intent.putExtra("extra_error_type", errorType)
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
    }

    private fun initialize() {
        samSetupViewModel = ViewModelProvider(this, viewModelFactory).get(SamSetupViewModel::class.java)

        binding.lifecycleOwner = this

        pendingCloudConnect = false

        setupToolbar()
        setupViews()

        samSetupViewModel.startSetup(macAddress, errorType)
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbarView.toolbar)

        // The !! calls rely on setSupportActionBar just above having installed the toolbar as the
        // action bar.
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.menu_back)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_cloud_connect_timeout)

        // A missing extra becomes "", so one isEmpty check covers both cases. Returning before
        // initialize means the view models are never fetched and startSetup never runs.
        macAddress = intent.getStringExtra("extra_mac_address") ?: ""
        if (macAddress.isEmpty()) {
            finish()
            return
        }

        initialize()
    }

    override fun onResume() {
        super.onResume()
        if (pendingCloudConnect) {
            // The flag is cleared before navigating, so a later resume cannot open cloud connect a
            // second time.
            pendingCloudConnect = false
            openCloudConnect()
        }
    }

    /**
     * Not calling super swallows the back press.
     */
    override fun onBackPressed() {
        // do nothing
    }

    companion object {
        private fun onContactSupportClicked(activity: CloudConnectHostFailedActivity, view: View) {
            activity.openContactSupport()
        }

        private fun onGoToSettingsClicked(activity: CloudConnectHostFailedActivity, view: View) {
            // The flag must be set before settings opens, so the onResume that follows the return
            // triggers openCloudConnect. The WeakReference hands over the activity without keeping
            // it from being garbage collected.
            activity.pendingCloudConnect = true
            NetworkStatusMonitor.openWifiSettings(WeakReference(activity))
        }
    }
}
