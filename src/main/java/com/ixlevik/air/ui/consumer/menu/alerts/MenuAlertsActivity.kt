/*
 * Shows the alerts screen. onResume picks one of two layouts from app.cache.isPremium: a
 * per-device alert list for other users, and for premium users a choice between per-device alerts
 * and smart alerts grouped by home, plus daily and weekly summary switches with time pickers.
 * onCreate binds the layouts, then sets up view models, adapters, listeners and observers in that
 * order, then seeds the device list from app.cache.deviceList. The devices list and the
 * notificationSettings map are the same instances AlertsAdapter reads. Settings are fetched lazily
 * for a window of at most PAGE_SIZE rows whenever a list stops scrolling or refreshAlertsState
 * runs, and they come back through the notificationSettings observer.
 */
package com.ixlevik.air.ui.consumer.menu.alerts

import adapter.AlertsAdapter
import analytics2.AnalyticsScreen
import analytics2.AnalyticsTracker
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.CompoundButton
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseActivity
import calendar.DayTimeBottomSheetDialog
import calendar.TimeBottomSheetDialog
import com.google.gson.Gson
import com.ixlevik.air.data.local.Home
import com.ixlevik.air.data.local.HomeAlerts
import com.ixlevik.air.data.remote.models.PremiumUpgradeType
import com.ixlevik.air.data.remote.response.ConsumerDataResponse.ConsumerDevice
import com.ixlevik.air.data.remote.response.GetNotificationSettingsResponse
import com.ixlevik.air.net.NetworkStatusMonitor
import com.ixlevik.air.ui.consumer.homes.addhomes.AddHomeOnboardingModalActivity
import com.ixlevik.air.ui.consumer.homes.addhomes.EditHomePropertiesActivity
import com.ixlevik.air.ui.consumer.main.devices.NewDeviceAlertsActivity
import com.ixlevik.air.ui.consumer.premium.getpremium.GetPremiumActivity
import com.uhooair.R
import app.databinding.BaseSensorsBinding
import app.databinding.ChartSettingsBinding
import app.databinding.EndlessListBinding
import app.ext.isVisible
import app.ext.makeGone
import app.ext.makeVisible
import app.ext.observe
import app.ext.setAdapterAndClearOnDetach
import app.devicesetup2.Logger
import app.settings.HomesAdapter
import app.settings.SettingsViewModel
import app.ui.state.UiState
import account.subscription.AccountSubscriptionViewModel
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import javax.inject.Inject

/**
 * Serves as the network-status dismiss listener, which re-runs refreshAlertsState, and as the
 * AlertsAdapter item listener, which opens the per-device alerts screen for a tapped row.
 */
class MenuAlertsActivity : BaseActivity(),
    NetworkStatusMonitor.DismissListener, AlertsAdapter.ItemListener {
    private lateinit var binding: BaseSensorsBinding
    /**
     * Sub-binding for the plain layout (sensorCard), holding the per-device list, its header and
     * the upgrade footer.
     */
    private lateinit var menuNormalBinding: EndlessListBinding
    /**
     * Sub-binding for the premium layout (sensorStatus): the normal and smart radios, two lists,
     * and the daily and weekly switches and time labels.
     */
    private lateinit var menuPremiumBinding: ChartSettingsBinding
    private lateinit var viewModel: SettingsViewModel
    private lateinit var renewTokenViewModel: AccountSubscriptionViewModel
    private lateinit var mDeviceLayoutManager: LinearLayoutManager
    private lateinit var mAlertsAdapter: AlertsAdapter
    /**
     * Read by refreshAlertsState. While true, an empty device list does not trigger another
     * getLatestData call.
     */
    private var loading: Boolean = false

    /**
     * Passed by reference to AlertsAdapter, so setDevices refills it in place instead of replacing
     * it.
     */
    private val devices = mutableListOf<ConsumerDevice>()
    /**
     * Keyed by device serial number. A present key means a settings response has been stored, so
     * loadVisibleDevices skips that device. Removing a key forces a new request on the next pass.
     */
    private val notificationSettings = mutableMapOf<String, GetNotificationSettingsResponse?>()

    /**
     * Used only by openEditHome to pass the selected Home as a JSON string extra.
     */
    @Inject
    var gson: Gson = Gson()

    private val deviceSettingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                // The null check above guards the !!. The cast expects the returned intent to
                // carry a ConsumerDevice under the same "extra_device" key that openDeviceAlerts
                // sends.
                val device = result.data!!.getSerializableExtra("extra_device") as ConsumerDevice
                // Marks this device's settings as stale. Result callbacks run before onResume, so
                // the refreshAlertsState call there requests them again if the row is in the
                // visible window.
                notificationSettings.remove(device.serialNumber)
            }
        }


    private val homesLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Reloads homes only when the edit screen reports RESULT_OK. A cancelled edit
                // leaves the homes list as it is.
                viewModel.getHomesList()
            }
        }

    /**
     * Runs on any result, cancel included, since adding a home can change both device data and the
     * homes list.
     */
    private val addHomeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        viewModel.getLatestData()
        viewModel.getHomesList()
    }

    /**
     * Called from onResume, network changes and snackbar dismissal. With no devices and no load in
     * progress, it fetches the latest data, and the consumerData observer then fills devices.
     * Otherwise it requests settings for the rows near the visible part of the list. Premium users
     * also get user data, homes and summary-notification settings reloaded each time.
     */
    private fun refreshAlertsState() {
        if (devices.isEmpty() && !loading) {
            viewModel.getLatestData()
        } else {
            loadVisibleDevices()
        }

        if (app.cache.isPremium) {
            viewModel.getUserData()
            viewModel.getHomesList()
            viewModel.manageSummaryNotifications()
        }
    }

    // Requests notification settings only for the devices around the visible part of the list
    private fun loadVisibleDevices() {
        // One extra row above the first visible row is included. For example, first visible 3 and
        // last visible 7 give start 2 and end 9, so rows 2 to 8 are checked.
        var start = mDeviceLayoutManager.findFirstVisibleItemPosition() - 1
        if (start < 0) {
            start = 0
        }

        // Before the list is laid out, findLastVisibleItemPosition returns
        // RecyclerView.NO_POSITION (-1), so the window falls back to the first PAGE_SIZE rows.
        var end = if (mDeviceLayoutManager.findLastVisibleItemPosition() < 0) {
            PAGE_SIZE
        } else {
            mDeviceLayoutManager.findLastVisibleItemPosition() + 1 + 1
        }
        // Caps the window at PAGE_SIZE rows. For example, start 0 and end 14 becomes end 10.
        if (end - start > PAGE_SIZE) {
            end = start + PAGE_SIZE
        }
        // Clamps to the list size so indexing stays in range. With no devices, end is 0 and the
        // loop does nothing.
        if (end > devices.size) {
            end = devices.size
        }
        for (i in start until end) {
            val device = devices[i]
            if (!notificationSettings.containsKey(device.serialNumber)) {
                // Premium users with smart alerts on get no per-device requests, because that mode
                // shows homes instead of per-device settings. The !! requires the cached
                // smartAlert flag to be set for premium users.
                if (app.cache.isPremium) {
                    val smartAlert = app.cache.user.smartAlert
                    when (smartAlert!!) {
                        false -> viewModel.getNotificationSettings(device.serialNumber!!)
                        else -> Unit
                    }
                } else {
                    // Users who are not premium always get a request, whatever the smart-alert
                    // flag says.
                    viewModel.getNotificationSettings(device.serialNumber!!)
                }
            }
        }
    }

    private fun initViewModels() {
        // Both view models come from the same factory and are scoped to this activity, so they
        // survive configuration changes.
        viewModel = ViewModelProvider(
            this, viewModelFactory
        )[SettingsViewModel::class.java]
        renewTokenViewModel = ViewModelProvider(
            this, viewModelFactory
        )[AccountSubscriptionViewModel::class.java]
        // Needed so LiveData expressions bound in the layout update with this activity's
        // lifecycle.
        binding.lifecycleOwner = this
        binding.setViewModel(viewModel)

        setSupportActionBar(findViewById<View>(R.id.toolbar) as Toolbar)
        // The !! relies on setSupportActionBar on the previous line having installed the toolbar.
        supportActionBar!!.setTitle(R.string.alerts)

        menuNormalBinding.textHeader.text = menuNormalBinding.textHeader.text.toString().uppercase()
        val subscription = app.cache.showPremiumOption()

        // Net effect: the footer ends up visible only when the premium option is offered and the
        // user is already premium. When the option is not offered, the footer keeps its layout
        // default.
        if (subscription) {
            menuNormalBinding.layoutFooter.makeVisible()
            if (!app.cache.isPremium) {
                menuNormalBinding.layoutFooter.makeGone()
            }
        }
    }

    private fun setAdapters() {
        // Must be assigned before any loadVisibleDevices call, since that method reads this
        // lateinit layout manager.
        mDeviceLayoutManager = LinearLayoutManager(applicationContext)
        // The single adapter instance is attached to both the plain list and the premium
        // firstList, so both render the same devices and settings.
        mAlertsAdapter =
            AlertsAdapter(devices, notificationSettings, this)
        menuNormalBinding.recyclerList.apply {
            layoutManager = mDeviceLayoutManager
            adapter = mAlertsAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Loading waits until scrolling settles rather than running on every scroll
                    // frame. All three listeners compute the window from mDeviceLayoutManager, the
                    // plain list's layout manager.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) loadVisibleDevices()
                }
            })
        }
        menuPremiumBinding.firstList.apply {
            layoutManager = LinearLayoutManager(this@MenuAlertsActivity)
            setAdapterAndClearOnDetach(mAlertsAdapter)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) loadVisibleDevices()
                }
            })
        }

        menuPremiumBinding.secondList.apply {
            layoutManager = LinearLayoutManager(this@MenuAlertsActivity)
            // Starts with an empty homes adapter and a no-op click. The homeList observer swaps in
            // a filled adapter with a click handler.
            setAdapterAndClearOnDetach(HomesAdapter(ArrayList()) {})
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) loadVisibleDevices()
                }
            })
        }
    }

    /**
     * Keeps only devices whose isMyDevice() returns true, and null input clears the list. For
     * example, three devices with one not owned leave two rows.
     */
    private fun setDevices(newDevices: List<ConsumerDevice>?) {
        val deviceList = newDevices ?: ArrayList()
        devices.clear()
        for (device in deviceList) {
            if (device.isMyDevice()) {
                devices.add(device)
            }
        }
        // A full refresh is used because the whole contents may have changed.
        mAlertsAdapter.notifyDataSetChanged()
    }

    private fun setListeners() {
        menuNormalBinding.buttonLoadMore.setOnClickListener { showPremiumUpgrade(it) }
        // secondRadio selects smart alerts, firstRadio per-device alerts, firstSwitch the daily
        // summary and secondSwitch the weekly summary. labelThree and labelThirteen open the
        // matching time pickers.
        menuPremiumBinding.secondRadio.setOnCheckedChangeListener { buttonView, isChecked ->
            onSmartAlertChecked(
                buttonView,
                isChecked
            )
        }
        menuPremiumBinding.firstRadio.setOnCheckedChangeListener { buttonView, isChecked ->
            onNormalAlertChecked(
                buttonView,
                isChecked
            )
        }
        menuPremiumBinding.firstSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            onDailyAlertChecked(
                buttonView,
                isChecked
            )
        }
        menuPremiumBinding.secondSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            onWeeklyAlertChecked(
                buttonView,
                isChecked
            )
        }
        menuPremiumBinding.labelThree.setOnClickListener {
            showDailyTimePicker(it)
        }
        menuPremiumBinding.labelThirteen.setOnClickListener {
            showWeeklyTimePicker(it)
        }
    }

    /**
     * Opens at the current time with half-hour steps. The chosen time goes to the view model and
     * is shown in 12-hour form with an AM/PM marker, without the location suffix the dailyAlert
     * observer adds.
     */
    private fun showDailyTimePicker(view: View) {
        val calendar = Calendar.getInstance()
        val instance = TimeBottomSheetDialog.newInstance(
            TimeBottomSheetDialog.TimeBottomSheetModel(
                initialTime = calendar,
                isLockMinutes = false,
                onTimeSelected = { date: Calendar ->
                    Logger.log("tvDailySendTime ${SimpleDateFormat("hh:mm aa").format(date.time)}")
                    menuPremiumBinding.labelThree.text = SimpleDateFormat("hh:mm aa").format(date.time)

                    viewModel.setDailyAlertTime(date.time)
                },
                isHalfHourSteps = true,
                toolbarTitle = getString(R.string.pick_time),
                toolbarAction = {}
            )
        )
        // newInstance returns a nullable dialog, and the safe call skips showing it when null.
        instance?.show(supportFragmentManager, TimeBottomSheetDialog.TAG)
    }

    /**
     * Lets the user pick a weekday and a half-hour-step time. The label shows it as the full day
     * name followed by the 12-hour time, for example Monday, 08:30 AM.
     */
    private fun showWeeklyTimePicker(view: View) {
        val calendar = Calendar.getInstance()
        val daySheetDialog = DayTimeBottomSheetDialog.newInstance(
            modelDay = DayTimeBottomSheetDialog.DayTimeBottomSheetModel(
                time = calendar,
                isDisabled = false,
                onTimeSelected = { date: Calendar ->
                    menuPremiumBinding.labelThirteen.text =
                        SimpleDateFormat("EEEE, hh:mm aa").format(date.time)

                    viewModel.setWeeklyAlertTime(date.time)
                },
                isHalfHour = true,
                toolbarTitle = getString(R.string.pick_time),
                toolbarAction = {}
            )
        )
        daySheetDialog?.show(supportFragmentManager, DayTimeBottomSheetDialog.getLogTag())
    }

    private fun showPremiumUpgrade(view: View) {
        // Users whose upgrade type is OPT_IN_NOT_ELIGIBLE get an explanatory dialog. Everyone else
        // goes to the purchase screen, and SINGLE_TOP reuses that screen if it is already on top.
        if (app.cache.user.premiumUpgradeType == PremiumUpgradeType.OPT_IN_NOT_ELIGIBLE) {
            showOkDialog(
                null,
                getString(
                    R.string.badge_details_not_eligible,
                )
            )
        } else {
            val intent = Intent(this, GetPremiumActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            startActivity(intent)
        }
    }

    /**
     * Acts only on a check and only when smart alerts are currently off. The screen switches to
     * the homes view later, in the smartAlertsEnableStatus observer, and only after the request
     * succeeds.
     */
    private fun onSmartAlertChecked(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            val smartAlert = app.cache.user.smartAlert
            when (smartAlert!!) {
                false -> {
                    // Smart alerts need at least one cached device with status 1 that is assigned
                    // to a home.
                    val homeExists = app.cache.deviceList.any { it.status == 1 && it.home != null }
                    when (homeExists) {
                        false -> {
                            Logger.log("all devices have no homes")
                            // Unchecking fires this listener again with false, which the isChecked
                            // guard ignores. The user is then sent to add a home.
                            menuPremiumBinding.secondRadio.isChecked = false
                            openAddHome()
                        }
                        else -> {
                            Logger.log("one or more devices have homes")
                            viewModel.enableSmartAlerts()
                        }
                    }
                }
                else -> Unit
            }
        }
    }

    /**
     * Disables smart alerts only when they are on. The disableSmartAlertsStatus observer unchecks
     * secondRadio and restores the per-device list after success.
     */
    private fun onNormalAlertChecked(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            val smartAlert = app.cache.user.smartAlert
            when (smartAlert!!) {
                true -> viewModel.disableSmartAlerts()
                else -> Unit
            }
        }
    }

    private fun onDailyAlertChecked(buttonView: CompoundButton, isChecked: Boolean) {
        // Setting firstSwitch.isChecked in the dailyAlert observer also reaches here whenever the
        // value actually changes.
        viewModel.setDailyAlertEnabled(isChecked)
    }

    private fun onWeeklyAlertChecked(buttonView: CompoundButton, isChecked: Boolean) {
        // Setting secondSwitch.isChecked in the weeklyAlert observer also reaches here whenever
        // the value actually changes.
        viewModel.setWeeklyAlertEnabled(isChecked)
    }

    private fun setupObservers() {
        observe(viewModel.consumerData) {
            if (it != null) {
                // This local list shadows the field. setDevices applies the same isMyDevice filter
                // again, which leaves the result unchanged.
                val devices = mutableListOf<ConsumerDevice>()
                for (device in it.devices) {
                    if (device.isMyDevice()) {
                        devices.add(device)
                    }
                }
                setDevices(devices)
            }
        }
        observe(viewModel.notificationSettings) { settings ->
            if (settings != null) {
                // A later response for the same serial number overwrites the earlier entry.
                notificationSettings[settings.serialNumber] = settings
                mAlertsAdapter.notifyDataSetChanged()
            }
        }
        // binding.sensorItem.root serves as a progress overlay. It is shown while a request is
        // loading and hidden on success or error.
        observe(viewModel.smartAlertsEnableStatus) {
            when (it) {
                is UiState.LoadingState -> {
                    if (!binding.sensorItem.root.isVisible()) {
                        binding.sensorItem.root.makeVisible()
                    }
                }
                is UiState.SuccessState -> {
                    binding.sensorItem.root.makeGone()
                    // Updates the cached flag so loadVisibleDevices and the radio handlers see
                    // smart mode from now on.
                    app.cache.user.smartAlert = true
                    menuPremiumBinding.firstRadio.isChecked = false
                    menuPremiumBinding.secondRadio.isChecked = true
                    menuPremiumBinding.firstList.makeGone()
                    menuPremiumBinding.labelFive.makeGone()
                    menuPremiumBinding.secondList.makeVisible()
                    menuPremiumBinding.labelSix.makeVisible()
                }
                is UiState.ErrorState -> {
                    binding.sensorItem.root.makeGone()
                }
            }
        }
        observe(viewModel.disableSmartAlertsStatus) {
            when (it) {
                is UiState.LoadingState -> {
                    if (!binding.sensorItem.root.isVisible()) {
                        binding.sensorItem.root.makeVisible()
                    }
                }
                is UiState.SuccessState -> {
                    binding.sensorItem.root.makeGone()
                    // firstRadio is not set here because it is already checked by the tap that
                    // started the request.
                    app.cache.user.smartAlert = false
                    menuPremiumBinding.secondRadio.isChecked = false
                    menuPremiumBinding.firstList.makeVisible()
                    menuPremiumBinding.labelFive.makeVisible()
                    menuPremiumBinding.labelSix.makeGone()
                    menuPremiumBinding.secondList.makeGone()
                }
                is UiState.ErrorState -> {
                    binding.sensorItem.root.makeGone()
                }
            }
        }
        // Builds one HomeAlerts per home, listing the names of cached devices whose home string
        // equals the home's name. For example, a home with two matching devices gets two names. A
        // null list yields an empty adapter.
        observe(viewModel.homeList) { its ->
            val homeItemList = mutableListOf<HomeAlerts>()
            its?.let {
                it.forEach { home ->
                    val homeDevices = app.cache.deviceList.filter {
                        it.home == home.name
                    }
                    val tempList = mutableListOf<String>()
                    for (device in homeDevices) {
                        tempList.add(device.name)
                    }
                    homeItemList.add(
                        HomeAlerts(
                            home = home,
                            devicesUnderHome = tempList
                        )
                    )
                }
            }
            // The adapter is replaced on every emission instead of being updated. Tapping a home
            // opens its edit screen.
            menuPremiumBinding.secondList.setAdapterAndClearOnDetach(
                HomesAdapter(
                    homeItemList,
                    homesAdapterOnClick = { home ->
                        openEditHome(home)
                    }
                )
            )
        }

        // The location text is shown only to premium users. It is also appended to the daily and
        // weekly time labels.
        observe(viewModel.userLocation) {
            if (app.cache.isPremium) {
                menuPremiumBinding.labelEleven.text = it
            }
        }

        observe(viewModel.manageAlerts) { list ->
        }

        observe(viewModel.manageAlertsStatus) { state ->
            when (state) {
                is UiState.LoadingState -> {
                    if (!binding.sensorItem.root.isVisible()) {
                        binding.sensorItem.root.makeVisible()
                    }
                }
                is UiState.SuccessState -> {
                    binding.sensorItem.root.makeGone()
                }
                is UiState.ErrorState -> {
                    binding.sensorItem.root.makeGone()
                }
            }
        }

        // An empty time leaves the label and switch unchanged. Otherwise the 24-hour time is
        // reshown in 12-hour form, for example 18:30 becomes 06:30 PM, followed by the current
        // userLocation value.
        observe(viewModel.dailyAlert) {
            if (it!!.time.isNotEmpty()) {
                menuPremiumBinding.labelThree.text =
                    SimpleDateFormat("hh:mm aa ").format(
                        SimpleDateFormat("HH:mm").parse(it.time)
                    ) + viewModel.userLocation.value

                // active equal to 1 means the daily summary is on, and any other value shows it as
                // off.
                menuPremiumBinding.firstSwitch.isChecked = it.active == 1
            }
        }

        observe(viewModel.weeklyAlert) {
            Logger.log("weeklyAlert $it")
            if (it!!.time.isNotEmpty()) {
                val calendar = Calendar.getInstance()
                calendar.time = SimpleDateFormat("HH:mm").parse(it.time)
                // Calendar.DAY_OF_WEEK counts from SUNDAY = 1, so stored day 0 shows as Sunday and
                // day 1 as Monday.
                calendar[Calendar.DAY_OF_WEEK] = it.day + 1
                menuPremiumBinding.labelThirteen.text =
                    SimpleDateFormat("EEEE, hh:mm aa ").format(calendar.time) + viewModel.userLocation.value

                menuPremiumBinding.secondSwitch.isChecked = it.active == 1
            }
        }
        // Tracks the token renewal started in onResume. Both success and error hide the overlay
        // and then call validateExpiredSubscription.
        observe(renewTokenViewModel.subscriptionState) { state ->
            when (state) {
                is UiState.LoadingState -> {
                    binding.sensorItem.root.makeVisible()
                }
                is UiState.SuccessState, is UiState.ErrorState -> {
                    binding.sensorItem.root.makeGone()
                    validateExpiredSubscription()
                }
            }
        }
    }

    private fun openAddHome() {
        val intent = Intent(this, AddHomeOnboardingModalActivity::class.java)
        intent.putExtra(
            "extra_title",
            getString(R.string.add_home)
        )
        intent.flags =
            (Intent.FLAG_ACTIVITY_CLEAR_TOP
                    or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // addHomeLauncher reloads the latest data and the homes list when the modal closes,
        // whatever its result.
        addHomeLauncher.launch(
            Intent(
                this,
                AddHomeOnboardingModalActivity::class.java
            )
        )
    }

    private fun openDeviceAlerts(
        device: ConsumerDevice,
        notificationSettings: GetNotificationSettingsResponse?,
    ) {
        val intent = Intent(applicationContext, NewDeviceAlertsActivity::class.java).apply {
            // Uses the same "extra_device" key that deviceSettingsLauncher reads back from the
            // result.
            putExtra("extra_device", device)
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        deviceSettingsLauncher.launch(intent)
    }

    fun openEditHome(selectedHome: Home) {
        val intent = Intent(this, EditHomePropertiesActivity::class.java)
        // The title is the home name wrapped in double quotes. The raw name and the Gson JSON of
        // the whole Home are passed separately.
        intent.putExtra("extra_title", "\"" + selectedHome.name + "\"")
        intent.putExtra("extra_home_name", selectedHome.name)
        intent.putExtra("extra_home", gson.toJson(selectedHome))
        intent.flags =
            (Intent.FLAG_ACTIVITY_CLEAR_TOP
                    or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        homesLauncher.launch(intent)
    }

    override fun onNetworkChanged(isConnected: Boolean) {
        super.onNetworkChanged(isConnected)
        // Reconnecting re-runs the refresh so rows that failed to load while offline are requested
        // again.
        refreshAlertsState()
    }

    override fun onBackPressed() {
        // Sets RESULT_OK before finishing so the caller always sees a successful result when
        // leaving this screen by back.
        setResult(RESULT_OK)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The sub-bindings must exist before initViewModels, which edits the plain header and
        // footer.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_menu_alerts)
        menuNormalBinding = binding.sensorCard
        menuPremiumBinding = binding.sensorStatus
        initViewModels()
        // Adapters must be created before setDevices and the observers run, because both call
        // mAlertsAdapter.notifyDataSetChanged on the lateinit field.
        setAdapters()
        setListeners()
        setupObservers()
        // Seeds the list from the cached devices so rows show before getLatestData returns.
        val devices = app.cache.deviceList
        setDevices(devices)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow goes through onBackPressed so it also sets RESULT_OK.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.logScreen(app.firebaseAnalytics, AnalyticsScreen.ALERTS.eventName)
        dismissSnackbar()
        // The renewal result is handled by the subscriptionState observer.
        renewTokenIfResumedFromBackground(
            renewTokenViewModel
        )
        refreshAlertsState()

        // Premium users see the radio layout, and the radios mirror the cached smartAlert flag. A
        // null flag is treated as off. When the flag is true or false, setting a radio fires its
        // listener, which sends no request because the state already matches.
        if (app.cache.isPremium) {
            menuPremiumBinding.rootLayout.makeVisible()
            menuNormalBinding.layoutContent.makeGone()
            when (app.cache.user.smartAlert) {
                true -> {
                    menuPremiumBinding.secondRadio.isChecked = true
                    menuPremiumBinding.firstList.makeGone()
                    menuPremiumBinding.labelFive.makeGone()
                    menuPremiumBinding.labelSix.makeVisible()
                    menuPremiumBinding.secondList.makeVisible()
                }
                else -> {
                    menuPremiumBinding.firstRadio.isChecked = true
                    menuPremiumBinding.firstList.makeVisible()
                    menuPremiumBinding.labelFive.makeVisible()
                    menuPremiumBinding.labelSix.makeGone()
                    menuPremiumBinding.secondList.makeGone()
                }
            }
        } else {
            menuPremiumBinding.rootLayout.makeGone()
            menuNormalBinding.layoutContent.makeVisible()
        }
    }

    override fun onSnackbarDismissed(position: Int) {
        // Dismissing the network snackbar retries loading.
        refreshAlertsState()
    }

    override fun onDeviceAlertClick(
        device: ConsumerDevice,
        notificationSettings: GetNotificationSettingsResponse?,
        position: Int,
    ) {
        // The tapped row's settings are passed along but not added to the intent.
        // NewDeviceAlertsActivity receives only the device.
        openDeviceAlerts(device, notificationSettings)
    }

    companion object {
        /**
         * Upper bound on rows checked in one loadVisibleDevices pass, and the window used before
         * the list has been laid out.
         */
        private const val PAGE_SIZE = 10
    }
}
