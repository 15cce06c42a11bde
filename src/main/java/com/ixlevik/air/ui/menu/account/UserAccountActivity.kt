/*
 * Shows the signed-in user's account screen. Its rows open the edit-profile, change-email,
 * change-password and opt-out screens through activity-result launchers, and it builds a premium
 * subscription card from the cached user and subscription state. Deleting the account takes two
 * steps: a confirmation dialog, then a password dialog whose hashed input AccountViewModel
 * verifies before it deletes the account. onCreate must bind the layout and create the view models
 * in initData before observeViewModels registers observers. The renewing flag links the store-page
 * launcher to the verifyResponse observer, so a return from the store triggers one more token
 * renewal instead of a redraw.
 */
package com.ixlevik.air.ui.menu.account

import analytics2.AnalyticsEvent
import analytics2.AnalyticsScreen
import analytics2.AnalyticsTracker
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
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.ui.base.ErrorHandlingActivity
import com.ixlevik.air.api.ApiHelper
import com.ixlevik.air.app.screens.user.UserChangeEmailActivity
import com.ixlevik.air.app.screens.user.UserEditActivity
import com.ixlevik.air.ui.consumer.premium.cancelsubscription.OptOutActivity
import com.ixlevik.air.ui.user.account.AccountDeletedActivity
import com.ixlevik.air.ui.user.changepassword.ChangePasswordActivity
import com.ixlevik.air.ui.user.login.LoginActivity
import com.uhooair.R
import app.databinding.CustomEditTextBinding
import app.databinding.DashboardBinding
import app.databinding.DialogBaseBinding
import app.ext.makeGone
import app.ext.makeVisible
import app.ext.observe
import app.devicesetup2.Logger
import premium.BillingClientLifecycle
import premium.PremiumViewModel
import app.cache.UserSessionStore.SubscriptionState
import app.ui.state.DateUtils
import app.ui.state.UiState
import account2.AccountViewModel
import account.subscription.AccountSubscriptionViewModel
import kotlin.math.roundToInt

class UserAccountActivity : ErrorHandlingActivity() {

    private lateinit var binding: DashboardBinding

    override lateinit var baseViewModel: AccountViewModel

    private lateinit var billingViewModel: PremiumViewModel

    private lateinit var renewTokenViewModel: AccountSubscriptionViewModel

    /**
     * Set to true when the user comes back from the store subscription page. It is cleared by the
     * next non-null verifyResponse, which then asks for another token renewal instead of redrawing
     * the card.
     */
    private var renewing = false

    /**
     * Built in onDeleteConfirm. The verifyPasswordState and deleteAccountState observers write to
     * it, so those states must arrive only after the password dialog exists, or the lateinit read
     * throws.
     */
    private lateinit var passwordDialog: DialogBaseBinding

    /**
     * Holds the plain text last typed into the delete-account password field, as read in
     * onPasswordSubmit.
     */
    private var password: String = ""

    private lateinit var deleteAccountDialog: AlertDialog
    private lateinit var billingClientLifecycle: BillingClientLifecycle

    private lateinit var passwordEdittextCustomBinding: CustomEditTextBinding

    /**
     * Launchers are property initializers because registerForActivityResult has to run before the
     * activity is started. This one passes the edit screen's RESULT_OK on to this activity's own
     * caller.
     */
    private val editProfileLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK)
            }
        }

    private val changeEmailLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A confirmed email change sends the user to login instead of returning here.
                navigateToLogin()
            }
        }

    private val logoutLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != Activity.RESULT_OK) {
                // The inherited logout runs when login returns anything other than RESULT_OK, for
                // example when the user backs out of it.
                logout()
            }
        }

    private val verifySubscriptionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->

        }

    private val optOutLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A successful opt-out closes this screen and hands 1001 to the caller as the
                // result code.
                setResult(1001)
                finish()
            }
        }

    private val changePasswordLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->

        }

    private val renewSubscriptionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            renewing = true
            // This runs whatever the result code is, because the store page is opened with a plain
            // ACTION_VIEW intent. The flag makes the next verifyResponse request one more renewal.
            renewTokenViewModel.renewUserToken2("UserAccountActivity.renewSubscriptionLauncher")
        }

    private fun navigateToLogin() {
        // The extras tell LoginActivity that the email changed and that this is a logout.
        // CLEAR_TOP with SINGLE_TOP reuses an existing LoginActivity in the task and drops the
        // activities above it.
        val loginIntent = Intent(this, LoginActivity::class.java).apply {
            putExtra("extra_change_email", true)
            putExtra("extra_logout", true)
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        logoutLauncher.launch(loginIntent)
    }

    /**
     * The view models are created before any observer or binding uses them. billingClientLifecycle
     * is also assigned here, and observeViewModels later adds it as a lifecycle observer, so this
     * must run first.
     */
    private fun initData() {
        baseViewModel = ViewModelProvider(this, viewModelFactory).get(AccountViewModel::class.java)
        renewTokenViewModel = ViewModelProvider(this, viewModelFactory)[AccountSubscriptionViewModel::class.java]

        observeViewModel()

        billingViewModel = ViewModelProvider(this, (viewModelFactory))[PremiumViewModel::class.java]

        binding.lifecycleOwner = this
        binding.setViewModel(billingViewModel)

        billingClientLifecycle = app.billingClientLifecycle

        // For MOBILE_USER, showPremiumDetails only hides the card, so no renewal is requested.
        // Every other state asks for a token renewal, and the subscriptionState observer turns its
        // result into the card.
        if (app.cache.subscriptionState == SubscriptionState.MOBILE_USER) {
            showPremiumDetails()
        } else {
            renewTokenViewModel.renewUserToken2("UserAccountActivity.initData")
        }
    }

    private fun setupClickListeners(){
        binding.menuLayout.setOnClickListener { onEditProfileClick(this, it) }
        binding.cardLayout.setOnClickListener { onChangeEmailClick(this, it) }

        binding.chartLayout.setOnClickListener { onChangePasswordClick(this, it) }

        binding.titleText.setOnClickListener { onOptOutClick(this, it) }

        binding.actionButton.visibility = View.VISIBLE
        // The delete button is forced visible before its listener is attached.
        binding.actionButton.setOnClickListener { onDeleteAccountClick(this, it) }
    }

    /**
     * Returns the days until the payment expiry, counting the current day. A gap of 2.4 days (in
     * milliseconds divided by 86,400,000) rounds to 2, and adding 1 gives 3. A gap of -0.3 days
     * gives 0 + 1 = 1. If systemTime is null, now falls back to 0.
     */
    private fun getRemainingDays(): Int {
        val subExpiry = app.cache.user.getLongPaymentExpires()
        val now = app.cache.user.systemTime ?: 0L
        val daysRemaining = (subExpiry.toDouble() - now) / (1000 * 60 * 60 * 24)
        val remainingDaysRounded = daysRemaining.roundToInt() + 1
        return remainingDaysRounded
    }

    private fun observeViewModels() {
        // Ties the billing client to this activity's lifecycle, so initData must already have
        // assigned it.
        lifecycle.addObserver(billingClientLifecycle)
        observe(baseViewModel.progressObservable, ::handleNetworkError)
        observe(baseViewModel.loadingObservable) { loading ->
            if (loading == true) binding.headerInclude.root.makeVisible()
            else binding.headerInclude.root.makeGone()
        }

        // A paymentName of "google" (any case) opens the Play subscription page, with sku and
        // package query parameters when a sku is given. Any other payment name opens the Apple
        // subscription page. Either way, coming back fires renewSubscriptionLauncher.
        observe(billingViewModel.skuSelectEvent) { skuId ->
            val subUrl = if (app.cache.user.paymentName.equals("google", ignoreCase = true)) {
                if (skuId == null) {
                    "https://play.google.com/store/account/subscriptions"
                } else String.format(
                    "https://play.google.com/store/account/subscriptions?sku=%s&package=%s",
                    skuId,
                    packageName
                )
            } else {
                "https://apps.apple.com/account/subscriptions"
            }

            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(subUrl)
            renewSubscriptionLauncher.launch(intent)
        }

        observe(billingViewModel.verifyResponse) { verifySubscriptionResponse ->
            verifySubscriptionResponse?.let { data ->
                Logger.log("verificationDetails $data")
                // A response that follows a return from the store page triggers one more renewal.
                // Any other response hides the loading header and redraws the card.
                if (renewing) {
                    renewing = false
                    renewTokenViewModel.renewUserToken2("UserAccountActivity.verifyResponse")
                } else {
                    binding.headerInclude.root.makeGone()
                    showPremiumDetails()
                }
            }
        }
        // Success and error are handled the same way, so a failed renewal still redraws the card
        // from whatever the cache holds.
        observe(renewTokenViewModel.subscriptionState) { state ->
            when(state) {
                is UiState.SuccessState,is UiState.ErrorState -> {
                    validateExpiredSubscription()
                    showPremiumDetails()
                }
                else -> {}
            }
        }
        // Drives the delete button in the password dialog. Loading shows the deleting label with a
        // spinner, success goes on to the real deletion, and error marks the field and restores
        // the button's label and plain look.
        observe(baseViewModel.verifyPasswordState) { state ->
            when(state) {
                is UiState.LoadingState -> {
                    passwordDialog.btnPositiveError.text = getString(R.string.deleting_account)
                    passwordDialog.btnPositiveError.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, R.drawable.ic_loading_small_button_white, 0
                    )
                }
                is UiState.SuccessState -> {baseViewModel.deleteAccount()}
                is UiState.ErrorState -> {
                    showPasswordFieldError(state.errorMessage)
                    passwordDialog.btnPositiveError.text = getString(R.string.delete_account)
                    passwordDialog.btnPositiveError.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        0,
                        0
                    )
                    Logger.log("error " + state.errorMessage)
                }
                else -> {}
            }
        }
        observe(baseViewModel.deleteAccountState) { state ->
            when(state) {
                is UiState.LoadingState -> {
                    passwordDialog.btnPositiveError.text = getString(R.string.deleting_account)
                    passwordDialog.btnPositiveError.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, R.drawable.ic_loading_small_button_white, 0
                    )
                }
                is UiState.SuccessState -> {
                    // finishAffinity clears this activity and those below it with the same
                    // affinity, and then the account-deleted screen starts on its own.
                    finishAffinity()
                    startActivity(
                        Intent(
                            this,
                            AccountDeletedActivity::class.java
                        ).apply { flags = Intent.FLAG_ACTIVITY_SINGLE_TOP })
                }

                is UiState.ErrorState -> {
                    // On failure, the error message appears in a separate dialog with a single OK
                    // button.
                    showDialog(
                        false, false, null, state.errorMessage,
                        null, getString(R.string.ok), null, null
                    )
                    Logger.log("error " + state.errorMessage)
                }
                else -> {}
            }
        }
    }

    /**
     * Receives progressObservable values. True shows the inherited snackbar anchored on the
     * header, and false dismisses it. The value must not be null, because the !! throws on null.
     */
    private fun handleNetworkError(loading: Boolean?) {
        if (loading!!) showAuthenticatedSnackbar(0, binding.headerInclude.root, null)
        else dismissSnackbar()
    }

    /**
     * Sets up a field as a password or email input. isPassword picks the hint, the leading icon
     * and the input type. The text watcher ties the dialog's delete button to whether the field
     * has any text.
     */
    private fun setupPasswordField(
        etBinding: CustomEditTextBinding,
        isPassword: Boolean,
        passwordDialog: DialogBaseBinding
    ) {

        etBinding.layoutRoot.setBackgroundResource(R.drawable.sel_input)
        etBinding.inputText.hint =
            getString(if (isPassword) R.string.password else R.string.email_address)
        etBinding.inputText.setCompoundDrawablesWithIntrinsicBounds(
            if (isPassword) R.drawable.ic_password else R.drawable.ic_email,
            0,
            0,
            0
        )
        if (isPassword) {
            etBinding.inputText.inputType = InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_VARIATION_PASSWORD
        } else {
            etBinding.inputText.inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        }

        etBinding.inputText.setOnFocusChangeListener { v, hasFocus -> onPasswordFocusChanged(etBinding, isPassword, v, hasFocus) }

        etBinding.inputText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // An empty field, for example after the clear icon is tapped, disables the delete
                // button and hides the clear icon. One character is enough to enable it.
                if ((s?.length ?: 0) != 0) {
                    etBinding.imageClear.makeVisible()
                    passwordDialog.btnPositiveError.isEnabled = true
                } else {
                    etBinding.imageClear.makeGone()
                    passwordDialog.btnPositiveError.isEnabled = false
                }
                // Each edit restores the normal icon, the focused background and a hidden label.
                // This undoes the error look that showPasswordFieldError applied.
                etBinding.inputText.setCompoundDrawablesWithIntrinsicBounds(
                    if (isPassword) R.drawable.ic_password else R.drawable.ic_email,
                    0,
                    0,
                    0
                )
                etBinding.layoutRoot.setBackgroundResource(R.drawable.sel_input_focus)
                etBinding.textLabel.makeGone()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        etBinding.imageClear.setOnClickListener { clearPasswordField(etBinding, it) }
    }

    private fun onPasswordFocusChanged(
        etBinding: CustomEditTextBinding,
        isPassword: Boolean,
        v: View?,
        hasFocus: Boolean
    ) {
        // The clear icon appears on focus even when the field is empty, and the afterTextChanged
        // watcher hides it again once the text changes to empty.
        if (hasFocus) {
            etBinding.layoutRoot.setBackgroundResource(R.drawable.sel_input_focus)
            etBinding.imageClear.makeVisible()
        } else {
            etBinding.layoutRoot.setBackgroundResource(R.drawable.sel_input)
            etBinding.imageClear.makeGone()
        }
    }

    private fun clearPasswordField(etBinding: CustomEditTextBinding, it: View) {
        // Setting empty text fires afterTextChanged, which also disables the delete button.
        etBinding.inputText.setText("")
    }

    /**
     * Marks the delete-password field with the error message, an error icon and an error
     * background. It stays this way until the next edit resets it.
     */
    private fun showPasswordFieldError(errorMessage: String) {
        passwordEdittextCustomBinding.textLabel.text = errorMessage
        passwordEdittextCustomBinding.textLabel.makeVisible()
        passwordEdittextCustomBinding.inputText.setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.ic_password_error,
            0,
            0,
            0
        )
        passwordEdittextCustomBinding.layoutRoot.setBackgroundResource(R.drawable.sel_input_error)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =
            DataBindingUtil.setContentView(this, R.layout.activity_user_account)

        setupToolbar()
        setupClickListeners()
        initData()

        // Every observer is registered only in this branch, including those that drive the
        // delete-account dialogs.
        if (app.cache.showPremiumOption()) {
            observeViewModels()
        }
    }

    private fun setupToolbar() {
        // Requires the layout to contain a Toolbar with the id toolbar. A missing action bar
        // throws at the !! below.
        setSupportActionBar(findViewById<View>(R.id.toolbar) as Toolbar)
        supportActionBar!!.setTitle(R.string.my_account)
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // The screen view is logged on each resume, not only on the first creation.
        AnalyticsTracker.logScreen(app.firebaseAnalytics, AnalyticsScreen.MY_ACCOUNT.eventName)
        dismissSnackbar()

        // Premium users get a fresh token renewal every time the screen comes back into view. The
        // renewing flag is not touched here.
        if (app.cache.isPremium) renewTokenViewModel.renewUserToken2("UserAccountActivity.onResume")
    }

    private fun showPremiumDetails() {
        // The card starts hidden and is shown only for states other than MOBILE_USER and EXPIRED,
        // so those two states leave it hidden.
        binding.itemLayout.makeGone()

        if (app.cache.subscriptionState != SubscriptionState.MOBILE_USER &&
            app.cache.subscriptionState != SubscriptionState.EXPIRED
        ) {
            showPremiumSubscription()
        }
    }

    /**
     * Shows the card and hides the status block by default. Only the CANCELED, GRACE_PERIOD,
     * ON_HOLD and PAUSED branches turn the status block back on.
     */
    private fun showPremiumSubscription() {
        binding.itemLayout.makeVisible()
        binding.topLayout.makeVisible()
        binding.statusLayout.makeGone()

        binding.chevronIcon.setImageResource(
            if (app.cache.user.paymentName.equals("google", ignoreCase = true)) R.drawable.ic_google
            else R.drawable.ic_apple
        )

        binding.premiumInclude.textFourth.apply {
            text = getString(R.string.premium_label).uppercase()
            setTextColor(ContextCompat.getColor(context, R.color.textGold))
            setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_premium_small2, 0)
        }

        // This runs before the state branch below, so ON_HOLD and PAUSED can then hide the two
        // expiry lines it filled in.
        updatePremiumExpiry()

        if (app.cache.user.upgradedViaOptIn()) {
            binding.premiumInclude.textThird.text = getString(R.string.badge_opt_in_title)
            binding.bottomLayout.makeGone()
            binding.titleText.makeVisible()
            binding.dividerOne.makeVisible()
        } else {
            // Any product type other than premium_monthly is labelled as the annual plan. In
            // FREE_TRIAL, the free-trial label then replaces it.
            binding.premiumInclude.textThird.text =
                if (app.cache.user.productType == "premium_monthly")
                    getString(R.string.monthly_plan)
                else getString(R.string.annual_plan)

            binding.bottomLayout.makeVisible()
            binding.titleText.makeGone()
            binding.dividerOne.makeGone()

            val state = app.cache.subscriptionState
            when (state) {
                SubscriptionState.FREE_TRIAL -> {
                    binding.premiumInclude.textThird.text = getString(R.string.freetrial_label)
                }
                SubscriptionState.CANCELED -> {
                    binding.statusLayout.makeVisible()
                    binding.secondText.text = getString(R.string.cancelled_label)
                    binding.firstText.text = getString(R.string.subscription_premium_cancelled_message)
                }
                SubscriptionState.GRACE_PERIOD -> {
                    binding.statusLayout.makeVisible()
                    binding.secondText.text = getString(R.string.billing_error)

                    // With 3 remaining days the plural string is used. With 1 or fewer, the
                    // singular string is used.
                    val days = getRemainingDays()
                    val expiry = getString(
                        if (days > 1) R.string.aqi_days_single_sensor else R.string.aqi_day_single_sensor,
                        days
                    )

                    binding.firstText.text= getString(R.string.subscription_premium_grace_period_message, expiry)
                }
                SubscriptionState.ON_HOLD, SubscriptionState.PAUSED -> {
                    binding.premiumInclude.textFirst.makeGone()
                    binding.premiumInclude.textSecond.makeGone()
                    binding.statusLayout.makeVisible()
                    binding.secondText.text = if (app.cache.subscriptionState == SubscriptionState.ON_HOLD) {
                        getString(R.string.billing_error)
                    } else { getString(R.string.paused_label) }

                    binding.firstText.text = if (app.cache.subscriptionState == SubscriptionState.ON_HOLD) {
                        getString(R.string.subscription_premium_onhold_message)
                    } else { getString(R.string.subscription_premium_paused_message) }
                }
                else -> {}
            }
        }
    }

    /**
     * Opt-in and free-trial users see an end date or a countdown, and everyone else sees a renewal
     * date. The date is formatted as "MMM dd, yyyy" from the cached payment expiry in
     * milliseconds.
     */
    private fun updatePremiumExpiry() {
        val upgradedViaOptIn = app.cache.user.upgradedViaOptIn()
        if (upgradedViaOptIn || app.cache.subscriptionState == SubscriptionState.FREE_TRIAL) {
            val days = getRemainingDays()
            // For example, 45 days shows "valid until" with the date, while 12 days shows the
            // countdown line with 12. Both 0 and 1 use the singular countdown string.
            if (days >= 30) {
                binding.premiumInclude.textFirst.makeVisible()
                binding.premiumInclude.textFirst.text = getString(
                    R.string.valid_until,
                    DateUtils.formatMillis(app.cache.user.getLongPaymentExpires(), "MMM dd, yyyy")
                )
                binding.premiumInclude.textSecond.makeGone()
            } else {
                binding.premiumInclude.textFirst.makeGone()
                binding.premiumInclude.textSecond.makeVisible()
                binding.premiumInclude.textSecond.text =
                    if (days != 0 && days != 1) getString(R.string.ends_text, days)
                    else getString(R.string.ends_text_day, days)
            }
        } else {
            binding.premiumInclude.textFirst.makeVisible()
            binding.premiumInclude.textFirst.text = getString(
                R.string.renews_label,
                DateUtils.formatMillis(app.cache.user.getLongPaymentExpires(), "MMM dd, yyyy")
            )
            binding.premiumInclude.textSecond.makeGone()
        }
    }

    private fun onEditProfileClick(activity: UserAccountActivity, view: View) {
        AnalyticsTracker.logEvent(
            app.firebaseAnalytics,
            AnalyticsEvent.ACCOUNT_SHOW_EDIT_PROFILE.eventName
        )

        val editProfileIntent = Intent(this, UserEditActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        editProfileLauncher.launch(editProfileIntent)
    }

    private fun onChangeEmailClick(activity: UserAccountActivity, view: View) {
        AnalyticsTracker.logEvent(
            app.firebaseAnalytics,
            AnalyticsEvent.ACCOUNT_SHOW_CHANGE_EMAIL.eventName
        )

        val editEmailIntent = Intent(this, UserChangeEmailActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        changeEmailLauncher.launch(editEmailIntent)
    }

    private fun onDeleteAccountClick(activity: UserAccountActivity, view: View) {
        // The delete state is reset before the confirmation dialog opens.
        baseViewModel.resetDeleteState()
        showDialog(
            false, false,
            getString(R.string.delete_account_modal_title),
            getString(R.string.delete_account_modal_desc),
            null,
            getString(R.string.submit_delete_button_action),
            getString(R.string.cancel_delete_button_action),
            { d, w -> onDeleteConfirm(this, d, w) }, true
        )
    }

    /**
     * The positive button swaps the confirmation dialog for a password dialog that cannot be
     * cancelled, so its own cancel button is the only way to close it. Any other button just
     * closes the dialog.
     */
    private fun onDeleteConfirm(activity: UserAccountActivity, d: DialogInterface, w: Int) {
        when (w) {
            DialogInterface.BUTTON_POSITIVE -> {
                d.cancel()
                val inflater = LayoutInflater.from(activity)
                passwordEdittextCustomBinding = CustomEditTextBinding.inflate(inflater, null, true)
                val dialog = ContextThemeWrapper(baseContext, R.style.uHoo_Theme)
                passwordDialog = DialogBaseBinding.inflate(
                    LayoutInflater.from(dialog),
                    null, true
                )

                setupPasswordField(passwordEdittextCustomBinding, true, passwordDialog)

                passwordDialog.txtMessage.text =
                    getString(R.string.confirm_delete_action_title)

                passwordDialog.txtMsg.makeGone()
                passwordDialog.btnOne.text = getString(R.string.cancel)
                passwordDialog.btnPositiveError.text = getString(R.string.delete_account)

                // The delete button stays disabled until the field has text. The watcher in
                // setupPasswordField enables it.
                passwordDialog.btnPositiveError.isEnabled = false
                passwordDialog.btnPositive.makeGone()
                passwordDialog.btnPositiveError.makeVisible()
                passwordDialog.content.addView(passwordEdittextCustomBinding.root)
                deleteAccountDialog =
                    AlertDialog.Builder(this).setCancelable(false).setView(passwordDialog.root)
                        .create()
                deleteAccountDialog.show()
                // The listeners are attached after show and act on the bindings that were just
                // assigned to the fields.
                passwordDialog.btnPositiveError.setOnClickListener { onPasswordSubmit(activity, it) }
                passwordDialog.btnOne.setOnClickListener { onDeleteDialogCancel(activity, it) }
            }
            else -> {
                d.cancel()
            }
        }
    }

    private fun onDeleteDialogCancel(activity: UserAccountActivity, it: View?) {
        deleteAccountDialog.cancel()
    }

    /**
     * Hashes the typed password with the uId from the cached user config, using ApiHelper. It
     * sends only the hash to verifyPassword, whose success state then calls deleteAccount.
     */
    private fun onPasswordSubmit(activity: UserAccountActivity, it: View?) {
        val enteredPassword = passwordEdittextCustomBinding.inputText.text.toString()
        activity.password = enteredPassword
        val hashedPassword = ApiHelper.getHashedPassword(
            activity.password,
            activity.app.cache.userConfigResponse.uId
        )
        baseViewModel.verifyPassword(hashedPassword)
    }

    private fun onChangePasswordClick(activity: UserAccountActivity, view: View) {
        AnalyticsTracker.logEvent(
            app.firebaseAnalytics,
            AnalyticsEvent.ACCOUNT_SHOW_CHANGE_PW.eventName
        )

        val editEmailIntent = Intent(this, ChangePasswordActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        // The change-password result is not used by this screen.
        changePasswordLauncher.launch(editEmailIntent)
    }

    private fun onOptOutClick(activity: UserAccountActivity, view: View) {
        val optOutIntent = Intent(this, OptOutActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        // A successful opt-out is handled in optOutLauncher, which finishes this screen.
        optOutLauncher.launch(optOutIntent)
    }
}
