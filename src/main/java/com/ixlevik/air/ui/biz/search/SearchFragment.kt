/*
 * Drives the business search screen: a view model supplies live device, building and recent-search
 * lists, and observers feed them into three adapters, trimming devices and buildings to three
 * entries each. Tapping a device or building saves it as a recent search in AppPrefs, then opens
 * the device screen or the building's floor screens. Tapping a recent entry looks the item up
 * again in app.cache. The "more" links pass the view model's full, untrimmed id lists to the
 * results screen. initViewModel runs in onViewCreated, ahead of onResume, which needs viewModel
 * for loadRecentSearches.
 */
package com.ixlevik.air.ui.biz.search

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.ui.base.DataBindingFragment
import com.ixlevik.air.data.local.biz.RecentSearch
import com.ixlevik.air.data.remote.models.Building
import com.ixlevik.air.ui.biz.BizMainActivity
import com.uhooair.R
import app.databinding.FilterFormBinding
import app.ext.observe
import javax.inject.Inject
import app.cache.AppPrefs
import app.search.ui.BuildingAdapter
import app.search.ui.DeviceAdapter
import app.search.ui.DeviceSearchViewModel
import app.search.ui.SearchAdapter
import factory.ViewModelFactory

class SearchFragment : DataBindingFragment<FilterFormBinding>(R.layout.fragment_search) {
    @Inject lateinit var viewModelFactory: ViewModelFactory
    private lateinit var viewModel: DeviceSearchViewModel


    /**
     * Device tap: drops focus and clears the query, saves the serial number as a DEVICE recent
     * search, then opens the device screen; a device with a null serial number throws at the !!.
     */
    private val deviceAdapter =
        DeviceAdapter(ArrayList()) { device ->
            binding.editSearch.clearFocus()
            viewModel.clearSearchText()
            AppPrefs.addRecentSearch(
                requireContext(), RecentSearch(
                    type = RecentSearch.SearchType.DEVICE,
                    id = device.serialNumber!!
                )
            )
            getBizActivity().openDeviceScreen(device.serialNumber)
        }
    /**
     * Building tap keeps the same order as the device tap, storing buildingId as a BUILDING recent
     * search; a null buildingId throws at the !!.
     */
    private val buildingAdapter =
        BuildingAdapter(ArrayList()) { building ->
            binding.editSearch.clearFocus()
            viewModel.clearSearchText()
            AppPrefs.addRecentSearch(
                requireContext(),
                RecentSearch(
                    type = RecentSearch.SearchType.BUILDING,
                    id = building.buildingId!!
                )
            )
            navigateToBuildingFromSearch(building)
        }
    /**
     * Recent entries hold only a type and an id, so a tap resolves them again: DEVICE ids are
     * matched against serialNumber in the cached deviceList, any other type against buildingId in
     * groupedBusinessDeviceList. Taps here are not saved again as recent searches.
     */
    private val recentSearchAdapter =
        SearchAdapter(ArrayList()) { searchRecord ->
            if (searchRecord.type == RecentSearch.SearchType.DEVICE) {
                app.cache
                    .deviceList
                    .find {
                        it.serialNumber == searchRecord.id
                    }.let {
                        // An id no longer in the cached device list gives null, and the tap does
                        // nothing.
                        it?.let {
                            getBizActivity().openDeviceScreen(it.serialNumber)
                        }
                    }
            } else {
                app.cache
                    .groupedBusinessDeviceList
                    .find {
                        it.buildingId == searchRecord.id
                    }.let {
                        // A building missing from the cache passes null, which
                        // navigateToBuildingFromSearch ignores.
                        navigateToBuildingFromSearch(it)
                    }
            }
        }

    /**
     * Picks the destination by floor count: floorCount 3 goes to the floor list, while 1 or 0 goes
     * to the single-floor screen. Both get the same bundle, with bottomNavigationPosition 1 and
     * the buildingId.
     */
    private fun navigateToBuildingFromSearch(building: Building?) {
        building?.let {
            val bundle = bundleOf(
                "bottomNavigationPosition" to 1,
                "buildingId" to it.buildingId
            )
            if (it.floorCount > 1)
                findNavController().navigate(R.id.action_searchFragment_to_floorListFragment, bundle)
            else findNavController().navigate(R.id.action_searchFragment_to_singleFloorFragment, bundle)
        }
    }

    private fun getBizActivity() = activity as BizMainActivity

    private fun initViewModel() {
        // Nothing is injected: the factory is made here.
        viewModelFactory = ViewModelFactory(app)
        val viewModelFactory = this.viewModelFactory
        // Scoped to this fragment, so the same view model is returned while the fragment lives.
        viewModel = ViewModelProvider(this, viewModelFactory)[DeviceSearchViewModel::class.java]
        binding.setViewModel(viewModel)
        // Binding to the view lifecycle stops data-bound LiveData from updating a destroyed view.
        binding.lifecycleOwner = viewLifecycleOwner
        observeViewModel()
    }

    private fun observeViewModel() {
        // A null loading value counts as not loading and stops the loader.
        observe(viewModel.isLoading()) { loading ->
            if (loading == true) getBizActivity().startLoader() else getBizActivity().stopLoader()
        }
        observe(viewModel.getSearchResultsDevices()) { results ->
            // Limit device results to 3
            val limitedResults = if (results != null && results.isNotEmpty() && results.size > 3) {
                results.take(3)
            } else {
                results?.toList() ?: emptyList()
            }
            deviceAdapter.updateList(limitedResults)
        }
        observe(viewModel.getSearchResultsBuildings()) { results ->
            // Limit building results to 3
            val limitedResults = if (results != null && results.isNotEmpty() && results.size > 3) {
                results.take(3)
            } else {
                results?.toList() ?: emptyList()
            }
            buildingAdapter.updateList(limitedResults)
        }
        observe(viewModel.getRecentSearchesList()) { searches ->
            recentSearchAdapter.updateList(searches?.toList() ?: emptyList())
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so an entry saved by a tap appears when the user comes back to
        // this screen.
        viewModel.loadRecentSearches()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModel()
    }
    fun FilterFormBinding.initialize() {
        getBizActivity().setStatusBarColor(R.color.lightGreenBg)
        recyclerDevices.adapter = deviceAdapter
        recyclerBuildings.adapter = buildingAdapter
        recentSearchAdapter.app = app
        recyclerRecent.adapter = recentSearchAdapter

        // These links open the results screen with every current match, not only the three shown.
        txtMoreDevices.setOnClickListener {
            openDeviceResults()
        }
        txtMoreBuildings.setOnClickListener {
            openBuildingResults()
        }
    }

    private fun FilterFormBinding.openBuildingResults() {
        // Takes ids from the full current building results and drops null ids, e.g. matches with
        // ids A, null and B give [A, B].
        val results = viewModel?.getSearchResultsBuildings()?.value?.toMutableList() ?: ArrayList()
        val buildingIds = ArrayList<String>().apply {
            results.map { listOfNotNull(it.buildingId) }.forEach { idList ->
                addAll(idList)
            }
        }
        // With no ids there is nothing to list, so the tap is ignored.
        if (buildingIds.isEmpty()) {
            return
        }
        val searchResultsBundle = bundleOf(
            "showDevices" to false,
            "extra_search_results" to buildingIds
        )
        // Skips navigating when the controller is already on the results screen, e.g. after a
        // quick second tap.
        if (findNavController().currentDestination?.id != R.id.searchResultsFragment) {
            findNavController().navigate(
                R.id.action_searchFragment_to_searchResultsFragment,
                searchResultsBundle
            )
        }
    }

    private fun FilterFormBinding.openDeviceResults() {
        // Same steps as openBuildingResults, keyed by serial number, with showDevices true so the
        // results screen resolves devices.
        val results = viewModel?.getSearchResultsDevices()?.value?.toMutableList() ?: ArrayList()
        val deviceIds = ArrayList<String>().apply {
            results.map { listOfNotNull(it.serialNumber) }.forEach { idList ->
                addAll(idList)
            }
        }
        if (deviceIds.isEmpty()) {
            return
        }
        val bundle = bundleOf(
            "showDevices" to true,
            "extra_search_results" to deviceIds
        )
        if (findNavController().currentDestination?.id != R.id.searchResultsFragment) {
            findNavController().navigate(
                R.id.action_searchFragment_to_searchResultsFragment,
                bundle
            )
        }
    }

    override fun setupBinding(binding: FilterFormBinding) {
        binding.initialize()
    }
}
