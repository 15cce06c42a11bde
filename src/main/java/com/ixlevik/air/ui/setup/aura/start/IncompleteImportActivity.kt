package com.ixlevik.air.ui.setup.aura.start

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.databinding.DataBindingUtil
import app.databinding.ConfirmDialogBinding
import app.ui.base.BaseActivity
import com.ixlevik.air.data.remote.models.UserRole
import com.ixlevik.air.ui.setup.aura.building.DeviceDetailsActivity
import com.ixlevik.air.ui.setup.aura.building.SelectBuildingActivity
import com.uhooair.R
import analytics2.AnalyticsEvent
import analytics2.AnalyticsScreen
import analytics2.AnalyticsTracker

/**
 * ============================================================================================= *
 * INCOMPLETE IMPORT SCREEN
 * - Lets the user continue the import or go back to the connection type selection
 * ============================================================================================= *
 */
class IncompleteImportActivity : BaseActivity() {

    private lateinit var binding: ConfirmDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_setup_error_base)

        setupToolbar()
        bindViews()
    }

    /** Setup toolbar as the support action bar; the toolbar itself stays invisible. */
    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar.toolbar)
        // Toolbar title display is turned off and the close drawable set as navigation icon even
        // though the toolbar is hidden; the home item still routes through onOptionsItemSelected.
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.menu_close)
        binding.toolbar.toolbar.visibility = View.INVISIBLE
    }

    /** Binding views. */
    private fun bindViews() {
        binding.icon.setImageResource(R.drawable.img_newdev_error)
        binding.title.text = getString(R.string.incomplete_import_detected)
        binding.message.text = getString(R.string.incomplete_import_detected_desc)
        binding.positiveButton.text = getString(R.string.continue_importing)
        binding.negativeButton.text = getString(R.string.not_now)
        binding.negativeButton.visibility = View.VISIBLE

        binding.positiveButton.setOnClickListener { onContinueClicked(it) }
        binding.negativeButton.setOnClickListener { onNotNowClicked(it) }
    }

    // ======================================= ONCLICK ======================================= //

    /**
     * Continue import - resume import according to role.
     *  Role = (USER or DEVICE_DATA) or
     *         (SUPERADMIN and a company device is selected) -> Go to device details.
     *         Otherwise -> Go to select building.
     */
    private fun onContinueClicked(view: View) {
        AnalyticsTracker.logEvent(app.firebaseAnalytics, AnalyticsEvent.SETUP_AURA_INCOMPLETE_CONTINUE.eventName)
        // finish only schedules closing, so the startActivity calls below still run from this
        // activity.
        finish()

        // Check roles that can import
        val userRole = app.cache.user.userRole
        // Any single company device in the cached selection is enough to send a SUPERADMIN to
        // device details; an empty selection sends them to building selection.
        val toDeviceDetails = userRole == UserRole.USER || userRole == UserRole.DEVICE_DATA ||
                (userRole == UserRole.SUPERADMIN && app.cache.selectedAuraDeviceList.any { it.isCompanyDevice() })

        when {
            toDeviceDetails -> {
                // Go to device details
                val intent = Intent(this, DeviceDetailsActivity::class.java)
                // SINGLE_TOP reuses the target if it is already on top instead of stacking a
                // duplicate.
                intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                startActivity(intent)
            }
            else -> {
                // Other roles -> Go to Select Building
                val intent = Intent(this, SelectBuildingActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                startActivity(intent)
            }
        }
    }

    /** Not now - redirect to connection types screen. */
    private fun onNotNowClicked(view: View) {
        AnalyticsTracker.logEvent(app.firebaseAnalytics, AnalyticsEvent.SETUP_AURA_INCOMPLETE_NOT_NOW.eventName)
        // Closes this screen before opening connection selection so back does not return to the
        // incomplete-import prompt.
        finish()
        val intent = Intent(this, ConnectionTypeActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Home goes through onBackPressed, the same as the system back button.
            android.R.id.home -> { onBackPressed(); return true }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.logScreen(app.firebaseAnalytics, AnalyticsScreen.AURA_INCOMPLETE.eventName)
    }
}
