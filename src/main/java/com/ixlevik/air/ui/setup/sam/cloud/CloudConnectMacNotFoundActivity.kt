/*
 * Shows an error screen when a device's MAC address was not found, with one button that sends a
 * support request. onCreate requires a non-empty MAC address extra. initialize then gets
 * ContactSupportViewModel and SamSetupViewModel, sets up the views and registers observers.
 * observeViewModels calls startSetup with the MAC and the MAC_NOT_FOUND type only after both
 * observers are in place. Pressing the button calls sendFeedback. The feedbackResult observer then
 * drives the loading overlay and, on success, replaces this screen with
 * ContactSupportSuccessActivity. Back presses and snackbar callbacks do nothing.
 */
package com.ixlevik.air.ui.setup.sam.cloud

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.databinding.LayoutBottomBarBinding
import app.ext.isVisible
import app.ext.makeGone
import app.ext.makeVisible
import app.ext.observe
import app.ext.showShortToast
import app.ui.base.BaseActivity
import app.ui.state.UiState
import com.ixlevik.air.net.NetworkStatusMonitor
import com.ixlevik.air.ui.setup.contactsupport.ContactSupportActivity
import com.ixlevik.air.ui.setup.contactsupport.ContactSupportSuccessActivity
import com.ixlevik.air.ui.setup.contactsupport.ContactSupportViewModel
import samsetup.SamSetupViewModel
import com.uhooair.R

/**
 * Implementing SnackbarListener lets the activity pass itself to showInfoSnackbar. Both callbacks
 * are empty.
 */
class CloudConnectMacNotFoundActivity : BaseActivity(), NetworkStatusMonitor.SnackbarListener {

    private lateinit var binding: LayoutBottomBarBinding
    private lateinit var viewModel: ContactSupportViewModel

    private lateinit var samSetupViewModel: SamSetupViewModel

    private lateinit var macAddress: String
    /**
     * This one value is used for both sendFeedback and startSetup.
     */
    private val errorType: ContactSupportActivity.ErrorType = ContactSupportActivity.ErrorType.MAC_NOT_FOUND

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbarView.toolbar)

        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.menu_back)
    }

    private fun setupViews() {
        // With the title and cancel button hidden, the confirm button is the only action.
        binding.titleText.makeGone()
        binding.messageText.text = getString(R.string.newdev_uhoo_mac_address_not_found_detail)

        binding.cancelButton.makeGone()
        binding.confirmButton.setOnClickListener { onContactSupportClicked(this, it) }
    }

    private fun sendFeedback() {
        // macAddress is non-empty here, because onCreate finishes before initialize when the extra
        // is missing or empty. The description text is fixed.
        viewModel.sendFeedback(macAddress, errorType, "Sending feedback from cloud timeout screen")
    }

    private fun observeViewModels() {
        observe(viewModel.progressObservable) {
            // The !! assumes progressObservable never emits null. true shows an info snackbar with
            // request code 0 and the loading view root, and false dismisses it.
            if (it!!) {
                showInfoSnackbar(0, binding.loadingView.root, this)
            } else {
                dismissSnackbar()
            }
        }
        observe(viewModel.feedbackResult) {
            when (it) {
                is UiState.LoadingState -> {
                    // The visibility check skips redundant makeVisible calls when LoadingState is
                    // emitted more than once.
                    if (!binding.loadingView.root.isVisible()) {
                        binding.loadingView.root.makeVisible()
                    }
                }
                is UiState.SuccessState -> {
                    binding.loadingView.root.makeGone()

                    // Finishing before starting the success screen keeps back navigation from it
                    // from returning here.
                    finish()

                    val intent = Intent(this, ContactSupportSuccessActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                    startActivity(intent)
                }
                is UiState.ErrorState -> {
                    binding.loadingView.root.makeGone()
                    // On error the screen stays open, so pressing the button again resends the
                    // feedback.
                    showShortToast("Error sending feedback. ${it.errorMessage}")
                }
                else -> {}
            }
        }

        // This runs after both observe calls, so any state the view models emit in response is not
        // missed.
        samSetupViewModel.startSetup(macAddress, errorType)
    }

    private fun initialize() {
        viewModel = ViewModelProvider(this, viewModelFactory).get(ContactSupportViewModel::class.java)
        samSetupViewModel = ViewModelProvider(this, viewModelFactory).get(SamSetupViewModel::class.java)

        binding.lifecycleOwner = this

        setupToolbar()
        setupViews()
        // This must run last: it uses both view models and the binding set up above.
        observeViewModels()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_cloud_connect_timeout)

        // A missing extra becomes "". Finishing and returning before initialize skips all view
        // model work.
        macAddress = intent.getStringExtra("extra_mac_address") ?: ""
        if (macAddress.isEmpty()) {
            finish()
            return
        }

        initialize()
    }

    /**
     * Dismissing the no-internet snackbar or tapping its action leaves the screen unchanged.
     */
    override fun onNoInternetDismissed(requestCode: Int) {
        // do nothing
    }

    override fun onActionClicked(requestCode: Int) {
        // do nothing
    }

    /**
     * Not calling super disables back navigation. The screen is left only after feedback succeeds.
     */
    override fun onBackPressed() {
        // do nothing
    }

    companion object {
        /**
         * The view parameter is not read. The handler only forwards to sendFeedback.
         */
        private fun onContactSupportClicked(activity: CloudConnectMacNotFoundActivity, view: View) {
            activity.sendFeedback()
        }
    }
}
