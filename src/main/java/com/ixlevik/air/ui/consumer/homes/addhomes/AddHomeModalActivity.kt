/*
 * Lets the user name a new home in a modal sheet, then either creates the home directly or passes
 * the name to the device-assignment screen. setupListeners inflates the layout into the base
 * modal's container, sets up the view model and its observers, and then wires the input. The
 * button rejects a name that is already in the loaded homes list or that HomeNameChecker reports
 * as reserved. The caller gets RESULT_OK when a home is created or assignment succeeds, and
 * RESULT_CANCELED otherwise.
 */
package com.ixlevik.air.ui.consumer.homes.addhomes

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import app.databinding.ModalAddHomeBinding
import app.home.ui.HomeViewModel
import app.ui.base.ModalBaseActivity
import app.ui.state.HomeNameChecker
import app.ui.state.UiState
import app.ui.state.showConnectionTimeout
import app.ext.applyBottomInsets
import app.ext.makeGone
import app.ext.makeVisible
import app.ext.observe
import app.ext.showShortToast
import com.ixlevik.air.data.remote.response.GetHomesListResponse
import com.ixlevik.air.ui.consumer.homes.assigndevice.AssignDeviceActivity
import com.uhooair.R
import java.lang.ref.WeakReference

class AddHomeModalActivity : ModalBaseActivity() {

    private lateinit var modalAddHomeBinding: ModalAddHomeBinding

    private lateinit var viewModel: HomeViewModel
    /**
     * Read from the launching intent. When true, the home is created here through the view model;
     * when false, the flow goes through AssignDeviceActivity.
     */
    private var allDevicesAssigned = false

    /**
     * Registered as a field initializer, so it exists before the activity is started, as the
     * Activity Result API requires. RESULT_OK from the assignment screen is passed on as OK, and
     * any other result becomes CANCELED.
     */
    private val assignLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                modalAddHomeBinding.input.text.clear()

                setResult(Activity.RESULT_OK)
                finish()
            } else {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }

    private fun setUpViewModel() {
        viewModel = ViewModelProvider(this, viewModelFactory)[HomeViewModel::class.java]
        // The !! throws if the activity was started with no extras at all. If only this key is
        // missing, the value falls back to false.
        allDevicesAssigned = intent.extras!!.getBoolean(
            "extra_all_devices_assigned", false
        )
        modalAddHomeBinding.lifecycleOwner = this

        // load the homes list
        viewModel.getHomesList()

    }

    override fun setupListeners() {
        super.setupListeners()

        // Every later step reads modalAddHomeBinding, so this inflation must come before
        // setUpViewModel and the listeners.
        modalAddHomeBinding = ModalAddHomeBinding.inflate(layoutInflater, modalBaseBinding.layoutOne, true)
        modalAddHomeBinding.container.applyBottomInsets()

        // viewModel is lateinit, so it must be assigned here before observeViewModel reads it.
        setUpViewModel()
        observeViewModel()

        modalAddHomeBinding.input.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Nothing
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Nothing
            }

            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    // Only emptiness is checked, so a name made only of spaces still enables the
                    // button.
                    modalAddHomeBinding.button.isEnabled = s.isNotEmpty()
                }
            }

        })

        modalAddHomeBinding.button.setOnClickListener {
            // The value is null until getHomesList has delivered a list, and in that case the
            // duplicate check is skipped.
            val homes = viewModel.homesLive.value as GetHomesListResponse?

            // check if this home name already exists
            homes?.takeUnless { it.isNullOrEmpty() }?.firstOrNull {
                // The match is exact, so "Home" and "home" are treated as different names.
                it.name == modalAddHomeBinding.input.text.toString()
            }?.let {
                showDialog(false, true, null, getString(R.string.homename_exist), null, R.string.ok, 0, null)
                return@setOnClickListener
            }

            // Code to check home names
            if (HomeNameChecker.isReservedHomeName(
                    this, modalAddHomeBinding.input.text.toString())
            ) {
                val errorMessage =  getString(R.string.home_name_not_allowed)
                showShortToast(errorMessage)
                return@setOnClickListener
            }
            // This branch uses the flag read in setUpViewModel: a true value saves the name and
            // creates the home, and the manageHomeEvent observer closes the sheet on success.
            if (allDevicesAssigned) {

                // store the new home name and create the home
                viewModel.homeNameLive.setValue(modalAddHomeBinding.input.text.toString())
                viewModel.manageHome()
            } else {
                val intent = Intent(this, AssignDeviceActivity::class.java)
                intent.putExtra(
                    "extra_home_name", modalAddHomeBinding.input.text.toString()
                )
                intent.putExtra("extra_from_onboarding", false)
                // CLEAR_TOP with SINGLE_TOP reuses an existing AssignDeviceActivity instance and
                // closes any activities above it, instead of stacking a new copy.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                assignLauncher.launch(intent)
            }
        }
    }

    override fun onBackPressed() {
        // The result is set before super, which finishes the activity, so the caller sees
        // CANCELED.
        setResult(Activity.RESULT_CANCELED)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    fun observeViewModel() {
        // The homes load only toggles the loading view, and its errors are not shown to the user.
        observe(viewModel.homesEvent) {
            when (it) {
                is UiState.LoadingState -> modalBaseBinding.sensorItem.root.makeVisible()
                is UiState.SuccessState -> {
                    modalBaseBinding.sensorItem.root.makeGone()
                }
                is UiState.ErrorState -> {
                    modalBaseBinding.sensorItem.root.makeGone()
                }
            }
        }
        observe(viewModel.manageHomeEvent) {
            when (it) {
                is UiState.LoadingState -> modalBaseBinding.sensorItem.root.makeVisible()
                is UiState.SuccessState -> {
                    modalBaseBinding.sensorItem.root.makeGone()

                    setResult(Activity.RESULT_OK)
                    finish()
                }
                is UiState.ErrorState -> {
                    modalBaseBinding.sensorItem.root.makeGone()
                    // The literal "timeout" selects the connection-timeout view, and every other
                    // error message is shown in a dialog.
                    if (it.errorMessage == "timeout") {
                        showConnectionTimeout(0, modalBaseBinding.sensorItem.root, WeakReference(this), null)
                    } else {
                        showDialog(false, true, null, it.errorMessage, null, R.string.ok, 0, null)
                    }
                }
            }
        }
    }

    override fun onCreateOptionsMenu(mMenu: Menu): Boolean {
        super.onCreateOptionsMenu(mMenu)
        // The check action stays in the menu but is disabled, and its icon is made fully
        // transparent. Returning true keeps the menu displayed.
        mMenu.findItem(R.id.action_check).setEnabled(false)
        mMenu.findItem(R.id.action_check).getIcon()?.setAlpha(0)
        return true
    }
}
