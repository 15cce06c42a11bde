/*
 * Shows the result of a device import in which not every device succeeded. It copies the selected
 * devices from the app cache, lists them through DeviceAdapter and writes a summary of successes
 * against the total. onCreate must inflate the binding before setupViews runs. The Done button
 * logs an analytics event and reopens BizMainActivity in a cleared task, and onResume logs a
 * screen view each time the activity comes to the foreground.
 */
package com.ixlevik.air.ui.setup.aura.importdevice

import app.ui.base.BaseActivity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import app.databinding.DialogListBinding
import com.ixlevik.air.data.remote.models.AuraDevice
import com.ixlevik.air.ui.biz.BizMainActivity
import com.uhooair.R
import analytics2.AnalyticsEvent
import analytics2.AnalyticsScreen
import analytics2.AnalyticsTracker
import aura.DeviceAdapter

class ImportErrorActivity : BaseActivity() {

    /**
     * Backing list handed to the adapter; setupViews fills it once from the cache.
     */
    private val devices = mutableListOf<AuraDevice>()

    private lateinit var binding: DialogListBinding
    private lateinit var adapter: DeviceAdapter

    private fun setupViews() {
        // The copied elements form a separate list, so later additions to or removals from the
        // cached list do not reach this screen.
        devices.addAll(app.cache.selectedAuraDeviceList)
        adapter = DeviceAdapter(this, devices)
        binding.list.adapter = adapter

        // For example, 5 devices of which 3 have SUCCESS status give successImports 3, so the
        // message is built from 3 and 5.
        val successImports = devices.count { it.importStatus == AuraDevice.ImportStatus.SUCCESS }
        // The word's form follows the total count, not the successes, and an empty list also takes
        // the singular form.
        val deviceString: String = if (devices.size > 1) {
            getString(R.string.devices)
        } else {
            getString(R.string.device)
        }
        binding.messageText.text = getString(R.string.error_imported, successImports, devices.size, deviceString)

        // Hiding the positive button and the title leaves the negative button as the only action,
        // and it is relabelled Done.
        binding.positiveButton.visibility = View.GONE
        binding.titleText.visibility = View.GONE
        binding.negativeButton.text = getString(R.string.done)
        binding.negativeButton.setOnClickListener { navigateHome(it) }
    }

    private fun navigateHome(v: View) {
        AnalyticsTracker.logEvent(app.firebaseAnalytics, AnalyticsEvent.SETUP_AURA_WITH_ERRORS_DONE.eventName)

        // CLEAR_TASK together with NEW_TASK empties the current task, so BizMainActivity becomes
        // its root and Back cannot return to the setup screens.
        finish()
        val intent = Intent(this, BizMainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_import_error)

        setupViews()
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.logScreen(app.firebaseAnalytics, AnalyticsScreen.AURA_IMPORT_WITH_ERROR.eventName)
    }
}
