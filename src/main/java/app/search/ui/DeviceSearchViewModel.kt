/*
 * Holds the state of a device and building search screen as LiveData flags and result lists,
 * filtering the app cache's device list and grouped business list in memory. onSearchTextChanged
 * is the main entry point. An empty query restores the default view and reloads recent searches.
 * Otherwise it fills the device and building results and sets showDefault and searchHint from
 * whether anything matched. Recent searches are read from AppPrefs and kept only while their item
 * is still in the cache, and resetSearch clears them both here and in storage.
 */
package app.search.ui

import androidx.lifecycle.MutableLiveData
import app.cache.AppPrefs
import app.ui.base.BaseViewModel
import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.data.local.biz.RecentSearch
import com.ixlevik.air.data.remote.models.Building
import com.ixlevik.air.data.remote.response.ConsumerDataResponse.ConsumerDevice
import com.uhooair.R

class DeviceSearchViewModel(private val app: UhooApp) : BaseViewModel() {

    private val searchText = MutableLiveData("")
    /**
     * The hint starts as the default prompt and is replaced by the no-results string in
     * onSearchTextChanged.
     */
    private val searchHint = MutableLiveData(app.applicationContext.getString(R.string.search_default))
    private val showDefault = MutableLiveData(true)
    private val hasDevices = MutableLiveData(false)
    private val hasBuildings = MutableLiveData(false)
    private val showRecent = MutableLiveData(false)
    private val searching = MutableLiveData(false)
    private val loading = MutableLiveData(false)
    private val deviceResults = MutableLiveData<List<ConsumerDevice>>()
    private val buildingResults = MutableLiveData<List<Building>>()
    private val recentSearches = MutableLiveData<List<RecentSearch>>()

    fun getSearchHint() = searchHint

    fun getSearchText() = searchText

    /**
     * Only the text and the searching flag are reset here, and results and the other flags keep
     * their values.
     */
    fun clearSearchText() {
        searching.value = false
        getSearchText().value = ""
    }

    fun showRecentSearches() = showRecent

    fun getSearchResultsDevices() = deviceResults

    fun getSearchResultsBuildings() = buildingResults

    fun getRecentSearchesList() = recentSearches

    fun hasDeviceResults() = hasDevices

    fun hasBuildingResults() = hasBuildings

    fun showDefaultSearch() = showDefault

    fun isLoading() = loading

    fun resetSearch() {
        showDefault.value = true
        searchHint.value = app.applicationContext.getString(R.string.search_default)
        recentSearches.value = ArrayList()
        showRecent.value = false
        // The stored list is cleared too, so a later loadRecentSearches finds nothing and leaves
        // showDefault true.
        AppPrefs.clearRecentSearches(app.applicationContext)
    }

    fun loadRecentSearches() {
        val localList = AppPrefs.getRecentSearches(app.applicationContext)
        // With a null or empty stored list, no flag is touched, so the caller's earlier values
        // stay.
        if (!localList.isNullOrEmpty()) {
            showDefault.value = false
            showRecent.value = true
            // Keep only recent searches whose device or building is still in the cache
            val currentList = ArrayList<RecentSearch>()
            for (item in localList) {
                if (item.type == RecentSearch.SearchType.DEVICE) {
                    // Devices are matched by serialNumber against the stored id, and buildings
                    // below by buildingId.
                    val device = app.cache.deviceList.find { it.serialNumber == item.id }
                    if (device != null) {
                        currentList.add(item)
                    }
                }
                if (item.type == RecentSearch.SearchType.BUILDING) {
                    val building =
                        app.cache.groupedBusinessDeviceList.find { it.buildingId == item.id }
                    if (building != null) {
                        currentList.add(item)
                    }
                }
            }

            // If no stored item is still cached, this is an empty list while showRecent stays
            // true.
            recentSearches.value = currentList.toList()
        }
    }

    fun onSearchTextChanged() {
        loading.value = true
        // Results are emptied first, so stale matches are gone even when the query is empty and
        // the method returns early.
        deviceResults.value = emptyList()
        buildingResults.value = emptyList()
        if (getSearchText().value.isNullOrEmpty()) {
            showDefault.value = true
            searchHint.value = app.applicationContext.getString(R.string.search_default)
            searching.value = false
            hasDevices.value = false
            hasBuildings.value = false
            showRecent.value = false
            // loadRecentSearches may then set showDefault to false and showRecent to true when
            // stored searches exist.
            loadRecentSearches()
            loading.value = false
            return
        }

        showRecent.value = false
        searching.value = true

        val devices = app.cache.deviceList
        if (devices.isNotEmpty()) {
            // Matching is a case-insensitive substring test on name or MAC address, so the query
            // "ab" matches a device named "Lab Sensor".
            deviceResults.value = devices.filter {
                it.name.contains(
                    getSearchText().value!!, ignoreCase = true
                ) || it.macAddress.contains(getSearchText().value!!, ignoreCase = true)
            }
            // hasDevices changes only when the cache holds devices, and with an empty cache it
            // keeps its previous value.
            hasDevices.value = !deviceResults.value.isNullOrEmpty()
        }

        val buildings =
            app.cache.groupedBusinessDeviceList.filter { it.buildingId != null }
        if (buildings.isNotEmpty()) {
            buildingResults.value =
                buildings.filter { it.buildingName.contains(getSearchText().value!!, ignoreCase = true) }
            hasBuildings.value = !buildingResults.value.isNullOrEmpty()
        }

        // Both lists were set to empty above, so a filter that was skipped counts as no matches
        // here.
        val noResults = deviceResults.value.isNullOrEmpty() && buildingResults.value.isNullOrEmpty()
        if (noResults) {
            showDefault.value = true
            searchHint.value = app.applicationContext.getString(R.string.search_no_results)
        } else {
            showDefault.value = false
        }
        loading.value = false
    }
}
