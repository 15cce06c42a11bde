/*
 * Runs the account settings screen: profile, email and password editing, subscription status,
 * opt-out and account deletion. onCreate inflates the layout, wires the navigation cells, gets
 * four view models and, only when the cache allows premium options, observes their live data.
 * Subscription details are drawn from the session cache by showPremiumSection, which runs directly
 * for mobile users and otherwise after a token renewal reports success or error. Deletion goes
 * through a confirmation dialog, then a password dialog whose hashed entry is verified, then a
 * delete call whose success clears the task and opens AccountDeletedActivity. Child screens start
 * through result launchers held as fields, whose callbacks set this activity's result, log out,
 * finish or renew the token.
 */
package com.ixlevik.air.ui.user.account

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.cache.UserSessionStore
import app.databinding.CustomEditTextBinding
import app.databinding.DashboardBinding
import app.databinding.DialogBaseBinding
import app.ext.makeGone
import app.ext.makeVisible
import app.ext.observe
import app.ui.base.BaseActivity
import app.ui.state.DateUtils
import app.ui.state.UiState
import account.subscription.AccountSubscriptionViewModel
import account2.AccountViewModel
import app.account.AccountViewModel as LoginViewModel
import com.ixlevik.air.api.ApiHelper
import com.ixlevik.air.app.screens.user.UserChangeEmailActivity
import com.ixlevik.air.app.screens.user.UserEditActivity
import com.ixlevik.air.ui.consumer.premium.cancelsubscription.OptOutActivity
import com.ixlevik.air.ui.user.changepassword.ChangePasswordActivity
import com.ixlevik.air.ui.user.login.LoginActivity
import com.uhooair.R
import app.devicesetup2.Logger
import premium.BillingClientLifecycle
import premium.PremiumViewModel
import analytics2.AnalyticsEvent
import analytics2.AnalyticsScreen
import analytics2.AnalyticsTracker
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Shows the user account settings screen.
 *
 */
class NewUserAccountActivity : BaseActivity() {

    /**
     * Set in onCreate before any other setup runs; initViewModels and every UI method read it, so
     * none of them may run earlier.
     */
    private lateinit var binding : DashboardBinding
    private lateinit var billingViewModel: PremiumViewModel
    /**
     * Set on return from the store's manage-subscription page; the next non-null verifyResponse
     * consumes it and starts one more token renewal instead of redrawing at once.
     */
    private var expectingVerification:Boolean = false
    private lateinit var billingClientLifecycle: BillingClientLifecycle
    private lateinit var renewTokenViewModel: AccountSubscriptionViewModel
    private lateinit var loginViewModel : LoginViewModel
    private lateinit var accountViewModel: AccountViewModel
    /**
     * deleteAccountDialog, passwordDialog and passwordEdittextCustomBinding are rebuilt each time
     * the password dialog opens, and the verify and delete observers write to whichever set is
     * current.
     */
    private lateinit var deleteAccountDialog : AlertDialog
    private lateinit var passwordDialog : DialogBaseBinding
    private lateinit var passwordEdittextCustomBinding: CustomEditTextBinding
    /**
     * Holds the raw text last submitted in the password dialog; only its hash is passed to
     * verifyPassword.
     */
    private var password: String = ""

    /** Result launcher for EditProfileActivity. */
    private val editProfileLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Passes a successful profile edit on to whichever screen started this one; any other
            // result is dropped.
            setResult(Activity.RESULT_OK)
        }
    }

    /** Result launcher for ChangeEmailActivity. */
    private val changeEmailLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // A completed email change leads to logout3, which sends the user to the login screen.
            logout3()
        }
    }

    /** Result launcher for LoginActivity logout flow. */
    private val logoutLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode != Activity.RESULT_OK) logout()
    }

    /** Result launcher whose result is ignored. */
    private val verificationLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { }

    /** Result launcher for OptOutActivity. */
    private val optOutLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // The caller receives 1001, which differs from the RESULT_OK sent after a profile
            // edit, and this screen closes.
            setResult(1001)
            finish()
        }
    }

    /** Result launcher for ChangePasswordActivity. */
    private val changePasswordLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {}

    /** Result launcher for external manage-subscription deep link. */
    private val manageSubscriptionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        expectingVerification = true
        // Runs for any result, a cancel included; with the flag set just above, the verifyResponse
        // observer renews the token once more when the next verification arrives.
        renewTokenViewModel.renewUserToken2("NewUserAccountActivity.manageSubscriptionLauncher")
    }

    /**
     * Gets the four view models from the shared factory, binds the billing one into the layout and
     * starts the first subscription load. It reads binding, so onCreate calls it after
     * setContentView. Mobile users get their section drawn at once; for everyone else the section
     * appears only when the subscriptionState observer sees the renewal finish.
     */
    private fun initViewModels() {

        billingViewModel = ViewModelProvider(this, viewModelFactory)
            .get(PremiumViewModel::class.java)

        renewTokenViewModel = ViewModelProvider(this, viewModelFactory)
            .get(AccountSubscriptionViewModel::class.java)

        loginViewModel = ViewModelProvider(this, viewModelFactory)
            .get(LoginViewModel::class.java)

        accountViewModel = ViewModelProvider(this, viewModelFactory)
            .get(AccountViewModel::class.java)

        // Lets the layout's data-bound LiveData follow this activity's lifecycle.
        binding.lifecycleOwner = this

        binding.setViewModel(billingViewModel)

        billingClientLifecycle = app.billingClientLifecycle

        // Requested on every open; its progress reaches handleNetworkError once observeViewModels
        // has registered.
        loginViewModel.fetchUserConfig()
        if (app.cache.subscriptionState == UserSessionStore.SubscriptionState.MOBILE_USER) {
            // show normal screen without verification
            showPremiumSection()
        } else {
            renewTokenViewModel.renewUserToken2("NewUserAccountActivity.init")
        }
    }

    /**
     * Takes the gap between the cached payment expiry and the cached system time, both in
     * milliseconds, converts it to days, rounds to nearest and adds one. Example: a gap of 2.4
     * days (207,360,000 ms) rounds to 2 and returns 3; an expiry 0.3 days in the past rounds to 0
     * and returns 1. A null systemTime is read as 0.
     */
    private fun getDaysRemaining(): Int {

        val expiry = app.cache.user.getLongPaymentExpires()
        val today = app.cache.user.systemTime ?: 0L
        val days = (expiry.toDouble() - today) / (1000 * 60 * 60 * 24)

        return (days.roundToInt() + 1)
    }

    /**
     * Shared by both progress streams: true shows the snackbar anchored on the header include,
     * false dismisses it.
     */
    private fun handleNetworkError(loading: Boolean?) {
        if (loading!!) {
            showAuthenticatedSnackbar(0, binding.headerInclude.root, null)
        } else {
            dismissSnackbar()
        }
    }

    /**
     * Styles one input row as a password or email field and links it to the dialog's error-styled
     * positive button, which is enabled exactly while the field has text. Focus toggles the clear
     * icon and background; any text change restores the normal icon and focus background and hides
     * textLabel, which removes an error put there by showPasswordError.
     */
    private fun setupPasswordField(etBinding : CustomEditTextBinding, isPassword : Boolean, dialogBinding: DialogBaseBinding){

        etBinding.layoutRoot.setBackgroundResource(R.drawable.sel_input)

        etBinding.inputText.setHint(getString(if (isPassword) R.string.password else R.string.email_address))

        etBinding.inputText.setCompoundDrawablesWithIntrinsicBounds(
            if (isPassword) R.drawable.ic_password else R.drawable.ic_email,
            0,
            0,
            0
        )

        if (isPassword) {
            // TYPE_CLASS_TEXT with the password variation masks the typed characters.
            etBinding.inputText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        } else {
            etBinding.inputText.inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        }

        etBinding.inputText.setOnFocusChangeListener { view, hasFocus ->
            onPasswordFocusChanged(etBinding, isPassword, view, hasFocus)
        }

        etBinding.inputText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

                // Null and empty text are treated alike: the clear icon goes and the positive
                // button is disabled, so an empty password cannot be submitted.
                if (s?.isNotEmpty() == true) {
                    etBinding.imageClear.makeVisible()
                    dialogBinding.btnPositiveError.isEnabled = true
                } else {
                    etBinding.imageClear.makeGone()
                    dialogBinding.btnPositiveError.isEnabled = false

                }

                // Resets the leading icon, undoing the error icon set by showPasswordError as soon
                // as the user edits the text.
                etBinding.inputText.setCompoundDrawablesWithIntrinsicBounds(
                    if (isPassword) R.drawable.ic_password else R.drawable.ic_email,
                    0,
                    0,
                    0
                )

                etBinding.layoutRoot.setBackgroundResource(R.drawable.sel_input_focus)
                etBinding.textLabel.makeGone()
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        etBinding.imageClear.setOnClickListener { view ->
            clearPasswordField(
                etBinding = etBinding,
                view = view
            )
        }
    }


    /**
     * Gaining focus shows the clear icon even for an empty field; the TextWatcher hides it again
     * only when the text next changes.
     */
    private fun onPasswordFocusChanged(
        etBinding : CustomEditTextBinding,
        isPassword : Boolean,
        v: View,
        hasFocus: Boolean
    ) {
        if (hasFocus) {
            etBinding.layoutRoot.setBackgroundResource(R.drawable.sel_input_focus)
            etBinding.imageClear.makeVisible()
        } else {
            etBinding.layoutRoot.setBackgroundResource(R.drawable.sel_input)
            etBinding.imageClear.makeGone()
        }
    }

    /**
     * Setting empty text fires the TextWatcher, which hides the clear icon and disables the delete
     * button.
     */
    private fun clearPasswordField(etBinding : CustomEditTextBinding, view: View) {
        etBinding.inputText.setText("")
    }

    private fun setupToolbar() {
        // set Toolbar
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)

        // display header in toolbar
        supportActionBar!!.setTitle(R.string.my_account)
    }

    /**
     * Hides the subscription details and shows them again for subscription states that have them.
     */
    @SuppressLint("SetTextI18n")
    private fun showPremiumSection() {

        // Starting hidden means MOBILE_USER and EXPIRED end with no subscription block, while
        // other states rebuild it from the current cache on each call.
        binding.itemLayout.makeGone()

        if(app.cache.subscriptionState != UserSessionStore.SubscriptionState.MOBILE_USER
            && app.cache.subscriptionState != UserSessionStore.SubscriptionState.EXPIRED
        ){
            showPremiumSubscriptionDetails()
        }
    }

    /**
     * Sets up click listeners for account navigation cells.
     */
    private fun setupClickListeners() {

        binding.menuLayout.setOnClickListener { view ->
            openEditProfile(
                view = view
            )
        }

        binding.cardLayout.setOnClickListener { view ->
            openChangeEmail(
                view = view
            )
        }

        binding.chartLayout.setOnClickListener { view ->
            openChangePassword(
                view = view
            )
        }

        // titleText doubles as the opt-out link; showPremiumSubscriptionDetails shows it only for
        // opt-in upgrades.
        binding.titleText.setOnClickListener { view ->
            openOptOut(
                view = view
            )
        }

        // The delete button is shown for every user, whatever the subscription state.
        binding.actionButton.isVisible = true

        binding.actionButton.setOnClickListener{view ->
            confirmDeleteAccount(
                view = view
            )
        }
    }

    /**
     * Opens profile editing UI.
     *
     * @param view Clicked view.
     */
    private fun openEditProfile(view: View) {
        AnalyticsTracker.logEvent(
            firebaseAnalytics = app.firebaseAnalytics,
            AnalyticsEvent.ACCOUNT_SHOW_EDIT_PROFILE.eventName
        )
        val intent = Intent(this@NewUserAccountActivity, UserEditActivity::class.java)
        // SINGLE_TOP with CLEAR_TOP reuses an existing instance of the target in the task,
        // clearing what sits above it, instead of stacking a second copy.
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
        editProfileLauncher.launch(intent)
    }

    /**
     * Opens confirmation dialog for account deletion.
     *
     * @param view Clicked view.
     */
    private fun confirmDeleteAccount(view: View) {
        // The listener is called for both buttons; showPasswordDeleteDialog tells them apart by
        // its which argument.
        showDialog(
            isCancelable = false,
            hideIconsIfNoText = false,
            title = getString(R.string.delete_account_modal_title),
            message = getString(R.string.delete_account_modal_desc),
            customView = null,
            positiveText = getString(R.string.submit_delete_button_action),
            negativeText = getString(R.string.cancel_delete_button_action),
            listener = { dialog, which -> showPasswordDeleteDialog(dialog, which) },
            isError = true
        )
    }

    /**
     * Displays secure password dialog required to delete account.
     *
     * @param di Dialog instance that invoked callback.
     * @param which Dialog button identifier.
     */
    @SuppressLint("SetTextI18n")
    private fun showPasswordDeleteDialog(di: DialogInterface, which: Int) {
        // Only the confirm button goes on to the password step; the other button just closes the
        // first dialog.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // Closes the confirmation dialog before the password dialog takes its place.
            di.cancel()


            val inflater = LayoutInflater.from(this)
            // Fresh bindings each time, replacing the fields that the verify and delete observers
            // later update.
            passwordEdittextCustomBinding = CustomEditTextBinding.inflate(inflater, null, true)

            passwordDialog = DialogBaseBinding.inflate(
                LayoutInflater.from(ContextThemeWrapper(baseContext, R.style.uHoo_Theme)), null, true
            )

            setupPasswordField(passwordEdittextCustomBinding, true, passwordDialog)

            passwordDialog.txtMessage.setText(getString(R.string.confirm_delete_action_title))
            passwordDialog.txtMsg.makeGone()
            passwordDialog.btnOne.setText(getString(R.string.cancel))
            passwordDialog.btnPositiveError.setText(getString(R.string.delete_account))
            // Stays disabled until the TextWatcher sees text.
            passwordDialog.btnPositiveError.isEnabled = false
            // The dialog layout has a normal and an error-styled positive button; only the
            // error-styled one is used here, labelled for deletion.
            passwordDialog.btnPositive.makeGone()
            passwordDialog.btnPositiveError.makeVisible()

            passwordDialog.content.addView(passwordEdittextCustomBinding.root)

            // Not cancelable, so the user can close it only through the cancel button wired below.
            deleteAccountDialog = AlertDialog.Builder(this)
                .setCancelable(false)
                .setView(passwordDialog.root)
                .create()

            deleteAccountDialog.show()

            passwordDialog.btnPositiveError.setOnClickListener { view ->
                submitPasswordForDeletion(
                    view = view
                )
            }

            passwordDialog.btnOne.setOnClickListener { view ->
                dismissDeleteDialog(
                    view = view
                )
            }

        } else {
            di.cancel()
        }
    }

    /**
     * Hashes the entered password and asks for it to be verified before deletion.
     *
     * @param view Clicked view.
     */
    private fun submitPasswordForDeletion(view: View) {
        password = passwordEdittextCustomBinding.inputText.text.toString()
        // The hash call takes the uId from the cached user config along with the entered text.
        val pw = ApiHelper.getHashedPassword(
            password,
            app.cache.userConfigResponse.uId
        )
        // The outcome arrives through verifyPasswordState, whose success branch starts the actual
        // deletion.
        accountViewModel.verifyPassword(pw)
    }

    /**
     * Dismisses account deletion dialog.
     *
     * @param view Clicked view.
     */
    private fun dismissDeleteDialog(view: View) {
        deleteAccountDialog.cancel()
    }

    /**
     * Opens email change screen.
     *
     * @param view Clicked view.
     */
    private fun openChangeEmail(view: View) {
        AnalyticsTracker.logEvent(
            firebaseAnalytics = app.firebaseAnalytics,
            AnalyticsEvent.ACCOUNT_SHOW_CHANGE_EMAIL.eventName
        )
        val intent = Intent(this@NewUserAccountActivity, UserChangeEmailActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
        // A RESULT_OK from the email screen triggers logout3 through changeEmailLauncher.
        changeEmailLauncher.launch(intent)
    }

    /**
     * Opens password change screen.
     *
     * @param view Clicked view.
     */
    private fun openChangePassword(view: View) {
        AnalyticsTracker.logEvent(
            firebaseAnalytics = app.firebaseAnalytics,
            AnalyticsEvent.ACCOUNT_SHOW_CHANGE_PW.eventName
        )
        val intent = Intent(this@NewUserAccountActivity, ChangePasswordActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
        // The result is ignored, since changePasswordLauncher's callback is empty.
        changePasswordLauncher.launch(intent)
    }

    /**
     * Opens opt-out cancellation flow.
     *
     * @param view Clicked view.
     */
    private fun openOptOut(view: View) {
        val intent = Intent(this@NewUserAccountActivity, OptOutActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
        // Success finishes this screen with code 1001 through optOutLauncher.
        optOutLauncher.launch(intent)
    }

    /**
     * Observes billing and account state.
     */
    private fun observeViewModels() {
        // Ties the shared billing client to this activity's lifecycle events; like every observer
        // here, it is added only when premium options are shown.
        lifecycle.addObserver(billingClientLifecycle)

        // Progress from the account and login view models drives the same snackbar, so whichever
        // emits last decides whether it shows.
        observe(accountViewModel.progressObservable, ::handleNetworkError)

        observe(loginViewModel.progressObservable, ::handleNetworkError)

        // Fires when the layout's billing view model selects a subscription; the store page is
        // chosen by the cached payment name, matched case-insensitively.
        observe(billingViewModel.skuSelectEvent) {
            // deeplink into google play/apple app store in order to manage subscription.
            val url = if (app.cache.user.paymentName.equals("google", true)) {

                // A null value opens the general subscriptions page; otherwise the sku and this
                // app's package name go into the query to open that one subscription.
                if (it == null)
                    "https://play.google.com/store/account/subscriptions"
                else
                    String.format(
                        "https://play.google.com/store/account/subscriptions?sku=%s&package=%s",
                        it,
                        packageName
                    )
            } else
                "https://apps.apple.com/account/subscriptions"

            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            // Launched through manageSubscriptionLauncher, so returning from the store starts a
            // token renewal.
            manageSubscriptionLauncher.launch(intent)
        }

        observe(billingViewModel.verifyResponse) {
            // Null emissions are skipped, leaving the flag and the screen untouched.
            if (it == null)
                return@observe
            Logger.log("verificationDetails $it")
            // After a return from the store, one verification clears the flag and triggers another
            // renewal; otherwise the header is hidden and the section is redrawn from the cache at
            // once.
            if (expectingVerification) {
                expectingVerification = false
                // fetch subscription details
                renewTokenViewModel.renewUserToken2("NewUserAccountActivity.observe(billingViewModel.verificationDetails)")
            } else {
                // don't fetch subscription details
                binding.headerInclude.root.makeGone()
                showPremiumSection()
            }

        }

        // LoadingState shows the header include as progress; success and error both hide it and
        // redraw, so a failed renewal still shows the cached subscription.
        observe(renewTokenViewModel.subscriptionState) {
            when (it) {
                is UiState.LoadingState -> {
                    binding.headerInclude.root.makeVisible()
                }

                is UiState.SuccessState, is UiState.ErrorState -> {
                    binding.headerInclude.root.makeGone()
                    validateExpiredSubscription()
                    showPremiumSection()
                }
            }
        }

        // Loading swaps the delete label for a progress label and spinner; error shows the message
        // under the field and restores the button; success starts the deletion, whose progress
        // continues in deleteAccountState.
        observe(accountViewModel.verifyPasswordState){
            when(it){
                is UiState.LoadingState -> {
                    passwordDialog.btnPositiveError.setText(getString(R.string.deleting_account))
                    passwordDialog.btnPositiveError.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_loading_small_button_white, 0)
                }
                is UiState.ErrorState -> {
                    showPasswordError(it.errorMessage)
                    passwordDialog.btnPositiveError.setText(getString(R.string.delete_account))
                    passwordDialog.btnPositiveError.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)

                    Logger.log("error ${it.errorMessage}")
                }

                is UiState.SuccessState->{
                    accountViewModel.deleteAccount()
                }
            }
        }

        // Deletion errors appear in a separate dialog while the password dialog stays open;
        // success clears the whole task and opens AccountDeletedActivity, leaving no earlier
        // screen to return to.
        observe(accountViewModel.deleteAccountState){
            when(it){
                is UiState.LoadingState -> {

                    passwordDialog.btnPositiveError.setText(getString(R.string.deleting_account))
                    passwordDialog.btnPositiveError.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_loading_small_button_white, 0)

                }
                is UiState.ErrorState -> {
                    showDialog(
                        isCancelable = false,
                        hideIconsIfNoText = false,
                        title = null,
                        message = it.errorMessage,
                        customView = null,
                        positiveText = getString(R.string.ok),
                        negativeText = null,
                        listener = null
                    )
                    Logger.log("error ${it.errorMessage}")
                }

                is UiState.SuccessState->{
                    // finishAffinity ends this activity and those below it in the same task before
                    // the deleted-account screen starts.
                    finishAffinity()
                    startActivity(Intent(this@NewUserAccountActivity, AccountDeletedActivity::class.java).apply {
                        flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                    })
                }
            }
        }
    }

    /**
     * Displays account deletion verification error on the password field.
     *
     * @param errorString Error message to show.
     */
    @SuppressLint("SetTextI18n")
    private fun showPasswordError(errorString: String?){
        // This is the label the TextWatcher hides, so the error stays visible until the next edit.
        passwordEdittextCustomBinding.textLabel.text = errorString
        passwordEdittextCustomBinding.textLabel.makeVisible()
        passwordEdittextCustomBinding.inputText.setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.ic_password_error,
            0,
            0,
            0
        )
        passwordEdittextCustomBinding.layoutRoot.setBackgroundResource(R.drawable.sel_input_error)
    }

    /**
     * Displays paid subscription details when user is premium.
     */
    @SuppressLint("SetTextI18n")
    private fun showPremiumSubscriptionDetails() {
        binding.itemLayout.makeVisible()
        binding.topLayout.makeVisible()
        // statusLayout starts hidden; only the grace-period, on-hold, paused and canceled branches
        // show it again.
        binding.statusLayout.makeGone()

        // Any payment name other than google, in any letter case, gets the other store's icon.
        binding.chevronIcon.setImageResource(if (app.cache.user.paymentName.equals("google", true)) {
            R.drawable.ic_google
        } else {
            R.drawable.ic_apple
        })

        binding.premiumInclude.textFourth.text = this@NewUserAccountActivity.getString(R.string.premium_label).uppercase(Locale.ROOT)
        binding.premiumInclude.textFourth.setTextColor(ContextCompat.getColor(binding.premiumInclude.textFourth.context , R.color.textGold))
        binding.premiumInclude.textFourth.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_premium_small2, 0)

        // Runs before the branches below because ON_HOLD and PAUSED hide the two text lines it has
        // just filled.
        showRenewalInfo()

        // Opt-in upgrades show the opt-in badge and the opt-out link instead of the plan and
        // status area.
        if(app.cache.user.upgradedViaOptIn()){

            binding.premiumInclude.textThird.setText(this@NewUserAccountActivity.getString(R.string.badge_opt_in_title))

            binding.bottomLayout.makeGone()

            binding.titleText.makeVisible()

            binding.dividerOne.makeVisible()

        }else{

            // Only productType premium_monthly gets the monthly label; any other value, null
            // included, is shown as annual.
            binding.premiumInclude.textThird.setText(if(app.cache.user.productType == "premium_monthly") this@NewUserAccountActivity.getString(R.string.monthly_plan) else this@NewUserAccountActivity.getString(R.string.annual_plan))

            binding.bottomLayout.makeVisible()

            binding.titleText.makeGone()

            binding.dividerOne.makeGone()

            when (app.cache.subscriptionState) {
                UserSessionStore.SubscriptionState.GRACE_PERIOD -> {

                    binding.statusLayout.makeVisible()
                    binding.secondText.text = this@NewUserAccountActivity.getString(R.string.billing_error)

                    // Example: 1 day left picks the singular resource and 5 days the plural one; 0
                    // and negative counts also take the singular.
                    val days = getDaysRemaining()

                    val dayValue = this@NewUserAccountActivity.getString(if(days > 1) R.string.aqi_days_single_sensor else R.string.aqi_day_single_sensor,days)

                    binding.firstText.text =
                        this@NewUserAccountActivity.getString(R.string.subscription_premium_grace_period_message, dayValue)
                }

                UserSessionStore.SubscriptionState.ON_HOLD, UserSessionStore.SubscriptionState.PAUSED -> {

                    binding.premiumInclude.textFirst.makeGone()

                    binding.premiumInclude.textSecond.makeGone()

                    binding.statusLayout.makeVisible()

                    binding.secondText.text = if (app.cache.subscriptionState == UserSessionStore.SubscriptionState.ON_HOLD) this@NewUserAccountActivity.getString(R.string.billing_error) else this@NewUserAccountActivity.getString(R.string.paused_label)

                    binding.firstText.text = if (app.cache.subscriptionState == UserSessionStore.SubscriptionState.ON_HOLD) this@NewUserAccountActivity.getString(R.string.subscription_premium_onhold_message) else this@NewUserAccountActivity.getString(R.string.subscription_premium_paused_message)
                }

                // Replaces the plan label set above with the free-trial label; statusLayout stays
                // hidden.
                UserSessionStore.SubscriptionState.FREE_TRIAL -> {
                    binding.premiumInclude.textThird.text = this@NewUserAccountActivity.getString(R.string.freetrial_label)
                }

                UserSessionStore.SubscriptionState.CANCELED -> {
                    binding.statusLayout.makeVisible()

                    binding.secondText.text = this@NewUserAccountActivity.getString(R.string.cancelled_label)

                    binding.firstText.text =
                        this@NewUserAccountActivity.getString(R.string.subscription_premium_cancelled_message)
                }

                else-> {}
            }
        }
    }


    /**
     * Opens the login screen with both change-email and logout extras; its result returns to
     * logoutLauncher, which calls logout() for any result other than RESULT_OK.
     */
    private fun logout3() {
        val intent = Intent(this, LoginActivity::class.java)
        intent.putExtra("extra_change_email", true)
        intent.putExtra("extra_logout", true)
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
        logoutLauncher.launch(intent)
    }


    /**
     * Displays renewal/validity instructions based on remaining days.
     */
    @SuppressLint("SetTextI18n")
    private fun showRenewalInfo() {
        // Paying, non-trial users always see the renewal date. Opt-in and free-trial users see a
        // countdown under 30 days and a valid-until date from 30 days on.
        val isOptIn = app.cache.user.upgradedViaOptIn()
        if (!isOptIn && app.cache.subscriptionState != UserSessionStore.SubscriptionState.FREE_TRIAL) {
            binding.premiumInclude.textFirst.makeVisible()
            // The expiry is formatted as abbreviated month, two-digit day and four-digit year.
            binding.premiumInclude.textFirst.text = this@NewUserAccountActivity.getString(R.string.renews_label, DateUtils.formatMillis(app.cache.user.getLongPaymentExpires(), "MMM dd, yyyy"))
            binding.premiumInclude.textSecond.makeGone()
        }else{
            val days = getDaysRemaining()
            // Example: 12 days gives ends_text with 12, 1 or 0 gives the singular ends_text_day,
            // and 30 or more falls through to valid_until; negative counts take ends_text.
            if (days < 30) {
                binding.premiumInclude.textFirst.makeGone()
                binding.premiumInclude.textSecond.makeVisible()

                binding.premiumInclude.textSecond.text = if(days == 1 || days == 0){
                    this@NewUserAccountActivity.getString(R.string.ends_text_day, days)
                }else{
                    this@NewUserAccountActivity.getString(R.string.ends_text, days)
                }

            } else {
                binding.premiumInclude.textFirst.makeVisible()
                binding.premiumInclude.textFirst.text = this@NewUserAccountActivity.getString(R.string.valid_until, DateUtils.formatMillis(app.cache.user.getLongPaymentExpires(), "MMM dd, yyyy"))
                binding.premiumInclude.textSecond.makeGone()
            }
        }

    }

    /**
     * Initializes account UI and observers.
     *
     * @param savedInstanceState Previously saved instance state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // inflate layout
        binding = DataBindingUtil.setContentView(this, R.layout.activity_user_account)

        // Order matters: each setup step reads binding, and initViewModels must precede
        // observeViewModels because the observers read the view model fields.
        setupToolbar()
        // setup click listeners
        setupClickListeners()

        initViewModels()

        // With premium options off, no observer is registered, including those for password
        // verification and deletion, so the subscription section is drawn only through the
        // mobile-user branch in initViewModels.
        if (app.cache.showPremiumOption()) {
            observeViewModels()
        }
    }

    /**
     * Propagates toolbar navigation to activity back handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow is handled like a back press.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Tracks the screen and renews the token on resume.
     */
    override fun onResume() {
        super.onResume()
        AnalyticsTracker.logScreen(
            app.firebaseAnalytics,
            AnalyticsScreen.MY_ACCOUNT.eventName
        )

        // Clears any progress snackbar left from before the screen was paused.
        dismissSnackbar()

        // Hands the subscription view model to the base activity's resume-time renewal helper.
        renewTokenIfResumedFromBackground(renewTokenViewModel)
    }

}
