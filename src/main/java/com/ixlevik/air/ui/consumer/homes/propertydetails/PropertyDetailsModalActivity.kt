/*
 * Shows a modal with one swipeable page per home property, each page a PropertyDetailsPresenter
 * fragment given that property as JSON plus the property type from the launching intent.
 * setupListeners reads the intent extras, builds the view model, fills the pager and only then
 * labels the tabs. This order matters because setupWithViewPager makes one tab per pager page, and
 * createTabView can only attach a label to a tab that already exists. The property list comes from
 * the view model's home info for the occupants and health-concerns types, and otherwise from the
 * JSON list in the extras.
 */
package com.ixlevik.air.ui.consumer.homes.propertydetails

import android.view.Menu
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.ui.adapter.InsightsPropertyPagerAdapter
import app.ui.base.ModalBaseActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixlevik.air.data.local.Home.HomeItem
import com.uhooair.R
import app.databinding.PropertyDetailsModalBinding
import app.home.ui.HomeViewModel
import java.util.ArrayList
import java.util.Locale
import javax.inject.Inject

class PropertyDetailsModalActivity : ModalBaseActivity() {
	private lateinit var modalHomePropertyDetailsBinding: PropertyDetailsModalBinding
	private lateinit var viewModel: HomeViewModel
	private var pagerAdapter: InsightsPropertyPagerAdapter? = null
	/**
	 * Used both to decode the JSON extras and to re-encode each property into its page's fragment
	 * arguments.
	 */
	@Inject var gson: Gson = Gson()
	lateinit var homeItems: List<HomeItem>
	lateinit var currentHomeItem: HomeItem
	private var propertyType: String = ""
	private var homeItemsJson: String = ""
	private var currentHomeItemJson: String = ""

	override fun setupListeners() {
		super.setupListeners()

		// Inflated into the base modal's container; it must exist before initViewModel sets its
		// lifecycle owner.
		modalHomePropertyDetailsBinding = PropertyDetailsModalBinding.inflate(layoutInflater, modalBaseBinding.layoutOne, true)

		// A missing key falls back to an empty string, but if the intent has no extras bundle at
		// all the null result becomes the text "null" through toString.
		propertyType = intent.extras?.getString("extra_property_type", "").toString()
		homeItemsJson = intent.extras?.getString("extra_home_items", "").toString()
		currentHomeItemJson = intent.extras?.getString("extra_current_home_item", "").toString()

		initViewModel()

		populatePager()
		setupTabs()
	}

	fun initViewModel() {
		val viewModelFactory = viewModelFactory
		viewModel = ViewModelProvider(this, viewModelFactory).get(HomeViewModel::class.java)

		modalHomePropertyDetailsBinding.lifecycleOwner = this

		homeItems = ArrayList()
	}

	private fun setupTabs() {
		val tabLayout = modalHomePropertyDetailsBinding.tabLayout
		tabLayout.setupWithViewPager(modalHomePropertyDetailsBinding.pager)

		// Tab labels come from the same source and in the same order as populatePager's pages, so
		// tab i names page i.
		if (propertyType == getString(R.string.occupants)) {
			var i = 0
			for (homeItem in viewModel.homeInfo.value!!.getOccupantsProperties()) {
				createTabView(homeItem, i)
				i++
			}
		} else if (propertyType == getString(R.string.health_concerns)) {
			var i = 0
			for (homeItem in viewModel.homeInfo.value!!.getConcernsProperties()) {
				createTabView(homeItem, i)
				i++
			}
		} else {
			var i = 0
			// Decodes the list again from the extras, replacing the list populatePager already
			// decoded into homeItems.
			homeItems = gson.fromJson(homeItemsJson, object : TypeToken<List<HomeItem>>() {}.type)
			for (homeItem in homeItems) {
				createTabView(homeItem, i)
				i++
			}
		}
	}

	private fun createTabView(item: HomeItem, i: Int) {
		val layoutInflater = layoutInflater
		val tabView = layoutInflater.inflate(R.layout.item_detail_charts_sensors_tab, null) as TextView

		tabView.text = getString(item.nameStringId).toUpperCase(Locale.getDefault())

		// getTabAt returns null when no page exists at index i, and the safe call then leaves that
		// label unset.
		modalHomePropertyDetailsBinding.tabLayout.getTabAt(i)?.customView = tabView
	}

	private fun populatePager() {
		pagerAdapter = InsightsPropertyPagerAdapter(supportFragmentManager)
		modalHomePropertyDetailsBinding.pager.adapter = pagerAdapter


		// The type is matched against localized string resources, so the extra must carry the text
		// of those resources in the current locale.
		if (propertyType == getString(R.string.occupants)) {

			for (homeItem in viewModel.homeInfo.value!!.getOccupantsProperties()) {
				addPropertyPage(homeItem)
			}
		} else if (propertyType == getString(R.string.health_concerns)) {

			for (homeItem in viewModel.homeInfo.value!!.getConcernsProperties()) {
				addPropertyPage(homeItem)
			}
		} else {
			homeItems = gson.fromJson(homeItemsJson, object : TypeToken<List<HomeItem>>() {}.type)
			currentHomeItem = gson.fromJson(currentHomeItemJson, HomeItem::class.java)

			for (homeItem in homeItems) {
				addPropertyPage(homeItem)
			}
			// Opens on the page of the item the screen was launched for; indexOf relies on
			// HomeItem equality between two separately decoded objects.
			modalHomePropertyDetailsBinding.pager.currentItem = homeItems.indexOf(currentHomeItem)
		}

		pagerAdapter!!.notifyDataSetChanged()
	}

	private fun addPropertyPage(homeItem: HomeItem) {
		val propertyString = gson.toJson(homeItem)
		// Each page gets the property type too; the fragment draws its chart only when that type
		// is "insights".
		pagerAdapter!!.addFragment(PropertyDetailsPresenter.newInstance(propertyString, propertyType))
	}

	override fun onCreateOptionsMenu(mMenu: Menu): Boolean {
		super.onCreateOptionsMenu(mMenu)

		val tickButton = mMenu.findItem(R.id.action_check)
		// The base modal's check action is disabled and its icon made fully transparent, so it can
		// neither be seen nor tapped.
		tickButton.isEnabled = false
		val imgIcon = mMenu.findItem(R.id.action_check).icon
		imgIcon?.alpha = 0
		return true
	}
}
