/*
 * Shows a drag-and-drop list that mixes home headers and devices, and reassigns a device to a home
 * when it is dropped under that home or under one of its devices. HomesViewModel supplies the flat
 * list, which replaces the contents of devicesHomes, the list the adapter and the drag callbacks
 * index into. It also supplies the shared-home position, which limits how far down a drop is
 * allowed. Drag-start stores the index and entry, isValidDrop vetoes drops, and drag-end reads the
 * entry above the drop slot to choose the target home name for moveDevice. Each request status
 * toggles the content binding's root view and reports errors, and onCreate must build the binding,
 * view models and adapter before the observers touch them.
 */
package com.ixlevik.air.ui.consumer.homes.devicesandhomes

import analytics2.AnalyticsScreen
import analytics2.AnalyticsTracker
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.base.BaseActivity
import com.google.gson.Gson
import com.ixlevik.air.api.model.DevicesHomes
import com.ixlevik.air.app.screens.newdevice.NewDeviceStartActivity
import com.ixlevik.air.data.local.Home
import com.ixlevik.air.data.remote.response.ConsumerDataResponse
import com.ixlevik.air.ui.consumer.homes.addhomes.AddHomeModalActivity
import com.ixlevik.air.ui.consumer.homes.addhomes.EditHomePropertiesActivity
import com.ixlevik.air.ui.consumer.main.devices.more.NewDeviceEditDetailsActivity
import com.ixlevik.air.ui.consumer.menu.alerts.MenuAlertsActivity
import com.uhooair.R
import com.woxthebox.draglistview.DragListView
import app.databinding.DragListBinding
import app.ext.makeGone
import app.ext.makeVisible
import app.ext.observe
import app.ext.showShortToast
import app.homes.HomesDragAdapter
import app.homes.HomesViewModel
import org.jetbrains.anko.internals.AnkoInternals
import app.cache.AppPrefs
import account.subscription.AccountSubscriptionViewModel
import app.ui.state.showConnectionTimeout
import app.ui.state.UiState
import app.ui.state.ViewUtils
import app.devicesetup2.AppInitializer
import app.devicesetup2.Logger
import java.lang.ref.WeakReference

class DevicesAndHomesActivity : BaseActivity() {

    private lateinit var binding: DragListBinding
    private lateinit var viewModel: HomesViewModel
    private var refreshing = false
    private lateinit var adapter: HomesDragAdapter
    /**
     * Flat display list of home headers and devices in list order; it is refilled in place, never
     * reassigned, so positions from the drag callbacks index straight into it.
     */
    private val devicesHomes = ArrayList<DevicesHomes>()
    /**
     * Stays -1 until getSharedHomePosition emits; once set, drops at this index or below are
     * refused.
     */
    private var limitPosition = -1
    /**
     * Index and entry captured in onItemDragStarted; isValidDrop and onItemDragEnded both read
     * them.
     */
    private var startPosition = -1
    private var draggedItem: DevicesHomes? = null
    var gson: Gson = Gson()

    private lateinit var renewTokenViewModel: AccountSubscriptionViewModel

    /**
     * AppInitializer is re-initialised whatever the setup flow returned, but the homes list is
     * reloaded only on RESULT_OK.
     */
    private val newDeviceLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            AppInitializer.initialize(applicationContext)
            if (result.resultCode == Activity.RESULT_OK) {
                refreshing = true
                viewModel.getHomesList()
            } else {
                refreshing = true
            }
        }

    /**
     * Shared by addHome, editDevice and editHome, so any of them finishing with RESULT_OK reloads
     * the list.
     */
    private val addHomeLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                viewModel.getHomesList()
            }
        }

    private fun setUpViewModel() {
        // Both view models come from the viewModelFactory that BaseActivity provides; both must
        // exist before observeViewModels runs.
        viewModel = ViewModelProvider(this, viewModelFactory).get(HomesViewModel::class.java)
        renewTokenViewModel = ViewModelProvider(this, viewModelFactory).get(
            AccountSubscriptionViewModel::class.java
        )

        binding.lifecycleOwner = this
        binding.setViewModel(viewModel)

        // Run once here, and again whenever the enable or disable smart-alert status emits.
        updateSmartAlertBanner()
    }

    /**
     * Shows the content binding's root view, then asks the view model to move the device; the move
     * status observer hides the view again.
     */
    private fun assignDeviceToHome(serialNumber: String, homeName: String?) {
        binding.contentBinding.root.makeVisible()
        var actualHomeName: String? = homeName
        // A header whose name equals the unassigned label means no home, so a drop under
        // "Unassigned" sends null rather than that label.
        if (homeName.equals(getString(R.string.unassigned_label))) {
            actualHomeName = null
        }

        viewModel.moveDevice(
            serialNumber,
            actualHomeName
        )
    }

    /**
     * Decides whether the library may drop at a position. With limitPosition set, a drop is
     * refused when it would land under the device's own home or under a device of that home.
     * Otherwise it is allowed only above limitPosition. Without a limit, only the index one past
     * the end is refused.
     */
    private fun isValidDrop(position: Int): Boolean {
        if (limitPosition != -1) {
            if (startPosition != -1 && position != 0) {
                // The dragged entry still holds its old index. Moving down, the entry that will
                // sit above it is the one at position; moving up, it is the one at position - 1.
                // Example: start 2, drop 5 reads index 5; start 5, drop 2 reads index 1.
                val previousItem = if (startPosition < position) {
                    devicesHomes[position]
                } else {
                    devicesHomes[position - 1]
                }

                // Requires the dragged entry to be a device; a home header here would throw.
                val draggedItemHomeId = draggedItem!!.device!!.homeId

                Logger.verbose("mList $devicesHomes")
                Logger.verbose("mStartPosition $startPosition")
                Logger.debug("dropPosition $position")
                Logger.info("previousItem $previousItem")
                Logger.error("mDraggedItem $draggedItem")
                Logger.warn("draggedItemHomeId $draggedItemHomeId")

                if (previousItem.isHome) {
                    if (previousItem.id == draggedItemHomeId) {
                        return false
                    }
                } else {
                    if (previousItem.device!!.homeId == draggedItemHomeId) {
                        return false
                    }
                }
            }

            // Example: limitPosition 7 allows drops at 0 to 6 and refuses 7 and beyond.
            return position < limitPosition
        } else {
            return position != devicesHomes.size
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar!!.setTitle(R.string.devices_and_homes)
    }

    private fun setupDragList() {
        binding.dragListView.setLayoutManager(LinearLayoutManager(this))

        adapter = HomesDragAdapter(
            devicesHomes,
            R.id.img_drag,
            false,
            this
        )

        binding.dragListView.setAdapter(adapter, true)
        binding.dragListView.setCanDragHorizontally(false)
        binding.dragListView.setCanDragVertically(true)
        binding.dragListView.setCustomDragItem(null)
        // Dragging is vertical only, and items cannot be dropped above the top item.
        binding.dragListView.setCanNotDragAboveTopItem(true)

        binding.dragListView.setDragListCallback(object : DragListView.DragListCallbackAdapter() {
            // Returning false here keeps the library from settling the item at that slot.
            override fun canDropItemAtPosition(dropPosition: Int): Boolean {
                return isValidDrop(dropPosition)
            }
        })

        binding.dragListView.setDragListListener(object : DragListView.DragListListener {
            override fun onItemDragStarted(position: Int) {
                startPosition = position
                draggedItem = devicesHomes[startPosition]
            }
            override fun onItemDragEnded(fromPosition: Int, toPosition: Int) {
                // Equal positions mean the item went back to where it started, so nothing is sent.
                if (fromPosition != toPosition) {
                    // Dropping at the top removes the device from its home.
                    if (toPosition == 0) {
                        assignDeviceToHome(draggedItem!!.device!!.serialNumber!!, null)
                        return
                    }
                    // The entry directly above the drop slot decides the target home, whether it
                    // is a header or a device.
                    val previousItem = devicesHomes[toPosition - 1]

                    val draggedItemHomeId = draggedItem!!.device!!.homeId

                    // Check if it's hovered over a device
                    if (!previousItem.isHome) {
                        val previousDeviceHomeId = previousItem.device!!.homeId
                        // Looks up the home header for that device's home, because only the header
                        // carries the home name moveDevice needs; a matching header must exist.
                        val newHomeItem = devicesHomes.find{ it.id == previousDeviceHomeId && it.isHome }
                        if (previousDeviceHomeId != draggedItemHomeId) {
                            assignDeviceToHome(draggedItem!!.device!!.serialNumber!!, newHomeItem!!.home!!.name)
                        }
                        // Returns even when the homes match, so reordering inside the same home
                        // sends no request.
                        return
                    }

                    // Check the case where it's hovered over a home item
                    if (previousItem.id != draggedItemHomeId) {
                        // Dropped directly under a header: the device moves there unless that
                        // header is already its home.
                        assignDeviceToHome(draggedItem!!.device!!.serialNumber!!, previousItem.home!!.name)
                    }
                }
            }

            override fun onItemDragging(itemPosition: Int, x: Float, y: Float) {}
        })

        // First load of the list; it is requested before observeViewModels registers the observers
        // in onCreate.
        viewModel.getHomesList()
    }

    fun observeViewModels() {
        // Loading shows the root view and errors hide it; a timeout is recognised only by the
        // literal message "timeout", and other list errors are not shown to the user.
        observe(viewModel.getHomesListStatus()) { state ->
            when (state) {
                is UiState.LoadingState -> {
                    binding.contentBinding.root.makeVisible()
                }
                is UiState.ErrorState -> {
                    binding.contentBinding.root.makeGone()

                    if (state.errorMessage == "timeout") {
                        showShortToast(getString(R.string.connection_timeout))
                    }
                }
                else -> {}
            }
        }

        observe(viewModel.getConsumerDataStatus()) { state ->
            when (state) {
                is UiState.LoadingState -> {
                    binding.contentBinding.root.makeVisible()
                }
                is UiState.SuccessState -> {
                    binding.contentBinding.root.makeGone()
                }
                is UiState.ErrorState -> {
                    binding.contentBinding.root.makeGone()
                    if (state.errorMessage == "timeout") {
                        showShortToast(getString(R.string.connection_timeout))
                    }
                }
            }
        }

        observe(viewModel.getMoveDeviceStatus()) { state ->
            when (state) {
                is UiState.LoadingState -> {
                    binding.contentBinding.root.makeVisible()
                }
                is UiState.SuccessState -> {
                    binding.contentBinding.root.makeGone()
                }
                is UiState.ErrorState -> {
                    binding.contentBinding.root.makeGone()
                    if (state.errorMessage == "timeout") {
                        // Timeouts get the connection-timeout view, which holds the activity only
                        // through a WeakReference; any other error message is shown in a dialog
                        // with an OK button.
                        showConnectionTimeout(0, binding.contentBinding.root, WeakReference(this), null)
                    } else {
                        showDialog(false, true, null, state.errorMessage, null,
                            R.string.ok, 0, null)
                    }
                }
            }
        }

        // Clears and refills the existing list rather than replacing it, then hands the same
        // instance to the adapter; a null emission would throw.
        observe(viewModel.getDevicesHomes()) { devicesHomes ->
            Logger.debug("devicesHomes $devicesHomes")
            this.devicesHomes.clear()
            this.devicesHomes.addAll(devicesHomes!!)
            adapter.setItemList(this.devicesHomes)
        }

        // Gives isValidDrop its lower bound for drops; a null emission would throw.
        observe(viewModel.getSharedHomePosition()) { position ->
            limitPosition = position!!
        }

        observe(viewModel.getManageHomeStatus()) { state ->
            when (state) {
                is UiState.LoadingState -> {
                    binding.contentBinding.root.makeVisible()
                }
                is UiState.SuccessState -> {
                    binding.contentBinding.root.makeGone()
                }
                is UiState.ErrorState -> {
                    binding.contentBinding.root.makeGone()
                    if (state.errorMessage == "timeout") {
                        showConnectionTimeout(0, binding.contentBinding.root, WeakReference(this), null)
                    } else {
                        showDialog(false, true, null, state.errorMessage, null,
                            R.string.ok, 0, null)
                    }
                }
            }
        }

        observe(viewModel.getDeleteHomeStatus()) { state ->
            when (state) {
                is UiState.LoadingState -> {
                    binding.contentBinding.root.makeVisible()
                }
                is UiState.SuccessState -> {
                    binding.contentBinding.root.makeGone()
                }
                is UiState.ErrorState -> {
                    binding.contentBinding.root.makeGone()
                    if (state.errorMessage == "timeout") {
                        showConnectionTimeout(0, binding.contentBinding.root, WeakReference(this), null)
                    } else {
                        showDialog(
                            false,
                            true,
                            null,
                            state.errorMessage,
                            null,
                            R.string.ok,
                            0,
                            null
                        )
                    }
                }
            }
        }

        // The emitted value is ignored; either status just re-evaluates the banner.
        observe(viewModel.getEnableSmartAlertsStatus()) {
            updateSmartAlertBanner()
        }

        observe(viewModel.getDisableSmartAlertsStatus()) {
            updateSmartAlertBanner()
        }

        // Both success and failure of the token renewal hide the root view and then check for an
        // expired subscription.
        observe(renewTokenViewModel.subscriptionState) { state ->
            when(state) {
                is UiState.LoadingState -> binding.contentBinding.root.makeVisible()
                is UiState.SuccessState, is UiState.ErrorState -> {
                    binding.contentBinding.root.makeGone()
                    validateExpiredSubscription()
                }
            }
        }
    }

    private fun addHome() {
        val intent = Intent(applicationContext, AddHomeModalActivity::class.java)
        intent.putExtra("extra_title", getString(R.string.add_home))
        // Passes the current value of the view model's flag, which can be null if it has not
        // emitted yet.
        intent.putExtra("extra_all_devices_assigned", viewModel.getNoUnassignedDevices().value)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        addHomeLauncher.launch(intent)
    }

    private fun addDevice() {
        Logger.debug(this, "devices: own ${app.cache.ownDeviceList.size}")

        // Caps owned devices at 10: with 10 or more in the cache, a dialog is shown and setup is
        // not launched, so 9 still allows one more.
        if (app.cache.ownDeviceList.size >= 10) {
            val message = getString(R.string.add_device_limit_message)
            val email = ViewUtils.toEmailLink("support@company.example")
            showDialog(
                true,
                true,
                null,
                ViewUtils.fromHtml(message.replace("support@company.example", email)),
                null,
                R.string.ok,
                0,
                null
            )
            return
        }

        // Launch set up device
        val intent = Intent(
            applicationContext,
            NewDeviceStartActivity::class.java
        )
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        newDeviceLauncher.launch(intent)
    }

    /**
     * Returns silently if any cached device names this home; only an empty home gets the confirm
     * dialog.
     */
    fun requestHomeDeletion(home: Home) {
        val devicesInHome = app.cache.deviceList.filter{ it.home == home.name }
        if (devicesInHome.isNotEmpty()) {
            return
        }
        val message = "Are you sure you want to delete this home? Devices will move moved to Unassigned."
        showDialog(true, false, null, message, null, R.string.yes, R.string.no,
            DialogInterface.OnClickListener { dialog: DialogInterface, which: Int ->
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    binding.contentBinding.root.makeVisible()
                    viewModel.deleteHome(home)
                }
            })
    }

    /**
     * Uses addHomeLauncher so that saving the device (RESULT_OK) reloads the list.
     */
    fun editDevice(device: ConsumerDataResponse.ConsumerDevice) {
        val intent = AnkoInternals.createIntent(this, NewDeviceEditDetailsActivity::class.java,
            arrayOf("extra_device" to device))
        addHomeLauncher.launch(intent)
    }

    fun editHome(home: Home) {
        val intent = Intent(this, EditHomePropertiesActivity::class.java)
        // The title is the home name wrapped in quotes; the full home is also passed as a JSON
        // string made by gson.
        intent.putExtra("extra_title", "\"${home.name}\"")
        intent.putExtra("extra_home_name", home.name)
        intent.putExtra("extra_home", gson.toJson(home))
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        addHomeLauncher.launch(intent)
    }

    /**
     * The container's final visibility is set by the user's smartAlert flag, which is applied
     * after the preference check. That flag must be non-null.
     */
    fun updateSmartAlertBanner() {
        if (AppPrefs.isSetupSmartAlerts(this)) {
            binding.container.makeGone()
        } else {
            binding.container.makeVisible()
        }

        if (app.cache.user.smartAlert!!) {
            binding.container.makeGone()
        } else {
            binding.container.makeVisible()
        }
    }

    /**
     * Result and errors come back through the manage-home status observer.
     */
    fun renameHome(home: Home, newName: String) {
        binding.contentBinding.root.makeVisible()
        viewModel.manageHome(home, newName)
    }

    fun setupClickListeners() {
        // Tapping the subtitle opens the alerts menu.
        binding.subtitleText.setOnClickListener {
            val intent = Intent(this, MenuAlertsActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            startActivity(intent)
        }

        // Tapping the title hides the banner and stores the setup-smart-alerts preference.
        binding.titleText.setOnClickListener {
            binding.container.makeGone()
            AppPrefs.setSetupSmartAlerts(this, true)
        }

        binding.primaryButton.setOnClickListener {
            addDevice()
        }

        binding.secondaryButton.setOnClickListener {
            addHome()
        }
    }

    /**
     * Every back navigation reports RESULT_OK to the caller.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    /**
     * Order matters: the binding must exist before the toolbar and view models use it. The view
     * models must exist before setupDragList calls getHomesList. The adapter must exist before the
     * devicesHomes observer calls setItemList.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_devices_homes)
        setupToolbar()
        setUpViewModel()
        setupDragList()
        observeViewModels()
        setupClickListeners()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar up button goes through onBackPressed, so it also returns RESULT_OK.
            android.R.id.home -> {
                setResult(Activity.RESULT_OK)
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // The screen is logged on every resume, not only on first creation.
        AnalyticsTracker.logScreen(
            app.firebaseAnalytics,
            AnalyticsScreen.DEVICE_AND_HOMES.eventName
        )
        // Any renewal outcome arrives through the subscriptionState observer registered in
        // observeViewModels.
        renewTokenIfResumedFromBackground(renewTokenViewModel)
    }
}
