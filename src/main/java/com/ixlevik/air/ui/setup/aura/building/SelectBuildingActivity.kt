/*
 * Lets the user pick one building from a list loaded by BuildingViewModel, then moves on to device
 * details with that building, or to adding a new building. The activity's buildings list is the
 * same list the adapter shows, and both refresh when the view model emits; the chosen building's
 * id decides each item's selected flag. Buildings are requested when the network state changes or
 * the no-internet snackbar is dismissed, not in onCreate. Both follow-up screens use request code
 * 1101, and an OK result from either closes this screen too.
 */
package com.ixlevik.air.ui.setup.aura.building

import app.ext.observe
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.databinding.ContentDevicesBinding
import app.ext.makeGone
import app.ext.makeVisible
import app.ui.base.BaseActivity
import app.viewmodel.BuildingViewModel
import com.ixlevik.air.data.remote.models.Building
import com.ixlevik.air.net.NetworkStatusMonitor
import com.uhooair.R
import analytics2.AnalyticsEvent
import analytics2.AnalyticsScreen
import analytics2.AnalyticsTracker

class SelectBuildingActivity : BaseActivity(), BuildingListAdapter.BuildingSelectListener,
    NetworkStatusMonitor.SnackbarListener {

    private lateinit var binding: ContentDevicesBinding
    private lateinit var adapter: BuildingListAdapter
    lateinit var viewModel: BuildingViewModel
    /**
     * Kept across reloads so that a fresh list keeps the same building ticked, matched by
     * buildingId.
     */
    private var selectedBuilding: Building? = null
    /**
     * Given to the adapter by reference, so clearing and refilling it here changes what the
     * adapter shows once it is notified.
     */
    private val buildings = arrayListOf<Building>()

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_select_building)
        initNetworkObserver()
        setupToolbar()
        // setupViews creates the view model and its observers, so anything that reads viewModel
        // depends on this call.
        setupViews()
    }

    private fun observeViewModel() {
        viewModel.loading.observe(this, Observer { isLoading ->
            binding.loadingLayout.root.visibility = if (isLoading) View.VISIBLE else View.GONE
        })

        viewModel.noInternet.observe(this, Observer { isOn ->
            if (isOn) {
                // Relies on requestType holding a value whenever noInternet turns true.
                showInfoSnackbar(viewModel.requestType.value!!, binding.loadingLayout.root, this)
            } else {
                dismissSnackbar()
            }
        })

        viewModel.error.observe(this, Observer {
            binding.loadingLayout.root.makeGone()
        })

        // Each emission replaces the whole list and then reapplies the current selection before
        // redrawing.
        viewModel.buildings.observe(this, Observer {
            buildings.clear()
            buildings.addAll(it)
            updateSelection()
        })
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbarLayout.toolbar)
        supportActionBar!!.let {
            it.setDisplayShowTitleEnabled(false)
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeAsUpIndicator(R.drawable.menu_close)
        }

        binding.toolbarLayout.toolbarTitle.text = getString(R.string.select_building)
    }

    private fun setupViews() {
        adapter = BuildingListAdapter(this, this, buildings)
        binding.recyclerView.adapter = adapter
        binding.cancelButton.setOnClickListener {
            AnalyticsTracker.logEvent(
                app.firebaseAnalytics,
                AnalyticsEvent.SETUP_AURA_SHOW_NEW_BUILDING.eventName
            )
            // Opens the add-building screen; the shared code 1101 means a successful add also
            // closes this screen.
            startActivityForResult(Intent(this, AddNewBuildingActivity::class.java), 1101)
        }

        binding.confirmButton.setOnClickListener {
            AnalyticsTracker.logEvent(
                app.firebaseAnalytics,
                AnalyticsEvent.SETUP_AURA_SELECT_BUILDING.eventName
            )
            // Nothing happens until a building has been tapped; the chosen building travels as the
            // extra_building extra.
            selectedBuilding?.let {
                startActivityForResult(
                    Intent(this, DeviceDetailsActivity::class.java).apply {
                        putExtra("extra_building", selectedBuilding)
                    },
                    1101
                )
            }
        }

        // The view model is created only here, after the click listeners. The loading overlay
        // stays visible until loading emits false or an error arrives.
        viewModel = ViewModelProvider(this, viewModelFactory).get(BuildingViewModel::class.java)
        binding.loadingLayout.root.makeVisible()
        observeViewModel()
    }


    /**
     * Example: with ids 3 and 7 and a selected id of 7, the first is cleared and the second
     * ticked; every building sharing the selected id is ticked.
     */
    private fun updateSelectedState(it: Building, selected: Building) {
        it.selected = it.buildingId == selected.buildingId
    }

    /**
     * With nothing selected yet, the flags stay as loaded, but the list is still redrawn.
     */
    private fun updateSelection() {
        selectedBuilding?.let { selected ->
            buildings.forEach {
                updateSelectedState(it, selected)
            }
        }
        adapter.notifyDataSetChanged()
    }

    override fun onNetworkChanged(isConnected: Boolean) {
        super.onNetworkChanged(isConnected)
        // Buildings load only once the session is isConnected, not in onCreate.
        viewModel.loadBuildings()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results for 1101 with RESULT_OK close this screen; a cancelled return leaves the
        // selection in place.
        if (requestCode == 1101 && resultCode == Activity.RESULT_OK) {
            super.onBackPressed()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                super.onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.logScreen(app.firebaseAnalytics, AnalyticsScreen.AURA_SELECT_BUILDING.eventName)

    }

    /**
     * The first tap enables confirm. A later tap moves the tick, because updateSelection matches
     * by id.
     */
    override fun onBuildingSelected(building: Building) {
        this.selectedBuilding = building
        binding.confirmButton.isEnabled = true
        updateSelection()
    }

    override fun onNoInternetDismissed(code: Int) {
        // Dismissing the no-internet snackbar retries the load.
        viewModel.loadBuildings()
    }

    override fun onActionClicked(code: Int) {
    }
}
