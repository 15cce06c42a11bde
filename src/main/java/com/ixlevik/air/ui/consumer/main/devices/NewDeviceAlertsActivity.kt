/*
 * Shows one device's alert settings as a list with an all-sensors summary row and one switch row
 * per home sensor type, and sends each switch change to the server through
 * NotificationSettingsViewModel. Settings are fetched by serial number whenever no response is
 * held; this check reruns on resume, on network change and when a snackbar is dismissed. Observed
 * LiveData drives the flow: a fetched response rebuilds the rows, and a successful update sets an
 * OK result and starts a fresh fetch. Turning a switch off asks for confirmation first, unless the
 * persisted "don't ask again" flag is set.
 */
package com.ixlevik.air.ui.consumer.main.devices

import app.ui.adapter.NotifSettingsAdapter
import app.ui.adapter.NotifSettingsAdapter.ItemListener
import app.ui.adapter.NotifSettingsAdapter.NotifItem
import app.ui.adapter.NotifSettingsAdapter.SensorItem
import app.ui.adapter.NotifSettingsAdapter.SummaryItem
import analytics2.AnalyticsEvent
import analytics2.AnalyticsTracker
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import account.subscription.AccountSubscriptionViewModel
import app.ui.base.BaseActivity
import com.ixlevik.air.data.remote.models.SensorKt.SENSOR_TYPE_HOMES
import com.ixlevik.air.data.remote.models.SensorType
import com.ixlevik.air.data.remote.response.ConsumerDataResponse.ConsumerDevice
import com.ixlevik.air.data.remote.response.GetNotificationSettingsResponse
import com.ixlevik.air.net.NetworkStatusMonitor
import com.uhooair.R
import app.ui.state.UiState
import app.ui.state.UiState.ErrorState
import app.ui.state.UiState.LoadingState
import app.ui.state.UiState.SuccessState
import app.ui.state.ViewUtils
import app.databinding.AlertsBaseBinding
import app.ui.sensors.NotificationSettingsViewModel
import app.ext.makeGone
import app.ext.makeVisible
import app.ext.observe
import app.devicesetup2.Logger
import app.cache.AppPrefs
import java.util.Locale

/**
 * Serves as its own adapter item listener and snackbar dismiss listener, so row toggles and
 * snackbar dismissals come back into this class.
 */
class NewDeviceAlertsActivity : BaseActivity(), NetworkStatusMonitor.DismissListener, ItemListener {

    private var device: ConsumerDevice? = null
    private var notifSettings: GetNotificationSettingsResponse? = null

    private lateinit var viewModel: NotificationSettingsViewModel
    private lateinit var renewTokenViewModel: AccountSubscriptionViewModel
    private lateinit var binding: AlertsBaseBinding

    private var adapter: NotifSettingsAdapter? = null

    /**
     * When true, turning a switch off is applied at once with no confirmation dialog. The value is
     * loaded from AppPrefs in onCreate and rewritten by onDontAskChanged.
     */
    private var dontAskAgain = false

    /**
     * Returned with RESULT_OK after any successful update, and carries the device under
     * "extra_device".
     */
    private val resultIntent = Intent()

    /**
     * Shared with the adapter, so it is cleared and refilled in place, never replaced, and the
     * adapter is then notified.
     */
    private val items = arrayListOf<NotifItem>()

    private var settingsLoaded = false

    /**
     * Holds the sensors of the current bulk update; it is cleared when that update succeeds or
     * fails.
     */
    private val selectedSensors = ArrayList<SensorType>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initNetworkObserver()
        binding = DataBindingUtil.setContentView(this, R.layout.activity_device_alerts)
        initViewModels()
        observeViewModels()
        // Read after the views and view models exist, before any row can be toggled.
        dontAskAgain = AppPrefs.isDontAskDisableNotifSettings(applicationContext)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        dismissSnackbar()
        renewTokenIfResumedFromBackground(renewTokenViewModel)
        // Retries a fetch only while no settings are held; the same check runs on network change
        // and on snackbar dismissal.
        requestSettingsIfNeeded()
    }

    override fun onNetworkChanged(isConnected: Boolean) {
        super.onNetworkChanged(isConnected)
        requestSettingsIfNeeded()
    }

    override fun onSnackbarDismissed(action: Int) {
        requestSettingsIfNeeded()
    }

    override fun onSwitchChanged(item: NotifItem, isChecked: Boolean, position: Int) {
        // Only switching off asks for confirmation. Switching on, or any change after "don't ask
        // again" was chosen, is sent straight away.
        if (!isChecked && !dontAskAgain) {
            showDisableDialog(item, isChecked)
        } else {
            // The summary row stands for every sensor, so it goes through applyToAllSensors and
            // not through a single update.
            if (item.type == NotifItem.NotifItemType.SENSOR) {
                // Update sensor notification settings
                val sensor = (item as SensorItem).sensorType
                // Log event
                AnalyticsTracker.logEvent(app.firebaseAnalytics, String.format(AnalyticsEvent.ALERT_DEVICE_SENSOR.eventName, sensor.code, isChecked))
                viewModel.updateNotificationSettings(device!!.serialNumber!!, sensor, isChecked)
            } else {
                applyToAllSensors(isChecked)
            }
        }
    }

    // EVENT HANDLERS
    private fun onSettingsFetched(notifSettings: GetNotificationSettingsResponse) {
        // With both the flag and the response set, the requestSettingsIfNeeded call below does not
        // fetch again.
        settingsLoaded = true
        this.notifSettings = notifSettings
        populateItems(notifSettings)
        requestSettingsIfNeeded()
    }

    private fun onFetchStateChanged(state: UiState) {
        when (state) {
            is LoadingState -> binding.appBarBinding.root.makeVisible()
            is SuccessState -> binding.appBarBinding.root.makeGone()
            is ErrorState -> binding.appBarBinding.root.makeGone()
        }
    }

    private fun onUpdateStateChanged(state: UiState) {
        when (state) {
            is LoadingState -> {
                Logger.debug("show load main")
                binding.appBarBinding.root.makeVisible()
            }
            is SuccessState -> {
                setResult(Activity.RESULT_OK, resultIntent)
                binding.appBarBinding.root.makeGone()
                // Clears settingsLoaded so the list is refetched and shows the server's state
                // after the change.
                resetAndReload()
                selectedSensors.clear()
            }
            is ErrorState -> {
                binding.appBarBinding.root.makeGone()
                selectedSensors.clear()
                // An error message of exactly "timeout" gets a snackbar; any other message is
                // shown in an OK dialog.
                if (state.errorMessage == "timeout") {
                    showSnackbar(0, binding.appBarBinding.root, null)
                } else {
                    showDialog(false, true, null, state.errorMessage, null, R.string.ok, 0, null)
                }
            }
        }
    }

    private fun onSubscriptionStateChanged(state: UiState) {
        when (state) {
            is LoadingState -> binding.appBarBinding.root.makeVisible()
            is SuccessState -> {
                binding.appBarBinding.root.makeGone()
                // The subscription is checked on both success and error, so a failed renew still
                // leads to validation.
                validateExpiredSubscription()
            }
            is ErrorState -> {
                binding.appBarBinding.root.makeGone()
                validateExpiredSubscription()
            }
        }
    }

    // UTILITY FUNCTIONS
    private fun initViewModels() {
        viewModel = viewModelFactory
                .let {
                    ViewModelProvider(this, it)
                            .get(NotificationSettingsViewModel::class.java)
                }

        renewTokenViewModel = viewModelFactory
                .let {
                    ViewModelProvider(this, it)
                            .get(AccountSubscriptionViewModel::class.java)
                }
        binding.setLifecycleOwner(this)
        binding.setViewModel(viewModel)
        intent.apply {
            device = getSerializableExtra("extra_device") as ConsumerDevice
            getSerializableExtra("extra_notif_settings")
        }
        // Without a device there is no serial number to query, so the screen closes.
        if (device == null) {
            finish()
            return
        }
        settingsLoaded = notifSettings != null
        // The device is put in the result intent up front, so any later RESULT_OK hands it back.
        resultIntent.putExtra("extra_device", device)
        findViewById<Toolbar>(R.id.toolbar).apply {
            setSupportActionBar(this)
            supportActionBar!!.title = device!!.name
        }
        setupRecycler()
    }

    private fun observeViewModels() {
        // Null emissions are ignored, so each handler only ever receives a value.
        observe(viewModel.getSettingsLiveData()) { response -> response?.let { onSettingsFetched(it) } }
        observe(viewModel.fetchState) { response -> response?.let { onFetchStateChanged(it) } }
        observe(viewModel.updateState) { response -> response?.let { onUpdateStateChanged(it) } }
        observe(renewTokenViewModel.subscriptionState) { response -> response?.let { onSubscriptionStateChanged(it) } }
    }

    private fun setupRecycler() {
        binding.alertsRecycler.layoutManager = LinearLayoutManager(this)
        binding.alertsRecycler.adapter = NotifSettingsAdapter(items, this)
        adapter = NotifSettingsAdapter(items, this)
        binding.alertsRecycler.adapter = adapter
        // Builds rows right away when a response is already held; otherwise the list stays empty
        // until a fetch completes.
        populateItems(notifSettings)
    }

    /**
     * Request for notification settings only if required.
     */
    private fun requestSettingsIfNeeded() {
        // Either a cleared flag (set by resetAndReload) or a missing response causes a fetch.
        if (!settingsLoaded || notifSettings == null) {
            fetchSettings()
        }
    }

    private fun fetchSettings() {
        if (isConnected) {
            viewModel.fetchNotificationSettings(device!!.serialNumber!!)
        } else {
            // Offline, a snackbar is shown with this activity as its listener, and dismissing it
            // calls requestSettingsIfNeeded again.
            showAuthenticatedSnackbar(0, binding.appBarBinding.root, this)
        }
    }

    private fun showDisableDialog(item: NotifItem, isChecked: Boolean) {
        // Skips showing a dialog on an activity that is closing.
        if (isFinishing) {
            return
        }
        try {
            val onClick = DialogInterface.OnClickListener { dialog, which ->
                if (which != DialogInterface.BUTTON_POSITIVE) {
                    // Cancel sends no update and rebinds all rows from items, which the toggle did
                    // not change.
                    adapter!!.notifyDataSetChanged()
                } else if (item.type == NotifItem.NotifItemType.SENSOR) {
                    // Update sensor notification settings
                    val sensor = (item as SensorItem).sensorType
                    viewModel.updateNotificationSettings(device!!.serialNumber!!, sensor, isChecked)
                } else {
                    applyToAllSensors(isChecked)
                }
            }
            val dontAsk = layoutInflater.inflate(R.layout.dialog_menu_notif_settings_disable, null)
            val subject = if (item.type == NotifItem.NotifItemType.SUMMARY)
                // Locale.ROOT keeps lowercasing the same under any device locale, for example
                // Turkish dotted and dotless i.
                getString(R.string.all_label).lowercase(Locale.ROOT)
            else
                getString(item.titleRes)
            // The disable message is filled with the capitalized subject and the capitalized
            // device name, then parsed as HTML.
            val msg = ViewUtils.capitalize(subject).let { ViewUtils.capitalize(device!!.name).let { deviceName -> getString(R.string.menu_notif_settings_disable_msg, it, deviceName) } }.let { ViewUtils.fromHtml(it) }
            dontAsk.findViewById<TextView>(R.id.txt_message).text = msg
            dontAsk.findViewById<CheckBox>(R.id.check_dont_ask)
                    .setOnCheckedChangeListener { _, isChecked: Boolean -> onDontAskChanged(isChecked) }
            showDialog(false, false, getString(R.string.menu_notif_settings_disable), null, dontAsk, R.string.yes, R.string.cancel, onClick)
        } catch (e: Exception) {
            Logger.printTrace(e)
        }
    }

    private fun populateItems(response: GetNotificationSettingsResponse?) {
        if (response != null) {
            items.clear()
            val enabledSize = response.enabled.size
            // The summary row gets two flags: whether any sensor is enabled, and whether all home
            // sensor types are. For example, 0 enabled gives (false, false), and all enabled gives
            // (true, true).
            items.add(SummaryItem(enabledSize > 0, enabledSize == SENSOR_TYPE_HOMES.size))

            for (sensor in SENSOR_TYPE_HOMES) {
                // Each row's state comes from the response, looked up by the sensor's code.
                items.add(SensorItem(applicationContext, sensor, response.isEnabled(sensor.code)))
            }

            adapter!!.notifyDataSetChanged()
        }
    }

    private fun applyToAllSensors(isChecked: Boolean) {
        AnalyticsTracker.logEvent(app.firebaseAnalytics, String.format(AnalyticsEvent.ALERT_DEVICE_SENSOR.eventName, "all", isChecked))
        this.selectedSensors.clear()
        // Only sensors whose state would change are sent. Enabling all takes the disabled list,
        // and disabling all takes the enabled list.
        this.selectedSensors.addAll(if (isChecked) notifSettings!!.disabled else notifSettings!!.enabled)

        // Sets the batch to the last index of the sensors being sent. For example, 3 sensors give
        // currentBatch 2, and the updates below go out with indices 0, 1 and 2.
        viewModel.currentBatch = selectedSensors.size - 1

        selectedSensors.forEachIndexed { index, sensorType ->
            viewModel.updateNotificationSettings(device!!.serialNumber!!, sensorType, isChecked, true, index)
        }
    }

    private fun resetAndReload() {
        // Clearing the flag makes requestSettingsIfNeeded fetch even though a response is still
        // held.
        settingsLoaded = false
        requestSettingsIfNeeded()
    }

    private fun onDontAskChanged(dontAskAgain: Boolean) {
        this.dontAskAgain = dontAskAgain
        // Saved so that the choice also applies on later visits to this screen.
        AppPrefs.setDontAskDisableNotifSettings(applicationContext, dontAskAgain)
    }

    companion object
}
