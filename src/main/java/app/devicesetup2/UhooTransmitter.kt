/*
 * Joins the phone to a device's own WiFi network, reads the device version, runs a ProfileTask
 * with the home SSID and password, then looks for the device by MDNS and fetches its config
 * result, reporting progress and the outcome through TransmitListener. On the AURA path,
 * startAuraSetup leads through the network callbacks to connectToDevice, the version and profile
 * tasks, and after a delay a timed MDNS search. startSamSetup takes the current network as the
 * device network. When the search matches the device name, the result is fetched over phone WiFi;
 * otherwise the code rejoins the device network and asks there. Flags such as progressShowing,
 * configDone and configInProgress are shared by the main thread, timer callbacks and background
 * threads, and startTransmit must run first.
 */
package app.devicesetup2

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.os.AsyncTask
import android.os.Build
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.wifi.config.ConfigResult
import app.wifi.config.DeviceInfo
import app.wifi.config.DeviceType
import app.wifi.config.ResultLevel
import app.wifi.config.WifiEncryption
import app.wifi.task.ConfigTask
import app.wifi.task.ProfileTask
import app.wifi.task.VersionTask
import org.json.JSONArray
import org.json.JSONObject

/**
 * Progress of a setup lives in the instance fields. startTransmit and cancelTransmit reset the
 * task and flag state before another run.
 */
class UhooTransmitter(
    private val context: Context,
    private val ssid: String?,
    private var password: String,
    private var securityType: WifiEncryption,
    private var deviceType: DeviceType,
    private val transmitListener: TransmitListener
) {
    /**
     * SSID of the device network, set by startAuraSetup or startSamSetup. It is compared with the
     * current SSID to decide whether the phone is already on the device network, and several paths
     * read it with !!.
     */
    private var deviceSsid: String? = null
    private var deviceTask: VersionTask? = null
    private var profileTask: ProfileTask? = null
    private var configResultTask: ConfigTask? = null
    /**
     * When true, the next refreshMdnsDevices round calls start on the scanner and clears the flag;
     * later rounds call restart.
     */
    private var mdnsStarted = false
    /**
     * True while a timed MDNS search runs. Clearing it ends the ProgressRunnable loop and the
     * refreshMdnsDevices rounds.
     */
    private var progressShowing = false
    /**
     * Set when a final result is reported or a config request follows an MDNS match. It stops the
     * MDNS rounds, onMdnsScanFinished and onConnectFailed from acting.
     */
    private var configDone = false
    /**
     * Lets only one ConfigTask request start at a time; cleared in the task callback and by
     * resetState.
     */
    private var configInProgress = false
    /**
     * Allows one retry over the device network after a timeout or a host connection error before
     * that result becomes final.
     */
    private var firstConfigAttempt = true
    private var mdnsScanner: MdnsScanner? = null
    private var deviceInfo: DeviceInfo? = null
    private var deviceVersion: ResultLevel? = null
    private var deviceName: String? = null
    private var connectivityManager: ConnectivityManager? = null
    /**
     * True from startAuraSetup until connectToDevice finds the phone on the device network; while
     * set, connect failures retry instead of ending the setup.
     */
    private var auraSetup = false
    private val logTag: String = UhooTransmitter::class.java.simpleName
    /**
     * Permits one restart of startAuraSetup from connectToDevice. cancelTransmit sets it again.
     */
    private var startupPending = true
    /**
     * MDNS devices found, as JSON objects whose host, name and age keys are read here.
     */
    private var devicesArray = JSONArray()
    private val mainHandler = Handler(Looper.getMainLooper())

    /** Callbacks for transmit progress / outcome. */
    interface TransmitListener {
        fun onMessage(message: String)
        fun onResult(result: ConfigResult)
        fun onProfileComplete(success: Boolean)
    }
    /**
     * Receives the version from the task that connectToDevice creates. UNKNOWN ends the setup as
     * UHOO_INVALID; any other level is stored and handed to the ProfileTask.
     */
    private val versionCallback = VersionTask.VersionListener { versionResult ->
        deviceVersion = versionResult
        val ssid0 = AppInitializer.getWifiSsid(context)
        val description = versionResult.text
        notifyMessage("$ssid0 on get device version: $versionResult $description")
        if (versionResult == ResultLevel.UNKNOWN) {
            notifyResult(ConfigResult.UHOO_INVALID)
        } else {
            startConfigTask()
        }
    }

    /**
     * The device name reported here is later matched against MDNS names in updateDeviceFromMdns.
     */
    private val profileListener = object : ProfileTask.ProfileListener {
        override fun onDeviceName(deviceName: String) {
            Log.d(logTag, "profile device: $deviceName")
            this@UhooTransmitter.deviceName = deviceName
        }

        override fun onError(errorMessage: String) {
            Log.d(logTag, "profile failed: $errorMessage")
            notifyMessage("addProfileFailed $errorMessage")
        }

        override fun onMessage(message: String) {
            Log.d(logTag, "profile msg: $message")
            notifyMessage("addProfileMsg $message")
        }

        override fun onComplete(completed: Boolean) {
            Log.d(logTag, "profile completed: $completed")
            handleProfileCompleted(completed)
        }
    }

    /**
     * Each discovery is merged into devicesArray and checked against the profile device name.
     */
    private val mdnsCallback = MdnsScanner.Listener { deviceJson ->
        notifyMessage("Device was found via MDNS : $deviceJson")

        Log.i(logTag, "Device was found via MDNS : $deviceJson")
        addFoundDevice(deviceJson)
    }

    /**
     * Created only on API 23 and later. releaseNetwork dereferences it only on API 29 and later,
     * where it is always set.
     */
    private val networkCallback: ConnectivityManager.NetworkCallback? = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
        object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                // The SSID is used only in the message; the network is bound to the process later,
                // in onNetworkAvailable.
                onNetworkAvailable(deviceSsid ?: "-", network)
            }

            override fun onUnavailable() {
                super.onUnavailable()
                notifyMessage("connectToDevice onUnavailable")
                onConnectFailed()
            }
        }
    } else null

    /**
     * Watchdog started before each device network request. onNetworkAvailable and onConnectFailed
     * cancel it, and when it runs out it acts as a failed connect.
     */
    private inner class ConnectTimer(millisInFuture: Long) :
        CountDownTimer(millisInFuture, 1000){
        override fun onTick(p0: Long) { }

        override fun onFinish() {
            val seconds = if (deviceType == DeviceType.AURA) 40 else 20
            notifyMessage("No callback when connecting to uHoo device after $seconds seconds")
            // AURA setups go through connectToDevice, which restarts the setup once while
            // startupPending is set.
            if (auraSetup) {
                connectToDevice()
            } else {
                releaseNetwork()
                notifyResult(ConfigResult.FAILED_CONNECT_TO_UHOO_WIFI)
            }
        }
    }

    /**
     * The duration is fixed at construction from deviceType: 40000 ms for AURA, otherwise 20000
     * ms, with one tick per second.
     */
    private val connectTimer = ConnectTimer(if (deviceType == DeviceType.AURA) 40000 else 20000)

    /**
     * Runs on its own thread for the search window and logs progress once a second. It calls
     * onMdnsScanFinished whether the window ran out or progressShowing was cleared; that method
     * does nothing once the search has stopped or config is done.
     */
    private class ProgressRunnable(
        private val seconds: Int,
        private val owner: UhooTransmitter,
        private val message: String
    ) : Runnable {
        private var elapsedSeconds = 0
        override fun run() {

            var end = System.currentTimeMillis() + seconds*1000

            while(end > System.currentTimeMillis() && owner.progressShowing) {
                // Example: seconds 40 with 10000 ms left gives elapsed 30 and percent 75.
                elapsedSeconds = (seconds - (end - System.currentTimeMillis()) / 1000).toInt()
                val percent = elapsedSeconds.toFloat() / seconds * 100
                Log.i(owner.logTag, "($percent%) $message")
                try {
                    // Interrupts are swallowed, so the loop ends only by time or by
                    // progressShowing.
                    Thread.sleep(1000)
                } catch (_: InterruptedException) { }
            }
            owner.onMdnsScanFinished()
        }
    }

    /**
     * Runs after a known version. It passes ProfileTask the device SSID without underscores, the
     * security type, the home SSID, the password, "15" for AURA or "0" otherwise, and an empty
     * string. Both SSIDs must be non-null here.
     */
    private fun startConfigTask() {
        profileTask = ProfileTask(context, deviceType, deviceVersion, profileListener)
        val profileValues: ArrayList<Any> = arrayListOf<Any>(
            deviceSsid!!.replace("_", ""),
            securityType,
            ssid!!,
            password,
            if (deviceType == DeviceType.AURA) "15" else "0",
            ""
        )
        profileTask!!.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, profileValues)
    }

    /** Fetches the config result with a ConfigTask, either over the phone's WiFi ([viaPhoneWifi])
     * or through the device's own network, which must then be the current one. */
    private fun startConfigRequest(viaPhoneWifi: Boolean = false) {
        // A call made while a request runs is dropped.
        if (configInProgress) return
        configInProgress = true
        // The scanner stop and the message run on separate threads, so TransmitListener.onMessage
        // can be called off the main thread.
        Thread {
            mdnsScanner?.stop()
        }.start()
        Thread {
            val extra = if (viaPhoneWifi) " viaWiFi" else " viaDevice"
            val messageRes = context.getString(AppStrings.gettingConfigResult) + extra
            Log.i(logTag, messageRes)
            notifyMessage(messageRes)
        }.start()
        configResultTask?.cancel(true)

        if (viaPhoneWifi) {
            DeviceActionDialog.dismiss(context)
        } else if (!isConnectedToUhooWifi()) {
            return
        }

        configResultTask = ConfigTask(viaPhoneWifi, deviceInfo, deviceType) { _, configResult ->
            configInProgress = false
            if (configResult != null) {
                Thread {
                    Log.i(logTag, "configResult == ${configResult.name} message = ${configResult.message}")
                    notifyMessage("configResult == ${configResult.name} message = ${configResult.message}")
                }.start()
                // Timeout and host connection errors are retried. A phone WiFi attempt falls back
                // to the device network. A first device network attempt is repeated, at once if
                // the phone is still on the device SSID, otherwise after rejoining it. A later
                // device network failure is final.
                if (configResult == ConfigResult.CONFIG_TIMEOUT ||
                    configResult == ConfigResult.EXCEPTION_CONNECT_TO_HOST) {
                    if (viaPhoneWifi) {
                        // updateDeviceFromMdns set configDone before this request, and
                        // onConnectFailed ignores failures while it is set.
                        configDone = false
                        connectToUhooDevice()
                    } else if (firstConfigAttempt) {
                        firstConfigAttempt = false
                        val ssid0 = AppInitializer.getWifiSsid(context)
                        if (ssid0 != null && ssid0 == deviceSsid) {
                            WifiManagerHelper.getInstance(context).release()
                            startConfigRequest(viaPhoneWifi = false)
                        } else {
                            connectToUhooDevice()
                        }
                    } else {
                        configDone = true
                        notifyResult(configResult)
                    }
                } else {
                    configDone = true
                    notifyResult(configResult)
                }
            } else {
                notifyMessage("configResult == null")
                notifyResult(ConfigResult.FAILED_CONFIG)
            }
        }
        configResultTask!!.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    /** Returns true if the phone is on the device's network. Otherwise reports a failure result,
     * except during an AURA setup whose first retry is still pending. */
    private fun isConnectedToUhooWifi(): Boolean {
        val ssid0 = AppInitializer.getWifiSsid(context)
        if (ssid0 != null && ssid0 == deviceSsid) return true
        if (auraSetup) {
            // while startupPending is set the caller restarts the AURA setup instead of failing
            if (!startupPending) {
                notifyMessage("Not connected to uHoo WiFi")
                notifyResult(ConfigResult.FAILED_CONNECT_TO_AURA_WIFI_START)
            }
            return false
        }
        notifyMessage("Not connected to uHoo WiFi")
        notifyResult(ConfigResult.FAILED_CONNECT_TO_UHOO_WIFI)
        return false
    }

    /**
     * Rebuilds devicesArray with the new device first, followed by earlier devices copied under
     * the host checks below, then matches the new device against the profile name. Hosts are
     * compared ignoring case, and an entry that cannot be read is skipped by the catch blocks.
     */
    private fun addFoundDevice(deviceJson: JSONObject) {
        val newDevicesArray = JSONArray()
        newDevicesArray.put(deviceJson)
        val iterator = devicesArray.length()
        var shouldAdd = true

        for (i in 0 until iterator){
            try
            {
                val remDevice = devicesArray.getJSONObject(i)
                if (!remDevice.getString("host").equals(deviceJson.getString("host"), true)) {
                    val jter1 = newDevicesArray.length()
                    for (j in 0 until jter1){
                        try
                        {
                            val addDevice = newDevicesArray.getJSONObject(j)
                            if(addDevice.getString("host").equals(remDevice.getString("host"), true)){
                                shouldAdd = false
                            }
                        }
                        catch (ex: java.lang.Exception){
                            ex.printStackTrace()
                        }
                    }
                    if(shouldAdd) {
                        Log.i(this.logTag, "Add Device from list: $remDevice")
                        newDevicesArray.put(remDevice)
                    }
                }
            }
            catch (ex: java.lang.Exception){
                ex.printStackTrace()
            }
        }

        Log.w(logTag, "Device found!")
        devicesArray = newDevicesArray
        updateDeviceFromMdns(deviceJson)
    }

    /**
     * For AURA, the device network is released after the profile and the MDNS search is scheduled.
     * Other types only report completion here.
     */
    private fun handleProfileCompleted(completed: Boolean) {
        val status = if (completed) context.getString(AppStrings.profileAddSucceeded) else context.getString(AppStrings.profileAddFailed)
        notifyMessage("onAddProfileCompleted $status")
        transmitListener.onProfileComplete(completed)
        if (deviceType == DeviceType.AURA) {
            releaseNetwork()
            scheduleProgressDialog()
        }
    }

    /**
     * Reached from onUnavailable or a failed connect below API 29, and ignored once configDone is
     * set. Otherwise AURA setups go back through connectToDevice, and others fail with
     * FAILED_CONNECT_TO_UHOO_WIFI.
     */
    private fun onConnectFailed() {
        connectTimer.cancel()
        if (configDone) return
        if (auraSetup) {
            connectToDevice()
        } else {
            releaseNetwork()
            notifyResult(ConfigResult.FAILED_CONNECT_TO_UHOO_WIFI)
        }
    }

    /**
     * network is null below API 29. After 3 seconds on the main thread, a given network is bound
     * to the process so later requests go through it; otherwise WifiManagerHelper.release is
     * called. An AURA setup then continues with the version check, and others ask the device for
     * its config result.
     */
    private fun onNetworkAvailable(ssid: String, network: Network?) {
        connectTimer.cancel()
        DeviceActionDialog.dismiss(context)
        Thread {
            val msg = if (network != null) "connectToDevice onAvailable:$network" else "connectToUhooNetworkBelowApi29 successfullyConnectedToNetwork $ssid"
            notifyMessage(msg)
        }.start()
        mainHandler.postDelayed(
            {
                if (network != null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    connectivityManager?.bindProcessToNetwork(network)
                } else {
                    WifiManagerHelper.getInstance(context).release()
                }
                if (auraSetup) {
                    connectToDevice()
                } else {
                    startConfigRequest(viaPhoneWifi = false)
                }
            }, 3000
        )
    }

    /**
     * Null input, from refreshMdnsDevices after stale devices are dropped, compares a null name
     * with deviceName. On a name match, deviceInfo gets the name and host used by the next
     * ConfigTask. If the search still runs, it is stopped and the result is fetched over phone
     * WiFi.
     */
    private fun updateDeviceFromMdns(deviceJson: JSONObject?) {
        var isSameDevice = false
        var deviceName0: String? = null
        var host0: String? = null
        try
        {
            if(deviceJson != null)
            {
                deviceName0 = deviceJson.getString("name")
                host0 = deviceJson.getString("host")
            }
            Log.w(logTag, "Checking if $deviceName0 equals $deviceName")
            isSameDevice = deviceName0 == deviceName
        }
        catch(ex: Exception)
        {
            ex.printStackTrace()
        }
        if(isSameDevice) {
            Log.w(logTag, "Set new Device: $deviceName0 $host0")
            deviceInfo = DeviceInfo(deviceName0, host0)
            if (progressShowing) {
                progressShowing = false
                // configDone is set before the config request is sent, so the refresh loop in
                // refreshMdnsDevices and onMdnsScanFinished both stop. A phone-WiFi timeout clears
                // it again before joining the device network.
                configDone = true
                notifyMessage("Found the device via MDNS, getConfigResult")
                startConfigRequest(viaPhoneWifi = true)
            }
        }
    }

    /**
     * Acts only if the search was not already stopped and no config is done. Without an MDNS match
     * it asks over the device network, joining it first if the phone is not on it.
     */
    private fun onMdnsScanFinished() {
        if (progressShowing && !configDone) {
            notifyMessage("MDNS onScanFinished")
            Log.e(logTag, "MDNS onScanFinished")
            progressShowing = false
            WifiManagerHelper.getInstance(context).release()
            val ssid0 = AppInitializer.getWifiSsid(context)
            if (ssid0 != null && ssid0 == deviceSsid) {
                notifyMessage("onScanFinished ssid")
                startConfigRequest(viaPhoneWifi = false)
            } else {
                connectToUhooDevice()
            }
        }
    }

    /**
     * Each result goes through here. deviceName is blanked, so later MDNS lookups compare against
     * an empty name.
     */
    private fun notifyResult(result: ConfigResult) {
        releaseNetwork()
        deviceName = ""
        transmitListener.onResult(result)
    }

    private fun notifyMessage(message: String) {
        transmitListener.onMessage(message)
    }

    /**
     * Exceptions from cancelling are caught and logged so the remaining steps are not skipped by a
     * throw in the try block before them.
     */
    private fun resetState() {
        Log.e(logTag, "uhootransmit reset")
        try {
            configDone = false
            configInProgress = false
            firstConfigAttempt = true
            deviceTask?.cancel(true)
            profileTask?.cancel(true)
            configResultTask?.cancel(true)
            connectTimer.cancel()
            releaseNetwork()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /** Ages the known MDNS devices, drops the stale ones and runs another discovery round. */
    private fun refreshMdnsDevices() {
        // Set when any device has reached age 5 and is dropped.
        var shouldRemoveOnce = false
        val newDevicesArray = JSONArray()

        for (i in 0 until devicesArray.length()){
            try
            {
                var mdnsDevice = devicesArray.getJSONObject(i)

                // Example: age 4 becomes 5 and is kept, and the next round drops it. An entry
                // without an integer age throws here and is not copied.
                var age = mdnsDevice.getInt("age")
                if(age < 5) {
                    mdnsDevice.remove("age")
                    age++
                    mdnsDevice.put("age", age)
                    Log.i(this.logTag, "Add item:$mdnsDevice")
                    newDevicesArray.put(mdnsDevice)
                }else{
                    Log.i(this.logTag, "Should remove item:$i")
                    shouldRemoveOnce = true
                }
            }
            catch (ex: Exception){
                ex.printStackTrace()
            }
        }

        Log.i(this.logTag, "mdns Updated Devices array:${newDevicesArray.length()}")
        devicesArray = newDevicesArray
        if(shouldRemoveOnce){
            updateDeviceFromMdns(null)
        }

        // Each round runs on a new thread: it starts or restarts discovery, waits 20 seconds, then
        // begins another round while the search runs and no config is done. The finally block runs
        // even after an interrupt.
        Thread{
            try {
                if (!mdnsStarted) {
                    notifyMessage("Restart MDNS discovery")
                    mdnsScanner!!.restart()
                } else {
                    mdnsStarted = false
                    notifyMessage("Start MDNS discovery")
                    mdnsScanner!!.start()
                }
                Thread.sleep(20000)
            } catch (ex: InterruptedException) {
                ex.printStackTrace()
            } finally {
                if(progressShowing && !configDone)
                    refreshMdnsDevices()
            }
        }.start()
    }

    /**
     * Ignored while a search runs. Otherwise the window is converted to whole seconds and
     * ProgressRunnable is started on its own thread.
     */
    private fun showProgressDialog(
        millisFuture: Int,
        message: String
    ) {
        if (progressShowing) return
        progressShowing = true
        val seconds: Int = millisFuture / 1000
        Log.i(this.logTag, "Showing progress dialog $message")
        Thread(ProgressRunnable(seconds, this, message)).start()
    }

    /**
     * reconnectDuration appears only in the message. Setting mdnsStarted before refreshMdnsDevices
     * makes its first round call start instead of restart.
     */
    private fun startMdnsScan(millisFuture: Int, reconnectDuration: Int) {
        notifyMessage((if (deviceType ==DeviceType.AURA) "" else "reconnectDuration = $reconnectDuration, ") +
                "MDNS scan duration = $millisFuture")
        var progressMessage = context.getString(AppStrings.confirmUhooSearch)
        showProgressDialog(millisFuture, progressMessage)
        mdnsStarted = true
        DeviceActionDialog.dismiss(context)
        refreshMdnsDevices()
    }

    /**
     * On API 29 and later this unbinds the process from any network and unregisters
     * networkCallback. Unregistering a callback that is not registered throws, and the catch
     * absorbs that. On older versions only the dialog is dismissed.
     */
    private fun releaseNetwork() {
        DeviceActionDialog.dismiss(context)
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            try {
                connectivityManager?.bindProcessToNetwork(null)
                connectivityManager?.unregisterNetworkCallback(networkCallback!!)
            } catch (e: Exception) {
                 e.printStackTrace()
            }
        }
    }

    /**
     * Clearing progressShowing ends the search loop and the MDNS rounds. startupPending is set
     * again so the next AURA setup gets its restart.
     */
    fun cancelTransmit() {
        Log.e(logTag, "uhootransmit cancel")
        progressShowing = false
        auraSetup = false
        startupPending = true
        mdnsScanner?.stop()
        resetState()
    }

    /**
     * If the phone is already on the device SSID, the config result is requested there directly.
     * DeviceType.HOME fails at once. Other types restart connectTimer and request the device
     * network, through networkCallback on API 29 and later or a connect callback before that.
     */
    fun connectToUhooDevice() {
        Thread {
            mdnsScanner?.stop()
        }.start()
        val connectStr: String = context.getString(AppStrings.connectingToDevice, deviceSsid)
        notifyMessage(connectStr)
        val ssid0 = AppInitializer.getWifiSsid(context)
        if (ssid0 != null && ssid0 == deviceSsid) {
            notifyMessage("Already connected to uHoo SSID, try to get configResult")
            WifiManagerHelper.getInstance(context).release()
            connectTimer.cancel()
            startConfigRequest(viaPhoneWifi = false)
        } else if (deviceType == DeviceType.HOME) {
            releaseNetwork()
            notifyResult(ConfigResult.FAILED_CONNECT_TO_UHOO_WIFI)
        } else {
            connectTimer.cancel()
            connectTimer.start()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                WifiManagerHelper.getInstance(context).requestNetwork(deviceSsid, networkCallback)
            } else {
                WifiManagerHelper.getInstance(context).connectWithCallback(
                    deviceSsid!!,
                    object : WifiConnector.WifiConnectCallback {
                        override fun onConnected(ssid: String) { onNetworkAvailable(ssid, null) }
                        override fun onFailed(failure: WifiConnector.WifiConnectFailure, message: String) { onConnectFailed() }
                    })
            }
        }
    }

    /**
     * Creates the scanner and the connectivity manager that the MDNS and network steps use, so it
     * runs before them.
     */
    fun startTransmit() {
        Log.e(logTag, "uhootransmit start")
        // An empty or null home SSID stops the setup before the scanner and connectivity manager
        // are created. startAuraSetup and startSamSetup also return after this.
        if (ssid.isNullOrEmpty()) {
            notifyResult(ConfigResult.EMPTY_SSID)
            return
        }
        mdnsScanner = MdnsScanner()
        mdnsScanner!!.initialize(context, mdnsCallback)
        connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        resetState()
    }

    fun startAuraSetup(uHooSSID: String) {
        startTransmit()
        // Same check as in startTransmit, so a missing home SSID returns here after its EMPTY_SSID
        // result.
        if (ssid.isNullOrEmpty()) return
        deviceSsid = uHooSSID
        auraSetup = true
        notifyMessage("uhooTransmit startAuraSetup deviceSSID = $deviceSsid")
        connectTimer.cancel()
        connectTimer.start()
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            // The first request is posted at once. The restart from connectToDevice, with
            // startupPending false, waits 3000 ms.
            Handler(Looper.getMainLooper()).postDelayed({
                WifiManagerHelper.getInstance(context).requestNetwork(deviceSsid, networkCallback)
            }, if (startupPending) 0 else 3000)
        } else {
            WifiManagerHelper.getInstance(context).connectWithCallback(
                deviceSsid!!,
                object : WifiConnector.WifiConnectCallback {
                    override fun onConnected(ssid: String) { onNetworkAvailable(ssid, null) }
                    override fun onFailed(failure: WifiConnector.WifiConnectFailure, message: String) { onConnectFailed() }
                })
        }
    }

    /** Takes the network the phone is currently on as the device SSID and starts the version check. */
    fun startSamSetup() {
        startTransmit()
        if (ssid.isNullOrEmpty()) return
        // The current SSID may be null. The setup then stops with a connect failure.
        deviceSsid = AppInitializer.getWifiSsid(context)
        if (deviceSsid == null) {
            notifyResult(ConfigResult.FAILED_CONNECT_TO_UHOO_WIFI)
            return
        }
        notifyMessage("uhooTransmit startSamSetup deviceSSID = $deviceSsid")
        connectToDevice()
    }

    /**
     * After 3 seconds, it asks over the device network if the phone is already on it. Otherwise it
     * starts an MDNS search of 35000 ms, less 1000 ms for each unit of duration over 10. Duration
     * 15 gives 30000, and 10 or less gives 35000. At 45 or more the window is zero or negative, so
     * ProgressRunnable finishes at once.
     */
    fun scheduleSearch(duration: Int) {
        DeviceActionDialog.dismiss(context)
        mainHandler.postDelayed(
            {
                val ssid0 = AppInitializer.getWifiSsid(context)
                if (ssid0 != null && ssid0 == deviceSsid) {
                    WifiManagerHelper.getInstance(context).release()
                    startConfigRequest(viaPhoneWifi = false)
                } else {
                    val scanTime =
                        if (duration > 10) (35 - (duration - 10)) * 1000 else 35 * 1000
                    startMdnsScan(scanTime, duration)
                }
            }, 3000
        )
    }

    /**
     * For AURA, when the phone is not on the device network, the setup restarts once through
     * startAuraSetup while startupPending is set; after that it returns, and isConnectedToUhooWifi
     * has reported the failure. Once connected, auraSetup is cleared so later connect failures end
     * the setup, and the version task is created.
     */
    private fun connectToDevice() {
        if (auraSetup && !isConnectedToUhooWifi()) {
            if (startupPending) {
                startupPending = false
                startAuraSetup(deviceSsid!!)
            }
            return
        }
        auraSetup = false
        deviceTask = WifiManagerHelper.createVersionTask(deviceType, versionCallback)
    }

    /**
     * Waits 6000 ms on API 29 and later, 3000 ms before that, then runs a 40000 ms MDNS search.
     */
    private fun scheduleProgressDialog() {
        val waitForConnect = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) 6000 else 3000
        mainHandler.postDelayed(
            {
                Log.i(logTag, "Going to show progress dialog for the mdns scan")
                startMdnsScan(40000, 0)
            } , waitForConnect.toLong()
        )
    }
}
