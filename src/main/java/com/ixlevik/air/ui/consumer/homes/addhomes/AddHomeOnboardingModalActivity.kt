/*
 * Lets the user name a new home during onboarding and blocks names that match an existing home or
 * that HomeNameChecker reports as reserved. An accepted name goes to AssignDeviceActivity, and the
 * homes list is reloaded when that screen returns OK. The modal base calls setupListeners, which
 * inflates the layout and then runs initViews, the listeners and the observers in that order.
 * HomeViewModel LiveData drives the list, the loading indicator and closing. The device cache
 * decides closing: the screen finishes with RESULT_OK only when no device with status 1 lacks a
 * home.
 */
package com.ixlevik.air.ui.consumer.homes.addhomes

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.AddHomeOnboardingBinding
import app.ext.applyBottomInsets
import app.ext.makeGone
import app.ext.makeVisible
import app.ext.observe
import app.ext.setAdapterAndClearOnDetach
import app.ext.showShortToast
import app.home.ui.HomeViewModel
import app.home.ui.HomesListAdapter
import app.ui.base.ModalBaseActivity
import app.ui.state.HomeNameChecker
import app.ui.state.UiState
import com.ixlevik.air.data.remote.response.GetHomesListResponse
import com.ixlevik.air.ui.consumer.homes.assigndevice.AssignDeviceActivity
import com.uhooair.R

class AddHomeOnboardingModalActivity : ModalBaseActivity() {

    private lateinit var viewModel: HomeViewModel
    private lateinit var binding: AddHomeOnboardingBinding
    /**
     * Holds the dialog shown on back press, so onPremiumDialogClick can ignore clicks that come
     * from other dialogs.
     */
    private var dialog: AlertDialog? = null
    override fun setupListeners() {
        super.setupListeners()
        // Must run first, because initViews, setupListeners2 and observeViewModel all read
        // binding; the layout is attached inside modalBaseBinding.layoutOne.
        binding =
            AddHomeOnboardingBinding.inflate(layoutInflater, modalBaseBinding.layoutOne, true)
        binding.progressContainer.applyBottomInsets()

        initViews()
        setupListeners2()
        observeViewModel()
    }

    /**
     * Registered as a property initializer, so it exists before the activity starts, as the
     * Activity Result API requires.
     */
    private val homeAssignLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Clears the field and reloads homes, so the duplicate check in onNextClicked also
            // sees the home just created.
            binding.nameInput.text.clear()
            viewModel.getHomesList()
        }
    }

    private fun onPremiumDialogClick(
        di: DialogInterface?,
        i: Int
    ) {
        // Activity.RESULT_OK and DialogInterface.BUTTON_POSITIVE are both -1, so this matches the
        // positive button of the back-press dialog only; the activity then closes as cancelled.
        if (di == dialog && i == Activity.RESULT_OK) {

            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    private fun setupListeners2() {
        binding.nameInput.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    // The back button acts as the next step and is enabled only while the field
                    // holds text; whitespace-only text still enables it.
                    binding.backButton.isEnabled = s.isNotEmpty()
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }


            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {

            }

        })

        binding.backButton.setOnClickListener {
            onNextClicked(it)
        }
    }


    private fun onNextClicked(view: View) {
        // Exact, case-sensitive comparison against every loaded home; on the first match a dialog
        // is shown and nothing is launched.
        if(viewModel.homesLive.value?.isNotEmpty() == true){
            for (item in viewModel.homesLive.value!!) {
                if (item.name == binding.nameInput.text.toString()) {
                    showDialog(
                        isCancelable = false, hideIconsIfNoText = true, title = null, message = getString(
                            R.string.homename_exist
                        ),
                        customView = null,
                        positiveResId = R.string.ok,
                        negativeResId = 0,
                        listener = null
                    )
                    return
                }
            }
        }

        // A reserved name only shows a toast, and the user stays on this screen.
        if (HomeNameChecker.isReservedHomeName(this, binding.nameInput.text.toString())) {
            val string: String = getString(R.string.home_name_not_allowed)
            showShortToast(string)
        } else {
            val intent = Intent(this, AssignDeviceActivity::class.java).apply {
            putExtra("extra_home_name", binding.nameInput.text.toString())
                putExtra("extra_from_onboarding", true)
                // Reuses an AssignDeviceActivity already in the task instead of stacking a new
                // one.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
            homeAssignLauncher.launch(intent)
        }

    }

    private fun initViews() {
        viewModel = ViewModelProvider(this, viewModelFactory)[HomeViewModel::class.java]
        binding.lifecycleOwner = this
        binding.setViewModel(viewModel)
        binding.itemList.apply {
            layoutManager = LinearLayoutManager(this@AddHomeOnboardingModalActivity)
            // Starts with an empty response, so the list has an adapter until homesLive delivers
            // data.
            setAdapterAndClearOnDetach(HomesListAdapter(GetHomesListResponse()))
        }

        viewModel.getHomesList()
    }




    private fun observeViewModel() {
        observe(viewModel.homesLive) {
            it?.let {
                // Each update replaces the adapter instead of changing the existing one.
                binding.itemList.setAdapterAndClearOnDetach(HomesListAdapter(it))
            }
        }
        observe(viewModel.homesEvent) {
            // The sensorItem view in the base layout serves as the loading indicator and is hidden
            // on success and on error.
            when (it) {
                is UiState.LoadingState -> {
                    modalBaseBinding.sensorItem.root.makeVisible()
                }
                is UiState.SuccessState -> {
                    modalBaseBinding.sensorItem.root.makeGone()
                }
                is UiState.ErrorState -> {
                    modalBaseBinding.sensorItem.root.makeGone()
                }
            }
        }
        // Any consumer data event triggers a fresh check of the cached device list.
        observe(viewModel.consumerDataEvent) {
            // Close once no active device is left without a home
            val inactiveDevices = app.cache.deviceList.none { device ->
                device.home.isNullOrEmpty() && device.status == 1
            }
            if (inactiveDevices) {
                setResult(Activity.RESULT_OK)
                finish()
            }


        }
    }

    override fun onBackPressed() {
        // Filter devices that are not assigned to any home and are active
        val unassignedActiveDevices = app.cache.deviceList.filter { device ->
            device.home.isNullOrEmpty() && device.status == 1
        }

        // With one or more active devices still unassigned, back opens a dialog that cannot be
        // dismissed by tapping outside; otherwise the screen closes with RESULT_OK.
        if (unassignedActiveDevices.isNotEmpty()) {
            dialog = showDialog(false,
                false,
                title = null,
                message = getString(R.string.premium_onboarding_detail),
                customView = null,
                positiveResId = R.string.okay_label,
                negativeResId = R.string.home_setup,
                listener = { di, i ->
                    onPremiumDialogClick(di, i)

                })


        } else {
            setResult(Activity.RESULT_OK)
            finish()
        }

    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        // Keeps the inherited check action in the menu but disables it and makes its icon fully
        // transparent.
        menu.findItem(R.id.action_check).isEnabled = false
        menu.findItem(R.id.action_check).icon?.alpha = 0
        return true
    }

}
