/*
 * Lists every device or every building matched by a search, depending on the showDevices argument.
 * onCreate reads the id list from the arguments and resolves it against app.cache. bindResultsView
 * then reads those results, sets the toolbar title and back button, and attaches only the matching
 * adapter. Tapping an item saves it as a recent search and opens the device screen or the
 * building's floor screens, as SearchFragment does.
 */
package com.ixlevik.air.ui.biz.search

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.ui.base.DataBindingFragment
import com.ixlevik.air.data.local.biz.RecentSearch
import com.ixlevik.air.data.remote.models.Building
import com.ixlevik.air.data.remote.response.ConsumerDataResponse
import com.ixlevik.air.ui.biz.BizMainActivity
import com.uhooair.R
import app.databinding.RecyclerBinding
import app.cache.AppPrefs
import app.search.ui.BuildingAdapter
import app.search.ui.DeviceAdapter

class SearchResultsFragment : DataBindingFragment<RecyclerBinding>(R.layout.fragment_search_results) {

    /**
     * Set once in onCreate; only the list that matches showDevices is filled, and the other stays
     * empty.
     */
    private var showDevices: Boolean = false
    private var deviceResults: List<ConsumerDataResponse.ConsumerDevice> = listOf()
    private var buildingResults: List<Building> = listOf()

    /**
     * There is no query on this screen, so a tap only saves the recent search and opens the
     * device; a null serial number throws at the !!.
     */
    private val deviceAdapter =
        DeviceAdapter(ArrayList()) { device ->
            AppPrefs.addRecentSearch(
                requireContext(),
                RecentSearch(
                    type = RecentSearch.SearchType.DEVICE,
                    id = device.serialNumber!!
                )
            )
            getBizActivity().openDeviceScreen(device.serialNumber)
        }

    private val buildingAdapter =
        BuildingAdapter(ArrayList()) { building ->
            AppPrefs.addRecentSearch(
                requireContext(),
                RecentSearch(
                    type = RecentSearch.SearchType.BUILDING,
                    id = building.buildingId!!
                )
            )
            // A floorCount above 1 picks the floor list and anything else the single-floor screen,
            // e.g. 2 floors open the floor list.
            val bundle = bundleOf(
                "bottomNavigationPosition" to 1,
                "buildingId" to building.buildingId
            )
            if (building.floorCount > 1)
                findNavController().navigate(R.id.action_searchResultsFragment_to_floorListFragment, bundle)
            else findNavController().navigate(R.id.action_searchResultsFragment_to_singleFloorFragment, bundle)
        }

    override fun setupBinding(binding: RecyclerBinding) {
        binding.bindResultsView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments fall back to buildings and an empty id list, which gives an empty
        // screen.
        showDevices = this.arguments?.getBoolean("showDevices") ?: false
        val results = this.arguments?.getStringArrayList("extra_search_results") ?: arrayListOf()
        if (showDevices) {
            // filter keeps the cache's order rather than the order of the passed ids, and any id
            // no longer in the cache is dropped.
            deviceResults = app.cache.deviceList.filter { results.contains(it.serialNumber) }
        } else {
            buildingResults = app.cache.groupedBusinessDeviceList.filter {
                results.contains(it.buildingId)
            }
        }
    }

    fun RecyclerBinding.bindResultsView() {
        getBizActivity().setStatusBarColor(R.color.lightGreenBg)
        emptyState.toolbar.apply {
            setNavigationIcon(R.drawable.menu_back)
            setNavigationOnClickListener { getBizActivity().onBackPressed() }
        }
        // The title follows the same flag that chose which list was resolved.
        emptyState.toolbarTitle.text = if (showDevices) getString(R.string.devices) else getString(R.string.buildings_label)
        if (showDevices) {
            deviceAdapter.updateList(deviceResults)
            recyclerView.adapter = deviceAdapter
        } else {
            buildingAdapter.updateList(buildingResults)
            recyclerView.adapter = buildingAdapter
        }
    }

    override fun onResume() {
        super.onResume()
        // Keeps the second bottom-navigation item checked, the same position 1 that the building
        // bundles carry.
        getBizActivity().bottomNavigationView.menu.getItem(1).isChecked = true
    }
    private fun getBizActivity() = activity as BizMainActivity
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupEmptyState()
    }

    private fun setupEmptyState() {
    }
}
