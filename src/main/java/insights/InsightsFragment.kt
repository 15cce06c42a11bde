/*
 * Shows air-sensor insights per device in a tabbed ViewPager, with one page per device and, in
 * some cases, a leading summary page. initViews and the two reload methods call updateDevices,
 * which rebuilds allDevices from app.cache.deviceList and, when homes are enabled, filters them
 * into groupedDevices. setupPager then builds the adapter and tabs and selects a page. Each page
 * selection logs analytics and posts updateViews, which sorts sensor readings into red, yellow,
 * no-data and offline buckets and passes the merged list to the current page's fragment. Every
 * step touches views through binding, so these calls must come after onCreateView.
 */
package insights

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import analytics2.AnalyticsEvent
import analytics2.AnalyticsScreen
import analytics2.AnalyticsTracker
import app.databinding.TabbedPagerBinding
import app.ext.makeGone
import app.ext.makeVisible
import app.ext.observe
import app.devicesetup2.Logger
import app.ui.base.BaseFragment
import app.ui.state.UiState
import factory.ViewModelFactory
import com.google.gson.Gson
import com.ixlevik.air.app.screens.sensors.SensorDetailsActivity
import com.ixlevik.air.data.local.Home
import com.ixlevik.air.data.remote.models.Sensor
import com.ixlevik.air.data.remote.models.SensorColor
import com.ixlevik.air.data.remote.response.ConsumerDataResponse.ConsumerDevice
import com.ixlevik.air.ui.consumer.main.MainActivity
import com.uhooair.R
import app.insights.DevicePagerAdapter
import app.insights.InsightsItemFragment
import app.insights.SummaryFragment
import app.insights.InsightsAdapter2.Insight
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class InsightsFragment : BaseFragment() {

    companion object {
        /**
         * The home name is stored under "extra_home_name", and onCreate reads it back into
         * homeName.
         */
        fun newInstance(homeName: String = ""): InsightsFragment {
            val bundle = Bundle().apply {
                putString("extra_home_name", homeName)
            }
            val fragment = InsightsFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * This field and gson are assigned in onCreate, and setupPager needs gson. Reading either one
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: ViewModelFactory

    lateinit var gson: Gson

    /**
     * This is created only in setupPager. updateViews checks isInitialized and builds it lazily,
     * while updateFragment assumes it already exists.
     */
    private lateinit var mPagerAdapter: DevicePagerAdapter

    private var _binding: TabbedPagerBinding? = null

    /**
     * Within this class it is only ever set to true, by the reload methods. updateDevices groups
     * devices by home only while this flag and homes are both on.
     */
    var refreshRequested = false

    /**
     * The getter unwraps with !!, so it throws whenever _binding is null, that is, before
     * onCreateView runs.
     */
    private val binding get() = _binding!!

    /**
     * addInsights keeps a red or yellow reading only if its type code is in this array. Flagged
     * readings of any other type are dropped.
     */
    private val sensorTypes = arrayOf(
        "temp", "humidity", "dust",
        "co2", "co", "voc", "ozone", "no2"
    )
    /**
     * This holds the optional summary placeholder followed by every cached device. It is the
     * fallback page list whenever groupedDevices is empty.
     */
    private val allDevices = mutableListOf<ConsumerDevice>()
    /**
     * updateViews rebuilds this list by concatenating the red, yellow, no-data and offline buckets
     * in that order. For example, two red readings, one yellow reading and one all-green device
     * give four entries, with the reds first.
     */
    private val visibleInsights = mutableListOf<Insight>()
    private val redInsights = mutableListOf<Insight>()
    private val yellowInsights = mutableListOf<Insight>()
    private val noDataInsights = mutableListOf<Insight>()
    private val offlineInsights = mutableListOf<Insight>()

    private val viewModel: InsightsViewModel by activityViewModels()

    /**
     * It is reset to -1 by updateDevices and set to the selected page index by onPageSelected.
     */
    var currentPosition = -1
    private var homeName = ""
    /**
     * reloadHomesAndSelect can set this to null, and selectPage then refreshes the views instead
     * of moving the pager.
     */
    var selectedDevice: ConsumerDevice? = ConsumerDevice("")
        private set
    /**
     * This is assigned only when homes are enabled and a refresh was requested. Callers use
     * ifEmpty to fall back to allDevices.
     */
    private var groupedDevices: List<ConsumerDevice> = emptyList()
    private var homes: List<Home> = ArrayList()

    private val pageChangeListener =
        object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Page 0 is logged as the summary screen only when more than one grouped device
                // exists. Every other case is logged as an item screen plus a navigation event.
                if (binding.pager.currentItem == 0 && groupedDevices.size > 1)
                    AnalyticsTracker.logScreen(
                        app.firebaseAnalytics,
                        AnalyticsScreen.HOME_INSIGHTS_SUMMARY.eventName
                    )
                else {
                    AnalyticsTracker.logScreen(
                        app.firebaseAnalytics,
                        AnalyticsScreen.HOME_INSIGHTS_ITEM.eventName
                    )
                    AnalyticsTracker.logEvent(
                        app.firebaseAnalytics,
                        AnalyticsEvent.HOME_INSIGHTS_NAVIGATE_FROM_TAB.eventName
                    )
                }
                try {
                    // The refresh runs 200 ms later on the main thread. The try only covers
                    // posting the task, so exceptions thrown later inside updateViews are not
                    // caught here.
                    Handler(Looper.getMainLooper()).postDelayed({ updateViews() }, 200L)
                } catch (e: java.lang.Exception) {
                    Logger.error("refreshViews exception " + e.message)
                }
                currentPosition = position
                Logger.debug("currentPosition $currentPosition")
            }

            override fun onPageScrollStateChanged(state: Int) {}
        }

    /**
     * Sets up the pager with one page for each of the given devices, sets up the tabs
     * and selects the page of the selected device.
     *
     * @param devices the list of devices to display
     * @param homes the list of homes
     */
    private fun setupPager(devices: List<ConsumerDevice>, homes: List<Home>) {
        // Smart alerts are enabled only when the cached user has smartAlert set and no homes are
        // given; the home JSON is empty when the list is empty.
        mPagerAdapter = DevicePagerAdapter(
            childFragmentManager,
            requireContext(), devices, app.cache.isHomesEnabled,
            (app.cache.user?.smartAlert ?: false) && homes.isEmpty(),
            if (homes.isEmpty()) "" else gson.toJson(homes.find { it.name == homeName })
        )

        binding.pager.adapter = mPagerAdapter
        mPagerAdapter.notifyDataSetChanged()
        binding.pager.addOnPageChangeListener(pageChangeListener)
        setupTabs()
        // The same list that was given to the adapter is used for the lookup, so the matched index
        // is the page index.
        selectPage(devices, selectedDevice)
    }

    /**
     * Sets up the tabs corresponding to each device, using the custom tab views of the adapter.
     */
    private fun setupTabs() {
        // setupWithViewPager recreates the tabs from the adapter, so the custom views have to be
        // set after it.
        binding.tabLayout.setupWithViewPager(binding.pager)
        for (i in 0 until binding.tabLayout.tabCount) {
            // The !! cannot fail here because i stays below tabCount.
            val tab = binding.tabLayout.getTabAt(i)!!
            tab.setCustomView(mPagerAdapter.getTabView(i))
        }
    }

    /**
     * Rebuilds the list of devices, adding the summary device when there is more than one device
     * and homes are disabled. When a refresh was requested with homes enabled, the devices are
     * grouped by [home]. Then sets up the pager, or shows the add device banner if there are no devices.
     *
     * @param devices the list of homes
     * @param home the selected home name
     */
    private fun updateDevices(devices: List<Home>, home: String) {
        // The page tracking is cleared so that the next onPageSelected sets it again.
        currentPosition = -1

        allDevices.clear()
        // A summary entry is added only when the cache holds at least two devices and homes are
        // disabled. With three devices, allDevices then has four entries and the summary is at
        // index 0.
        if (app.cache.deviceList.size > 1) {
            val summary =
                ConsumerDevice(getString(R.string.summary), getString(R.string.summary))
            if (!app.cache.isHomesEnabled)
                allDevices.add(summary)
        }
        allDevices.addAll(app.cache.deviceList)
        Logger.debug("allDevices $allDevices")
        // This pushes the chosen home name into the activity-scoped view model.
        viewModel.selectedHomeName.value = home
        if (app.cache.isHomesEnabled && refreshRequested) {
            // A named home keeps devices in that home with status 1. The shared label keeps status
            // 0 devices from any home. Every other case, including an empty name or an empty homes
            // list, keeps status 1 devices with no home. For example, with home "Office", devices
            // A (Office, 1), B (Office, 0) and C (no home, 1) give [A].
            groupedDevices = if (home.isNotEmpty() && devices.isNotEmpty() && home != getString(R.string.shared_label) && home != getString(R.string.unassigned_label)) {
                (activity as MainActivity).getMainToolbar().setHomeTitle(home)
                (activity as MainActivity).getMainToolbar().setDropdownVisibility(true)

                allDevices.filter { it.home == home && it.status == 1 }
            } else if (home == getString(R.string.shared_label)) {
                (activity as MainActivity).getMainToolbar().setHomeTitle(getString(R.string.shared_label))
                (activity as MainActivity).getMainToolbar().setDropdownVisibility(true)
                allDevices.filter { it.status == 0 }//shared
            } else {
                (activity as MainActivity).getMainToolbar().setHomeTitle(getString(R.string.unassigned_label))
                (activity as MainActivity).getMainToolbar().setDropdownVisibility(true)
                allDevices.filter { it.home.isNullOrEmpty() && it.status == 1 }//unassigned
            }
        }
        Logger.debug("groupedDevices $groupedDevices")

        // The test uses allDevices rather than the grouped list, so if grouping matches nothing
        // the pager shows every device.
        if (allDevices.size > 0) {
            binding.toolbarInclude.root.visibility = View.GONE
            setupPager(groupedDevices.ifEmpty { allDevices }, devices)
        } else
            showAddDeviceBanner()

    }

    /**
     * A position of -1 from scrollToDevice yields a null tab, so nothing gets selected.
     */
    private fun selectTab(position: Int) {
        val tab = binding.tabLayout.getTabAt(position)
        tab?.select()
    }

    private fun updateFragment() {
        // The adapter returns the fragment for the pager's current index. Fragment types other
        // than the two matched below get nothing.
        val currentFragment = mPagerAdapter.getItem(binding.pager.currentItem)
        when (currentFragment) {
            is SummaryFragment -> {
                currentFragment.setInsights(visibleInsights)
                currentFragment.refresh()
            }
            is InsightsItemFragment -> {
                currentFragment.updateSetupVisibility()
                // When homes are enabled, an item page gets only the premium insights. Otherwise
                // it gets the full list and then refreshes its device insights.
                if (app.cache.isHomesEnabled) {
                    currentFragment.setPremiumInsights(visibleInsights)
                } else {
                    currentFragment.onHomeItemsUpdated(visibleInsights)
                    currentFragment.refreshDeviceInsights()
                }
            }
        }
    }

    /**
     * Selects the page of the device whose serial number equals the one of [device],
     * or the first page if there is none. Refreshes the views if [device] is null.
     *
     * @param devices the list of devices that the pager is showing
     * @param device the device to select
     */
    private fun selectPage(devices: List<ConsumerDevice>, device: ConsumerDevice?) {
        if (device != null) {
            val selectedIndex = devices.indexOfFirst { it.serialNumber == device.serialNumber }
            // If no serial number matches, the pager falls back to page 0.
            binding.pager.currentItem = if (selectedIndex != -1) selectedIndex else 0
            // This is posted, and the listener is called by hand, because setting currentItem to
            // its current value does not fire onPageSelected.
            binding.pager.post { notifyPageSelected() }
        } else {
            // Any exception thrown by updateViews on this path is swallowed without logging.
            try {
                updateViews()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Notifies about the manual selection of a page.
     */
    private fun notifyPageSelected() {
        pageChangeListener.onPageSelected(binding.pager.currentItem)
    }

    /**
     * In loading mode the banner hides its title and icon and shows the given title, and a tap
     * only logs the event. In either mode the toolbar's home title is cleared and its dropdown is
     * hidden.
     */
    private fun showAddDeviceBanner(isLoading: Boolean = false, title: String = "") {
        binding.toolbarInclude.titleText.visibility = if (isLoading) View.GONE else View.VISIBLE
        binding.toolbarInclude.iconView.visibility = if (isLoading) View.GONE else View.VISIBLE
        binding.toolbarInclude.valueText.text =
            if (!isLoading) getString(R.string.device_first_tap_here) else title
        binding.toolbarInclude.root.setOnClickListener { onAddDeviceClick(isLoading, it) }
        binding.toolbarInclude.root.makeVisible()
        (activity as MainActivity).getMainToolbar().setHomeTitle("")
        (activity as MainActivity).getMainToolbar().setDropdownVisibility(false)

    }

    private fun onAddDeviceClick(isLoading: Boolean, view: View?) {
        AnalyticsTracker.logEvent(
            app.firebaseAnalytics,
            AnalyticsEvent.HOME_ADD_FIRST_DEVICE.eventName
        )
        // The analytics event is logged even while loading, before this early return.
        if (isLoading)
            return
        (requireActivity() as MainActivity).openDevices()
    }

    /**
     * Processes the initial list of insights for the given [device].
     *
     * @param device the device to process insights from
     */
    private fun addInsights(device: ConsumerDevice) {
        var insights: ArrayList<Sensor>? = null
        // This is null when the device has no data, and that leads to the all-green no-data entry
        // below.
        val sensorValues = device.data?.getSensorValuesPerVersion()
        if (sensorValues != null) {
            insights = ArrayList()
            for (sensor in sensorValues) {
                if ((sensor.sensorColor == SensorColor.RED || sensor.sensorColor == SensorColor.YELLOW) && sensorTypes.contains(
                        sensor.type.code
                    )
                ) insights.add(sensor)
            }
        }
        // Both null sensor values and an absence of flagged sensors produce one all-green entry
        // for the device.
        if (insights == null || insights.isEmpty()) {
            noDataInsights.add(Insight(device, allGreen = true))
        } else {
            for (sensor in insights) {
                // Each flagged reading becomes its own insight carrying the device's thresholds.
                // For example, red co2, yellow voc and red dust give two red insights and one
                // yellow insight.
                val insight = Insight(
                    device,
                    sensor,
                    device.threshold
                )
                if (sensor.sensorColor == SensorColor.RED)
                    redInsights.add(insight)
                else
                    yellowInsights.add(insight)
            }
        }
    }

    /**
     * Returns the current viewing device if the pager is initialized.
     *
     * @return the current viewing device if the pager is initialized
     */
    fun getCurrSelectedDevice(): ConsumerDevice? {
            // The list chosen matches the one the pager was built from in homes mode. A childCount
            // of 0 means the pager has no page views yet, so null is returned.
            return if (app.cache.isHomesEnabled) {
                if (binding.pager.childCount != 0 && groupedDevices.isNotEmpty()) groupedDevices[binding.pager.currentItem] else null
            } else {
                if (binding.pager.childCount != 0 && allDevices.isNotEmpty()) allDevices[binding.pager.currentItem] else null
            }
    }

    fun setHomeDropdownEnabled(enabled: Boolean) {
        (activity as MainActivity).getMainToolbar().ivHomeDropdown.isEnabled = enabled
    }

    fun initViews(homeList: List<Home> = ArrayList(), homeName: String = "") {
        Logger.debug("mInsightsFragment initViews $homeList")
        this.homeName = homeName
        // With homes disabled the list is discarded, so setupPager receives no homes.
        this.homes = if (app.cache.isHomesEnabled) homeList else ArrayList()
        updateDevices(this.homes, this.homeName)
        Logger.debug("mInsightsFragment initViews $homeName")
    }

    fun scrollToDevice(device: ConsumerDevice) {
        // pos is -1 when the serial number is absent. The tab selection is deferred by 100 ms.
        val pos = allDevices.indexOfFirst { it.serialNumber == device.serialNumber }
        Handler(Looper.getMainLooper()).postDelayed({ selectTab(pos) }, 100L)
    }

    fun reloadHomesDelayed(homeList: List<Home>, homeName: String) {
        refreshRequested = true
        // The 500 ms wait runs in lifecycleScope, so it is cancelled if the fragment is destroyed.
        // With homes enabled the pager is rebuilt. Otherwise the pager jumps to page 0 and the
        // listener is fired by hand, because an unchanged currentItem would not trigger it.
        lifecycleScope.launch(Dispatchers.Main) {
            delay(500L)
            if (app.cache.isHomesEnabled) {
                initViews(homeList, homeName)
            } else {
                binding.pager.currentItem = 0
                binding.pager.post { pageChangeListener.onPageSelected(binding.pager.currentItem) }
            }
        }
    }
    fun reloadHomesAndSelect(homeList: List<Home> = ArrayList(), homeName: String = "", selectedDevice: ConsumerDevice? = null) {
        refreshRequested = true
        // The device is stored first so that initViews, which leads through setupPager to
        // selectPage, selects it. In non-homes mode the existing pager is reused.
        this.selectedDevice = selectedDevice
        lifecycleScope.launch(Dispatchers.Main) {
            delay(500L)
            if (app.cache.isHomesEnabled) {
                initViews(homeList, homeName)
            } else {
                selectPage(allDevices, this@InsightsFragment.selectedDevice)
            }
        }
    }

    fun updateViews() {
        // With no cached devices, initViews runs with defaults. allDevices then stays empty, so
        // the add-device banner appears.
        if (app.cache.deviceList.isEmpty()) {
            initViews()
            return
        } else if (!::mPagerAdapter.isInitialized)
            setupPager(groupedDevices.ifEmpty { allDevices }, homes)

        visibleInsights.clear()
        redInsights.clear()
        yellowInsights.clear()
        noDataInsights.clear()
        offlineInsights.clear()
        for (device in app.cache.deviceList) {
            // Offline or data-less devices get their own offline insight only while the summary
            // page is showing. On other pages they go through addInsights, where a device with
            // null data becomes an all-green no-data entry.
            if (mPagerAdapter.getItem(binding.pager.currentItem) is SummaryFragment) {
                // A device whose serial number equals the summary string is never counted as
                // offline.
                if ((device.isOffline || device.data == null) && device.serialNumber != getString(R.string.summary)) {
                    val online = Insight(
                        device,
                        thresholds = device.threshold
                    )
                    offlineInsights.add(online)
                } else addInsights(device)
            } else addInsights(device)
        }

        visibleInsights.addAll(redInsights)
        visibleInsights.addAll(yellowInsights)
        visibleInsights.addAll(noDataInsights)
        visibleInsights.addAll(offlineInsights)
        updateFragment()
        Logger.debug("offline devices $offlineInsights")
    }

    /**
     * Observes the homes and loader statuses of the view model to show or hide the loader.
     */
    fun observeViewModel() {
        // The divider doubles as the loading indicator. A "timeout" error message also shows a
        // long toast.
        observe(viewModel.statusHomes) {
            Logger.debug("statusGetHomes $it")

            if (it is UiState.LoadingState) binding.divider.makeVisible()
            else if (it is UiState.SuccessState) {
                binding.divider.makeGone()
            } else if (it is UiState.ErrorState) {
                binding.divider.makeGone()
                if (it.errorMessage == "timeout") {
                    val message: String =
                        getString(R.string.connection_timeout)
                    Toast.makeText(requireActivity(), message, Toast.LENGTH_LONG).show()
                }
            }
        }
        // This drives the same divider as statusHomes, so whichever state arrives last decides
        // whether it is visible.
        observe(viewModel.loaderStatus) {
            if (it is UiState.LoadingState)
                binding.divider.makeVisible()
            else if (it is UiState.ErrorState)
                binding.divider.makeGone()
            else if (it is UiState.SuccessState)
                binding.divider.makeGone()
        }
    }

    fun openSensorDetails(insight: Insight) {
        val intent = Intent(
            context,
            SensorDetailsActivity::class.java
        )
        // These flags reuse an existing details activity instead of stacking a new copy. The
        // device and sensor travel under the two extra keys, and the request code is 0.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.putExtra("extra_device", insight.device)
        intent.putExtra("extra_selected_sensor", insight.sensor)
        startActivityForResult(intent, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Nothing is injected: the factory and Gson are made here.
        viewModelFactory = ViewModelFactory(app)
        gson = Gson()
        // The arguments are only read when present, defaulting to an empty name.
        if (arguments != null) homeName = requireArguments().getString("extra_home_name", "")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_insights, container, false)
        // Setting the lifecycle owner lets the layout's bindings observe LiveData while the
        // fragment is active.
        binding.lifecycleOwner = this

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observers are registered each time a view is created.
        observeViewModel()
    }
}
