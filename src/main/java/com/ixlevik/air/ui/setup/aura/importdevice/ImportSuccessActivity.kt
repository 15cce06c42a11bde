/*
 * Confirms a successful device import and shows the count passed in the "extra_count" extra, with
 * a singular or plural device word. The activity is the close button's click listener. A click
 * logs an analytics event, finishes this screen and opens BizMainActivity as the root of a fresh
 * task. onResume logs a screen view on each return to the foreground.
 */
package com.ixlevik.air.ui.setup.aura.importdevice

import app.ui.base.BaseActivity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import app.databinding.CloseDialogBinding
import com.ixlevik.air.ui.biz.BizMainActivity
import com.uhooair.R
import analytics2.AnalyticsEvent
import analytics2.AnalyticsScreen
import analytics2.AnalyticsTracker

class ImportSuccessActivity : BaseActivity(), View.OnClickListener {
    private lateinit var binding: CloseDialogBinding
    private var importedCount: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_import_success_aura)

        // A missing extra reads as 0.
        importedCount = intent.getIntExtra("extra_count", 0)
        // Only counts above 1 take the plural, so 0 and 1 both use the singular word.
        val deviceString = if (importedCount > 1) {
            getString(R.string.devices)
        } else {
            getString(R.string.device)
        }

        binding.mTitleView.text = getString(R.string.successfully_imported, importedCount, deviceString)
        binding.mCloseButton.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        AnalyticsTracker.logEvent(app.firebaseAnalytics, AnalyticsEvent.SETUP_AURA_SUCCESS_DONE.eventName)

        // CLEAR_TASK with NEW_TASK clears the whole task, so no setup screen stays beneath
        // BizMainActivity.
        finish()
        val intent = Intent(this@ImportSuccessActivity, BizMainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
    }

    companion object {}

    /**
     * Runs on every return to the foreground, so the screen view can be logged more than once per
     * visit.
     */
    override fun onResume() {
        super.onResume()
        AnalyticsTracker.logScreen(app.firebaseAnalytics, AnalyticsScreen.AURA_IMPORT_SUCCESS.eventName)
    }
}
