/*
 * Shows a confirmation screen whose three actions each leave it, and starts a call to
 * `renewUserToken2` on an `AccountSubscriptionViewModel` as soon as it is created. `onCreate`
 * inflates the layout, sets up the view model and toolbar, then wires the click listeners. The
 * confirm button and the toolbar's navigation icon both open `MainActivity` and close this task's
 * stack. The cancel button opens the add-home onboarding screen for a result. Whatever that screen
 * returns, this activity reports `RESULT_CANCELED` and finishes.
 */
package com.ixlevik.air.ui.consumer.premium.nowonpremium

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.ui.base.BaseActivity
import app.databinding.ToolbarDialogBinding
import account.subscription.AccountSubscriptionViewModel
import com.ixlevik.air.ui.consumer.homes.addhomes.AddHomeOnboardingModalActivity
import com.ixlevik.air.ui.consumer.main.MainActivity
import com.uhooair.R

class NowOnPremiumActivity : BaseActivity() {
    private lateinit var binding: ToolbarDialogBinding
    private lateinit var renewTokenViewModel: AccountSubscriptionViewModel

    /**
     * Registered as a field initializer because launchers must be registered before the activity
     * reaches STARTED. The callback ignores the returned code and data.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }

    private fun setupClickListeners() {
        binding.confirmButton.setOnClickListener { goToMainActivity(it) }
        binding.cancelButton.setOnClickListener { openAddHomeOnboarding(it) }
        binding.toolbar.setNavigationOnClickListener { onToolbarNavigationClick(it) }
    }

    private fun goToMainActivity(it: View) {
        val intent =
            Intent(
                this,
                MainActivity::class.java,
            ).apply {
                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
        startActivity(intent)
        // `finishAffinity` finishes this activity and those below it in the task with the same
        // affinity, so Back from `MainActivity` does not return here.
        finishAffinity()
    }

    private fun openAddHomeOnboarding(it: View) {
        val intent =
            Intent(
                this,
                AddHomeOnboardingModalActivity::class.java,
            ).apply {
                // With `CLEAR_TOP` plus `SINGLE_TOP`, an existing onboarding instance in the task
                // gets this intent and loses the activities above it, instead of a second copy
                // being created.
                flags =
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
        resultLauncher.launch(intent)
    }

    /**
     * Does the same as `goToMainActivity`.
     */
    private fun onToolbarNavigationClick(it: View) {
        val intent =
            Intent(
                this,
                MainActivity::class.java,
            ).apply {
                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
        startActivity(intent)
        finishAffinity()
    }

    private fun initViewModelAndToolbar() {
        renewTokenViewModel = ViewModelProvider(this, viewModelFactory)[AccountSubscriptionViewModel::class.java]

        setSupportActionBar(binding.toolbar)
        // The `!!` holds only because `setSupportActionBar` ran on the line above.
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        renewTokenViewModel.renewUserToken2("NowOnPremiumActivity.init")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_now_on_premium)
        // `binding` must be assigned before this call, since the toolbar setup reads
        // `binding.toolbar` and the `lateinit` field would throw otherwise.
        initViewModelAndToolbar()
        setupClickListeners()
    }
}
