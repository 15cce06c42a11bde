/*
 * Runs the sign-in screen and the startup routing that follows it. onCreate reads the intent
 * flags, binds the layout, creates the AccountViewModel, registers one observer per view-model
 * state stream and prefills the form. A login first calls verifyEmail, and only its success calls
 * login. Each later state feeds back into checkAndRoute or routeByAccountState, which pick the
 * next step from cached user data until navigateNext finishes the screen or opens a main screen.
 * Network changes, snackbar dismissal and dialog buttons re-enter checkAndRoute, so the one-shot
 * flags logout and signup are cleared once they have been acted on.
 */
package com.ixlevik.air.ui.user.login

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider

import app.account.AccountViewModel
import analytics2.AnalyticsEvent
import analytics2.AnalyticsScreen
import analytics2.AnalyticsTracker
import app.ui.base.ErrorHandlingActivity
import app.devicesetup2.AppInitializer
import app.devicesetup2.Logger
import app.devicesetup2.WifiManagerHelper
import app.databinding.CustomEditTextBinding
import app.databinding.LoginBindingBase
import app.ui.dialogs.MessageBottomSheet
import app.ext.makeGone
import app.ext.makeInvisible
import app.ext.makeVisible
import app.ext.observe
import app.cache.AppPrefs
import app.ui.state.InputValidator
import app.ui.state.LocaleUtils
import app.ui.state.UiState
import app.ui.state.ViewUtils
import com.ixlevik.air.data.remote.response.VerifySubscriptionResponse
import com.ixlevik.air.net.NetworkStatusMonitor
import com.ixlevik.air.ui.consumer.main.MainActivity
import com.ixlevik.air.ui.biz.BizMainActivity
import com.ixlevik.air.ui.user.reactivate.ReactivateAccountActivity
import com.ixlevik.air.ui.user.signup.SignUpActivity
import com.uhooair.R

import java.lang.ref.WeakReference

/**
 * Implements the snackbar dismiss listener and DialogInterface.OnClickListener, and passes itself
 * to the dialogs it builds, so every dismissal or button press comes back to this activity and
 * usually re-runs checkAndRoute.
 */
class LoginActivity : ErrorHandlingActivity(),
    NetworkStatusMonitor.DismissListener, DialogInterface.OnClickListener {

    /**
     * Set in onCreate by setContentView; this is lateinit, so any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: LoginBindingBase
    /**
     * Assigned in setupViewModel from the base class's viewModelFactory; the viewModel getter
     * below returns this same instance.
     */
    override lateinit var baseViewModel: AccountViewModel
    val viewModel: AccountViewModel
        get() {
            return baseViewModel
        }

    /**
     * When true, navigateNext returns RESULT_OK and finishes instead of opening a main screen, and
     * btnSecondary stays hidden even when the form is shown.
     */
    private var changeEmail: Boolean = false
    /**
     * While true and the cached user has tokens, checkAndRoute logs out before doing anything
     * else; the logout-state observer resets it to false.
     */
    private var logout: Boolean = false
    /**
     * One-shot: checkAndRoute clears it, together with its intent extra, before opening sign-up,
     * so later passes do not reopen that screen.
     */
    private var signup: Boolean = false
    /**
     * The dialog fields are kept so that onClick can tell, by identity, which dialog sent a button
     * press.
     */
    private var retryDialog: AlertDialog? = null
    private var networkDialog: AlertDialog? = null
    private var contactDialog: AlertDialog? = null
    /**
     * Passed on to the main screen only when it is non-empty.
     */
    private var serialNumber = ""
    /**
     * Both validators run into locals before they are combined, so each field shows its own error;
     * a direct && would skip validatePassword whenever the email fails.
     */
    private val isInputValid: Boolean
        get() {
            val v1 = validateEmail()
            val v2 = validatePassword()
            return v1 && v2
        }

    private fun getEmailText(): String {
        return (binding.panelTop.inputText).text.toString().trim()
    }

    private val passwordText: String
        get() {
            return (binding.panelBottom.inputText).text.toString().trim()
        }
    /**
     * Registered as a field initializer, because the Activity Result API needs registration before
     * the activity is started. A result of RESULT_OK or 101 restarts this screen; any other result
     * leaves it as it is.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK
                || result.resultCode == 101
            ) {
                restartSelf()
            }
        }

    /**
     * Must run after binding is set in onCreate; setActivity gives the layout's binding
     * expressions this activity, and both observer groups are registered once here.
     */
    private fun setupViewModel() {

        binding.setActivity(this)
        baseViewModel =
            ViewModelProvider(this, viewModelFactory).get(AccountViewModel::class.java)
        observeViewModel()
        observeViewModel8()

    }

    /**
     * Hides the shared error lines and the per-field labels before a new attempt; the field icons
     * and backgrounds are left untouched here.
     */
    private fun clearErrors() {
        binding.txtTopError.makeGone()
        binding.txtBottomError.makeGone()
        binding.panelTop.textLabel.makeGone()
        binding.panelBottom.textLabel.makeGone()
    }

    /**
     * Restores the password panel after a deactivation succeeds, so the error icon and background
     * from an earlier failed login do not remain.
     */
    private fun resetPasswordFieldStyle() {
        binding.panelBottom.textLabel.makeGone()
        binding.panelBottom.inputText.setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.ic_password,
            0,
            0,
            0
        )
        binding.panelBottom.layoutRoot.setBackgroundResource(R.drawable.sel_input)
    }

    /**
     * An empty field gets the required-field message; otherwise a pattern failure gets the
     * valid-email message. For example, "" becomes required and "abc" becomes invalid email. A
     * pass only hides the clear button, and the text watcher restores the normal style on the next
     * edit.
     */
    private fun validateEmail(): Boolean {
        val isEmpty = getEmailText().isEmpty()
        val bInvalid =
            !InputValidator.isValid(
                InputValidator.PatternType.EMAIL,
                getEmailText().trim()
            )
        if (isEmpty || bInvalid) {
            val sError: String
            sError = if (isEmpty) {
                getString(R.string.required_field_error)
            } else {
                getString(R.string.valid_email_check)
            }
            with(binding.panelTop) {
                textLabel.text = sError
                textLabel.makeVisible()
                inputText.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_email_error,
                    0,
                    0,
                    0
                )
                layoutRoot.setBackgroundResource(R.drawable.sel_input_error)
            }
            return false
        } else {
            binding.panelTop.imageClear.makeGone()
        }
        return true
    }

    /**
     * true shows an authenticated snackbar anchored to the loader; false dismisses it.
     */
    private fun handleNetworkError(bLoading: Boolean?) {
        if (bLoading!!) {
            showAuthenticatedSnackbar(0, binding.loader, null)
        } else {
            dismissSnackbar()
        }
    }

    /**
     * Configures one CustomEditTextBinding as either the email or the password field. The password
     * variant also shows imageIcon, which populateFields wires to the forgot-password flow.
     */
    private fun setupField(etBinding: CustomEditTextBinding, bPassword: Boolean = false) {
        etBinding.layoutRoot.setBackgroundResource(R.drawable.sel_input)
        etBinding.inputText.hint =
            getString(if (bPassword) R.string.password else R.string.email_address)
        etBinding.inputText.setCompoundDrawablesWithIntrinsicBounds(
            if (bPassword) R.drawable.ic_password else R.drawable.ic_email,
            0,
            0,
            0
        )
        if (bPassword) {
            etBinding.imageIcon.makeVisible()
            etBinding.inputText.inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        } else {
            etBinding.inputText.inputType =
                InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        }
        // A password inputType can switch the EditText to a monospace face, so sans-serif is set
        // again afterwards to keep both fields alike.
        etBinding.inputText.typeface = Typeface.SANS_SERIF
        val thisActivity = this
        // Uses the focus background and shows the clear button only while the field is focused.
        etBinding.inputText.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                etBinding.layoutRoot.setBackgroundResource(R.drawable.sel_input_focus)
                etBinding.imageClear.makeVisible()
            } else {
                etBinding.layoutRoot.setBackgroundResource(R.drawable.sel_input)
                etBinding.imageClear.makeGone()
            }
            // Only the password field does this: when it gains or loses focus, the email is
            // validated, so moving from email to password flags email errors at once.
            if (bPassword) {
                thisActivity.validateEmail()
            }
        }
        etBinding.inputText.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    p0: CharSequence?,
                    p1: Int,
                    p2: Int,
                    p3: Int
                ) {
                }

                override fun onTextChanged(
                    p0: CharSequence?,
                    p1: Int,
                    p2: Int,
                    p3: Int
                ) {
                }

                // Any edit clears the error styling of this field and of both shared error lines;
                // the clear button is visible only while the text is non-empty.
                override fun afterTextChanged(p0: Editable?) {
                    if ((p0?.length ?: 0) != 0) {
                        etBinding.imageClear.makeVisible()
                    } else {
                        etBinding
                            .imageClear
                            .makeGone()
                    }
                    etBinding
                        .inputText
                        .setCompoundDrawablesWithIntrinsicBounds(
                            if (bPassword) R.drawable.ic_password else R.drawable.ic_email,
                            0,
                            0,
                            0
                        )

                    etBinding.layoutRoot.setBackgroundResource(R.drawable.sel_input_focus)
                    etBinding.textLabel.makeGone()
                    binding.txtTopError.makeGone()
                    binding.txtBottomError.makeGone()
                }
            }
        )

        // Clearing sets empty text, which fires afterTextChanged and hides the button again.
        etBinding.imageClear.setOnClickListener { view ->
            onClearClick(
                etBinding,
                view
            )
        }
    }

    private fun onClearClick(etBinding: CustomEditTextBinding, view: View) {
        etBinding.inputText.setText("")
    }

    /**
     * Prefills the last used username, then hides the form and btnSecondary and shows the
     * loadRefresh spinner; routeByAccountState reveals the form only when the account status is 2.
     */
    private fun populateFields() {
        dismissSnackbar()
        val sEmail = AppPrefs.getLastLoginUsername(this)
        binding.panelTop.inputText.setText(sEmail)
        binding.formLayout.makeInvisible()
        binding.btnSecondary.makeInvisible()
        binding.loadRefresh.makeVisible()
        setupField(binding.panelTop)
        setupField(binding.panelBottom, true)
        (binding.btnSecondary
            .layoutParams as ViewGroup.MarginLayoutParams).topMargin =
            ViewUtils.calculateTopMargin(this)
        // The password panel's icon starts the forgot-password flow.
        val thisActivity = this
        binding.panelBottom.imageIcon.setOnClickListener { view ->
            onForgotClick(thisActivity, view)
        }
    }

    /**
     * Logs the event, removes any snackbar, then shows the dialog, which itself needs a valid
     * email.
     */
    private fun onForgotClick(thisActivity: LoginActivity, view: View) {
        AnalyticsTracker.logEvent(thisActivity.app.firebaseAnalytics, AnalyticsEvent.SHOW_FORGOT_PW.eventName)
        thisActivity.dismissSnackbar()
        thisActivity.showForgotPasswordDialog()
    }


    /**
     * Goes through resultLauncher, so a return with RESULT_OK or 101 restarts this screen.
     */
    private fun openSignUp() {
        resultLauncher.launch(Intent(applicationContext, SignUpActivity::class.java))
    }

    /**
     * Finishes with RESULT_OK when the email is being changed; otherwise it opens the main screen,
     * which also finishes this one.
     */
    private fun navigateNext() {
        binding.loader.makeGone()
        if (changeEmail) {
            setResult(RESULT_OK)
            finish()
        } else {
            openMain()
        }
    }

    /**
     * Only checks for emptiness; any non-empty trimmed password passes on the client side.
     */
    private fun validatePassword(): Boolean {
        val sPassword = passwordText
        if (sPassword.isEmpty()) {
            val sError = getString(R.string.required_field_error)
            showPasswordError(sError)
            return false
        }
        return true
    }

    /**
     * Dismisses an earlier network dialog so they do not stack, and stores the new one so onClick
     * can match it. Positive opens Wi-Fi settings; the other button re-runs checkAndRoute.
     */
    private fun showNoInternetDialog() {
        if (networkDialog != null) {
            networkDialog?.dismiss()
        }
        networkDialog = showDialog(
            false,
            false,
            getString(R.string.internet_connect),
            getString(R.string.connect_to_internet_wifi_msg),
            null,
            getString(R.string.go_to_settings),
            getString(R.string.cancel),
            this
        )
    }

    /**
     * Shows nothing when the email is invalid. Confirming reads the email at that moment and calls
     * forgotPassword, and the forgot-password observer shows the result.
     */
    private fun showForgotPasswordDialog() {

        if (!validateEmail()) {
            return
        }
        val sHeader = getString(R.string.password_forgot)
        val sMsg = getString(R.string.password_forgot_msg, getEmailText())
        val sAction = getString(R.string.yes)
        val actionFn:(String) -> Unit = {
            AnalyticsTracker.logEvent(app.firebaseAnalytics, AnalyticsEvent.FORGOT_PW_BUTTON.eventName)
            viewModel.forgotPassword(getEmailText())
        }
        val sNegative = getString(R.string.cancel)
        val negativeFn: (String) -> Unit = {}
        val oModel =
            MessageBottomSheet.BottomSheetModel(sHeader, sMsg, sAction, actionFn,sNegative,negativeFn)
        showDialog(oModel)

    }

    /**
     * Checks run in order and each one stops at the first match. Status 2 shows the form and
     * leaves the user here. A missing saved language with a device locale saves user data, and
     * checkAndRoute runs when that ends. A subscription check comes next, then business opt-in,
     * and finally navigateNext.
     */
    private fun routeByAccountState() {
        val nStatus = app.cache.user.status
        if (nStatus != null && nStatus.toInt() == 2) {
            binding.loader.makeGone()
            binding.loadRefresh.makeGone()
            binding.formLayout.makeVisible()
            if (!changeEmail) {
                binding.btnSecondary.makeVisible()
            }
            return
        }
        if (!app.cache.user.isLanguageSet() && LocaleUtils.getLanguage(
                applicationContext
            ) != null
        ) {
            viewModel.editUserData(getEmailText())
            return
        }

        // Expired means expires <= systemTime. For example, 1000 <= 1500 triggers verification,
        // and a trial always does. Once any subscription result has been set, the value is no
        // longer null, so the result observer's call back here does not verify again.
        val longPaymentExpires: Long = app.cache.user.getLongPaymentExpires()
        // A missing system time becomes 0, so only an expiry at or below 0 counts as expired.
        val systemTime = app.cache.user.systemTime ?: 0L
        val trialPeriod = app.cache.user.trialPeriod ?: false
        if (app.cache.requiresSubscription() && (longPaymentExpires <= systemTime || trialPeriod)
            && viewModel.getSubscriptionResult().value == null
        ) {
            viewModel.verifySubscription()
            return
        }
        // A business user with no premiumUpgradeType is sent to setOptIn; opt-in success calls
        // this method again.
        if (app.cache.isBusinessUser() && (app.cache.user.premiumUpgradeType == null)) {
            viewModel.setOptIn()
            return
        }
        navigateNext()
    }

    /**
     * A new Intent for this screen, carrying no extras, is started after finish.
     */
    private fun restartSelf() {
        val intent = Intent(applicationContext, LoginActivity::class.java)
        finish()
        startActivity(intent)
    }

    /**
     * Registers every state observer; most outcomes lead back to checkAndRoute or
     * routeByAccountState.
     */
    private fun observeViewModel8() {
        observe(
            viewModel.progressObservable,
            ::handleNetworkError
        )
        // Only a false value hides both spinners; true is ignored here because each state observer
        // shows its own spinner.
        observe(
            viewModel.loadingObservable
        ) { bLoading ->
            if (bLoading != null && !bLoading) {
                binding.loader.makeGone()
                binding.loadRefresh.makeGone()
            }
        }

        // Success and failure alike re-enter checkAndRoute.
        observe(
            viewModel.getEditUserDataState()
        ) { loginState: UiState? ->
            if (loginState is UiState.LoadingState) {
                binding.loadRefresh.makeVisible()
                binding.loader.makeGone()
                binding.formLayout.makeInvisible()
            } else if (loginState is UiState.SuccessState
                || loginState is UiState.ErrorState
            ) {
                checkAndRoute()
            }
        }

        // Success continues with the account-state checks; an error skips them and goes straight
        // to navigateNext.
        observe(
            viewModel.getUserConfigState()
        ) { loginState: UiState? ->
            if (loginState is UiState.LoadingState) {
                binding.loadRefresh.makeVisible()
                binding.loader.makeGone()
            } else if (loginState is UiState.SuccessState) {
                routeByAccountState()
            } else if (loginState is UiState.ErrorState) {
                navigateNext()
            }
        }

        // An opt-in error shows a retry dialog; in onClick, its positive button re-runs
        // checkAndRoute and the other one finishes the activity.
        observe(
            viewModel.getOptInState()
        ) { loginState: UiState? ->
            if (loginState is UiState.LoadingState) {
                binding.loadRefresh.makeVisible()
                binding.loader.makeGone()
                binding.formLayout.makeInvisible()
            } else if (loginState is UiState.SuccessState) {
                routeByAccountState()
            } else if (loginState is UiState.ErrorState) {
                binding.loadRefresh.makeGone()
                retryDialog = showDialog(
                    false,
                    true,
                    null,
                    loginState.errorMessage,
                    null,
                    getString(R.string.try_again),
                    getString(R.string.exit_app),
                    this
                )
            }
        }

        // Login is called only after the email is verified, with the fields as they are at that
        // moment, and the loader stays on between the two calls.
        observe(
            viewModel.getVerifyEmailState()
        ) { loginState: UiState? ->
            if (loginState is UiState.LoadingState) {
                binding.loader.makeVisible()
            } else if (loginState is UiState.SuccessState) {
                binding.loader.makeVisible()
                viewModel.login(getEmailText(), passwordText)
            } else if (loginState is UiState.ErrorState) {
                binding.loader.makeGone()
                binding.txtTopError.makeVisible()
                // 406: the account is deactivated
                if (loginState.errorCode == 406) {
                    showDeactivated()
                    return@observe
                }
                // Any other error code shows the server message in the top error line.
                binding.txtTopError.text = loginState.errorMessage
                // replaces any earlier click action on the error text
                binding.txtTopError.setOnClickListener { }
            }
        }

        // A login error is shown on the password panel rather than on the email field.
        observe(
            viewModel.getLoginState()
        ) { loginState: UiState? ->
            if (loginState is UiState.LoadingState) {
                binding.loader.makeVisible()
            } else if (loginState is UiState.SuccessState) {
                routeByAccountState()
            } else if (loginState is UiState.ErrorState) {
                binding.loader.makeGone()
                showPasswordError(loginState.errorMessage)
            }
        }

        // Deactivation success resets the password style and then shows the reactivation prompt.
        observe(
            viewModel.getDeactivateState()
        ) { loginState: UiState? ->
            if (loginState is UiState.LoadingState) {
                binding.loader.makeVisible()
            } else if (loginState is UiState.SuccessState) {
                binding.loader.makeGone()
                resetPasswordFieldStyle()
                showDeactivated()
            } else if (loginState is UiState.ErrorState) {
                binding.loader.makeGone()
                showPasswordError(loginState.errorMessage)
            }
        }

        // Any count above zero shows the bottom error line; clearErrors or the next edit hides it
        // again.
        observe(viewModel.getLoginAttempts()) { nAttempts ->
            if (nAttempts!! > 0) {
                binding.txtBottomError.makeVisible()
            }
        }
        // The flag is cleared before re-routing whether logout succeeded or failed, so the next
        // pass moves on to sign-up, token or config checks.
        observe(
            viewModel.getLogoutState()
        ) { loginState: UiState? ->
            if (loginState is UiState.LoadingState) {
                binding.loadRefresh.makeGone()
                binding.loader.makeVisible()
            } else if (loginState is UiState.SuccessState
                || loginState is UiState.ErrorState
            ) {
                logout = false
                binding.loader.makeGone()
                checkAndRoute()
            }
        }

        // Success shows a bottom sheet with the server message and an OK button that does nothing
        // more.
        observe(
            viewModel.getForgotPasswordState()
        ) { loginState: UiState? ->

            if (loginState is UiState.LoadingState) {
                binding.loader.makeVisible()
            } else if (loginState is UiState.SuccessState) {
                binding.loader.makeGone()
                val sHeader = getString(R.string.password_reset)
                val sMsg = loginState.successMessage
                val sOk = getString(R.string.ok)
                val actionFn: (String) -> Unit={}
                val oModel =
                    MessageBottomSheet.BottomSheetModel(sHeader, sMsg, sOk,actionFn)
                showDialog(oModel)
            } else if (loginState is UiState.ErrorState) {
                binding.loader.makeGone()
            }
        }

        // A renewal failure clears the cache and restarts the whole chain instead of routing from
        // the old cached data.
        observe(
            viewModel.getRenewTokenState()
        ) { renewTokenState: UiState? ->

            if (renewTokenState is UiState.LoadingState) {
                binding.loadRefresh.makeVisible()
                binding.loader.makeGone()
                binding.formLayout.makeInvisible()
            } else if (renewTokenState is UiState.SuccessState) {
                routeByAccountState()
            } else if (renewTokenState is UiState.ErrorState) {
                app.cache.clear()
                checkAndRoute()
            }
        }

        // Any subscription result, null included, re-runs the account-state checks.
        observe(
            viewModel.getSubscriptionResult()
        ) { verifySubscriptionResponse: VerifySubscriptionResponse? ->
            routeByAccountState()
        }
    }


    /**
     * This overload is for bottom sheets; the base class's showDialog builds the AlertDialogs that
     * onClick compares.
     */
    private fun showDialog(model: MessageBottomSheet.BottomSheetModel) {
        val oBottomSheet = MessageBottomSheet.FACTORY.newInstance(model)
        oBottomSheet.show(
            supportFragmentManager,
            MessageBottomSheet.FACTORY.getLogTag()
        )
    }

    /**
     * Builds an HTML message with the reactivate phrase coloured, and replaces the top error
     * line's click action so that a tap opens reactivation.
     */
    private fun showDeactivated() {
        val sText = getString(R.string.reactivate_account)
        val sHighlight =
            ViewUtils.toColoredHtml(sText, ContextCompat.getColor(this, R.color.uhooTeal))
        binding.txtTopError.text =
            ViewUtils.fromHtml(getString(R.string.account_deactivated, sHighlight))
        binding.txtTopError.makeVisible()
        val thisActivity = this
        binding.txtTopError.setOnClickListener { view ->
            openReactivate(
                thisActivity,
                view
            )
        }
    }

    /**
     * Passes the current email as "extra_email"; FLAG_ACTIVITY_SINGLE_TOP reuses that screen if it
     * is already on top.
     */
    private fun openReactivate(thisActivity: LoginActivity, view: View) {
        val oIntent = Intent(thisActivity, ReactivateAccountActivity::class.java)
        oIntent.putExtra("extra_email", thisActivity.getEmailText())
        oIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        thisActivity.startActivity(oIntent)
    }

    /**
     * Shared by the empty-password check and by server errors from login and deactivation.
     */
    private fun showPasswordError(sMessage: String) {
        with(binding.panelBottom) {
            textLabel.text = sMessage
            textLabel.makeVisible()
            inputText.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_password_error,
                0,
                0,
                0
            )
            layoutRoot.setBackgroundResource(R.drawable.sel_input_error)
        }
    }

    /**
     * Business users go to BizMainActivity and all others to MainActivity; finishing afterwards
     * keeps the login screen out of the back stack.
     */
    private fun openMain() {
        val oIntent = Intent(applicationContext, if (app.cache.isBusinessUser()) BizMainActivity::class.java else MainActivity::class.java)
        if (serialNumber.length > 0) {
            oIntent.putExtra("extra_updated_device_serial", serialNumber)
        }
        startActivity(oIntent)
        finish()
    }

    /**
     * Opens a mail app for a fixed recipient; if none can handle it, the exception is only logged.
     */
    private fun sendBusinessEmail() {
        val oIntent = Intent(Intent.ACTION_SENDTO)
        oIntent.data = Uri.parse("mailto:business@company.example")
        try {
            startActivity(oIntent)
        } catch (ex: ActivityNotFoundException) {
            Logger.printTrace(ex)
        }
    }

    /**
     * Entry point for the whole startup flow, also re-run after network changes, dialog buttons
     * and logout. Order matters: logout, then a pending sign-up, then token renewal, then fetching
     * config, and only then account-state routing.
     */
    private fun checkAndRoute() {

        // When connected over Wi-Fi to a network that the WifiManagerHelper check accepts for the
        // current SSID, the no-internet dialog is shown and routing stops; otherwise any open
        // network dialog is dismissed. Exceptions are logged and routing goes on.
        try {
            if (AppInitializer.getConnectionType(
                    applicationContext
                )
                == AppInitializer.ConnectionType.WIFI
                && WifiManagerHelper.isUhooNetwork(
                    AppInitializer.getWifiSsid(
                        applicationContext
                    )
                )
            ) {
                showNoInternetDialog()
                return
            }
            if (networkDialog != null) {
                networkDialog?.dismiss()
            }
        } catch (ex: Exception) {
            Logger.printTrace(ex)
        }
        // Logout comes first, and only when tokens exist; its completion re-enters this method
        // with the flag cleared.
        if (logout && app
                .cache
                .user
                .hasTokens()
        ) {
            viewModel.logout()
            return
        }
        // The extra is removed together with the flag so that this pass runs only once.
        if (signup) {
            intent.removeExtra("extra_signup")
            signup = false
            openSignUp()
            return
        }
        // Any stored tokens are renewed before routing; the renew-token observer continues from
        // there.
        if (app
                .cache
                .user
                .hasTokens()
        ) {
            viewModel.renewToken()
            return
        }
        // With no user config cached, the cache is cleared and the config is fetched; config
        // success then routes by account state.
        if (app
                .cache
                .userConfigResponse == null
        ) {
            app
                .cache
                .clear()
            viewModel.fetchUserConfig()
            return
        }
        routeByAccountState()
    }

    /**
     * Each connectivity change, a disconnect included, is logged and re-runs the full routing.
     */
    override fun onNetworkChanged(isConnected: Boolean) {
        super.onNetworkChanged(isConnected)
        val connType = AppInitializer.getConnectionType(applicationContext)
        val sName = AppInitializer.getWifiSsid(applicationContext)
        val sInfo = AppInitializer.getConnectedNetwork(applicationContext)
        Logger.info(
            this,
            "conn: " + isConnected + " " + connType + " " + sName + " " + sInfo
        )
        checkAndRoute()
    }

    /**
     * Dialogs are matched by reference. The contact dialog opens a mail app for any button.
     */
    override fun onClick(p0: DialogInterface?, p1: Int) {
        if (p0 == networkDialog) {
            if (p1 == DialogInterface.BUTTON_POSITIVE) {
                NetworkStatusMonitor.openWifiSettings(WeakReference(this))
            } else {
                checkAndRoute()
            }
        } else if (p0 == retryDialog) {
            if (p1 == DialogInterface.BUTTON_POSITIVE) {
                checkAndRoute()
            } else {
                finish()
            }
        } else if (p0 == contactDialog) {
            sendBusinessEmail()
        }
    }

    /**
     * Any snackbar dismissal re-runs routing, whatever its request code.
     */
    override fun onSnackbarDismissed(requestCode: Int) {
        checkAndRoute()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The network observer is set up before the view model; onNetworkChanged triggers
        // checkAndRoute, which needs the flags read below and the view model set.
        initNetworkObserver()
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login)
        // These extras are read before setupViewModel, so the flags are ready before any observer
        // or network callback calls checkAndRoute.
        changeEmail = intent.getBooleanExtra("extra_change_email", false)
        logout = intent.getBooleanExtra("extra_logout", false)
        signup = intent.getBooleanExtra("extra_signup", false)
        serialNumber = intent.getStringExtra("key_serial_number") ?: ""
        // This preference is reset to false each time this screen is created.
        AppPrefs.putBooleanPreferenceKey(
            applicationContext,
            "canceled_subscription_showed",
            false
        )
        setupViewModel()
        populateFields()
    }

    /**
     * Public with a View parameter so it can serve as a layout click handler. Focus is cleared
     * before verifyEmail, and the verify-email observer then calls login.
     */
    fun onLoginClick(view: View) {
        clearErrors()
        if (isInputValid) {
            AnalyticsTracker.logEvent(app.firebaseAnalytics, AnalyticsEvent.LOGIN_BUTTON.eventName)
            binding.panelTop.inputText.clearFocus()
            binding.panelBottom.inputText.clearFocus()
            viewModel.verifyEmail(getEmailText())
        }
    }

    /**
     * The screen view is logged on every resume, not only on creation.
     */
    override fun onResume() {
        super.onResume()
        AnalyticsTracker.logScreen(app.firebaseAnalytics, AnalyticsScreen.LOGIN.eventName)
    }

    /**
     * Logs the event and opens sign-up through resultLauncher.
     */
    fun onSignUpClick(view: View) {
        AnalyticsTracker.logEvent(app.firebaseAnalytics, AnalyticsEvent.SHOW_SIGNUP_SCREEN.eventName)
        openSignUp()
    }
}
