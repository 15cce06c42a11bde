/*
 * Shows one device's air-quality analytics: day cards for three indices, a two-week strip, two
 * month grids and a sensor summary, all built from responses fetched through AqiViewModel. Loading
 * runs as a chain. fetchData requests the selected day, and the day observer then requests the day
 * before and then this month. The month observer requests last month, hides the loader and calls
 * refreshDeviceState, which chooses the loading, no-data or full view. The fetched responses and
 * selectedDate live in fields that every build method reads, so they must be filled before
 * updateViews runs. The small classes at the top hold comparators, callbacks, a chart layout
 * listener and a Gson type token.
 */
package analytics

import android.view.View
import com.google.gson.reflect.TypeToken
import com.highsoft.highcharts.core.HIChartView
import com.ixlevik.air.data.local.AnalyticsItem
import com.ixlevik.air.data.remote.response.GetMonthlyAqiResponse
import com.ixlevik.air.ui.highchart.CustomChartView
import app.databinding.ContentCardBinding
import java.util.Calendar
import java.util.Comparator
import java.util.LinkedHashMap
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.doOnLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import app.ext.makeGone
import app.ext.makeInvisible
import app.ext.makeVisible
import app.ext.observe
import app.ui.state.DateUtils
import app.ui.base.BaseFragment
import app.databinding.AnalyticsMonthBinding
import app.databinding.AnalyticsWeekBinding
import app.databinding.DeviceDetailBinding
import app.databinding.LoadingListBinding
import calendar.DateBottomSheetDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.ixlevik.air.data.local.AnalyticsSummaryItem
import com.ixlevik.air.data.remote.models.Aqi
import com.ixlevik.air.data.remote.models.DiscomfortIndex
import com.ixlevik.air.data.remote.models.Sensor
import com.ixlevik.air.data.remote.models.VirusIndex
import com.ixlevik.air.data.remote.response.ConsumerDataResponse
import com.ixlevik.air.data.remote.response.GetDayAqiResponse
import com.ixlevik.air.ui.consumer.main.MainActivity
import com.ixlevik.air.ui.consumer.main.analytics.DayDetailsActivity
import com.ixlevik.air.ui.consumer.main.analytics.MonthViewActivity
import com.ixlevik.air.ui.index.AqiInfoActivity
import com.ixlevik.air.ui.index.DiscomfortIndexInfoActivity
import com.ixlevik.air.ui.index.VirusIndexActivity
import com.ixlevik.air.ui.setup.contactsupport.ContactSupportActivity
import com.uhooair.R
import app.usecase.DeviceCallback
import factory.ViewModelFactory
import app.ui.dialogs.MessageBottomSheet
import app.devicesetup2.Logger
import analytics2.AnalyticsEvent
import analytics2.AnalyticsTracker
import java.util.Locale
import javax.inject.Inject

/**
 * Orders calendars by epoch milliseconds; compareValues puts the earlier instant first.
 */
class CalendarMillisComparatorOne:
    Comparator<Calendar> {
    override fun compare(left: Calendar, right: Calendar): Int {
        return compareValues(left.timeInMillis, right.timeInMillis)
    }
}

/**
 * Same ascending order by timeInMillis as CalendarMillisComparatorOne.
 */
class CalendarMillisComparatorTwo:
    Comparator<Calendar> {
    override fun compare(left: Calendar, right: Calendar): Int {
        return compareValues(left.timeInMillis, right.timeInMillis)
    }
}

/**
 * Forwards a tapped day to openDayDetailsFromMonth on the held fragment. The two Int arguments
 * arrive named dimenWidth and dimenHeight but are passed on by position, so they land in the
 * highestAqi and lowestAqi parameters.
 */
internal class ShowDayDetailsRefFunction(
    val _this: AnalyticsFragment2
): (Calendar, Int, Int, GetMonthlyAqiResponse.GetMonthlyAqiResponseItem) -> Unit {
    override fun invoke(calendar: Calendar, dimenWidth: Int, dimenHeight: Int, aqiData: GetMonthlyAqiResponse.GetMonthlyAqiResponseItem) {
        _this.openDayDetailsFromMonth(calendar, dimenWidth, dimenHeight, aqiData)
    }
}

/**
 * Does the same forwarding as ShowDayDetailsRefFunction, with the same positional mapping of the
 * two Int arguments.
 */
internal class ShowDayDetailsFunction(
    val _this: AnalyticsFragment2
): (Calendar, Int, Int, GetMonthlyAqiResponse.GetMonthlyAqiResponseItem) -> Unit {
    override fun invoke(calendar: Calendar, dimenWidth: Int, dimenHeight: Int, aqiData: GetMonthlyAqiResponse.GetMonthlyAqiResponseItem) {
        _this.openDayDetailsFromMonth(calendar, dimenWidth, dimenHeight, aqiData)
    }
}

/**
 * Zero-argument callback with an empty body.
 */
internal object NoOpAction: Function0<Unit> {
    override fun invoke() {
        //NoOp
    }
}
/**
 * String callback that ignores its argument.
 */
internal object NoOpStringConsumer: (String) -> Unit {
    override fun invoke(d: String) {
        //NoOp
    }
}

/**
 * One-shot layout listener that places a chart in a card header once the view has a size, then
 * draws it through AnalyticsChartHelper.
 */
class ChartLayoutChangeListener(
    private val contentBinding: ContentCardBinding,
    private val customChartView: CustomChartView,
    private val fragment: AnalyticsFragment2,
    private val item: AnalyticsItem,
    private val hiChartView: HIChartView
): View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removing itself first makes the body run on the first layout change only; otherwise
        // every later layout pass would re-add and redraw the chart.
        v.removeOnLayoutChangeListener(this)
        // The size is read from the view that reported the change, so it is the size produced by
        // this layout pass.
        val w = v.width
        val h = v.height
        // Clearing the header first leaves exactly one chart in it.
        contentBinding.layoutHeader.removeAllViews()
        contentBinding.layoutHeader.addView(customChartView)
        // The chart is sized before renderChart draws the item into hiChartView.
        customChartView.createSizedAreaSpline(w, h)
        AnalyticsChartHelper.renderChart(
            fragment.requireContext(),
            item,
            hiChartView
        )
    }
}

/**
 * Gson type token for a LinkedHashMap from Calendar to nullable month items, so the map's generic
 * types are known when it is serialized.
 */
class CalendarMonthlyAqiMapType internal constructor() :
    TypeToken<LinkedHashMap<Calendar, GetMonthlyAqiResponse.GetMonthlyAqiResponseItem?>>()

/**
 * Fragment that displays analytics for a single device.
 */
class AnalyticsFragment2 : BaseFragment() {

    /**
     * The device being shown. It is set from the arguments in onCreate and replaced by the cached
     * device with the same serial number in refreshIfVisible and refreshDeviceState.
     */
    private var device: ConsumerDataResponse.ConsumerDevice? = null

    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * The host activity as a DeviceCallback, held between onAttach and onDetach; refreshIfVisible
     * reports a device without data through it.
     */
    private var callback: DeviceCallback? = null

    /**
     * The day and month observers each handle two responses. While this flag is true, the next day
     * response is taken as the selected day; the observer clears it, so the following one is taken
     * as the day before.
     */
    private var isLoadingTodayAqi = false
    /**
     * Same two-step role as isLoadingTodayAqi, for this month and then last month.
     */
    private var isLoadingThisMonthAqi = false
    /**
     * The day every card is built for. "Today", "yesterday", "this month" and "last month" are all
     * counted from it, not from the clock.
     */
    private var selectedDate: Calendar = Calendar.getInstance()
    /**
     * True after a date is picked. It makes the date title invisible and stops refreshIfVisible
     * from reloading.
     */
    private var isDateSelected = false
    /**
     * Visibility of the Today menu action; it is set only when a picked date is not today.
     */
    private var showTodayMenu = false
    /**
     * Set when a detail screen is started, so the resume on return does not reload;
     * refreshDeviceState clears it.
     */
    private var isDetailsOpened = false
    /**
     * Day responses for selectedDate and for the day before it.
     */
    private var todayAqi: GetDayAqiResponse? = null
    private var yesterdayAqi: GetDayAqiResponse? = null
    /**
     * Month entry for selectedDate; openDayDetails sends it when no other month item is given.
     */
    private var selectedDayMonthItem: GetMonthlyAqiResponse.GetMonthlyAqiResponseItem? = null
    /**
     * Per-day month lists. The month observer clears and refills them, padding with one null per
     * day when the server returns nothing.
     */
    private var thisMonthAqi = GetMonthlyAqiResponse()
    private var lastMonthAqi = GetMonthlyAqiResponse()
    /**
     * Highest value of the last type passed to computeHighest, for the selected day and the day
     * before; -1 means no readings.
     */
    private var todayHighest = -1
    private var yesterdayHighest = -1
    /**
     * Y-axis range written by computeScale for the last type it handled.
     */
    private var scaleMin = 0
    private var scaleMax = 0

    private lateinit var viewModel: AqiViewModel

    private lateinit var binding: DeviceDetailBinding

    private lateinit var childFragManager: FragmentManager

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement DeviceCallback; any other host fails here at attach time.
        if (context !is DeviceCallback) {
            throw RuntimeException("$context must implement DevicesItemFragment.FragmentCallback")
        } else {
            callback = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Nothing is injected: the factory and Gson are made here.
        viewModelFactory = ViewModelFactory(app)
        gson = GsonBuilder().enableComplexMapKeySerialization().create()
        // Enables onCreateOptionsMenu, which shows the date and Today actions.
        setHasOptionsMenu(true)
        childFragManager = childFragmentManager
        arguments?.let {
            // Whenever arguments exist the device is cast without a null check; newInstance always
            // stores it under KEY_DEVICE.
            device = requireArguments().getSerializable(KEY_DEVICE) as ConsumerDataResponse.ConsumerDevice
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_new_main, menu)

        // Info and more are always hidden. The date action shows whenever analytics are enabled,
        // and Today shows only when showTodayMenu is also true.
        menu.findItem(R.id.action_info).isVisible = false
        menu.findItem(R.id.action_more).isVisible = false
        menu.findItem(R.id.action_today).isVisible = app.cache.isAnalyticsEnabled() && showTodayMenu

        menu.findItem(R.id.action_date).isVisible = app.cache.isAnalyticsEnabled()

        val today = menu.findItem(R.id.action_today)
        // The click on Today's action view is routed to onOptionsItemSelected by hand, so it runs
        // the same branch as selecting the menu item.
        today.actionView?.setOnClickListener { onOptionsItemSelected(today) }

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_analytics_item2, container, false
        )

        binding.lifecycleOwner = this
        // The layout's viewModel variable is bound to the fragment itself, so layout expressions
        // call the fragment's public methods.
        binding.setViewModel(this)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.runOnUiThread {
            // The view model must exist before observeData registers its observers, and both need
            // the inflated binding.
            viewModel = ViewModelProvider(this, viewModelFactory).get(AqiViewModel::class.java)
            setupScrollListener()
            observeData()
        }
    }

    override fun onResume() {
        super.onResume()
        // After a 200 ms delay, this checks whether the activity's current fragment (not
        // necessarily this one) is visible, and only then calls refreshIfVisible.
        Handler(Looper.getMainLooper()).postDelayed({
            if (requireMainActivity().currentFragment != null) {
                val fragment = requireMainActivity().currentFragment!!
                if (fragment.isVisible) {
                    refreshIfVisible()
                }
            }
        }, 200L)
    }

    override fun onDetach() {
        super.onDetach()
        callback = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The Up button goes back through MainActivity.
            android.R.id.home -> (activity as MainActivity).onBackPressed()
            R.id.action_date -> showDatePicker()
            // Today drops the picked date and reloads from the device's latest data date.
            R.id.action_today -> resetAndLoadAnalytics()
        }
        return super.onOptionsItemSelected(item)
    }

    // Today's and yesterday's day data are requested one after the other, then this and last month.
    private fun observeData() {
        // Example: with selectedDate on the 15th, the first response is stored as todayAqi and the
        // 14th is requested. The second response becomes yesterdayAqi and starts the month
        // requests.
        observe(viewModel.getDayAqi2()) { analyticsResponse ->
            if (isLoadingTodayAqi) {
                isLoadingTodayAqi = false
                todayAqi = analyticsResponse
                // The clone keeps selectedDate unchanged while stepping back one day.
                val calendar = selectedDate.clone() as Calendar
                calendar.add(Calendar.DATE, -1)
                Logger.log("dayAqi date ${DateUtils.formatDateTime(calendar)}")
                viewModel.fetchDayAqi(device!!.serialNumber!!, DateUtils.formatDateTime(calendar))
            } else {
                yesterdayAqi = analyticsResponse
                // isLoadingThisMonthAqi is still true from fetchData, so the month observer takes
                // this first month response as this month.
                viewModel.fetchMonthlyAqi(
                    device!!.serialNumber!!,
                    DateUtils.formatDateTime(selectedDate)
                )
            }
        }

        observe(viewModel.getMonthlyAqi2()) { analyticsResponse ->
            if (isLoadingThisMonthAqi) {
                isLoadingThisMonthAqi = false
                if (analyticsResponse != null) {
                    // Zero-based position of selectedDate in the month list; the 15th gives 14.
                    val day = selectedDate.get(Calendar.DAY_OF_MONTH) - 1
                    thisMonthAqi.clear()
                    // An empty reply is padded with one null per day, for example 31 for a 31-day
                    // month, so the list size matches the day count that buildMonthItem checks.
                    if (analyticsResponse.isEmpty()) {
                        for (i in 0 until (selectedDate.clone() as Calendar).getActualMaximum(
                            Calendar.DAY_OF_MONTH
                        )) {
                            thisMonthAqi.add(null)
                        }
                    } else {
                        thisMonthAqi.addAll(analyticsResponse)
                    }
                    if (thisMonthAqi.isNotEmpty()) {
                        // The entry is looked up by position, which assumes the list runs one
                        // entry per day from the 1st.
                        selectedDayMonthItem = thisMonthAqi[day]
                    }
                }
                val calendar = selectedDate.clone() as Calendar
                // Last month is requested only after this month's response has been stored.
                calendar.add(Calendar.MONTH, -1)
                viewModel.fetchMonthlyAqi(
                    device!!.serialNumber!!,
                    DateUtils.formatDateTime(calendar)
                )
            } else {
                // A null response leaves lastMonthAqi as it was; only a non-null one clears and
                // refills it.
                if (analyticsResponse != null) {
                    lastMonthAqi.clear()
                    if (analyticsResponse.isEmpty()) {
                        val calendar = selectedDate.clone() as Calendar
                        calendar.add(Calendar.MONTH, -1)
                        // The padding uses the previous month's length, for example 29 for a
                        // leap-year February.
                        for (i in 0 until calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                            lastMonthAqi.add(null)
                        }
                    } else {
                        lastMonthAqi.addAll(analyticsResponse)
                    }
                }
                // hideLoader pairs with the showLoader in fetchData, which runs only at the
                // start of the chain.
                requireMainActivity().hideLoader()
                // This runs only once all four responses are stored, so the cards are built from a
                // complete set.
                refreshDeviceState()
            }
        }
    }

    fun setupScrollListener() {
        binding.scrollContainer.viewTreeObserver.addOnScrollChangedListener {
            val scrollBounds = Rect()
            binding.scrollContainer.getHitRect(scrollBounds)
            // getLocalVisibleRect returns true when any part of the summary row is on screen; the
            // result is only logged.
            if (binding.rowSix.root.getLocalVisibleRect(scrollBounds)) {
                Logger.log("summary visible")
            } else {
                Logger.log("summary not visible")
            }
        }
    }

    private fun setDateTitle(dateString: String? = null) {
        // With no string given, the title is built from the cached device data time: the today
        // string when that date is today, otherwise "dd MMM yyyy", then ", h:mm a".
        binding.nameText.text = dateString ?: run {
            val deviceData = findSelectedDeviceData()
            val selectedDate = deviceData?.getCalendarDate(device!!.city)
            "${if (DateUtils.isToday(selectedDate)) getString(R.string.today) else DateUtils.formatLocalizedDate(
                requireContext(), selectedDate, "dd MMM yyyy"
            )}, ${DateUtils.formatTime(
                context, selectedDate, "h:mm a"
            )}"
        }

        // The title turns red only when its text equals the offline string.
        binding.nameText.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                if (binding.nameText.text == getString(R.string.offline)) R.color.sensorRedText else R.color.uhooBlack
            )
        )
        if (isDateSelected) {
            // Invisible rather than gone, so the title keeps its space while a picked date is
            // shown.
            binding.nameText.makeInvisible()
        } else {
            binding.nameText.makeVisible()
        }
    }

    /**
     * Hides the content and the no-data row, and shows an animated loader in row two.
     */
    private fun showLoading() {
        setDateTitle(getString(R.string.home_data_loading))

        binding.scrollContainer.makeInvisible()
        binding.rowTwo.container.makeVisible()
        binding.rowFive.contentScroll.makeGone()

        Glide.with(this).asGif().load(R.drawable.gif_loader)
            .apply(RequestOptions().centerCrop().placeholder(R.drawable.gif_loader))
            .into(binding.rowTwo.icon)
    }

    /**
     * Shows row five, whose two buttons open contact support and device setup.
     */
    private fun showNoData() {
        setDateTitle(getString(R.string.analytics_nodata))

        binding.scrollContainer.makeInvisible()
        binding.rowTwo.container.makeGone()
        binding.rowFive.contentScroll.makeVisible()

        binding.rowFive.cancelButton.setOnClickListener { openContactSupport() }
        binding.rowFive.confirmButton.setOnClickListener { startDeviceSetup() }
    }

    private fun updateViews(loadingAnalytics: Boolean) {
        // Sets the title from the device data time first; the loading and offline branches below
        // may overwrite it.
        setDateTitle()

        binding.scrollContainer.makeVisible()
        binding.rowTwo.container.makeGone()
        binding.rowFive.contentScroll.makeGone()
        binding.statusInclude.rootLayout.makeGone()
        binding.headerInclude.container.makeGone()

        // Asserted non-null because refreshDeviceState calls this method only after
        // findSelectedDeviceData returned data.
        val deviceData = findSelectedDeviceData()!!

        // Each buildDayItem call overwrites todayHighest, yesterdayHighest, scaleMin and scaleMax.
        // Those Int values are copied into each AnalyticsItem as it is built, so the three calls
        // do not disturb one another.
        setIndexView(binding.rowOne, buildDayItem(AnalyticsItem.Type.AQI))
        setIndexView(binding.rowThree, buildDayItem(AnalyticsItem.Type.DISCOMFORT))
        setIndexView(binding.rowSeven, buildDayItem(AnalyticsItem.Type.VIRUS))
        setWeekView(binding.rowEight, buildWeekItem())
        setMonthView(binding.rowFour, buildMonthItem())
        setSummaryView(binding.rowSix, buildSummaryItem())

        // Loading shows the header banner. Offline shows the status row with the last-online time.
        // If neither applies, both stay hidden as set above.
        if (loadingAnalytics) {
            setDateTitle(getString(R.string.home_data_loading))

            binding.statusInclude.rootLayout.makeGone()
            binding.headerInclude.container.makeVisible()
        } else if (device!!.isOffline) {
            setDateTitle(getString(R.string.offline))

            binding.statusInclude.rootLayout.makeVisible()
            binding.headerInclude.container.makeGone()
            binding.statusInclude.textTitle.text = requireContext().getString(
                R.string.main_card_offline_device_last_online,
                DateUtils.formatTimeAndDate(
                    context, deviceData.getCalendarDate(device!!.city)
                )
            )
        }
    }

    /**
     * Gathers the type's values from both days. For AQI the axis runs from the observed minimum to
     * maximum, and the step is a quarter of the range: min 20 and max 100 give 20. With no values
     * it is 0 to 0 with step 0. Other types use a fixed 1 to 10 axis with step 2.
     */
    private fun computeScale(type: AnalyticsItem.Type): Int {
        val yValues = mutableListOf<Int>()

        if (todayAqi != null && todayAqi!!.data.isNotEmpty()) {
            yValues.addAll(AnalyticsChartHelper.extractValues(type, todayAqi!!.data))
        }
        if (yesterdayAqi != null && yesterdayAqi!!.data.isNotEmpty()) {
            yValues.addAll(AnalyticsChartHelper.extractValues(type, yesterdayAqi!!.data))
        }

        if (type == AnalyticsItem.Type.AQI) {
            scaleMax = yValues.maxOrNull() ?: 0
            scaleMin = yValues.minOrNull() ?: 0
        } else {
            scaleMax = 10
            scaleMin = 1
        }

        return if (type == AnalyticsItem.Type.AQI) (scaleMax - scaleMin) / 4 else 2
    }

    private fun buildDayItem(type: AnalyticsItem.Type): AnalyticsItem {
        val hasToday = todayAqi != null && todayAqi!!.data.size > 0
        val hasYesterday = yesterdayAqi != null && yesterdayAqi!!.data.size > 0

        // With neither day holding data, the item carries only its type.
        if (!hasToday && !hasYesterday) return AnalyticsItem(type)

        // dateD is the day before selectedDate, shown as "yesterday".
        val dateD = selectedDate.clone() as Calendar
        dateD.add(Calendar.DATE, -1)

        // These calls also set todayHighest and yesterdayHighest, which are read in the argument
        // list below.
        val todayHigh = computeHighest(type, todayAqi, true)
        val yesterdayHigh = computeHighest(type, yesterdayAqi, false)

        // Kotlin evaluates arguments left to right, so computeScale(type) runs before scaleMin and
        // scaleMax are read and they hold its results.
        return AnalyticsItem(
            type,
            todayHigh,
            yesterdayHigh,
            todayHighest,
            yesterdayHighest,
            AnalyticsChartHelper.findMinimumLowestIndex(type, todayAqi),
            selectedDate,
            dateD,
            computeScale(type),
            scaleMin, scaleMax,
            todayAqi, yesterdayAqi
        )
    }

    private fun buildWeekItem(): AnalyticsItem {
        // Covers the 14 days before selectedDate, not counting it: i from 1 to 7 fills this week
        // and 8 to 14 fills last week. With the 15th selected, this week is the 8th to 14th and
        // last week the 1st to 7th. The maps are unordered, so setWeekView sorts them.
        if (thisMonthAqi.isNotEmpty() || lastMonthAqi.isNotEmpty()) {
            val dataThisWeek = HashMap<Calendar, GetMonthlyAqiResponse.GetMonthlyAqiResponseItem?>()
            val dataLastWeek = HashMap<Calendar, GetMonthlyAqiResponse.GetMonthlyAqiResponseItem?>()
            for (i in 1..14) {
                val calendar = selectedDate.clone() as Calendar
                // Each day gets its own clone, so every map key is a distinct Calendar.
                calendar.add(Calendar.DATE, -i)

                Logger.log("addAnalyticsWeekItem ${DateUtils.formatDateTime(calendar)}")

                if (i <= 7) {
                    dataThisWeek[calendar] = findMonthItem(calendar)
                } else {
                    dataLastWeek[calendar] = findMonthItem(calendar)
                }
            }
            // The last argument is true only when all 14 days are null.
            return AnalyticsItem(
                AnalyticsItem.Type.WEEK,
                dataThisWeek,
                dataLastWeek,
                !(dataThisWeek.values.any { it != null } || dataLastWeek.values.any { it != null })
            )
        }
        return AnalyticsItem(AnalyticsItem.Type.WEEK)
    }

    private fun buildMonthItem(): AnalyticsItem {
        // A month's map is filled only when its list size equals that month's day count, which the
        // padding in the month observer ensures; otherwise that map stays empty. LinkedHashMap
        // keeps the days in order 1 to n.
        if (thisMonthAqi.size > 0 || lastMonthAqi.size > 0) {
            val dataThisMonth = LinkedHashMap<Calendar, GetMonthlyAqiResponse.GetMonthlyAqiResponseItem?>()
            val dataLastMonth = LinkedHashMap<Calendar, GetMonthlyAqiResponse.GetMonthlyAqiResponseItem?>()

            var calendar = selectedDate.clone() as Calendar
            val daysThisMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            // getDisplayName can return null, so the names fall back to an empty string below.
            val nameThisMonth = calendar.getDisplayName(
                Calendar.MONTH, Calendar.LONG, Locale.getDefault()
            )

            calendar = selectedDate.clone() as Calendar
            calendar.add(Calendar.MONTH, -1)
            val daysLastMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            val nameLastMonth = calendar.getDisplayName(
                Calendar.MONTH, Calendar.LONG, Locale.getDefault()
            )

            if (daysThisMonth == thisMonthAqi.size) {
                for (i in 1..daysThisMonth) {
                    val calendar = selectedDate.clone() as Calendar
                    // Setting the day on a clone of selectedDate keeps its year, month and time of
                    // day.
                    calendar.set(Calendar.DAY_OF_MONTH, i)
                    dataThisMonth[calendar] = findMonthItem(calendar)
                }
            }
            println("dataThisMonth $dataThisMonth")
            if (daysLastMonth == lastMonthAqi.size) {
                for (i in 1..daysLastMonth) {
                    val calendar = selectedDate.clone() as Calendar
                    // Stepping the month back before setting the day clamps first. From the 31st
                    // of March, add gives the last day of February, and set then runs through
                    // February's own days.
                    calendar.add(Calendar.MONTH, -1)
                    calendar.set(Calendar.DAY_OF_MONTH, i)
                    dataLastMonth[calendar] = findMonthItem(calendar)
                }
            }

            return AnalyticsItem(
                AnalyticsItem.Type.MONTH,
                nameThisMonth ?: "",
                dataThisMonth,
                nameLastMonth ?: "",
                dataLastMonth,
                !(dataThisMonth.values.any { it != null } || dataLastMonth.values.any { it != null })
            )
        }
        return AnalyticsItem(AnalyticsItem.Type.MONTH)
    }

    /**
     * Collects nine sensors from every non-null day into one list. It then adds one summary for
     * each of the eight listed codes that has readings, in the list's order.
     */
    private fun buildSummaryItem(): AnalyticsItem {
        return if (thisMonthAqi.size > 0) {
            val summaryItem = arrayListOf<AnalyticsSummaryItem>()
            val sensorList = arrayListOf<Sensor>()
            thisMonthAqi.forEach {
                it?.let {
                    sensorList.add(it.temp)
                    sensorList.add(it.humidity)
                    sensorList.add(it.dust)
                    sensorList.add(it.voc)
                    sensorList.add(it.co2)
                    sensorList.add(it.co)
                    sensorList.add(it.pressure)
                    sensorList.add(it.ozone)
                    sensorList.add(it.no2)
                }
            }
            listOf("temp", "humidity", "co2", "voc", "dust", "co", "no2", "ozone").forEach { type ->
                val typeItem = sensorList.filter { it.type.code == type }
                if (typeItem.isNotEmpty()) {
                    summaryItem.add(AnalyticsChartHelper.getSummaryItem(requireContext(), app, typeItem))
                }
            }
            AnalyticsItem(AnalyticsItem.Type.SUMMARY, summaryItem)
        } else {
            AnalyticsItem(AnalyticsItem.Type.SUMMARY)
        }
    }

    private fun findMonthItem(calendar: Calendar): GetMonthlyAqiResponse.GetMonthlyAqiResponseItem? {
        val item: GetMonthlyAqiResponse.GetMonthlyAqiResponseItem?
        if (calendar.get(Calendar.MONTH) == selectedDate.get(Calendar.MONTH)) {
            // The match is on each entry's day field, not on its position, so padded null entries
            // are skipped.
            item = thisMonthAqi.firstOrNull {
                it != null && it.day == calendar.get(Calendar.DAY_OF_MONTH)
            }
        } else {
            item = lastMonthAqi.firstOrNull {
                it != null && it.day == calendar.get(Calendar.DAY_OF_MONTH)
            }
        }

        return item
    }

    /**
     * Finds the largest value of the type's field across all non-null entries. Starting at -1
     * means no entries give -1 and a null result. Example: AQI highs of 40, 75 and 60 give 75 and
     * Aqi.Level.get(75). Any? is returned because the three index types have different level
     * classes.
     */
    private fun computeHighest(type: AnalyticsItem.Type, response: GetDayAqiResponse?, forToday: Boolean): Any? {
        var highestResponse = -1
        if (response != null) {
            response.data.forEach { day ->
                day?.let {
                    when (type) {
                        AnalyticsItem.Type.AQI ->
                            if (day.aqi.highest > highestResponse) highestResponse = day.aqi.highest

                        AnalyticsItem.Type.DISCOMFORT ->
                            if (day.cs > highestResponse) highestResponse = day.cs

                        AnalyticsItem.Type.VIRUS ->
                            if (day.virusScore > highestResponse) highestResponse = day.virusScore

                        else -> {}
                    }
                }
            }
        }

        // Side effect that buildDayItem relies on: the raw maximum is stored for the day being
        // scanned.
        if (forToday) todayHighest = highestResponse else yesterdayHighest = highestResponse

        return if (highestResponse != -1) {
            when (type) {
                AnalyticsItem.Type.AQI -> Aqi.Level.get(highestResponse)
                AnalyticsItem.Type.DISCOMFORT -> DiscomfortIndex.Level.get(highestResponse)
                AnalyticsItem.Type.VIRUS -> VirusIndex.Level.get(highestResponse)
                else -> null
            }
        } else {
            null
        }
    }

    fun refreshIfVisible() {
        // Without the application object there is no cache to read.
        if (!hasApp()) return

        val devices = app.cache.deviceList
        val updatedDevice = devices.find { it.serialNumber == device!!.serialNumber }
        if (updatedDevice != null) {
            device = updatedDevice
        }

        // A device with no data but an offline timestamp is handed to the callback and not drawn
        // here.
        if (device!!.hasNoDataWithOfflineTimestamp()) {
            callback?.onDeviceNoData(device!!, true)
            return
        }

        // Reload at most once an hour unless a date was picked or a detail screen was opened
        if (!isDetailsOpened && !isDateSelected && device!!.data != null
            && device!!.analyticsLatestDate == null
            && (device!!.lastAnalyticsAqiFetchTimeStamp == null
                || System.currentTimeMillis() - device?.lastAnalyticsAqiFetchTimeStamp!! >= 3600000L)
        ) {
            resetAndLoadAnalytics()
            return
        }

        refreshDeviceState()
    }

    private fun refreshDeviceState() {
        if (!hasApp()) return

        val devices = app.cache.deviceList
        val updatedDevice = devices.find { it.serialNumber == device!!.serialNumber }
        if (updatedDevice != null) {
            device = updatedDevice
        }
        // Cleared here so the next resume after a detail screen can reload again.
        isDetailsOpened = false

        // A device counts as still loading only when it has a MAC address and the cache reports it
        // as newly set up.
        val loadingAnalytics = device?.macAddress != null
                && device?.checkIfNewlySetupDevice(app.cache) ?: false

        requireActivity().runOnUiThread {
            // With device data present, the full cards are drawn, and the loading banner shows
            // only for a loading device that is offline with an offline timestamp. Without data,
            // the view shows the loader or the no-data row.
            if (findSelectedDeviceData() != null) {
                updateViews(
                    loadingAnalytics && device != null &&
                            device!!.isOffline && device!!.offlineTimestamp != null
                )
            } else {
                if (loadingAnalytics) {
                    showLoading()
                } else {
                    showNoData()
                }
            }
        }
    }

    private fun resetAndLoadAnalytics() {
        // Clears the picked-date state and hides the Today action before reloading.
        isDateSelected = false
        showTodayMenu = false
        requireActivity().invalidateOptionsMenu()

        // Offline devices start from their last online date, falling back to the data date; online
        // devices use the data date. Both paths assert that device data exists.
        device!!.analyticsLatestDate = if (device!!.isOffline) {
            device!!.lastOnlineDate ?: device!!.data!!.getCalendarDate(device!!.city)!!
        } else {
            device!!.data!!.getCalendarDate(device!!.city)!!
        }

        selectedDate = device!!.analyticsLatestDate ?: Calendar.getInstance()
        fetchData()
    }

    private fun fetchData() {
        // Both flags are set before the first request, so the observers take the first day and
        // month responses as the selected ones.
        isLoadingTodayAqi = true
        isLoadingThisMonthAqi = true
        val date = DateUtils.formatDateTime(selectedDate)
        Logger.log("getData date $date ${device!!.name}")

        if (device != null) {
            // showLoader is paired with the hideLoader at the end of the month chain.
            requireMainActivity().showLoader()
            viewModel.fetchDayAqi(device!!.serialNumber!!, date)
        }
    }

    private fun showDatePicker() {
        // The picker's last selectable day is the last online date for offline devices and now for
        // others.
        val endingDate = if (device!!.isOffline) device!!.lastOnlineDate else Calendar.getInstance()
        DateBottomSheetDialog.newInstance(
            DateBottomSheetDialog.DateBottomSheetModel(
                startingDate = selectedDate,
                minDate = null,
                endingDate = endingDate,
                isMonthPicker = false,
                onDateSelected = { date ->
                    val calendar = Calendar.getInstance()
                    calendar.set(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DATE))
                    isDateSelected = true
                    showTodayMenu = !DateUtils.isToday(calendar)
                    requireActivity().invalidateOptionsMenu()
                    selectedDate = calendar
                    fetchData()
                },
                dialogTitle = getString(R.string.pick_date),
                onDismiss = {}
            )
        ).show(childFragmentManager, DateBottomSheetDialog.TAG)
    }

    private fun openVirusIndex() {
        AnalyticsTracker.logEvent(app.firebaseAnalytics, AnalyticsEvent.HOME_VIRUS_INDEX.eventName)
        // Setting this flag keeps the resume after returning from the index screen from reloading.
        isDetailsOpened = true
        val virusIndexIntent = Intent(requireContext(), VirusIndexActivity::class.java)
        virusIndexIntent.putExtra("extra_device", device)
        virusIndexIntent.putExtra("extra_sensor_data", findSelectedDeviceData())
        // SINGLE_TOP reuses the activity when it is already on top.
        virusIndexIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(virusIndexIntent)
    }

    private fun openDiscomfortInfo() {
        AnalyticsTracker.logEvent(app.firebaseAnalytics, AnalyticsEvent.HOME_DISCOMFORT.eventName)
        isDetailsOpened = true
        val aqiIntent = Intent(requireContext(), DiscomfortIndexInfoActivity::class.java)
        aqiIntent.putExtra("extra_device", device!!)
        aqiIntent.putExtra("extra_sensor_data", findSelectedDeviceData())
        aqiIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(aqiIntent)
    }

    private fun openAqiInfo(highestAqiIndex: Int) {
        AnalyticsTracker.logEvent(app.firebaseAnalytics, AnalyticsEvent.HOME_AQI.eventName)
        isDetailsOpened = true
        val aqiIntent = Intent(requireContext(), AqiInfoActivity::class.java)
        aqiIntent.putExtra("extra_device", device!!)
        aqiIntent.putExtra("extra_sensor_data", findSelectedDeviceData())
        // The AQI screen also gets the highest AQI chosen in setIndexView.
        aqiIntent.putExtra("extra_highest_aqi", highestAqiIndex)
        aqiIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(aqiIntent)
    }

    /**
     * Types other than the three indices are ignored; highestAqiIndex defaults to 0.
     */
    fun openIndexInfo(type: AnalyticsItem.Type, highestAqiIndex: Int = 0) {
        when (type) {
            AnalyticsItem.Type.AQI -> openAqiInfo(highestAqiIndex)
            AnalyticsItem.Type.DISCOMFORT -> openDiscomfortInfo()
            AnalyticsItem.Type.VIRUS -> openVirusIndex()
            else -> {}
        }
    }

    fun openDayDetails(
        serialNumber: String, date: Calendar, highestAqi: Int, lowestAqi: Int,
        aqiResponse: GetDayAqiResponse? = null,
        dayFromMonth: GetMonthlyAqiResponse.GetMonthlyAqiResponseItem? = null
    ) {
        // Marks a detail screen as opened, so the next resume does not reload.
        isDetailsOpened = true
        val intent = Intent(requireContext(), DayDetailsActivity::class.java)
        intent.putExtra("extra_title", DateUtils.formatWithPattern(date, "dd MMM yyyy"))
        intent.putExtra("extra_serial", serialNumber)
        intent.putExtra("extra_date", DateUtils.formatWithPattern(date, "yyyy-MM-dd"))
        intent.putExtra("extra_highest", highestAqi)
        intent.putExtra("extra_lowest", lowestAqi)
        // Day data goes as JSON. Gson writes the text "null" for a null response.
        intent.putExtra("extra_day_aqi", gson.toJson(aqiResponse))
        intent.putExtra(
            "extra_day_from_month_aqi",
            if (dayFromMonth == null) gson.toJson(selectedDayMonthItem) else gson.toJson(dayFromMonth)
        )
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
    }

    internal fun openDayDetailsFromMonth(
        calendar: Calendar,
        highestAqi: Int,
        lowestAqi: Int,
        monthAqi: GetMonthlyAqiResponse.GetMonthlyAqiResponseItem?
    ) {
        // Used by the week view callbacks; the device's serial number is asserted non-null.
        openDayDetails(device?.serialNumber!!, calendar, highestAqi, lowestAqi, null, monthAqi)
    }

    private fun openMonthView(
        nameMonth: String,
        serialNumber: String,
        dataMonth: LinkedHashMap<Calendar, GetMonthlyAqiResponse.GetMonthlyAqiResponseItem?>
    ) {
        // Returns when every day is null, and also for an empty map, since all is true when there
        // are no elements.
        if (dataMonth.values.all { it == null }) return
        val monthIntent = Intent(requireContext(), MonthViewActivity::class.java)
        monthIntent.putExtra("extra_title", getString(R.string.month))
        monthIntent.putExtra("extra_pad_navigation", false)
        monthIntent.putExtra("extra_month_name", nameMonth)
        // Gson was built with complex map key serialization in onCreate, so the Calendar keys are
        // written as objects in key–value pairs rather than as strings.
        monthIntent.putExtra(
            "extra_month_data",
            gson.toJson(dataMonth, object : TypeToken<LinkedHashMap<Calendar, GetMonthlyAqiResponse.GetMonthlyAqiResponseItem?>>() {}.type)
        )
        monthIntent.putExtra("extra_serial", serialNumber)
        monthIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(monthIntent)
    }

    private fun openContactSupport() {
        AnalyticsTracker.logEvent(app.firebaseAnalytics, AnalyticsEvent.HOME_NO_DATA_CONTACT_SUPPORT.eventName)
        val intent = Intent(requireActivity(), ContactSupportActivity::class.java)
        // An unknown MAC address is sent as an empty string.
        intent.putExtra("extra_mac_address", device?.macAddress ?: "")
        intent.putExtra("extra_error_type", ContactSupportActivity.ErrorType.HOME_NO_DATA)
        startActivity(intent)
    }

    fun onOfflineFooterClick(v: View) {
        // Logs the tap and opens device setup with the SSID chosen in showSsid.
        AnalyticsTracker.logEvent(app.firebaseAnalytics, AnalyticsEvent.HOME_OFFLINE_FOOTER.eventName)
        showSsid()
    }

    fun onDataLoadingClick(v: View) {
        AnalyticsTracker.logEvent(app.firebaseAnalytics, AnalyticsEvent.HOME_DATA_LOADING.eventName)
        // Explains the loading state in a bottom sheet whose button only closes it.
        val messageBottomSheet = MessageBottomSheet.newInstance(
            MessageBottomSheet.BottomSheetModel(
                subtitle = getString(R.string.home_data_loading_title),
                desc = getString(R.string.home_data_loading_detail),
                primaryBtnText = getString(R.string.ok),
                primaryBtnAction = {}
            )
        )
        messageBottomSheet.show(childFragManager, MessageBottomSheet.getLogTag())
    }

    private fun findSelectedDeviceData(): ConsumerDataResponse.ConsumerDevice.NewDeviceData? {
        // Reads the cache on every call, so it reflects the latest device list; it returns null
        // when the device is missing or has no data.
        return app.cache.deviceList.find { it.serialNumber == device?.serialNumber }?.data
    }

    private fun startDeviceSetup() {
        AnalyticsTracker.logEvent(app.firebaseAnalytics, AnalyticsEvent.HOME_NO_DATA_SETUP_DEVICE.eventName)
        requireMainActivity().openDeviceSetup(device, null)
    }

    private fun showSsid() {
        // The SSID is used only when device data exists and the device has an SSID; otherwise it
        // is "--".
        val ssid = findSelectedDeviceData()?.let {
            this.device?.ssid?.let {
                this.device?.ssid
            } ?: "--"
        } ?: "--"

        if (ssid != null) {
            requireMainActivity().openDeviceSetup(this.device, ssid)
        }
    }

    private fun setIndexView(viewBinding: ContentCardBinding, item: AnalyticsItem) {
        // Any type other than AQI and discomfort gets the virus strings.
        viewBinding.textSubtitle.text = when (item.type) {
            AnalyticsItem.Type.AQI -> getString(R.string.aqi_info_header)
            AnalyticsItem.Type.DISCOMFORT -> getString(R.string.discomfortindex_label)
            else -> getString(R.string.virus_info_header)
        }

        viewBinding.textTitle.text = when (item.type) {
            AnalyticsItem.Type.AQI -> getString(R.string.aqi_desc)
            AnalyticsItem.Type.DISCOMFORT -> getString(R.string.discomfort_desc)
            else -> getString(R.string.virus_widget_desc)
        }

        viewBinding.imageEnd.setOnClickListener {
            if (item.type == AnalyticsItem.Type.AQI) {
                // For AQI the info screen gets today's highest value, or yesterday's when today's
                // is -1.
                openIndexInfo(item.type, if (item.highestToday != -1) item.highestToday else item.highestYesterday)
            } else {
                openIndexInfo(item.type)
            }
        }

        viewBinding.root.setOnClickListener {
            // Day details open only for AQI cards whose selected day has data.
            if (item.todayAqi != null && item.todayAqi!!.data != null && item.todayAqi!!.data.isNotEmpty() && item.type == AnalyticsItem.Type.AQI) {
                openDayDetails(
                    device?.serialNumber!!, item.dateToday, item.highestToday, item.lowestToday, item.todayAqi
                )
            }
        }

        if (item.noData) {
            viewBinding.dividerBottom.makeVisible()
            viewBinding.imageEnd.makeGone()
        } else {
            viewBinding.dividerBottom.makeGone()
            viewBinding.imageEnd.makeVisible()
            // Dates are compared as "dd.MM.yyyy" text against the device clock. A past selected
            // day shows its own date and the day before, in "MMM d, yyyy"; the current day shows
            // the today and yesterday strings.
            if (DateUtils.formatWithPattern(item.dateToday, "dd.MM.yyyy") != DateUtils.formatWithPattern(Calendar.getInstance(), "dd.MM.yyyy")) {
                viewBinding.textCaption.text = DateUtils.formatWithPattern(item.dateToday, "MMM d, yyyy")
                viewBinding.textLabelTwo.text = DateUtils.formatWithPattern(item.dateYesterday, "MMM d, yyyy")
            } else {
                viewBinding.textCaption.text = getString(R.string.today)
                viewBinding.textLabelTwo.text = getString(R.string.yesterday)
            }

            // AQI shows the raw number, other indices append "/10": a discomfort value of 7 shows
            // "7/10".
            val highestTodayLabel = "${item.highestToday}${if (item.type == AnalyticsItem.Type.AQI) "" else "/10"}"
            val highestYesterdayLabel = "${item.highestYesterday}${if (item.type == AnalyticsItem.Type.AQI) "" else "/10"}"
            // A -1 highest value hides its label.
            viewBinding.textLabelOne.text = if (item.highestToday == -1) "" else highestTodayLabel
            viewBinding.textLabelOne.visibility = if (item.highestToday == -1) View.GONE else View.VISIBLE
            viewBinding.textNote.text = AnalyticsChartHelper.getLevelLabel(requireContext(), item, true)
            AnalyticsChartHelper.adjustLabelWidth(viewBinding.textNote)
            // The body and footer backgrounds are tinted with the level colours for the selected
            // day and the day before.
            viewBinding.layoutBody.background.colorFilter = PorterDuffColorFilter(
                ContextCompat.getColor(requireContext(), AnalyticsChartHelper.getLevelColor(item, true)),
                PorterDuff.Mode.SRC_ATOP
            )
            viewBinding.textFooter.text = if (item.highestYesterday == -1) "" else highestYesterdayLabel
            viewBinding.textFooter.visibility = if (item.highestYesterday != -1) View.VISIBLE else View.GONE
            viewBinding.textLabelThree.text = AnalyticsChartHelper.getLevelLabel(requireContext(), item, false)
            AnalyticsChartHelper.adjustLabelWidth(viewBinding.textLabelThree)
            viewBinding.layoutFooter.background.colorFilter = PorterDuffColorFilter(
                ContextCompat.getColor(requireContext(), AnalyticsChartHelper.getLevelColor(item, false)),
                PorterDuff.Mode.SRC_ATOP
            )

            // A new chart view is made on every bind.
            val chartView = CustomChartView(requireContext())
            chartView.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            val chart = chartView.getHIChartView()

            // The chart needs the card's measured size, so wait for layout if it has not happened yet
            viewBinding.layoutHeader.doOnLayout { viewCard ->
                val cardWidth = viewCard.width
                val cardHeight = viewCard.height
                // The header is cleared before the chart is added, so rebinding never stacks
                // charts.
                viewBinding.layoutHeader.removeAllViews()
                viewBinding.layoutHeader.addView(chartView)
                chartView.createSizedAreaSpline(cardWidth, cardHeight)
                AnalyticsChartHelper.renderChart(requireContext(), item, chart)
            }
        }
    }

    /**
     * The divider under each rendered month opens that same month's data in MonthViewActivity;
     * openMonthView ignores months with no data.
     */
    private fun setMonthView(viewBinding: AnalyticsMonthBinding, item: AnalyticsItem) {
        Logger.log("monthViewHolder dataLastMonth ${item.dataLastMonth}")
        Logger.log("monthViewHolder dataThisMonth  ${item.dataThisMonth}")

        viewBinding.lastMonthView.renderMonth(item.nameThisMonth, item.dataThisMonth)
        viewBinding.footerDivider.setOnClickListener {
            openMonthView(item.nameThisMonth, device?.serialNumber!!, item.dataThisMonth)
        }

        viewBinding.thisMonthView.renderMonth(item.nameLastMonth, item.dataLastMonth)
        viewBinding.titleDivider.setOnClickListener {
            openMonthView(item.nameLastMonth, device?.serialNumber!!, item.dataLastMonth)
        }
    }

    private fun setSummaryView(viewBinding: LoadingListBinding, item: AnalyticsItem) {
        // The divider opens device setup with the SSID; it is shown only when the summary has no
        // data.
        viewBinding.divider.setOnClickListener {
            showSsid()
        }

        if (item.noData) {
            viewBinding.divider.makeVisible()
        } else {
            viewBinding.divider.makeGone()
            // Summary rows are coloured against the device's thresholds.
            val summaryAdapter = SummaryAdapter(
                requireContext(),
                item.summaryItem,
                device?.threshold
            )
            viewBinding.recyclerView.adapter = summaryAdapter
        }
    }

    private fun setWeekView(viewBinding: AnalyticsWeekBinding, item: AnalyticsItem) {
        // set date label
        val thisWeekKeys = item.dataThisWeek.toSortedMap(compareBy { it.timeInMillis }).keys.toTypedArray()
        if (thisWeekKeys.isNotEmpty()) {
            viewBinding.labelSixth.text =
                AnalyticsChartHelper.formatDateRange(thisWeekKeys[0], thisWeekKeys[item.dataThisWeek.size - 1])
        }

        val lastWeekKeys = item.dataLastWeek.toSortedMap(compareBy { it.timeInMillis }).keys.toTypedArray()
        if (lastWeekKeys.isNotEmpty()) {
            viewBinding.labelFourth.text =
                AnalyticsChartHelper.formatDateRange(lastWeekKeys[0], lastWeekKeys[item.dataLastWeek.size - 1])
        }

        Logger.log("setWeekView dataThisWeek")
        // Tapping a day in either week opens day details with that day's month entry.
        viewBinding.weekViewSecond.setWeekView(item.dataThisWeek) { calendar, highest, lowest, monthItem ->
            openDayDetailsFromMonth(calendar, highest, lowest, monthItem)
        }

        Logger.log("setWeekView dataLastWeek")
        viewBinding.weekViewFirst.setWeekView(item.dataLastWeek) { calendar, highest, lowest, monthItem ->
            openDayDetailsFromMonth(calendar, highest, lowest, monthItem)
        }

        viewBinding.divider.setOnClickListener {
            showSsid()
        }
    }

    private fun requireMainActivity(): MainActivity {
        // This cast fails when the fragment is detached or hosted by another activity.
        return activity as MainActivity
    }

    companion object {
        /**
         * The only path that stores the device under KEY_DEVICE, which onCreate reads.
         */
        fun newInstance(device: ConsumerDataResponse.ConsumerDevice): AnalyticsFragment2 {
            return AnalyticsFragment2().apply {
                arguments = Bundle().apply {
                    putSerializable(KEY_DEVICE, device)
                }
            }
        }

        private const val KEY_DEVICE = "key_device"
    }
}
