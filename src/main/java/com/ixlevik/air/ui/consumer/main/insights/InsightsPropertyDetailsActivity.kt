/*
 * Modal screen that pages through home items, with one PropertyInsightsFragment and one tab per
 * item. Work starts in the setupListeners override. It inflates the binding into the modal's
 * layoutOne and reads the property type, the home items JSON, the current item JSON and the device
 * from extras. It then runs initViewModel, setupPager and setupTabs in that order. The pager must
 * be filled first, because setupWithViewPager builds tabs from the pager's pages and setupTabView
 * fetches them by index.
 */
package com.ixlevik.air.ui.consumer.main.insights

import android.annotation.SuppressLint
import android.view.Menu
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.ui.base.ModalBaseActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixlevik.air.data.local.Home
import com.ixlevik.air.data.remote.response.ConsumerDataResponse
import com.uhooair.R
import app.databinding.PropertyDetailsBinding
import app.home.ui.HomeViewModel
import app.ui.adapter.InsightsPropertyPagerAdapter
import java.util.Locale

class InsightsPropertyDetailsActivity : ModalBaseActivity() {

    private lateinit var binding: PropertyDetailsBinding
    private lateinit var viewModel: HomeViewModel

    lateinit var currentHomeItem : Home.HomeItem
    lateinit var homeItems : List<Home.HomeItem>

    private var pagerAdapter: InsightsPropertyPagerAdapter? = null
    var gson: Gson = Gson()
    private lateinit var device: ConsumerDataResponse.ConsumerDevice

    private var propertyType = ""
    private var homeItemsJson = ""
    private var currentHomeItemJson = ""

    @SuppressLint("InflateParams")
    private fun setupTabView(property: Home.HomeItem, i: Int) {
        val inflater = layoutInflater
        val view = inflater.inflate(R.layout.item_detail_charts_sensors_tab, null) as TextView
        // The label is uppercased with the default locale.
        view.text = getString(property.nameStringId).toUpperCase(Locale.getDefault())
        // getTabAt gives null for an index past the tab count, and then no custom view is set.
        binding.tabLayout.getTabAt(i)?.customView = view
    }

    private fun addPropertyFragment(item : Home.HomeItem) {
        val propertyString = gson.toJson(item)
        // Each fragment gets its own item as JSON, plus the shared property type and device.
        pagerAdapter!!.addFragment(PropertyInsightsFragment.newInstance(propertyString, propertyType, device))
    }

    private fun setupPager() {
        pagerAdapter = InsightsPropertyPagerAdapter(supportFragmentManager)
        binding.pager.adapter = pagerAdapter

        homeItems = gson.fromJson(homeItemsJson, object : TypeToken<List<Home.HomeItem>>() {}.type)
        currentHomeItem = gson.fromJson(currentHomeItemJson, Home.HomeItem::class.java)

        for(item in homeItems) {
            addPropertyFragment(item)
        }

        // indexOf uses HomeItem equality and gives -1 when no item equals the current one.
        binding.pager.currentItem = homeItems.indexOf(currentHomeItem)

        pagerAdapter!!.notifyDataSetChanged()
    }

    private fun setupTabs() {
        binding.tabLayout.setupWithViewPager(binding.pager)

        // Parsed again from the same JSON, replacing the list built in setupPager with an equal
        // one.
        homeItems = gson.fromJson(homeItemsJson, object : TypeToken<List<Home.HomeItem>>() {}.type)

        for ((i, item) in homeItems.withIndex()) {
            setupTabView(item, i)
        }
    }

    override fun setupListeners() {
        super.setupListeners()
        binding = PropertyDetailsBinding.inflate(layoutInflater, modalBaseBinding.layoutOne, true)

        propertyType = intent.extras?.getString("extra_property_type", "").toString()
        homeItemsJson = intent.extras?.getString("extra_home_items", "").toString()
        currentHomeItemJson = intent.extras?.getString("extra_current_home_item", "").toString()
        // The cast is to a non-null type, so this extra is required; without it this line throws.
        device = intent.extras?.getSerializable("key_device") as ConsumerDataResponse.ConsumerDevice

        initViewModel()
        setupPager()
        setupTabs()
    }

    fun initViewModel() {
        viewModel = ViewModelProvider(this, viewModelFactory).get(HomeViewModel::class.java)
        binding.lifecycleOwner = this
        // An empty placeholder until setupPager parses the real list.
        homeItems = ArrayList()
    }

    override fun onCreateOptionsMenu(mMenu: Menu): Boolean {
        super.onCreateOptionsMenu(mMenu)

        // The check action stays in the menu but is disabled and fully transparent.
        mMenu.findItem(R.id.action_check).isEnabled = false
        mMenu.findItem(R.id.action_check).icon?.alpha = 0

        // Returning true keeps the menu displayed.
        return true
    }
}
