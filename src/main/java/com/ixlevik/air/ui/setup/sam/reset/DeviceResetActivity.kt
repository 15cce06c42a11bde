/*
 * Walks the user through device reset instructions on non-swipeable pager pages, then sends them
 * on to the next setup screen. The retry flag is read from the "extra_retry" extra in onCreate.
 * With retry set, back behaves normally and finishing opens the new device start screen. Without
 * it, back goes to the power connect screen and finishing returns the pre-setup list. Pages change
 * only through onNextClicked, resetAgain and the toolbar home button, and each step logs an
 * analytics event or screen.
 */
package com.ixlevik.air.ui.setup.sam.reset

import adapters.DevicePagerAdapter
import analytics2.AnalyticsEvent
import analytics2.AnalyticsScreen
import analytics2.AnalyticsTracker
import android.content.Intent
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.MenuItem
import com.ixlevik.air.app.screens.newdevice.NewDevicePowerConnectActivity
import com.ixlevik.air.app.screens.newdevice.NewDeviceStartActivity
import com.ixlevik.air.ui.setup.precheck.PreSetupListActivity
import com.uhooair.R
import app.databinding.DeviceResetBinding2
import app.wifi.config.DeviceType
import app.newdevice.BaseNewDeviceActivity
import app.devicesetup2.AppInitializer

class DeviceResetActivity : BaseNewDeviceActivity() {
    private var retry = false
    private lateinit var mPagerAdapter: DevicePagerAdapter

    override fun setupToolbar() {
        super.setupToolbar()
        // When retry is set, the up arrow is shown as a close icon.
        if (retry) {
            supportActionBar!!.setHomeAsUpIndicator(R.drawable.menu_close)
        }
    }

    private lateinit var binding: DeviceResetBinding2

    override fun findContentView() {
        super.findContentView()
        // The layout is inflated with a themed inflater and attached to contentContainer; binding
        // must exist before setupPager reads binding.pager.
        binding = DeviceResetBinding2.inflate(
            LayoutInflater.from(
                ContextThemeWrapper(
                    applicationContext,
                    R.style.uHoo_Theme
                )
            ), contentContainer, true
        )

        setupPager()
    }

    private fun setupPager() {
        mPagerAdapter = DevicePagerAdapter(supportFragmentManager)
        binding.pager.adapter = mPagerAdapter
        // With swiping off, the current page changes only through onNextClicked, resetAgain and
        // goBack.
        binding.pager.setSwipeable(false)
    }

    override fun onBackPressed() {
        // Outside retry, back builds a power connect intent and hands it to restartWithResult
        // instead of leaving normally.
        if (retry) super.onBackPressed()
        else openPowerConnect()
    }

    private fun goBack() {
        // On the first page the home button acts as back; on later pages it steps one page back.
        if (binding.pager.currentItem == 0) onBackPressed()
        else binding.pager.currentItem--
    }

    private fun openPowerConnect() {
        val intent = Intent(applicationContext, NewDevicePowerConnectActivity::class.java)
        restartWithResult(intent)
    }

    private fun finishWithPreSetup() {
        val intent = Intent(applicationContext, PreSetupListActivity::class.java)
        // Forwards the retry flag, together with DeviceType.HOME, through finishWithResult.
        intent.putExtra("extra_retry", retry)
        intent.putExtra(
            "extra_device_type",
            DeviceType.HOME
        )
        finishWithResult(intent)
    }

    private fun openNewDeviceStart() {
        val intent = Intent(applicationContext, NewDeviceStartActivity::class.java)
        restartWithResult(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Initialize App
        AppInitializer.initialize(applicationContext)

        // Defaults to false when the extra is absent.
        retry = intent.getBooleanExtra("extra_retry", false)
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.logScreen(
            app.firebaseAnalytics,
            AnalyticsScreen.RESET_UHOO.eventName
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                goBack()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    fun resetAgain() {
        AnalyticsTracker.logEvent(
            app.firebaseAnalytics,
            AnalyticsEvent.SETUP_RESET_AGAIN.eventName
        )
        // Jumps back to the first page; retry is left unchanged.
        binding.pager.currentItem = 0
    }

    fun onNextClicked() {
        val count = binding.pager.currentItem
        // Example: with three pages, item 2 equals count - 1 and ends the flow, while item 1
        // advances to item 2.
        if (count == mPagerAdapter.count - 1) {
            AnalyticsTracker.logEvent(
                app.firebaseAnalytics,
                AnalyticsEvent.SETUP_RESET_DONE.eventName
            )
            if (retry) openNewDeviceStart()
            else finishWithPreSetup()
        } else {
            AnalyticsTracker.logEvent(
                app.firebaseAnalytics,
                AnalyticsEvent.SETUP_RESET_NEXT.eventName
            )
            binding.pager.currentItem++
        }
    }
}
