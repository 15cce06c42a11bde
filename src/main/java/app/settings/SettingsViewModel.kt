/*
 * Runs the settings screen's server calls through two APIs and reports each call's progress as
 * loading, success or error states on one-shot event fields. Results go to LiveData fields that
 * the screen observes. Every subscription is composed with schedulerTransformer and registered
 * with addDisposable. For summary alerts, a "get" through manageSummaryNotifications fills
 * manageAlerts, dailyAlert and weeklyAlert. The four alert setters then edit the held item and
 * compare it with manageAlerts to choose create, enable, disable or update, so a "get" has to
 * finish first. Smart-alert toggles and getLatestData also write into app.cache.
 */
package app.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.cache.AppPrefs
import app.remote.api.DataApi
import app.remote.api.PremiumApi
import app.ui.base.BaseViewModel
import app.ui.state.UiState
import app.ui.state.UiState.ErrorState
import app.ui.state.UiState.LoadingState
import app.ui.state.UiState.SuccessState

import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.data.local.Home
import com.ixlevik.air.data.remote.request.GetNotificationSettingsRequest
import com.ixlevik.air.data.remote.request.ManageUserAlertsRequest
import com.ixlevik.air.data.remote.response.ConsumerDataResponse
import com.ixlevik.air.data.remote.response.GetHomesListResponse
import com.ixlevik.air.data.remote.response.GetNotificationSettingsResponse
import com.ixlevik.air.data.remote.response.ManageUserAlertsResponse

import app.devicesetup2.Logger

import java.net.SocketTimeoutException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

import livedata.SingleLiveEvent

/**
 * app supplies the application context for AppPrefs and the shared cache, which the smart-alert
 * and latest-data calls write into.
 */
class SettingsViewModel(val app: UhooApp, private val dataUseCase: DataApi, private val premiumUseCase: PremiumApi) : BaseViewModel() {

  /**
   * Each event carries the request state of one call kind. manageAlertsStatus is shared by every
   * manageSummaryNotifications call, including those started by the alert setters.
   */
  val latestDataStatus = SingleLiveEvent<UiState>()
  val notificationSettingsStatus = SingleLiveEvent<UiState>()
  val smartAlertsEnableStatus = SingleLiveEvent<UiState>()
  val disableSmartAlertsStatus = SingleLiveEvent<UiState>()
  val userDataStatus = SingleLiveEvent<UiState>()
  val homesListStatus = SingleLiveEvent<UiState>()
  val manageAlertsStatus = SingleLiveEvent<UiState>()
  /**
   * Written only by getLatestData. consumerData below is its read-only view.
   */
  val _consumerData = MutableLiveData<ConsumerDataResponse>()
  val consumerData: LiveData<ConsumerDataResponse>
    get() = _consumerData
  /**
   * Written only by getNotificationSettings, with the requested serial number stamped on the
   * response.
   */
  val _notificationSettings = MutableLiveData<GetNotificationSettingsResponse>()
  val notificationSettings: LiveData<GetNotificationSettingsResponse>
    get() = _notificationSettings
  private val homeDetails = MutableLiveData<Any>()
  /**
   * Holds the raw homes response. getHomesList converts it into homeList.
   */
  private val homes = MutableLiveData<GetHomesListResponse>()
  private val _userLocation = MutableLiveData<String>()
  val userLocation: LiveData<String>
    get() = _userLocation
  /**
   * Null means no manageSummaryNotifications call has succeeded yet, or failed with "no records
   * found". Any successful call, whatever its mode, replaces this with its response, so the
   * setters compare against the latest response.
   */
  private val _manageAlerts = MutableLiveData<ManageUserAlertsResponse>()
  val manageAlerts: LiveData<ManageUserAlertsResponse>
    get() = _manageAlerts
  /**
   * The setters change this item in place and then reassign it, so observers see the edited
   * object.
   */
  val _dailyAlert = MutableLiveData<ManageUserAlertsResponse.ManageUserAlertsResponseItem>()
  val dailyAlert: LiveData<ManageUserAlertsResponse.ManageUserAlertsResponseItem>
    get() = _dailyAlert
  val _weeklyAlert = MutableLiveData<ManageUserAlertsResponse.ManageUserAlertsResponseItem>()
  val weeklyAlert: LiveData<ManageUserAlertsResponse.ManageUserAlertsResponseItem>
    get() = _weeklyAlert
  val homeList = MutableLiveData<List<Home>>()

  fun getUserData() {
    val disposable = dataUseCase.getUserData()
        .doOnSubscribe { userDataStatus.postValue(LoadingState()) }
        .compose(schedulerTransformer)
        .subscribe({
          // Success is posted before the location is set. For example, "Paris (FR) x" splits to
          // "Paris (FR", and re-adding ")" gives "Paris (FR)". A location with no ")" comes back
          // whole with ")" appended.
          userDataStatus.postValue(SuccessState())
          // keep the location text up to and including the first ")"
          _userLocation.value = it!!.location.split(")")[0] + ")"
        }, {
          userDataStatus.postValue(ErrorState())
        })
    addDisposable(disposable)
  }

  /**
   * Parameters come in the order type, day, time, mode, but the request is built as day, mode,
   * time, type. The defaults make a plain call a "get" with empty fields.
   */
  fun manageSummaryNotifications(type: String = "", day: String = "", time: String = "", mode: String = "get") {
    val disposable = premiumUseCase.manageUserAlerts(ManageUserAlertsRequest(day, mode, time, type))
        .doOnSubscribe { manageAlertsStatus.postValue(LoadingState()) }
        .compose(schedulerTransformer)
        .subscribe({
          manageAlertsStatus.postValue(SuccessState())
          _manageAlerts.value = it
          // Items typed "daily" go to _dailyAlert and any other type to _weeklyAlert. An empty or
          // null response leaves both alert fields as they were.
          if (it != null && !it.isEmpty()) {
            it.forEach { item ->
              if (item.type == "daily") {
                _dailyAlert.value = item
              } else {
                _weeklyAlert.value = item
              }
            }
          }
        }, {
          // An IllegalStateException on a call other than "get" starts a fresh "get" with default
          // arguments. The error branch below still runs and posts an error state for this call.
          if (it is IllegalStateException && mode != "get") {
            manageSummaryNotifications()
          }
          // Only "no records found" sets an empty response, which sends the setters into their
          // create branches. Other errors leave _manageAlerts unchanged. Both paths post
          // ErrorState.
          if (it.toApiError().message == "no records found") {
            _manageAlerts.value = ManageUserAlertsResponse()
            manageAlertsStatus.postValue(ErrorState())
          } else {
            manageAlertsStatus.postValue(ErrorState())
          }

        })
    addDisposable(disposable)
  }

  /**
   * Without a held daily item, a default one is created and only its active flag is set here, so
   * its type and time come from that default.
   */
  fun setDailyAlertEnabled(isEnabled: Boolean) {
    val item = dailyAlert.value ?: ManageUserAlertsResponse.ManageUserAlertsResponseItem()
    item.active = if (isEnabled) 1 else 0
    _dailyAlert.value = item
    Logger.d("_dailyAlert switch ${dailyAlert.value}")
    // The setters send nothing until a "get" has completed, or failed with "no records found".
    if (manageAlerts.value == null) return
    // The branches are picked in order. With no records, the switch turned on and a time set, a
    // create is sent. The second branch covers a list holding only a weekly record, so turning
    // daily on with time "08:00" creates it. Otherwise each daily record sends enable or disable.
    // Turning the switch off with no records sends nothing.
    if (manageAlerts.value!!.isEmpty() && dailyAlert.value!!.active == 1 && dailyAlert.value!!.time.isNotEmpty()) {
      Logger.d("dailyAlert alert create")
      manageSummaryNotifications(dailyAlert.value!!.type, dailyAlert.value!!.day.toString(), dailyAlert.value!!.time, "create")
    } else if (manageAlerts.value!!.size == 1 && manageAlerts.value!![0].type == "weekly" && dailyAlert.value!!.active == 1 && dailyAlert.value!!.time.isNotEmpty()) {
      manageSummaryNotifications(dailyAlert.value!!.type, dailyAlert.value!!.day.toString(), dailyAlert.value!!.time, "create")
    } else if (!manageAlerts.value!!.isEmpty()) {
      manageAlerts.value!!.forEach {
        if (it.type == "daily") {
          Logger.d("daily alert update")
          // The record is the object held in dailyAlert, so its active flag is the one just set
          // from the switch.
          manageSummaryNotifications(dailyAlert.value!!.type, dailyAlert.value!!.day.toString(), dailyAlert.value!!.time, if(it.active==0){"disable"}else{"enable"})
        }
      }
    }
  }

  fun setDailyAlertTime(date: Date) {
    val item = dailyAlert.value ?: ManageUserAlertsResponse.ManageUserAlertsResponseItem()
    // The time is sent in 24-hour form, so 7:05 pm becomes "19:05". The device's default time zone
    // is used.
    item.time = SimpleDateFormat("HH:mm").format(date)
    item.type = "daily"
    _dailyAlert.value = item
    Logger.d("_dailyAlert sheet${dailyAlert.value}")
    if (manageAlerts.value == null) return
    // The time was just set, so only the active flag is checked here. When a daily record already
    // exists, every daily record in the list sends "update" with the new time.
    if (manageAlerts.value!!.isEmpty() && dailyAlert.value!!.active == 1) {
      Logger.d("daily alert create")
      manageSummaryNotifications(dailyAlert.value!!.type, dailyAlert.value!!.day.toString(), dailyAlert.value!!.time, "create")
    } else if (manageAlerts.value!!.size == 1 && manageAlerts.value!![0].type == "weekly" && dailyAlert.value!!.active == 1 && dailyAlert.value!!.time.isNotEmpty()) {
      manageSummaryNotifications(dailyAlert.value!!.type, dailyAlert.value!!.day.toString(), dailyAlert.value!!.time, "create")
    } else if (!manageAlerts.value!!.isEmpty()) {
      manageAlerts.value!!.forEach {
        if (it.type == "daily") {
          Logger.d("daily alert update")
          manageSummaryNotifications(dailyAlert.value!!.type, dailyAlert.value!!.day.toString(), dailyAlert.value!!.time, "update")
        }
      }
    }
  }

  /**
   * Mirrors setDailyAlertEnabled for weekly, but it also sets the type to "weekly". This means a
   * freshly created item carries the type the create request needs.
   */
  fun setWeeklyAlertEnabled(isEnabled: Boolean) {
    val item = weeklyAlert.value ?: ManageUserAlertsResponse.ManageUserAlertsResponseItem()
    item.active = if (isEnabled) 1 else 0
    item.type = "weekly"
    _weeklyAlert.value = item
    Logger.d("_weeklyAlert switch ${_weeklyAlert.value}")
    if (manageAlerts.value == null) return
    // Creation needs the switch on and a time already chosen. For example, with only a daily
    // record stored, turning weekly on after picking a time sends "create".
    if (manageAlerts.value!!.isEmpty() && weeklyAlert.value!!.active == 1 && weeklyAlert.value!!.time.isNotEmpty()) {
      Logger.d("weekly alert create")
      manageSummaryNotifications(weeklyAlert.value!!.type, weeklyAlert.value!!.day.toString(), weeklyAlert.value!!.time, "create")
    } else if (manageAlerts.value!!.size == 1 && manageAlerts.value!![0].type == "daily" && weeklyAlert.value!!.active == 1 && weeklyAlert.value!!.time.isNotEmpty()) {
      manageSummaryNotifications(weeklyAlert.value!!.type, weeklyAlert.value!!.day.toString(), weeklyAlert.value!!.time, "create")
    } else if (!manageAlerts.value!!.isEmpty()) {
      manageAlerts.value!!.forEach {
        if (it.type == "weekly") {
          Logger.d("weekly alert update")
          // As with the daily switch, the record is the object held in weeklyAlert, so enable or
          // disable follows the switch.
          manageSummaryNotifications(weeklyAlert.value!!.type, weeklyAlert.value!!.day.toString(), weeklyAlert.value!!.time, if(it.active==0){"disable"}else{"enable"})
        }
      }
    }
  }

  fun setWeeklyAlertTime(date: Date) {
    // Logs the weekday name for the chosen date.
    Logger.d("setWeeklyValueFromTimeSheet ${SimpleDateFormat("EEEE").format(date)}")
    val item = weeklyAlert.value ?: ManageUserAlertsResponse.ManageUserAlertsResponseItem()
    item.time = SimpleDateFormat("HH:mm").format(date.time)
    // Date.day is the local weekday from 0 for Sunday to 6 for Saturday. A Wednesday is sent as
    // day "3".
    item.day = date.day
    item.type = "weekly"
    _weeklyAlert.value = item
    Logger.d("_weeklyAlert sheet ${_weeklyAlert.value}")
    if (manageAlerts.value == null) return
    // As with the daily time, a new weekly alert is created only while its switch is on. An
    // existing weekly record gets "update".
    if (manageAlerts.value!!.isEmpty() && weeklyAlert.value!!.active == 1) {
      Logger.d("weekly alert create")
      manageSummaryNotifications(weeklyAlert.value!!.type, weeklyAlert.value!!.day.toString(), weeklyAlert.value!!.time, "create")
    } else if (manageAlerts.value!!.size == 1 && manageAlerts.value!![0].type == "daily" && weeklyAlert.value!!.active == 1 && weeklyAlert.value!!.time.isNotEmpty()) {
      manageSummaryNotifications(weeklyAlert.value!!.type, weeklyAlert.value!!.day.toString(), weeklyAlert.value!!.time, "create")
    } else if (!manageAlerts.value!!.isEmpty()) {
      manageAlerts.value!!.forEach {
        if (it.type == "weekly") {
          Logger.d("weekly alert update")
          manageSummaryNotifications(weeklyAlert.value!!.type, weeklyAlert.value!!.day.toString(), weeklyAlert.value!!.time, "update")
        }
      }
    }
  }

  /**
   * On success, both the setup-homes preference and the cached user's smartAlert flag are cleared.
   * On error, both are left unchanged.
   */
  fun disableSmartAlerts() {
    val disposable = premiumUseCase.disableSmartAlerts()
        .doOnSubscribe { disableSmartAlertsStatus.postValue(LoadingState()) }
        .compose(schedulerTransformer)
        .subscribe({
          disableSmartAlertsStatus.postValue(SuccessState())
          AppPrefs.setSetupHomes(app.applicationContext, false)
          app.cache.user.smartAlert = false
        }, {
          disableSmartAlertsStatus.postValue(ErrorState())
        })
    addDisposable(disposable)
  }

  /**
   * The mirror of disableSmartAlerts: success sets the preference and the cached flag to true.
   */
  fun enableSmartAlerts() {
    val disposable = premiumUseCase.enableSmartAlerts()
        .doOnSubscribe { smartAlertsEnableStatus.postValue(LoadingState()) }
        .compose(schedulerTransformer)
        .subscribe({
          smartAlertsEnableStatus.postValue(SuccessState())
          AppPrefs.setSetupHomes(app.applicationContext, true)
          app.cache.user.smartAlert = true
        }, {
          smartAlertsEnableStatus.postValue(ErrorState())
        })
    addDisposable(disposable)
  }

  /**
   * Each homes entry becomes a Home with its name and nine condition flags copied into the
   * matching status fields. homeList is replaced as a whole list, so an empty response gives an
   * empty list.
   */
  fun getHomesList() {
    val disposable = premiumUseCase.getHomesList()
        .doOnSubscribe {
          homesListStatus.postValue(LoadingState())
        }
        .compose(schedulerTransformer)
        .subscribe({
          homesListStatus.postValue(SuccessState())
          homes.value = it
          val list = ArrayList<Home>()
          homes.value!!.forEach {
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
            list.add(home)
          }
          homeList.value = list

        }, {
          homesListStatus.postValue(ErrorState())
        })
    addDisposable(disposable)
  }

  /**
   * Both the success and error paths clear loadingLiveData, the BaseViewModel's loading flag. Only
   * a SocketTimeoutException posts an error, as ErrorState("timeout"). Other errors only clear the
   * loading flag.
   */
  fun getLatestData() {
    val disposable = dataUseCase.getAllConsumerData()
        .doOnSubscribe {
          latestDataStatus.postValue(LoadingState())

        }
        .compose(schedulerTransformer)
        .subscribe({

          loadingLiveData.value = false
          latestDataStatus.postValue(SuccessState())

          for (data in it.devices) {

            val isOffline = data.isOffline

            // An offline device with an offline timestamp takes the readings held for the same
            // serial number in app.cache.deviceList. It keeps its own readings when no cached
            // match or cached data exists.
            if (isOffline && data.offlineTimestamp != null) {
              val consumerDevice = app.cache.deviceList.find { device -> device.serialNumber == data.serialNumber }

              if (consumerDevice?.data != null) {
                data.data = consumerDevice.data
              }
            }
            // Every device, online or offline, is stamped with the time this response was
            // processed.
            data.lastFetchTimeStamp = System.currentTimeMillis()
          }


          _consumerData.value = it

          // The response is cached after it is published, so the next call's offline merge can
          // read from what this call stored.
          app.cache.setConsumerData(it)

        }, {
          loadingLiveData.value = false
          if (it is SocketTimeoutException) {
            latestDataStatus.postValue(ErrorState("timeout"))
          }
        })

    addDisposable(disposable)
  }

  /**
   * The response is stamped with the requested serial number before it is published. This lets
   * observers tell which device the settings belong to, and the success event follows the value.
   */
  fun getNotificationSettings(serialNumber: String) {

    val disposable = premiumUseCase.getNotificationSettings(GetNotificationSettingsRequest(serialNumber))
        .doOnSubscribe {
          notificationSettingsStatus.postValue(LoadingState())
        }
        .compose(schedulerTransformer)
        .subscribe({
          it.serialNumber = serialNumber
          _notificationSettings.value = it
          notificationSettingsStatus.postValue(SuccessState())
        }, {
          notificationSettingsStatus.postValue(ErrorState())
        })

    addDisposable(disposable)
  }
}
