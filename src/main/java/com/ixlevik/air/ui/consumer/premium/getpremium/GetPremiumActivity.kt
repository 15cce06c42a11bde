/*
 * Runs the premium upgrade screen from purchase to confirmation. A purchase moves through a chain
 * of events. The billing lifecycle's purchases are registered with PremiumViewModel, and a
 * successful registration starts subscription verification. The verify response starts a token
 * renewal, and a successful renewal opens the Now On Premium screen, whose return closes this
 * screen with RESULT_OK. A successful opt-in joins the same chain at verification. The viewDivider
 * view is shown while each step runs and hidden when it settles, so it works as the screen's busy
 * indicator.
 */
package com.ixlevik.air.ui.consumer.premium.getpremium

import account2.AccountViewModel
import analytics2.AnalyticsScreen
import analytics2.AnalyticsTracker
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.ui.base.BaseActivity
import com.android.billingclient.api.Purchase
import com.ixlevik.air.data.remote.models.PremiumUpgradeType
import com.ixlevik.air.ui.consumer.premium.nowonpremium.NowOnPremiumActivity
import com.uhooair.R
import app.ui.state.UiState.ErrorState
import app.ui.state.UiState.LoadingState
import app.ui.state.UiState.SuccessState
import app.ui.state.ViewUtils
import app.databinding.BaseContentBinding
import app.ext.makeGone
import app.ext.makeVisible
import app.ext.observe
import app.ext.showShortToast
import app.devicesetup2.Logger
import premium.BillingClientLifecycle
import premium.PremiumViewModel
import account.subscription.AccountSubscriptionViewModel

class GetPremiumActivity : BaseActivity() {

    private lateinit var viewModel: PremiumViewModel
    private lateinit var renewTokenViewModel: AccountSubscriptionViewModel
    private lateinit var accountViewModel: AccountViewModel
    private lateinit var binding: BaseContentBinding
    private var billingReady = true
    /**
     * True until the first SKU details emission hides the busy indicator. After that, later
     * emissions leave the indicator alone.
     */
    private var loadingPending = true
    /**
     * Taken from the app object rather than created here, so it is shared with anything else that
     * uses that instance.
     */
    private lateinit var billingClientLifecycle: BillingClientLifecycle

    // Close this screen with RESULT_OK once the Now On Premium screen returns
    val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult())
        {
            // The returned result code and data are ignored. Any return from Now On Premium, back
            // navigation included, ends this screen with RESULT_OK.
            setResult(Activity.RESULT_OK)
            finish()

        }

    private fun bindScreenText() {
        viewModel.updateOptInCopy()
        binding.viewDivider.makeVisible()
        // Either opt-in eligible type gets the opt-in description. Every other upgrade type, null
        // included, falls through to the free-trial wording.
        binding.textTitle.text = if (app.cache.user.premiumUpgradeType == PremiumUpgradeType.OPT_IN_ELIGIBLE_NEW_USER
            || app.cache.user.premiumUpgradeType == PremiumUpgradeType.OPT_IN_ELIGIBLE_EXISTING_USER) {
            getString(R.string.opt_in_desc_below)
        } else {
            // Joins the 30-day and free-trial strings with a space and wraps them in bold markup.
            // The result is lowercased and inserted into the trial format string before the HTML
            // is parsed.
            val dayTrial = ViewUtils.toBoldHtml(getString(R.string.subscription_30_day) + " " + getString(R.string.freetrial_label))
            ViewUtils.fromHtml(getString(R.string.subscription_free_trial, dayTrial.lowercase()))
        }
        // The terms string is turned into a link and parsed as HTML. Taps on this view are handled
        // in bindClickListeners, which opens the terms page in a browser.
        binding.textStatus.text = ViewUtils.fromHtml(ViewUtils.toEmailLink(getString(R.string.terms_and_conditions)))
    }

    // Register each purchase with the view model
    private fun registerPurchases(purchases: List<Purchase>) {
        // User not logged in show snackbar
        if (!isConnected) {
            // The connection check comes before the empty check, so an offline call shows the
            // snackbar even for an empty list.
            showAuthenticatedSnackbar(0, binding.viewDivider, null)
            return
        }
        if (purchases.isEmpty()) return
        dismissSnackbar()
        binding.viewDivider.makeVisible()
        purchases.forEach {
            // Only the first SKU of each purchase is logged, but the whole Purchase object is
            // registered.
            val sku = it.skus[0]
            Logger.debug("Register purchase with sku: $sku")
            viewModel.registerPurchase(it)
        }
    }

    // Setup Click listeners
    private fun bindClickListeners() {
        // The back image and the second button both just close the screen, without setting a
        // result.
        binding.imageBack.setOnClickListener {
            finish()
        }
        binding.buttonSecond.setOnClickListener {
            finish()
        }
        binding.textStatus.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://airquality.example/terms/")))
        }
        // Tapping either the status text or the first label opens the same terms page.
        binding.textLabelOne.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://airquality.example/terms/")))
        }
    }

    // Init view models
    private fun initViewModels() {
        viewModel = ViewModelProvider(this, viewModelFactory).get(PremiumViewModel::class.java)
        renewTokenViewModel = ViewModelProvider(this, viewModelFactory).get(AccountSubscriptionViewModel::class.java)
        accountViewModel = ViewModelProvider(this, viewModelFactory).get(AccountViewModel::class.java)
        // The lifecycle owner must be set so that LiveData bound in the layout updates. The three
        // models are then handed to the layout's variables.
        binding.lifecycleOwner = this
        binding.setChartModel(viewModel)
        billingClientLifecycle = app.billingClientLifecycle
        binding.setDataModel(billingClientLifecycle)
        binding.setDeviceModel(accountViewModel)
        bindScreenText()
    }

    // observers for live data from view models
    private fun observeViewModels() {
        // Registering the shared billing lifecycle as an observer ties its callbacks to this
        // activity's lifecycle. This happens before its LiveData is observed.
        lifecycle.addObserver(billingClientLifecycle)
        observe(billingClientLifecycle.skuDetailsMap){
            if (loadingPending) {
                binding.viewDivider.makeGone()
                loadingPending = false
            }
        }
        billingClientLifecycle.purchases.observe(this) { purchases ->
            if (purchases.isNullOrEmpty()) return@observe

            // Register purchases unless the view model is already loading
            if (!viewModel.loading.value!!) {
                registerPurchases(purchases)
            }
        }
        observe(viewModel.billingFlowEvent) { billingFlow ->
            if (billingFlow != null)
                // Null events are ignored, so only a non-null flow starts the billing UI.
                billingClientLifecycle.launchBillingFlow(this, billingFlow)
        }

        // Launch Google Play Store
        observe(viewModel.skuSelectEvent) {
            Logger.info("Viewing subscriptions on the Google Play Store")
            // With no SKU the general subscriptions page is opened. Otherwise the selected SKU and
            // this app's package name are inserted into the query of the subscriptions address.
            val url = if (it == null) {
                "https://play.google.com/store/account/subscriptions"
            } else {
                String.format("https://play.google.com/store/account/subscriptions?sku=%s&package=%s", it, packageName)
            }
            val intent = Intent(Intent.ACTION_VIEW).also { intent ->
                intent.data = Uri.parse(url)
            }
            startActivity(intent)
        }
        // The second link in the chain is a successful registration, which leads on to
        // verification. An error hides the indicator and shows a one-button dialog.
        observe(viewModel.registerResultEvent) { registerResponse ->
            when(registerResponse) {
                is LoadingState -> {
                    // show loading
                    binding.viewDivider.makeVisible()
                }
                is SuccessState -> {
                    // Verify the registered subscription
                        restoreSubscriptions()
                }
                is ErrorState -> {
                    binding.viewDivider.makeGone()
                    // show error if registration fails
                    showDialog(
                        false,
                        true,
                        null,
                        getString(R.string.premium_upgrade_android_existing_error),
                        null,
                        R.string.ok,
                        0,
                        null
                    )
                }
                else -> {
                }
            }
        }
        // Success only hides the indicator and logs. The token renewal that follows is started
        // from the verifyResponse observer, not from here.
        observe(viewModel.verifyResultEvent) { subscriptionResult ->
            when (subscriptionResult) {
                is SuccessState -> {
                    binding.viewDivider.makeGone()
                    Logger.debug("subscription verified")
                }
                is ErrorState -> {
                    binding.viewDivider.makeGone()
                    // show error if can't verify subscription
                    showDialog(
                        false,
                        true,
                        null,
                        "There's an error verifying the subscription",
                        null,
                        R.string.ok,
                        0,
                        null
                    )
                }
                else -> {

                }
            }
        }
        // No success branch exists here. Only loading and error change the UI.
        observe(viewModel.purchaseResultEvent) { purchaseResult ->
            when (purchaseResult) {
                is LoadingState -> {
                    // show loading
                    binding.viewDivider.makeVisible()
                }
                is ErrorState -> {
                    binding.viewDivider.makeGone()
                    // show error if can't verify purchase
                    showDialog(
                        false,
                        true,
                        null,
                        getString(R.string.premium_restore_android_no_purchase),
                        null,
                        R.string.ok,
                        0,
                        null
                    )
                }
                else -> {

                }
            }
        }
        // This runs on every emission, null included. Each one hides the indicator and starts a
        // token renewal. The string passed in is only a label naming the caller.
        observe(viewModel.verifyResponse) { response ->
            if (response != null) {
                Logger.debug("verificationDetails $response")
            }
            binding.viewDivider.makeGone()
            renewTokenViewModel.renewUserToken2("GetPremiumActivity.observe(viewModel.verificationDetails)")
        }
        observe(renewTokenViewModel.subscriptionState) { subscriptionState ->
            when (subscriptionState) {
                is LoadingState -> binding.viewDivider.makeVisible()
                is SuccessState -> {
                    // Launch Now On Premium screen
                    binding.viewDivider.makeGone()
                    // Reaching success here is the last step of the chain. The result of this
                    // launch is handled by resultLauncher.
                    resultLauncher.launch(Intent(this, NowOnPremiumActivity::class.java))
                }
                else -> {

                }
            }
        }
        observe(accountViewModel.startOptInState) { optInState ->
            when (optInState){
                is LoadingState -> binding.viewDivider.makeVisible()
                is SuccessState -> {
                    // Mark the user as no longer opt-in eligible and verify subscriptions
                    binding.viewDivider.makeGone()
                    // The cached type is changed before verification, so a later bindScreenText
                    // would show the free-trial wording instead of the opt-in text.
                    app.cache.user.premiumUpgradeType = PremiumUpgradeType.OPT_IN_NOT_ELIGIBLE
                    restoreSubscriptions()
                }
                is ErrorState -> {
                    binding.viewDivider.makeGone()
                    // Errors give only a short toast, not a dialog, and leave the opt-in state
                    // unchanged.
                    showShortToast(optInState.errorMessage)
                }
                else -> {
                }
            }
        }
    }

    // If user is authenticated verify subscriptions, else show a snackbar
    private fun restoreSubscriptions() {
        // User not logged in show snackbar
        if (!isConnected) {
            // Shared by the registration and opt-in paths. When offline, the snackbar replaces
            // verification and the indicator is left as it was.
            showAuthenticatedSnackbar(0, binding.viewDivider, null)
            return
        }
        dismissSnackbar()
        binding.viewDivider.makeVisible()
        // The outcome arrives through verifyResultEvent and verifyResponse, both observed above.
        viewModel.verifySubscription()
    }

    // Initialize activity
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding has to exist before initViewModels assigns its variables. The view models
        // must exist before observeViewModels reads them, so these calls keep this order.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_get_premium)
        setupWindowFlags()
        initNetworkObserver()
        initViewModels()
        observeViewModels()
        bindClickListeners()
    }

    // On activity resume log analytics event for screen
    override fun onResume() {
        super.onResume()
        // The screen view is logged on every resume, including returns from the Play Store or the
        // Now On Premium screen, not only on first display.
        AnalyticsTracker.logScreen(app.firebaseAnalytics, AnalyticsScreen.UPGRADE_PREMIUM.eventName)
    }
}
