/*
 * Shows the home list of buildings, driven by a MainViewModel scoped to the host activity, which
 * must be a BizMainActivity. initView wires the filter menu, the pull-to-refresh header, the sort
 * tabs and both adapters. onViewCreated then subscribes to view-model streams that toggle the
 * empty title, the no-results button, the sensor strip and the building list. Tabs and the sorting
 * stream feed each other: a tab click sets sorting, and the sorting observer selects the matching
 * tab. Returning from the filter screen or clearing filters updates the filter icon and reloads
 * buildings.
 */
package com.ixlevik.air.ui.biz.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.databinding.MainListBinding2
import app.ext.makeGone
import app.ext.makeVisible
import app.ext.observe
import app.ui.adapters.SensorImageAdapter
import app.ui.base.DataBindingFragment
import app.ui.state.DateUtils
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.tabs.TabLayout
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import com.ixlevik.air.ui.biz.BizMainActivity
import com.ixlevik.air.ui.biz.filter.FilterViewModel
import com.ixlevik.air.ui.biz.filter.MainFilterActivity
import com.ixlevik.air.util.CustomRefreshLayoutHeader
import com.uhooair.R
import ui.buildings.BuildingAdapter
import ui.main.MainViewModel

class HomeFragment : DataBindingFragment<MainListBinding2>(R.layout.fragment_home) {

    private val viewModel: MainViewModel by activityViewModels()

    /**
     * Guards pull-to-refresh. onPullingDown keeps firing while the user drags, so this flag limits
     * each pull to one performRefresh. The lastUpdated observer clears it.
     */
    private var refreshing = false

    /**
     * Throws ClassCastException if the fragment is hosted by any other activity.
     */
    private fun getBizActivity(): BizMainActivity {
        return activity as BizMainActivity
    }

    private val sensorAdapter = SensorImageAdapter(true, mutableListOf()) {
        viewModel.selectSensorType(it.sensorType)
    }

    /**
     * Routes a building tap. More than one floor opens the floor list. Otherwise, exactly one
     * device opens that device directly, and any other count opens the single-floor screen. For
     * example, floorCount 1 with 3 devices goes to the single-floor screen.
     */
    private val buildingAdapter = BuildingAdapter(mutableListOf(), MainViewModel.Sorting.ALERTS) {
        val bundle = bundleOf("bottomNavigationPosition" to 0, "buildingId" to it.buildingId)
        if (it.floorCount > 1) {
            findNavController()
                .navigate(R.id.action_homeFragment_to_floorListFragment, bundle)
        } else {
            if (it.devices.size == 1) {
                getBizActivity().openDeviceScreen(it.devices.first().serialNumber)
            } else {
                findNavController().navigate(
                    R.id.action_homeFragment_to_singleFloorFragment, bundle
                )
            }
        }
    }

    override fun setupBinding(binding: MainListBinding2) {
        binding.initView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    /**
     * The result is ignored. Filters live in app.cache.appliedFilters, so any return from the
     * filter screen triggers a reload.
     */
    private val filterLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { _ ->
        refreshContent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUp()
    }

    private fun setUp() {
        updateFilterIcon()
        observeViewModel()
    }

    private fun refreshContent() {
        updateFilterIcon()
        viewModel.reloadBuildings()
    }

    private fun observeViewModel() {
        observe(viewModel.loadingObservable) {
            // Reacts only when loading ends; true and null emissions are skipped. The title shows
            // when the building list is null or empty.
            if (it == false) {
                val buildings = viewModel.buildings.value
                binding.title.apply {
                    if (buildings == null || buildings.isEmpty()) {
                        makeVisible()
                    } else {
                        makeGone()
                    }
                }
            }
        }

        observe(viewModel.sorting) {
            // Uses the Sorting ordinal as the tab index, with null mapping to tab 0. This matches
            // tabSelectedListener (0 ALERTS, 1 SENSOR, 2 INDEX). The !! throws if the tab does not
            // exist.
            binding.tabLayout.getTabAt(it?.ordinal ?: 0)!!.select()
            binding.devicesRecyclerView.apply {
                // The sensor-type strip is shown only while sorting by SENSOR.
                if (it == MainViewModel.Sorting.SENSOR) makeVisible() else makeGone()
            }
        }

        observe(viewModel.sortOrder) {
        }

        observe(viewModel.sensorTypeItems) {
            val sensorItems = it?.let { items -> items.toMutableList() } ?: emptyList()
            sensorAdapter.replaceItems(sensorItems)
        }

        observe(viewModel.sensorType) {
        }

        // An empty or null result with active filters shows the no-results button and returns
        // early, so the adapter keeps its previous rows. An empty result without filters still
        // reaches updateData with an empty list.
        observe(viewModel.buildings) {
            buildingAdapter.setSettings(app.cache.userSettings)
            if (it == null || it.isEmpty()) {
                if (app.cache.appliedFilters.isNotEmpty()) {
                    binding.buttonText.root.makeVisible()
                    return@observe
                }
            }
            binding.buttonText.root.makeGone()
            // Sorting falls back to ALERTS when unset. The sensor type is passed through even if
            // null.
            val sorting = viewModel.sorting.value ?: MainViewModel.Sorting.ALERTS
            val buildings = it?.let { items -> items.toMutableList() } ?: emptyList()
            buildingAdapter.updateData(buildings, sorting, viewModel.sensorType.value)
        }

        observe(viewModel.lastUpdated) { lastUpdated ->
            // data was updated, now reset the pull to refresh
            val formattedDate = DateUtils.formatLocalizedDate(requireContext(), lastUpdated, "dd MMM yyyy")
            val formattedTime = DateUtils.formatTime(requireContext(), lastUpdated, "h:mm a")
            // The header shows the date and time joined by a comma. It then stops the refresh
            // animation and re-arms pull-to-refresh.
            refreshHeader.setDate(formattedDate + ", " + formattedTime)
            binding.refreshLayout.finishRefreshing()
            refreshing = false
        }

        // Asks the activity for a refresh only after every observer is registered, so the first
        // results reach them.
        getBizActivity().refreshIfNotScheduled()
    }

    private fun updateFilterIcon() {
        // Menu item 0 is the filter entry from menu_biz, which initView inflates. Without that,
        // getItem(0) throws.
        if (app.cache.appliedFilters.isNotEmpty()) {
            binding.toolbar.menu.getItem(0).icon =
                ContextCompat.getDrawable(getBizActivity(), R.drawable.menu_filter_on)
        } else {
            binding.toolbar.menu.getItem(0).icon =
                ContextCompat.getDrawable(getBizActivity(), R.drawable.menu_filter_default)
        }
    }

    private lateinit var refreshHeader: CustomRefreshLayoutHeader
    fun MainListBinding2.initView() {
        getBizActivity().setStatusBarColor(R.color.greenBg_header)

        binding.toolbar.inflateMenu(R.menu.menu_biz)

        // Every menu item opens the filter screen, tagged with the HOME screen type.
        binding.toolbar.setOnMenuItemClickListener { item ->
            filterLauncher.launch(
                Intent(
                    requireContext(),
                    MainFilterActivity::class.java,
                ).putExtra("extra_screen", FilterViewModel.ScreenType.HOME)
            )
            false
        }

        binding.buttonText.textView.text =
            getString(R.string.filter_no_result, getString(R.string.buildings_label).lowercase())

        // Clears all filters, then reloads the buildings and resets the icon.
        binding.buttonText.button.setOnClickListener {
            app.cache.appliedFilters = emptyList()
            refreshContent()
        }

        refreshHeader = CustomRefreshLayoutHeader(activity as Context).apply {
            setDate("-")
        }
        binding.refreshLayout.apply {
            setHeaderView(refreshHeader)
            setOnRefreshListener(object : com.lcodecore.tkrefreshlayout.RefreshListenerAdapter() {
                override fun onPullingDown(refreshLayout: TwinklingRefreshLayout, fraction: Float) {
                    // A fraction above 1 means the pull went past the header's trigger distance.
                    if (fraction > 1 && !refreshing) {
                        refreshing = true
                        viewModel.performRefresh(isFromRefreshIcon = true)
                    }
                }
            })
        }
        binding.tabLayout.addOnTabSelectedListener(tabSelectedListener)
        sensorAdapter.userSettings = app.cache.userSettings
        // Turning off change animations keeps sensor tiles from flashing each time they update.
        binding.devicesRecyclerView.apply {
            adapter = sensorAdapter
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
        binding.homesRecyclerView.apply {
            adapter = buildingAdapter
        }
    }

    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab?) {
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
        }

        // Selecting the tab from the sorting observer calls this again and sets the same
        // sorting.
        override fun onTabSelected(tab: TabLayout.Tab?) {
            // A null tab or a position past 2 leaves sorting unchanged.
            val tabPos = tab?.position
            when {
                tabPos == 0 -> {
                    viewModel.setSorting(MainViewModel.Sorting.ALERTS)
                }
                tabPos == 1 -> {
                    viewModel.setSorting(MainViewModel.Sorting.SENSOR)
                }
                tabPos == 2 -> {
                    viewModel.setSorting(MainViewModel.Sorting.INDEX)
                }
            }
        }
    }
}
