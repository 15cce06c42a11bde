/*
 * Shows analytics for the user's own devices. onDataLoaded filters the cached device list and
 * picks one of three layouts. Premium users get a ViewPager with one page per device and a
 * matching tab row. Other users get fixed sample tabs and cards behind a premium prompt. With no
 * own devices, an add-device prompt is shown. The devices list is a val handed to the pager
 * adapter, so it is cleared and refilled in place. refreshView routes to onDataLoaded, builds the
 * pager on first use, or refreshes the visible page, and it needs binding from onCreateView first.
 */
package analytics

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.ui.base.BaseFragment
import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.data.local.AnalyticsItem
import com.ixlevik.air.data.local.AnalyticsItem.Type
import com.ixlevik.air.data.remote.models.PremiumUpgradeType
import com.ixlevik.air.data.remote.response.ConsumerDataResponse.ConsumerDevice
import com.ixlevik.air.ui.consumer.main.MainActivity
import com.uhooair.R
import app.databinding.ContentCardBinding
import app.databinding.AnalyticsFragmentBinding
import app.ext.makeGone
import app.ext.makeVisible
import javax.inject.Inject
import analytics2.AnalyticsEvent
import analytics2.AnalyticsTracker
import app.ui.state.ViewUtils
import factory.ViewModelFactory

class AnalyticsFragment : BaseFragment() {

    companion object {
        fun newInstance(): AnalyticsFragment {
            return AnalyticsFragment()
        }
    }

    /**
     * The cast runs on every access, so it throws if the fragment is detached or hosted by an
     * activity other than MainActivity.
     */
    private val getMainActivity get() = activity as MainActivity

    private lateinit var binding: AnalyticsFragmentBinding
    private lateinit var viewModel: AqiViewModel
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    private lateinit var pagerAdapter: DevicePagerAdapter
    /**
     * Pager index i maps to devices[i]; getCurrSelectedDevice and selectDevice both depend on this
     * order.
     */
    private val devices = mutableListOf<ConsumerDevice>()
    /**
     * One instance is kept so the reselect helpers call the same listener that the pager was
     * given.
     */
    private val pageListener = PageChangeListener()

    private fun setupPager() {
        // Each call builds a new adapter over the shared devices list.
        pagerAdapter = DevicePagerAdapter(childFragmentManager, requireContext(), devices)
        binding.pager.adapter = pagerAdapter
        binding.pager.addOnPageChangeListener(pageListener)

        setupTabs()
    }

    /**
     * setupWithViewPager creates one tab per adapter page, and each tab's default view is then
     * replaced by the adapter's custom tab view.
     */
    private fun setupTabs() {
        with(binding) {
            tabLayoutFirst.setupWithViewPager(pager)
            repeat(tabLayoutFirst.tabCount) {
                // The !! assumes every index below tabCount has a tab, which holds right after
                // setupWithViewPager.
                tabLayoutFirst.getTabAt(it)!!
                    .customView = pagerAdapter.createTabView(it)
            }
        }

        // Any exception from refreshView is dropped so tab setup still returns normally.
        try {
            refreshView()
        } catch (e: Exception) {
        }
    }

    fun getCurrSelectedDevice(): ConsumerDevice? {
        // Before the pager has any child views this returns null. After that, an index past the
        // list end also gives null; with 3 devices and currentItem 1 it returns devices[1].
        return if (binding.pager.childCount == 0)
            null
        else
            devices.getOrNull(binding.pager.currentItem)
    }

    fun onDataLoaded() {
        setupPremiumClick()
        // Clearing first keeps repeated loads from duplicating entries; only devices where
        // isMyDevice() is true are kept.
        devices.clear()
        devices.addAll(app.cache.deviceList.filter { it.isMyDevice() })

        when {
            devices.isNotEmpty() -> {
                // Hides the add-device prompt that the empty branch may have shown earlier.
                binding.tabs.root.visibility = View.GONE
                if(app.cache.isPremium) {
                    binding.content.itemLayout.makeGone()
                    binding.container.makeGone()
                    setupPager()
                } else {
                    binding.content.itemLayout.makeVisible()
                    binding.container.makeVisible()

                    addRoomTabs()
                    // The renewal countdown is only shown for the two opt-in eligible upgrade
                    // types; other non-premium users keep the layout's default value text.
                    if(app.cache.user.premiumUpgradeType == PremiumUpgradeType.OPT_IN_ELIGIBLE_EXISTING_USER ||
                        app.cache.user.premiumUpgradeType == PremiumUpgradeType.OPT_IN_ELIGIBLE_NEW_USER) {
                        binding.content.valueText.text = getMainActivity.buildRenewalCountdown()
                    }

                    // A failure here is only printed, so the sample content above stays in place.
                    try {
                        getMainActivity.refreshPremiumContents("AnalyticsFragment.initViews")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            else -> {
                // With show false, the icon and title stay visible, the text asks the user to tap,
                // and a tap opens the devices screen.
                showAddDevicePrompt(false, "")
                binding.content.itemLayout.makeGone()
            }
        }
    }


    fun onTabReselected() {
        // The page change is applied first, and the posted reselect runs on a later pass of the UI
        // thread, so the listener is told about page 0 even if the pager was already on it.
        binding.pager.currentItem = 0
        binding.pager.post { reselectCurrentPage() }
    }

    fun selectDevice(device: ConsumerDevice?) {
        // A null or unknown device gives -1 and falls back to page 0. With serial numbers [A, B,
        // C], passing B selects page 1.
        val index = devices.indexOfFirst { it.serialNumber == device?.serialNumber }
        binding.pager.currentItem = if(index != -1) index else 0
        binding.pager.post { reselectCurrentPageDeferred() }
    }


    private fun reselectCurrentPageDeferred() {
        pageListener.onPageSelected(binding.pager.currentItem)
    }

    private fun reselectCurrentPage() {
        pageListener.onPageSelected(binding.pager.currentItem)
    }

    fun refreshView() {

        // An empty cache goes through onDataLoaded, which shows the add-device prompt.
        if (app.cache.deviceList.isEmpty()) {
            onDataLoaded()
            return
        }

        // On the first call with data, the list is filled and the pager is built only for premium
        // users. No page is refreshed on this path.
        if (!this::pagerAdapter.isInitialized) {
            devices.clear()
            devices.addAll(app.cache.deviceList.filter { it.isMyDevice() })

            if (app.cache.isPremium) {

                setupPager()
            }
            return
        }

        refreshCurrentPage()
    }

    private fun refreshCurrentPage() {
        // Only pages that are AnalyticsFragment2 are refreshed; any other page type is left alone.
        val page = pagerAdapter.getItem(binding.pager.currentItem)
        if (page is AnalyticsFragment2)
            page.refreshIfVisible()
    }

    private fun setupPremiumClick() {
        binding.content.itemLayout.setOnClickListener {
            onPremiumClick(it)
        }
    }

    private fun onPremiumClick(view: View) {
        (activity as MainActivity).openPremium()
    }

    /**
     * Simple helper to show prompt
     */
    private fun showAddDevicePrompt(show: Boolean, deviceName: String) {
        // With show true, the icon and title are hidden and the device name is shown instead of
        // the tap prompt.
        with(binding.tabs) {
            iconView.visibility = if (show) View.GONE else View.VISIBLE
            titleText.visibility = if (show) View.GONE else View.VISIBLE
            valueText.text = if (show) deviceName else getString(R.string.device_first_tap_here)
            root.setOnClickListener { onAddDeviceClick(show) }
            root.makeVisible()
        }
    }

    private fun onAddDeviceClick(show: Boolean) {
        // The event is logged before the early return, so it is recorded for both prompt states.
        AnalyticsTracker.logEvent(app.firebaseAnalytics, AnalyticsEvent.HOME_ADD_FIRST_DEVICE.eventName)
        if (show) return

        (requireActivity() as MainActivity).openDevices()
    }

    // Fills the dummy tabs and cards shown to non-premium users.
    private fun addRoomTabs() {
        // Each fixed room name becomes one custom tab appended to the second tab layout.
        val roomNames = listOf("Living Room", "Bedroom", "Nursery", "Kitchen")
        for (roomName in roomNames) {
            binding.tabLayoutSecond.newTab().apply {
                customView = LayoutInflater.from(context).inflate(R.layout.item_main_device_tab, null)
                customView!!.findViewById<TextView>(R.id.txt_name).text = roomName
            }.also { binding.tabLayoutSecond.addTab(it) }
        }

        bindAnalyticsCard(binding.cardFirst, AnalyticsItem(Type.AQI))
        bindAnalyticsCard(binding.cardSecond, AnalyticsItem(Type.DISCOMFORT))
        bindAnalyticsCard(binding.cardThird, AnalyticsItem(Type.VIRUS))
    }

    /**
     * Fills a card with fixed sample content. AQI and DISCOMFORT get their own header and
     * description, and any other type uses the virus texts. An AQI card reads 28 Good for today
     * and 60 Moderate for yesterday; other types read 2/10 and 6/10.
     */
    private fun bindAnalyticsCard(viewBinding: ContentCardBinding, item: AnalyticsItem) {
        viewBinding.textSubtitle.text = when (item.type) {
            Type.AQI -> getString(R.string.aqi_info_header)
            Type.DISCOMFORT -> getString(R.string.discomfortindex_label)
            else -> getString(R.string.virus_info_header)
        }

        viewBinding.textTitle.text = when (item.type) {
            Type.AQI -> getString(R.string.aqi_desc)
            Type.DISCOMFORT -> getString(R.string.discomfort_desc)
            else -> getString(R.string.virus_widget_desc)
        }

        viewBinding.dividerBottom.makeGone()
        viewBinding.imageEnd.makeVisible()
        viewBinding.textCaption.text = getString(R.string.today)
        viewBinding.textLabelTwo.text = getString(R.string.yesterday)
        viewBinding.textLabelOne.text = when (item.type) {
            Type.AQI -> "28"
            else -> "2/10"
        }
        viewBinding.textLabelOne.makeVisible()

        viewBinding.textNote.text = getString(R.string.good)
        AnalyticsChartHelper.adjustLabelWidth(viewBinding.textNote)
        // SRC_ATOP tints the background drawable's visible pixels with the status color.
        viewBinding.layoutBody.background.setColorFilter(
            PorterDuffColorFilter(ContextCompat.getColor(requireContext(), R.color.aqiGood), PorterDuff.Mode.SRC_ATOP)
        )

        viewBinding.textFooter.text = when (item.type) {
            Type.AQI -> "60"
            else -> "6/10"
        }
        viewBinding.textFooter.makeVisible()
        viewBinding.textLabelThree.text = getString(R.string.moderate)
        AnalyticsChartHelper.adjustLabelWidth(viewBinding.textLabelThree)
        viewBinding.layoutFooter.background.setColorFilter(
            PorterDuffColorFilter(ContextCompat.getColor(requireContext(), R.color.aqiModerate), PorterDuff.Mode.SRC_ATOP)
        )

        val imageView = ImageView(requireContext()).apply {
            setImageResource(R.drawable.img_analytics_dummy)
            scaleType = ImageView.ScaleType.FIT_XY
            // A value of -1 is MATCH_PARENT, so the image fills the header in both directions,
            // stretched by FIT_XY.
            layoutParams = LinearLayout.LayoutParams(-1, -1)
        }

        viewBinding.layoutHeader.apply {
            // Old children are removed first so that binding the card again does not stack images.
            // The 20 dp bottom padding is converted to pixels.
            removeAllViews()
            setPadding(0, 0, 0, ViewUtils.dpToPxSystem(20))
            addView(imageView)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = AnalyticsFragmentBinding.inflate(inflater, container, false)

        // Nothing is injected: the factory is made here.
        viewModelFactory = ViewModelFactory(app)
        // The view model is scoped to this fragment, so it is reused for as long as the fragment
        // instance lives.
        viewModel = ViewModelProvider(this, viewModelFactory).get(AqiViewModel::class.java)

        // Lets LiveData bound in the layout follow the fragment's lifecycle.
        binding.lifecycleOwner = this
        return binding.root
    }

    /**
     * It is registered on the pager and also called directly by both reselect helpers; every
     * callback body here is empty.
     */
    class PageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
        }

        override fun onPageSelected(position: Int) {
        }

    }
}
