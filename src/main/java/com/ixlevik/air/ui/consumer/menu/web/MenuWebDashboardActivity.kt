/*
 * Shows a screen with a fixed portal link on a button, and tapping the button copies that link to
 * the clipboard. onCreate sets up the toolbar and the link first, then starts observing the
 * subscription view model's state. onResume asks BaseActivity's renewTokenIfResumedFromBackground
 * to renew the token with that view model. The resulting loading, success or error states toggle
 * the divider view. Success and error both lead to validateExpiredSubscription.
 */
package com.ixlevik.air.ui.consumer.menu.web

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.ui.base.BaseActivity
import com.uhooair.R
import app.ui.state.ClipboardUtils
import app.ui.state.UiState
import app.databinding.WebDashboardBinding
import app.ext.makeGone
import app.ext.makeVisible
import app.ext.observe
import account.subscription.AccountSubscriptionViewModel

class MenuWebDashboardActivity : BaseActivity() {

    private lateinit var binding: WebDashboardBinding
    private lateinit var renewTokenViewModel: AccountSubscriptionViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_menu_web_dashboard)

        val factory = viewModelFactory
        // The provider is scoped to this activity, so the same view model instance is returned
        // after a configuration change.
        renewTokenViewModel = ViewModelProvider(this, factory)[AccountSubscriptionViewModel::class.java]

        setupToolbar()
        initLinkView()
        observeRenewToken()
    }

    private fun observeRenewToken() {
        // Success and error are handled the same way: the divider view is hidden and the
        // expired-subscription check runs. Any other state is ignored.
        observe(renewTokenViewModel.subscriptionState){ state ->
            when (state) {
                is UiState.LoadingState -> binding.mDividerView.makeVisible()
                is UiState.SuccessState,
                is UiState.ErrorState -> {
                    binding.mDividerView.makeGone()
                    validateExpiredSubscription()
                }
                else -> {}
            }
        }
    }

    override fun onResume() {
        super.onResume()
        renewTokenIfResumedFromBackground(renewTokenViewModel)
    }

    private fun initLinkView() {
        // The button label and the copied text are separate literals, so a change to one must be
        // made to the other as well.
        binding.mBackButton.text = "https://portal.example"

        binding.mBackButton.setOnClickListener {
            ClipboardUtils.copyToClipboard(
                context = this,
                message = "https://portal.example",
                toastMessage = getString(R.string.link_copied_to_clipboard)
            )
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.mToolbar)
        // The up arrow is turned off while the home icon is still shown with the menu_back
        // indicator.
        supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.menu_back)
    }


}
