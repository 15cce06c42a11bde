/*
 * Runs a modal step that adds a home. It reads the home name, a JSON list of device strings and an
 * onboarding flag from intent extras, puts HomeViewModel in "add" mode, and lists occupant and
 * concern properties from the view model's homeInfo. When the manage-home event succeeds, it does
 * not close yet: it first renews the user token through AccountSubscriptionViewModel, and only
 * that renewal's success decides where to go next. Both observers use sensorItem as a shared
 * loading indicator and handle errors the same way.
 */
package com.ixlevik.air.ui.consumer.homes.addhomes

import account.subscription.AccountSubscriptionViewModel
import android.app.Activity
import android.content.Intent
import android.view.Menu
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.base.ModalBaseActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixlevik.air.ui.consumer.homes.propertydetails.PropertyDetailsModalActivity
import com.ixlevik.air.ui.consumer.main.MainActivity
import com.uhooair.R
import app.databinding.AddHomePropertiesBindingBase
import app.ext.makeGone
import app.ext.observe
import app.ext.setAdapterAndClearOnDetach
import app.ext.makeVisible
import app.home.ui.HomeItemAdapter
import app.home.ui.HomeViewModel
import app.ui.state.showConnectionTimeout
import app.ui.state.UiState
import java.lang.ref.WeakReference

class AddHomePropertiesActivity : ModalBaseActivity() {

    // Type used by Gson to read the device list passed in the intent
    class StringListTypeToken : TypeToken<List<String>>() {}

    /**
     * These lateinit fields are set in setupListeners and initData, so reading them before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var renewTokenViewModel: AccountSubscriptionViewModel
    private lateinit var viewModel: HomeViewModel
    private lateinit var modalAddHomePropertiesBinding: AddHomePropertiesBindingBase

    override fun setupListeners() {
        super.setupListeners()
        // The binding is inflated into layoutOne before initData, the click listeners and the
        // observers run, because all of them read it.
        modalAddHomePropertiesBinding =
            AddHomePropertiesBindingBase.inflate(layoutInflater, modalBaseBinding.layoutOne, true)
        initData()
        setupClickListeners()
        observeViewModels()
    }

    private fun setupClickListeners() {
        modalAddHomePropertiesBinding.imgInfoOccupants.setOnClickListener {
            onOccupantsClicked(it)
        }
        modalAddHomePropertiesBinding.imgInfoHealthConcerns.setOnClickListener {
            onHealthConcernsClicked(it)
        }
    }

    private fun initData() {
        viewModel =
            ViewModelProvider(this, viewModelFactory).get(HomeViewModel::class.java)
        renewTokenViewModel =
            ViewModelProvider(
                this,
                viewModelFactory
            ).get(AccountSubscriptionViewModel::class.java)
        modalAddHomePropertiesBinding.lifecycleOwner = this
        modalAddHomePropertiesBinding.setViewModel(viewModel)

        // If the intent has no extras, the safe call yields null and toString turns it into the
        // text "null" rather than an empty name.
        val homeName = intent.extras?.getString("extra_home_name", "").toString()
        viewModel.homeNameLive.value = homeName
        viewModel.mode = "add"


        val devices = intent.extras?.getString("extra_devices", "").toString()
        // The extra must be a JSON array of strings; for example ["a","b"] gives a list of size 2,
        // which is later compared with the paired-device counts.
        viewModel.consumerDevicesState.value = Gson().fromJson(devices, StringListTypeToken().type)

        // This value is null when the intent has no extras, and it is stored as it is.
        val fromOnboarding = intent.extras?.getBoolean("extra_from_onboarding", false)
        viewModel.selectedHomes.value = fromOnboarding

        modalAddHomePropertiesBinding.rvOccupants.layoutManager = LinearLayoutManager(this)
        // homeInfo must already hold a value here, otherwise the !! throws while the screen is
        // being built.
        modalAddHomePropertiesBinding.rvOccupants.setAdapterAndClearOnDetach(
            HomeItemAdapter(
                viewModel.homeInfo.value!!.getOccupantsProperties()
            )
        )
        modalAddHomePropertiesBinding.rvConcerns.layoutManager = LinearLayoutManager(this)
        modalAddHomePropertiesBinding.rvConcerns.setAdapterAndClearOnDetach(
            HomeItemAdapter(
                viewModel.homeInfo.value!!.getConcernsProperties()
            )
        )
    }

    private fun observeViewModels() {

        observe(viewModel.manageHomeEvent) {
            when (it) {
                is UiState.LoadingState -> modalBaseBinding.sensorItem.root.makeVisible()
                is UiState.SuccessState -> {
                    modalBaseBinding.sensorItem.root.makeGone()
                    // The text argument names this call site, and the renewal result is handled by
                    // the subscriptionState observer below.
                    renewTokenViewModel.renewUserToken2("AddHomePropertiesActivity.observe(viewModel.statusManageHomes)")
                }
                is UiState.ErrorState -> {
                    modalBaseBinding.sensorItem.root.makeGone()
                    // An error message of exactly "timeout" shows the connection-timeout view; any
                    // other message is shown in a plain dialog with an OK button.
                    if (it.errorMessage == "timeout") {
                        showConnectionTimeout(0, modalBaseBinding.sensorItem.root, WeakReference(this), null)
                    } else {
                        showDialog(false, true, null, it.errorMessage, null, R.string.ok, 0, null)
                    }
                }
            }
        }
        observe(renewTokenViewModel.subscriptionState) {
            when (it) {
                is UiState.LoadingState -> modalBaseBinding.sensorItem.root.makeVisible()
                is UiState.SuccessState -> {
                    // Only devices with status 1 count as paired here.
                    val pairedDevices =
                        app.cache.deviceList
                            .filter { device -> device.status == 1 }
                    // A paired device counts as onboarded when its home field is neither null nor
                    // empty.
                    val onboardedPairedDevices =
                        pairedDevices.filter { device -> !device.home.isNullOrEmpty() }
                    modalBaseBinding.sensorItem.root.makeGone()
                    if (viewModel.selectedHomesLive.value!!) {
                        // With 5 paired, 3 onboarded and 2 devices passed in, 5 == 3 + 2 holds, so
                        // MainActivity opens. With 6 paired, the check fails and this screen
                        // returns RESULT_OK instead.
                        if ((pairedDevices.size == viewModel.consumerDevicesState.value!!.size) || (pairedDevices.size == (onboardedPairedDevices.size + viewModel.consumerDevicesState.value!!.size))) {
                            startActivity(Intent(this, MainActivity::class.java).apply {
                                flags =
                                    Intent.FLAG_ACTIVITY_SINGLE_TOP
                            })
                            // finishAffinity also finishes the activities below this one in the
                            // task that share its affinity.
                            finishAffinity()
                        } else {
                            setResult(Activity.RESULT_OK)
                            finish()
                        }
                    } else {
                        // Smart alerts are enabled only when at least one paired device already
                        // belongs to a home.
                        if (onboardedPairedDevices.isNotEmpty()) {
                            viewModel.enableSmartAlerts()
                        }
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }
                is UiState.ErrorState -> {
                    modalBaseBinding.sensorItem.root.makeGone()
                    if (it.errorMessage == "timeout") {
                        showConnectionTimeout(0, modalBaseBinding.sensorItem.root, WeakReference(this), null)
                    } else {
                        showDialog(false, true, null, it.errorMessage, null, R.string.ok, 0, null)
                    }
                }
            }
        }
    }

    private fun onOccupantsClicked(view: View) {
        openPropertyDetails(getString(com.uhooair.R.string.occupants))
    }

    private fun onHealthConcernsClicked(view: View) {
        openPropertyDetails(getString(com.uhooair.R.string.health_concerns))
    }

    override fun onCreateOptionsMenu(mMenu: Menu): Boolean {
        super.onCreateOptionsMenu(mMenu)
        // The check action is disabled and its icon made fully transparent, so it stays in the
        // menu but cannot be seen or used.
        mMenu.findItem(com.uhooair.R.id.action_check).isEnabled = false
        mMenu.findItem(com.uhooair.R.id.action_check).icon?.alpha = 0
        return true
    }

    private fun openPropertyDetails(title: String) {
        startActivity(
            Intent(
                this,
                PropertyDetailsModalActivity::class.java
            ).apply {
                // The same localized title string is sent as both the screen title and the
                // property type.
                putExtra("extra_title", title)
                putExtra("extra_property_type", title)
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                flags =
                    Intent.FLAG_ACTIVITY_SINGLE_TOP
            })
    }
}
