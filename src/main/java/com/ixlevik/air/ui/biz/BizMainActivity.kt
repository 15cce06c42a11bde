/*
 * Runs the main screen: a bottom navigation bar bound to a NavHostFragment, driven by
 * MainViewModel state. onCreate inflates the binding, notes whether the launch intent names an
 * updated device, then calls setupScreen, which creates the view model, attaches its observers and
 * starts a refresh. View model events show the divider as a loader, load the user, or open
 * DeviceActivity for a chosen sensor. Each network change re-checks push registration, which
 * registers a broadcast receiver that onPause removes again. Results from the new-device flow
 * refresh with the returned device and skip the next refresh in onResume.
 */
package com.ixlevik.air.ui.biz

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.view.View
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import app.ui.base.ErrorHandlingActivity
import app.cache.AppPrefs
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.crashlytics.internal.common.CommonUtils
import com.ixlevik.air.app.screens.newdevice.NewDeviceStartActivity
import com.ixlevik.air.firebase.FirebaseRegistrationIntentService
import com.ixlevik.air.ui.biz.device.DeviceActivity
import com.uhooair.R
import app.databinding.MainNavigationBinding
import app.ext.makeGone
import app.ext.makeVisible
import app.ext.observe
import app.ext.showShortToast
import ui.main.MainViewModel
import app.ui.state.DisplayHelpers
import app.ui.state.UiState
import app.devicesetup2.AppInitializer
import app.devicesetup2.Logger

class BizMainActivity : ErrorHandlingActivity() {

    /**
     * Assigned by DataBindingUtil in onCreate; any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: MainNavigationBinding

    /**
     * Assigned in setupScreen; observers and refresh calls must not run before that.
     */
    override lateinit var baseViewModel: MainViewModel

    /**
     * Set in onCreate when the launch intent carries a serial, and cleared by
     * openUpdatedDeviceFromIntent once a success event arrives with a cached user.
     */
    private var pendingDeviceUpdate = false
    /**
     * Set by the new-device result, which is delivered before onResume, so onResume can skip one
     * refresh and reset it.
     */
    private var deviceUpdated = false
    /**
     * Keeps registration and unregistration paired, so the receiver is never registered twice or
     * unregistered when absent.
     */
    private var receiverRegistered = false

    /**
     * Receives the local "action_on_gcm_registration" broadcast; it logs whether the token was
     * sent and logs out when the "extra_logout" extra is true.
     */
    private val gcmReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Logger.info(this, "gcm token sent: ${AppPrefs.isGcmTokenSent(applicationContext)}")
            if (intent.getBooleanExtra("extra_logout", false)) {
                this@BizMainActivity.logout()
            }
        }
    }

    /**
     * Registered during field initialisation, before the activity is started, as
     * registerForActivityResult requires; any result code other than RESULT_OK leaves the activity
     * as it is.
     */
    val restartLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            restartActivity()
        }
    }

    private val newDeviceLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val data = result.data
        // Runs for every result code, cancelled ones included; only RESULT_OK marks the device as
        // updated and refreshes.
        AppInitializer.initialize(applicationContext)
        if (result.resultCode == Activity.RESULT_OK) {
            deviceUpdated = true
            handleUpdatedDevice(data)
        }
    }

    private val notificationPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
        ) {
            // The registration service starts whether or not the permission was granted.
            startService(Intent(this, FirebaseRegistrationIntentService::class.java))
        }

    private fun setupScreen() {
        // The view model is created before the observers and listeners that read it are attached.
        binding.lifecycleOwner = this
        baseViewModel = ViewModelProvider(this, viewModelFactory).get(MainViewModel::class.java)
        observeViewModel()
        setupWindowListeners()
        setupBottomNavigation()
        observeEvents()
    }

    private fun syncPushRegistration() {
        // With no connection the receiver is not registered and the registration service is not
        // started.
        if (!isConnected) return

        registerGcmReceiver()
        Logger.verbose(
            this, "push: same " + NotificationManagerCompat.from(applicationContext)
                .areNotificationsEnabled() + " " + AppPrefs.isGcmEnabled(applicationContext)
        )

        if (!DisplayHelpers.checkPlayServices(this)) return

        // Skips registration when the token was already sent and the system notification setting
        // matches the stored flag; for example, token sent, notifications enabled and stored flag
        // false gives true == false, so registration runs again.
        if ((AppPrefs.isGcmTokenSent(applicationContext) && NotificationManagerCompat.from(
                applicationContext
            )
                .areNotificationsEnabled() == AppPrefs.isGcmEnabled(applicationContext))
        ) {
            return
        }

        // On Android 13 and later the runtime permission is requested first, and its callback
        // starts the service instead of this method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            return
        }

        Logger.verbose(this, "push: service")
        startService(Intent(this, FirebaseRegistrationIntentService::class.java))
    }

    private fun setupWindowListeners() {
        // Hide the bottom navigation while the keyboard is shown
        window.decorView.setOnApplyWindowInsetsListener { v, insets ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val windowInsets = WindowInsetsCompat.toWindowInsetsCompat(insets, v)
                binding.bottomNavigation.visibility = if (windowInsets.isVisible(
                        WindowInsets.Type.ime()
                    )
                ) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }

            // Passing the insets on to the view keeps default inset handling for the layout.
            v.onApplyWindowInsets(insets)
        }

        window.decorView.viewTreeObserver.addOnGlobalFocusChangeListener { oldFocus, newFocus ->
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            // When focus moves to anything but an EditText, the keyboard is hidden using the old
            // view's token, then the new view's, then the window's own token.
            if (newFocus !is EditText) {
                val targetView: View? = oldFocus ?: newFocus
                val token: IBinder? = targetView?.windowToken ?: run { window.attributes.token }
                imm.hideSoftInputFromWindow(token, 0)
            }
        }
    }


    private fun handleUpdatedDevice(data: Intent?) {
        // A null result intent refreshes nothing; the MAC extra is passed on as the sensor name.
        data?.let {
            val updatedSerial = it.getStringExtra("extra_updated_device_serial")
            val updatedMac = it.getStringExtra("extra_updated_device_mac")

            baseViewModel.performRefresh(
                selectedSerialNumber = updatedSerial,
                selectedSensorName = updatedMac,
            )
        }
    }

    private fun registerGcmReceiver() {
        if (!receiverRegistered) {
            ContextCompat.registerReceiver(
                this,
                gcmReceiver,
                IntentFilter("action_on_gcm_registration"),
                ContextCompat.RECEIVER_NOT_EXPORTED
            )

            receiverRegistered = true
        }
    }

    private fun observeEvents() {
        // The divider doubles as the loading indicator; a false or null value hides it.
        observe(baseViewModel.loadingObservable) {
            if (it == true) {
                binding.divider.makeVisible()
            } else {
                binding.divider.makeGone()
            }
        }

        observe(baseViewModel.dataEvents) { event ->
            when (event) {
                is UiState.SuccessState -> {
                    // With no cached user a success only loads user data; the pending device opens
                    // on a success after a user is cached.
                    if (this.app.cache.user == null) {
                        baseViewModel.loadUserData()
                    } else if (pendingDeviceUpdate) {
                        openUpdatedDeviceFromIntent()
                    }
                }

                is UiState.ErrorState -> showShortToast(event.errorMessage)

                else -> {}
            }
        }


        // The pair carries serial first and MAC second; a serial opens at once, otherwise the
        // first cached device whose MAC matches ignoring case is opened, and nothing opens if none
        // matches or its serial is null.
        observe(baseViewModel.selectedSensor) { info ->
            val updatedSerial = info?.first
            val updatedMac = info?.second
            if (updatedSerial != null) {
                openDeviceScreen(updatedSerial)
            } else if (updatedMac != null) {
                val device = this.app.cache.deviceList.firstOrNull {
                    it.macAddress.equals(
                        updatedMac,
                        true
                    )
                }
                device?.serialNumber?.let {
                    openDeviceScreen(it)
                }
            }
        }

        observe(baseViewModel.thresholdEvents) { event ->
            when (event) {
                is UiState.ErrorState -> showShortToast(event.errorMessage)

                else -> {}
            }
        }

        // The first refresh starts after all observers are attached, so none of its events are
        // missed.
        baseViewModel.performRefresh(
            fromLogin = true
        )
    }

    private fun setupBottomNavigation() {
        // Show the menu icons in their own colors
        binding.bottomNavigation.itemIconTintList = null
        // The cast throws if nav_host_fragment is missing or is not a NavHostFragment.
        val nav = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
                as NavHostFragment
        val navController = nav.navController

        NavigationUI.setupWithNavController(
            binding.bottomNavigation,
            navController
        )
    }

    /**
     * Exceptions from unregistering are logged, not rethrown, so onPause always completes.
     */
    private fun unregisterGcmReceiver() {
        try {
            if (receiverRegistered) {
                unregisterReceiver(gcmReceiver)
                receiverRegistered = false
            }
        } catch (e: Exception) {
            Logger.printTrace(e)
        }
    }

    private fun openUpdatedDeviceFromIntent() {
        // Reads the serial from the intent that launched the activity; the pending flag is cleared
        // even when the extra is absent.
        val updatedDeviceSerial = intent.getStringExtra("extra_updated_device_serial")
        updatedDeviceSerial?.let {
            openDeviceScreen(updatedDeviceSerial)
        }

        pendingDeviceUpdate = false
    }

    val bottomNavigationView: BottomNavigationView
        get() = binding.bottomNavigation

    /**
     * Errors are logged and not thrown so a failure in push setup cannot break a network change.
     */
    override fun onNetworkChanged(isConnected: Boolean) {
        try {
            syncPushRegistration()
        } catch (e: Exception) {
            Logger.printTrace(e)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppInitializer.initialize(applicationContext)

        initNetworkObserver()
        // The binding must exist before setupScreen, which reads it throughout.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_biz_main)

        if (intent.getStringExtra("extra_updated_device_serial") != null) pendingDeviceUpdate =
            true
        setupScreen()
        CommonUtils.isRooted()
    }

    override fun onPause() {
        super.onPause()
        // The receiver registered in onPause's absence returns only on the next
        // syncPushRegistration call that has a connection.
        pauseRefresh()
        unregisterGcmReceiver()
    }

    override fun onResume() {
        super.onResume()
        // Right after a new-device result the refresh already ran in handleUpdatedDevice, so this
        // one is skipped once.
        if (!deviceUpdated) {
            baseViewModel.performRefresh()
        } else {
            deviceUpdated = false
        }
    }

    fun openDeviceScreen(serial: String?) {
        // A null serial opens nothing; SINGLE_TOP reuses a DeviceActivity already at the top of
        // the task.
        if (serial != null) {
            val intent = Intent(
                this,
                DeviceActivity::class.java
            )
            intent.putExtra("extra_serial", serial)
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            startActivity(intent)
        }
    }

    fun restartActivity() {
        // The current instance finishes and a new one is started from a fresh intent.
        finish()
        val intent = Intent(this, BizMainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
    }

    fun selectTab(id: Int, force: Boolean) {
        binding.bottomNavigation.selectedItemId = id
        // With force, the same refresh as at first setup runs after the tab changes.
        if (force) {
            baseViewModel.performRefresh(
                fromLogin = true
            )
        }
    }

    fun openNewDevice() {
        val intent = Intent(applicationContext, NewDeviceStartActivity::class.java)

        intent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        // The outcome is handled by newDeviceLauncher, which re-initialises the app and refreshes
        // on RESULT_OK.
        newDeviceLauncher.launch(intent)
    }

    fun pauseRefresh() {
        // Stops the scheduled refresh; onResume or refreshIfNotScheduled starts one again.
        baseViewModel.cancelScheduledRefresh()
    }

    fun refreshIfNotScheduled() {
        // Refreshes only when none is scheduled, so calls made during a scheduled refresh do not
        // start a second one.
        if (!baseViewModel.isRefreshScheduled()) {
            baseViewModel.performRefresh()
        }
    }

    fun startLoader() {
        // Shows the same divider that the loading observer toggles, so a later loading event can
        // hide it again.
        binding.divider.makeVisible()
    }

    fun stopLoader() {
        binding.divider.makeGone()
    }

    fun refreshUser() {
        baseViewModel.loadUserData()
    }

}
