/*
 * Shows the live readings of one device, picked by the serial passed in the intent, and switches
 * the screen between a data layout, a loading layout and a no-data layout. onCreate reads the
 * serial and wires MainViewModel, whose LiveData observers push the selected device, its items,
 * the loading flag and the bar/tile setting into the views. onResume looks the device up again in
 * app.cache and starts loadData, and onPause cancels the scheduled refresh. updateDeviceViews is
 * the only caller of the three layout methods and decides which one shows. Setup and reconnect
 * flows started through setupLauncher set pendingRefresh, so the next onResume skips its own load
 * after the forced one.
 */
package com.ixlevik.air.ui.biz.device

import analytics2.AnalyticsEvent
import analytics2.AnalyticsTracker
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.base.ErrorHandlingActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import com.ixlevik.air.app.screens.newdevice.NewDeviceStartActivity
import com.ixlevik.air.data.local.biz.DeviceItem
import com.ixlevik.air.data.remote.models.Sensor
import com.ixlevik.air.data.remote.models.UserSettings
import com.ixlevik.air.data.remote.response.ConsumerDataResponse
import com.ixlevik.air.ui.biz.device.edit.EditActivity
import com.ixlevik.air.ui.charts.ChartActivity
import com.ixlevik.air.ui.index.VirusIndexActivity
import com.ixlevik.air.ui.setup.aura.start.ConnectionTypeActivity
import com.ixlevik.air.ui.setup.aura.start.InstructionsActivity
import com.ixlevik.air.ui.setup.contactsupport.ContactSupportActivity
import com.ixlevik.air.util.CustomRefreshLayoutHeader
import com.uhooair.R
import app.databinding.HomeBinding
import app.ui.devices.DeviceAdapter
import app.ui.devices.MainViewModel
import app.ui.dialogs.MessageBottomSheet
import app.ext.makeGone
import app.ext.makeInvisible
import app.ext.observe
import app.ext.showShortToast
import app.ext.makeVisible
import app.lantatro.SelectionBottomSheet
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import app.devicesetup2.AppInitializer
import app.ui.state.DateUtils
import app.ui.state.UiState

class DeviceActivity : ErrorHandlingActivity() {
  private lateinit var binding: HomeBinding
  override lateinit var baseViewModel: MainViewModel

  /**
   * Device currently shown; set from the cache in onResume and from the selected-device observer,
   * and read by nearly every view update.
   */
  private var device: ConsumerDataResponse.ConsumerDevice? = null
  /**
   * Comes from the "extra_serial" extra and is replaced when another device is picked in the
   * building sheet.
   */
  private var serial: String? = null
  /**
   * Set only by setupLauncher after RESULT_OK; onResume then skips one loadData call and clears
   * it.
   */
  private var pendingRefresh = false
  private lateinit var refreshHeader: CustomRefreshLayoutHeader
  /**
   * Stops one pull gesture from starting several forced loads; cleared when loading turns false or
   * the views are redrawn.
   */
  private var refreshing = false

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    binding = DataBindingUtil.setContentView(this, R.layout.activity_device)
    // When the extra is missing, serial stays null and observeViewModel2 passes an empty string to
    // selectDevice.
    serial = intent.getStringExtra("extra_serial")

    initBinding()
  }

  override fun onResume() {
    super.onResume()

    // Looked up again on every resume so the screen follows the current cache; a device no longer
    // in the list closes the screen.
    device = app.cache.deviceList.firstOrNull { it.serialNumber == serial }
    if (device == null) {
      finish()
      return
    }

    updateDeviceViews()
    // a refresh was already requested after a finished setup
    if (!pendingRefresh) {
      baseViewModel.loadData()
    }
    // Cleared in both branches, so only the one resume right after a finished setup skips its
    // load.
    pendingRefresh = false
  }

  override fun onPause() {
    super.onPause()
    // Updates run only while the screen is visible; onResume starts them again through
    // loadData.
    baseViewModel.cancelScheduledRefresh()
  }

  private fun initBinding() {
    binding.lifecycleOwner = this

    // Must be assigned before observeViewModel and setViewModel run, because both read
    // baseViewModel and the lateinit property would throw if it were unset.
    baseViewModel = ViewModelProvider(this, viewModelFactory).get(MainViewModel::class.java)
    observeViewModel()
    binding.setViewModel(baseViewModel)

    adapter.userSettings = app.cache.userSettings

    setupToolbar()
    setupRefresh()
    // Must run after setupRefresh: selectDevice at its end can make the selected-device observer
    // call updateDeviceViews, which uses the lateinit refreshHeader.
    observeViewModel2()
  }

  /**
   * Matches by the shown device's serial against the current cache, so it can return null even
   * while device is set; that null is what sends updateDeviceViews to the loading or no-data
   * branch.
   */
  private fun findDeviceData(): ConsumerDataResponse.ConsumerDevice.NewDeviceData? {
    val devices = app.cache.deviceList
    return devices.firstOrNull { it.serialNumber == device?.serialNumber }?.data
  }

  private fun setupToolbar() {
    setSupportActionBar(binding.mToolbarInclude.toolbar)
    supportActionBar!!.setDisplayShowTitleEnabled(false)
    supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    supportActionBar!!.setHomeAsUpIndicator(R.drawable.menu_back)
    binding.mToolbarInclude.backButton.makeInvisible()
    binding.mToolbarInclude.menuButton.makeVisible()
    binding.mToolbarInclude.menuButton.setOnClickListener { toggleDataView(it) }
    binding.mToolbarInclude.actionButton.setImageResource(R.drawable.ic_edit_device)
    binding.mToolbarInclude.actionButton.setOnClickListener { openEditScreen(it) }
    binding.mToolbarInclude.titleText.setOnClickListener { showBuildingPicker(it) }
  }

  private fun toggleDataView(view: View) {
    // Only the BAR code switches to TILE; any other value, null included, switches to BAR.
    val dataView =
        if (baseViewModel.dataViewType2.value == UserSettings.DataView.BAR.code) UserSettings.DataView.TILE
        else UserSettings.DataView.BAR
    // The list is laid out again by the dataViewType2 observer, not here.
    baseViewModel.updateSetting("dataview", dataView.code)
  }

  private fun openEditScreen(view: View) {
    val intent = Intent(this, EditActivity::class.java)
    intent.putExtra("extra_device", device)
    intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
    startActivity(intent)
  }

  private fun showBuildingPicker(view: View) {
    // Throws if device or its floor is null.
    val sheet =
        SelectionBottomSheet.newInstance(device?.buildingId, device?.floor!!, device)
            .also { it.setCallback(dataListener) }
    sheet.show(supportFragmentManager, SelectionBottomSheet.getTag())
  }

  /**
   * Reselects the serial chosen in the sheet and sets a result carrying its building and floor,
   * while this screen stays open; getInt gives 0 when "floor" is absent.
   */
  private val dataListener =
      object : SelectionBottomSheet.Callback2 {
        override fun onResult(bundle: Bundle) {
          val buildingId = bundle.getString("buildingId")
          val floor = bundle.getInt("floor")
          serial = bundle.getString("extra_serial")
          baseViewModel.selectDevice(serial ?: "")

          val data = Intent()
          data.putExtra("buildingId", buildingId)
          data.putExtra("floor", floor)

          setResult(Activity.RESULT_OK, data)
        }
      }

  private fun setupRefresh() {
    setStatusBarColor(R.color.lightGreenBg)

    binding.mRecyclerView.adapter = adapter

    refreshHeader = CustomRefreshLayoutHeader(this)
    // Shows "-" until updateDeviceViews writes the last fetch time.
    refreshHeader.setDate("-")
    binding.mRefreshLayout.setHeaderView(refreshHeader)
    binding.mRefreshLayout.setOnRefreshListener(
        object : RefreshListenerAdapter() {

          override fun onPullingDown(refreshLayout: TwinklingRefreshLayout, fraction: Float) {
            // A fraction above 1 means the header was pulled past its full height; the refreshing
            // flag keeps further moves of the same pull from loading again.
            if (fraction > 1f && !refreshing) {
              refreshing = true
              baseViewModel.loadData(forceRefresh = true)
            }
          }
        }
    )
  }

  /**
   * Sensor items open ChartActivity with the sensor type looked up from the item's code; any other
   * item opens VirusIndexActivity with the device and its data.
   */
  private val adapter =
      DeviceAdapter(ArrayList<DeviceItem>()) {
        var intent: Intent
        if (it.type == DeviceItem.DeviceItemType.SENSOR) {
          intent = Intent(this, ChartActivity::class.java)
          intent.putExtra("extra_device", device)
          intent.putExtra("extra_selected_sensor", Sensor.getSensorType(it.code))
          intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        } else {
          intent = Intent(this, VirusIndexActivity::class.java)
          intent.putExtra("extra_device", device)
          intent.putExtra("extra_sensor_data", device?.data)
        }
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
      }

  private fun observeViewModel2() {
    // Loading false ends the pull animation and clears refreshing, so the next pull can load
    // again.
    observe(baseViewModel.loadingLiveData) { loading ->
      if (loading == true) {
        binding.mDividerView.makeVisible()
      } else {
        binding.mRefreshLayout.finishRefreshing()
        refreshing = false
        binding.mDividerView.makeGone()
      }
    }
    observe(baseViewModel.getSelectedDevice()) { device ->
      if (device == null) {
        onBackPressed()
        return@observe
      }
      this.device = device
      updateDeviceViews()
    }
    observe(baseViewModel.getErrorEvent()) { state ->
      when (state) {
        is UiState.SuccessState -> {
          updateDeviceViews()
        }
        is UiState.ErrorState -> {
          showShortToast(state.errorMessage)
        }
        else -> {}
      }
    }

    // Bar view uses a one-column linear list and tile view a two-column grid; the adapter is
    // attached again and notified so every item is rebound under the new layout manager.
    observe(baseViewModel.dataViewType2) { dataViewType ->
      val isBar = dataViewType == UserSettings.DataView.BAR.code
      binding.mRecyclerView.layoutManager =
          if (isBar) LinearLayoutManager(this) else GridLayoutManager(this, 2)
      adapter.userSettings = app.cache.userSettings
      binding.mRecyclerView.adapter = adapter
      adapter.notifyDataSetChanged()
      // Shows the grid icon while in bar view and the default icon while in tile view.
      binding.mToolbarInclude.menuButton.setImageResource(
          if (isBar) R.drawable.ic_grid_view else R.drawable.ic_default_view
      )
    }
    observe(baseViewModel.getDeviceItems()) { dataList ->
      val deviceItemList = if (dataList == null) listOf() else dataList.toList()
      adapter.replaceItems(deviceItemList)
    }

    // The reload signal opens the reconnect flow and the refresh signal shows the data-loading
    // sheet.
    observe(baseViewModel.getReloadSignal(), ::onDeviceOfflineFooterClick)
    observe(baseViewModel.getRefreshSignal(), ::onDeviceLoadingFooterClick)
    // Called after the observers above are registered, so the observers receive the device that
    // this call selects.
    baseViewModel.selectDevice(serial ?: "")
  }

  private fun showLoadingState() {
    // Pull-to-refresh is off while the loader GIF is shown.
    binding.mRefreshLayout.setEnableRefresh(false)
    binding.mRootLayout.makeGone()
    binding.mStatusInclude.container.makeVisible()
    binding.mFooterInclude.contentScroll.makeGone()
    Glide.with(this)
        .asGif()
        .load(R.drawable.gif_loader)
        .apply(RequestOptions().centerCrop().placeholder(R.drawable.gif_loader))
        .into(binding.mStatusInclude.icon)
  }

  private fun showNoDataState() {
    // With no data, an offline timestamp and nothing cached for the device, it returns without
    // touching the views, so whichever layout was showing stays.
    if (device != null && device!!.hasNoDataWithOfflineTimestamp() && findDeviceData() == null) {
      return
    }
    binding.mRefreshLayout.setEnableRefresh(true)
    // Points the pull gesture at the footer, since the recycler view is hidden in this state.
    binding.mRefreshLayout.setTargetView(binding.mFooterInclude.root)
    binding.mRootLayout.makeGone()
    binding.mStatusInclude.container.makeGone()
    binding.mFooterInclude.contentScroll.makeVisible()
    binding.mFooterInclude.cancelButton.setOnClickListener { openContactSupport() }
    binding.mFooterInclude.confirmButton.setOnClickListener { startSetup() }
  }

  private fun openContactSupport() {
    AnalyticsTracker.logEvent(app.firebaseAnalytics, AnalyticsEvent.HOME_NO_DATA_CONTACT_SUPPORT.eventName)
    val intent = Intent(this, ContactSupportActivity::class.java)
    // Sends an empty MAC when no device is set.
    intent.putExtra("extra_mac_address", device?.macAddress ?: "")
    intent.putExtra("extra_error_type", ContactSupportActivity.ErrorType.HOME_NO_DATA)
    intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
    startActivity(intent)
  }

  private fun startSetup() {
    AnalyticsTracker.logEvent(app.firebaseAnalytics, AnalyticsEvent.HOME_NO_DATA_SETUP_DEVICE.eventName)

    openSetupDevice(device!!)
  }

  private fun showDataState(isReconnectDevice: Boolean) {
    // Sensors and header are hidden first, then at most one is shown: the header for a reconnected
    // device, the sensors panel with a last-online time for an offline one, neither otherwise.
    binding.mRefreshLayout.setEnableRefresh(true)
    binding.mRefreshLayout.setTargetView(binding.mRecyclerView)
    binding.mRootLayout.makeVisible()
    binding.mStatusInclude.container.makeGone()
    binding.mFooterInclude.contentScroll.makeGone()
    binding.mSensorsInclude.rootLayout.makeGone()
    binding.mHeaderInclude.container.makeGone()
    if (isReconnectDevice) {
      binding.mSensorsInclude.rootLayout.makeGone()
      binding.mHeaderInclude.container.makeVisible()
    } else if (device!!.isOffline) {
      binding.mSensorsInclude.rootLayout.makeVisible()
      binding.mHeaderInclude.container.makeGone()
      // Only reached from updateDeviceViews after findDeviceData returned non-null, on the same
      // thread.
      val lastKnownTimeStamp = findDeviceData()!!.getCalendarDate(device!!.city)
      val lastOnlineTXT =
          getString(
              R.string.main_card_offline_device_last_online,
              DateUtils.formatTimeAndDate(this, lastKnownTimeStamp)
          )
      binding.mSensorsInclude.textTitle.text = lastOnlineTXT
    }
  }

  fun onDeviceOfflineFooterClick(isPaid: Boolean?) {
    AnalyticsTracker.logEvent(app.firebaseAnalytics, AnalyticsEvent.HOME_OFFLINE_FOOTER.eventName)
    // Uses "--" when the cache holds no data for the device or its ssid is null.
    var wifiName: String? = if (findDeviceData() == null) "--" else device?.ssid ?: "--"
    openReconnectDevice(device!!, wifiName)
  }

  /**
   * Registered as a field initializer, so registration happens before the activity starts, as
   * registerForActivityResult requires. AppInitializer runs for every result, including a cancel,
   * and only RESULT_OK forces a reload.
   */
  private val setupLauncher =
      registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        result.resultCode
        result.data
        AppInitializer.initialize(applicationContext)
        if (result.resultCode == Activity.RESULT_OK) {
          pendingRefresh = true
          baseViewModel.loadData(forceRefresh = true)
        }
      }

  private fun openReconnectDevice(
      device: ConsumerDataResponse.ConsumerDevice,
      wifiName: String?
  ) {
    // A version of 100 or more goes to InstructionsActivity through plain startActivity, so no
    // result comes back and pendingRefresh is not set; a null or lower version uses the launcher.
    if (device.version != null && device.version!! >= 100) {
      app.cache.setTimezone(device.location)

      val intent = Intent(this, InstructionsActivity::class.java)
      intent.putExtra(
          "extra_connection_type",
          if (device.macAddress.length == 15) ConnectionTypeActivity.ConnectionType.SIM_CARD
          else ConnectionTypeActivity.ConnectionType.WIFI
      )
      intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
      startActivity(intent)
    } else {
      // Passes name, Wi-Fi name and MAC so the setup screen can run as a reconnect of this device.
      val intent = Intent(applicationContext, NewDeviceStartActivity::class.java)
      intent.putExtra("extra_reconnect_device", true)
      intent.putExtra("extra_device_name", device.name)
      intent.putExtra("extra_device_wifi", wifiName)
      intent.putExtra("extra_device_mac", device.macAddress)
      intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
      setupLauncher.launch(intent)
    }
  }

  private fun openSetupDevice(device: ConsumerDataResponse.ConsumerDevice) {
    // Same version split as openReconnectDevice, but the launcher path sends only the setup-again
    // flag.
    if (device.version != null && device.version!! >= 100) {
      app.cache.setTimezone(device.location)

      val intent = Intent(this, InstructionsActivity::class.java)
      intent.putExtra(
          "extra_connection_type",
          if (device.macAddress.length == 15) ConnectionTypeActivity.ConnectionType.SIM_CARD
          else ConnectionTypeActivity.ConnectionType.WIFI
      )
      intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
      startActivity(intent)
    } else {
      val intent = Intent(applicationContext, NewDeviceStartActivity::class.java)
      intent.putExtra("extra_setup_again", true)
      setupLauncher.launch(intent)
    }
  }

  private fun updateDeviceViews() {
    binding.mToolbarInclude.titleText.text = device?.name
    binding.mToolbarInclude.titleText.setCompoundDrawablesWithIntrinsicBounds(
        0,
        0,
        R.drawable.ic_dropdown,
        0
    )

    val newlySetupIt =
        if (device?.macAddress != null && device != null) {
          device!!.checkIfNewlySetupDevice(app.cache)
        } else false
    // A missing fetch time falls back to 0, which is still formatted into the header.
    val offlineTimestamp = device?.lastFetchTimeStamp ?: 0L
    val calendar = DateUtils.calendarFromMillis(offlineTimestamp)
    val cal = DateUtils.formatLocalizedDate(this, calendar, "dd MMM yyyy")
    val time = DateUtils.formatTime(this, calendar, "h:mm a")
    refreshHeader.setDate("$cal, $time")
    // Any pull still running is finished, because the views now show fresh values.
    binding.mRefreshLayout.finishRefreshing()
    refreshing = false
    // Cached data wins over everything; without it a newly set up device shows the loader and any
    // other device shows the no-data layout. The reconnect header needs a newly set up, offline
    // device with an offline timestamp.
    when {
      findDeviceData() != null -> {
        showDataState(newlySetupIt && device?.isOffline == true && device?.offlineTimestamp != null)
      }
      newlySetupIt -> {
        showLoadingState()
      }
      else -> {
        showNoDataState()
      }
    }
  }

  /**
   * The argument is ignored; the sheet's OK action does nothing beyond closing it.
   */
  fun onDeviceLoadingFooterClick(aBoolean: Boolean?) {
    AnalyticsTracker.logEvent(app.firebaseAnalytics, AnalyticsEvent.HOME_DATA_LOADING.eventName)
    val model =
        MessageBottomSheet.BottomSheetModel(
            getString(R.string.home_data_loading_title),
            getString(R.string.home_data_loading_detail),
            getString(R.string.ok),
            {}
        )
    val loadingBottomSheet = MessageBottomSheet.FACTORY.newInstance(model)
    loadingBottomSheet.show(supportFragmentManager, MessageBottomSheet.FACTORY.getLogTag())
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      // The toolbar's up arrow acts like the back button.
      android.R.id.home -> {
        onBackPressed()
        true
      }
      else -> super.onOptionsItemSelected(item)
    }
  }
}
