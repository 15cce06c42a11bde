/*
 * Runs the cloud-connect step of device setup for one device, identified by a MAC address passed
 * in the launching intent, and moves to the next screen based on what the PairDeviceViewModel
 * reports. onCreate reads the MAC and binds the layout, then calls setUp, which gets the view
 * model and subscribes to its streams. Those observers show the internet, timeout or pair dialogs,
 * start a countdown, schedule pairing retries on a main-thread handler, or finish and launch a
 * result activity. A single CountDownTimer, guarded by timerActive, shows the remaining seconds
 * and opens the timeout screen when it runs out. Log lines gathered in verbose are sent to Bugsnag
 * as one exception on the failure routes.
 */
package com.ixlevik.air.ui.setup.sam.cloud

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.databinding.IncludeBindingBase
import app.devicesetup2.AppInitializer
import app.ext.makeInvisible
import app.ext.makeVisible
import app.ext.observe
import app.ext.showShortToast
import app.pairing.PairDeviceViewModel
import app.ui.base.ErrorHandlingActivity
import app.ui.state.UiState
import com.bugsnag.android.Bugsnag
import com.ixlevik.air.net.NetworkStatusMonitor
import com.ixlevik.air.ui.setup.sam.register.DeviceRegisterActivity
import com.ixlevik.air.ui.setup.sam.walkthrough.WalkThroughFailedActivity
import com.uhooair.R
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

class CloudConnectActivity : ErrorHandlingActivity() {
    private lateinit var binding: IncludeBindingBase
    /**
     * The getter reads the lateinit baseViewModel, so any use before setUp assigns it throws
     * UninitializedPropertyAccessException.
     */
    private val viewModel: PairDeviceViewModel
        get() = baseViewModel

    override lateinit var baseViewModel: PairDeviceViewModel
    /**
     * Set in onCreate from the intent extra. It is forwarded to every result screen except device
     * register, and its lowercase form is the key into macSetupTimeMap.
     */
    private lateinit var macAddress: String
    /**
     * The internet and timeout dialogs share this one slot, so the isShowing guards keep at most
     * one of them on screen.
     */
    private var connectDialog: AlertDialog? = null
    private var pairDialog: AlertDialog? = null

    private fun setUp() {

        // Must run before the observers below subscribe, since they all reach the view model
        // through baseViewModel.
        baseViewModel = ViewModelProvider(this, viewModelFactory)[PairDeviceViewModel::class.java]
        viewModel.setDeviceMacAddress(macAddress)
        observeViewModel()
        setupToolbar()
        observeViewModel6()
    }

    /**
     * Clearing timerActive lets a later startCountdown build a fresh timer. The old timer object
     * stays referenced but stopped.
     */
    private fun cancelTimer() {
        verbose.add("- cancelTimer")
        timerActive = false
        timer?.cancel()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.sub.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.menu_back)
    }

    private var timer: CountDownTimer? = null
    private var timerActive: Boolean = false

    /**
     * The empty body ignores Back, so this screen is left through the launch methods or dialogs
     * instead.
     */
    override fun onBackPressed() {
    }

    /**
     * Shared by the internet and timeout dialogs. The positive button opens Wi-Fi settings through
     * a weak reference to this activity, and any other button pushes setup forward.
     */
    private val connectDialogListener =
        DialogInterface.OnClickListener { _, which ->

            if (which == DialogInterface.BUTTON_POSITIVE)
                NetworkStatusMonitor.openWifiSettings(WeakReference(this))
            else
                viewModel.advanceSetup()
        }

    /**
     * Both buttons restart the countdown with pairRequest false, so the 60-second check does not
     * fire again: Continue gives 120 s and Dismiss gives 60 s. Pairing then restarts. The timer
     * can start because the 60-second tick called cancelTimer before showing this dialog.
     */
    private val pairDialogListener = DialogInterface.OnClickListener { _, which ->
        val buttonText = if (which == DialogInterface.BUTTON_POSITIVE) {
            startCountdown(120000, false)
            "Continue"
        } else {

            startCountdown(60000, false)
            "Dismiss"
        }
        verbose.add("- onClickDialog button = $buttonText")
        viewModel.pairDevice()
    }

    private fun showInternetDialog() {
        // Only a visible dialog blocks a new one. A dismissed dialog is replaced by a new
        // instance.
        if (connectDialog != null && connectDialog!!.isShowing) {
            return
        }
        connectDialog = showDialog(false,
            false,
            getString(R.string.internet_connect),
            getString(R.string.internet_connect_msg),
            null,
            getString(R.string.go_to_settings),
            getString(R.string.cancel),
            connectDialogListener)
    }

    /**
     * Any network change moves setup forward, and the connect dialog is closed only when the
     * session is valid.
     */
    override fun onNetworkChanged(isConnected: Boolean) {
        // The dialog closes only on a connected event, but advanceSetup runs for connected and
        // disconnected changes alike.
        if (connectDialog != null && connectDialog!!.isShowing && isConnected) {
            connectDialog!!.dismiss()
        }
        viewModel.advanceSetup()
    }

    private fun showTimeoutDialog() {
        if (connectDialog != null && connectDialog!!.isShowing) {
            return
        }
        // Uses the same slot and listener as the internet dialog, so its Settings and Cancel
        // buttons behave the same way.
        connectDialog = showDialog(false,
            false,
            getString(R.string.connection_timeout),
            getString(R.string.internet_connect_msg),
            null,
            getString(R.string.settings),
            getString(R.string.cancel),
            connectDialogListener)
    }

    private fun showPairDialog() {
        if (pairDialog != null && pairDialog!!.isShowing) {
            return
        }
        pairDialog = showDialog(false,
            false,
            null,
            getString(R.string.newdevice_cloud_connect_pair_msg),
            null,
            getString(R.string.continue_),
            getString(R.string.dismiss_lbl),
            pairDialogListener)
    }

    /**
     * An in-memory breadcrumb trail that grows for the life of the activity. No shown code clears
     * it.
     */
    private val verbose = mutableListOf<String>()

    private fun reportLog() {
        val message = verbose.joinToString("\n")
        // Each failure report carries the whole trail, one entry per line, as the message of a
        // single exception.
        Bugsnag.notify(RuntimeException(message))
    }

    private val retryDelayMillis: Long = 5000L
    /**
     * retryRunnable is a single instance, so cancelRetry's removeCallbacks matches what
     * scheduleRetry posted.
     */
    private val handler = Handler(Looper.getMainLooper())

    private val retryRunnable = Runnable {
        viewModel.pairDevice()
    }

    private fun observeViewModel6() {
        // noInternet is also observed further down. Both paths go through showInternetDialog,
        // whose isShowing guard prevents a duplicate dialog.
        observe(viewModel.noInternet) {
            if (it == true) showInternetDialog()
        }
        observe(viewModel.getLogs()) {
            it?.let { it1 -> verbose.add(it1) }
        }
        observe(viewModel.getWaitingForWiFi()) {
            // pairRequest true arms the 60-second check. From 120 s, pairing is interrupted
            // halfway through and the pair dialog is shown.
            if (it == true) startCountdown(120000, true)
        }
        observe(viewModel.getPairingInProgress()) {
            // Drops a queued retry once pairing has started, so a second pairDevice call does not
            // follow it.
            if (it == true) cancelRetry()
        }

        observe(viewModel.noInternet) {
            if (it != null && it) {
                // This branch acts only once a connect dialog has been created and then hidden.
                // Before any dialog exists, only the first observer shows one.
                if (connectDialog != null && !connectDialog!!.isShowing) {
                    showInternetDialog()
                }
            }
        }

        observe(viewModel.getWiFiHostError()) {
            when (it) {
                is UiState.ErrorState -> {
                    launchHostFailed()
                }
                else -> {}
            }
        }
        observe(viewModel.getProdDeviceError()) {
            when (it) {
                is UiState.ErrorState -> {
                    launchMacNotFound()
                }
                else -> {}
            }
        }
        observe(viewModel.getRegisteredError()) {
            when (it) {
                is UiState.ErrorState -> {
                    showTimeoutDialog()
                }
                else -> {}
            }
        }
        // On success, the setup time is stored under the lowercase MAC and successMessage is
        // passed on as the serial. Error code 202 also stores the time but goes to the
        // walk-through failure screen. Any other error retries after 5 s, and other states are
        // ignored.
        observe(viewModel.getPairResult()) {
            when (it) {
                is UiState.SuccessState -> {
                    app.cache.macSetupTimeMap[macAddress.lowercase(Locale.getDefault())] =
                        Calendar.getInstance()
                    launchDeviceRegister(it.successMessage)
                }
                is UiState.ErrorState -> {
                    if (it.errorCode == 202) {
                        app.cache.macSetupTimeMap[macAddress.lowercase(Locale.getDefault())] =
                            Calendar.getInstance()
                        launchWalkThroughFailed(it.errorMessage)
                    } else {
                        scheduleRetry()
                    }
                }
                else -> {

                }
            }
        }
    }

    private fun scheduleRetry() {
        // With retryDelayMillis at 5000, pairDevice runs again on the main thread 5 s later unless
        // cancelRetry removes it first.
        handler.postDelayed(retryRunnable, retryDelayMillis)
    }

    /**
     * The failure launchers share one order: log, report to Bugsnag, stop the timer so onFinish
     * cannot also open the timeout screen, finish, then start the next screen with the MAC and
     * FLAG_ACTIVITY_SINGLE_TOP.
     */
    private fun launchHostFailed() {
        verbose.add("- Cloud Connect Host Failed")
        reportLog()
        cancelTimer()
        finish()
        val intent = Intent(this, CloudConnectHostFailedActivity::class.java)
        intent.putExtra(EXTRA_MAC_ADDRESS, macAddress)
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
    }

    private fun launchMacNotFound() {
        verbose.add("- Cloud Connect Mac Not Found")
        reportLog()
        cancelTimer()
        finish()
        val intent = Intent(this, CloudConnectMacNotFoundActivity::class.java)
        intent.putExtra(EXTRA_MAC_ADDRESS, macAddress)
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
    }

    private fun launchTimeout() {
        verbose.add("- Cloud Connect Timeout")
        reportLog()
        cancelTimer()
        finish()
        val intent = Intent(this, CloudConnectTimeoutActivity::class.java)
        intent.putExtra(EXTRA_MAC_ADDRESS, macAddress)
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
    }

    /**
     * This success route skips reportLog and passes the serial under "extra_serial".
     */
    private fun launchDeviceRegister(serial: String) {
        verbose.add("- Go to Device Register")
        cancelTimer()
        finish()
        val intent = Intent(this, DeviceRegisterActivity::class.java)
        intent.putExtra("extra_serial", serial)
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
    }

    /**
     * start timer function
     * param pairRequest flag indicate the current state should enable once the timer hits 1 min mark.
     */

    private fun startCountdown(timeMillis: Int, pairRequest: Boolean) {
        // The label is made visible even when the call returns early because a timer is already
        // running.
        binding.txtTime.makeVisible()
        if (timerActive) {
            return
        }
        // The flag is set right away, before the timer is posted, so another request in the same
        // frame stops at the guard above.
        timerActive = true
        val r = Runnable {
            // Ticks arrive every 250 ms, so the label updates about four times per displayed
            // second.
            timer = object : CountDownTimer(timeMillis.toLong(), 250) {
                override fun onTick(millisUntilFinished: Long) {
                    // timerActive is already set when the countdown is requested, so a second call
                    // queued before this tick returns early and only one timer is built.
                    timerActive = true
                    runOnUiThread {
                        // change timer countdown value every 250 millis (0.25 second)
                        val time = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished).toInt()
                        binding.txtTime.text = getString(R.string.newdev_uhoowifi_connecting_time,
                            time)
                        if (pairRequest) {
                            // Starting from 120000 ms, the first tick whose remaining time falls
                            // in 60000–60999 ms matches this check. cancelTimer stops the later
                            // ticks that would also read 60.
                            if (time == 60) {
                                //check and remove the callbacks
                                cancelTimer()
                                showPairDialog()
                                // The pending retry and the running pairing are both stopped until
                                // the user answers the pair dialog, whose listener calls
                                // pairDevice again.
                                cancelRetry()
                                viewModel.cancelPairDevice()
                            }
                        }
                    }
                }

                // Shows 0 and opens the timeout screen. launchTimeout also finishes this activity.
                override fun onFinish() {
                    timerActive = false
                    runOnUiThread {
                        binding.txtTime.text =
                            getString(R.string.newdev_uhoowifi_connecting_time, 0)
                    }
                    launchTimeout()
                }
            }
            timer?.start()
        }

        Handler(Looper.getMainLooper()).post(r)

    }

    private fun launchWalkThroughFailed(message: String) {
        verbose.add("- Go to Device WalkThrough Failed")
        cancelTimer()
        finish()
        val intent = Intent(this, WalkThroughFailedActivity::class.java)
        // Passes the error text, a boolean under "extra_message_sub", and the MAC.
        intent.putExtra("extra_message", message)
        intent.putExtra("extra_message_sub", true)
        intent.putExtra(EXTRA_MAC_ADDRESS, macAddress)
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
    }

    private fun cancelRetry() {
        // Removes only a retry still waiting in the queue. A pairDevice call already running is
        // not affected.
        handler.removeCallbacks(retryRunnable)
    }

    companion object {
        /**
         * The same key reads the MAC in onCreate and forwards it to the result screens.
         */
        const val EXTRA_MAC_ADDRESS = "extra_mac_address"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppInitializer.initialize(applicationContext)
        // A missing extra becomes an empty string, which the check below rejects.
        macAddress = intent.getStringExtra(EXTRA_MAC_ADDRESS) ?: ""
        binding = DataBindingUtil.setContentView(this, R.layout.activity_cloud_connect)
        binding.txtTime.makeInvisible()
        val r = Runnable { initNetworkObserver() }
        // The network observer is set up 6 s after creation, and this happens even when the
        // activity finishes below for a missing MAC address.
        Handler(Looper.getMainLooper()).postDelayed(r, 6000)
        verbose.add("\n- CloudConnectActivity onCreate")
        if (macAddress.isEmpty()) {
            showShortToast("Mac Address is required to proceed")
            // Returning here skips setUp, so baseViewModel and the observers are never set up for
            // this instance.
            finish()
            return
        }

        setUp()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown and any queued retry so neither fires after the activity is
        // destroyed.
        cancelTimer()
        cancelRetry()
    }

}
