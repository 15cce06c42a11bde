/*
 * Loads the user's homes and devices from two remote APIs and turns them into one flat list of
 * header and device rows for the homes screen. getHomesList fetches homes and then, whether it
 * succeeds or fails, calls getLatestData. getLatestData fetches device data, splits it into own
 * and shared devices, and calls generateData to build the rows. manageHome, moveDevice and
 * deleteHome call getHomesList after success, so every change rebuilds the list. Each request
 * posts its progress to its own SingleLiveEvent, and generateData may also start enableSmartAlerts
 * or disableSmartAlerts to keep the user's smart alert flag in step with whether any owned device
 * has a home.
 */
package app.homes

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.cache.AppPrefs
import livedata.SingleLiveEvent
import app.devicesetup2.Logger
import app.remote.api.DataApi
import app.remote.api.PremiumApi
import app.ui.base.BaseViewModel
import app.ui.state.UiState
import com.ixlevik.air.api.model.DevicesHomes
import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.data.local.Home
import com.ixlevik.air.data.remote.request.DeleteHomeRequest
import com.ixlevik.air.data.remote.request.ManageHomeRequest
import com.ixlevik.air.data.remote.request.MoveDeviceRequest
import com.ixlevik.air.data.remote.response.ConsumerDataResponse
import com.ixlevik.air.data.remote.response.ConsumerDataResponse.ConsumerDevice
import com.ixlevik.air.data.remote.response.GetHomesListResponse
import com.uhooair.R
import java.net.SocketTimeoutException

/**
 * premiumUseCase serves the home, device move and smart alert calls, and dataUseCase serves the
 * device data call.
 */
class HomesViewModel(
    private val app: UhooApp,
    private val premiumUseCase: PremiumApi,
    private val dataUseCase: DataApi
) : BaseViewModel()
{
    /**
     * Devices for which isMyDevice() is true; cleared and refilled on each getLatestData success,
     * and read by generateData.
     */
    private val consumerDevices = ArrayList<ConsumerDevice>()
    /**
     * The devices from the same response that are not the user's own; they are listed under the
     * Shared header.
     */
    private val sharedDevices = ArrayList<ConsumerDevice>()
    private val homesListStatus = SingleLiveEvent<UiState>()
    private val homesListResponse = MutableLiveData<GetHomesListResponse>()
    /**
     * Replaced by getHomesList, and sorted in place by generateData, so observers of getHomes see
     * the sorted order.
     */
    private val homes = MutableLiveData<MutableList<Home>>()
    private val consumerDataStatus = SingleLiveEvent<UiState>()
    private val consumerDataResponse = MutableLiveData<ConsumerDataResponse>()
    private val devicesHomes = MutableLiveData<List<DevicesHomes>>()
    /**
     * Index in devicesHomes of the Shared header row; it holds -1 while generateData rebuilds the
     * list.
     */
    private val sharedHomePosition = MutableLiveData<Int>()
    private val moveDeviceStatus = SingleLiveEvent<UiState>()
    private val manageHomeStatus = SingleLiveEvent<UiState>()
    private val deleteHomeStatus = SingleLiveEvent<UiState>()
    private val enableSmartAlertsStatus = SingleLiveEvent<UiState>()
    private val disableSmartAlertsStatus = SingleLiveEvent<UiState>()
    private val loadingState3 = MutableLiveData<Boolean>()
    /**
     * Scratch list of filter codes that manageHome rebuilds for each edit request.
     */
    private val selectedItemCodes = MutableLiveData<MutableList<String>>()
    private val busyState = MutableLiveData<Boolean>()
    private val noUnassignedDevices = MutableLiveData(false)

    init
    {
        // generateData dereferences homes.value with !!, so it must be non-null before the first
        // fetch has finished.
        homes.value = ArrayList()
        selectedItemCodes.value = ArrayList()
    }

    /**
     * Throws if no row has homeId or if that row has no home, so it must only be called with the
     * id of a header row.
     */
    private fun updateDataList(
        devicesHomes: List<DevicesHomes>,
        homeId: Long,
        index: List<Int>
    )
    {
        // Stores the list positions that belong to the header item with the given id
        val home = devicesHomes.find { it.id == homeId }!!
        // Header rows reuse the Home objects held in homes, so group is reset here; without the
        // reset, positions from an earlier rebuild would pile up.
        home.home!!.group = ArrayList()
        home.home!!.group += index

        Logger.debug("updateDataList $devicesHomes $homeId $index")
    }

    /**
     * Worked example: homes A and B, own device d1 in A, own device d2 with no home, shared device
     * s1. This gives rows with ids 1 A, 2 d1, 3 B, 4 Unassigned, 5 d2, 6 Shared and 7 s1. Their
     * groups are A [0,1], B [2], Unassigned [3,4] and Shared [5,6], and sharedHomePosition is 5.
     */
    private fun generateData()
    {
        val myDevicesWithNoHomes = ArrayList<ConsumerDevice>()

        consumerDevices.forEach {
            if (it.home == null)
                myDevicesWithNoHomes.add(it)
        }

        val myDevicesWithHomes = ArrayList<ConsumerDevice>()

        consumerDevices.forEach {
            if (it.home != null)
                myDevicesWithHomes.add(it)
        }

        // Reset before the rebuild; the real index is set only once the Shared header is added.
        sharedHomePosition.value = -1
        val tempDevicesHomes = ArrayList<DevicesHomes>()
        val myHomes = homes.value!!

        if (myHomes.size > 1)
        {
            // compareValues on names, so the order is case sensitive, and a home with a null name
            // sorts first.
            myHomes.sortWith(HomeNameComparator())
        }

        Logger.debug("generateData homesList $myHomes")

        var counter = 0

        myHomes.forEach { home ->
            val tempHomesSelected = ArrayList<Int>()
            // List ids start at 1 and grow by one for each header or device row added. That keeps
            // id - 1 equal to the row's index in tempDevicesHomes, and the group lists rely on
            // it.
            val listId = ++counter

            tempDevicesHomes.add(DevicesHomes(listId.toLong(), null, home))
            // counter - 1 is the index this header row was just given.
            tempHomesSelected.add(counter - 1)

            myDevicesWithHomes.forEach currentDevice@{ currentDevice ->

                Logger.debug("generateData currentDevice $currentDevice")

                if (currentDevice.home != null)
                {
                    // Devices are matched to homes by name string. An owned device whose home name
                    // matches none of the fetched homes gets no row.
                    if (currentDevice.home == home.name)
                    {
                        // counter is advanced before the row is added, so the device's id stays
                        // equal to its index plus one.
                        counter++
                        currentDevice.homeId = listId.toLong()
                        tempDevicesHomes.add(DevicesHomes(counter.toLong(), currentDevice, null))
                        tempHomesSelected.add(counter - 1)
                    }
                }
            }

            updateDataList(tempDevicesHomes, listId.toLong(), tempHomesSelected)
        }

        val myDevicesWithNoHomes2 = myDevicesWithNoHomes

        // Only owned devices count here. When the cached flag already matches, no request is made;
        // when it does not, a request is sent on every rebuild until a success updates the cached
        // flag. smartAlert!! throws if the cached user has no value.
        if (myDevicesWithHomes.isEmpty())
        {
            if (app.cache.user.smartAlert!!)
            {
                disableSmartAlerts()
            }
        } else
        {
            if (!app.cache.user.smartAlert!!)
            {
                enableSmartAlerts()
            }
        }

        Logger.debug("tempDevicesHomes myDevicesWithHomes $tempDevicesHomes")

        val tempDevicesNoHomesList = ArrayList<Int>()
        // The Unassigned header takes the next id after the last home or device row.
        val homeId = counter + 1

        // The Unassigned and Shared headers are always added, even when no devices fall under
        // them.
        tempDevicesHomes.add(
            DevicesHomes(
                homeId.toLong(),
                null,
                Home(
                    name = app.applicationContext.getString(R.string.unassigned_label)
                )
            )
        )

        // Equal to counter, which is the Unassigned header's index.
        tempDevicesNoHomesList.add(counter + 1 - 1)

        var listId = homeId

        myDevicesWithNoHomes2.forEach {
            listId++
            it.homeId = homeId.toLong()
            tempDevicesHomes.add(DevicesHomes(listId.toLong(), it, null))
            tempDevicesNoHomesList.add(listId - 1)
        }

        // noUnassignedDevices is set on each refresh to whether any unassigned devices were found.
        noUnassignedDevices.value = myDevicesWithNoHomes2.isEmpty()

        Logger.info("tempDevicesHomes myDevicesWithNoHomes $tempDevicesHomes")

        updateDataList(tempDevicesHomes, homeId.toLong(), tempDevicesNoHomesList)

        val tempDevicesSharedList = ArrayList<Int>()
        // The Shared header follows the last unassigned row, or follows the Unassigned header when
        // there are no unassigned devices.
        val homeId2 = listId + 1

        tempDevicesHomes.add(
            DevicesHomes(
                homeId2.toLong(),
                null,
                Home(name = app.applicationContext.getString(R.string.shared_label))
            )
        )

        sharedHomePosition.value = homeId2 - 1
        tempDevicesSharedList.add(sharedHomePosition.value!!)

        listId = homeId2

        sharedDevices.forEach {
            listId++

            it.homeId = homeId2.toLong()
            tempDevicesHomes.add(DevicesHomes(listId.toLong(), it, null))
            tempDevicesSharedList.add(listId - 1)
        }

        Logger.verbose("tempDevicesHomes sharedDevicesList $tempDevicesHomes")

        updateDataList(tempDevicesHomes, homeId2.toLong(),
            tempDevicesSharedList)
        // Published last, so observers only see the list after every header's group is set.
        devicesHomes.value = tempDevicesHomes
    }

    fun getSharedHomePosition() : LiveData<Int>
    {
        return sharedHomePosition
    }

    fun getDeleteHomeStatus() : SingleLiveEvent<UiState>
    {
        return deleteHomeStatus
    }

    fun getDisableSmartAlertsStatus() : SingleLiveEvent<UiState>
    {
        return disableSmartAlertsStatus
    }

    fun getEnableSmartAlertsStatus() : SingleLiveEvent<UiState>
    {
        return enableSmartAlertsStatus
    }

    fun getHomesListStatus() : SingleLiveEvent<UiState>
    {
        return homesListStatus
    }

    fun getConsumerDataStatus() : SingleLiveEvent<UiState>
    {
        return consumerDataStatus
    }

    fun getManageHomeStatus() : SingleLiveEvent<UiState>
    {
        return manageHomeStatus
    }

    fun getMoveDeviceStatus() : SingleLiveEvent<UiState>
    {
        return moveDeviceStatus
    }

    fun getConsumerDataResponse() : MutableLiveData<ConsumerDataResponse>
    {
        return consumerDataResponse
    }

    fun getNoUnassignedDevices() : MutableLiveData<Boolean>
    {
        return noUnassignedDevices
    }

    fun manageHome(home: Home, newName: String)
    {
        // Each filter with a true status adds its code to the request, so the request carries the
        // full set of chosen filters.
        val homeFilterList = home.convertHomeToList()

        selectedItemCodes.value?.clear()

        for (homeFilter in homeFilterList)
        {
            if (homeFilter.status)
            {
                // Codes are appended to selectedItemCodes, which is cleared at the start of each
                // edit, so only this call's codes are sent.
                selectedItemCodes.value?.add(homeFilter.code)
            }
        }

        // The request carries the old name in home.name and newName, so the server can find the
        // home and rename it.
        val request = ManageHomeRequest(
            null,
            "edit",
            home.name,
            newName,
            selectedItemCodes.value!!.toList()
        )

        getLoadingLiveData().value = true

        addDisposable(premiumUseCase.manageHome(request)
            .doOnSubscribe { manageHomeStatus.postValue(UiState.LoadingState()) }
            .compose(schedulerTransformer)
            .subscribe({
                // Cleared here, but getHomesList sets it to true again at once, and it stays true
                // until getLatestData finishes.
                getLoadingLiveData().value = false
                manageHomeStatus.postValue(UiState.SuccessState())

                getHomesList()
            }, {
                getLoadingLiveData().value = false

                if (it is SocketTimeoutException)
                {
                    // Timeouts map to the fixed "timeout" text. Other errors use the throwable's
                    // message, and when that message is null, null is posted.
                    manageHomeStatus.postValue(UiState.ErrorState("timeout"))
                } else
                {
                    manageHomeStatus.postValue(it.message?.let { message ->
                        UiState.ErrorState(message)
                    })
                }
            })
        )
    }

    fun moveDevice(serialNumber: String, homeName: String?)
    {
        // A null or empty homeName uses the one-argument request, which moves the device out of
        // any home.
        val request = if (homeName != null && !homeName.isEmpty())
        {
            MoveDeviceRequest(serialNumber, homeName)
        } else
        {
            MoveDeviceRequest(serialNumber)
        }

        getLoadingLiveData().value = true

        addDisposable(premiumUseCase.moveDevice(request)
            .doOnSubscribe { moveDeviceStatus.postValue(UiState.LoadingState()) }
            .compose(schedulerTransformer)
            .subscribe({
                // Unlike the error path, success leaves the loading flag set; getLatestData clears
                // it when the refresh chain ends.
                moveDeviceStatus.postValue(UiState.SuccessState())
                getHomesList() }
            ) {
                getLoadingLiveData().value = false
                if (it is SocketTimeoutException) {
                    moveDeviceStatus.postValue(UiState.ErrorState("timeout"))
                } else {
                    moveDeviceStatus.postValue(it.message?.let { message ->
                        UiState.ErrorState(message)
                    })
                }
            }
        )
    }

    fun deleteHome(home: Home)
    {
        // Homes are found by name only, and this call does not touch the loading flag.
        val request = DeleteHomeRequest(home.name)

        addDisposable(premiumUseCase.deleteHome(request)
            .doOnSubscribe { deleteHomeStatus.postValue(UiState.LoadingState()) }
            .compose(schedulerTransformer)
            .subscribe({
                deleteHomeStatus.postValue(UiState.SuccessState())

                getHomesList()
            }, {
                if (it is SocketTimeoutException)
                {
                    deleteHomeStatus.postValue(UiState.ErrorState("timeout"))
                } else
                {
                    deleteHomeStatus.postValue(it.message?.let { message ->
                        UiState.ErrorState(message)
                    })
                }
            })
        )
    }

    fun disableSmartAlerts()
    {
        addDisposable(premiumUseCase.disableSmartAlerts()
            .doOnSubscribe { disableSmartAlertsStatus.postValue(UiState.LoadingState()) }
            .compose(schedulerTransformer)
            .subscribe({
                disableSmartAlertsStatus.postValue(UiState.SuccessState())

                // The stored setup flag and the cached user flag are updated only on success.
                // After an error the flag stays true, so the next generateData tries again.
                AppPrefs.setSetupHomes(app.applicationContext, false)
                app.cache.user.smartAlert = false
            }) { disableSmartAlertsStatus.postValue(UiState.ErrorState()) }
        )
    }

    fun enableSmartAlerts()
    {
        addDisposable(premiumUseCase.enableSmartAlerts()
            .doOnSubscribe { enableSmartAlertsStatus.postValue(UiState.LoadingState()) }
            .compose(schedulerTransformer)
            .subscribe({
                enableSmartAlertsStatus.postValue(UiState.SuccessState())

                // Mirrors disableSmartAlerts. Updating the cached flag stops generateData from
                // sending this request again on later rebuilds.
                AppPrefs.setSetupHomes(app.applicationContext, true)
                app.cache.user.smartAlert = true
            }) {
                enableSmartAlertsStatus.postValue(UiState.ErrorState())
            }
        )
    }

    fun getApp() : UhooApp
    {
        return app
    }

    fun getDevicesHomes() : LiveData<List<DevicesHomes>>
    {
        return devicesHomes
    }

    fun getHomes() : MutableLiveData<MutableList<Home>>
    {
        return homes
    }

    fun getHomesList()
    {
        getLoadingLiveData().value = true

        addDisposable(premiumUseCase.getHomesList()
            .doOnSubscribe { homesListStatus.postValue(UiState.LoadingState()) }
            .compose(schedulerTransformer)
            .subscribe({
                homesListStatus.postValue(UiState.SuccessState())
                // Stored first, then mapped to Home objects that copy the name and each condition
                // flag into the matching filter's status.
                homesListResponse.value = it

                val myHomes = ArrayList<Home>()

                homesListResponse.value!!.forEach {
                    val home = Home()

                    home.name = it.name
                    home.pets.status = it.pets
                    home.kids.status = it.kids
                    home.elderly.status = it.elderly
                    home.asthma.status = it.asthma
                    home.copd.status = it.copd
                    home.rhinitis.status = it.rhinitis
                    home.headaches.status = it.headaches
                    home.babies.status = it.babies
                    home.allergies.status = it.allergies

                    myHomes.add(home)
                }

                homes.value = myHomes

                // Device data is fetched only after homes are set, because generateData groups
                // devices under those homes.
                getLatestData()
            }, {
                // On failure homes is emptied but device data is still fetched, so the list is
                // still built, with only the Unassigned and Shared headers.
                homes.value = ArrayList()

                getLoadingLiveData().value = false

                getLatestData()

                homesListStatus.postValue(UiState.ErrorState())
            }))
    }

    fun getConsumerDataLive() : LiveData<ConsumerDataResponse>
    {
        return consumerDataResponse
    }

    fun getLatestData()
    {
        addDisposable(dataUseCase.getAllConsumerData()
            .doOnSubscribe { consumerDataStatus.postValue(UiState.LoadingState()) }
            .compose(schedulerTransformer)
            .subscribe ({
                // Cleared at the start of success, which ends the loading started by getHomesList
                // or by an edit call.
                getLoadingLiveData().value = false

                consumerDataStatus.postValue(UiState.SuccessState())

                val consumerDataList = it.devices

                consumerDataList.forEach { consumerDevice ->
                    if (consumerDevice.isOffline && consumerDevice.offlineTimestamp != null)
                    {
                        val filteredDevices = app.cache.deviceList.filter {
                            it.serialNumber == consumerDevice.serialNumber
                        }

                        if (filteredDevices.isNotEmpty())
                        {
                            val dataFromCache = filteredDevices[0].data

                            if (dataFromCache != null)
                            {
                                consumerDevice.data = dataFromCache
                            }
                        }
                    }

                    // Every device is stamped with the fetch time, whether or not it is offline.
                    consumerDevice.lastFetchTimeStamp = System.currentTimeMillis()
                }

                consumerDataResponse.value = it

                app.cache.setConsumerData(it)

                // Both lists are cleared before the split, so devices from an earlier response
                // never stay in them.
                consumerDevices.clear()
                sharedDevices.clear()

                consumerDataResponse.value!!.devices.forEach { device ->
                    if (device.isMyDevice())
                    {
                        consumerDevices.add(device)
                    } else
                    {
                        sharedDevices.add(device)
                    }
                }

                generateData()
            }) {
                getLoadingLiveData().value = false

                if (it is SocketTimeoutException)
                {
                    consumerDataStatus.postValue(UiState.ErrorState("timeout"))
                } else
                {
                    consumerDataStatus.postValue(
                        it.message?.let { message -> UiState.ErrorState(message) })
                }
            }
        )
    }

    class HomeNameComparator : Comparator<Home> {

        override fun compare(lhs: Home?, rhs: Home?): Int {
            // Throws on a null Home. Null names sort before non-null names.
            return compareValues(lhs!!.name, rhs!!.name)
        }
    }
}
