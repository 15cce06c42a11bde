/*
 * Lets the user pick one of their devices, a data granularity (hourly or per-minute) and a start
 * and end date, then asks the view model to download that device's data for the range. The device
 * list is re-read from the app cache on each network change. After a serialEvents success, the
 * selected device's latest selectable date is cached per serial. That date prefills a one-month
 * range and caps both date pickers. Device and data type choices come back as indices from a modal
 * picker activity through onActivityResult, dates come from a bottom-sheet dialog through
 * onDateSelected, and most changes then re-check whether the send button may be enabled.
 */
package com.ixlevik.air.ui.menu.datadownload

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import analytics2.AnalyticsEvent
import analytics2.AnalyticsScreen
import analytics2.AnalyticsTracker
import app.cache.AppPrefs
import app.databinding.FeedbackFormBinding
import app.devicesetup2.Logger
import app.ext.makeGone
import app.ext.makeVisible
import app.ext.observe
import app.ui.base.ErrorHandlingActivity
import app.ui.state.DateUtils
import app.ui.state.UiState
import calendar.DateBottomSheetDialog
import com.ixlevik.air.app.screens.base.modal.ModalPickerActivity
import com.ixlevik.air.data.remote.response.ConsumerDataResponse.ConsumerDevice
import com.uhooair.R
import java.util.Calendar
import java.util.Locale

class DataDownloadActivity : ErrorHandlingActivity(), View.OnClickListener {

    /**
     * Ordinals double as indices into dataTypeNames and into the data type picker's result, so the
     * enum order must match the order of R.array.data_download_types.
     */
    enum class Granularity {
        BY_HOUR,
        BY_MINUTE
    }

    override lateinit var baseViewModel: DataDownloadViewModel
    private lateinit var binding: FeedbackFormBinding
    /**
     * Minimum number of days between start and end; at 0 the end may fall on the start day. It is
     * added to the start for the earliest allowed end and subtracted from the cap for the latest
     * allowed start.
     */
    private var minOffsetDays: Int = 0

    /**
     * Longest allowed span: the end may be at most 30 days after the start, and never later than
     * the device's cached limit.
     */
    private val maxSpanDays = 30

    /**
     * Kept parallel to devices, so an index returned by the device picker maps straight back to
     * devices.
     */
    private val deviceNames = ArrayList<String?>()
    private val dataTypeNames = ArrayList<String>()
    /**
     * Latest selectable date per serial number, also used as the end of the prefilled range; a
     * missing entry means it has not been loaded yet and makes updateDateFields request consumer
     * data.
     */
    private val dateRangesBySerial = HashMap<String?, Calendar?>()
    private val devices = ArrayList<ConsumerDevice>()
    private lateinit var deviceInputTextView: TextView
    private var selectedDevice: ConsumerDevice? = null
    /**
     * Set on the first successful serial event and never cleared afterwards, which stops
     * loadDatesIfNeeded from refilling the dates on later network changes.
     */
    private var serialEventReceived = false
    /**
     * Request codes that onActivityResult uses to tell the two picker results apart.
     */
    private val devicePickerRequest = 101
    private val dataTypePickerRequest = 102
    private lateinit var dataTypeInputTextView: TextView
    private var selectedGranularity: Granularity = Granularity.BY_HOUR
    private lateinit var dateStartInputTextView: TextView
    private lateinit var dateEndInputTextView: TextView

    private fun initScreen() {
        // The view model is created first, because the observers registered next and every later
        // action go through baseViewModel.
        baseViewModel = ViewModelProvider(this, viewModelFactory).get(DataDownloadViewModel::class.java)
        observeViewModel()
        setupToolbar()
        setupViews()
        observeEvents()
    }

    /**
     * Dates are filled here only when no serial event has arrived yet, so a network change does
     * not overwrite dates already set from loaded data.
     */
    private fun loadDatesIfNeeded() {
        if (!serialEventReceived) updateDateFields()
    }

    /******************* OBSERVERS  *****************/

    private fun observeEvents() {
        observe(baseViewModel.loadingObservable) {
            // Only an explicit true shows the overlay; false or null hides it.
            if (it == true) binding.loadingView.root.makeVisible()
            else binding.loadingView.root.makeGone()
        }
        observe(baseViewModel.serialEvents, {
            if (it is UiState.SuccessState) {
                serialEventReceived = true
                // The first success for a device stores its last online date, or the current time
                // when that is null, and then calls updateDateFields again. That second call finds
                // the entry and fills the fields instead of loading again. Later successes for a
                // serial that is already cached change nothing.
                if (dateRangesBySerial[selectedDevice!!.serialNumber] == null) {
                    dateRangesBySerial[selectedDevice!!.serialNumber] =
                        if (selectedDevice!!.lastOnlineDate == null) Calendar.getInstance() else selectedDevice!!.lastOnlineDate
                    updateDateFields()
                }
            }
        })
        observe(baseViewModel.resultEvents, {
            // Success and error both show a single OK dialog with the message from the state;
            // other states are ignored.
            when (it) {
                is UiState.SuccessState -> showDialog(
                    false,
                    false,
                    null,
                    it.successMessage,
                    null,
                    R.string.ok,
                    0,
                    null
                )
                is UiState.ErrorState -> showDialog(
                    false,
                    true,
                    null,
                    it.errorMessage,
                    null,
                    R.string.ok,
                    0,
                    null
                )
                else -> {}
            }
        })
    }

    /******************* VIEWS  *****************/

    private fun setupViews() {
        deviceInputTextView =
            binding.fourthInput.inputLayout.configureInput(
                getString(R.string.device),
                -1,
                this
            )
        dataTypeInputTextView =
            binding.firstInput.inputLayout.configureInput(
                getString(R.string.data_type),
                -1,
                this
            )
        // Each input gets this activity as its click listener, so taps arrive in onClick and are
        // dispatched by view id.
        dateStartInputTextView =
            binding.thirdInput.inputLayout.configureInput(
                getString(R.string.target_date),
                -1,
                this
            )
        dateEndInputTextView =
            binding.secondInput.inputLayout.configureInput("", -1, this)

        val dataTypeOptions = resources.getStringArray(R.array.data_download_types)
        dataTypeNames.addAll(dataTypeOptions.toList())
        // Shows the label for the default BY_HOUR, which is index 0 of the string array.
        dataTypeInputTextView.text = dataTypeNames[selectedGranularity.ordinal]

        val emailString = getString(R.string.email)
        // Locale.ROOT keeps the upper-casing independent of the device language.
        binding.infoLayout.kerningLabel.text = emailString.toUpperCase(Locale.ROOT)
        binding.infoLayout.label.hint = ""
        binding.infoLayout.label.text = AppPrefs.getCurrentUsername(applicationContext)

        binding.sendButton.setOnClickListener(this)
        // Starts disabled; updateDownloadButton enables it once devices exist and both dates are
        // set.
        binding.sendButton.isEnabled = false
    }

    /**************************************************************************
     *                                                                        *
     *                                 ACTIONS                                *
     *                                                                        *
     **************************************************************************/

    private fun onDeviceResult(data: Intent) {
        val selectedIndex = data.getIntExtra("result_selected_item", -1)
        // A cancelled or out-of-range index leaves the current selection as it is. A valid one
        // selects the device and refreshes the dates from that device's cached limit, or requests
        // the limit if it is not cached.
        if (selectedIndex != -1 && selectedIndex < devices.size) {
            selectedDevice = devices[selectedIndex]
            deviceInputTextView.text = selectedDevice!!.name
            updateDateFields()
        }
    }

    private fun onDataTypeResult(data: Intent) {
        val selectedIndex = data.getIntExtra("result_selected_item", -1)
        // The index is checked against the enum size; because dataTypeNames has the same order,
        // the same index gives the label.
        if (selectedIndex != -1 && selectedIndex < Granularity.values().size) {
            selectedGranularity = Granularity.values()[selectedIndex]
            dataTypeInputTextView.text = dataTypeNames[selectedIndex]
            updateDateFields()
            updateDownloadButton()
        }
    }

    private fun onDownloadClick() {
        // This guard shows the end-date error and disables the button; otherwise the dates are
        // parsed and the request is sent.
        if (selectedDevice == null || dateEndInputTextView.text.toString().isEmpty()) {
            binding.sendButton.isEnabled = false
            dateEndInputTextView.error = getString(R.string.invalid_end_date)
        } else {
            requestDownload()
        }
    }

    private fun requestDownload() {
        // For per-minute data the start date is also passed to the view model on its own before
        // the download request.
        if (selectedGranularity == Granularity.BY_MINUTE) {
            val parsed = DateUtils.parseDateLocalized(
                applicationContext,
                dateStartInputTextView.text.toString(),
                "MMM dd, yyyy",
                true
            )
            baseViewModel.loadStartDate(parsed.timeInMillis)
        }

        val fromDate = DateUtils.parseDateLocalized(
            applicationContext,
            dateStartInputTextView.text.toString(),
            "MMM dd, yyyy",
            true
        )
        val toDate = DateUtils.parseDateLocalized(
            applicationContext,
            dateEndInputTextView.text.toString(),
            "MMM dd, yyyy",
            true
        )
        // Both asserts depend on onDownloadClick having checked that a device is selected and on
        // that device having a serial number.
        val serial = selectedDevice!!.serialNumber!!
        val granularity = selectedGranularity
        baseViewModel.downloadData(granularity, serial, fromDate, toDate)
    }

    private fun onDateSelected(calendar: Calendar, view: TextView) {
        val date = DateUtils.formatLocalizedDateOrPattern(
            applicationContext,
            calendar,
            "MMM dd, yyyy",
            true
        )
        view.text = date
        view.error = null

        // Only a new start date is checked against the current end, since the end picker already
        // limits its own range from the start.
        if (view == dateStartInputTextView) {
            val dateLimit = dateRangesBySerial[selectedDevice!!.serialNumber]
            val start = DateUtils.parseDateLocalized(
                applicationContext,
                dateStartInputTextView.text.toString(),
                "MMM dd, yyyy",
                true
            )
            val end = DateUtils.parseDateLocalized(
                applicationContext,
                dateEndInputTextView.text.toString(),
                "MMM dd, yyyy",
                true
            )
            // Example with minOffsetDays 0 and maxSpanDays 30: start Jan 10 allows ends from Jan
            // 10 to Feb 9. The cached limit lowers that upper bound if it is earlier. An end of
            // Feb 20 is then cleared and the span error is shown.
            if (end != null) {
                val minEnd = start.clone() as Calendar
                minEnd.add(Calendar.DAY_OF_MONTH, minOffsetDays)
                var maxEnd = start.clone() as Calendar
                maxEnd.add(Calendar.DAY_OF_MONTH, maxSpanDays)

                if (maxEnd.after(dateLimit)) {
                    maxEnd = dateLimit!!.clone() as Calendar
                }
                if (end < minEnd || end > maxEnd) {
                    this.dateEndInputTextView.text = ""
                    this.dateEndInputTextView.error = getString(R.string.menu_data_download_max_span)
                    Logger.showToast(
                        applicationContext,
                        Logger.LogLevel.ERROR,
                        this,
                        getString(R.string.menu_data_download_max_span),
                        Toast.LENGTH_LONG
                    )
                }
            }
        }
        // Runs for both fields, so clearing the end above also disables the send button.
        updateDownloadButton()
    }

    private fun openDataTypePicker() {
        val intent = Intent(applicationContext, ModalPickerActivity::class.java)
        intent.putExtra("extra_title", getString(R.string.data_type))
        // The picker receives the same list that onDataTypeResult indexes into.
        intent.putExtra("extra_items", dataTypeNames)
        intent.putExtra(
            "extra_selected_item_position",
            selectedGranularity.ordinal
        )
        startActivityForResult(intent, dataTypePickerRequest)
    }

    private fun openDatePicker(view: TextView) {
        // The device must already have a cached limit, which the serialEvents observer sets before
        // the fields are filled.
        val maxDate = dateRangesBySerial[selectedDevice!!.serialNumber]
        var selectedDate = DateUtils.parseDateLocalized(
            applicationContext,
            view.text.toString(),
            "MMM dd, yyyy",
            true
        )
        // Cloned so the changes below never alter the cached Calendar in dateRangesBySerial.
        var maxEnabledDate = maxDate!!.clone() as Calendar
        var minEnabledDate: Calendar? = null
        var description = ""

        if (view == dateStartInputTextView) {
            if (selectedGranularity == Granularity.BY_MINUTE) {
                // minute data can only be picked within the last 548 days
                minEnabledDate = Calendar.getInstance()
                minEnabledDate.add(Calendar.DAY_OF_MONTH, -548)
                description = getString(R.string.hour_dataarchive)
            }
            // Start picker: its latest day is the cached limit minus minOffsetDays, which leaves
            // room for the shortest allowed end.
            maxEnabledDate.add(Calendar.DAY_OF_MONTH, -minOffsetDays)
        } else {
            val start = DateUtils.parseDateLocalized(
                applicationContext,
                dateStartInputTextView.text.toString(),
                "MMM dd, yyyy",
                true
            )
            if (start != null) {
                minEnabledDate = start.clone() as Calendar
                minEnabledDate.add(Calendar.DAY_OF_MONTH, minOffsetDays)

                // End picker: the range runs from start + minOffsetDays to start + maxSpanDays,
                // and then the cap below is applied. Example: start Mar 1 gives Mar 1 to Mar 31,
                // or Mar 20 if that is the cached limit.
                maxEnabledDate = start.clone() as Calendar
                maxEnabledDate.add(Calendar.DAY_OF_MONTH, maxSpanDays)
            }
        }

        // Every range is clamped to the cached limit, whichever field is being picked.
        if (maxEnabledDate.after(maxDate)) {
            maxEnabledDate = maxDate.clone() as Calendar
        }

        // An empty end field opens the picker on its latest allowed day instead of on no
        // selection.
        if (selectedDate == null && view == dateEndInputTextView) {
            selectedDate = maxEnabledDate.clone() as Calendar
        }
        val title =
            if (view == dateStartInputTextView)
                getString(R.string.start_date)
            else
                getString(R.string.end_date)

        // The callback sends the chosen date back through onDateSelected for the field that opened
        // the picker, which formats it, clears that field's error and validates a new start.
        val dateModel = DateBottomSheetDialog.DateBottomSheetModel(
            selectedDate,
            minEnabledDate,
            maxEnabledDate,
            description = description,
            dialogTitle = title,
            onDateSelected = {
                if (view == dateStartInputTextView) {
                    onDateSelected(it, dateStartInputTextView)
                } else {
                    onDateSelected(it, dateEndInputTextView)
                }
            },
            onDismiss = { }
        )
        val dialog = DateBottomSheetDialog.newInstance(dateModel)
        dialog.show(supportFragmentManager, DateBottomSheetDialog.TAG)
    }

    private fun openDevicePicker() {
        val intent = Intent(applicationContext, ModalPickerActivity::class.java)
        intent.putExtra("extra_title", getString(R.string.devices))
        intent.putExtra("extra_items", deviceNames)
        intent.putExtra(
            "extra_selected_item_position",
            devices.indexOf(selectedDevice)
        )
        startActivityForResult(intent, devicePickerRequest)
    }

    /**************************************************************************
     *                                                                        *
     *                                 PRIVATE FUNCTIONS                      *
     *                                                                        *
     **************************************************************************/

    private fun onDevicesLoaded(devices: List<ConsumerDevice>) {
        // Both lists are cleared and rebuilt together, so deviceNames stays index-aligned with
        // devices.
        this.devices.clear()
        this.deviceNames.clear()
        this.devices.addAll(devices)

        this.devices.forEach {
            deviceNames.add(it.name)
        }

        val hasDevices = this.devices.isNotEmpty()
        if (hasDevices) {
            // An existing selection is kept across reloads so a network change does not reset the
            // user's choice; the first device is chosen only when none is set.
            if (selectedDevice == null) selectedDevice = this.devices[0]
            deviceInputTextView.text = selectedDevice!!.name
        } else {
            deviceInputTextView.text = getString(R.string.main_summary_no_uhoo)
        }
        // Also disables the button when the device list came back empty.
        updateDownloadButton()
    }

    private fun updateDateFields() {
        selectedDevice?.let {
            // The cached limit is the end date, and the start is one calendar month earlier. For
            // example, a limit of Mar 31 gives Feb 28 or 29. A missing limit triggers a load
            // instead, and the fields stay unchanged until the serialEvents observer caches it and
            // calls back here.
            dateRangesBySerial[it.serialNumber].apply {
                if (this == null) {
                    baseViewModel.loadConsumerData(it.serialNumber)
                } else {
                    val dateTo = this.clone() as Calendar
                    val dateFrom = this.clone() as Calendar
                    // Calendar.MONTH is used here, so the prefilled span can differ from the
                    // 30-day limit enforced in the pickers.
                    dateFrom.add(Calendar.MONTH, -1)
                    dateEndInputTextView.text = DateUtils.formatLocalizedDateOrPattern(
                        applicationContext,
                        dateTo,
                        "MMM dd, yyyy",
                        true
                    )
                    dateStartInputTextView.text = DateUtils.formatLocalizedDateOrPattern(
                        applicationContext,
                        dateFrom,
                        "MMM dd, yyyy",
                        true
                    )
                    updateDownloadButton()
                }
            }
        }
    }

    /**************************************************************************
     *                                                                        *
     *                                 HELPERS                                *
     *                                                                        *
     **************************************************************************/

    private fun updateDownloadButton() {
        // Checks only that devices exist and that both fields have text; span and order are
        // enforced earlier by the pickers and onDateSelected.
        binding.sendButton.isEnabled = devices.isNotEmpty() &&
            dateStartInputTextView.text.toString().isNotEmpty() &&
            dateEndInputTextView.text.toString().isNotEmpty()
    }

    /**************************************************************************
     *                                                                        *
     *                                 LIFECYCLE                              *
     *                                                                        *
     **************************************************************************/

    override fun onClick(view: View) {
        // With no devices, every click is ignored, including the send button and the data type
        // picker.
        if (devices.isEmpty()) return
        when (view.id) {
            R.id.view_device -> openDevicePicker()
            R.id.view_date_start -> openDatePicker(dateStartInputTextView)
            R.id.view_date_end -> openDatePicker(dateEndInputTextView)
            R.id.btn_send -> {
                AnalyticsTracker.logEvent(app.firebaseAnalytics, AnalyticsEvent.DATA_DOWNLOAD_EMAIL_DATA.eventName)
                onDownloadClick()
            }
            R.id.view_data_type -> openDataTypePicker()
        }
    }

    override fun onNetworkChanged(isConnected: Boolean) {
        super.onNetworkChanged(isConnected)
        // The device list is rebuilt from the app cache each time the connection changes, whether
        // or not a connection is present.
        onDevicesLoaded(app.cache.deviceList)
        loadDatesIfNeeded()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The network observer is started before the layout and view model exist; onNetworkChanged
        // relies on the text views, so it must not fire before initScreen has run.
        initNetworkObserver()
        binding =
            DataBindingUtil.setContentView(
                this,
                R.layout.activity_menu_data_download
            )
        initScreen()
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.logScreen(app.firebaseAnalytics, AnalyticsScreen.DATA_DOWNLOAD.eventName)
        dismissSnackbar()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled pickers are ignored; a RESULT_OK reply is expected to carry data, which the
        // assertions rely on.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == devicePickerRequest) {
                onDeviceResult(data!!)
            } else if (requestCode == dataTypePickerRequest) {
                onDataTypeResult(data!!)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home arrow behaves like the back button.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setupToolbar() {
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)

        // The safe call leaves the title unset if no action bar was installed.
        supportActionBar?.setTitle(R.string.data_download)
    }
}
