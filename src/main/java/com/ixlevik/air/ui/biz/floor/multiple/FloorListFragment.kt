/*
 * Shows one building's zones, floors and devices, with a sensor picker and pull-to-refresh.
 * onCreate reads the building id and nav position, setupBinding wires the toolbar, tabs, refresh
 * layout and adapters, and onViewCreated creates BuildingViewModel and starts its observers.
 * Resume, results from the device and filter screens, the end of a refresh and threshold updates
 * all call floorViewModel.selectBuilding(buildingId), and the observers push its output into the
 * adapters. The activity-scoped MainViewModel runs the refresh, and its lastUpdated emission
 * clears the refreshing flag that a pull set.
 */
package com.ixlevik.air.ui.biz.floor.multiple

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.get
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.ui.adapters.SensorImageAdapter
import app.ui.adapters.ZoneAdapter
import app.ui.base.DataBindingFragment
import ui.building.BuildingViewModel
import app.databinding.FragmentInsightsBinding
import app.ui.state.DateUtils
import app.ext.makeGone
import app.ext.makeVisible
import app.ext.observe
import factory.ViewModelFactory
import app.devices.adapter.FloorAdapter
import app.devices.adapter.ListDeviceAdapter
import ui.main.MainViewModel
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import com.ixlevik.air.app.widget.PercentageRange
import com.ixlevik.air.data.remote.models.Building
import com.ixlevik.air.data.remote.models.SensorType
import com.ixlevik.air.data.remote.response.ConsumerDataResponse
import com.ixlevik.air.ui.biz.BizMainActivity
import com.ixlevik.air.ui.biz.device.DeviceActivity
import com.ixlevik.air.ui.biz.filter.FilterViewModel
import com.ixlevik.air.ui.biz.filter.MainFilterActivity
import com.ixlevik.air.util.CustomRefreshLayoutHeader
import com.uhooair.R

class FloorListFragment : DataBindingFragment<FragmentInsightsBinding>(R.layout.fragment_floor_list) {

    /**
     * Created in onCreate; setupViewModel needs it, so it must be set before the view is created.
     */
    lateinit var viewModelFactory: ViewModelFactory

    private val mainViewModel: MainViewModel by activityViewModels()

    /**
     * The click lambda reads floorViewModel only when a click happens, so the lateinit is set by
     * then.
     */
    private val sensorImageAdapter = SensorImageAdapter(false, ArrayList()) { sensorImgItem ->
        floorViewModel.selectSensorType(sensorImgItem.sensorType)
    }

    /**
     * Starts with empty data and TEMP; updateFloors later supplies the real floors and the
     * selected sensor type.
     */
    private val floorAdapter = FloorAdapter(
        dataList = ArrayList(),
        sensorType = SensorType.TEMP,
        onDeviceItemClick = this::navigateToDeviceDetails
    ) {
        // Opens the single-floor screen for the tapped floor, passing the building id as it is at
        // click time.
        findNavController().navigate(
            R.id.action_floorListFragment_to_singleFloorFragment,
            bundleOf(
                "buildingId" to buildingId,
                "floor" to it.floor
            )
        )
    }

    /**
     * Backs the second tab; it is only filled by the devices2 observer.
     */
    private val deviceAdapter = ListDeviceAdapter(
        dataList = ArrayList(),
        sensorType = SensorType.TEMP,
        onItemClick = this::navigateToDeviceDetails
    )

    /**
     * Index of the activity's bottom menu item checked on resume; it must be a valid index for
     * that menu.
     */
    private var bottomNavigationPosition = 0
    private var buildingId: String? = null
    /**
     * Set on the first pull past the threshold so one drag calls performRefresh once; cleared when
     * lastUpdated emits.
     */
    private var refreshing = false

    /**
     * Both adapters share recyclerSecondary; switching tabs swaps the adapter, and each adapter
     * keeps its own data.
     */
    private val tabListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            // Position 0 shows floors; any other position, including a null tab, shows devices.
            when (tab?.position) {
                0 -> {
                    binding.recyclerSecondary.adapter = floorAdapter
                }
                else -> {
                    binding.recyclerSecondary.adapter = deviceAdapter
                }
            }
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
        }
    }

    private lateinit var floorViewModel: BuildingViewModel
    private lateinit var refreshHeader: CustomRefreshLayoutHeader

    private val deviceLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode == Activity.RESULT_OK && it.data != null) {
            // The returned extra may be missing, which sets buildingId to null before the reload.
            buildingId = it.data!!.getStringExtra("buildingId")
            floorViewModel.selectBuilding(buildingId)
        }
    }

    private val filterLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // Reloads whatever the result code is, because the filter screen may have changed the
        // cached filters.
        refreshFilter()
    }

    private fun getBizActivity(): BizMainActivity {
        return (activity as BizMainActivity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Nothing is injected: the factory is made here.
        viewModelFactory = ViewModelFactory(app)

        // With no arguments, the position defaults to 0 and the building id to null.
        bottomNavigationPosition = arguments?.getInt("bottomNavigationPosition") ?: 0
        buildingId = arguments?.getString("buildingId")

        // Only stores the id; the next selectBuilding call, such as the one in onResume, loads it.
        setFragmentResultListener("requestKeyBuildingId") { _, bundle ->
            buildingId = bundle.getString("buildingId")
        }

    }

    override fun onResume() {
        super.onResume()
        // Re-checks this screen's tab in the shared bottom navigation each time the fragment
        // returns.
        getBizActivity().bottomNavigationView.menu[bottomNavigationPosition].isChecked = true
        reloadOnResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewModel()
    }

    override fun setupBinding(binding: FragmentInsightsBinding) {
        initialize(binding)
    }

    private fun setupViewModel() {
        // Scoped to this fragment, unlike mainViewModel, which is shared with the activity.
        floorViewModel = ViewModelProvider(this, viewModelFactory)
            .get(BuildingViewModel::class.java)

        binding.setViewModel(floorViewModel)
        binding.lifecycleOwner = this

        floorAdapter.uhooApp = app
        deviceAdapter.setUserSettings(app.cache.userSettings)

        updateFilterIcon()

        observeViewModel()
    }

    /**
     * menu[0] is the first item inflated from menu_biz in initialize; the icon shows whether any
     * cached filter is applied.
     */
    private fun updateFilterIcon() {
        if (app.cache.appliedFilters.isNotEmpty()) {
            binding.toolbar.menu[0].icon = ContextCompat.getDrawable(
                getBizActivity(), R.drawable.menu_filter_on_black
            )
        } else {
            binding.toolbar.menu[0].icon = ContextCompat.getDrawable(
                getBizActivity(), R.drawable.menu_filter_default_black
            )
        }
    }

    private fun reloadOnResume() {
        getBizActivity().refreshIfNotScheduled()
        floorViewModel.selectBuilding(buildingId)
    }

    /**
     * Redraws the icon, reloads the building list, then reselects the building so results match
     * the new filters.
     */
    private fun refreshFilter() {
        updateFilterIcon()
        mainViewModel.reloadBuildings()
        floorViewModel.selectBuilding(buildingId)
    }

    private fun navigateToDeviceDetails(
        device: ConsumerDataResponse.ConsumerDevice
    ) {
        // Devices with no serial number are ignored, because the detail screen is keyed by that
        // extra.
        device.serialNumber?.also {
            val intent = Intent(requireContext(), DeviceActivity::class.java)
            intent.putExtra("extra_serial", it)
            deviceLauncher.launch(intent)
        }
    }

    private fun observeViewModel() {
        // Each completed refresh reloads the building, sets the header text to a date and a time
        // joined by a comma, and ends the refresh animation.
        observe(mainViewModel.lastUpdated) {
            floorViewModel.selectBuilding(buildingId)
            val date = DateUtils.formatLocalizedDate(requireContext(), it, "dd MMM yyyy")
            val time = DateUtils.formatTime(requireContext(), it, "h:mm a")
            refreshHeader.setDate("$date, $time")
            binding.refreshLayout.finishRefreshing()
            refreshing = false
        }

        observe(mainViewModel.thresholdsUpdated) {
            floorViewModel.selectBuilding(buildingId)
        }

        // A null list is treated as empty.
        observe(floorViewModel.sensorItems) { items ->
            val sensorItems = items
                ?.toList()
                ?: emptyList()
            sensorImageAdapter.replaceItems(sensorItems)
        }

        observe(floorViewModel.devices2) { floors ->
            if (floors == null || floors.isEmpty()) {
                binding.headerBinding.root.makeVisible()
                floorViewModel.sensorType.value?.let { deviceAdapter.replaceItems(emptyList(), it) }
            } else {
                binding.headerBinding.root.makeGone()
                val devices = floors.toList()
                deviceAdapter.replaceItems(devices, floorViewModel.sensorType.value!!)
            }
        }

        // A null list becomes empty; the floors are redrawn for the current sensor type.
        observe(floorViewModel.floors) { floors ->
            val floors = floors
                ?.toList()
                ?: emptyList()

            floorAdapter.updateFloors(floors, floorViewModel.sensorType.value!!)
        }

        observe(floorViewModel.zones) { zones ->
            val zones = zones ?: arrayListOf()
            // Every emission builds a new ZoneAdapter and layout manager, so the grid always
            // matches the latest zone count.
            val zonesAdapter = ZoneAdapter(zones)
            // One column for a single zone, three for three zones, otherwise two
            binding.recyclerPrimary.layoutManager =
                GridLayoutManager(
                    context,
                    when (zones.size) {
                        // For example, four zones give two columns in two rows, and zero zones
                        // also fall back to two columns.
                        1 -> 1
                        3 -> 3
                        else -> 2
                    }
                )
            binding.recyclerPrimary.adapter = zonesAdapter
            // Setup percentage range
            val filteredZones = ArrayList<Building.Zone>()
            // Zones whose value is 0 are left out of the bar; values 0, 40 and 60 give two
            // segments, coloured by each zone's dotColor.
            zones.forEach {
                if (it.value != 0) filteredZones.add(it)
            }
            val percentageItems = filteredZones.map {
                PercentageRange.PercentageItem(
                    it.value,
                    ContextCompat.getColor(requireContext(), it.dotColor)
                )
            }
            binding.percentageRange.setItems(percentageItems)
        }
    }

    fun initialize(binding: FragmentInsightsBinding) {
        getBizActivity().setStatusBarColor(R.color.lightGreenBg)

        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
        binding.tabLayout.addOnTabSelectedListener(tabListener)

        binding.toolbar.inflateMenu(R.menu.menu_biz)
        // Every menu item opens the filter screen for the floor list with the current building;
        // returning false leaves the click unconsumed.
        binding.toolbar.setOnMenuItemClickListener { menu ->
            val intent = Intent(requireContext(), MainFilterActivity::class.java)
            intent.putExtra(
                "extra_screen", FilterViewModel.ScreenType.FLOOR_LIST
            )
            intent.putExtra("buildingId", buildingId)
            filterLauncher.launch(intent)
            false
        }


        // Setup refresh layout
        refreshHeader = CustomRefreshLayoutHeader(activity as Context)
        refreshHeader.setDate("-")
        binding.refreshLayout.setHeaderView(refreshHeader)

        binding.refreshLayout.setOnRefreshListener(object : RefreshListenerAdapter() {
            override fun onPullingDown(refreshLayout: TwinklingRefreshLayout, fraction: Float) {
                // Only fires once the pull fraction exceeds 1 and no refresh is already pending.
                if (fraction > 1F && !refreshing) {
                    refreshing = true
                    mainViewModel.performRefresh(isFromRefreshIcon = true)
                }
            }
        })

        // Pull-to-refresh is enabled only when the app bar is fully expanded (offset 0);
        // overscroll is off in both states.
        binding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (verticalOffset >= 0) {
                binding.refreshLayout.setEnableRefresh(true)
                binding.refreshLayout.setEnableOverScroll(false)
            } else {
                binding.refreshLayout.setEnableRefresh(false)
                binding.refreshLayout.setEnableOverScroll(false)
            }

        })

        // Message for the empty-results header, with the lowercase word for devices inserted.
        binding.headerBinding.textView.text =
            getString(R.string.filter_no_result, getString(R.string.devices).lowercase())
        // Clears every cached filter, then reloads as if coming back from the filter screen.
        binding.headerBinding.button.setOnClickListener {
            app.cache.appliedFilters = emptyList()
            refreshFilter()
        }

        sensorImageAdapter.userSettings = app.cache.userSettings
        binding.recyclerTertiary.adapter = sensorImageAdapter
        (binding.recyclerTertiary.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false

        // Init adapters
        binding.recyclerSecondary.adapter = floorAdapter
    }
}
