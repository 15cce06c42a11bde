/*
 * Hosts two tabs of the device import flow, a scanner fragment and a pending-device list fragment,
 * and switches between them through a bottom navigation bar. The tabs are hidden and shown, not
 * replaced, so both fragments stay alive. AuraDeviceViewModel drives the loading overlay, a
 * no-internet snackbar and refreshes of the list, and the activity keeps the latest request type
 * the model reports. When the user taps the snackbar action, that request is retried on resume or
 * when the snackbar is dismissed. Confirming the devices leads to Wi-Fi details for WIFI
 * connections, and otherwise to device details or building selection depending on the user's role.
 */
package com.ixlevik.air.ui.setup.aura.scanner

import app.ui.base.BaseActivity
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixlevik.air.data.remote.models.AuraDevice
import com.ixlevik.air.data.remote.models.UserRole
import com.ixlevik.air.net.NetworkStatusMonitor
import com.ixlevik.air.ui.setup.aura.building.DeviceDetailsActivity
import com.ixlevik.air.ui.setup.aura.building.SelectBuildingActivity
import com.ixlevik.air.ui.setup.aura.setupdevice.WiFiDetailsActivity
import com.ixlevik.air.ui.setup.aura.start.ConnectionTypeActivity.ConnectionType
import com.uhooair.R
import app.databinding.MainNavBindingBase
import app.viewmodel.AuraDeviceViewModel
import listeners.DevicesItemListener
import api.RequestType
import javax.inject.Inject
import analytics2.AnalyticsEvent
import analytics2.AnalyticsScreen
import analytics2.AnalyticsTracker

class ScannerActivity : BaseActivity(), DevicesItemListener, TransferDeviceDialog.TransferCallback,
        NetworkStatusMonitor.SnackbarListener {
    private lateinit var binding: MainNavBindingBase

    /**
     * Read from the "extra_connection_type" extra and null when the extra is absent.
     */
    private var connectionType: ConnectionType? = null

    lateinit var viewModel: AuraDeviceViewModel

    // ordinal of the RequestType that failed last
    private var pendingRequest = 0
    /**
     * Set by a snackbar action click and cleared by handlePendingRequest, so each click allows at
     * most one retry.
     */
    private var resumePending = false

    private val fragmentManager: FragmentManager = supportFragmentManager
    private var scanFragment: AuraScannerFragment? = null
    private var listFragment: AuraListFragment? = null
    private var currentFragment: Fragment? = null
    /**
     * Used to retry a device status request, and cleared whenever the pending-device list emits.
     */
    var selectedDevice: AuraDevice? = null

    private val navListener = BottomNavigationView.OnNavigationItemSelectedListener { item ->
        return@OnNavigationItemSelectedListener onNavItemSelected(item)
    }

    override fun onNoInternetDismissed(action: Int) {
        // Retries only if the action was clicked first, because handlePendingRequest checks
        // resumePending.
        handlePendingRequest()
    }

    override fun onActionClicked(action: Int) {
        // This only flags the retry, which runs later from onResume or from onNoInternetDismissed.
        resumePending = true
    }

    private fun handlePendingRequest() {
        if (resumePending) {
            resumePending = false

            // Only two request ordinals are retried and any other value is ignored. For example, a
            // GET_DEVICE_STATUS ordinal with selectedDevice null retries nothing.
            when (pendingRequest) {
                RequestType.GET_PENDING_DEVICES.ordinal -> viewModel.fetchPendingDevices()
                RequestType.GET_DEVICE_STATUS.ordinal -> selectedDevice?.run { viewModel.getDeviceStatus(this) }
            }
        }
    }

    private fun observeViewModel() {
        viewModel.loading.observe(this) { isLoading ->
            binding.includedLoading.root.visibility = if (isLoading) View.VISIBLE else View.GONE
        }

        // A true value shows the snackbar with the pending request ordinal as its action code, and
        // false dismisses it.
        viewModel.noInternet.observe(this) { canScan ->
            if (canScan) {
                showInfoSnackbar(pendingRequest, binding.includedLoading.root, this@ScannerActivity)
            } else {
                dismissSnackbar()
            }
        }

        viewModel.requestType.observe(this) { request -> pendingRequest = request }

        // An error hides the loading overlay even if the loading data has not yet reported false.
        viewModel.errorMessage.observe(this) { binding.includedLoading.root.visibility = View.GONE }

        // Each new pending list drops the current selection and redistributes the devices in the
        // list fragment.
        viewModel.getPendingDevices().observe(this) {
            selectedDevice = null
            refreshImportList()
        }

        viewModel.getSelectedDevice().observe(this) { device -> scanFragment?.onDeviceScanned(device!!) }

        viewModel.fetchPendingDevices()
    }

    private fun initViews() {
        // A null tint list lets the menu icons keep their own colours instead of a uniform tint.
        binding.bottomNav.itemIconTintList = null
        binding.bottomNav.setOnNavigationItemSelectedListener(navListener)

        // Fragments must exist and the view model must be created before the observers are
        // registered, because the observer callbacks reach both.
        viewModel = ViewModelProvider(this, viewModelFactory).get(AuraDeviceViewModel::class.java)

        setupFragments()
        observeViewModel()
    }

    private fun onNavItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.navigation_scan -> {
                AnalyticsTracker.logScreen(app.firebaseAnalytics, AnalyticsScreen.AURA_SCAN.eventName)
                showScan()
                return true
            }
            R.id.navigation_list -> {
                AnalyticsTracker.logScreen(app.firebaseAnalytics, AnalyticsScreen.AURA_LIST.eventName)
                showImportList()
                return true
            }
            else -> return false
        }
    }

    /**
     * Called from the navigation listener and callable from outside. Setting isChecked only
     * updates the bar and does not run the listener again.
     */
    fun showImportList() {
        AnalyticsTracker.logEvent(app.firebaseAnalytics, AnalyticsEvent.SETUP_AURA_BEGIN_IMPORT.eventName)

        binding.bottomNav.menu.findItem(R.id.navigation_list).isChecked = true
        // A hidden fragment keeps its lifecycle state, so the scanner's onPause is called by hand
        // when its tab is left.
        scanFragment?.onPause()
        fragmentManager.beginTransaction().hide(currentFragment!!).show(listFragment!!).commit()
        refreshImportList()
    }

    /**
     * Calls the scanner's onResume to pair with the manual onPause in showImportList.
     */
    fun showScan() {
        binding.bottomNav.menu.findItem(R.id.navigation_scan).isChecked = true
        scanFragment?.onResume()
        fragmentManager.beginTransaction().hide(currentFragment!!).show(scanFragment!!).commit()
        scanFragment?.scheduleReset()
    }

    /* TransferDeviceDialog.TransferCallback interface */
    override fun onDeviceTransferred() {
        viewModel.fetchPendingDevices()
    }

    /**
     * Any count of 0 or less hides the badge. For example, 3 shows a green badge reading 3.
     */
    fun setBadgeCount(count: Int) {
        val itemId = R.id.navigation_list
        val badge = binding.bottomNav.getOrCreateBadge(itemId)
        if (count > 0) {
            badge.run {
                isVisible = true
                backgroundColor = ContextCompat.getColor(this@ScannerActivity, R.color.sensorGreen)
                number = count
            }
        } else {
            badge.isVisible = false
        }
    }

    fun refreshImportList() {
        listFragment?.distributeDevices()
    }

    fun getConnectionType(): ConnectionType? {
        return connectionType
    }

    /* FragmentActivity interfaces */

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1100 is the request code that onConfirmDevices uses for WiFiDetailsActivity. An OK
        // result closes this screen through the base back handling and skips the tab logic below.
        if (requestCode == 1100 && resultCode == Activity.RESULT_OK) {
            super.onBackPressed()
        }
    }

    /**
     * Back on the list tab returns to the scan tab, and only the scan tab lets Back leave the
     * activity.
     */
    override fun onBackPressed() {
        if (binding.bottomNav.selectedItemId == R.id.navigation_scan) {
            super.onBackPressed()
        } else {
            showScan()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_scanner)

        connectionType = intent.getSerializableExtra("extra_connection_type")
                as ConnectionType?

        initViews()
    }

    override fun onResume() {
        super.onResume()

        // Gives a flagged retry its chance after the user returns to this screen.
        handlePendingRequest()
    }

    private fun setupFragments() {
        // The tags "1" and "2" let fragments restored with the activity be found again before new
        // ones are created.
        scanFragment = fragmentManager.findFragmentByTag("1") as AuraScannerFragment? ?: AuraScannerFragment.createInstance()
        listFragment = fragmentManager.findFragmentByTag("2") as AuraListFragment? ?: AuraListFragment.newInstance()
        // The list counts as current only when a restored list fragment is attached and visible,
        // and the scanner otherwise.
        currentFragment = if (listFragment!!.isAdded && !listFragment!!.isHidden) listFragment else scanFragment
        // Fragments restored after a configuration change are reused, not added a second time.
        if (scanFragment!!.isAdded) return

        // The list is added hidden and the scanner is added after it, so a first launch opens on
        // the scan tab.
        fragmentManager.beginTransaction()
                .add(R.id.frame_container, listFragment!!,"2")
                .hide(listFragment!!)
                .commit()
        fragmentManager.beginTransaction()
                .add(R.id.frame_container, scanFragment!!,"1")
                .commit()
    }

    fun onConfirmDevices() {
        AnalyticsTracker.logEvent(app.firebaseAnalytics, AnalyticsEvent.SETUP_AURA_CONFIRM_DEVICES.eventName)

        if (connectionType == ConnectionType.WIFI) {
            val intent = Intent(this, WiFiDetailsActivity::class.java)
            val extras = this@ScannerActivity.intent.extras
            intent.putExtra("extra_target_wifi", extras?.getString("extra_target_wifi"))
            startActivityForResult(intent, 1100)
        } else {
            // For non-WIFI connections this activity is closed through the base back handling
            // before the next screen starts.
            super.onBackPressed()
            val userRole = app.cache.user.userRole

            // USER and DEVICE_DATA roles go to device details. A SUPERADMIN goes there only if at
            // least one selected device is a company device, and every other case goes to building
            // selection.
            if (userRole == UserRole.USER || userRole == UserRole.DEVICE_DATA ||
                    (userRole == UserRole.SUPERADMIN && app.cache.selectedAuraDeviceList.any { it.isCompanyDevice() })) {
                val intent = Intent(this, DeviceDetailsActivity::class.java)
                // Assigning flags replaces any flags already set on the intent rather than adding
                // to them.
                intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                startActivity(intent)
            } else {
                val intent = Intent(this, SelectBuildingActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                startActivity(intent)
            }
        }
    }

    companion object
}
