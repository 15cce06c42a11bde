/*
 * Shows an error screen when pairing timed out, with one button that sends a support request
 * tagged PAIR_TIMEOUT. Unlike the other cloud error screens, onCreate accepts a missing MAC extra.
 * In that case macAddress stays null, and "-" is sent in its place to both sendFeedback and
 * startSetup. initialize gets ContactSupportViewModel and SamSetupViewModel, sets up the views and
 * registers observers, and then startSetup runs. The feedbackResult observer shows loading,
 * replaces this screen with ContactSupportSuccessActivity on success, or shows a toast on error.
 * Back presses and snackbar callbacks do nothing.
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
class CloudConnectTimeoutActivity : BaseActivity(), NetworkStatusMonitor.SnackbarListener {

    private lateinit var binding: LayoutBottomBarBinding
    private lateinit var viewModel: ContactSupportViewModel

    private lateinit var samSetupViewModel: SamSetupViewModel

    /**
     * Nullable because onCreate stores the extra without checking it. Every use substitutes "-"
     * for null.
     */
    private var macAddress: String? = null
    private val errorType: ContactSupportActivity.ErrorType = ContactSupportActivity.ErrorType.PAIR_TIMEOUT

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbarView.toolbar)

        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.menu_back)
    }

    private fun setupViews() {
        // Only the title and cancel button are hidden. The message text comes from the layout,
        // since it is not set here.
        binding.titleText.makeGone()
        binding.cancelButton.makeGone()
        binding.confirmButton.setOnClickListener { onContactSupportClicked(this, it) }
    }

    private fun sendFeedback() {
        // A missing MAC is sent as "-". For example, launching without extra_mac_address sends
        // ("-", PAIR_TIMEOUT, fixed text).
        viewModel.sendFeedback(macAddress ?: "-", errorType, "Sending feedback from cloud timeout screen")
    }

    private fun observeViewModels() {
        observe(viewModel.progressObservable) {
            // The !! assumes progressObservable never emits null. true shows an info snackbar with
            // request code 0, and false dismisses it.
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
                    // On error the screen stays open, so the button can resend.
                    showShortToast("Error sending feedback. ${it.errorMessage}")
                }
                else -> {}
            }
        }

        // This runs after both observers are registered and uses the same "-" fallback as
        // sendFeedback.
        samSetupViewModel.startSetup(macAddress ?: "-", errorType)
    }

    private fun initialize() {
        viewModel = ViewModelProvider(this, viewModelFactory).get(ContactSupportViewModel::class.java)
        samSetupViewModel = ViewModelProvider(this, viewModelFactory).get(SamSetupViewModel::class.java)

        binding.lifecycleOwner = this

        setupToolbar()
        setupViews()
        // Must come last: it uses both view models and the binding.
        observeViewModels()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_cloud_connect_timeout)
        // There is no empty check here. A null extra is kept as null, and initialize always runs.
        macAddress = intent.getStringExtra("extra_mac_address")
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
        private fun onContactSupportClicked(activity: CloudConnectTimeoutActivity, view: View) {
            activity.sendFeedback()
        }
    }
}
