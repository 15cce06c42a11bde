/*
 * Shows a single message page after the setup walkthrough fails, and either restarts setup or
 * reports the failure to support. onCreate reads the intent extras first, and only then builds the
 * view models, the pager and the observers, because the page and onFinishClicked both depend on
 * the message. When onFinishClicked restarts setup, SamSetupViewModel's state feeds into
 * reportAlreadyRegistered. That logs an analytics event and sends feedback through
 * ContactSupportViewModel. A successful feedback result closes this screen and opens the success
 * screen, and a failed one shows a toast.
 */
package com.ixlevik.air.ui.setup.sam.walkthrough

import app.ui.adapter.InsightsPropertyPagerAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.ui.base.BaseActivity
import com.flurry.android.FlurryAgent
import com.ixlevik.air.net.NetworkStatusMonitor
import com.ixlevik.air.ui.setup.contactsupport.ContactSupportActivity
import com.ixlevik.air.ui.setup.contactsupport.ContactSupportSuccessActivity
import com.ixlevik.air.ui.setup.contactsupport.ContactSupportViewModel
import com.uhooair.R
import app.cache.AnalyticsParams
import app.databinding.SwipePagerBinding
import app.ext.isVisible
import app.ext.makeGone
import app.ext.makeVisible
import app.ext.observe
import app.ext.showShortToast
import walkthrough.MessageFragment
import samsetup.SamSetupViewModel
import app.ui.state.UiState

/**
 * This also allow user to submit a feedback
 */
class WalkThroughFailedActivity : BaseActivity(), NetworkStatusMonitor.SnackbarListener {

    /**
     * Assigned in onCreate before initComponents runs, because setupPager and every observer read
     * it.
     */
    private lateinit var walkthroughBinding: SwipePagerBinding
    private lateinit var contactSupportViewModel: ContactSupportViewModel
    private lateinit var samSetupViewModel: SamSetupViewModel

    private lateinit var pagerAdapter: InsightsPropertyPagerAdapter
    /**
     * Filled from the intent before setupPager runs, since the only page is built from it and
     * onFinishClicked matches text against it. A missing extra becomes an empty string.
     */
    private var message = ""
    private var messageSub = false
    private var macAddress: String? = null
    /**
     * Fixed value passed to startSetup. reportAlreadyRegistered passes the same constant directly
     * rather than reading this field.
     */
    private val errorType = ContactSupportActivity.ErrorType.DEVICE_ALREADY_REGISTERED

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        walkthroughBinding =
            DataBindingUtil.setContentView(this, R.layout.activity_walkthrough)
        message = intent.getStringExtra("extra_message").orEmpty()
        messageSub = intent.getBooleanExtra("extra_message_sub", false)

        macAddress = intent.getStringExtra("extra_mac_address")
        initComponents()
    }

    private fun setupPager() {
        // The pager holds exactly one page, the message fragment. notifyDataSetChanged after
        // addFragment makes the already attached pager pick it up.
        pagerAdapter = InsightsPropertyPagerAdapter(supportFragmentManager)
        walkthroughBinding.pager.adapter = pagerAdapter

        pagerAdapter.addFragment(MessageFragment.newInstance(message, messageSub))
        pagerAdapter.notifyDataSetChanged()

        walkthroughBinding.container.makeGone()
    }

    fun onFinishClicked() {
        // Only a message containing this exact sentence retries setup for the device, sending "-"
        // when no MAC was passed. Any other message closes the screen with RESULT_OK and returns
        // the MAC, possibly null, under extra_updated_device_mac.
        if (message.contains("Your device successfully connected but did not link properly with your account.")) {
            samSetupViewModel.startSetup(macAddress ?: "-", errorType)
        } else {
            val intent = Intent().apply {
                putExtra("extra_updated_device_mac", macAddress)
            }
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    private fun reportAlreadyRegistered() {
        // The analytics event is logged before the feedback request, so it is recorded even if
        // sending fails. The feedback outcome arrives through the feedbackResult observer.
        val params = AnalyticsParams.buildErrorParamsForUser(
            app,
            "Device is registered under another account."
        )
        FlurryAgent.logEvent("Setup WalkThrough Failed", params)

        // log feedback
        contactSupportViewModel.sendFeedback(
            macAddress ?: "-",
            ContactSupportActivity.ErrorType.DEVICE_ALREADY_REGISTERED,
            "Device is registered under another account."
        )
    }

    private fun observeViewModels() {
        // The snackbar appears while a feedback request is in progress and is dismissed when
        // progress reports false.
        observe(contactSupportViewModel.progressObservable) {
            if (it) {
                showInfoSnackbar(0, walkthroughBinding.toolbar.root, this)
            } else {
                dismissSnackbar()
            }
        }

        // Any state other than LoadingState, success and error alike, calls
        // reportAlreadyRegistered, so each non-loading emission sends one feedback.
        observe(samSetupViewModel.state) { state ->
            when (state) {
                is UiState.LoadingState -> {
                    walkthroughBinding.toolbar.root.makeVisible()
                }
                else -> {
                    reportAlreadyRegistered()
                }
            }
        }

        observe(contactSupportViewModel.feedbackResult) { state ->
            when (state) {
                is UiState.LoadingState -> {
                    // The visibility check skips a redundant makeVisible when the setup state
                    // observer has already shown the toolbar.
                    if (!walkthroughBinding.toolbar.root.isVisible()) {
                        walkthroughBinding.toolbar.root.makeVisible()
                    }
                }
                is UiState.SuccessState -> {
                    FlurryAgent.logEvent(
                        "Setup WalkThrough Failed",
                        AnalyticsParams.buildErrorParamsForUser(app, "Feedback sent")
                    )

                    walkthroughBinding.toolbar.root.makeGone()

                    // finish only marks this activity to close, so the following startActivity
                    // still runs. SINGLE_TOP reuses a success screen already on top instead of
                    // stacking another.
                    finish()
                    val intent = Intent(this, ContactSupportSuccessActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                    startActivity(intent)
                }
                is UiState.ErrorState -> {
                    walkthroughBinding.toolbar.root.makeGone()
                    showShortToast("Error sending feedback. ${state.errorMessage}")
                }
            }
        }
    }

    private fun initComponents() {
        contactSupportViewModel =
            ViewModelProvider(this, viewModelFactory).get(ContactSupportViewModel::class.java)

        samSetupViewModel =
            ViewModelProvider(this, viewModelFactory).get(SamSetupViewModel::class.java)

        // Lets the binding observe LiveData in the layout with this activity's lifecycle.
        walkthroughBinding.lifecycleOwner = this
        setupPager()
        observeViewModels()
    }

    /**
     * Back is ignored, so the screen is left only through onFinishClicked or a successful
     * feedback.
     */
    override fun onBackPressed() {
        // do nothing
    }

    override fun onActionClicked(event: Int) {
    }

    override fun onNoInternetDismissed(event: Int) {
    }
}
