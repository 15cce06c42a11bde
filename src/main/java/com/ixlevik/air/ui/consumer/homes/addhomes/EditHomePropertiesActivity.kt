/*
 * Shows a modal for editing a home's properties. It reads a JSON-encoded home, a name, a JSON list
 * of the consumer's devices and a boolean from the launching intent into HomeViewModel, then lists
 * occupants and health concerns in two recycler views. Tapping either icon opens a details screen
 * for that category. A successful manageHomeEvent triggers a token renewal through
 * AccountSubscriptionViewModel, and only that renewal's success closes the screen or opens
 * MainActivity. setupListeners inflates the binding before the other setup steps because all of
 * them read it.
 */
package com.ixlevik.air.ui.consumer.homes.addhomes

import android.app.Activity
import android.content.Intent
import android.view.Menu
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.databinding.EditHomePropertiesModalBinding
import app.ext.makeGone
import app.ext.makeVisible
import app.ext.observe
import app.ext.setAdapterAndClearOnDetach
import app.home.ui.HomeItemAdapter
import app.home.ui.HomeViewModel
import app.ui.base.ModalBaseActivity
import app.ui.state.showConnectionTimeout
import app.ui.state.UiState
import account.subscription.AccountSubscriptionViewModel
import com.google.gson.Gson
import com.ixlevik.air.data.local.Home
import com.ixlevik.air.ui.consumer.homes.propertydetails.PropertyDetailsModalActivity
import com.ixlevik.air.ui.consumer.main.MainActivity
import com.uhooair.R
import java.lang.ref.WeakReference
import javax.inject.Inject

class EditHomePropertiesActivity : ModalBaseActivity() {
    private lateinit var binding: EditHomePropertiesModalBinding
    private lateinit var viewModel: HomeViewModel
    private lateinit var renewTokenViewModel : AccountSubscriptionViewModel
    @Inject
    var gson: Gson = Gson()

    companion object {}

    override fun setupListeners() {
        super.setupListeners()
        // Inflates into the base modal's layoutOne container, so this content sits inside the
        // shared modal frame.
        binding = EditHomePropertiesModalBinding.inflate(layoutInflater, modalBaseBinding.layoutOne, true)
        setupData()
        setupClickListeners()
        observeViewModel()
    }

    private fun setupData() {
        // Both view models come from the same injected factory and are scoped to this activity.
        viewModel = ViewModelProvider(this,viewModelFactory).get(HomeViewModel::class.java)
        renewTokenViewModel = ViewModelProvider(this,viewModelFactory).get(AccountSubscriptionViewModel::class.java)

        binding.lifecycleOwner = this@EditHomePropertiesActivity

        binding.setHomeProperties(viewModel)
        // The intent must carry a JSON home under extra_home, because both adapters below read
        // editHome with a non-null assertion.
        viewModel.editHome.value = gson.fromJson(intent.extras?.getString("extra_home"), Home::class.java)
        viewModel.mode = "edit"
        viewModel.homeNameLive.value = "${intent.extras?.getString("extra_home_name","")}"
        // StringListToken supplies the List<String> type, so the extra decodes into a list of
        // device strings.
        viewModel.consumerDevicesState.value = gson.fromJson("${intent.extras?.getString("extra_devices","")}",StringListToken().type) // Load the devices the consumer has

        // Arrives from onboard flow if true, otherwise false
        viewModel.selectedHomes.value = intent.extras?.getBoolean("extra_from_onboarding",false)

        // Occupants
        binding.devicesRecycler.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(this)

        // The adapter is cleared when the recycler detaches, so it does not outlive the view.
        binding.devicesRecycler.setAdapterAndClearOnDetach(HomeItemAdapter(viewModel.editHome.value!!.getOccupantsProperties()))


        // Health concerns
        binding.roomsRecycler.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(this)
        binding.roomsRecycler.setAdapterAndClearOnDetach(HomeItemAdapter(viewModel.editHome.value!!.getConcernsProperties()))
    }

    fun setupClickListeners() {
        with(binding) {
            // homeIcon opens the occupants details and closeIcon opens the health concerns
            // details.
            homeIcon.setOnClickListener { onOccupantsClick(it) }
            closeIcon.setOnClickListener { onHealthConcernsClick(it) }
        }

    }

    private fun onOccupantsClick(view: View) {
        openPropertyDetails(getString(R.string.occupants))
    }
    private fun onHealthConcernsClick(view: View) {
        openPropertyDetails(getString(R.string.health_concerns))
    }

    private fun observeViewModel() {
        // Loading shows the sensorItem view, and every other state hides it again.
        observe(viewModel.manageHomeEvent) {
            when (it) {
                is UiState.LoadingState -> modalBaseBinding.sensorItem.root.makeVisible()
                is UiState.SuccessState -> {
                    modalBaseBinding.sensorItem.root.makeGone()
                    // The screen does not close here. It waits for the renewal result in the
                    // subscriptionState observer below. The string is only a caller label.
                    renewTokenViewModel.renewUserToken2("EditHomeProperties.observe(viewModel.statusManageHomes)")
                }
                is UiState.ErrorState -> {
                    modalBaseBinding.sensorItem.root.makeGone()
                    // Only the exact message "timeout" gets the connection-timeout view. Any other
                    // message appears in a dialog with an OK button.
                    if (it.errorMessage == "timeout")
                        showConnectionTimeout(0, modalBaseBinding.sensorItem.root, WeakReference(this), null)
                    else
                        showDialog(false, true, null, it.errorMessage, null, R.string.ok, 0, null)

                }
            }
        }
        observe(renewTokenViewModel.subscriptionState){
            when (it) {
                is UiState.LoadingState -> modalBaseBinding.sensorItem.root.makeVisible()
                is UiState.SuccessState -> {
                    modalBaseBinding.sensorItem.root.makeGone()
                    // When this flag is false, the screen simply returns RESULT_OK to its caller.
                    if(viewModel.selectedHomesLive.value!!){
                        // Open the main screen when the active devices match the consumer's devices,
                        // alone or together with the active devices that already have a home
                        val activeDevices = app.cache.deviceList.filter { device ->
                            device.status == 1
                        }
                        // Active devices are those with status 1. This keeps only the active
                        // devices that already name a home.
                        val devicesWithHome = activeDevices.filter { device ->
                            !device.home.isNullOrEmpty()
                        }
                        // Example: 5 active devices, 2 with a home and 3 consumer devices gives 5
                        // ≠ 3, but 5 = 2 + 3, so the else branch opens MainActivity. With 6 active
                        // devices, 1 with a home and 3 consumer devices, neither count matches, so
                        // the screen returns RESULT_OK.
                        if(activeDevices.size != viewModel.consumerDevicesState.value!!.size && activeDevices.size != devicesWithHome.size + viewModel.consumerDevicesState.value!!.size) {
                            setResult(Activity.RESULT_OK)
                            finish()
                        }else {
                            val intent = Intent(this, MainActivity::class.java)
                            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                            startActivity(intent)
                            // Closes this activity and the same-affinity activities below it in
                            // the task, leaving the MainActivity just started.
                            finishAffinity()
                        }
                    }else{
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }
                is UiState.ErrorState ->{
                    modalBaseBinding.sensorItem.root.makeGone()
                    if (it.errorMessage == "timeout")
                        showConnectionTimeout(0, modalBaseBinding.sensorItem.root, WeakReference(this), null)
                    else
                        showDialog(false, true, null, it.errorMessage, null, R.string.ok, 0, null)
                }
            }
        }
    }

    /**
     * Subclassing TypeToken keeps the generic List<String> type at runtime for Gson.
     */
    class StringListToken : com.google.gson.reflect.TypeToken<List<String>>(){}

    private fun openPropertyDetails(title: String) {
        val intent = Intent(this@EditHomePropertiesActivity, PropertyDetailsModalActivity::class.java)
        intent.putExtra("extra_title",title)
        // The same title string serves as both the displayed title and the property type.
        intent.putExtra("extra_property_type",title)
        // If a details screen already exists in the task, this reuses it and removes the
        // activities above it.
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)

    }

    override fun onBackPressed() {
        // Lets the caller tell a back press apart from the RESULT_OK exits above.
        setResult(Activity.RESULT_CANCELED)
        super.onBackPressed()
    }

    /**
     * Disables the check action and hides its icon.
     */
    override fun onCreateOptionsMenu(mMenu: Menu): Boolean {
        super.onCreateOptionsMenu(mMenu)
        // action_check must exist in the menu built by the superclass call; otherwise findItem
        // returns null and this line fails.
        mMenu.findItem(R.id.action_check).isEnabled = false
        mMenu.findItem(R.id.action_check).icon?.alpha = 0
        return true
    }
}
