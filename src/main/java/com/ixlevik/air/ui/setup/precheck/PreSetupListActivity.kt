/*
 * Runs the checklist shown before a device is set up. Issues gathered by PrecheckUtils fill a
 * list, and the list is collected again whenever focus, permissions, location providers, network
 * state or a child screen's result may have changed it; an empty list moves setup on to the next
 * screen. Confirming a Wi-Fi network first checks internet access, then works out which server
 * regions the user's devices use, loading account data if needed. It then records results for port
 * 80, port 443 and the global and EU 8466 hosts in that order, each result starting the next step.
 * Blocked ports that matter for the region go into ConnectionIssues.issues before the list is
 * rebuilt. The four endpoint states, serverRegion, devices and checkingWifi are the state these
 * steps share.
 */
package com.ixlevik.air.ui.setup.precheck

import analytics2.AnalyticsEvent
import analytics2.AnalyticsScreen
import analytics2.AnalyticsTracker
import android.Manifest.permission
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.ui.base.BaseActivity
import app.databinding.FragmentListBinding
import com.flurry.android.FlurryAgent
import com.ixlevik.air.app.screens.newdevice.NewDeviceLedDialog
import com.ixlevik.air.app.screens.newdevice.NewDevicePowerConnectActivity
import com.ixlevik.air.app.screens.newdevice.NewDeviceUhooWifiConnectActivity
import com.ixlevik.air.data.remote.models.UserRole
import com.ixlevik.air.data.remote.response.ConsumerDataResponse
import com.ixlevik.air.data.remote.response.Server
import com.ixlevik.air.net.NetworkStatusMonitor
import com.ixlevik.air.net.SocketPinger
import com.ixlevik.air.ui.setup.aura.scanner.ScannerActivity
import com.ixlevik.air.ui.setup.aura.start.ConnectionTypeActivity.ConnectionType
import com.ixlevik.air.ui.setup.contactsupport.ContactSupportActivity
import com.ixlevik.air.ui.setup.precheck.ConnectionTestUtility.Endpoint
import com.ixlevik.air.ui.setup.precheck.ConnectionTestUtility.Region
import com.ixlevik.air.ui.setup.precheck.PrecheckUtils.PrecheckIssue
import com.ixlevik.air.util.NetworkHelper
import com.uhooair.R
import app.cache.AnalyticsParams
import app.cache.AppPrefs
import app.account2.DashboardViewModel
import app.ext.makeGone
import app.ext.makeVisible
import app.ext.observe
import app.devicesetup2.Logger
import app.wifi.config.DeviceType
import samsetup.SamSetupViewModel
import app.ui.state.UiState
import app.devicesetup2.AppInitializer

class PreSetupListActivity : BaseActivity(), NetworkStatusMonitor.DismissListener {

    companion object {
        /**
         * Kept in the companion, so it outlives any single instance and is shared by all of them.
         * finishPrecheck passes it, or "-" when null, to the support setup. It is separate from
         * targetWifi, which only onNetworkConfirmed sets.
         */
        private var savedSsid: String? = null

        fun saveSsid(s: String?) { savedSsid = s }
    }

    private lateinit var binding: FragmentListBinding
    private lateinit var adapter: PreSetupAdapter
    private lateinit var viewModel: DashboardViewModel
    private lateinit var samSetupViewModel: SamSetupViewModel
    /**
     * Comes from the launch intent. It decides whether back on a HOME device returns to the
     * power-connect screen, and it is forwarded to the Wi-Fi connect screen.
     */
    private var isRetry = false
    /**
     * Network the user confirmed, null until onNetworkConfirmed. navigateNext needs it for HOME
     * and WIFI setups, and logBlockedPorts asserts it is non-null.
     */
    private var targetWifi: String? = null
    private var connectionType: ConnectionType? = null

    /**
     * True from network confirmation until refreshList or a failed internet check resets it. While
     * it is true, the back and up buttons do nothing.
     */
    private var checkingWifi = false
    /**
     * Set when consumer data has loaded successfully, so proceedChecks does not request the data
     * again for an account that has no devices.
     */
    private var dataLoaded = false
    private var deviceType = DeviceType.HOME

    // network/port checks
    private val port80 = ConnectionTestUtility.Endpoint(80, "api.sensorcloud.example")
    /**
     * Each endpoint's state is null until a result is recorded. proceedChecks clears all four
     * states, so every run starts again at port80.
     */
    private val port443 = ConnectionTestUtility.Endpoint(443, "api.sensorcloud.example")
    private val port8466Global = ConnectionTestUtility.Endpoint(8466, "device.sensorcloud.example")
    private val port8466Eu = ConnectionTestUtility.Endpoint(8466, "device-eu.sensorcloud.example", "8466_EU")
    /**
     * Null until resolveServerRegion fills it from the devices' server types. Nothing shown resets
     * it, so once it is set, later runs of proceedChecks go straight to the port checks.
     */
    private var serverRegion: ConnectionTestUtility.Region? = null
    /**
     * Backing list of the adapter. refreshList replaces its contents in place and notifies the
     * adapter, so the adapter never needs a new list.
     */
    private val issueList = ArrayList<PrecheckIssue>()
    /**
     * Copy of the account's devices, used here only to derive serverRegion. setDevices replaces
     * the contents and ignores null.
     */
    private val devices = mutableListOf<ConsumerDataResponse.ConsumerDevice>()
    /**
     * A location provider change can alter the location issue, so any such broadcast rebuilds the
     * list. The receiver is registered only while the activity is resumed.
     */
    private val providerChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            refreshList()
        }
    }

    /**
     * Current TCP ping for an 8466 endpoint. An earlier ping is cancelled before a new one is
     * stored here.
     */
    private var socketPinger: SocketPinger? = null

    /**
     * Reads the launch extras first, because the menu, back handling and all checks depend on
     * deviceType and connectionType.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppInitializer.initialize(applicationContext)
        isRetry = intent.getBooleanExtra("extra_retry", false)
        // extra_device_type must be present: the cast is to a non-null DeviceType, so a missing
        // extra throws here. A missing connection type just leaves connectionType null.
        deviceType = intent.getSerializableExtra("extra_device_type") as DeviceType
        connectionType =
            intent.getSerializableExtra("extra_connection_type") as ConnectionType?
        initNetworkObserver()
        binding = DataBindingUtil.setContentView(this, R.layout.activity_presetup_list)
        initViewModels()
        observeViewModel()
        setupToolbar()
        setupRecycler()
    }

    /**
     * Request code 9997 is location and 9996 is camera, matching the requests made in
     * onIssueClicked. A grant just rebuilds the list, and so does a denial below API 23 or for any
     * other code.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        refreshList()
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            refreshList()
        } else {
            if (Build.VERSION.SDK_INT >= 23) {
                when (requestCode) {
                    9997 -> {
                        // After a location denial, the rationale checks pick the next step. If
                        // fine location still has a rationale but coarse does not, only fine is
                        // asked for again. If both have one, the list is rebuilt so the issue
                        // stays offered. In any other case, such as a permanent denial where
                        // Android reports no rationale, the details screen opens instead of
                        // another request.
                        if (shouldShowRequestPermissionRationale(permission.ACCESS_FINE_LOCATION) && !shouldShowRequestPermissionRationale(
                                permission.ACCESS_COARSE_LOCATION
                            )
                        ) requestPermissions(
                            arrayOf(permission.ACCESS_FINE_LOCATION),
                            9997
                        ) else if (shouldShowRequestPermissionRationale(permission.ACCESS_FINE_LOCATION) && shouldShowRequestPermissionRationale(
                                permission.ACCESS_COARSE_LOCATION
                            )
                        ) refreshList() else openDetails(PrecheckIssue.LOCATION_ACCESS_NOT_ALLOWED)
                        // Returning here skips the refreshList at the end of the method for the
                        // codes handled above.
                        return
                    }

                    9996 -> {
                        // No camera rationale after a denial means the system prompt will not
                        // appear again, so the details screen is opened. Otherwise the list is
                        // rebuilt.
                        if (!shouldShowRequestPermissionRationale(permission.CAMERA)) openDetails(
                            PrecheckIssue.CAMERA_ACCESS_NOT_ALLOWED
                        ) else refreshList()
                        return
                    }
                }
            }
            refreshList()
        }
    }

    /**
     * Rebuilds the list on every connectivity change reported by the network observer.
     */
    override fun onNetworkChanged(isConnected: Boolean) {
        super.onNetworkChanged(isConnected)
        adapter.setNetworkAvailable(true)
        refreshList()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Regaining focus, for example after system settings or a permission dialog closes,
        // collects the issues again.
        if (hasFocus) refreshList()
    }

    /**
     * Ignored while a Wi-Fi check runs. A first-time HOME setup hands back to the power-connect
     * screen with a result; retries and other device types use the default back handling.
     */
    override fun onBackPressed() {
        if (!checkingWifi) {
            if (deviceType === DeviceType.HOME) {
                if (!isRetry) returnToPowerConnect() else super.onBackPressed()
            } else {
                super.onBackPressed()
            }
        }
    }

    private fun returnToPowerConnect() {
        val intent = Intent(applicationContext, NewDevicePowerConnectActivity::class.java)
        intent.putExtra("extra_restart_activity", true)
        intent.putExtra(
            "extra_reconnect_device",
            getIntent().getBooleanExtra("extra_reconnect_device", false))
        // Result code 11 is also used by navigateNext. This intent sets extra_restart_activity and
        // passes on the reconnect flag from the launch intent.
        setResult(11, intent)
        finish()
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.logScreen(app.firebaseAnalytics, AnalyticsScreen.PRECHECKS.eventName)
        // Paired with unregisterProviderReceiver in onPause. Both use the same API level check, so
        // the receiver is unregistered only on versions where it was registered.
        registerProviderReceiver()
    }

    private fun registerProviderReceiver() {
        // Listens for both the location providers-changed action and the generic provider-changed
        // action. The receiver is not exported to other apps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val filter = IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION)
            filter.addAction(Intent.ACTION_PROVIDER_CHANGED)
            ContextCompat.registerReceiver(
                this,
                providerChangeReceiver,
                filter,
                ContextCompat.RECEIVER_NOT_EXPORTED)
        }
    }

    override fun onPause() {
        super.onPause()
        unregisterProviderReceiver()
    }

    private fun unregisterProviderReceiver() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            unregisterReceiver(providerChangeReceiver)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up button shares the back logic, including doing nothing while a check runs.
            android.R.id.home -> {
                onBackPressed()
                return true
            }

            R.id.action_help -> {
                startActivity(
                    Intent(this, NewDeviceLedDialog::class.java).setFlags(
                        Intent.FLAG_ACTIVITY_SINGLE_TOP))
                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The help menu, whose action opens the LED dialog, exists only for HOME devices; the
        // method returns true either way.
        if (deviceType === DeviceType.HOME) {
            menuInflater.inflate(R.menu.menu_new_device, menu)
        }
        return true
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.includeFooter.toolbar)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.menu_back)
    }

    private fun setupRecycler() {
        // Clears the last SSID and the issue list kept in PrecheckUtils, so nothing left there is
        // reused, before the adapter is bound to issueList.
        PrecheckUtils.setLastSsid(null)
        PrecheckUtils.getIssues().clear()
        adapter = PreSetupAdapter(this, app, deviceType, issueList)
        binding.recyclerList.adapter = adapter
    }

    private fun initViewModels() {
        viewModel = ViewModelProvider(this, viewModelFactory).get(DashboardViewModel::class.java)
        samSetupViewModel = ViewModelProvider(this, viewModelFactory).get(SamSetupViewModel::class.java)
    }

    /**
     * Consumer data is requested only by proceedChecks. Success stores the cached device list and
     * resolves the region, which continues the port checks. Loading shows the loader container,
     * while an error only hides it, so the checks do not continue from here.
     */
    private fun observeViewModel() {
        observe(
            viewModel.consumerDataStatus
        ) { uiState ->
            val isLoading = uiState is UiState.LoadingState
            if (isLoading) {
                binding.includeToolbar.root.makeVisible()
            } else if (uiState is UiState.SuccessState) {
                dataLoaded = true
                val devices = app.cache.deviceList
                setDevices(devices)
                resolveServerRegion()
            } else if (uiState is UiState.ErrorState) {
                binding.includeToolbar.root.makeGone()
            }
        }
    }

    /**
     * Runs on the UI thread because it is reached from port-check results on background threads as
     * well as from lifecycle callbacks. Resetting checkingWifi and hiding the loader here ends any
     * check in progress.
     */
    private fun refreshList() {
        runOnUiThread(object : Runnable {
            override fun run() {
                issueList.clear()
                checkingWifi = false
                hideLoader()
                var connectionType = connectionType
                // The issues collected depend on the device type and connection type passed in.
                val issues = PrecheckUtils.collectIssues(this@PreSetupListActivity, deviceType, connectionType)
                // A lone mobile-data warning is skipped once a network is chosen and the phone is not on mobile data
                if (issues.size < 1 || (issues.size == 1 && targetWifi != null && issues.contains(
                        PrecheckIssue.MOBILE_CONNECTED) && PrecheckUtils.getConnectionType(
                        this@PreSetupListActivity) != AppInitializer.ConnectionType.MOBILE)) {
                    // Example: issues = [MOBILE_CONNECTED], targetWifi = "Home" and the phone is
                    // on Wi-Fi, so setup moves on. With targetWifi null, the same warning is
                    // listed instead.
                    navigateNext()
                } else {
                    // The issue names, joined with ", ", are sent to Flurry each time a non-empty
                    // list is shown.
                    val joinToString = issues.joinToString(", ") { it.name }
                    val params = AnalyticsParams.buildErrorParamsForUser(app, joinToString)
                    FlurryAgent.logEvent("Pre-setup Check List", params)
                    issueList.addAll(issues)
                    // issueList is the adapter's own list, so a full notify is enough to show the
                    // new contents.
                    adapter.notifyDataSetChanged()
                }
            }
        })
    }

    /**
     * Called for a tapped list row. For permission issues, isBlocked chooses between the details
     * screen and asking for the permission again. Request codes 9997 and 9996 come back to
     * onRequestPermissionsResult.
     */
    fun onIssueClicked(error: PrecheckIssue, isBlocked: Boolean) {
        AnalyticsTracker.logEvent(app.firebaseAnalytics, AnalyticsEvent.SETUP_TAP_PRECHECK_ITEM.eventName)
        when (error) {
            PrecheckIssue.LOCATION_ACCESS_NOT_ALLOWED -> if (isBlocked) {
                openDetails(error)
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(
                        arrayOf(permission.ACCESS_FINE_LOCATION, permission.ACCESS_COARSE_LOCATION),
                        9997)
                }
            }

            PrecheckIssue.CAMERA_ACCESS_NOT_ALLOWED -> if (isBlocked) {
                openDetails(error)
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) requestPermissions(
                    arrayOf(permission.CAMERA), 9996)
            }

            // The connection test screen gets the chosen network, the region (which may still be
            // null) and the device type. Its return on code 9999 rebuilds the list.
            PrecheckIssue.WIFI_CONNECTION_TEST_FAILED -> {
                val intent = Intent(this, ConnectionTestActivity::class.java)
                intent.putExtra("extra_target_wifi", targetWifi)
                intent.putExtra("extra_device_server", serverRegion)
                intent.putExtra("extra_device_type", deviceType)
                startActivityForResult(intent, 9999)
            }

            else -> {
                openDetails(error)
            }
        }
    }

    fun onNetworkConfirmed(networkName: String) {
        AnalyticsTracker.logEvent(app.firebaseAnalytics, AnalyticsEvent.SETUP_PRECHECK_CONFIRM_NETWORK.eventName)
        // State is set and the loader shown before the asynchronous internet check starts. The
        // check's callback is moved to the UI thread before it touches views or state.
        ConnectionTestUtility.setActivity(this)
        PrecheckUtils.setLastSsid(networkName)
        targetWifi = networkName
        checkingWifi = true
        showLoader()
        NetworkHelper.checkInternet(this,
            object : NetworkHelper.Companion.ResultCallback {
                override fun onResult(b: Boolean) {
                    runOnUiThread(object : Runnable {
                        override fun run() {
                            // When online, the devices are refreshed from the app cache and the
                            // port checks start. When offline, the SSID is undone, the check ends
                            // and the adapter shows the network as unavailable.
                            if (b) {
                                val devices = app.cache.deviceList
                                setDevices(devices)
                                proceedChecks()
                            } else {
                                PrecheckUtils.setLastSsid(null)
                                checkingWifi = false
                                hideLoader()
                                adapter.setNetworkAvailable(b)
                            }
                        }
                    })
                }
            })
    }

    private fun setDevices(devices: List<ConsumerDataResponse.ConsumerDevice>?) {
        // A null list leaves the current devices untouched rather than clearing them.
        if (devices != null) {
            this.devices.clear()
            this.devices.addAll(devices)
        }
    }

    /**
     * Static nested class that holds the activity and the endpoint, so an endpoint check can
     * report its result into recordPortResult.
     */
    private class PortCheckCallback(
        private val activity: PreSetupListActivity, private val port: Endpoint?) :
        ConnectionTestUtility.ResultCallback {
        override fun onResult(b: Boolean) {
            activity.recordPortResult(port, b)
        }
    }

    /**
     * Steps through the endpoints in a fixed order, starting the first one whose state is still
     * null. Each recorded result calls back into this method, so the chain runs one check at a
     * time until all four have states and finishPrecheck runs. ConnectionIssues.issues is cleared
     * on every step and rebuilt only in finishPrecheck.
     */
    private fun checkNextEndpoint() {
        ConnectionIssues.issues.clear()
        if (port80.state == null) {
            // Port 80 is not probed on this path; it is recorded as open straight away.
            recordPortResult(port80, true)
        } else if (port443.state == null) {
            startPortCheckInThread(port443)
        } else if (port8466Global.state == null) {
            startPortCheckInThread(port8466Global)
        } else if (port8466Eu.state == null) {
            startPortCheckInThread(port8466Eu)
        } else {
            finishPrecheck()
        }
    }

    private fun recordPortResult(endpoint: Endpoint?, status: Boolean) {
        // Only an unset or BLOCKED state is overwritten, so an OPEN state stays OPEN if the same
        // endpoint reports again. The method runs on whichever thread delivered the result and
        // always moves the chain on.
        if (endpoint!!.state == null
            || endpoint.state === Endpoint.PortState.BLOCKED
        ) {
            endpoint.state =
                if (status) Endpoint.PortState.OPEN else Endpoint.PortState.BLOCKED
            Logger.debug(endpoint.state.toString() + " " + endpoint.port + " " + endpoint.url)
        }
        checkNextEndpoint()
    }

    private fun startPortCheckInThread(endpoint: Endpoint?) {
        // Each check gets a new thread, so socket work stays off the UI thread.
        Thread { startPortCheck(endpoint) }.start()
    }

    private fun startPortCheck(endpoint: Endpoint?) {
        if (endpoint!!.port == 80 || endpoint.port == 443) {
            // For ports 80 and 443, both attempt counters are set to 1 before the endpoint check
            // starts.
            ConnectionTestUtility.setPort80Attempts(1)
            ConnectionTestUtility.setPort443Attempts(1)
            ConnectionTestUtility.checkEndpoint(
                this,
                endpoint,
                PortCheckCallback(this, endpoint))
        } else {
            if (socketPinger != null) socketPinger!!.cancel()
            // AURA devices skip the 8466 probes and count those endpoints as open.
            if (deviceType === DeviceType.AURA) {
                recordPortResult(endpoint, true)
                return
            }
            socketPinger = ConnectionTestUtility.startTcpPing(endpoint) { r ->
                Logger.info("ping res: " + r.status + " " + r.host + " " + r.cancelled)
                val status = r.status
                // Example: status 0 with a non-empty host counts as open. Status 0 with a null or
                // empty host, or any non-zero status, counts as blocked.
                recordPortResult(endpoint, status == 0 && !r.host.isNullOrEmpty())
            }
        }
    }

    /**
     * Builds "path (port name)" entries separated by ", ". c counts the entries, so the last one
     * gets no separator. Any "_EU" text in a name is removed.
     */
    private fun describeBlockedPorts(list: List<Endpoint>): String {
        val builder = StringBuilder()
        var c = 0
        for (endpoint in list) {
            builder.append(endpoint.path).append(" (port ")
                .append(endpoint.name.replace("_EU", ""))
                .append(")")
            if (c != list.size - 1) {
                builder.append(", ")
            }
            c++
        }
        return builder.toString()
    }

    private fun finishPrecheck() {
        // Results arrive asynchronously, so nothing is done once the activity is finishing.
        if (isFinishing) return
        val blocked = Endpoint.PortState.BLOCKED
        val issues = ConnectionIssues.issues
        // Ports 80 and 443 count whenever they are blocked. The contains checks keep the shared
        // ConnectionIssues.issues free of duplicates.
        if (port80.state === blocked) {
            if (!issues.contains(port80)) issues.add(port80)
        }
        if (port443.state === blocked) {
            if (!issues.contains(port443)) issues.add(port443)
        }
        // A regional device port only counts when the user has devices there, or when no region is known and both are blocked
        if (port8466Global.state === blocked) {
            // && binds tighter than ||, so this reads ASIA or BOTH or (NONE and EU also blocked).
            // Example: region EU with only the global port blocked adds nothing; region NONE with
            // both ports blocked adds both.
            if (serverRegion === Region.ASIA
                || serverRegion === Region.BOTH
                || serverRegion === Region.NONE
                && port8466Eu.state === blocked
            ) {
                if (!issues.contains(port8466Global)) issues.add(port8466Global)
            }
        }
        if (port8466Eu.state === blocked) {
            if (serverRegion === Region.EU
                || serverRegion === Region.BOTH
                || serverRegion === Region.NONE
                && port8466Global.state === blocked
            ) {
                if (!issues.contains(port8466Eu)) issues.add(port8466Eu)
            }
        }
        // For HOME devices, a blocked port also starts the support setup with the stored SSID. Any
        // exception is printed and swallowed, so the list is still rebuilt.
        if (!issues.isEmpty()) {
            // The resource entry name of the failure string, not its text, is used as the
            // analytics event name.
            val event = resources.getResourceEntryName(R.string.newdev_wifi_check_failed_v2)
            logBlockedPorts(event)
            if (deviceType === DeviceType.HOME) {
                try {
                    samSetupViewModel.startSetup(savedSsid ?: "-",
                        ContactSupportActivity.ErrorType.BLOCKED_PORT)
                } catch (throwable: Exception) {
                    throwable.printStackTrace()
                }
            }
        }
        refreshList()
    }

    /**
     * targetWifi is asserted non-null, so this must only run after a network was confirmed. The
     * region name is null when no region has been resolved.
     */
    private fun logBlockedPorts(event: String) {
        val issues = ConnectionIssues.issues
        if (issues.isNotEmpty()) {
            val params = AnalyticsParams.buildErrorParams(applicationContext, event)
            params.put("deviceRegion", serverRegion?.name)
            params.put("blockedPorts", describeBlockedPorts(issues))
            params.put("targetWifi", targetWifi!!)
            Logger.error("log: blocked: " + describeBlockedPorts(issues))
            FlurryAgent.setUserId(AppPrefs.getCurrentUsername(applicationContext))
            FlurryAgent.logEvent("Setup Failed WiFi Check", params)
        }
    }

    private fun navigateNext() {
        // HOME setups do not start the Wi-Fi connect screen themselves. They return result code 11
        // to the caller with an intent for that screen, carrying the retry flag, network and
        // reconnect flag. Other devices go on to the scanner when a Wi-Fi network is chosen, or
        // when the connection is by SIM card, which needs no network.
        if (deviceType === DeviceType.HOME) {
            if (targetWifi != null) {
                FlurryAgent.logEvent("Pre-setup Check Valid",
                    AnalyticsParams.buildErrorParamsForUser(app, "Setup continues..."))
                val intent = Intent(
                    applicationContext,
                    NewDeviceUhooWifiConnectActivity::class.java
                )
                intent.putExtra("extra_retry", isRetry)
                intent.putExtra("extra_target_wifi", targetWifi)
                intent.putExtra(
                    "extra_reconnect_device",
                    getIntent().getBooleanExtra("extra_reconnect_device", false))
                setResult(11, intent)
                finish()
                // Uses no enter animation and fades this screen out.
                overridePendingTransition(0, android.R.anim.fade_out)
                return
            }
        } else if (connectionType === ConnectionType.WIFI && targetWifi != null || connectionType === ConnectionType.SIM_CARD) {
            FlurryAgent.logEvent("Pre-setup Check Valid",
                AnalyticsParams.buildErrorParamsForUser(app, "Setup continues..."))
            finish()
            val scannerIntent = Intent(this, ScannerActivity::class.java)
            scannerIntent.putExtra("extra_target_wifi", targetWifi)
            scannerIntent.putExtra("extra_connection_type", connectionType)
            scannerIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            startActivity(scannerIntent)
            return
        }
        refreshList()
    }

    /**
     * The details screen returns with request code 9998, which rebuilds the list.
     */
    private fun openDetails(error: PrecheckIssue) {
        val intent = Intent(this, PreSetupDetailsActivity::class.java)
        intent.putExtra("extra_error_type", error)
        intent.putExtra("extra_device_type", deviceType)
        startActivityForResult(intent, 9998)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode and data are ignored; returning from the details screen or the connection
        // test only rebuilds the list.
        if (requestCode == 9998
            || requestCode == 9999
        ) {
            refreshList()
        }
    }

    /**
     * The includeToolbar root serves as the loading view. It is shown with a waiting message while
     * tests run.
     */
    private fun hideLoader() {
        binding.includeToolbar.root.visibility = View.GONE
        binding.includeToolbar.progressText.visibility = View.GONE
    }

    private fun showLoader() {
        binding.includeToolbar.root.visibility = View.VISIBLE
        binding.includeToolbar.progressText.setTextColor(ContextCompat.getColor(this, R.color.uhooBlack))
        binding.includeToolbar.progressText.text = getString(R.string.wait_connection_tests_running)
        binding.includeToolbar.progressText.visibility = View.VISIBLE
    }

    /**
     * A dismissed network snackbar restarts the port checks from the beginning.
     */
    override fun onSnackbarDismissed(time: Int) {
        proceedChecks()
    }

    private fun proceedChecks() {
        // Starts a fresh run: clearing all endpoint states makes checkNextEndpoint begin again at
        // port80.
        port80.state = null
        port443.state = null
        port8466Global.state = null
        port8466Eu.state = null
        if (serverRegion == null) {
            // Without a region, data is loaded only when no devices are held, nothing has loaded
            // yet and the user role is not DEVICE_DATA. The success observer then resolves the
            // region. Otherwise the region is resolved from the devices already held.
            if (devices.isEmpty() && !dataLoaded && app.cache.user
                    .userRole !== UserRole.DEVICE_DATA) {
                viewModel.loadAllConsumerData()
            } else {
                resolveServerRegion()
            }
        } else {
            checkNextEndpoint()
        }
    }

    /**
     * Merges the server types of all devices into one region. Example: devices on ASIA then EU
     * give ASIA, then BOTH; only EU devices give EU; no device with a server type gives NONE.
     * serverRegion is not cleared first, so any earlier value is merged too. The method ends by
     * calling proceedChecks, which now sees a region and starts the port chain.
     */
    private fun resolveServerRegion() {
        for (consumerDevice in devices) {
            if (consumerDevice.serverType == null) continue
            when (consumerDevice.serverType) {
                Server.ASIA -> if (serverRegion == null) {
                    serverRegion =
                        ConnectionTestUtility.Region.ASIA
                } else if (serverRegion === ConnectionTestUtility.Region.EU) {
                    serverRegion = Region.BOTH
                }

                Server.EU -> if (serverRegion == null) {
                    serverRegion =
                        ConnectionTestUtility.Region.EU
                } else if (serverRegion === ConnectionTestUtility.Region.ASIA) {
                    serverRegion = Region.BOTH
                }

                else -> {}
            }
        }
        if (serverRegion == null) {
            serverRegion = Region.NONE
        }
        Logger.warn("existing server: $serverRegion")
        proceedChecks()
    }
}
