/*
 * Drives an account-reactivation screen where the user enters a one-time code sent to their email.
 * onCreate binds the layout, then setupViews gets the OtpViewModel from the factory, stores the
 * email from the launching intent, starts the countdown, fills the text with the masked address,
 * wires listeners and observers, and asks for the first code. A completed code goes to verifyOtp;
 * the verify observer either blocks the back key on success or shows a toast and clears the input
 * on error. The submit button clears the task's activities and opens LoginActivity, and retry asks
 * for a new code only once the countdown reaches zero.
 */
package com.ixlevik.air.ui.user.reactivate

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.databinding.OtpBinding
import app.ext.makeGone
import app.ext.makeVisible
import app.ext.observe
import app.ext.showLongToast
import app.ui.base.ErrorHandlingActivity
import app.ui.otp.OtpViewModel
import app.ui.state.UiState
import app.ui.state.ViewUtils
import com.ixlevik.air.ui.user.login.LoginActivity
import com.uhooair.R

class ReactivateAccountActivity : ErrorHandlingActivity() {

    override lateinit var baseViewModel: OtpViewModel

    private lateinit var binding: OtpBinding
    /**
     * Becomes true after verification succeeds; from then on onBackPressed ignores the back key.
     */
    private var backBlocked = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_reactivate_account)
        setupViews()
    }

    override fun onBackPressed() {
        if (!backBlocked) {
            super.onBackPressed()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home button sets RESULT_OK and then goes through onBackPressed, so
        // backBlocked also stops this path from closing the screen.
        if (item.itemId == android.R.id.home) {
            setResult(RESULT_OK)
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setupViews() {
        setSupportActionBar(binding.toolbar.toolbar)

        val factory = viewModelFactory
        // Must run before observeViewModel and binding.setViewModel, because both read the
        // lateinit baseViewModel and would throw if it were still unset.
        baseViewModel = ViewModelProvider(this, factory).get(OtpViewModel::class.java)
        observeViewModel()
        binding.lifecycleOwner = this
        binding.setViewModel(baseViewModel)

        // Everything in this block runs only when the intent carries extras; a missing EXTRA_EMAIL
        // becomes an empty address, not null, because of the "" default.
        intent?.extras?.let { bundle ->
            baseViewModel.setEmailAddress(bundle.getString(EXTRA_EMAIL, ""))
            baseViewModel.scheduleCountDown(DELAY.toLong())

            // Reads the address back from the view model right after setting it; the cast to
            // String? lets a null value reach maskEmail instead of failing the cast.
            val maskedEmail = ViewUtils.maskEmail(baseViewModel.getEmailLiveData().value as String?)
            binding.subtitleText.text = ViewUtils.fromHtml(
                getString(R.string.reactivate_description, maskedEmail)
            )
            binding.emailText.text = ViewUtils.fromHtml(
                getString(R.string.reactivate_helper)
            )

            // Listeners and observers are registered before sendOtp, so the first resend and
            // verify states reach their handlers.
            setupListeners()
            setupObservers()
            baseViewModel.sendOtp()
        }
    }

    fun setupListeners() {
        // Fires once the code view is filled, hiding the keyboard and sending the code to
        // verifyOtp.
        binding.otpView.setOtpCompletionListener { otp -> onOtpComplete(otp) }
        binding.otpView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Typing any character hides the error text; clearing the field to empty leaves it
                // as it was.
                if (s != null && s.isNotEmpty()) {
                    binding.errorText.makeGone()
                }
            }
        })
        binding.submitButton.setOnClickListener { view -> onLoginClick(view) }
        binding.countdownText.setOnClickListener { view -> onResendClick(view) }
        binding.titleText.setOnClickListener { view -> onRetryClick(view) }
    }

    fun setupObservers() {
        // The progress flag drives the network-error snackbar, and the loading flag shows the
        // loading overlay, with null treated as hidden.
        observe(baseViewModel.progressObservable, ::handleNetworkError)
        observe(baseViewModel.loadingObservable) { visible ->
            if (visible != null && visible) binding.loading.root.makeVisible() else binding.loading.root.makeGone()
        }
        // On success only the back key is blocked; on error the message is toasted and the entered
        // code is cleared so the user types it again.
        observe(baseViewModel.getVerifyState()) { state ->
            when (state) {
                is UiState.SuccessState -> setBackBlocked(true)
                is UiState.ErrorState -> {
                    showLongToast(state.errorMessage)
                    binding.otpView.text!!.clear()
                }
                else -> {}
            }
        }
        observe(baseViewModel.getResendState()) { state ->
            when (state) {
                is UiState.ErrorState -> showLongToast(state.errorMessage)
                else -> {}
            }
        }
    }

    private fun handleNetworkError(visible: Boolean?) {
        // True shows the snackbar anchored on the loading view; false dismisses it.
        if (visible!!) showAuthenticatedSnackbar(0, binding.loading.root, null)
        else dismissSnackbar()
    }

    private fun onOtpComplete(otpCode: String) {
        hideKeyboard(this)
        baseViewModel.verifyOtp(otpCode)
    }

    private fun onLoginClick(view: View) {
        // dismiss this activity to go the login screen
        finishAffinity()

        val loginIntent = Intent(this, LoginActivity::class.java).also {
            it.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP}
        startActivity(loginIntent)
    }

    private fun onResendClick(view: View) {
        // Only sets the getAccountVerified live data to true; whatever observes it decides what
        // happens next.
        baseViewModel.getAccountVerified().value = true
    }

    private fun onRetryClick(view: View) {
        // Acts only when the countdown value is exactly 0: with 12 or null nothing happens, while
        // with 0 the code and error are cleared and sendOtp(true) asks for a new code.
        val countdown = baseViewModel.getCountdown().value as Int?
        if (countdown != null && countdown == 0) {
            binding.otpView.text!!.clear()
            binding.errorText.makeGone()
            baseViewModel.sendOtp(true)
        }
    }

    fun setBackBlocked(blocked: Boolean) {
        backBlocked = blocked
    }

    companion object {
        /**
         * Intent extra key under which the caller passes the email address this screen reads.
         */
        const val EXTRA_EMAIL = "extra_email"
        private const val DELAY = 1000
    }
}
