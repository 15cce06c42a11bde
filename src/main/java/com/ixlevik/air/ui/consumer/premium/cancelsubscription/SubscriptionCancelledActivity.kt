/*
 * Screen shown once a subscription has been cancelled, with texts that depend on whether the
 * cached user upgraded via opt-in. One button opens CancelSurveyActivity and closes this screen
 * with RESULT_OK when the survey returns OK. The other button starts a chain of calls across view
 * models: disable smart alerts, downgrade the account, check opt-in eligibility, renew the user
 * token, then open GetPremiumActivity. Each step starts when the previous state reaches success or
 * error, and dividerView is shown while any step is loading.
 */
package com.ixlevik.air.ui.consumer.premium.cancelsubscription

import account2.AccountViewModel
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.ui.base.BaseActivity
import app.cache.AppPrefs
import com.ixlevik.air.ui.consumer.premium.getpremium.GetPremiumActivity
import com.uhooair.R
import app.databinding.SettingsScreenBinding
import app.ext.makeGone
import app.ext.makeVisible
import app.ext.observe
import premium.PremiumViewModel
import app.premium.SmartAlertViewModel
import app.ui.state.UiState
import account.subscription.AccountSubscriptionViewModel

class SubscriptionCancelledActivity : BaseActivity() {

    private lateinit var viewModel: AccountViewModel
    private lateinit var cancelViewModel: SmartAlertViewModel
    private lateinit var refreshTokenViewModel: AccountSubscriptionViewModel
    private lateinit var premiumViewModel: PremiumViewModel

    private lateinit var binding: SettingsScreenBinding

    /**
     * Registered as a field initializer so it exists before the activity is started, as the
     * Activity Result API requires; a result other than OK leaves this screen open.
     */
    private val cancelSurveyLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), object : ActivityResultCallback<ActivityResult> {
        override fun onActivityResult(result: ActivityResult) {
            if (result.resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    })

    /**
     * System back is consumed without calling super, so it neither finishes this activity nor sets
     * a result.
     */
    override fun onBackPressed() {
        // NO OP
        return
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_subscription_cancelled)
        // Must run before observeViewModels, which reads the lateinit view model fields at once;
        // the click listeners read cancelViewModel only when tapped.
        initViewModels()
        setupToolbar()
        setupViews()
        observeViewModels()
    }

    private fun setupToolbar() {
        // Has to come first, because supportActionBar is the toolbar only after this call, and the
        // !! accesses below rely on it.
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.menu_back)
    }

    private fun setupViews() {
        // Title and description use the same opt-in check: an opt-in user sees premium_ends_title
        // and premium_ends_desc, and any other user sees the subscription_cancelled pair.
        binding.labelFive.setText(if (app.cache.getUser().upgradedViaOptIn()) getString(R.string.premium_ends_title) else getString(R.string.subscription_cancelled_title))
        binding.titleText.setText(if (app.cache.getUser().upgradedViaOptIn()) getString(R.string.premium_ends_desc) else getString(R.string.subscription_cancelled_desc))

        if (app.cache.getUser().upgradedViaOptIn()) {
            binding.infoLayout.makeVisible()
        } else {
            binding.infoLayout.makeGone()
        }

        binding.saveButton.setOnClickListener {
            // SINGLE_TOP reuses a CancelSurveyActivity already at the top of the task instead of
            // stacking a second one.
            val intent = Intent(this, CancelSurveyActivity::class.java)
            intent.putExtra("extra_from_expired_subs", true)
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            cancelSurveyLauncher.launch(intent)
        }
        binding.cancelButton.setOnClickListener {
            // Starts the chain handled in observeViewModels; nothing else here reacts to this
            // click.
            cancelViewModel.disableSmartAlerts()
        }
    }

    private fun observeViewModels() {
        // Cancel smart alerts
        observe(cancelViewModel.getResultEvent()) { pState ->
            when (pState) {
                is UiState.LoadingState -> {
                    binding.dividerView.makeVisible()
                }

                is UiState.SuccessState, is UiState.ErrorState -> {
                    // An error from disabling smart alerts does not stop the chain, so the
                    // downgrade runs either way, with two empty strings as its arguments.
                    viewModel.downgradeBackToUhoo("", "")
                }
            }
        }

        // downgrade user
        observe(viewModel.downgradeState) { pState ->
            when (pState) {
                is UiState.LoadingState -> {
                    binding.dividerView.makeVisible()
                }

                is UiState.SuccessState, is UiState.ErrorState -> {
                    // Same pattern: the eligibility check follows the downgrade whatever its
                    // outcome.
                    viewModel.checkOptInEligibility()
                }
            }
        }
        // opt in eligibility
        observe(viewModel.optInEligibilityState) { pState ->
            when (pState) {
                is UiState.LoadingState -> {
                    binding.dividerView.makeVisible()
                }

                is UiState.SuccessState, is UiState.ErrorState -> {
                    // Token renewal follows the eligibility check, again on success and error
                    // alike.
                    refreshTokenViewModel.renewUserToken2("SubscriptionCancelledActivity.observe(viewModel.statusOptInEligibility)")
                }
            }
        }

        observe(refreshTokenViewModel.subscriptionState) { pState ->
            when (pState){
                is UiState.LoadingState -> {
                    binding.dividerView.makeVisible()
                }
                is UiState.SuccessState, is UiState.ErrorState -> {
                    // Final step of the chain and the only place the divider is hidden; the shown
                    // flag is then reset to false so it starts over before the premium screen
                    // opens.
                    binding.dividerView.makeGone()
                    // reset show state.
                    AppPrefs.putBooleanPreferenceKey(applicationContext, "canceled_subscription_showed", false)

                    // This activity is not finished here and stays open beneath
                    // GetPremiumActivity.
                    activityResultLauncher.launch(Intent(this, GetPremiumActivity::class.java))
                }
            }
        }
    }

    private fun initViewModels() {
        // All four view models come from the same viewModelFactory and are scoped to this
        // activity, so they keep their state across configuration changes.
        viewModel = ViewModelProvider(this, viewModelFactory).get(AccountViewModel::class.java)
        cancelViewModel = ViewModelProvider(this, viewModelFactory).get(SmartAlertViewModel::class.java)
        refreshTokenViewModel = ViewModelProvider(this, viewModelFactory).get(AccountSubscriptionViewModel::class.java)
        premiumViewModel = ViewModelProvider(this, viewModelFactory).get(PremiumViewModel::class.java)
    }

}
