/*
 * Runs a cancellation survey that lists reasons from a string array and lets the user either keep
 * premium or go through a cancellation chain. onCreate inflates the binding, reads the
 * expired-subscription extra, then creates view models, the toolbar, the views and the observers
 * in that order, since each later step uses lateinit fields set by the earlier ones. After smart
 * alerts are disabled, each view-model result starts the next call: the downgrade, then the opt-in
 * eligibility check, then the token renewal. The last result closes the screen with RESULT_OK.
 */
package com.ixlevik.air.ui.consumer.premium.cancelsubscription

import account2.AccountViewModel
import android.app.Activity
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.ui.base.BaseActivity
import app.cache.AppPrefs
import com.ixlevik.air.ui.consumer.premium.cancelsubscription.CancelReasonAdapter.CancelReason
import com.uhooair.R
import app.databinding.ToolbarListBinding
import app.ext.makeGone
import app.ext.makeVisible
import app.ext.observe
import app.premium.SmartAlertViewModel
import app.ui.state.UiState.ErrorState
import app.ui.state.UiState.LoadingState
import app.ui.state.UiState.SuccessState
import account.subscription.AccountSubscriptionViewModel
import java.util.ArrayList

class CancelSurveyActivity : BaseActivity(), CancelReasonAdapter.OnReasonClickListener {

    private lateinit var viewModel: AccountViewModel
    private lateinit var cancelViewModel: SmartAlertViewModel
    private lateinit var refreshTokenViewModel: AccountSubscriptionViewModel
    private lateinit var binding: ToolbarListBinding
    /**
     * Read once in onCreate and never changed. It picks which buttons are shown and what they do.
     */
    private var fromExpiredSubs = false

    private lateinit var adapter: CancelReasonAdapter
    /**
     * Stays null until a reason is tapped. While it is null, the downgrade is sent with an empty
     * reason text.
     */
    private var selectedReason: CancelReason? = null
    private val reasons: ArrayList<CancelReason> = ArrayList()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_cancel_survey)
        fromExpiredSubs = intent.getBooleanExtra("extra_from_expired_subs", false)



        initViewModels()
        setupToolbar()
        setupViews()
        observeViewModels()

    }

    /**
     * Each time the activity is destroyed, these three preference flags are reset to false,
     * whether or not the cancellation chain finished.
     */
    override fun onDestroy() {
        super.onDestroy()
        AppPrefs.putBooleanPreferenceKey(
                applicationContext,
                "canceled_subscription_showed", false
        )
        AppPrefs.setSetupSmartAlerts(applicationContext, false)
        AppPrefs.setSetupHomes(applicationContext, false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // 0 is the value of RESULT_CANCELED, so the caller's launcher does not treat Up
            // navigation as a completed flow.
            setResult(0)
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }



    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.menu_back)
    }

    private fun setupViews() {
        val list = resources.getStringArray(R.array.cancel_reasons).toList()

        // Ids start at 1, so a three-item array gives ids 1, 2 and 3. Because ids come from the
        // index they are unique, which the single-selection check relies on.
        list.forEachIndexed() { index, item ->
            reasons.add(
                    CancelReason(
                            index + 1,
                            item,
                            selected = false
                    )
            )
        }

        adapter = CancelReasonAdapter(this,this,reasons)
        binding.recyclerItems.adapter = adapter

        // For an expired subscription, only one Submit button is shown and it starts the
        // cancellation chain. Otherwise, Cancel starts the chain and the main button keeps
        // premium.
        if (fromExpiredSubs){
            binding.buttonCancel.makeGone()
            binding.buttonDone.text = getString(R.string.submit)
            binding.buttonDone.setOnClickListener { onSubmitClicked(this,it) }
        } else {

            binding.buttonCancel.makeVisible()
            binding.buttonDone.text = getString(R.string.keep_my_premium)
            binding.buttonCancel.setOnClickListener { onCancelClicked(this,it) }
            binding.buttonDone.setOnClickListener { onDoneClicked(this,it) }
        }

    }

    private fun onSubmitClicked(activity: CancelSurveyActivity,view: View) {
        activity.cancelViewModel.disableSmartAlerts()
    }

    private fun onCancelClicked(activity: CancelSurveyActivity,view: View) {
        activity.cancelViewModel.disableSmartAlerts()
    }

    private fun onDoneClicked(activity: CancelSurveyActivity,view: View) {
        // Keeping premium also returns RESULT_OK, the same code the finished cancellation chain
        // returns, so the caller cannot tell the two apart by result code.
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }

    private fun observeViewModels() {

        observe(cancelViewModel.getResultEvent()) {
            // Both success and error move the chain forward, so a failed disable still leads to
            // the downgrade call.
            when (it) {
                is LoadingState -> binding.viewDivider.makeVisible()
                is SuccessState,is ErrorState -> {
                    val reason = selectedReason?.text ?: ""
                    viewModel.downgradeBackToUhoo(reason,"")
                }
            }
        }

        observe(viewModel.downgradeState) {
            when (it) {
                is LoadingState -> binding.viewDivider.makeVisible()
                is SuccessState,is ErrorState -> {
                    // Runs after the downgrade reports success or error.
                    viewModel.checkOptInEligibility()
                }
            }
        }

        observe(viewModel.optInEligibilityState){
            when (it) {
                is LoadingState -> binding.viewDivider.makeVisible()
                is SuccessState,is ErrorState -> {
                    // The string passed here is a fixed label naming this observer.
                    refreshTokenViewModel.renewUserToken2(
                            "CancelSurveyActivity.observe(viewModel.statusOptInEligibility)"
                    )
                }
            }
        }

        observe(refreshTokenViewModel.subscriptionState) {
            when (it) {
                is LoadingState -> binding.viewDivider.makeVisible()
                is SuccessState,is ErrorState -> {
                    // This is the end of the chain: viewDivider is hidden again, the preference
                    // flag is cleared and the activity closes with RESULT_OK whether renewal
                    // succeeded or failed.
                    binding.viewDivider.makeGone()
                    AppPrefs.putBooleanPreferenceKey(
                            applicationContext,
                            "canceled_subscription_showed", false
                    )
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }

    }

    private fun updateReasonChecked(itemToCheck: CancelReason,selected: CancelReason) {
        // Checks only the item whose id matches the selection and clears every other one, so at
        // most one reason stays checked.
        itemToCheck.selected = itemToCheck.id == selected.id
    }

    private fun refreshReasonList() {
        // With no selection, the items keep their flags and the list is only redrawn.
        selectedReason?.let {
            reasons.forEach { item -> updateReasonChecked(item,it) }
        }
        adapter.notifyDataSetChanged()
    }

    private fun initViewModels() {
        viewModel = ViewModelProvider(this, viewModelFactory).get(AccountViewModel::class.java)
        cancelViewModel = ViewModelProvider(this, viewModelFactory).get(SmartAlertViewModel::class.java)
        refreshTokenViewModel = ViewModelProvider(this, viewModelFactory).get(
                AccountSubscriptionViewModel::class.java
        )

        // Lets data-binding expressions in the layout follow this activity's lifecycle. binding
        // must already be set, which onCreate does first.
        binding.setLifecycleOwner(this)
    }

    override fun onReasonClick(reason: CancelReason) {
        selectedReason = reason
        // Hides viewTop once a reason has been picked; nothing in this class shows it again.
        binding.viewTop.makeGone()
        refreshReasonList()
    }
}
