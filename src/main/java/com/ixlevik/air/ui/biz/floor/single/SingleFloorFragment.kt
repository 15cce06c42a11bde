/*
 * Shows one floor of a building: a title that opens a floor picker, a grid of zones with a
 * percentage bar, and a filterable device list with pull-to-refresh. The building id and optional
 * floor come from the arguments in onCreate. The floor view model is created when the view is
 * created, in initialize, and later lifecycle callbacks use it. Any change, whether from the
 * picker, the device screen, the filter screen, a refresh or a threshold update, ends in
 * floorViewModel.selectFloor. Its selectedFloor, zones and devices2 outputs then redraw the view.
 */
package com.ixlevik.air.ui.biz.floor.single

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import app.ui.base.DataBindingFragment
import ui.building.BuildingViewModel
import com.google.android.material.appbar.AppBarLayout
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import com.ixlevik.air.app.widget.PercentageRange
import com.ixlevik.air.data.remote.response.ConsumerDataResponse
import com.ixlevik.air.ui.biz.BizMainActivity
import com.ixlevik.air.ui.biz.device.DeviceActivity
import com.ixlevik.air.ui.biz.filter.FilterViewModel
import com.ixlevik.air.ui.biz.filter.MainFilterActivity
import com.ixlevik.air.util.CustomRefreshLayoutHeader
import com.uhooair.R
import app.databinding.BaseRefreshBinding
import devices.DeviceAdapter
import factory.ViewModelFactory
import app.ext.makeGone
import app.ext.makeVisible
import app.ext.observe
import app.lantatro.SelectionBottomSheet
import java.util.ArrayList
import java.util.Locale
import javax.inject.Inject
import ui.main.MainViewModel
import app.ui.state.DateUtils
import app.ui.state.DisplayHelpers
import app.ui.adapters.ZoneAdapter

class SingleFloorFragment : DataBindingFragment<BaseRefreshBinding>(R.layout.fragment_floor_single) {
    /**
     * Index of the bottom navigation item that onResume marks as checked each time the fragment
     * resumes.
     */
    private var bottomNavigationPosition: Int = 0
    private var buildingId: String? = null
    private var floor: Int? = null

    private lateinit var childFragManager: FragmentManager

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    private lateinit var floorViewModel: BuildingViewModel


    private lateinit var refreshHeader: CustomRefreshLayoutHeader
    private var refreshing = false


    private val viewModel by activityViewModels<MainViewModel>()
    /**
     * Result from the floor picker sheet. A bundle without "floor" gives 0, because getInt returns
     * 0 for a missing key.
     */
    private val floorResultListener = object : SelectionBottomSheet.Callback2 {
        override fun onResult(bundle: Bundle) {
            val buildingId = bundle.getString("buildingId")
            val floor = bundle.getInt("floor")
            setBuildingFloor(buildingId, floor)
        }
    }

    private val deviceAdapter = DeviceAdapter(ArrayList()) { device ->
        openDeviceScreen(device)
    }

    /**
     * The cast requires the host to be BizMainActivity; any other host throws ClassCastException
     * on first use.
     */
    private val mainActivity: BizMainActivity
        get() {
            return activity as BizMainActivity
        }

    /**
     * Only an OK result with data moves the view to another building or floor. A result without a
     * "floor" extra passes -1 on to setBuildingFloor.
     */
    private val deviceLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK && it.data != null) {
            val buildingId = it.data!!.getStringExtra("buildingId")
            val floor = it.data!!.getIntExtra("floor", -1)
            setBuildingFloor(buildingId, floor)
        }
    }

    /**
     * Runs on any result, cancel included, so the icon and data always match the filters in
     * app.cache after the filter screen closes.
     */
    private val filterLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        refreshFilter()
    }

    /**
     * Must run before anything touches floorViewModel, including onResume and the observers, since
     * that field is lateinit and is only assigned here.
     */
    private fun initialize() {
        floorViewModel = ViewModelProvider(this, viewModelFactory)[BuildingViewModel::class.java]
        binding.setViewModel(floorViewModel)
        binding.lifecycleOwner = this
        deviceAdapter.settings = app.cache.userSettings

        updateFilterIcon()
        observeViewModel()
    }

    override fun setupBinding(binding: BaseRefreshBinding) {
        mainActivity.setStatusBarColor(R.color.lightGreenBg)
        binding.toolbarWrapper.toolbar.setNavigationIcon(R.drawable.menu_back)
        binding.toolbarWrapper.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }

        // Tapping the title needs floor to be set, either from the arguments or from the first
        // selectedFloor result; before that it is null and the non-null assertion throws.
        binding.toolbarWrapper.textTitle.setOnClickListener { v ->
            val sheet = SelectionBottomSheet.newInstance(buildingId, floor!!)
            sheet.setCallback(floorResultListener)
            sheet.show(childFragManager, SelectionBottomSheet.getTag())
        }

        binding.toolbarWrapper.toolbar.inflateMenu(R.menu.menu_biz)
        // Every menu item opens the filter screen, and the listener returns false whichever item
        // is tapped.
        binding.toolbarWrapper.toolbar.setOnMenuItemClickListener { mi ->
            filterLauncher.launch(Intent(requireContext(), MainFilterActivity::class.java).apply {
                putExtra("extra_screen", FilterViewModel.ScreenType.SINGLE_FLOOR)
                putExtra("buildingId", buildingId)
            })
            false
        }
        refreshHeader = CustomRefreshLayoutHeader(activity as Context)
        refreshHeader.setDate("-")
        binding.refreshLayout.setHeaderView(refreshHeader)
        binding.refreshLayout.setOnRefreshListener(object : RefreshListenerAdapter() {
            // A fraction above 1.0 means the header is pulled past its full height. The refreshing
            // flag lets one drag start only one refresh, and the lastUpdated observer clears it
            // again.
            override fun onPullingDown(refreshLayout: TwinklingRefreshLayout, fraction: Float) {
                if (fraction > 1.0f && !refreshing) {
                    refreshing = true
                    viewModel.performRefresh(isFromRefreshIcon = true)
                }
            }
        })

        // A verticalOffset of 0 means the app bar is fully expanded. Pull-to-refresh is enabled
        // only then, so dragging down while collapsed scrolls the app bar instead of refreshing.
        // Overscroll stays off in both cases.
        binding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBar, verticalOffset ->
            if (verticalOffset >= 0) {
                binding.refreshLayout.setEnableRefresh(true)
                binding.refreshLayout.setEnableOverScroll(false)
            } else {
                binding.refreshLayout.setEnableRefresh(false)
                binding.refreshLayout.setEnableOverScroll(false)
            }
        })

        // Fills the filter_no_result string with the lowercased "devices" label, using Locale.ROOT
        // so the result does not depend on the device language.
        binding.emptyState.textView.text = binding.root.context.getString(
            R.string.filter_no_result,
            binding.root.context.getString(
                R.string.devices
            ).lowercase(Locale.ROOT)
        )
        // Clears every applied filter, then reloads, so the empty state can be left without
        // opening the filter screen.
        binding.emptyState.button.setOnClickListener {
            app.cache.appliedFilters = emptyList()
            refreshFilter()
        }

        binding.recyclerSecond.adapter = deviceAdapter

    }

    /**
     * Refreshes the icon first because it reads app.cache.appliedFilters, then reloads buildings
     * and reselects the current floor.
     */
    private fun refreshFilter() {
        updateFilterIcon()
        viewModel.reloadBuildings()
        floorViewModel.selectFloor(buildingId, floor)
    }


    private fun observeViewModel() {

        // A finished refresh reselects the floor and stamps the header with two formatted parts
        // joined by a comma, for example "05 Mar 2021, 3:07 PM". It also ends the header animation
        // and clears refreshing so the next pull can trigger again.
        observe(viewModel.lastUpdated) {
            floorViewModel.selectFloor(buildingId, floor)
            val savedDate = DateUtils.formatLocalizedDate(requireContext(), it, "dd MMM yyyy")
            val dateTime = DateUtils.formatLocalizedDate(requireContext(), it, "h:mm a")
            refreshHeader.setDate("$savedDate, $dateTime")
            binding.refreshLayout.finishRefreshing()
            refreshing = false
        }

        observe(viewModel.thresholdsUpdated) {
            floorViewModel.selectFloor(buildingId, floor)
        }

        // When no floor was given, the first result fixes the floor to its value, or to 0 if it is
        // null. Later results only change the title.
        observe(floorViewModel.selectedFloor) {
            if (floor == null)
                floor = it?.floor ?: 0
            binding.toolbarWrapper.textTitle.text =
                DisplayHelpers.getFloorLabel(requireContext(), it?.floor ?: 0)
            binding.toolbarWrapper.textTitle.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_dropdown,
                0
            )
        }

        observe(floorViewModel.zones) {
            val list = it ?: ArrayList()
            // One column for a single zone, three for three zones, otherwise two
            binding.recyclerFirst.layoutManager =
                GridLayoutManager(context, if (list.size == 1) 1 else if (list.size == 3) 3 else 2)
            binding.recyclerFirst.adapter = ZoneAdapter(list)

            // Zones with value 0 are left out of the bar. For example, values 3, 0 and 2 give two
            // items, in their original order and each with its own colour.
            val items = list.filter { it.value != 0 }.map {
                PercentageRange.PercentageItem(
                    it.value,
                    ContextCompat.getColor(requireContext(), it.dotColor)
                )
            }
            binding.percentageRange.setItems(items)

        }

        observe(floorViewModel.devices2) {
            val emptyStateBinding = binding.emptyState
            // A null or empty list shows the empty state and clears the adapter. Otherwise the
            // list is copied into a mutable list before it is handed to the adapter.
            if (it.isNullOrEmpty()) {
                emptyStateBinding.root.makeVisible()
                deviceAdapter.replaceData(emptyList())
            } else {
                emptyStateBinding.root.makeGone()
                deviceAdapter.replaceData(it.toMutableList())
            }
        }
    }

    /**
     * Reads menu item 0, which exists only after menu_biz has been inflated in setupBinding.
     */
    private fun updateFilterIcon() {
        val filterValues = app.cache.appliedFilters
        if (filterValues.isNotEmpty()) {
            binding.toolbarWrapper.toolbar.menu.getItem(0)
                .setIcon(
                    ContextCompat.getDrawable(
                        mainActivity,
                        R.drawable.menu_filter_on_black
                    )
                )
        } else {
            binding.toolbarWrapper.toolbar.menu.getItem(0)
                .setIcon(
                    ContextCompat.getDrawable(
                        mainActivity,
                        R.drawable.menu_filter_default_black
                    )
                )
        }
    }

    private fun openDeviceScreen(device: ConsumerDataResponse.ConsumerDevice) {
        // Devices without a serial number cannot be opened, so the tap is ignored.
        if (device.serialNumber != null)
            deviceLauncher.launch(Intent(requireContext(), DeviceActivity::class.java).apply {
                putExtra("extra_serial", device.serialNumber)
            })
    }

    /**
     * Stores the new selection, reloads it, and publishes the building id under
     * "requestKeyBuildingId" to the parent fragment manager. Whoever listens there can then follow
     * the change.
     */
    private fun setBuildingFloor(buildingId: String?, floor: Int) {
        this.buildingId = buildingId
        this.floor = floor
        floorViewModel.selectFloor(this.buildingId, this.floor)
        setFragmentResult("requestKeyBuildingId", bundleOf("buildingId" to this.buildingId))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Nothing is injected: the factory is made here.
        viewModelFactory = ViewModelFactory(app)
        childFragManager = childFragmentManager
        bottomNavigationPosition = arguments?.getInt("bottomNavigationPosition") ?: 0
        buildingId = arguments?.getString("buildingId")
        // containsKey separates "no floor passed" from floor 0, since getInt returns 0 for a
        // missing key. Null lets the first selectedFloor result pick the floor.
        floor = arguments?.let {
            if (it.containsKey("floor")) {
                it.getInt("floor")
            } else null
        }
    }

    override fun onResume() {
        super.onResume()
        // Reselects the floor on every resume so the data is current after returning from another
        // screen. refreshIfNotScheduled is left to the activity to decide whether a network
        // refresh is due.
        mainActivity.bottomNavigationView.menu.getItem(bottomNavigationPosition).isChecked = true
        mainActivity.refreshIfNotScheduled()
        floorViewModel.selectFloor(this.buildingId, this.floor)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialize()
    }


}
