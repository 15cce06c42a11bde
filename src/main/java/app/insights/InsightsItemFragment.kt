/*
 * Shows one device's page. onCreate reads back the arguments that newInstance stored, and
 * onCreateView inflates the layout, binds this fragment as the layout's view model and then fills
 * the prompt and the lists. Insights are held in a list that onHomeItemsUpdated replaces;
 * setPremiumInsights also redraws. Each redraw makes a new InsightsAdapter2 and shows the home
 * properties from the cached copy of the device. View work stops while binding is null, which is
 * before onCreateView and after onDestroyView.
 */
package app.insights

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.DeviceOverviewBinding
import app.ext.makeGone
import app.ext.makeVisible
import app.ui.base.BaseFragment
import com.google.gson.Gson
import com.ixlevik.air.data.local.Home
import com.ixlevik.air.data.remote.response.ConsumerDataResponse.ConsumerDevice
import com.ixlevik.air.ui.consumer.main.MainActivity
import com.ixlevik.air.ui.consumer.main.insights.InsightsArticlesSearchActivity
import com.ixlevik.air.ui.consumer.main.insights.InsightsPropertyDetailsActivity
import com.uhooair.R
import insights.InsightsFragment

/**
 * One device's page of the insights tab: the red and yellow sensor insights (or all green /
 * offline) built by InsightsFragment; with homes on, the set-up-home prompt when the device has no
 * home.
 */
class InsightsItemFragment : BaseFragment() {

    companion object {
        private const val KEY_DEVICE = "key_device"
        private const val KEY_HOMES_ENABLED = "key_compact"
        private const val KEY_SHOW_HOME_TAB = "key_show_home_tab"
        private const val KEY_HOME = "key_home"

        /**
         * The values go into the arguments Bundle so they survive the system recreating the
         * fragment; onCreate reads each one back under the same key.
         */
        fun newInstance(device: ConsumerDevice, isHomesEnabled: Boolean, showHomeTab: Boolean, homeJson: String): InsightsItemFragment {
            return InsightsItemFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(KEY_DEVICE, device)
                    putBoolean(KEY_HOMES_ENABLED, isHomesEnabled)
                    putBoolean(KEY_SHOW_HOME_TAB, showHomeTab)
                    putString(KEY_HOME, homeJson)
                }
            }
        }
    }

    private var device: ConsumerDevice? = null
    private var isHomesEnabled = false
    private var showHomeTab = false
    private var homeJson = ""
    private var binding: DeviceOverviewBinding? = null
    /**
     * Kept apart from the view, so insights delivered before onCreateView, or across a view being
     * recreated, still appear on the next refresh.
     */
    private val insights = mutableListOf<InsightsAdapter2.Insight>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            device = it.getSerializable(KEY_DEVICE) as ConsumerDevice?
            isHomesEnabled = it.getBoolean(KEY_HOMES_ENABLED)
            showHomeTab = it.getBoolean(KEY_SHOW_HOME_TAB)
            homeJson = it.getString(KEY_HOME) ?: ""
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewBinding: DeviceOverviewBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_insights_item, container, false)
        viewBinding.setViewModel(this)
        viewBinding.lifecycleOwner = this
        viewBinding.recyclerPrimary.layoutManager = LinearLayoutManager(requireContext())
        binding = viewBinding
        updateSetupVisibility()
        refreshDeviceInsights()
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding makes later calls to updateSetupVisibility or refreshDeviceInsights
        // return early instead of touching a destroyed view.
        binding = null
    }

    /** The set-up-home prompt shows only with homes on, for a device of the user's that has no home. */
    fun updateSetupVisibility() {
        val viewBinding = binding ?: return
        // Uses the cached device whose serialNumber matches, falling back to the argument device
        // when none matches.
        val current = app.cache.deviceList.find { it.serialNumber == device?.serialNumber } ?: device
        // Example: with homes on, a device where isMyDevice is true and home is null or "" shows
        // the prompt; the same device with a home, or with homes off, hides it.
        if (isHomesEnabled && current != null && current.isMyDevice() && current.home.isNullOrEmpty()) {
            viewBinding.rootLayout.makeVisible()
        } else {
            viewBinding.rootLayout.makeGone()
        }
    }

    fun setPremiumInsights(list: List<InsightsAdapter2.Insight>) {
        // Stores the list first so that refreshDeviceInsights builds its adapter from it;
        // onHomeItemsUpdated alone stores the list without redrawing.
        onHomeItemsUpdated(list)
        refreshDeviceInsights()
    }

    fun onHomeItemsUpdated(list: List<InsightsAdapter2.Insight>) {
        insights.clear()
        insights.addAll(list)
    }

    fun refreshDeviceInsights() {
        val viewBinding = binding ?: return
        // The adapter gets a copy of the list, so a later clear of insights does not change what
        // the shown adapter holds.
        viewBinding.recyclerPrimary.adapter = InsightsAdapter2(requireContext(), app, device, ArrayList(insights),
            object : InsightsAdapter2.OnInsightClickListener {
                override fun onInsightClick(insight: InsightsAdapter2.Insight) {
                    (parentFragment as? InsightsFragment)?.openSensorDetails(insight)
                }
            })
        showHomeProperties(viewBinding)
    }

    /**
     * Premium: the articles search, and the property scores of the device's home (data.homeItems,
     * fetched with insights on), each opening its property insights.
     */
    private fun showHomeProperties(viewBinding: DeviceOverviewBinding) {
        val current = app.cache.deviceList.find { it.serialNumber == device?.serialNumber } ?: device
        val homeItems = current?.data?.homeItems.orEmpty()
        val gson = Gson()
        // With no device, or a user who is not premium, both the property row and the search
        // action are hidden and nothing else is set up.
        if (current == null || !app.cache.isPremiumUser()) {
            viewBinding.recyclerTertiary.makeGone()
            viewBinding.imageAction.makeGone()
            return
        }
        viewBinding.imageAction.makeVisible()
        // This runs before the empty check, so the search screen may receive an empty JSON list of
        // home items.
        viewBinding.imageAction.setOnClickListener {
            startActivity(Intent(requireContext(), InsightsArticlesSearchActivity::class.java)
                .putExtra("extra_home_items", gson.toJson(homeItems)))
        }
        // With no home items, the search action stays visible but the property row is hidden.
        if (homeItems.isEmpty()) {
            viewBinding.recyclerTertiary.makeGone()
            return
        }
        viewBinding.recyclerTertiary.makeVisible()
        viewBinding.recyclerTertiary.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        viewBinding.recyclerTertiary.adapter = HomeItemAdapter(requireContext(), homeItems, gson, object : HomeItemAdapter.OnItemClickListener {
            override fun onItemClick(homeItem: Home.HomeItem?) {
                // The tapped item is serialised on its own, next to the full list and the device.
                startActivity(Intent(requireContext(), InsightsPropertyDetailsActivity::class.java)
                    .putExtra("extra_property_type", "insights")
                    .putExtra("extra_home_items", gson.toJson(homeItems))
                    .putExtra("extra_current_home_item", gson.toJson(homeItem))
                    .putExtra("key_device", current))
            }
        })
    }

    /** Offline footer: how to bring the device back online. */
    fun onOfflineFooterClick(view: View) {
        (activity as? MainActivity)?.openDeviceSetup(device, device?.ssid ?: "--")
    }

    /** Loading footer: nothing to do while the readings load. */
    fun onLoadingInfoClick(view: View) {
    }
}
