/*
 * Shows one device's dashboard page inside a parent DevicesFragment, built from a device passed in
 * the arguments and from the shared app cache. refreshDeviceData is the central path: it swaps in
 * the cached copy of the device by serial number, looks up that device's data the same way, and
 * shows one of three states: sensor list with index cards, loading (newly set up device without
 * data) or no data with support and setup buttons. It runs from onViewCreated, onResume and the
 * public refresh. Taps log an analytics event and open an info, chart or setup screen with the
 * device and its data as extras. The host activity must be a MainActivity that implements
 * DeviceCallback, and the parent fragment must be a DevicesFragment.
 */
package app.ui.sensors

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.ext.makeGone
import app.ext.makeVisible
import app.ui.base.BaseFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ixlevik.air.app.screens.sensors.SensorDetailsActivity
import com.ixlevik.air.data.remote.models.Aqi
import com.ixlevik.air.data.remote.models.DiscomfortIndex
import com.ixlevik.air.data.remote.models.SensorType
import com.ixlevik.air.data.remote.models.UserSettings
import com.ixlevik.air.data.remote.models.VirusIndex
import com.ixlevik.air.data.remote.response.ConsumerDataResponse.ConsumerDevice
import com.ixlevik.air.data.remote.response.ConsumerDataResponse.ConsumerDevice.NewDeviceData
import com.ixlevik.air.ui.charts.ChartActivity
import com.ixlevik.air.ui.consumer.main.MainActivity
import com.ixlevik.air.ui.consumer.main.devices.DevicesOptionsModalActivity
import com.ixlevik.air.ui.index.AqiInfoActivity
import com.ixlevik.air.ui.index.DiscomfortIndexInfoActivity
import com.ixlevik.air.ui.index.VirusIndexActivity
import com.ixlevik.air.ui.setup.contactsupport.ContactSupportActivity
import com.uhooair.R
import app.ui.state.DateUtils
import app.ui.dialogs.MessageBottomSheet
import app.cache.AppPrefs
import app.databinding.ViewIndexLayoutBinding
import app.databinding.DeviceDashboardBinding
import analytics2.AnalyticsTracker
import analytics2.AnalyticsEvent
import app.usecase.DeviceCallback
import listeners.DevicesItemListener

/**
 * Each page holds only its device; the readings are looked up again in app.cache on every access,
 * so a refresh picks up new data without new arguments.
 */
class DevicesItemFragment : BaseFragment(), DevicesItemListener {

    private lateinit var binding: DeviceDashboardBinding

    /**
     * Set in onCreate from the "key_device" argument and replaced in refreshDeviceData; most
     * methods use it with !!, so they assume the fragment was built through newInstance.
     */
    private var device: ConsumerDevice? = null
    private var callback: DeviceCallback? = null
    private lateinit var childFragManager: FragmentManager
    private var reloadPending = true

    /**
     * Matches by serial number against app.cache.deviceList on each read, so two reads can differ
     * if the cache changes in between; null means no cached entry or no data for this device.
     */
    private val selectedDeviceData: NewDeviceData?
        get() {
            val deviceDto = app.cache.deviceList.firstOrNull { it.serialNumber == device?.serialNumber }
            return deviceDto?.data
        }

    /**
     * Casts on each access, so a host that is not a MainActivity throws as soon as this is used.
     */
    private val mainActivity: MainActivity
        get() = activity as MainActivity

    private val devicesFragment: DevicesFragment
        get() = parentFragment as DevicesFragment

    companion object {
        /**
         * The device is stored as a Serializable under "key_device", the same key onCreate reads
         * back.
         */
        fun newInstance(device: ConsumerDevice): DevicesItemFragment {
            val bundle = Bundle()
            bundle.putSerializable("key_device", device)
            return DevicesItemFragment().apply {
                arguments = bundle
            }
        }
    }

    /**
     * Builds one tappable card for the header row: title and value, an optional "/N" suffix, and a
     * level name whose pill background is tinted with the level color.
     */
    private fun createIndexCard(
        title: String,
        indexTitle: String,
        value: String,
        labelRes: Int,
        indexBgRes: Int,
        indexTextRes: Int,
        isAqi: Boolean,
        onClickListener: View.OnClickListener,
    ): View {
        val indexBinding = ViewIndexLayoutBinding.inflate(LayoutInflater.from(context), null, true)
        indexBinding.textValue.text = title
        indexBinding.textUnit.text = value
        indexBinding.textUnit.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                indexTextRes,
            ),
        )
        // AQI values have no fixed scale, so the suffix is hidden; other cards show labelRes as
        // the scale, e.g. 10 gives "/10" after a value such as 7.
        if (isAqi) {
            indexBinding.textLabel.makeGone()
        } else {
            indexBinding.textLabel.makeVisible()
            indexBinding.textLabel.text = "/$labelRes"
            indexBinding.textLabel.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    indexTextRes,
                ),
            )
        }
        indexBinding.textIndex.text = indexTitle
        // SRC_ATOP tints only the drawable's opaque pixels, so the pill keeps its shape and takes
        // the level color.
        indexBinding.textIndex.background.colorFilter = PorterDuffColorFilter(
            ContextCompat.getColor(
                requireContext(),
                indexBgRes,
            ),
            PorterDuff.Mode.SRC_ATOP,
        )
        indexBinding.root.setOnClickListener(onClickListener)
        return indexBinding.root
    }

    private fun updateDateText(text: String?) {
        // Use the given text, otherwise the data's date and time
        val dateText = text ?: run {
            val data = selectedDeviceData
            val date =
                data?.getCalendarDate(device!!.city)
            "${
                if (DateUtils.isToday(date)) {
                    getString(R.string.today)
                } else {
                    DateUtils.formatLocalizedDate(requireContext(), date, "dd MMM yyyy")
                }
            }, ${DateUtils.formatTime(context, date, "h:mm a")}"
        }
        binding.textTitle.text = dateText
        // The color is chosen from the final text: only an exact match with the offline string
        // turns it red, so loading and no-data texts stay black.
        binding.textTitle.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                if (binding.textTitle.text == getString(R.string.offline)) {
                    R.color.sensorRedText
                } else {
                    R.color.uhooBlack
                },
            ),
        )
    }

    private fun openContactSupport() {
        AnalyticsTracker.logEvent(
            app.firebaseAnalytics,
            AnalyticsEvent.HOME_NO_DATA_CONTACT_SUPPORT.eventName,
        )

        // The MAC address falls back to an empty string so the extra is always present.
        startActivity(
            Intent(requireActivity(), ContactSupportActivity::class.java).apply {
                putExtra("extra_mac_address", device?.macAddress ?: "")
                putExtra("extra_error_type", ContactSupportActivity.ErrorType.HOME_NO_DATA)
            },
        )
    }

    private fun openSetupDevice() {
        AnalyticsTracker.logEvent(
            app.firebaseAnalytics,
            AnalyticsEvent.HOME_NO_DATA_SETUP_DEVICE.eventName,
        )

        // Hands the device back to MainActivity, which runs the setup flow again.
        mainActivity.setupDeviceAgain(device)
    }

    /**
     * Loading state: hides the sensor content and the no-data header and shows the footer with an
     * animated loader in its icon.
     */
    private fun showLoading() {
        updateDateText(getString(R.string.home_data_loading))
        binding.layoutContent.makeGone()
        binding.itemFooter.container.makeVisible()
        binding.itemHeader.root.makeGone()
        Glide.with(this@DevicesItemFragment)
            .asGif()
            .load(R.drawable.gif_loader)
            .apply(RequestOptions().placeholder(R.drawable.gif_loader))
            .into(binding.itemFooter.icon)
    }

    /**
     * Clears the header row first, so repeated refreshes do not stack duplicate cards; with no
     * data for the device no card is added.
     */
    private fun addIndexCards() {
        binding.layoutHeader.removeAllViews()

        val data = selectedDeviceData ?: return

        // AQI / Discomfort index
        if (app.cache.isAqiEnabled && device!!.aqi != null) {
            device!!.aqi?.let {
                val highest = it.aqi?.highest
                // The AQI card is skipped when the highest value is null, even though aqi itself
                // was checked above.
                if (highest != null) {
                    val aqiLevel = Aqi.Level.get(highest)
                    binding.layoutHeader.addView(
                        createIndexCard(
                            title = getString(R.string.aqi_info_header),
                            indexTitle = getString(aqiLevel.nameLabelRes),
                            value = highest.toString(),
                            labelRes = 0,
                            indexBgRes = aqiLevel.colorRes,
                            indexTextRes = aqiLevel.textColorRes,
                            isAqi = true,
                            onClickListener = {
                                openAqiInfo(highest)
                            },
                        ),
                    )
                }

                // The discomfort card is added only when the device has AQI data. Without AQI data,
                // only the virus card appears.
                val level =
                    DiscomfortIndex.Level.get(it.discomfortIndex)
                binding.layoutHeader.addView(
                    createIndexCard(
                        title = getString(R.string.discomfortindex_label),
                        indexTitle = getString(level.nameLabelRes),
                        value = it.discomfortIndex.toString(),
                        labelRes = 10,
                        indexBgRes = level.colorRes,
                        indexTextRes = level.textColorRes,
                        isAqi = false,
                        onClickListener = {
                            openDiscomfortInfo()
                        },
                    ),
                )
            }
        }

        // Virus index
        val virusScore = data.virusScore
        // The virus card is added whenever data exists, whatever the AQI setting, so it is always
        // the last card in the row.
        val virusLevel = VirusIndex.Level.get(virusScore)
        binding.layoutHeader.addView(
            createIndexCard(
                title = getString(R.string.virus_info_header),
                indexTitle = getString(virusLevel.nameLabelRes),
                value = virusScore.toString(),
                labelRes = 10,
                indexBgRes = virusLevel.colorRes,
                indexTextRes = virusLevel.textColorRes,
                isAqi = false,
                onClickListener = {
                    openVirusInfo()
                },
            ),
        )
    }

    /**
     * No-data state. When the device reports no data with an offline timestamp and the cache has
     * no data for it, this returns early and leaves the views as they were.
     */
    private fun showNoData() {
        if (device!!.hasNoDataWithOfflineTimestamp() && selectedDeviceData == null) {
            return
        }
        updateDateText(getString(R.string.analytics_nodata))
        binding.layoutContent.makeGone()
        binding.itemFooter.container.makeGone()
        binding.itemHeader.root.makeVisible()

        // Setup no data click listeners
        binding.itemHeader.cancelButton.setOnClickListener {
            openContactSupport()
        }

        binding.itemHeader.confirmButton.setOnClickListener {
            openSetupDevice()
        }
    }

    /**
     * The event name is a format string filled with the sensor code, so each sensor type logs its
     * own event.
     */
    private fun startChartActivity(type: SensorType) {
        AnalyticsTracker.logEvent(
            app.firebaseAnalytics,
            String.format(AnalyticsEvent.HOME_DEVICE_SENSOR.eventName, type.code),
        )
        val activityIntent = Intent(requireContext(), ChartActivity::class.java)
        activityIntent.putExtra("extra_device", device)
        activityIntent.putExtra(
            "extra_selected_sensor",
            type.code,
        )
        activityIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        activityIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(activityIntent)
    }

    /**
     * Receives the highest AQI value the card showed, so the info screen opens with the same
     * number.
     */
    private fun openAqiInfo(aqiValue: Int) {
        AnalyticsTracker.logEvent(app.firebaseAnalytics, AnalyticsEvent.HOME_AQI.eventName)
        val intent = Intent(requireContext(), AqiInfoActivity::class.java)
        intent.putExtra("extra_device", device!!)
        intent.putExtra("extra_sensor_data", selectedDeviceData)
        intent.putExtra("extra_highest_aqi", aqiValue)
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
    }

    private fun openDiscomfortInfo() {
        AnalyticsTracker.logEvent(app.firebaseAnalytics, AnalyticsEvent.HOME_DISCOMFORT.eventName)
        val intent = Intent(requireContext(), DiscomfortIndexInfoActivity::class.java)
        intent.putExtra("extra_device", device!!)
        intent.putExtra("extra_sensor_data", selectedDeviceData)
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
    }

    private fun openVirusInfo() {
        AnalyticsTracker.logEvent(app.firebaseAnalytics, AnalyticsEvent.HOME_VIRUS_INDEX.eventName)
        val intent = Intent(requireContext(), VirusIndexActivity::class.java)
        intent.putExtra("extra_device", device)
        intent.putExtra("extra_sensor_data", selectedDeviceData)
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
    }

    /**
     * Launched through MainActivity's device settings launcher, so the result of the options
     * screen goes back to the activity, not to this fragment.
     */
    private fun openMoreOptions() {
        val intent = Intent(requireActivity(), DevicesOptionsModalActivity::class.java)
        intent.putExtra("extra_title", getString(R.string.more))
        intent.putExtra("extra_device", device)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        mainActivity.getDeviceSettingsLauncher().launch(intent)
    }

    /**
     * The first argument asks for the "loading" look over existing data; the second, passed
     * through from refresh, scrolls to the content. The title is set from the data first and may
     * be overwritten by the loading or offline text at the end.
     */
    private fun showDeviceData(hasOfflineTimestamp: Boolean, hasExistingDeviceData: Boolean) {
        updateDateText(null)
        binding.layoutContent.makeVisible()
        binding.itemFooter.container.makeGone()
        binding.itemHeader.root.makeGone()
        binding.itemSensorInfo.rootLayout.makeGone()
        binding.itemSensor.container.makeGone()

        // The empty layout is shown once the chart tip has been shown.
        if (AppPrefs.isChartTipShown(requireContext())) {
            binding.layoutEmpty.makeVisible()
        } else {
            binding.layoutEmpty.makeGone()
        }

        // Callers reach this only after checking selectedDeviceData is not null, so the !! holds.
        val data = selectedDeviceData!!
        // Sorted by each type's sort number; the flag passed is true for a missing version or one
        // below 100, e.g. version 90 gives true and 120 gives false, so old and new hardware can
        // order sensors differently.
        val itemList = data.getSensorValuesPerVersion(device!!.version).sortedWith { o1, o2 ->
            compareValues(
                o1.type.getSensorSortNumber(device!!.version == null || device!!.version!! < 100),
                o2.type.getSensorSortNumber(device!!.version == null || device!!.version!! < 100),
            )
        }.toMutableList()

        binding.recyclerDevices.adapter = DeviceSensorAdapter(
            context = requireContext(),
            app = app,
            device = device!!,
            data = itemList,
            onSensorItemClicked = ::startChartActivity,
        )

        // The user's data view setting picks a one-column list for bar view and a two-column grid
        // for every other view.
        val useBarGraph: Boolean =
            app.cache.userSettings.getDataViewType() == UserSettings.DataView.BAR

        binding.recyclerDevices.layoutManager =
            if (useBarGraph) {
                LinearLayoutManager(context)
            } else {
                GridLayoutManager(context, 2)
            }

        // Display index cards after setting the layoutManager
        addIndexCards()

        if (hasExistingDeviceData) {
            binding.scrollView.smoothScrollTo(0, binding.layoutContent.top)
        }

        // Offline with a timestamp on a newly set up device keeps the loading text and shows the
        // sensor container; a plain offline device gets red "offline" text and a card with its
        // last data time.
        if (hasOfflineTimestamp) {
            updateDateText(getString(R.string.home_data_loading))
            binding.itemSensorInfo.rootLayout.makeGone()
            binding.itemSensor.container.makeVisible()
        } else if (device!!.isOffline) {
            // Display offline text if the device is offline
            updateDateText(getString(R.string.offline))
            binding.itemSensorInfo.rootLayout.makeVisible()
            binding.itemSensor.container.makeGone()
            binding.itemSensorInfo.textTitle.text =
                requireContext().getString(
                    R.string.main_card_offline_device_last_online,
                    DateUtils.formatTimeAndDate(context, data.getCalendarDate(device!!.city)),
                )
        }
    }

    /**
     * Returns at once while there is no app instance, so lifecycle calls made too early do
     * nothing.
     */
    private fun refreshDeviceData(checkOfflineTimestamp: Boolean) {
        if (!hasApp()) {
            return
        }

        // Update device instance with latest data
        device = app.cache.deviceList.firstOrNull { it.serialNumber == device!!.serialNumber } ?: device

        val newlySetupDevice =
            if (device?.macAddress != null && device != null) {
                device!!.checkIfNewlySetupDevice(app.cache)
            } else {
                false
            }

        // Check if we have data
        if (selectedDeviceData != null) {
            // We have data
            val shouldCheckForOfflineTimestamp =
                newlySetupDevice && device != null && device?.isOffline == true && device?.offlineTimestamp != null
            showDeviceData(shouldCheckForOfflineTimestamp, checkOfflineTimestamp)
        } else if (newlySetupDevice) {
            // No data and is newly setup device
            showLoading()
        } else {
            // No data
            showNoData()
        }
    }

    /**
     * Passes the cached instance, not the argument copy, to the host; first throws if no cached
     * device has this serial number.
     */
    fun selectDevice() {
        if (!hasApp()) {
            return
        }

        val selected =
            app.cache.deviceList.first { device?.serialNumber == it.serialNumber }
        callback?.onDeviceSelected(selected)
    }

    /**
     * Shows an information sheet with one OK button whose action does nothing besides closing.
     */
    fun onDataLoadingClick(v: View) {
        AnalyticsTracker.logEvent(app.firebaseAnalytics, AnalyticsEvent.HOME_DATA_LOADING.eventName)
        MessageBottomSheet.FACTORY.newInstance(
            MessageBottomSheet.BottomSheetModel(
                subtitle = getString(R.string.home_data_loading_title),
                desc = getString(R.string.home_data_loading_detail),
                primaryBtnText = getString(R.string.ok),
                primaryBtnAction = { },
            ),
        ).show(childFragManager, MessageBottomSheet.FACTORY.getLogTag())
    }

    fun onOfflineFooterClick(v: View) {
        AnalyticsTracker.logEvent(app.firebaseAnalytics, AnalyticsEvent.HOME_OFFLINE_FOOTER.eventName)
        openWifiInfo()
    }

    /**
     * Public entry for the parent; a true argument also scrolls the page to the sensor content
     * when data is shown.
     */
    fun refresh(checkOfflineTimestamp: Boolean) {
        refreshDeviceData(checkOfflineTimestamp)
    }

    /**
     * Uses the device SSID only when data exists and the SSID is set, otherwise "--", then opens
     * device setup from MainActivity.
     */
    private fun openWifiInfo() {
        val ssid: String? = if (selectedDeviceData != null) {
            if (device?.ssid != null) {
                device?.ssid
            } else {
                "--"
            }
        } else {
            "--"
        }

        if (ssid != null) {
            mainActivity.openDeviceSetup(device, ssid)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        reloadPending = true
    }

    /**
     * Fails fast when the host does not implement DeviceCallback, since the menu home action and
     * selectDevice report to it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        callback = if (context is DeviceCallback) {
            context
        } else {
            throw RuntimeException("$context must implement DevicesItemFragment.FragmentCallback")
        }
    }

    /**
     * The menu is enabled here and the child fragment manager kept for the bottom sheet in
     * onDataLoadingClick.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        childFragManager = childFragmentManager
        if (arguments != null) {
            device = requireArguments().getSerializable("key_device") as ConsumerDevice
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first keeps entries from stacking, since each device page inflates the same
        // menu.
        menu.clear()

        inflater.inflate(R.menu.menu_new_main, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On the main thread this runs at once, so the first refresh happens right after the view
        // is created.
        activity?.runOnUiThread {
            refreshDeviceData(false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_devices_item,
            container,
            false,
        )
        // Binds this fragment as the layout's view state, so click handlers in the layout can call
        // its public methods.
        binding.setViewState(this)
        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home ->
                callback?.onHomeClicked()
            R.id.action_info -> {
                AnalyticsTracker.logEvent(app.firebaseAnalytics, AnalyticsEvent.HOME_SHOW_SENSOR_DETAILS.eventName)
                val intent = Intent(requireContext(), SensorDetailsActivity::class.java)
                intent.putExtra("extra_device", device!!)
                intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                startActivity(intent)
            }
            R.id.action_more -> {
                AnalyticsTracker.logEvent(app.firebaseAnalytics, AnalyticsEvent.HOME_DEVICE_MORE.eventName)
                openMoreOptions()
            }
        }
        // Always returns the super result, even for the actions handled here.
        return super.onOptionsItemSelected(item)
    }

    override fun onDetach() {
        super.onDetach()
        // Casts the parent, so this fragment must sit inside a DevicesFragment; the parent's
        // refresh indicator is stopped when a page leaves.
        devicesFragment.setRefreshing(false)
        callback = null
    }

    override fun onResume() {
        super.onResume()
        // Refreshes on each resume so changes made on other screens show up when the user returns.
        refreshDeviceData(false)
    }
}
