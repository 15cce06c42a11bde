/*
 * Sets up each selected device in turn by sending it the target Wi-Fi name, password and security
 * type from the intent through WifiManagerHelper, and records a setup status on every device.
 * advanceSetupFlow is the central step: navigateNext moves currentIndex, then the next device is
 * either configured at once (API 29 and up) or only after a Wi-Fi scan finds its network.
 * Configuration callbacks, a one-time connect-again screen and a timeout on API 29 and below mark
 * success or an error and call advanceSetupFlow again. Once the index passes the end, the activity
 * finishes and opens a building, details or error screen depending on results and user role.
 */
package com.ixlevik.air.ui.setup.aura.setupdevice

import android.content.Intent
import android.net.wifi.ScanResult
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import app.devicesetup2.AppInitializer
import app.devicesetup2.WifiManagerHelper
import app.devicesetup2.WifiScanner
import app.wifi.config.ConfigResult
import app.wifi.config.DeviceType
import app.wifi.config.ResultLevel
import app.wifi.config.WifiEncryption
import app.wifi.task.ConfigTask
import app.wifi.task.VersionTask
import app.cache.AnalyticsParams
import app.cache.AppPrefs
import app.databinding.ImportDevicesBinding
import app.ui.base.BaseActivity
import com.flurry.android.FlurryAgent
import com.ixlevik.air.data.remote.models.AuraDevice
import com.ixlevik.air.data.remote.models.UserRole
import com.ixlevik.air.ui.setup.aura.building.DeviceDetailsActivity
import com.ixlevik.air.ui.setup.aura.building.SelectBuildingActivity
import com.ixlevik.air.ui.setup.sam.config.UhooWiFiConnectAgainActivity
import com.uhooair.R
import analytics2.AnalyticsTracker
import analytics2.AnalyticsScreen
import app.devicesetup2.Logger
import java.util.Calendar

class SetupDeviceActivity : BaseActivity() {
    private lateinit var binding: ImportDevicesBinding
    private var deviceManager: WifiManagerHelper? = null
    private lateinit var adapter: AuraDeviceAdapter
    /**
     * Index into selectedDevices of the device being set up; navigateNext can raise it to the list
     * size, which marks the end of the run.
     */
    private var currentIndex = 0
    private var currentDevice: AuraDevice? = null
    /**
     * True until the first navigateNext call, which then skips the increment so that setup begins
     * at index 0.
     */
    private var firstPass = true
    private val selectedDevices: MutableList<AuraDevice> = mutableListOf()
    private val scanResults = mutableListOf<ScanResult>()
    /**
     * Allows exactly one rescan per device before the device is marked as Wi-Fi unavailable.
     */
    private var scanRetried = false
    /**
     * Set once a scan outcome has been acted on, so later scan callbacks for the same device are
     * ignored.
     */
    private var wifiScanDone = false
    /**
     * handleNoNetworkFound fails the current device only while this is non-empty.
     */
    private var currentSerialNumber = ""
    private var targetWifi = ""
    private var targetWifiPassword = ""
    private var securityType: WifiEncryption = WifiEncryption.OPEN
    /**
     * Absolute time at which the current wait expires; null means no deadline is running.
     */
    private var timeoutDeadline: Calendar? = null
    private var versionTask: VersionTask? = null
    /**
     * Holds only retryRunnable, so that cancelTimeout can remove it again.
     */
    private val handler = Handler()

    companion object

    /**
     * Both outcomes go to processScanResults; on failure scanResults is not cleared, so the
     * previous scan's list is checked again.
     */
    private val scanListener = object : WifiScanner.ScanListener {
        override fun onScanFailed() {
            if (!wifiScanDone) {
                processScanResults()
            }
        }

        override fun onScanResults(list: List<ScanResult>) {
            if (!wifiScanDone) {
                scanResults.clear()
                scanResults.addAll(list)
                processScanResults()
            }
        }
    }

    private val retryRunnable = Runnable { handleNoNetworkFound() }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Resets the app's network binding before this screen makes any device connection.
        AppInitializer.resetNetworkBinding(this)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_import_device)
        deviceManager = WifiManagerHelper.getInstance(applicationContext)
        targetWifi = intent.getStringExtra("extra_target_wifi") ?: ""
        targetWifiPassword = intent.getStringExtra("extra_target_wifi_pw") ?: ""
        securityType = (intent.getSerializableExtra("extra_security_type") as WifiEncryption)
        // Clears the flag so the connect-again screen can be shown once during this run.
        AppPrefs.putBooleanPreference(this, "key_connect_to_uhoo_again_showed", false)
        // Without a target network there is nothing to configure, so the screen closes.
        if (targetWifi.isEmpty()) {
            finish()
        } else {
            setupDeviceList()
        }
    }


    override fun onResume() {
        super.onResume()
        AnalyticsTracker.logScreen(app.firebaseAnalytics, AnalyticsScreen.AURA_SETTING_UP_DEVICES.eventName)
        // The helper's resume and pause follow the activity lifecycle.
        deviceManager!!.resume()
    }

    override fun onPause() {
        super.onPause()
        deviceManager!!.pause()
    }

    override fun onBackPressed() {
        // Back navigation is disabled while the devices are being set up
    }

    private fun setupDeviceList() {
        selectedDevices.addAll(app.cache.selectedAuraDeviceList)
        adapter = AuraDeviceAdapter(this, selectedDevices)
        binding.devicesRecyclerView.adapter = adapter

        // An empty selection ends the screen right after the adapter is attached.
        if (selectedDevices.size == 0) {
            finish()
            return
        }

        currentIndex = 0
        // Hands the helper every device's Wi-Fi name up front.
        deviceManager?.setDeviceWifiNames(selectedDevices.map { it.wiFiName })
        // selectCurrentDevice picks index 0; advanceSetupFlow's navigateNext then uses up
        // firstPass without incrementing, so index 0 is selected again and its setup starts.
        selectCurrentDevice()
        advanceSetupFlow()
    }

    private fun processScanResults() {
        // An empty scan list counts as found, so configuration is tried anyway.
        var isCurrentDeviceFound = true
        if (scanResults.isNotEmpty()) {
            isCurrentDeviceFound = scanResults.any { it.SSID == currentDevice!!.wiFiName }
        }
        if (!isCurrentDeviceFound) {
            // Not seen yet: waits 2 seconds before rescanning or giving up.
            Handler(Looper.getMainLooper()).postDelayed({
                retryScanList()
            }, 2000)
        } else {
            scanRetried = false
            wifiScanDone = true
            startDeviceConfig()
        }
    }

    /**
     * Example: the first miss rescans with scanRetried set; a second miss clears it, marks the
     * device Wi-Fi unavailable and moves on to the next device.
     */
    private fun retryScanList() {
        if (!scanRetried) {
            logSetupEvent("retry WiFi scan list")
            scanRetried = true
            deviceManager?.startScan(scanListener)
        } else {
            scanRetried = false
            wifiScanDone = true
            setSetupFailed()
        }
    }

    /**
     * Any exception from analytics is caught and printed, so logging can't stop the setup flow.
     */
    private fun logSetupEvent(action: String) {
        try {
            FlurryAgent.logEvent(
                "Setup Config Flow",
                AnalyticsParams.buildParamsForUser(
                    app,
                    action,
                    currentDevice!!.wiFiName,
                    targetWifi
                )
            )
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun startDeviceConfig() {
        // Cleared here, so the timeout started below does not fail the device through
        // handleNoNetworkFound.
        currentSerialNumber = ""
        val deviceWifiName = currentDevice?.wiFiName ?: ""
        deviceManager!!.configure(
            targetWifi, targetWifiPassword, securityType, DeviceType.AURA,
            object : WifiManagerHelper.ConfigCallback {
                // Once connected, waits 6 seconds above API 29 and 3 seconds otherwise before
                // dropping the device connection and the network binding.
                override fun onConnected(isActivityFinished: Boolean?) {
                    Handler(Looper.getMainLooper()).postDelayed(
                        { disconnectDeviceManager() }, if (Build.VERSION.SDK_INT > 29) {
                            6000L
                        } else {
                            3000L
                        }
                    )
                }

                // Success advances to the next device; the connect-failure result opens the
                // connect-again screen; any other result is stored as a configuration error and
                // the flow advances.
                override fun onResult(configResult: ConfigResult) {
                    if (configResult == ConfigResult.SUCCESS) {
                        currentDevice!!.setupStatus = AuraDevice.SetupStatus.SUCCESS
                        advanceSetupFlow()
                    } else if (configResult == ConfigResult.FAILED_CONNECT_TO_UHOO_WIFI) {
                        showConnectAgain()
                    } else {
                        setSetupFailed(false, configResult)
                    }
                }

                override fun onLog(message: String) {
                    val currentConnectedWifiName =
                        AppInitializer.getWifiSsid(applicationContext)
                    // Appends the currently connected SSID, or "-" when none is reported.
                    val logMessage = message +
                            ". Connected WiFi Name = ${if (currentConnectedWifiName != null) currentConnectedWifiName else "-"}"
                    logSetupEvent(logMessage)
                }

            }, deviceWifiName
        )
        // Only API 29 and below get the 20-second timeout.
        if (Build.VERSION.SDK_INT <= 29) {
            scheduleTimeout()
        }
    }

    /**
     * Receives the result of the ConfigTask started in fetchConfigResult.
     */
    private val configCallback =
        ConfigTask.Callback { isActivityFinished: Boolean, configResult: ConfigResult ->
            onConfigResult(isActivityFinished, configResult)
        }

    private fun onConfigResult(isActivityFinished: Boolean, configResult: ConfigResult) {
        logSetupEvent("getConfigResult() configResult == ${configResult.name} message = ${configResult.message}")
        if (configResult == ConfigResult.SUCCESS) {
            currentDevice!!.setupStatus = AuraDevice.SetupStatus.SUCCESS
            advanceSetupFlow()
        } else {
            setSetupFailed(false, configResult)
        }
    }

    /**
     * Registered as a field initializer so that it exists before the activity starts; RESULT_OK
     * goes on to the version check, and any other result fails the device as out of reach.
     */
    private val connectAgainLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                fetchDeviceVersion()
            } else {
                setSetupFailed(false, ConfigResult.UHOO_OUT_OF_REACH)
            }
        }

    /**
     * Opens the screen only once per run, guarded by the preference reset in onCreate.
     */
    private fun showConnectAgain() {
        if (!AppPrefs.isFlagEnabled(
                this,
                "key_connect_to_uhoo_again_showed"
            )
        ) {
            AppPrefs.putBooleanPreference(this, "key_connect_to_uhoo_again_showed", true)
            val intent = Intent(applicationContext, UhooWiFiConnectAgainActivity::class.java)
            intent.putExtra("extra_target_wifi", targetWifi)
            intent.putExtra("extra_target_wifi_pass", targetWifiPassword)
            intent.putExtra("extra_uhoo_wifi", currentDevice?.wiFiName)
            intent.putExtra("extra_device_type", DeviceType.AURA)
            connectAgainLauncher.launch(intent)
        }
    }

    /**
     * Called at the start and after every device outcome: drops the device connection, cancels the
     * timeout and lets navigateNext move the index, which may finish the activity.
     */
    private fun advanceSetupFlow() {
        disconnectDeviceManager()
        cancelTimeout()
        navigateNext()
        if (currentDevice != null) {
            // A wrong password or a run past the last device stops here, so no further device is
            // selected.
            if (currentDevice!!.configResultError == ConfigResult.WRONG_WIFI_PASSWORD ||
                currentIndex >= selectedDevices.size
            ) {
                return
            }
        }

        selectCurrentDevice()
        // API 29 and up configure directly; older versions scan first and configure from
        // processScanResults.
        if (Build.VERSION.SDK_INT >= 29) {
            startDeviceConfig()
        } else {
            logSetupEvent("start WiFi scan list")
            wifiScanDone = false
            deviceManager?.startScan(scanListener)
        }
    }

    private fun navigateNext() {

        runOnUiThread {
            updateProgress()
            adapter.notifyDataSetChanged()
        }

        // The first call only refreshes the UI and keeps index 0.
        if (firstPass) {
            firstPass = false
            return
        }
        currentIndex++

        runOnUiThread {
            updateProgress()
        }

        // A wrong password ends the whole run with RESULT_CANCELED, because every device gets the
        // same password.
        if (currentDevice!!.configResultError == ConfigResult.WRONG_WIFI_PASSWORD) {
            cancelTimeout()
            disconnectDeviceManager()
            setResult(RESULT_CANCELED)
            finish()
            return
        }
        // Past the last device: closes this screen and opens the next one based on the recorded
        // statuses.
        if (currentIndex >= selectedDevices.size) {
            cancelTimeout()
            disconnectDeviceManager()
            setResult(RESULT_OK)
            finish()
            val anyErrorDevice = app.cache.selectedAuraDeviceList.any {
                (it.setupStatus == AuraDevice.SetupStatus.WITH_ERROR_WIFI_UNAVAILABLE ||
                        it.setupStatus == AuraDevice.SetupStatus.WITH_ERROR_FROM_CONFIG)
            }
            if (!anyErrorDevice) {
                var isOtherCompanyDevice = false
                // USER and DEVICE_DATA roles open the details screen; SUPERADMIN opens details if
                // any device isCompanyDevice and building selection otherwise; every other role
                // opens building selection.
                if (app.cache.user.userRole != UserRole.USER && app.cache.user.userRole != UserRole.DEVICE_DATA) {
                    if (app.cache.user.userRole == UserRole.SUPERADMIN) {
                        isOtherCompanyDevice =
                            app.cache.selectedAuraDeviceList.any { it.isCompanyDevice() }
                    }
                    if (!isOtherCompanyDevice) {
                        val intent = Intent(this@SetupDeviceActivity, SelectBuildingActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                        startActivity(intent)
                        return
                    }
                }
                val intent = Intent(this@SetupDeviceActivity, DeviceDetailsActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                startActivity(intent)
            } else {
                // Any device with an error opens the error screen, which is handed the same Wi-Fi
                // credentials.
                val intent = Intent(this@SetupDeviceActivity, SetupErrorActivity::class.java)
                intent.putExtra("extra_target_wifi", targetWifi)
                intent.putExtra("extra_target_wifi_pw", targetWifiPassword)
                intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                startActivity(intent)
            }
        }
    }

    /**
     * The binding is reset on every version, but disconnect runs only on Q and later; exceptions
     * are printed and do not interrupt the flow.
     */
    private fun disconnectDeviceManager() {
        AppInitializer.resetNetworkBinding(applicationContext)
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                deviceManager?.disconnect()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * With no arguments the device is marked Wi-Fi unavailable and the configResult default is
     * unused; otherwise the given result is stored as a configuration error.
     */
    private fun setSetupFailed(
        isWifiUnavailable: Boolean = true,
        configResult: ConfigResult = ConfigResult.SUCCESS
    ) {
        currentSerialNumber = ""
        if (isWifiUnavailable) {
            currentDevice!!.setupStatus = AuraDevice.SetupStatus.WITH_ERROR_WIFI_UNAVAILABLE
        } else {
            currentDevice!!.setupStatus = AuraDevice.SetupStatus.WITH_ERROR_FROM_CONFIG
            currentDevice!!.configResultError = configResult
        }
        advanceSetupFlow()
    }

    /**
     * Expects currentIndex to be below the list size; marks the device IN_PROGRESS and keeps its
     * serial number for handleNoNetworkFound.
     */
    private fun selectCurrentDevice() {
        currentDevice = selectedDevices[currentIndex]
        currentDevice!!.setupStatus = AuraDevice.SetupStatus.IN_PROGRESS
        currentSerialNumber = currentDevice!!.serialNumber
        runOnUiThread {
            if (firstPass) {
                updateProgress()
            }
            adapter.notifyDataSetChanged()
        }
    }

    private fun updateProgress() {
        // Plural label when more than one device is selected.
        val devicesString = getString(
            when {
                selectedDevices.size > 1 -> R.string.devices
                else -> R.string.device
            }
        )
        var deviceIndex = 0
        // Example with 3 devices: currentIndex 1 shows "2 of 3" and a 33% bar; currentIndex 3
        // shows "3 of 3" and 100%.
        if ((currentIndex + 1) > selectedDevices.size) {
            deviceIndex = currentIndex
        } else {
            deviceIndex = currentIndex + 1
        }
        binding.dontCloseTv.text =
            getString(
                R.string.setting_up_devices,
                deviceIndex,
                selectedDevices.size,
                devicesString
            )
        binding.importProgressBar.progress =
            ((currentIndex.toDouble() / selectedDevices.size) * 100).toInt()
    }

    // The deadline is set on the first attempt; later attempts only wait for the time left
    private fun scheduleTimeout() {
        // Example: the first call sets the deadline to now plus 20000 ms and waits 20000 ms; a
        // call 5 seconds later waits about 15000 ms; past the deadline the value is negative and
        // the failure runs at once.
        val timeout = if (timeoutDeadline == null) {
            timeoutDeadline = Calendar.getInstance()
            timeoutDeadline!!.add(Calendar.MILLISECOND, 20000)
            20000L
        } else {
            timeoutDeadline!!.timeInMillis - Calendar.getInstance().timeInMillis
        }

        if (timeout >= 0) {
            handler.postDelayed(retryRunnable, timeout)
        } else {
            handleNoNetworkFound()
        }
    }

    private fun handleNoNetworkFound() {
        // Clearing the deadline gives the next device a full 20 seconds.
        timeoutDeadline = null
        if (currentSerialNumber.isNotEmpty()) {
            Logger.debug("noNetworkFound currentSerialNumber not empty = $currentSerialNumber")
            setSetupFailed()
        }
    }

    private fun cancelTimeout() {
        handler.removeCallbacks(retryRunnable)
    }

    private fun fetchDeviceVersion() {
        // Any earlier version task is cancelled before a new one is created.
        versionTask?.cancel(true)
        logSetupEvent("getDeviceVersion()")
        versionTask =
            WifiManagerHelper.createVersionTask(DeviceType.AURA) {
                onDeviceVersionFetched(
                    it
                )
            }
    }

    private fun onDeviceVersionFetched(deviceAvailable: ResultLevel) {
        // Ignores results that arrive after the activity has begun finishing.
        if (isFinishing) {
            return
        }
        logSetupEvent("getDeviceVersion() ${deviceAvailable.name}")
        // Any level other than UNKNOWN counts as the device being reachable, and the configuration
        // result is requested one second later.
        if (deviceAvailable != ResultLevel.UNKNOWN) {
            scheduleConfigResult()
        } else {
            setSetupFailed(false, ConfigResult.UHOO_OUT_OF_REACH)
        }
    }

    private fun scheduleConfigResult() {
        Handler(Looper.getMainLooper()).postDelayed({
            fetchConfigResult()
        }, 1000)
    }

    private fun fetchConfigResult() {
        logSetupEvent("getConfigResult()")
        // Runs on the shared thread pool; the outcome comes back through configCallback into
        // onConfigResult.
        ConfigTask(false, null, DeviceType.AURA, configCallback).executeOnExecutor(
            AsyncTask.THREAD_POOL_EXECUTOR
        )
    }
}
