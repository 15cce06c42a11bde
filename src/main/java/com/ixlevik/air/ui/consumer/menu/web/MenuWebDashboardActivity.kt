package com.ixlevik.air.ui.consumer.menu.web

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.ui.base.BaseActivity
import com.uhooair.R
import app.ui.state.ClipboardUtils
import app.ui.state.UiState
import databinding.ActivityMenuWebDashboardBinding
import app.ext.makeGone
import app.ext.makeVisible
import app.ext.observe
import account.subscription.AccountSubscriptionViewModel

/**
 * Screen that shows a fixed portal link the user can copy, while keeping the account token renewed
 * whenever the app comes back from the background.
 */
class MenuWebDashboardActivity : BaseActivity() {

    private lateinit var binding: ActivityMenuWebDashboardBinding
    private lateinit var renewTokenViewModel: AccountSubscriptionViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_menu_web_dashboard)

        val factory = viewModelFactory
        renewTokenViewModel = ViewModelProvider(this, factory)[AccountSubscriptionViewModel::class.java]

        setupToolbar()
        initLinkView()
        // Runs after the view model exists, so the observer never touches an uninitialised
        // property.
        observeRenewToken()
    }

    private fun observeRenewToken() {
        observe(renewTokenViewModel.subscriptionState){ state ->
            when (state) {
                is UiState.LoadingState -> binding.loader.makeVisible()
                is UiState.SuccessState,
                is UiState.ErrorState -> {
                    binding.loader.makeGone()
                    validateExpiredSubscription()
                }
                else -> {}
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Renewal is retried on every resume, and its loading and result states reach the observer
        // set up in onCreate.
        renewTokenIfResumedFromBackground(renewTokenViewModel)
    }

    private fun initLinkView() {
        binding.linkView.text = "https://portal.example"

        binding.linkView.setOnClickListener {
            ClipboardUtils.copyToClipboard(
                context = this,
                text = "https://portal.example",
                successMessage = getString(R.string.link_copied_to_clipboard)
            )
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        // The up arrow is turned off, yet the home icon is shown with the back drawable, so the
        // toolbar still shows a back-style icon.
        supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.menu_back)
    }


}
