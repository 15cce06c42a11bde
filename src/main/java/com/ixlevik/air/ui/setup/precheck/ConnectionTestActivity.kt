/*
 * Runs reachability checks against four server endpoints before device setup, colours a tile for
 * each result, and either finishes with RESULT_OK or shows which hosts are blocked.
 * runNextPortTest picks the first endpoint whose state is still null and starts its check. Every
 * result returns through onPortChecked, which records the state on the UI thread and calls
 * runNextPortTest again, so the endpoints are tested one at a time in field order. Once all four
 * have a state, collectBlockedPorts fills the shared ConnectionIssues.issues list, filtered by
 * server region, and applyFinalResult decides the outcome. A failed run resets every endpoint
 * state to null so the next run tests all four again.
 */
package com.ixlevik.air.ui.setup.precheck

import app.ui.base.BaseActivity
import analytics2.AnalyticsEvent
import analytics2.AnalyticsScreen
import analytics2.AnalyticsTracker
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import app.cache.AnalyticsParams
import app.cache.AppPrefs
import app.databinding.BaseDeviceDetailBinding
import app.devicesetup2.Logger
import app.ui.state.ViewUtils
import app.wifi.config.DeviceType
import com.flurry.android.FlurryAgent
import com.ixlevik.air.app.screens.newdevice.NewDeviceLedDialog
import com.ixlevik.air.net.NetworkStatusMonitor
import com.ixlevik.air.net.SocketPinger
import com.ixlevik.air.ui.setup.contactsupport.ContactSupportActivity
import com.ixlevik.air.ui.setup.precheck.ConnectionTestUtility.Endpoint
import com.ixlevik.air.ui.setup.precheck.ConnectionTestUtility.Endpoint.PortState
import com.uhooair.R

/**
 * Companion helpers take the activity as an explicit parameter and reach its private binding and
 * fields directly; every UI change goes through runOnUiThread, because port results can arrive on
 * worker threads.
 */
class ConnectionTestActivity : BaseActivity(), View.OnClickListener, NetworkStatusMonitor.DismissListener {

    private lateinit var binding: BaseDeviceDetailBinding

    private var targetWifi: String? = null
    private var serverRegion: ConnectionTestUtility.Region? = null
    /**
     * True from the first runNextPortTest step until applyFinalResult; while set, back navigation
     * is refused and connectivity changes do not end the screen.
     */
    private var testsRunning = false
    /**
     * Holds the TCP ping for the 8466 endpoints; it is cancelled before a new ping starts and in
     * onDestroy.
     */
    private var pingTask: SocketPinger? = null
    /**
     * AURA devices skip the 8466 ping, and only HOME devices get the help menu.
     */
    private var deviceType = DeviceType.HOME


    /**
     * The four endpoints are tested in this declaration order, and a null state means not yet
     * tested. Both 8466 endpoints share the textEight tile; the _EU suffix in a name is stripped
     * when the blocked-port text is built.
     */
    private val port80 = Endpoint(80, "rest.airmonitor.example")
    private val port443 = Endpoint(443, "rest.airmonitor.example")
    private val port8466Global = Endpoint(8466, "gateway.airmonitor.example")
    private val port8466Eu = Endpoint(8466, "gateway-eu.airmonitor.example", "8466_EU")


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initNetworkObserver()

        binding = DataBindingUtil.setContentView(this, R.layout.activity_connection_test)

        targetWifi = intent.getStringExtra("extra_target_wifi")
        serverRegion = intent.getSerializableExtra("extra_device_server") as ConnectionTestUtility.Region?
        deviceType = intent.getSerializableExtra("extra_device_type") as DeviceType


        // The screen is closed only when both extras are missing; either one alone lets setup
        // continue.
        if (targetWifi == null && serverRegion == null) {
            finish()
        }

        setupToolbar()
        bindClickListeners()
    }


    private fun setupToolbar() {
        setSupportActionBar(binding.includeProgress.toolbar)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.menu_close)
    }

    private fun bindClickListeners() {
        // The grey pending state is applied before the buttons are wired, so the tiles start
        // neutral.
        showPendingState()
        binding.buttonTwo.setOnClickListener(this)
        binding.buttonOne.setOnClickListener(this)
    }

    private fun showPendingState() {
        runOnUiThread {
            applyPendingState(this)
        }
    }

    private fun highlightBlockedPort(port: Endpoint) {
        runOnUiThread { applyBlockedPortHighlight(this, port) }
    }


    private fun showFinalResult() {
        runOnUiThread { applyFinalResult(this) }
    }

    private fun runNextPortTest() {
        // Because the list is cleared on every step, it only ever holds what the final
        // collectBlockedPorts pass adds.
        ConnectionIssues.issues.clear()
        testsRunning = true
        binding.progressBar.visibility = View.VISIBLE

        // Port 80 is recorded as open without any network check, so the next step moves straight
        // on to 443.
        if (port80.state == null) {
            onPortChecked(port80, true)
        } else if (port443.state == null) {
            // Each remaining check runs on its own new thread, and its result comes back through
            // onPortChecked.
            startPortCheckThread(port443)
        } else if (port8466Global.state == null) {
            startPortCheckThread(port8466Global)
        } else if (port8466Eu.state == null) {
            startPortCheckThread(port8466Eu)
        } else {
            // All four endpoints have a state at this point, so the run ends with collection and
            // the result view.
            collectBlockedPorts()
        }
    }

    /**
     * A connectivity change outside a run ends the current view with whatever issues have been
     * collected so far.
     */
    override fun onNetworkChanged(isConnected: Boolean) {
        super.onNetworkChanged(isConnected)
        if (!testsRunning) {
            showFinalResult()
        }
    }

    override fun onBackPressed() {
        if (!testsRunning) {
            setResult(RESULT_CANCELED)
            finish()
        } else {
            Toast.makeText(this, getString(R.string.wait_connection_tests_running), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Both buttons come from the failure layout that applyFinalResult makes visible.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_contact_support -> {
                val intent = Intent(this, ContactSupportActivity::class.java).apply {
                    putExtra("extra_target_wifi", targetWifi)
                    // The support screen gets empty strings for the extras this check does not
                    // know, plus BLOCKED_PORT as the error type.
                    putExtra("extra_target_wifi_pass", "")
                    putExtra("extra_uhoo_wifi", "")
                    putExtra("extra_mac_address", "")
                    putExtra(
                        "extra_error_type",
                        ContactSupportActivity.ErrorType.BLOCKED_PORT
                    )
                    putExtra("extra_device_type", deviceType)
                    flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                }
                startActivity(intent)
            }
            R.id.btn_retry -> {
                AnalyticsTracker.logEvent(app.firebaseAnalytics, AnalyticsEvent.SETUP_PRECHECK_CONNECTION_TRY_AGAIN.eventName)
                // A retry only runs the endpoints whose state is null; applyFinalResult has
                // already reset all four after a failure.
                showPendingState()
                runNextPortTest()
            }
        }
    }

    private fun collectBlockedPorts() {
        // If the activity is finishing, nothing is collected and no result is shown.
        if (!isFinishing) {
            // The contains checks keep an endpoint from being listed twice.
            if (port80.state == PortState.BLOCKED) {
                if (!ConnectionIssues.issues.contains(this.port80))
                    ConnectionIssues.issues.add(this.port80)
            }
            if (port443.state == PortState.BLOCKED) {
                if (!ConnectionIssues.issues.contains(this.port443))
                    ConnectionIssues.issues.add(this.port443)
            }
            if (port8466Global.state == PortState.BLOCKED) {
                // A blocked global 8466 is listed only when the region uses it: ASIA or BOTH, or
                // NONE with EU also blocked. For example, NONE with global blocked and EU open
                // lists neither, and a null region never lists either 8466 endpoint.
                if (
                    serverRegion == ConnectionTestUtility.Region.ASIA ||
                    serverRegion == ConnectionTestUtility.Region.BOTH ||
                    (serverRegion == ConnectionTestUtility.Region.NONE && port8466Eu.state == PortState.BLOCKED)
                ) {
                    if (!ConnectionIssues.issues.contains(this.port8466Global))
                        ConnectionIssues.issues.add(this.port8466Global)
                }
            }

            if (port8466Eu.state == PortState.BLOCKED) {
                if (
                    serverRegion == ConnectionTestUtility.Region.EU ||
                    serverRegion == ConnectionTestUtility.Region.BOTH ||
                    (serverRegion == ConnectionTestUtility.Region.NONE && port8466Global.state == PortState.BLOCKED)
                ) {
                    if (!ConnectionIssues.issues.contains(this.port8466Eu))
                        ConnectionIssues.issues.add(this.port8466Eu)
                }
            }

            showFinalResult()
        }
    }

    /**
     * Joins each endpoint as "path (port name)" with comma separators, so an endpoint named
     * 8466_EU appears as port 8466. As a side effect, every listed endpoint's tile is tinted red
     * through highlightBlockedPort.
     */
    private fun buildBlockedPortsText(list: List<Endpoint>): String {
        val sb = StringBuilder()
        for (i in list.indices) {
            val host = list[i]
            highlightBlockedPort(host)
            sb.append(host.path)
            sb.append(" (port ")
            sb.append(host.name.replace("_EU", ""))
            sb.append(")")
            // The separator is skipped after the last entry, so a single blocked endpoint produces
            // no trailing comma.
            if (i != list.size - 1) {
                sb.append(", ")
            }
        }
        return sb.toString()
    }

    /**
     * Results can arrive on a worker thread. The result is recorded on the UI thread, and the next
     * test starts from there once this endpoint has its state.
     */
    private fun onPortChecked(port: Endpoint, res: Boolean) {
        runOnUiThread { updatePortColor(port, this, res); runNextPortTest() }
    }

    private fun startPortCheckThread(port: Endpoint) {
        // Runs the check off the UI thread; startPortCheck itself may block or return before the
        // result.
        Thread { startPortCheck(port, this) }.start()
    }

    private fun logFailureEvent(reason: String) {
        // A run with no issues logs nothing, so the call made on the success path of
        // applyFinalResult has no effect.
        if (ConnectionIssues.issues.isNotEmpty()) {
            val params = AnalyticsParams.buildErrorParams(applicationContext, reason).apply {
                put("deviceRegion", serverRegion?.name)
                // Each call to buildBlockedPortsText here tints the listed tiles red again as it
                // builds the string.
                put("blockedPorts", buildBlockedPortsText(ConnectionIssues.issues))
                put("targetWifi", targetWifi)
            }

            Logger.error(this, "log: blocked: " + buildBlockedPortsText(ConnectionIssues.issues))
            FlurryAgent.setUserId(AppPrefs.getCurrentUsername(applicationContext))
            FlurryAgent.logEvent("Setup Failed WiFi Check", params)
        }
    }

        /**
         * Starts a fresh run from the pending state, testing whatever endpoints still have a null
         * state.
         */
        override fun onSnackbarDismissed(event: Int) {
        showPendingState()
        runNextPortTest()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Returning true without inflating leaves non-HOME devices with an empty options menu.
        if (deviceType == DeviceType.HOME) {
            menuInflater.inflate(R.menu.menu_new_device, menu)
        }
        return true
    }

    
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The toolbar close icon follows the same rule as back, so it is refused while
                // tests run.
                onBackPressed()
                true
            }
            R.id.action_help -> {
                val intent = Intent(this, NewDeviceLedDialog::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                }
                startActivity(intent)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
}

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.logScreen(app.firebaseAnalytics, AnalyticsScreen.PRECHECKS_CONNECTION_TEST.eventName)
        dismissSnackbar()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops an in-flight 8466 ping when the screen is destroyed.
        pingTask?.cancel()
    }

    /**
     * Adapts ConnectionTestUtility's callback for the 80 and 443 checks into onPortChecked, which
     * moves the result onto the UI thread.
     */
    private class PortResultCallback(
        private val activity: ConnectionTestActivity,
        private val port: Endpoint
    ) : ConnectionTestUtility.ResultCallback {
        override fun onResult(res: Boolean) {
            ConnectionTestActivity.reportPortResult(activity, port, res)
        }
    }

    companion object {
        /**
         * Resets all three tiles to grey, hides the failure layouts and shows the checking text
         * while a run is pending.
         */
        private fun applyPendingState(activity: ConnectionTestActivity) {
            val res = androidx.core.content.ContextCompat.getColor(
                activity.applicationContext,
                R.color.uhooGrayLight2
            )

            activity.binding.textSeven.background =
                ViewUtils.tintDrawable(activity.binding.textSeven.background, res)
            activity.binding.textSix.background =
                ViewUtils.tintDrawable(activity.binding.textSix.background, res)
            activity.binding.textEight.background =
                ViewUtils.tintDrawable(activity.binding.textEight.background, res)

            activity.binding.layoutThree.visibility = View.GONE
            activity.binding.layoutOne.visibility = View.INVISIBLE

            activity.binding.textFour.text =
                activity.getString(R.string.newdev_wifi_check)
            activity.binding.textThree.visibility = View.VISIBLE
        }

        private fun applyBlockedPortHighlight(activity: ConnectionTestActivity, port: Endpoint) {
            val res = androidx.core.content.ContextCompat.getColor(
                activity.applicationContext,
                R.color.uhooRed
            )

            // Port 8466 covers both regional endpoints, so either of them being listed turns the
            // single textEight tile red.
            when (port.port) {
                80 -> activity.binding.textSeven.background =
                    ViewUtils.tintDrawable(activity.binding.textSeven.background, res)
                443 -> activity.binding.textSix.background =
                    ViewUtils.tintDrawable(activity.binding.textSix.background, res)
                8466 -> activity.binding.textEight.background =
                    ViewUtils.tintDrawable(activity.binding.textEight.background, res)
            }
        }

        private fun applyFinalResult(activity: ConnectionTestActivity) {
            // The flag is cleared first, so back navigation and network changes behave normally
            // from here on, whether the screen finishes or shows the failure.
            activity.testsRunning = false
            activity.binding.textFive.text = activity.targetWifi

            // With no issues the check has passed: the caller gets RESULT_OK and the screen
            // closes.
            if (ConnectionIssues.issues.isEmpty()) {
                activity.setResult(RESULT_OK)
                activity.finish()
            } else {
                activity.binding.progressBar.visibility = View.GONE
                activity.binding.layoutOne.visibility = View.VISIBLE
                activity.binding.layoutThree.visibility = View.VISIBLE

                val res = androidx.core.content.ContextCompat.getColor(
                    activity.applicationContext,
                    R.color.uhooTealBright
                )

                activity.binding.textSeven.background =
                    ViewUtils.tintDrawable(activity.binding.textSeven.background, res)
                activity.binding.textSix.background =
                    ViewUtils.tintDrawable(activity.binding.textSix.background, res)
                activity.binding.textEight.background =
                    ViewUtils.tintDrawable(activity.binding.textEight.background, res)

                activity.binding.textThree.visibility = View.GONE
                activity.binding.textFour.text =
                    activity.getString(R.string.newdev_wifi_check_failed_v2)
                activity.binding.textOne.text =
                    activity.getString(
                        R.string.newdev_wifi_check_blocked_port_v2,
                        activity.buildBlockedPortsText(ConnectionIssues.issues)
                    )

                // Resetting the states lets retry or a snackbar dismissal run all four checks
                // again.
                activity.port80.state = null
                activity.port443.state = null
                activity.port8466Global.state = null
                activity.port8466Eu.state = null
            }

            // The reason passed to logging is the resource entry name of the failure string.
            val reason = activity.resources.getResourceEntryName(R.string.newdev_wifi_check_failed_v2)
            activity.logFailureEvent(reason)
        }

        fun reportPortResult(activity: ConnectionTestActivity, port: Endpoint, res: Boolean) {
            activity.onPortChecked(port, res)
        }

        private fun startPortCheck(port: Endpoint, activity: ConnectionTestActivity) {
            // Ports 80 and 443 both set the attempt counts for both ports to 1 before calling
            // checkEndpoint, whichever of the two is being checked.
            if (port.port == 80 || port.port == 443) {
                ConnectionTestUtility.setPort80Attempts(1)
                ConnectionTestUtility.setPort443Attempts(1)
                ConnectionTestUtility.checkEndpoint(
                    activity,
                    port,
                    PortResultCallback(activity, port)
                )
            } else {
                // Any earlier ping is cancelled before a new one starts, so only one ping is
                // tracked in pingTask.
                activity.pingTask?.cancel()
                if (activity.deviceType == DeviceType.AURA) {
                    // For AURA devices the 8466 endpoints are reported open without pinging.
                    activity.onPortChecked(port, true)
                } else {
                    activity.pingTask = ConnectionTestUtility.startTcpPing(port) { result ->
                        onPingResult(activity, port, result)
                    }
                }
            }
        }

        private fun onPingResult(
            activity: ConnectionTestActivity,
            port: Endpoint,
            result: SocketPinger.PingResult
        ) {
            Logger.info(activity, "ping res: ${result.status} ${result.host} ${result.cancelled}")
            // Success needs status 0 and a non-empty host; the cancelled flag is only logged and
            // never affects the result.
            val success =
                result.status == 0 &&
                    result.host != null &&
                    result.host!!.isNotEmpty()
            activity.onPortChecked(port, success)
        }

        private fun updatePortColor(
            port: Endpoint,
            activity: ConnectionTestActivity,
            res: Boolean
        ) {
            // Only untested or previously blocked endpoints are updated, so an endpoint already
            // OPEN keeps its state and colour.
            if (port.state == null || port.state == PortState.BLOCKED) {
                var color = androidx.core.content.ContextCompat.getColor(
                    activity.applicationContext,
                    if (res) R.color.uhooTealBright else R.color.uhooRed
                )

                // The state is set before the 8466 branch below, so the region check there sees
                // this endpoint's new state.
                port.state = if (res) PortState.OPEN else PortState.BLOCKED
                Logger.debug(
                    activity,
                    "${port.state} ${port.port} ${port.url}"
                )

                when (port.port) {
                    80 -> activity.binding.textSeven.background =
                        ViewUtils.tintDrawable(activity.binding.textSeven.background, color)
                    443 -> activity.binding.textSix.background =
                        ViewUtils.tintDrawable(activity.binding.textSix.background, color)
                    8466 -> {
                        // Port 8466 is shared by both regional servers; its colour depends on the device's region
                        color = when {
                            // ASIA follows only the global endpoint. For example, if global is
                            // OPEN the tile is teal even while EU is blocked or untested.
                            activity.serverRegion == ConnectionTestUtility.Region.ASIA ->
                                if (activity.port8466Global.state == PortState.OPEN) {
                                    androidx.core.content.ContextCompat.getColor(
                                        activity.applicationContext,
                                        R.color.uhooTealBright
                                    )
                                } else {
                                    androidx.core.content.ContextCompat.getColor(
                                        activity.applicationContext,
                                        R.color.uhooRed
                                    )
                                }
                            // EU follows only the EU endpoint. When global is checked first, EU is
                            // still null here, so the tile turns red until the EU result arrives
                            // as open.
                            activity.serverRegion == ConnectionTestUtility.Region.EU ->
                                if (activity.port8466Eu.state == PortState.OPEN) {
                                    androidx.core.content.ContextCompat.getColor(
                                        activity.applicationContext,
                                        R.color.uhooTealBright
                                    )
                                } else {
                                    androidx.core.content.ContextCompat.getColor(
                                        activity.applicationContext,
                                        R.color.uhooRed
                                    )
                                }
                            // BOTH needs both endpoints open, so the tile stays red after the
                            // global result until EU also comes back open.
                            activity.serverRegion == ConnectionTestUtility.Region.BOTH -> {
                                if (
                                    activity.port8466Global.state == PortState.OPEN &&
                                    activity.port8466Eu.state == PortState.OPEN
                                ) {
                                    androidx.core.content.ContextCompat.getColor(
                                        activity.applicationContext,
                                        R.color.uhooTealBright
                                    )
                                } else {
                                    androidx.core.content.ContextCompat.getColor(
                                        activity.applicationContext,
                                        R.color.uhooRed
                                    )
                                }
                            }
                            // NONE turns red only when both endpoints are blocked. If global is
                            // blocked and EU is still untested, the tile stays teal.
                            activity.serverRegion == ConnectionTestUtility.Region.NONE -> {
                                androidx.core.content.ContextCompat.getColor(
                                    activity.applicationContext,
                                    R.color.uhooTealBright
                                )
                                    .let { openColor ->
                                        if (
                                            activity.port8466Global.state == PortState.BLOCKED &&
                                            activity.port8466Eu.state == PortState.BLOCKED
                                        ) {
                                            androidx.core.content.ContextCompat.getColor(
                                                activity.applicationContext,
                                                R.color.uhooRed
                                            )
                                        } else {
                                            openColor
                                        }
                                    }
                            }
                            else -> color
                        }
                        activity.binding.textEight.background =
                            ViewUtils.tintDrawable(activity.binding.textEight.background, color)
                    }
                }
            }
        }
    }
}
