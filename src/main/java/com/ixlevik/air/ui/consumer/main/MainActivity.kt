/*
 * Runs the app's main screen: a bottom bar switches among four tab fragments (devices, insights,
 * compare, analytics) that stay added to one container and are shown or hidden, and a side drawer
 * opens the other screens. Data loads go through DashboardViewModel, and its status streams lead
 * back to refreshViews. refreshViews updates the visible tab and the drawer's premium section,
 * then schedules the next load one minute ahead on a main-looper Handler. The flags firstLoad,
 * loading, forceRefresh, pendingDeviceUpdate and premiumRefresh decide which load path runs and
 * which one-time steps are still due. Result launchers handle returns from child screens by
 * forcing a fetch, reloading one device or restarting the activity.
 */
package com.ixlevik.air.ui.consumer.main

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.StrictMode
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.databinding.DataBindingUtil
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import analytics.AnalyticsFragment
import account2.AccountViewModel
import app.ui.base.BaseActivity
import com.google.android.material.navigation.NavigationBarView
import com.ixlevik.air.app.screens.newdevice.NewDeviceStartActivity
import com.ixlevik.air.app.widget.MainToolbar
import com.ixlevik.air.data.local.Home
import com.ixlevik.air.data.remote.models.PremiumUpgradeType
import com.ixlevik.air.data.remote.response.ConsumerDataResponse.ConsumerDevice
import com.ixlevik.air.firebase.FirebaseRegistrationIntentService
import com.ixlevik.air.ui.consumer.homes.devicesandhomes.DevicesAndHomesActivity
import com.ixlevik.air.ui.consumer.main.compare.CompareFragment
import com.ixlevik.air.ui.consumer.menu.alerts.MenuAlertsActivity
import com.ixlevik.air.ui.menu.appearance.AppearanceActivity
import com.ixlevik.air.ui.consumer.menu.integrate.NewMenuIntegrateActivity
import com.ixlevik.air.ui.menu.language.LanguageActivity
import com.ixlevik.air.ui.consumer.menu.web.MenuWebDashboardActivity
import com.ixlevik.air.ui.consumer.premium.getpremium.GetPremiumActivity
import com.ixlevik.air.ui.menu.datadownload.DataDownloadActivity
import com.ixlevik.air.ui.setup.aura.start.ConnectionTypeActivity
import com.ixlevik.air.ui.setup.aura.start.InstructionsActivity
import com.ixlevik.air.ui.user.account.NewUserAccountActivity
import com.ixlevik.air.ui.user.login.LoginActivity
import com.uhooair.R
import core.MenuListener
import app.databinding.ActivityMainBinding
import app.databinding.FragmentDeviceDetailBinding
import app.ui.sensors.DevicesFragment
import app.usecase.DeviceCallback
import app.ext.makeGone
import app.ext.isVisible
import app.ext.observe
import app.ext.makeVisible
import app.ui.state.ViewUtils
import app.ui.state.DisplayHelpers
import app.ui.state.S3TransferHelper
import app.ui.state.UiState
import insights.InsightsFragment
import insights.InsightsViewModel
import java.io.File
import java.util.Calendar
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.devicesetup2.Logger
import main.DataViewModel
import app.account2.DashboardViewModel
import modal.ModalDialog
import selection.SelectionDialog
import app.cache.UserSessionStore.SubscriptionState as UserSubscriptionStatus
import app.cache.AppPrefs
import summary.DeviceRefreshListener
import summary.SummaryListener
import account.subscription.AccountSubscriptionViewModel
import analytics2.AnalyticsTracker
import analytics2.AnalyticsEvent
import analytics2.AnalyticsScreen
import app.ui.state.LocaleUtils

class MainActivity : BaseActivity(), MenuListener, DrawerLayout.DrawerListener,
    SummaryListener, DeviceRefreshListener, DialogInterface.OnClickListener, DeviceCallback {

    /**
     * setupFragments sets the tab fields by fragment tag ("1" devices, "2" compare, "3" analytics,
     * "4" insights), reusing a restored instance or creating a new one. Later code dereferences
     * them with !!, so navigation must not happen before setupFragments has run.
     */
    var insightsFragment: InsightsFragment? = null
    private var compareFragment: CompareFragment? = null
    private var analyticsFragment: AnalyticsFragment? = null

    /**
     * Set each time the logout entry is tapped. onClick compares the clicked dialog with this
     * field to decide what each button does.
     */
    private lateinit var mLogoutDialog: AlertDialog
    private lateinit var mLogoutUnauthorizedDialog: AlertDialog

    /**
     * Time the next timed refresh is due. Null makes scheduleRefresh open a new 60-second window.
     * onResume and forced refreshes set it back to null.
     */
    private var refreshTime: Calendar? = null

    /**
     * Set while a device returned from the new-device screen is being reloaded, and cleared by
     * refreshViews. onResume skips its own refresh while it is true, so the two loads do not
     * overlap.
     */
    private var loading = false
    /**
     * Lets registerReceiverIfNeeded register the receiver at most once, and makes
     * unregisterGcmReceiver act only after a registration.
     */
    private var receiverRegistered = false

    /**
     * Binding of the side drawer's content, taken from binding.contentDetail in onCreate; the
     * drawer header and premium methods write to it.
     */
    private lateinit var drawerBinding: FragmentDeviceDetailBinding

    private lateinit var viewModel: DashboardViewModel
    lateinit var insightsViewModel: InsightsViewModel
    private lateinit var accountViewModel: AccountViewModel
    private lateinit var renewTokenViewModel: AccountSubscriptionViewModel
    private lateinit var dataViewModel: DataViewModel
    private lateinit var binding: ActivityMainBinding

    /**
     * True until the first refreshViews or selectPagerItem. While it is true, refreshData loads
     * all consumer data, and refreshViews runs the one-time setup of the tabs and the homes list.
     */
    private var firstLoad = true
    /**
     * Overwritten by each refreshData call. While it is true, the loading observer leaves the
     * overlay as it is, so timer-driven reloads run without a blocking overlay.
     */
    private var forceRefresh = false
    /**
     * Set when an intent names an updated device. refreshViews then calls scrollToUpdatedDevice,
     * which clears it.
     */
    private var pendingDeviceUpdate = false
    /**
     * One-shot flag: the homes observer rebuilds the homes list only while this is true, then
     * resets it.
     */
    private var premiumRefresh = false
    /**
     * While true, opening the drawer does not reload the user avatar.
     */
    private var drawerRefreshBlocked = false

    /**
     * The tab now on screen. It is compared by identity with the tab fields to choose which
     * refresh to run and which fragment hands its selected device to the next one.
     */
    var currentFragment: Fragment? = null
    private var devicesFragment: DevicesFragment? = null

    private val fragmentManager = supportFragmentManager

    /**
     * Main-looper handler, so the delayed refresh runs on the UI thread; refreshRunnable is its
     * only posted task in this class.
     */
    private val handler = Handler(Looper.getMainLooper())

    private val navigationItemListener =
        NavigationBarView.OnItemSelectedListener { item -> onNavigationItemSelected(item) }

    /**
     * Posted by scheduleRefresh and removed by cancelRefresh; when it runs, it calls refreshData
     * with forceRefresh set.
     */
    private val refreshRunnable = Runnable { refreshOnTimer() }

    /**
     * Listens for the local "action_on_gcm_registration" broadcast while registered. It logs
     * whether the push token was sent, and logs the user out only when the broadcast carries
     * extra_logout set to true.
     */
    private val gcmReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Logger.info(this, "gcm token sent: " + AppPrefs.isGcmTokenSent(applicationContext))
            if (intent.getBooleanExtra("extra_logout", false)) {
                logout()
            }
        }
    }

    /**
     * Also used for the alerts screen and for openOptIn, so returning from any of these screens
     * triggers the same forced reload and homes rebuild.
     */
    private val devicesAndHomesLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Whatever the result, the next homes update is marked to rebuild the home list, and a
            // full fetch is forced; a subscriber's homes are fetched again, as after a token renewal.
            premiumRefresh = true
            Logger.d("devices and homes ok")
            refreshData(forceFetch = true)
            if (app.cache.subscriptionState == UserSubscriptionStatus.SUBSCRIBED) insightsViewModel.fetchHomes()
        }

    /**
     * Shared by the add-device, reconnect and set-up-again flows. Only RESULT_OK leads to a
     * reload.
     */
    private val newDeviceLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            val resultCode = it.resultCode
            val data = it.data

            // The saved locale is applied again before the result is handled, whatever the result
            // code.
            LocaleUtils.applyLocale(applicationContext, LocaleUtils.getSavedLocaleTag(applicationContext))

            if (resultCode == Activity.RESULT_OK) {
                // The drawer closes without animation. loading is set before the reload starts so
                // that onResume, which follows the result callback, does not start a second
                // refresh.
                binding.drawerLayout.closeDrawer(GravityCompat.START, false)
                loading = true
                handleUpdatedDevice(data)
            }
        }

    /**
     * Appearance changes come back as RESULT_OK; the drawer is closed and the current selection is
     * reloaded with a forced fetch.
     */
    private val appearanceLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                binding.drawerLayout.closeDrawer(GravityCompat.START, false)
                refreshData(forceFetch = true)
            }
        }

    /**
     * RESULT_OK only refreshes the drawer's name and photo from the cache; no data is reloaded.
     */
    private val accountLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            when (it.resultCode) {
                Activity.RESULT_OK -> {
                    drawerBinding.txtFirstname.text = app.cache.user.name
                    updatePhoto()
                }
                // the account screen asks for a restart
                1001 -> restartActivity()
            }
        }

    /**
     * Serves the language screen and the get-premium screen. The drawer's premium section is
     * redrawn for any result, and the activity restarts only on RESULT_OK.
     */
    private val restartMainActivityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            val resultCode = it.resultCode
            refreshPremiumContents("MainActivity.restartMainActivityLauncher")
            if (resultCode == Activity.RESULT_OK) {
                restartActivity()
            }
        }

    /**
     * Exposed through getDeviceSettingsLauncher. A missing intent or a missing extra_device for
     * codes 11 and 13 ends handling with no reload; other result codes are ignored.
     */
    private val deviceSettingsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            val resultCode = it.resultCode
            val data = it.data

            // 11: device updated, 13: device changed, 14: device removed
            if (resultCode == 11 || resultCode == 13) {
                if (data != null) {
                    val device = data.getSerializableExtra("extra_device") as ConsumerDevice?
                    if (device != null) {
                        val serialNumber = device.serialNumber
                        val macAddress = device.macAddress
                        // For code 11, an intent is built under the same extra keys that
                        // handleUpdatedDevice reads, so only this device's serial and MAC drive
                        // the full reload. Code 13 instead forces a fetch for the current
                        // selection.
                        if (resultCode == 11) {
                            val update = Intent()
                            update.putExtra("extra_updated_device_serial", serialNumber)
                            update.putExtra("extra_updated_device_mac", macAddress)
                            handleUpdatedDevice(update)
                        } else {
                            refreshData(forceFetch = true)
                        }
                    }
                }
            } else if (resultCode == 14) {
                // After a removal, if an opt-in check is due and exactly one device remains in the
                // cache, a new MainActivity starts with extra_require_opt_in_check so that
                // checkOptInPrompt asks for eligibility. In every other case the activity just
                // restarts.
                if (app.cache.shouldCheckOptIn() && app.cache.deviceList.size == 1) {
                    val intent = Intent(applicationContext, MainActivity::class.java)
                    intent.putExtra("extra_require_opt_in_check", true)
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    finish()
                    startActivity(intent)
                } else {
                    restartActivity()
                }
            }
        }

    /**
     * The registration service starts whether or not the permission was granted; the result is
     * ignored.
     */
    private val notificationPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { _ ->
            startService(Intent(this, FirebaseRegistrationIntentService::class.java))
        }

    /**
     * Finishes this instance and starts a new one with no extras, so the new onCreate begins from
     * scratch with firstLoad true.
     */
    private fun restartActivity() {
        val intent = Intent(applicationContext, MainActivity::class.java)
        finish()
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        LocaleUtils.applyLocale(applicationContext, LocaleUtils.getSavedLocaleTag(applicationContext))

        // Replaces the main thread's StrictMode policy with one that permits all operations, so
        // this thread reports no StrictMode violations.
        val policy = StrictMode.ThreadPolicy.Builder().permitAll().build()
        StrictMode.setThreadPolicy(policy)
        setupWindowFlags()

        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        drawerBinding = binding.contentDetail

        // A launch intent that already names an updated device makes the first refreshViews scroll
        // to that device instead of showing the default page.
        if (intent.getStringExtra("extra_updated_device_serial") != null) {
            pendingDeviceUpdate = true
        }

        app.events().triggerEvent("on_main_screen")

        // Order matters: the toolbar and drawer must be bound before setupBottomNav, because that
        // call creates the view models, attaches observers and starts the first load, whose
        // results write to both.
        setupToolbar()
        updateDrawerHeader()
        setupBottomNav()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.navHeader.mainToolbar)

        // setSupportActionBar ran on the line before, so the action bar is present here.
        with(supportActionBar!!) {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_menu_badge)
        }
    }

    /**
     * Fills the drawer header from the cached user and underlines three link labels. It locks the
     * drawer closed, so swiping does not open it and it opens only through openDrawer in
     * onMenuClick. It also registers this activity as the drawer listener.
     */
    private fun updateDrawerHeader() {
        drawerBinding.txtFirstname.text = app.cache.user.name
        drawerBinding.txtVersion.text = getString(R.string.version) + " 7.0"
        val language = app.cache.user.language
        // A user with no language set gets an empty label.
        drawerBinding.txtLanguage.text =
            if (language == null) "" else language.getLocalizedName(applicationContext)

        drawerBinding.btnDrawerHelp.text = ViewUtils.fromHtml(ViewUtils.underline(drawerBinding.btnDrawerHelp.text.toString()))
        drawerBinding.txtTerms.text = ViewUtils.fromHtml(ViewUtils.underline(drawerBinding.txtTerms.text.toString()))
        drawerBinding.txtPolicy.text = ViewUtils.fromHtml(ViewUtils.underline(drawerBinding.txtPolicy.text.toString()))

        binding.drawerLayout.apply {
            drawerElevation = 100f
            setScrimColor(ContextCompat.getColor(applicationContext,
                R.color.mainDrawerScrim))
            setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            addDrawerListener(this@MainActivity)
        }

        padStatusBar(drawerBinding.root)

        // Hide extras
        drawerBinding.btnDrawerDataDownload.makeGone()
        // Of these rows, refreshPremiumContentsFree shows the devices-and-homes, web dashboard and
        // status rows again for some subscription states. The data download and buy rows are not
        // made visible anywhere in this class.
        drawerBinding.dividerDrawerDataDownload.makeGone()
        drawerBinding.txtPremiumStatus.makeGone()
        drawerBinding.layoutDrawerDevicesAndHomes.makeGone()
        drawerBinding.dividerDevicesAndHomes.makeGone()
        drawerBinding.btnDrawerBuyUhoo.makeGone()
        drawerBinding.dividerDrawerBuyUhoo.makeGone()
        drawerBinding.layoutDrawerWebDashboard.makeGone()
        drawerBinding.dividerWebDashboard.makeGone()
    }

    /**
     * A null tint list keeps the menu icons in their own colours. The view models come from
     * viewModelFactory and share this activity's scope. setupFragments runs before
     * observeViewModels because the observers' first results touch the tab fragments.
     */
    private fun setupBottomNav() {
        binding.bottomNavigation.apply {
            itemIconTintList = null
            setOnItemSelectedListener(navigationItemListener)
            visibility = View.VISIBLE
        }

        viewModel =
            ViewModelProvider(this, viewModelFactory).get(DashboardViewModel::class.java)
        insightsViewModel =
            ViewModelProvider(this, viewModelFactory).get(InsightsViewModel::class.java)
        accountViewModel =
            ViewModelProvider(this, viewModelFactory).get(AccountViewModel::class.java)
        renewTokenViewModel =
            ViewModelProvider(this, viewModelFactory).get(AccountSubscriptionViewModel::class.java)
        dataViewModel =
            ViewModelProvider(this, viewModelFactory).get(DataViewModel::class.java)

        setupFragments()
        observeViewModels()
    }

    private fun setupFragments() {
        // After a configuration change, findFragmentByTag returns the restored fragments, so the
        // tags here must match the tags used in the add transactions below.
        devicesFragment = fragmentManager.findFragmentByTag("1") as DevicesFragment? ?: DevicesFragment.newInstance()
        insightsFragment = fragmentManager.findFragmentByTag("4") as InsightsFragment? ?: InsightsFragment.newInstance()
        compareFragment = fragmentManager.findFragmentByTag("2") as CompareFragment? ?: CompareFragment.newInstance()
        analyticsFragment = fragmentManager.findFragmentByTag("3") as AnalyticsFragment? ?: AnalyticsFragment.newInstance()

        // The current tab is the first of insights, compare and analytics that is added and
        // visible, otherwise devices. For example, after a rotation while compare is showing,
        // currentFragment becomes compareFragment.
        currentFragment = listOf(insightsFragment, compareFragment, analyticsFragment)
            .firstOrNull { it!!.isAdded && !it.isHidden } ?: devicesFragment
        // Tabs restored after a configuration change are reused, not added a second time.
        if (devicesFragment!!.isAdded) return

        // Each tab gets its own transaction; commit only schedules the change. Insights, analytics
        // and compare are added hidden and devices is added last without hiding, so devices is the
        // visible tab on a fresh start.
        fragmentManager.beginTransaction()
            .add(R.id.frame_container, insightsFragment!!, "4")
            .hide(insightsFragment!!)
            .commit()

        fragmentManager.beginTransaction()
            .add(R.id.frame_container, analyticsFragment!!, "3")
            .hide(analyticsFragment!!)
            .commit()

        fragmentManager.beginTransaction()
            .add(R.id.frame_container, compareFragment!!, "2")
            .hide(compareFragment!!)
            .commit()

        fragmentManager.beginTransaction()
            .add(R.id.frame_container, devicesFragment!!, "1")
            .commit()
    }

    private fun observeViewModels() {
        // The value must be non-null. Loads started with forceRefresh, that is the timed ones, do
        // not change the overlay.
        observe(viewModel.loadingLiveData) {
            if (!forceRefresh) {
                binding.overlay.visibility = if (it!!) View.VISIBLE else View.GONE
            }
        }

        observe(viewModel.readyState) { }

        observe(viewModel.navigationEvent, NewDeviceHandler(this))

        observe(viewModel.consumerDataStatus, ConsumerDataObserver(this))

        observe(viewModel.latestAqiStatus, AqiObserver(this))

        observe(viewModel.latestAqiForDeviceStatus, AqiObserverAlt(this))

        observe(viewModel.deviceDataStatus, ConsumerDataObserverAlt(this))

        observe(viewModel.avatarStatus, AvatarObserver(this))

        // Every homes update is logged, but the list is rebuilt only when premiumRefresh was set,
        // for example after returning from the devices-and-homes screen.
        observe(insightsViewModel.homes) {
            Logger.d("homesList mainactivity $it")
            Logger.d("premiumrefresh $premiumRefresh")
            if (premiumRefresh) {
                updateHomesList(insightsViewModel.homes.value!!)
                premiumRefresh = false
            }
            Logger.d("premiumrefresh $premiumRefresh")
        }

        // The overlay follows the renewal state. On the first finished renewal that finds the
        // subscription expired, the "canceled_subscription_showed" preference is set before the
        // expiry popup opens, so the popup appears only once until SUBSCRIBED clears the flag.
        // handleRenewResult receives every state and acts only on finished ones.
        observe(renewTokenViewModel.subscriptionState) {
            if (it is UiState.LoadingState) {
                binding.overlay.makeVisible()
            } else if (it is UiState.SuccessState || it is UiState.ErrorState) {
                binding.overlay.makeGone()
                if (app.cache.subscriptionState == UserSubscriptionStatus.EXPIRED
                    && !AppPrefs.isFlagSet(this, "canceled_subscription_showed")) {
                    AppPrefs.putBooleanPreference(this, "canceled_subscription_showed", true)
                    showSubscriptionExpired("MainActivity.setObservers renewTokenViewModel.statusRenewUserToken")
                }
            }
            handleRenewResult(it)
        }

        // A finished homes fetch, successful or not, redraws the views; this is how
        // handleRenewResult's fetchHomes reaches refreshViews.
        observe(insightsViewModel.statusHomes) {
            if (it is UiState.SuccessState || it is UiState.ErrorState) {
                refreshViews()
            }
        }

        observe(accountViewModel.optInEligibilityState, OptInObserver(this))

        // The first load starts only after every observer is attached. With firstLoad true and the
        // devices tab current, this call loads all consumer data.
        refreshData()
    }

    /**
     * A successful eligibility check opens the get-premium screen; an error only hides the
     * overlay.
     */
    fun onGetOptInEligibility(it: UiState) {
        if (it is UiState.LoadingState) {
            binding.overlay.makeVisible()
        } else if (it is UiState.SuccessState) {
            binding.overlay.makeGone()
            showGetPremium()
        } else if (it is UiState.ErrorState) {
            binding.overlay.makeGone()
        }
    }

    /**
     * Sorts the given list in place when it has more than one home. If the toolbar already shows a
     * home title, insights is re-initialised with that title and the method returns without
     * changing homeNames. Otherwise it builds labels: each home that has a cached device, then the
     * unassigned label, then the shared label. For example, homes A and B, one device in B, one
     * status-1 device with no home and one status-0 device give B, unassigned, shared, with B
     * selected.
     */
    private fun updateHomesList(homes: MutableList<Home>) {
        val homeListString = ArrayList<String>()

        if (homes.size > 1) {
            homes.sortWith(HomeNameComparator())
        }

        val homeTitle: CharSequence? = getMainToolbar().homeTitle
        if (!homeTitle.isNullOrEmpty()) {
            // Emptiness is tested on insightsViewModel.homes, not on the homes argument; when
            // refreshViews passes the cached homes, an empty homes value still starts insights
            // with no homes.
            if (insightsViewModel.homes.value!!.isEmpty()) {
                insightsFragment?.initViews(ArrayList(), getMainToolbar().homeTitle.toString())
            } else {
                insightsFragment?.initViews(homes, getMainToolbar().homeTitle.toString())
            }
            return
        }

        for (home in homes) {
            if (app.cache.deviceList.any { it.home == home.name }) {
                homeListString.add(home.name)
            }
        }
        // Status 1 devices with a null or empty home add the unassigned label; any status 0 device
        // adds the shared label.
        if (app.cache.deviceList.filter { it.status == 1 }.any { it.home.isNullOrEmpty() }) {
            homeListString.add(getString(R.string.unassigned_label))
        }
        if (app.cache.deviceList.any { it.status == 0 }) {
            homeListString.add(getString(R.string.shared_label))
        }

        if (insightsViewModel.homes.value!!.isEmpty()) {
            insightsFragment?.initViews(ArrayList(), "")
        } else {
            insightsFragment?.initViews(homes, if (homeListString.isNotEmpty()) homeListString[0] else "")
        }

        // homeNames and selectedHome are updated only when the argument list is non-empty. An
        // empty label list selects the empty string.
        if (homes.isNotEmpty()) {
            insightsViewModel.homeNames.value = homeListString
            insightsViewModel.selectedHome.value = if (homeListString.isNotEmpty()) homeListString[0] else ""
        }
    }

    /**
     * Also reached from the toolbar's home button and from DeviceCallback.onHomeClicked; each open
     * logs a side-menu analytics event.
     */
    override fun onMenuClick() {
        AnalyticsTracker.logEvent(app.firebaseAnalytics, AnalyticsEvent.SHOW_SIDE_MENU.eventName)

        binding.drawerLayout.openDrawer(GravityCompat.START)
    }

    override fun onSummaryRefresh() {
        refreshSummary()
    }

    /**
     * The avatar reloads on every drawer open unless drawerRefreshBlocked is set; avatarStatus
     * then drives the photo spinner.
     */
    override fun onDrawerOpened(drawerView: View) {
        if (!drawerRefreshBlocked) {
            viewModel.loadUserAvatar()
        }
    }

    override fun onDrawerClosed(drawerView: View) { }

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) { }

    override fun onDrawerStateChanged(newState: Int) { }

    /**
     * Before any switch, the toolbar's titles are cleared and both the toolbar dropdown and the
     * insights home dropdown are disabled; the target tab can set them up again. Each branch hides
     * all other tabs and shows the target in one transaction. The selected device is then handed
     * from the old tab to the new one, and the method returns true so the bar marks the item.
     */
    private fun onNavigationItemSelected(item: MenuItem): Boolean {
        with(getMainToolbar()) {
            mainTitle = ""
            subtitle = ""
            homeTitle = ""
            setDropdownVisibility(false)
        }

        insightsFragment!!.setHomeDropdownEnabled(false)

        trackNavigation(item.itemId)

        when (item.itemId) {
            R.id.navigation_analytics -> {
                fragmentManager.beginTransaction()
                    .hide(currentFragment!!)
                    .hide(devicesFragment!!)
                    .hide(insightsFragment!!)
                    .hide(compareFragment!!)
                    .show(analyticsFragment!!)
                    .commit()

                // Switching into analytics copies the device selected in devices or insights;
                // choosing analytics again while it is shown calls onTabReselected instead.
                if (currentFragment != analyticsFragment) {
                    if (currentFragment is DevicesFragment) {
                        val devicesFragment = currentFragment as DevicesFragment
                        analyticsFragment?.selectDevice(devicesFragment.getCurrSelectedDevice())
                    } else if (currentFragment is InsightsFragment) {
                        val insightsFragment = currentFragment as InsightsFragment
                        analyticsFragment?.selectDevice(insightsFragment.getCurrSelectedDevice())
                    }
                } else {
                    analyticsFragment?.onTabReselected()
                }

                currentFragment = analyticsFragment
                return true
            }
            // The compare tab takes no device from the previous tab; it is redrawn each time it is
            // shown.
            R.id.navigation_compare -> {
                fragmentManager.beginTransaction()
                    .hide(currentFragment!!)
                    .hide(devicesFragment!!)
                    .hide(insightsFragment!!)
                    .hide(analyticsFragment!!)
                    .show(compareFragment!!)
                    .commit()

                currentFragment = compareFragment
                compareFragment?.refreshView()

                return true
            }
            R.id.navigation_devices -> {
                fragmentManager.beginTransaction()
                    .hide(currentFragment!!)
                    .hide(insightsFragment!!)
                    .hide(compareFragment!!)
                    .hide(analyticsFragment!!)
                    .show(devicesFragment!!)
                    .commit()

                // Same handoff as for analytics: a device comes from insights or analytics, and a
                // repeated tap on devices goes to onTabReselected.
                if (currentFragment != devicesFragment) {
                    if (currentFragment is InsightsFragment) {
                        devicesFragment?.selectDevice((currentFragment as InsightsFragment).getCurrSelectedDevice())
                    } else if (currentFragment is AnalyticsFragment) {
                        devicesFragment?.selectDevice((currentFragment as AnalyticsFragment).getCurrSelectedDevice())
                    }
                } else {
                    devicesFragment?.onTabReselected()
                }

                currentFragment = devicesFragment
                return true
            }
            R.id.navigation_insights -> {
                fragmentManager.beginTransaction()
                    .hide(currentFragment!!)
                    .hide(devicesFragment!!)
                    .hide(compareFragment!!)
                    .hide(analyticsFragment!!)
                    .show(insightsFragment!!)
                    .commit()

                // Home label that insights should preselect; it stays empty when no rule below
                // finds one.
                var irSelectedStatus = ""

                if (currentFragment is DevicesFragment) {
                    val devicesFragment = currentFragment as DevicesFragment

                    // For premium users coming from devices: the summary pseudo-device (its name
                    // matches the summary string) selects the first home if any cached device
                    // belongs to it, otherwise the home of the first status-1 device that has one.
                    // A real device selects the shared label unless its status is 1, in which case
                    // its home is used. For example, a status 0 device opens insights on the
                    // shared label.
                    if (app.cache.isPremiumUser()) {
                        if (devicesFragment.getCurrSelectedDevice()?.name == getString(R.string.summary)) {
                            if (insightsViewModel.homes.value!!.isNotEmpty()) {
                                val listOfHomeDevices = app.cache.deviceList.filter { d -> d.home == insightsViewModel.homes.value!![0].name }
                                val listOfUnhomedDevices = app.cache.deviceList.filter { d -> d.status == 1 && d.home != null }

                                if (listOfHomeDevices.isNotEmpty()) {
                                    irSelectedStatus = insightsViewModel.homes.value!![0].name
                                } else if (listOfUnhomedDevices.isNotEmpty()) {
                                    irSelectedStatus = listOfUnhomedDevices[0].home!!
                                }
                            }
                        } else {
                            if (devicesFragment.getCurrSelectedDevice()?.status != 1) {
                                irSelectedStatus = getString(R.string.shared_label)
                            } else if (devicesFragment.getCurrSelectedDevice()?.home != null) {
                                irSelectedStatus = devicesFragment.getCurrSelectedDevice()?.home!!
                            }
                        }
                        Logger.d("devicesFragment.getCurrSelectedPagerItem() ${devicesFragment.getCurrSelectedPagerItem()}")
                        Logger.d("devicesFragment.getCurrSelectedDevice()!! ${devicesFragment.getCurrSelectedDevice()}")
                        insightsFragment?.reloadHomesAndSelect(insightsViewModel.homes.value!!, irSelectedStatus, devicesFragment.getCurrSelectedDevice())
                    } else {
                        // Users without premium pass only the device; insights decides the home
                        // itself.
                        insightsFragment?.reloadHomesAndSelect(selectedDevice = devicesFragment.getCurrSelectedDevice())
                    }
                } else if (currentFragment is AnalyticsFragment) {
                    val analyticsFragment = currentFragment as AnalyticsFragment

                    // Coming from analytics, the premium rule is the same as for a real device
                    // above; analytics has no summary case.
                    if (app.cache.isPremiumUser()) {
                        if (analyticsFragment.getCurrSelectedDevice()?.status != 1) {
                            irSelectedStatus = getString(R.string.shared_label)
                        } else if (analyticsFragment.getCurrSelectedDevice()?.home != null) {
                            irSelectedStatus = analyticsFragment.getCurrSelectedDevice()?.home!!
                        }

                        insightsFragment?.reloadHomesAndSelect(insightsViewModel.homes.value!!, irSelectedStatus, analyticsFragment.getCurrSelectedDevice())
                    } else {
                        insightsFragment?.reloadHomesAndSelect(selectedDevice = analyticsFragment.getCurrSelectedDevice())
                    }
                } else {
                    // From compare, or when insights is chosen again, the first-home rule for the
                    // summary case applies, and insights reloads through its delayed path.
                    if (insightsViewModel.homes.value!!.isNotEmpty()) {
                        val listOfHomeDevices = app.cache.deviceList.filter { d -> d.home == insightsViewModel.homes.value!![0].name }
                        val listOfUnhomedDevices = app.cache.deviceList.filter { d -> d.status == 1 && d.home != null }

                        if (listOfHomeDevices.isNotEmpty()) {
                            irSelectedStatus = insightsViewModel.homes.value!![0].name
                        } else if (listOfUnhomedDevices.isNotEmpty()) {
                            irSelectedStatus = listOfUnhomedDevices[0].home!!
                        }
                    }

                    insightsFragment?.reloadHomesDelayed(insightsViewModel.homes.value!!, irSelectedStatus)
                }
                currentFragment = insightsFragment

                return true
            }
        }

        return false
    }

    /**
     * Maps both bottom-bar item ids and drawer view ids to analytics event names; the four tab
     * events fill the tab name into one format string. Ids not listed log an empty event name.
     * Screen events are logged only for compare and analytics.
     */
    private fun trackNavigation(itemId: Int) {
        val eventName = when (itemId) {
            R.id.navigation_analytics -> String.format(AnalyticsEvent.HOME_NAVIGATE.eventName, "analytics")
            R.id.navigation_insights -> String.format(AnalyticsEvent.HOME_NAVIGATE.eventName, "insights")
            R.id.txt_premium_status -> AnalyticsEvent.MENU_SUBSCRIPTION_STATUS.eventName
            R.id.btn_drawer_account -> AnalyticsEvent.MENU_MY_ACCOUNT.eventName
            R.id.btn_drawer_alerts -> AnalyticsEvent.MENU_ALERTS.eventName
            R.id.btn_drawer_appearance -> AnalyticsEvent.MENU_APPEARANCE.eventName
            R.id.btn_drawer_data_download -> AnalyticsEvent.MENU_DATA_DOWNLOAD.eventName
            R.id.btn_drawer_devices, R.id.btn_drawer_devices_and_homes_add -> AnalyticsEvent.MENU_ADD_NEW_UHOO_SMART_AIR.eventName
            R.id.btn_drawer_devices_and_homes -> AnalyticsEvent.MENU_DEVICES_AND_HOMES.eventName
            R.id.btn_drawer_help -> AnalyticsEvent.MENU_HELP_AND_FAQ.eventName
            R.id.btn_drawer_integrate -> AnalyticsEvent.MENU_INTEGRATE.eventName
            R.id.btn_drawer_language -> AnalyticsEvent.MENU_LANGUAGE.eventName
            R.id.btn_drawer_logout -> AnalyticsEvent.MENU_LOGOUT.eventName
            R.id.btn_drawer_policy -> AnalyticsEvent.MENU_PRIVACY_POLICY.eventName
            R.id.btn_drawer_premium -> AnalyticsEvent.MENU_UPGRADE_TO_PREMIUM.eventName
            R.id.btn_drawer_terms -> AnalyticsEvent.MENU_TERMS_OF_USE.eventName
            R.id.navigation_compare -> String.format(AnalyticsEvent.HOME_NAVIGATE.eventName, "compare")
            R.id.navigation_devices -> String.format(AnalyticsEvent.HOME_NAVIGATE.eventName, "devices")
            else -> ""
        }

        AnalyticsTracker.logEvent(app.firebaseAnalytics, eventName)

        if (itemId == R.id.navigation_compare) {
            AnalyticsTracker.logScreen(app.firebaseAnalytics, AnalyticsScreen.HOME_COMPARE.eventName)
        }

        if (itemId == R.id.navigation_analytics) {
            AnalyticsTracker.logScreen(app.firebaseAnalytics, AnalyticsScreen.HOME_ANALYTICS.eventName)
        }
    }

    /**
     * Dispatches drawer taps by view id and logs the matching navigation event at the end. The buy
     * entry returns before logging, so it produces no event.
     */
    fun onSideMenuClick(view: View) {
        when (view.id) {
            R.id.layout_drawer_web_dashboard -> startActivity(Intent(this, MenuWebDashboardActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP))
            R.id.txt_premium_status -> {
                val status = when (app.cache.subscriptionState) {
                    UserSubscriptionStatus.GRACE_PERIOD -> getString(R.string.grace_period)
                    UserSubscriptionStatus.ON_HOLD -> getString(R.string.subscription_on_hold)
                    UserSubscriptionStatus.CANCELED -> getString(R.string.subscription_cancelled)
                    UserSubscriptionStatus.PAUSED -> getString(R.string.subscription_paused)
                    else -> ""
                }

                // Days left = (payment expiry − server time) / one day in ms, rounded, plus one; a
                // null server time counts as 0. For example, 36 hours left gives 1.5, which rounds
                // to 2, so the text says 3 days.
                val diff = app.cache.user.getLongPaymentExpires().toDouble() - (app.cache.user.systemTime ?: 0L)
                val day = (diff / 86400000).roundToInt() + 1
                // The plural string is used only when the count is above one.
                val dayString = getString(if (day > 1) R.string.aqi_days_single_sensor else R.string.aqi_day_single_sensor, day)

                val message = when (app.cache.subscriptionState) {
                    UserSubscriptionStatus.GRACE_PERIOD -> getString(R.string.subscription_premium_grace_period_message, dayString)
                    UserSubscriptionStatus.ON_HOLD -> getString(R.string.subscription_premium_onhold_message)
                    UserSubscriptionStatus.CANCELED -> getString(R.string.subscription_premium_cancelled_message)
                    UserSubscriptionStatus.PAUSED -> getString(R.string.subscription_premium_paused_message)
                    else -> ""
                }

                // A cancelled subscription gets a resubscribe label; other states get the
                // manage-subscription label.
                val buttonLabel = if (app.cache.subscriptionState == UserSubscriptionStatus.CANCELED) {
                    getString(R.string.resubscribe_to_premium)
                } else {
                    getString(R.string.accounts_managesub)
                }

                val args = ModalDialog.Args(
                    status,
                    message,
                    "",
                    {},
                    buttonLabel,
                    {
                        // A payment name equal to "google", ignoring case, opens the first store's
                        // subscription page; any other value opens the second. The page opens
                        // through activityResultLauncher.
                        val link = if (app.cache.user.paymentName.equals("google", true)) {
                            "https://play.google.com/store/account/subscriptions"
                        } else {
                            "https://apps.apple.com/account/subscriptions"
                        }

                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(link)
                        activityResultLauncher.launch(intent)
                    })

                ModalDialog.newInstance(args).show(supportFragmentManager, ModalDialog.TAG)
            }
            R.id.btn_drawer_account -> accountLauncher.launch(Intent(applicationContext,
                NewUserAccountActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
            // The alerts screen is launched through devicesAndHomesLauncher, so returning from it
            // forces a fetch and a homes rebuild like the devices-and-homes screen.
            R.id.btn_drawer_alerts -> devicesAndHomesLauncher.launch(Intent(applicationContext, MenuAlertsActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
            R.id.btn_drawer_appearance -> appearanceLauncher.launch(Intent(applicationContext, AppearanceActivity::class.java)
                .apply {
                    // firmwareWarning must already have a value; extra_has_home is true when any
                    // cached device has a non-empty home.
                    putExtra("extra_has_aura", viewModel.firmwareWarning.value!!)
                    putExtra("extra_has_home", app.cache.deviceList.any { !it.home.isNullOrEmpty() })
                }
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
            R.id.btn_drawer_buy_uhoo -> return
            R.id.btn_drawer_close -> binding.drawerLayout.closeDrawers()
            R.id.btn_drawer_data_download -> startActivity(Intent(this, DataDownloadActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP))
            R.id.btn_drawer_devices, R.id.btn_drawer_devices_and_homes_add -> openDevices()
            R.id.btn_drawer_devices_and_homes -> devicesAndHomesLauncher.launch(Intent(applicationContext, DevicesAndHomesActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
            // Help, privacy policy and terms open as web pages through ACTION_VIEW in whatever app
            // handles the link.
            R.id.btn_drawer_help -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://vendor.example/support")))
            R.id.btn_drawer_integrate -> startActivity(Intent(this, NewMenuIntegrateActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP))
            // Launched through restartMainActivityLauncher, so a language change returned as
            // RESULT_OK restarts the activity.
            R.id.btn_drawer_language -> restartMainActivityLauncher.launch(Intent(applicationContext, LanguageActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
            R.id.btn_drawer_logout -> {
                // The returned dialog is kept so onClick can recognise it, and this activity
                // receives its button clicks.
                mLogoutDialog = showDialog(
                    false,
                    false,
                    null,
                    getString(R.string.main_confirm_logout),
                    null,
                    getString(R.string.logout),
                    getString(R.string.cancel),
                    this)!!

                binding.drawerLayout.closeDrawers()
            }
            R.id.btn_drawer_policy -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://vendor.example/privacy-policy/")))
            R.id.btn_drawer_premium -> openPremium()
            R.id.btn_drawer_terms -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://vendor.example/terms/")))
        }

        trackNavigation(view.id)
    }

    /**
     * Push registration is retried on every connectivity change; any exception is only logged.
     */
    override fun onNetworkChanged(isConnected: Boolean) {
        try {
            initPushRegistration()
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    /**
     * RECEIVER_NOT_EXPORTED keeps other apps from delivering to this receiver; the flag keeps
     * onResume and initPushRegistration from registering it twice.
     */
    private fun registerReceiverIfNeeded() {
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

    /**
     * The registration service starts only when Play services check out and either the token has
     * not been sent or the system's notification setting differs from the stored one. On API 33
     * and later without the notification permission (0 is PERMISSION_GRANTED), the permission
     * request runs first and its callback starts the service.
     */
    private fun initPushRegistration() {
        // Offline, neither the push receiver nor the service is registered.
        if (!isConnected) return
        registerReceiverIfNeeded()

        Logger.warn(this, "push: same " + NotificationManagerCompat.from(applicationContext).areNotificationsEnabled() + " " + AppPrefs.isGcmEnabled(applicationContext))

        if (DisplayHelpers.checkPlayServices(this) && (!AppPrefs.isGcmTokenSent(applicationContext)
                || NotificationManagerCompat.from(applicationContext).areNotificationsEnabled() != AppPrefs.isGcmEnabled(applicationContext))) {
            if (Build.VERSION.SDK_INT >= 33
                && ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != 0) {
                notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
                return
            }
            Logger.warn(this, "push: service")
            startService(Intent(this, FirebaseRegistrationIntentService::class.java))
        }
    }

    /**
     * The spinner is hidden in every case; with no cached bitmap, the current image stays.
     */
    private fun updatePhoto() {
        drawerBinding.loadPhoto.makeGone()
        if (app.cache.bitmap != null) {
            drawerBinding.imgUser.setImageBitmap(app.cache.bitmap)
        }
    }

    /**
     * refreshTime is cleared so the next schedule counts a full minute from now. The refresh is
     * skipped on the first load, because observeViewModels already started one, while a device
     * update is loading, and on the analytics tab. Premium users fetch the article and insight
     * files when they are missing or stale; others get a cleared toolbar. The toolbar click
     * listener is set again on each resume.
     */
    override fun onResume() {
        super.onResume()

        refreshTime = null
        renewTokenIfResumedFromBackground(renewTokenViewModel)

        if (!firstLoad && !loading && currentFragment != analyticsFragment) {
            refreshData()
        }

        registerReceiverIfNeeded()

        refreshPremiumContents("MainActivity.onResume")

        AppPrefs.onAppResumed(applicationContext)

        if (app.cache.isPremiumUser()) {
            downloadArticles()
            downloadInsights()
        } else {
            with(getMainToolbar()) {
                mainTitle = ""
                subtitle = ""
                homeTitle = ""
                setDropdownVisibility(false)
            }
        }

        getMainToolbar().setOnClickListener { onHomeDropdownClick(it) }
    }

    /**
     * Works only while the dropdown icon is visible. It builds the same label list as
     * updateHomesList from the view model's homes, which must be non-null. The current toolbar
     * title gives the preselected index, which is -1 when the title is not in the list.
     */
    private fun onHomeDropdownClick(view: View) {
        val imgvDropdown = getMainToolbar().ivHomeDropdown

        if (!imgvDropdown.isVisible()) return

        val homeListString = ArrayList<String>()

        for (home in insightsViewModel.homes.value!!) {
            if (app.cache.deviceList.any { it.home == home.name }) {
                homeListString.add(home.name)
            }
        }

        if (app.cache.deviceList.filter { it.status == 1 }.any { it.home.isNullOrEmpty() }) {
            homeListString.add(getString(R.string.unassigned_label))
        }

        if (app.cache.deviceList.any { it.status == 0 }) {
            homeListString.add(getString(R.string.shared_label))
        }

        val homeOptions = homeListString.toList()

        val index = homeListString.indexOf(getMainToolbar().homeTitle)

        val callback = SensorSelectionHandler(homeListString, this)
        val args = SelectionDialog.Args(
            homeOptions,
            index,
            callback,
            getString(R.string.homes_title)
        )

        SelectionDialog.newInstance(args).show(supportFragmentManager, SelectionDialog.TAG)
    }

    /**
     * Exceptions from unregisterReceiver are logged, and receiverRegistered then stays true.
     */
    private fun unregisterGcmReceiver() {
        try {
            if (receiverRegistered) {
                unregisterReceiver(gcmReceiver)
                receiverRegistered = false
            }
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    /**
     * Removing the pending refresh stops timed loads while the screen is not in the foreground;
     * onResume starts the cycle again.
     */
    override fun onPause() {
        super.onPause()
        cancelRefresh()
        unregisterGcmReceiver()
    }

    /**
     * The toolbar's home button opens the drawer; the item still goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onMenuClick()
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * forceRefresh clears refreshTime and keeps the overlay hidden during the timed reload.
     */
    private fun refreshOnTimer() {
        refreshData(forceRefresh = true)
    }

    /**
     * setIntent makes the new intent the one later reads see. Any new intent marks a pending
     * device update, but only one carrying extra_update_main starts the device reload right away.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        if (intent != null) {
            pendingDeviceUpdate = true
            Logger.verbose(this, "http: new intent " + intent.hasExtra("extra_update_main"))
            if (intent.hasExtra("extra_update_main")) {
                handleUpdatedDevice(intent)
            }
        }
    }

    /**
     * Three paths. Outside compare, during the first load or with exactly one cached device, all
     * consumer data is reloaded. With no devices, only the views are redrawn, which also
     * reschedules the timer. Otherwise the current tab's selected device decides: the summary
     * pseudo-device refreshes the summary and a real device refreshes only itself. For example,
     * two devices with summary selected on the devices tab lead to refreshSummary.
     */
    private fun refreshData(forceRefresh: Boolean = false, forceFetch: Boolean = false) {
        this.forceRefresh = forceRefresh
        if (forceRefresh) {
            refreshTime = null
        }

        // Any pending timed refresh is dropped first, so this call's outcome decides when the next
        // one is scheduled.
        cancelRefresh()

        if (currentFragment != compareFragment && (firstLoad || app.cache.deviceList.size == 1)) {
            viewModel.loadAllConsumerData()
            return
        }

        if (app.cache.deviceList.size == 0) {
            refreshTime = null
            cancelRefresh()
            refreshViews()
            return
        }

        var selectedDevice: ConsumerDevice? = null

        // On the compare tab no device is picked, so with two or more devices this call neither
        // loads nor reschedules.
        if (currentFragment == devicesFragment) {
            selectedDevice = devicesFragment?.getCurrSelectedDevice()
        } else if (currentFragment == insightsFragment) {
            selectedDevice = insightsFragment?.getCurrSelectedDevice()
        } else if (currentFragment == analyticsFragment) {
            selectedDevice = analyticsFragment?.getCurrSelectedDevice()
        }

        if (selectedDevice != null) {
            if (selectedDevice.serialNumber == getString(R.string.summary)) {
                refreshSummary(forceFetch)
            } else {
                handleDeviceRefresh(selectedDevice, forceFetch)
            }
        }
    }

    /**
     * Every cached device must have a fetch timestamp. If none is a minute old and no fetch is
     * forced, only the timer restarts. For example, a device fetched 75 seconds ago makes the
     * whole list reload.
     */
    private fun refreshSummary(forceFetch: Boolean = false) {
        // a device whose data is older than a minute needs a new fetch
        val staleDevice = app.cache.deviceList.firstOrNull {
            System.currentTimeMillis() - it.lastFetchTimeStamp!! >= 60000L
        }

        if (staleDevice == null && !forceFetch) {
            resetRefreshSchedule()
            return
        }

        viewModel.loadAllConsumerData()
    }

    /**
     * A fetch is skipped only when it is not forced, the device was fetched under a minute ago,
     * and the device is either newly set up or not in the no-data-with-offline-timestamp case. For
     * example, a device with data fetched 30 seconds ago is skipped; if it is a premium user's own
     * device with data but no AQI, only the AQI loads; otherwise the timer restarts.
     */
    private fun handleDeviceRefresh(device: ConsumerDevice, forceFetch: Boolean) {
        val elapsed = System.currentTimeMillis() - device.lastFetchTimeStamp!!
        val skipFetch = !forceFetch && elapsed < 60000L
                && (device.checkIfNewlySetupDevice(app.cache) || !device.hasNoDataWithOfflineTimestamp())

        if (!skipFetch) {
            viewModel.loadDeviceData(device.serialNumber)
        } else if (app.cache.isPremiumUser() && device.isMyDevice() && device.data != null && device.aqi == null) {
            viewModel.loadLatestAqiForDevice(device)
        } else {
            resetRefreshSchedule()
        }
    }

    /**
     * Fragments reporting a device refresh go through the same staleness rules as the timer.
     */
    override fun onDeviceRefresh(device: ConsumerDevice, forceFetch: Boolean) {
        handleDeviceRefresh(device, forceFetch)
    }

    // DeviceCallback: the device pages report the picked device and the toolbar's home button.
    override fun onDeviceSelected(device: ConsumerDevice) {
        devicesFragment?.selectDevice(device)
    }

    override fun onHomeClicked() {
        onMenuClick()
    }

    // The analytics page of a device with no data sends the user to the devices tab.
    override fun onDeviceNoData(device: ConsumerDevice, noData: Boolean) {
        // A false flag leaves the tabs unchanged; setting selectedItemId runs the bottom-bar
        // listener, so the switch and device handoff happen as if the user had tapped the tab.
        if (noData) {
            binding.bottomNavigation.selectedItemId = R.id.navigation_devices
        }
    }

    /**
     * With no due time, it sets one 60 seconds from now and waits 60000 ms. Otherwise it waits the
     * time left. If the due time has passed, for example set 70 seconds ago for a 60-second wait,
     * the delay is −10000, and refreshData runs at once instead of being posted.
     */
    private fun scheduleRefresh() {
        val calendar = refreshTime
        val delayMillis: Long

        if (calendar == null) {
            val instance = Calendar.getInstance()
            refreshTime = instance
            instance.add(Calendar.MILLISECOND, 60000)
            delayMillis = 60000L
        } else {
            delayMillis = calendar.timeInMillis - Calendar.getInstance().timeInMillis
        }

        Logger.info(this, "Main page refresh $delayMillis")

        if (delayMillis >= 0L) {
            handler.postDelayed(refreshRunnable, delayMillis)
        } else {
            refreshData()
        }
    }

    /**
     * Starts a full new 60-second window, dropping any pending run and any earlier due time.
     */
    private fun resetRefreshSchedule() {
        refreshTime = null
        cancelRefresh()
        scheduleRefresh()
    }

    private fun cancelRefresh() {
        handler.removeCallbacks(refreshRunnable)
    }

    /**
     * Returns early, leaving the drawer unchanged, when the premium option is not shown. Otherwise
     * it resets the drawer to the default layout: premium button, opt-in group and add-device row
     * visible; status, devices-and-homes and web dashboard rows hidden; compare and analytics tabs
     * hidden. premiumBadgeState and the subscription-specific branch then change that. source is
     * used only when logging an expiry.
     */
    fun refreshPremiumContents(source: String?) {
        if (!app.cache.showPremiumOption()) return

        drawerBinding.btnDrawerPremium.makeVisible()
        drawerBinding.groupOptIn.makeVisible()
        drawerBinding.btnDrawerDevices.makeVisible()
        drawerBinding.dividerDevices.makeVisible()

        drawerBinding.txtPremiumStatus.makeGone()
        drawerBinding.txtMyAccount.makeVisible()
        drawerBinding.txtPremium.makeGone()

        drawerBinding.layoutDrawerDevicesAndHomes.makeGone()
        drawerBinding.dividerDevicesAndHomes.makeGone()
        drawerBinding.layoutDrawerWebDashboard.makeGone()
        drawerBinding.dividerWebDashboard.makeGone()

        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_menu_badge)
        binding.bottomNavigation.menu.findItem(R.id.navigation_compare).isVisible = false
        binding.bottomNavigation.menu.findItem(R.id.navigation_analytics).isVisible = false

        premiumBadgeState()

        Logger.d("subscriptionStatus ${app.cache.subscriptionState}")

        when (app.cache.subscriptionState) {
            // Grace period and cancelled states get the layout from refreshPremiumContentsFree
            // plus the error badge on the menu icon.
            UserSubscriptionStatus.GRACE_PERIOD, UserSubscriptionStatus.CANCELED -> {
                refreshPremiumContentsFree()
                supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_menu_badge_error)
            }
            // On hold and paused show a red status row and the error badge.
            // refreshPremiumContentsFree is not called, so the compare and analytics tabs stay
            // hidden unless premiumBadgeState showed them.
            UserSubscriptionStatus.ON_HOLD, UserSubscriptionStatus.PAUSED -> {
                drawerBinding.btnDrawerPremium.makeGone()

                drawerBinding.txtMyAccount.makeGone()
                drawerBinding.txtPremium.makeVisible()

                drawerBinding.txtPremiumStatus.let {
                    it.makeVisible()
                    it.text = if (app.cache.subscriptionState == UserSubscriptionStatus.ON_HOLD) {
                        getString(R.string.billing_error)
                    } else {
                        getString(R.string.paused_label)
                    }
                    it.setTextColor(ContextCompat.getColor(it.context, R.color.sensorRedText))
                    it.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_premium_error, 0, R.drawable.ic_chevron_red_right, 0)
                }

                supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_menu_badge_error)
            }
            UserSubscriptionStatus.FREE_TRIAL -> {
                refreshPremiumContentsFree()
            }
            UserSubscriptionStatus.SUBSCRIBED -> {
                // Clearing the flag lets a later expiry show the expired popup again.
                AppPrefs.putBooleanPreference(this, "canceled_subscription_showed", false)
                refreshPremiumContentsFree()
            }
            // An expired subscription keeps the premium button; the popup and the log event happen
            // once, until SUBSCRIBED clears the flag.
            UserSubscriptionStatus.EXPIRED -> {
                drawerBinding.btnDrawerPremium.makeVisible()

                if (!AppPrefs.isFlagSet(this, "canceled_subscription_showed")) {
                    AppPrefs.putBooleanPreference(this, "canceled_subscription_showed", true)
                    if (source != null) logExpiredSubscriptionEvent(source)

                    showSubscriptionExpired("MainActivity.refreshPremiumContents")
                }
            }
            else -> { }
        }
    }

    /**
     * Shows the devices-and-homes, web dashboard and status rows, hides the premium button and
     * add-device row, and makes the compare and analytics tabs visible. The status row's text and
     * colour depend on the subscription state.
     */
    private fun refreshPremiumContentsFree() {
        drawerBinding.btnDrawerPremium.makeGone()
        drawerBinding.btnDrawerDevices.makeGone()
        drawerBinding.dividerDevices.makeGone()
        drawerBinding.txtPremiumStatus.makeVisible()
        drawerBinding.layoutDrawerDevicesAndHomes.makeVisible()
        drawerBinding.dividerDevicesAndHomes.makeVisible()
        drawerBinding.layoutDrawerWebDashboard.makeVisible()
        drawerBinding.dividerWebDashboard.makeVisible()
        drawerBinding.txtMyAccount.makeGone()
        drawerBinding.txtPremium.makeVisible()

        when (app.cache.subscriptionState) {
            UserSubscriptionStatus.GRACE_PERIOD -> {
                drawerBinding.txtPremiumStatus.let {
                    it.text = getString(R.string.billing_error)
                    it.setTextColor(ContextCompat.getColor(it.context, R.color.sensorRedText))
                    it.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_premium_error, 0, R.drawable.ic_chevron_red_right, 0)
                }
            }
            UserSubscriptionStatus.CANCELED -> {
                drawerBinding.txtPremiumStatus.let {
                    it.text = getString(R.string.cancelled_label)
                    it.setTextColor(ContextCompat.getColor(it.context, R.color.sensorRedText))
                    it.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_premium_error, 0, R.drawable.ic_chevron_red_right, 0)
                }
            }
            UserSubscriptionStatus.FREE_TRIAL -> {
                // Same day formula as in the drawer popup: 2.4 days left gives 2, then 3, shown as
                // a three-day trial; 0.3 days gives 0, then 1, which picks the "tomorrow" label.
                // The row is made non-clickable for trials.
                val diff = app.cache.user.getLongPaymentExpires().toDouble() - (app.cache.user.systemTime ?: 0L)
                val day = (diff / 86400000).roundToInt() + 1
                drawerBinding.txtPremiumStatus.let {
                    it.isClickable = false
                    it.isFocusable = false
                    it.text = if (day > 1) getString(R.string.trial_days_label, day.toString())
                        else getString(R.string.trial_tom_label)
                    it.setTextColor(ContextCompat.getColor(it.context, R.color.uhooTealDark))
                    it.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_premium_small2, 0, 0, 0)
                }
            }
            UserSubscriptionStatus.SUBSCRIBED -> {
                drawerBinding.txtPremiumStatus.makeGone()
            }
            else -> { }
        }

        binding.bottomNavigation.menu.findItem(R.id.navigation_compare).isVisible = true
        binding.bottomNavigation.menu.findItem(R.id.navigation_analytics).isVisible = true
    }

    /**
     * Fills the opt-in badge in the drawer. Users who are not eligible see a fixed 30-day
     * countdown. Eligible users see the warning menu icon, a countdown from buildRenewalCountdown
     * and the compare and analytics tabs. Any other type hides the opt-in group.
     */
    private fun premiumBadgeState() {
        when (app.cache.user.premiumUpgradeType) {
            PremiumUpgradeType.OPT_IN_NOT_ELIGIBLE -> {
                drawerBinding.premiumSubscribeTitle.text = getString(R.string.badge_opt_in_title)
                drawerBinding.premiumSubscribeDesc.text = getString(R.string.badge_opt_in_desc)
                drawerBinding.premiumSubscribeOptInCountdown.text = getString(R.string.badge_countdown_8_days_up, 30)
                drawerBinding.premiumSubscribeFooterDesc.text = getString(R.string.badge_footer_desc_not_eligible)
            }
            PremiumUpgradeType.OPT_IN_ELIGIBLE_NEW_USER, PremiumUpgradeType.OPT_IN_ELIGIBLE_EXISTING_USER -> {
                supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_menu_badge_warning)
                drawerBinding.premiumSubscribeTitle.text = getString(R.string.badge_opt_in_title)
                drawerBinding.premiumSubscribeDesc.text = getString(R.string.badge_opt_in_desc)
                drawerBinding.premiumSubscribeOptInCountdown.text = buildRenewalCountdown()
                drawerBinding.premiumSubscribeFooterDesc.text = getString(R.string.badge_footer_desc_eligible)
                binding.bottomNavigation.menu.findItem(R.id.navigation_compare).isVisible = true
                binding.bottomNavigation.menu.findItem(R.id.navigation_analytics).isVisible = true
            }
            else -> {
                drawerBinding.groupOptIn.makeGone()
                drawerBinding.premiumSubscribeTitle.text = getString(R.string.premium_subscribe_get_uhoo_title)
                drawerBinding.premiumSubscribeDesc.text = getString(R.string.premium_desc)
            }
        }
    }

    /**
     * A null pair is ignored. The views refresh first, then the pager moves to the device matched
     * by serial, or by MAC when the serial is null, ignoring case. A device not in the cache
     * passes −1 to selectPagerItem.
     */
    fun onDeviceSetupResult(o: Pair<String?, String?>?) {
        if (o == null) return

        val serialNumber: String? = o.first
        val macAddress: String? = o.second

        if (!app.cache.isPremiumUser()) {
            refreshViews()
        } else {
            refreshSelectedDevice()
        }

        if (serialNumber != null) {
            var pagerIndex = -1

            for ((index, value) in app.cache.deviceList.withIndex()) {
                if (value.serialNumber.equals(serialNumber, ignoreCase = true)) {
                    pagerIndex = index
                    break
                }
            }

            selectPagerItem(pagerIndex)
        } else if (macAddress != null) {
            var pagerIndex = -1

            for ((index, value) in app.cache.deviceList.withIndex()) {
                if (value.macAddress.equals(macAddress, ignoreCase = true)) {
                    pagerIndex = index
                    break
                }
            }

            selectPagerItem(pagerIndex)
        }
    }

    /**
     * Back closes an open drawer first, then returns to the devices tab from any other tab. On the
     * devices tab with no devices, or on the first page, it ends the process. From any other page
     * it waits 700 ms and scrolls to the first page. Any exception falls back to the default back
     * handling.
     */
    override fun onBackPressed() {
        try {
            if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                binding.drawerLayout.closeDrawers()
            } else if (currentFragment != devicesFragment) {
                binding.bottomNavigation.selectedItemId = R.id.navigation_devices
            } else if (devicesFragment == null || app.cache.deviceList.size <= 0 || devicesFragment?.getCurrSelectedPagerItem() == 0) {
                android.os.Process.killProcess(android.os.Process.myPid())
            } else {
                lifecycleScope.launch(Dispatchers.Main) {
                    delay(700L)
                    devicesFragment?.scrollToFirst()
                }
            }
        } catch (e: Exception) {
            super.onBackPressed()
        }
    }

    /**
     * A null intent is ignored; missing extras reach updateDevice as nulls.
     */
    private fun handleUpdatedDevice(intent: Intent?) {
        if (intent == null) return

        updateDevice(
            intent.getStringExtra("extra_updated_device_serial"),
            intent.getStringExtra("extra_updated_device_mac"))
    }

    /**
     * Cancels the timer so a timed load cannot overlap the full reload, which gets the device's
     * serial and MAC and a true flag.
     */
    private fun updateDevice(serialNumber: String?, macAddress: String?) {
        cancelRefresh()
        viewModel.loadAllConsumerData(serialNumber, macAddress, true)
    }

    /**
     * These three forward clicks to the compare tab; the view must be non-null.
     */
    fun onDateClick(view: View?) {
        if (compareFragment != null) {
            compareFragment!!.onDateClick(view!!)
        }
    }

    fun onSensorClick(view: View?) {
        if (compareFragment != null) {
            compareFragment!!.onSensorClick(view!!)
        }
    }

    fun onDeviceClick(view: View?) {
        if (compareFragment != null) {
            compareFragment!!.onDeviceClick(view!!)
        }
    }

    /**
     * Shows the devices tab directly, without changing the bottom bar's selected item, and moves
     * the pager to the index as given, −1 included. It also ends the first-load phase.
     */
    private fun selectPagerItem(index: Int) {
        if (currentFragment != devicesFragment) {
            fragmentManager.beginTransaction()
                .hide(currentFragment!!)
                .hide(compareFragment!!)
                .hide(analyticsFragment!!)
                .hide(insightsFragment!!)
                .show(devicesFragment!!)
                .commit()

            currentFragment = devicesFragment
        }

        devicesFragment?.setCurrentItem(index)
        insightsFragment?.updateViews()

        if (firstLoad) { firstLoad = false }
    }

    /**
     * Treats the article file as stale when no timestamp is stored (0) or the current calendar
     * year or month number is greater than the stored one. For example, a file stored in March is
     * stale in April of the same year, and a file stored in December is stale in January of the
     * next year.
     */
    fun isArticlesCacheExpired(): Boolean {
        if (AppPrefs.getArticlesTimestamp(this) == 0L) return true

        val current = Calendar.getInstance()
        current.timeInMillis = AppPrefs.getArticlesTimestamp(this)
        val now = Calendar.getInstance()
        now.timeInMillis = System.currentTimeMillis()
        return now[Calendar.YEAR] > current[Calendar.YEAR] || now[Calendar.MONTH] > current[Calendar.MONTH]
    }

    /**
     * Same month-based staleness rule as the articles check, for the insights timestamp.
     */
    fun isInsightsCacheExpired(): Boolean {
        if (AppPrefs.getInsightsTimestamp(this) == 0L) return true

        val current = Calendar.getInstance()
        current.timeInMillis = AppPrefs.getInsightsTimestamp(this)
        val now = Calendar.getInstance()
        now.timeInMillis = System.currentTimeMillis()
        return now[Calendar.YEAR] > current[Calendar.YEAR] || now[Calendar.MONTH] > current[Calendar.MONTH]
    }

    /**
     * Skips the download when articles.csv exists in the cache directory and is not stale.
     * Otherwise S3TransferHelper writes it there, and FileDownloadListener gets the file and this
     * activity for the result.
     */
    private fun downloadArticles() {
        val file = File(applicationContext.cacheDir, "articles.csv")
        if (file.exists() && !isArticlesCacheExpired()) return

        S3TransferHelper.downloadFile(
                this,
                "uhoo-app-resources",
                "articles.csv",
                file,
                FileDownloadListener(file, this),
                false
        )
    }

    /**
     * Same rule and flow as downloadArticles, for insights.csv with InsightsDownloadListener.
     */
    private fun downloadInsights() {
        val file = File(applicationContext.cacheDir, "insights.csv")
        if (file.exists() && !isInsightsCacheExpired()) return

        S3TransferHelper.downloadFile(
            this,
            "uhoo-app-resources",
            "insights.csv",
            file,
            InsightsDownloadListener(file, this),
            false
        )
    }

    /**
     * For the logout dialog, cancel only dismisses and confirm goes to the login screen. For the
     * unauthorized dialog, confirm goes to login and any other button clears the cache and
     * finishes.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        if (dialog == mLogoutDialog) {
            when (which) {
                DialogInterface.BUTTON_NEGATIVE -> dialog?.dismiss()
                DialogInterface.BUTTON_POSITIVE -> openLoginScreen()
            }
        } else if (dialog === mLogoutUnauthorizedDialog) {
            when (which) {
                DialogInterface.BUTTON_POSITIVE -> openLoginScreen()
                else -> logoutAndFinish()
            }
        }
    }

    private fun logoutAndFinish() {
        app.cache.clear()
        finish()
    }

    /**
     * The login screen receives extra_logout set to true; this activity finishes after starting
     * it.
     */
    private fun openLoginScreen() {
        val intent = Intent(this, LoginActivity::class.java)
        intent.putExtra("extra_logout", true)
        startActivity(intent)
        finish()
    }

    fun openDevices() {
        openAddDevice()
    }

    /**
     * Every load ends here. It hides the overlay and clears loading. On the first load it shows
     * the devices, builds the homes list from the cached homes (which must be set) and tells
     * compare and analytics that data is ready. Later calls redraw only the current tab. It then
     * updates the premium drawer, schedules the next refresh and checks the opt-in prompt when one
     * is due.
     */
    private fun refreshViews() {
        binding.overlay.makeGone()

        loading = false

        if (firstLoad) {
            firstLoad = false

            // On the first load a pending update scrolls here, and scrollToUpdatedDevice clears
            // the flag, so the check below does not scroll again.
            if (pendingDeviceUpdate) {
                scrollToUpdatedDevice()
            } else {
                devicesFragment?.showDevices()
            }

            updateHomesList(insightsViewModel.cachedHomes.value!!)

            compareFragment?.onDataLoaded()

            analyticsFragment?.onDataLoaded()
        } else {
            if (currentFragment == devicesFragment) {
                devicesFragment?.refreshDevices()
            } else if (currentFragment == insightsFragment) {
                insightsFragment?.updateViews()
            } else if (currentFragment == compareFragment) {
                compareFragment?.refreshView()
            } else if (currentFragment == analyticsFragment) {
                analyticsFragment?.refreshView()
            }
        }

        if (pendingDeviceUpdate) {
            scrollToUpdatedDevice()
        }

        refreshPremiumContents("MainActivity.refreshViews")
        scheduleRefresh()

        if (app.cache.shouldCheckOptIn()) {
            checkOptInPrompt()
        }
    }

    /**
     * Opening the opt-in screen through devicesAndHomesLauncher means returning from it forces a
     * fetch and rebuilds the homes list.
     */
    fun openOptIn(intent: Intent) {
        devicesAndHomesLauncher.launch(intent)
    }

    /**
     * Premium users get a second step, the AQI load in refreshSelectedDevice, before the views
     * redraw. An error still calls refreshViews, so the overlay clears and the timer restarts.
     */
    fun onConsumerDataStatus(result: UiState?) {
        if (result is UiState.SuccessState) {
            if (!app.cache.isPremiumUser()) {
                refreshViews()
            } else {
                refreshSelectedDevice()
            }
        } else if (result is UiState.ErrorState) {
            refreshViews()
            Logger.error("onGetConsumerData err " + result.errorCode + " " + result.errorMessage)
        }
    }

    /**
     * Subscribers fetch homes, and the statusHomes observer then redraws the views; other users
     * redraw at once.
     */
    private fun handleRenewResult(result: UiState?) {
        if (result is UiState.SuccessState || result is UiState.ErrorState) {
            if (app.cache.subscriptionState == UserSubscriptionStatus.SUBSCRIBED) {
                insightsViewModel.fetchHomes()
            } else {
                refreshViews()
            }
        }
    }

    private fun scrollToUpdatedDevice() {
        // onNewIntent makes a new intent the activity's current one, so its serial is read here.
        val updatedSerial = intent.getStringExtra("extra_updated_device_serial")

        // indexOfFirst gives −1 when no cached device has the serial, ignoring case. Outside the
        // devices tab, or with no serial, the default device list is shown.
        if (currentFragment == devicesFragment && updatedSerial != null) {
            devicesFragment?.scrollToDevice(
                    scrollAlso = true,
                    pagerPosition = app.cache.deviceList.indexOfFirst {
                        it.serialNumber.equals(updatedSerial, ignoreCase = true)
                    })
        } else {
            devicesFragment?.showDevices()
        }

        pendingDeviceUpdate = false
    }

    /**
     * Three checks in order. First, a forced-check extra, removed after use so it runs once per
     * intent. Second, a pending opt-in once any device has data. Third, for eligible users, a
     * saved popup flag while server time lies in the half-open opt-in window. Null timestamps
     * count as 0; for example, a null end time makes now < 0 false, so no popup opens.
     */
    private fun checkOptInPrompt() {
        val forceCheckOptIn = intent.getBooleanExtra("extra_require_opt_in_check", false)
        if (forceCheckOptIn) {
            intent.removeExtra("extra_require_opt_in_check")
            accountViewModel.checkOptInEligibility(true)
        } else if (app.cache.isOptInPending() && app.cache.deviceList.any { it.data != null }) {
            accountViewModel.checkOptInEligibility(true)
            app.cache.setOptInPending(false)
        } else if ((app.cache.user.premiumUpgradeType == PremiumUpgradeType.OPT_IN_ELIGIBLE_NEW_USER
                || app.cache.user.premiumUpgradeType == PremiumUpgradeType.OPT_IN_ELIGIBLE_EXISTING_USER)) {
            val now = app.cache.user.systemTime ?: 0L
            val startTimestamp = app.cache.user.optInStartTimestamp ?: 0L
            val endTimestamp = app.cache.user.optInEndTimestamp ?: 0L

            if (AppPrefs.isPremiumPopUpOptedIn(this) && now >= startTimestamp && now < endTimestamp) {
                AppPrefs.setPremiumPopUpOptedIn(this, false)
                openPremium()
            }
        }
    }

    fun getAnalyticsFragment(): AnalyticsFragment? {
        return analyticsFragment
    }

    /**
     * openGetPremium and showGetPremium both use restartMainActivityLauncher, so an OK result
     * restarts the activity.
     */
    fun openGetPremium() {
        restartMainActivityLauncher.launch(Intent(applicationContext, GetPremiumActivity::class.java)
            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
    }

    private fun showGetPremium() {
        restartMainActivityLauncher.launch(Intent(applicationContext, GetPremiumActivity::class.java)
            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
    }

    /**
     * Users who are not eligible get an explanation dialog. An expired subscription requests a
     * downgrade instead of opening the premium screen; everyone else goes to get-premium.
     */
    fun openPremium() {
        if (app.cache.user.premiumUpgradeType == PremiumUpgradeType.OPT_IN_NOT_ELIGIBLE) {
            showOkDialog(null, getString(R.string.badge_details_not_eligible))
        } else {
            if (app.cache.subscriptionState == UserSubscriptionStatus.EXPIRED) {
                accountViewModel.downgradeBackToUhoo("Expired Google subscription", "")
                return
            }
            showGetPremium()
        }
    }

    fun showLoader() {
        binding.overlay.makeVisible()
    }

    /**
     * A finished state, success or error, hides the overlay and redraws every view through
     * refreshViews; other states are ignored.
     */
    fun updateLoaderState(it: UiState?) {
        val isLoading = it is UiState.LoadingState

        when {
            isLoading -> binding.overlay.makeVisible()
            it is UiState.SuccessState || it is UiState.ErrorState -> {
                binding.overlay.makeGone()
                refreshViews()
            }
        }
    }

    /**
     * Controls the drawer photo spinner; success copies the cached bitmap into the photo.
     */
    fun updateDrawerPhotoState(it: UiState?) {
        val isLoading = it is UiState.LoadingState

        when {
            isLoading -> drawerBinding.loadPhoto.makeVisible()
            it is UiState.SuccessState -> updatePhoto()
            it is UiState.ErrorState -> drawerBinding.loadPhoto.makeGone()
        }
    }

    fun hideLoader() {
        binding.overlay.makeGone()
    }

    fun getMainToolbar(): MainToolbar {
        return binding.navHeader.mainToolbar
    }

    fun setNavVisible(shouldShow: Boolean) {
        binding.bottomNavigation.visibility = if (shouldShow) View.VISIBLE else View.GONE
    }

    /**
     * The device must be non-null. A version of 100 or more sets the timezone from the device
     * location and opens the instructions screen, choosing the SIM card type for a 15-character
     * MAC and Wi-Fi otherwise. Lower or missing versions start the reconnect flow with name,
     * network name and MAC, through newDeviceLauncher.
     */
    fun openDeviceSetup(device: ConsumerDevice?, wifiSsid: String?) {
        if (device!!.version != null && device.version!! >= 100) {
            app.cache.setTimezone(device.location)

            val intent = Intent(this, InstructionsActivity::class.java)
            intent.putExtra("extra_connection_type",
                    if (device.macAddress.length == 15)
                        ConnectionTypeActivity.ConnectionType.SIM_CARD
                    else
                        ConnectionTypeActivity.ConnectionType.WIFI)
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            startActivity(intent)
            return
        }

        val intent = Intent(applicationContext, NewDeviceStartActivity::class.java)
        intent.putExtra("extra_reconnect_device", true)
        intent.putExtra("extra_device_name", device.name)
        intent.putExtra("extra_device_wifi", wifiSsid)
        intent.putExtra("extra_device_mac", device.macAddress)
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        newDeviceLauncher.launch(intent)
    }

    /**
     * Same version split as openDeviceSetup, but the lower-version path sends only the
     * set-up-again flag.
     */
    fun setupDeviceAgain(device: ConsumerDevice?) {
        if (device!!.version != null && device.version!! >= 100) {
            app.cache.setTimezone(device.location)

            val intent = Intent(this, InstructionsActivity::class.java)
            intent.putExtra("extra_connection_type",
                    if (device.macAddress.length == 15)
                        ConnectionTypeActivity.ConnectionType.SIM_CARD
                    else
                        ConnectionTypeActivity.ConnectionType.WIFI)
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            startActivity(intent)
            return
        }

        val intent = Intent(applicationContext, NewDeviceStartActivity::class.java)
        intent.putExtra("extra_setup_again", true)
        newDeviceLauncher.launch(intent)
    }

    /**
     * The add event is logged first. With 10 or more own devices, a limit dialog opens instead,
     * with the contact address inside the message turned into a mail link.
     */
    fun openAddDevice() {
        trackNavigation(R.id.btn_drawer_devices)

        Logger.debug(this, "devices: own " + app.cache.ownDeviceList.size)
        if (app.cache.ownDeviceList.size >= 10) {
            val to = "business@vendor.example"
            val message = getString(R.string.add_device_limit_message)
            val link = ViewUtils.toEmailLink(to)
            showDialog(
                    true,
                    true,
                    null,
                    ViewUtils.fromHtml(message.replace(to, link)), null, R.string.ok, 0, null)
        } else {
            newDeviceLauncher.launch(Intent(applicationContext, NewDeviceStartActivity::class.java)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
        }
    }

    /**
     * After the first load and with a device count other than one, it loads by the current tab's
     * selection. The summary loads AQI for all devices, an own device with data loads its own AQI,
     * and anything else redraws directly; with nothing selected, nothing happens. Otherwise the
     * all-devices AQI loads.
     */
    private fun refreshSelectedDevice() {
        if (!firstLoad && app.cache.deviceList.size != 1) {
            var selectedDevice: ConsumerDevice? = null

            if (currentFragment == devicesFragment) {
                selectedDevice = devicesFragment?.getCurrSelectedDevice()
            } else if (currentFragment == insightsFragment) {
                selectedDevice = insightsFragment?.getCurrSelectedDevice()
            } else if (currentFragment == analyticsFragment) {
                selectedDevice = analyticsFragment?.getCurrSelectedDevice()
            }

            if (selectedDevice != null) {
                when {
                    selectedDevice.serialNumber == getString(R.string.summary) -> viewModel.loadLatestAqi()
                    selectedDevice.isMyDevice() && selectedDevice.data != null -> viewModel.loadLatestAqiForDevice(selectedDevice)
                    else -> refreshViews()
                }
            }
        } else {
            viewModel.loadLatestAqi()
        }
    }

    /**
     * Unlike the trial count, this truncates: 7.5 days left gives 7, then 8, using the
     * eight-or-more string; 1.5 gives 2, using the two-day string; 0.9 gives 1, using the one-day
     * string. Null timestamps count as 0.
     */
    fun buildRenewalCountdown(): String {
        val optInEndTimestamp = app.cache.user.optInEndTimestamp ?: 0L
        val systemTime = app.cache.user.systemTime ?: 0L
        val day = ((optInEndTimestamp.toDouble() - systemTime) / 86400000).toInt() + 1

        val text = when {
            day >= 8 -> {
                getString(R.string.badge_countdown_8_days_up, day)
            }
            day >= 2 -> {
                getString(R.string.badge_countdown_2_days_up, day)
            }
            else -> {
                getString(R.string.badge_countdown_1_day)
            }
        }

        return text
    }

    fun getDeviceSettingsLauncher(): ActivityResultLauncher<Intent> {
        return deviceSettingsLauncher
    }
}
