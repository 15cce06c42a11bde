/*
 * Builds the filter categories for a filter screen from cached devices, companies and previously
 * applied filters, and writes the user's choices back to app.cache.appliedFilters. setScreen must
 * be called first. It fixes the screen type and building, then either builds categories right away
 * or, for CLIENT role users, loads companies first (cache, else network through fetchCompanyList),
 * with setCompanies triggering the build. Every rebuilt category reuses the applied item whose
 * name matches, so earlier selections survive a rebuild. updateCategory mirrors an edited category
 * into the Compose state and into the selected list, which is then copied into the cache.
 */
package com.ixlevik.air.ui.biz.filter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.ui.base.BaseViewModel
import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.data.local.biz.filter.Category
import com.ixlevik.air.data.remote.models.Sensor
import com.ixlevik.air.data.remote.models.UserRole
import com.ixlevik.air.data.remote.models.UserRoleType
import com.ixlevik.air.data.remote.response.ConsumerDataResponse
import com.ixlevik.air.data.remote.response.GetCompanyListResponse
import com.ixlevik.air.util.NetworkHelper
import com.uhooair.R
import livedata.SingleLiveEvent
import app.ext.capitalizeWords
import java.util.Locale
import retrofit2.HttpException
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.State
import app.ui.state.DisplayHelpers
import app.ui.state.UiState
import app.di3.GetCompanyList

class FilterViewModel(
	private val getCompanyListUseCase: GetCompanyList,
	private val app: UhooApp
) : BaseViewModel() {

	enum class ScreenType {
		HOME, FLOOR_LIST, SINGLE_FLOOR
	}

	/**
	 * Receives LoadingState, SuccessState or ErrorState while the company list is fetched.
	 */
	val events = SingleLiveEvent<UiState>()
	/**
	 * Sorted companies, plus the user's own client entry at the front for SUPERADMIN users or
	 * CLIENT role types; rawCompanies holds the same sorted list without that entry.
	 */
	private var companyItems=MutableLiveData<List<GetCompanyListResponse.GetCompanyListResponseItem>>()
	private var rawCompanies = MutableLiveData<List<GetCompanyListResponse.GetCompanyListResponseItem>>()
	/** Compose state, as the screen reads it while composing (a LiveData's value read there is never observed). */
	private val _categories = mutableStateOf<MutableList<Category>?>(null)
	/**
	 * Holds only the categories with at least one selected item; a copy of this list becomes
	 * app.cache.appliedFilters.
	 */
	private val _selectedCategories = MutableLiveData<MutableList<Category>>()
	val hasAppliedFilters = mutableStateOf(false)
	private val loading=MutableLiveData<Boolean>()
	val hasNewerVersion =  MutableLiveData<Boolean>()
	/**
	 * Decides which device list is read and which categories are built; it stays HOME until
	 * setScreen changes it.
	 */
	private var currentScreen= ScreenType.HOME
	private val selectedBuildingId = MutableLiveData<String?>()
	init {
		loading.value=false
		hasNewerVersion.value=false
	}

	val categories: State<MutableList<Category>?>
		get() = _categories

	val selectedCategories: LiveData<MutableList<Category>>
		get() = _selectedCategories


	private fun updateHasAppliedFilters() {
		hasAppliedFilters.value = app.cache.appliedFilters.isNotEmpty()
	}

	/** Flags whether any of the given devices reports version 100 or higher. */
	private fun updateNewVersionFlag(devices: List<ConsumerDataResponse.ConsumerDevice>) {
		// A null version counts as 0, so devices with versions [null, 120] set the flag to true,
		// and [null, 50] set it to false.
		hasNewerVersion.value = devices.any { (it.version ?: 0) >= 100 }
	}

	/**
	 * When there is no network, nothing is requested and true is posted to progressLiveData, so
	 * categories are not rebuilt on that path.
	 */
	private fun fetchCompanyList() {
		setLoading(true)
		if (NetworkHelper.isNetworkAvailable(app.applicationContext)) {
			progressLiveData.postValue(false)
			getCompanyListUseCase
				.execute(
					onSubscribe = { events.postValue(UiState.LoadingState()) },
					onSuccess = { res ->
						setLoading(false)
						setCompanies(res)
						events.postValue(UiState.SuccessState())

					},
					onError = {
						setLoading(false)
						val error = toApiError(it, handled = false)

						// Special handling for 404 with specific error case
						if (it is HttpException) {
							val response = it.response()!!
							if (response.code() == 404 && error.status == 2) {
								// Treat 404 + error 2 as empty list
								setCompanies(ArrayList())
								events.postValue(UiState.SuccessState())
								// Returning here keeps an ErrorState from also being posted for
								// this case.
								return@execute
							}
						}

						if (!error.handled)
							events.postValue(UiState.ErrorState(error.message))
					}
				)
		} else {
			setLoading(false)
			progressLiveData.postValue(true)
		}
	}



	/**
	 * Order of categories: on HOME, CLIENTS (CLIENT role types only) then BUILDINGS; on
	 * FLOOR_LIST, FLOORS; then ROOM_TYPE, VIRUS_INDEX, SENSOR, HARDWARE and STATUS on every
	 * screen. Each Category.X is updated in place through apply.
	 */
	private fun buildFilterCategories() {
		val devices = mutableListOf<ConsumerDataResponse.ConsumerDevice>().apply {
			val currentDevices = if (currentScreen != ScreenType.HOME) {
				// Off HOME, only the devices of the group whose buildingId equals
				// selectedBuildingId are used; if no group matches, the list is empty.
				app.cache.groupedBusinessDeviceList.firstOrNull { it.buildingId == selectedBuildingId.value }?.devices ?: ArrayList()
			} else app.cache.deviceList
			addAll(currentDevices)
		}

		updateNewVersionFlag(devices)
		updateHasAppliedFilters()

		_selectedCategories.value = mutableListOf()
		_selectedCategories.value?.addAll(app.cache.appliedFilters)
		// A fresh list is stored in the state first, and every category below is appended to it
		// afterwards.
		_categories.value = mutableListOf()

		if (currentScreen == ScreenType.HOME) {
			if (app.cache.user.userRoleType == UserRoleType.CLIENT) {
				val clientCategory = app.cache.appliedFilters.find { it.name == "CLIENTS" }

				// Company names are deduplicated, and each name reuses its previously applied
				// item, so its selection flags carry over.
				val items = companyItems.value?.map { it.name }?.distinct()?.map { name ->
					clientCategory?.list?.firstOrNull { it.name == name }
						?: Category.Item(name)
				} ?: mutableListOf()

				_categories.value?.add(Category.CLIENTS.apply {
					state = clientCategory?.state ?: Category.State.NO_SELECTED
					list = items
				})
			}

			val buildingCategory = app.cache.appliedFilters.find { it.name == "BUILDINGS" }

			// Devices are grouped by buildingId, and each group is labelled by its first device's
			// buildingName (or the unassigned label). For example, devices in b1, b1 and no
			// building give two items.
			val mapped = devices.groupBy { it.buildingId }.map { (buildingId, group) ->
				val buildingName = group[0].buildingName ?: app.getString(R.string.unassigned_label)
				val item = buildingCategory?.list?.firstOrNull { it.name == buildingName }
					?: Category.Item(buildingName)
				buildingId to item
			}

			// Named buildings are sorted by case-sensitive name, so "Zeta" comes before "alpha".
			val named = mapped.filter { it.first != null }.map { it.second }
				.let { if (it.size > 1) it.sortedWith(CategoryNameComparator()).toMutableList() else it.toMutableList() }

			val unassigned = mapped.filter { it.first == null }.map { it.second }.toMutableList()

			// Devices without a building are listed first, followed by the sorted named buildings.
			unassigned.addAll(named)

			_categories.value?.add(Category.BUILDINGS.apply {
				state = buildingCategory?.state ?: Category.State.NO_SELECTED
				list = unassigned
			})
		}

		if (currentScreen == ScreenType.FLOOR_LIST) {
			val floorCategory = app.cache.appliedFilters.find { it.name == "FLOORS" }

			// Floors are made distinct, stripped of nulls and sorted ascending. Each item's name
			// is its display label, so earlier selections are matched by label, not by floor
			// number.
			val floors = devices.map { it.floor }.distinct().filterNotNull().toMutableList()
				.apply { if (size > 1) sortBy { it } }

			val items = floors.map { floor ->
				val label = DisplayHelpers.getFloorLabel(app.applicationContext, floor)
				floorCategory?.list?.firstOrNull { it.name == label }
					?: Category.Item(label, floor)
			}

			_categories.value?.add(Category.FLOORS.apply {
				state = floorCategory?.state ?: Category.State.NO_SELECTED
				list = items
			})
		}

		run {
			val roomCategory = app.cache.appliedFilters.find { it.name == "ROOM_TYPE" }

			// Distinct non-null room names, sorted by case-sensitive name.
			val items = devices.map { it.roomName }.distinct().filterNotNull()
				.map { name -> roomCategory?.list?.firstOrNull { it.name == name } ?: Category.Item(name) }
				.toMutableList()
				.apply { if (size > 1) sortWith(RoomTypeNameComparator()) }

			_categories.value?.add(Category.ROOM_TYPE.apply {
				state = roomCategory?.state ?: Category.State.NO_SELECTED
				list = items
			})
		}

		run {
			val viruscat = app.cache.appliedFilters.find { it.name == "VIRUS_INDEX" }

			val goodLabel = app.applicationContext.getString(R.string.good).capitalizeWords()
			var good = Category.Item(goodLabel)
			val mildLabel = app.applicationContext.getString(R.string.mild_label).capitalizeWords()
			var mild = Category.Item(mildLabel)
			val badLabel = app.applicationContext.getString(R.string.bad_label).capitalizeWords()
			var bad = Category.Item(badLabel)
			val severeLabel = app.applicationContext.getString(R.string.severe_label).capitalizeWords()
			var severe = Category.Item(severeLabel)

			// The four items are fixed and always in good, mild, bad, severe order; applied items
			// replace them only when their names match the capitalized labels.
			viruscat?.list?.forEach { item ->
				when (item.name) {
					goodLabel -> good = item
					mildLabel -> mild = item
					badLabel -> bad = item
					severeLabel -> severe = item
				}
			}

			_categories.value?.add(Category.VIRUS_INDEX.apply {
				state = viruscat?.state ?: Category.State.NO_SELECTED
				list = listOf(good, mild, bad, severe)
			})
		}

		run {
			val sensorCategory = app.cache.appliedFilters.find { it.name == "SENSOR" }
			val items = mutableListOf<Category.Item>()

			// hasNewerVersion was just set from these same devices, so the sensor set depends on
			// whether any device reports version 100 or higher.
			val sensorTypes = if (hasNewerVersion.value == true) {
				if (devices.isNotEmpty()) {
					Sensor.getSensorsFromVersions(devices.flatMap { listOfNotNull(it.version) }).toMutableList()
				} else Sensor.allSensorTypes.toMutableList()
			} else {
				Sensor.getSensorsForSam().toMutableList()
			}

			// The sort key depends on the flag: getSensorSortNumber receives true only when no
			// newer-version device exists.
			sensorTypes.let { if (it.size > 1) it.sortWith { a,b -> compareValues(a.getSensorSortNumber(hasNewerVersion.value == false), b.getSensorSortNumber(hasNewerVersion.value == false)) } }

			// Items are named by sensor code rather than by a display label.
			sensorTypes.forEach { type ->
				items.add(sensorCategory?.list?.firstOrNull { it.name == type.code } ?: Category.Item(type.code))
			}

			_categories.value?.add(Category.SENSOR.apply {
				state = sensorCategory?.state ?: Category.State.NO_SELECTED
				list = items
			})
		}

		run {
			val hwCategory = app.cache.appliedFilters.find { it.name == "HARDWARE" }

			// Newlines become spaces, and applied items are compared against this same transformed
			// label.
			val uhooHomeLabel = app.applicationContext.getString(R.string.uhoo_home).replace("\n", " ")
			var uhooHome = Category.Item(uhooHomeLabel)
			val auraWifiLabel = app.applicationContext.getString(R.string.uhoo_aura_wifi)
			var auraWifi = Category.Item(auraWifiLabel)
			val auraSimLabel = app.applicationContext.getString(R.string.uhoo_aura_sim)
			var auraSim = Category.Item(auraSimLabel)

			hwCategory?.list?.forEach { item ->
				when (item.name) {
					uhooHomeLabel -> uhooHome = item
					auraWifiLabel -> auraWifi = item
					auraSimLabel -> auraSim = item
				}
			}

			_categories.value?.add(Category.HARDWARE.apply {
				state = hwCategory?.state ?: Category.State.NO_SELECTED
				list = listOf(uhooHome, auraWifi, auraSim)
			})
		}

		run {
			val statusCategory = app.cache.appliedFilters.find { it.name == "STATUS" }
			val onlineLabel = app.applicationContext.getString(R.string.online)
			var online = Category.Item(onlineLabel)
			val offlineLabel = app.applicationContext.getString(R.string.offline)
			var offline = Category.Item(offlineLabel)
			statusCategory?.list?.forEach { item ->
				when (item.name) {
					onlineLabel -> online = item
					offlineLabel -> offline = item
				}
			}
			_categories.value?.add(Category.STATUS.apply {
				state = statusCategory?.state ?: Category.State.NO_SELECTED
				list = listOf(online, offline)
			})
		}
	}




	/**
	 * The passed list is sorted in place without regard to case. For SUPERADMIN users or CLIENT
	 * role types, an entry named after the user's clientName (or "--" if that is null) goes ahead
	 * of the sorted companies.
	 */
	private fun setCompanies(companies: MutableList<GetCompanyListResponse.GetCompanyListResponseItem>) {
		val temp = mutableListOf<GetCompanyListResponse.GetCompanyListResponseItem>()
		if (app.cache.user.userRole == UserRole.SUPERADMIN || app.cache.user.userRoleType == UserRoleType.CLIENT){
			temp.add(
				GetCompanyListResponse.GetCompanyListResponseItem(app.cache.user.clientName ?: "--")
			)
		}


		if (companies.size > 1) companies.sortWith(CompanyNameComparator())
		temp.addAll(companies)
		companyItems.value=temp
		rawCompanies.value=companies
		buildFilterCategories()

	}






	/**
	 * The category is first removed by name, then added back only if any item has one of the four
	 * selection flags, so a category whose items are all cleared drops out of the applied filters.
	 * The cache gets a copy made with toList.
	 */
	private fun updateSelectedCategory(category: Category?) {
		val categoryExist = selectedCategories.value?.any { it.name == category?.name } == true
		if (categoryExist) selectedCategories.value?.removeIf { it.name == category?.name }
		if (category?.list?.any { it.isSelected || it.isGreenSelected || it.isOrangeSelected || it.isRedSelected } == true) selectedCategories.value?.add(category)
		val prev = app.cache.appliedFilters
		val current = selectedCategories.value
		app.cache.appliedFilters = selectedCategories.value?.toList()
		updateHasAppliedFilters()
	}


	/**
	 * With the cache empty, no earlier items can be reused, so every category is rebuilt with
	 * fresh items and the NO_SELECTED state.
	 */
	fun clearFilters(){
		app.cache.appliedFilters= emptyList()
		buildFilterCategories()
	}


	/**
	 * CLIENT role types with a non-empty cached companyList skip the network; all other users
	 * build categories straight from cached devices.
	 */
	fun setScreen(screen: ScreenType,buildingId:String?) {
		this.currentScreen=screen
		this.selectedBuildingId.value = buildingId
		if (app.cache.user.userRoleType==UserRoleType.CLIENT){
			 if (app.cache.companyList.isNotEmpty()){
				setCompanies(app.cache.companyList)
			}else  fetchCompanyList()
		}else buildFilterCategories()
	}



	/**
	 * Updates the matching category in place by name; a null category's state falls back to
	 * NO_SELECTED before the selected list and the cache are updated.
	 */
	fun updateCategory(category: Category?) {
		_categories.value?.find { it.name == category?.name }?.list = category?.list
		_categories.value?.find { it.name == category?.name }?.state = category?.state ?: Category.State.NO_SELECTED
		updateSelectedCategory(category)
	}

	private class CategoryNameComparator : Comparator<Category.Item> {
		override fun compare(p0: Category.Item, p1: Category.Item): Int {
			return compareValues(p0.name, p1.name)
		}
	}

	private class RoomTypeNameComparator : Comparator<Category.Item> {
		override fun compare(p0: Category.Item, p1: Category.Item): Int {
			return compareValues(p0.name, p1.name)
		}
	}

	/**
	 * Names are compared in lower case with Locale.ROOT, so "acme" sorts before "Beta", unlike the
	 * case-sensitive item comparators above.
	 */
	private class CompanyNameComparator : Comparator<GetCompanyListResponse.GetCompanyListResponseItem> {
		override fun compare(p0: GetCompanyListResponse.GetCompanyListResponseItem, p1: GetCompanyListResponse.GetCompanyListResponseItem): Int {
			return compareValues(p0.name.lowercase(Locale.ROOT), p1.name.lowercase(Locale.ROOT))
		}
	}




}
