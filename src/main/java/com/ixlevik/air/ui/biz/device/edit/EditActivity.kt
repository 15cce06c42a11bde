/*
 * Edits one device passed in the launching intent, using two tabs (device settings and thresholds)
 * that swap fragments in a single container. onCreate reads the device, decides whether it counts
 * as active, then init builds the shared view model, toolbar, fragments and tabs. The observers
 * then drive a chain of loads (companies, buildings, timezones, rooms, device details, then
 * network status for one device type), where each success starts the next step and any error shows
 * a toast and finishes. The order matters: device and deviceActive must be set before init,
 * because the fragments and the load chain read them.
 */
package com.ixlevik.air.ui.biz.device.edit

import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.ui.base.ErrorHandlingActivity
import com.google.android.material.tabs.TabLayout
import com.ixlevik.air.data.remote.models.UserKotlin
import com.ixlevik.air.data.remote.models.UserRole
import com.ixlevik.air.data.remote.models.UserRoleType
import com.ixlevik.air.data.remote.response.ConsumerDataResponse.ConsumerDevice
import com.ixlevik.air.ui.setup.aura.start.ConnectionTypeActivity
import com.uhooair.R
import app.wifi.config.DeviceType
import app.databinding.TabsFragmentBinding
import devicemanagement.EditDeviceFragment
import app.devicesettings.DeviceSettingsViewModel
import app.ext.makeGone
import app.ext.makeVisible
import app.ext.observe
import app.ext.showShortToast
import app.ui.state.UiState.ErrorState
import app.ui.state.UiState.SuccessState
import app.ui.threshold.EditThresholdFragment

class EditActivity : ErrorHandlingActivity() {

    private lateinit var binding: TabsFragmentBinding
    /**
     * Overrides the base activity's view model, so it is assigned in init before any observer or
     * listener reads it.
     */
    override lateinit var baseViewModel: DeviceSettingsViewModel
    private lateinit var editDeviceFragment: EditDeviceFragment
    private lateinit var editThresholdFragment: EditThresholdFragment
    /**
     * Set only from the intent extra. If the extra is missing, onCreate returns before init, so
     * the other lateinit fields are never assigned.
     */
    private lateinit var device: ConsumerDevice

    /**
     * True only when the device status is 1. It controls the title's visibility and enabled state,
     * the mode passed to both fragments, and where the load chain starts.
     */
    private var deviceActive = false

    /**
     * Same view that the loading observer shows and hides.
     */
    fun getLoaderView(): View = binding.divider

    fun selectTab(pos: Int) {
        // The !! throws if pos has no matching tab.
        binding.tabLayout.getTabAt(pos)!!.select()
    }

    fun showDeviceFragment() {
        showFragment(editDeviceFragment)
    }

    private fun showThresholdFragment() {
        showFragment(editThresholdFragment)
    }

    /**
     * Uses replace, so the container holds one fragment at a time. commit is asynchronous, so the
     * swap happens later on the main thread.
     */
    private fun showFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container_view, fragment)
            .commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_edit)

        // From API 33 the typed overload is used. Older versions use the untyped call with a safe
        // cast, so an extra of the wrong type becomes null and also finishes the activity.
        device = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("extra_device", ConsumerDevice::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("extra_device") as? ConsumerDevice
        } ?: run {
            //Not passed any device to edit. Finish immediately.
            finish()
            return
        }

        // Tied to this activity's lifecycle. On the thresholds tab the threshold fragment handles
        // leaving with false; on any other tab the activity finishes. The up arrow in
        // onOptionsItemSelected does the same.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (binding.tabLayout.selectedTabPosition == 1) {
                    editThresholdFragment.exitWithDelay(false)
                } else {
                    finish()
                }
            }
        })

        // Get the current user from the cache
        val userKotlin = app.cache.user

        // Only device.status decides this; the user is passed but not read.
        deviceActive = checkDeviceStatus(userKotlin, device)

        init()
    }

    private fun init() {
        val factory = viewModelFactory
        // The view model is scoped to this activity, so it survives configuration changes.
        baseViewModel = ViewModelProvider(this, factory).get(DeviceSettingsViewModel::class.java)

        baseViewModel.setSearchQuery(device.company)

        observeViewModel()
        setupToolbar()
        initFragments()
        setupTabs()
        // Registers every observer before its last lines start the load chain, so no result is
        // emitted before an observer is attached.
        observeViewModel3()
    }

    private fun setupTabs() {
        setStatusBarColor(R.color.uhooWhite)
        binding.tabLayout.addOnTabSelectedListener(tabListener)
    }

    private val tabListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            when (tab?.position) {
                0 -> {
                    // Asks the threshold fragment to exit with true. This branch does not replace
                    // the fragment itself.
                    editThresholdFragment.exitWithDelay(true)
                }
                1 -> {
                    showThresholdFragment()
                    // With no cached thresholds, defaults are loaded first; the default-threshold
                    // observer then loads the device thresholds. Otherwise device thresholds load
                    // only if none are held yet, so reselecting tab 1 does not refetch.
                    if (app.cache.thresholds == null) {
                        // Fall back to the default thresholds
                        baseViewModel.loadDefaultThresholds()
                    } else {
                        if (baseViewModel.getThresholdsData().value == null) {
                            baseViewModel.loadDeviceThresholds(device.serialNumber)
                        }
                    }
                }
                else -> {

                }
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {

        }

        override fun onTabReselected(tab: TabLayout.Tab?) {

        }
    }

    /**
     * Each success handler starts the next load. For example, companies success → loadBuildings →
     * buildings success → loadTimezones → rooms → loadDeviceDetails → network status for AURA
     * only. Any ErrorState in the chain ends the activity.
     */
    private fun observeViewModel3() {

        this.observe(baseViewModel.loadingObservable) { loading ->
            if (loading == true) {
                binding.divider.makeVisible()
            } else {
                binding.divider.makeGone()
            }
        }

        this.observe(baseViewModel.getCompaniesEvent()) { state ->
            when (state) {
                is SuccessState -> {
                    baseViewModel.loadBuildings()
                }
                is ErrorState -> {
                    showShortToast(state.errorMessage)
                    finish()
                }
                else -> {}
            }
        }

        this.observe(baseViewModel.getBuildingsEvent()) { state ->
            when (state) {
                is SuccessState -> {
                    baseViewModel.loadTimezones()
                }
                is ErrorState -> {
                    showShortToast(state.errorMessage)
                    finish()
                }
                else -> {}
            }
        }

        this.observe(baseViewModel.getTimezonesEvent()) { state ->
            when (state) {
                is SuccessState -> {
                    baseViewModel.loadRooms()
                }
                is ErrorState -> {
                    showShortToast(state.errorMessage)
                    finish()
                }
                else -> {}
            }
        }

        this.observe(baseViewModel.getRoomsEvent()) { state ->
            when (state) {
                is SuccessState -> {
                    baseViewModel.loadDeviceDetails(device.serialNumber)
                }
                is ErrorState -> {
                    showShortToast(state.errorMessage)
                    finish()
                }
                else -> {}
            }
        }

        this.observe(baseViewModel.getDeviceEvent()) { state ->
            when (state) {
                is SuccessState -> {
                    if (device.deviceType == DeviceType.AURA) {
                        // The second argument is true only when the device connects by SIM card.
                        baseViewModel.loadNetworkStatus(
                            device.serialNumber,
                            device.auraConnectionType == ConnectionTypeActivity.ConnectionType.SIM_CARD
                        )
                    }
                }
                is ErrorState -> {
                    showShortToast(state.errorMessage)
                    finish()
                }
                else -> {}
            }
        }

        // A null or false value disables the title action.
        this.observe(baseViewModel.getThresholds()) { enableCompleteThreshold ->
            binding.titleText.isEnabled = enableCompleteThreshold == true
        }

        this.observe(baseViewModel.getDefaultThresholdEvent()) { state ->
            when (state) {
                is SuccessState -> {
                    // Runs after defaults load, and skips the request if thresholds already exist.
                    if (baseViewModel.getThresholdsData().value == null) {
                        baseViewModel.loadDeviceThresholds(device.serialNumber)
                    }
                }
                is ErrorState -> {
                    showShortToast(state.errorMessage)
                    finish()
                }
                else -> {}
            }
        }

        // Only failures matter here; success needs no follow-up step.
        this.observe(baseViewModel.getDeviceThresholdEvent()) { state ->
            when (state) {
                is ErrorState -> {
                    showShortToast(state.errorMessage)
                    finish()
                }
                else -> {}
            }
        }

        val userKotlin = app.cache.user
        // Picks the chain's entry point. Active devices, or superadmins, start at companies,
        // except company-type admins, who start at buildings. Anything else starts at timezones.
        // For example, an inactive device viewed by a plain admin runs timezones → rooms → device
        // details.
        if (deviceActive || userKotlin.userRole == UserRole.SUPERADMIN) {
            if (userKotlin.userRoleType == UserRoleType.COMPANY && userKotlin.userRole == UserRole.ADMIN) {
                baseViewModel.loadBuildings()
            } else {
                baseViewModel.loadCompanies()
            }
        } else {
            baseViewModel.loadTimezones()
        }

    }

    /**
     * The title text acts as the action button. On tab 0 it saves the device; otherwise it closes
     * the threshold editor.
     */
    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.menu_back)

        //if not active hide it
        binding.titleText.visibility =
            if (deviceActive || app.cache.user.userRole == UserRole.SUPERADMIN) View.VISIBLE else View.INVISIBLE
        //for superAdmin user
        binding.titleText.isEnabled =
            deviceActive || app.cache.user.userRole == UserRole.SUPERADMIN

        binding.titleText.setOnClickListener {
            if (binding.tabLayout.selectedTabPosition == 0) {
                editDeviceFragment.saveDevice()
            } else {
                editThresholdFragment.closeWithDelay()
            }
        }
    }

    /**
     * Active means status equals 1; any other value, including 0, is inactive.
     */
    private fun checkDeviceStatus(userKotlin: UserKotlin, device: ConsumerDevice) =
        device.status == 1

    private fun initFragments() {
        // After recreation the fragment manager restores whatever was in the container. A restored
        // EditDeviceFragment is reused instead of building a new one.
        val restored = supportFragmentManager.findFragmentById(R.id.fragment_container_view)
        editDeviceFragment = restored as? EditDeviceFragment
            ?: EditDeviceFragment.newInstance(device, deviceActive)
        // Always a new instance, even when one was restored.
        editThresholdFragment = EditThresholdFragment.newInstance(device, deviceActive)

        // If the container held nothing, or something other than the device fragment, the device
        // fragment is put in.
        if (restored !is EditDeviceFragment) {
            supportFragmentManager.beginTransaction().replace(
                R.id.fragment_container_view,
                editDeviceFragment
            ).commit()
        }
    }

    /**
     * Mirrors the back callback. Returning true marks the up arrow as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            when (binding.tabLayout.selectedTabPosition) {
                1 -> editThresholdFragment.exitWithDelay(false)
                else -> finish()
            }
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

}
