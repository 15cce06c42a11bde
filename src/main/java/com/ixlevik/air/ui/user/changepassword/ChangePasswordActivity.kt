/*
 * Runs the change-password screen by binding its layout to AccountViewModel, passing edits and
 * focus loss to the view model and reacting to its LiveData results. A valid form submission calls
 * changePassword. On success a dialog appears, and its OK requests email verification. When
 * verification succeeds the screen logs in again with the confirmed password, and a login that
 * leaves tokens finishes the screen with RESULT_OK. Network changes, snackbar dismissal and the
 * retry button on the error dialog all lead to fetchUserIfMissing, which loads user config only
 * while no cached user exists.
 */
package com.ixlevik.air.ui.user.changepassword

import account3.AccountViewModel
import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import analytics2.AnalyticsScreen
import analytics2.AnalyticsTracker
import app.cache.AppPrefs
import app.databinding.ChangePasswordBinding
import app.ext.makeGone
import app.ext.makeVisible
import app.ext.observe
import app.ext.showShortToast
import app.ui.base.ErrorHandlingActivity
import app.ui.state.UiState
import com.ixlevik.air.net.NetworkStatusMonitor
import com.uhooair.R

class ChangePasswordActivity : ErrorHandlingActivity(), NetworkStatusMonitor.DismissListener,
    DialogInterface.OnClickListener {

    /**
     * This is assigned in setupViews, and any read before that throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var baseViewModel: AccountViewModel
    private lateinit var binding: ChangePasswordBinding
    /**
     * Both dialog fields are kept so that onClick can tell, by reference, which dialog sent a
     * click. The dialog for a failed password change is not stored and has its own listener.
     */
    private var errorDialog: AlertDialog? = null

    private var logoutDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The network observer is registered before the view model is created in setupViews, so an
        // early onNetworkChanged would reach fetchUserIfMissing with baseViewModel still
        // uninitialized.
        initNetworkObserver()
        binding = DataBindingUtil.setContentView(this, R.layout.activity_change_password)
        setupViews()
    }

    private fun setupViews() {
        baseViewModel =
            ViewModelProvider(this, viewModelFactory).get(AccountViewModel::class.java)
        observeViewModel()
        binding.apply {
            setActivity(this@ChangePasswordActivity)
            lifecycleOwner = this@ChangePasswordActivity
            setPasswordModel(baseViewModel)

            passwordValidations.setTitle(getString(R.string.new_password))
            // The callback receives a pair, and its first and second values are passed to
            // onPasswordChanged as two separate arguments.
            passwordValidations.onPasswordTextChange = {
                baseViewModel.onPasswordChanged(it.first, it.second)
            }

            binding.newPasswordInput.onFocusChangeListener =
                View.OnFocusChangeListener { view, hasFocus -> onPasswordFocusChanged(view, hasFocus) }
            currentPasswordInput.onFocusChangeListener =
                View.OnFocusChangeListener { view, hasFocus -> onConfirmFocusChanged(view, hasFocus) }


        }

        observeViewModel8()
        setupToolbar()
    }

    /**
     * When the current-password field loses focus, passwordError is reset to 0. Gaining focus
     * changes nothing.
     */
    private fun onConfirmFocusChanged(view: View, hasFocus: Boolean) {
        if (!hasFocus) {
            baseViewModel.passwordError.value = 0
        }
    }

    /**
     * When the new-password field loses focus, emailError is reset to 0.
     */
    private fun onPasswordFocusChanged(view: View, hasFocus: Boolean) {
        if (!hasFocus) {
            baseViewModel.emailError.value = 0
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(findViewById<View>(R.id.toolbar) as Toolbar)
        // The cast fails if the layout has no Toolbar with this id. The `!!` relies on
        // setSupportActionBar having installed that toolbar on the line above.
        supportActionBar!!.setTitle(R.string.change_password)
    }

    private fun observeViewModel8() {
        observe(baseViewModel.progressObservable, ::handleNetworkError)
        // The divider works as the loading indicator: it is visible only when the value is true,
        // and hidden for false or null.
        observe(baseViewModel.loadingObservable) {
            if (it == true) {
                binding.divider.makeVisible()
            } else {
                binding.divider.makeGone()
            }
        }
        observe(baseViewModel.userConfigResult) {
            when (it) {
                is UiState.LoadingState -> {
                    binding.divider.makeVisible()
                }
                is UiState.SuccessState -> {
                    binding.divider.makeGone()
                }
                is UiState.ErrorState -> {
                    binding.divider.makeGone()
                    // This dialog passes this activity as its listener, so Try again and Exit are
                    // handled in onClick under the errorDialog branch.
                    errorDialog = showDialog(
                        false,
                        true,
                        null,
                        it.errorMessage,
                        null,
                        getString(R.string.try_again),
                        getString(R.string.exit_app),
                        this
                    )
                }
            }
        }

        observe(baseViewModel.verifyEmailResult) {
            when (it) {
                is UiState.SuccessState -> {
                    val user = AppPrefs.getCurrentUsername(applicationContext)
                    val password = baseViewModel.confirmPasswordLiveData.value
                    // The `!!` throws if confirmPasswordLiveData holds no value at the moment
                    // verification succeeds.
                    baseViewModel.login(user, password!!) // login after verification to verify tokens
                }
                is UiState.ErrorState -> showShortToast(it.errorMessage)
                else -> {}
            }
        }

        observe(baseViewModel.loginResult) {
            when (it) {
                is UiState.SuccessState -> {
                    // If the login succeeds but leaves no tokens, the result is not set and the
                    // screen stays open.
                    if (app.cache.user.hasTokens()) {
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }
                is UiState.ErrorState -> showShortToast(it.errorMessage)
                else -> {}
            }
        }

        observe(baseViewModel.passwordChangeResult) {
            when (it) {
                is UiState.SuccessState -> {
                    // The negative label is 0, so this dialog offers only OK. Its positive click
                    // in onClick requests email verification for the stored username.
                    logoutDialog = showDialog(
                        false,
                        false,
                        null,
                        it.successMessage,
                        null,
                        R.string.ok,
                        0,
                        this
                    )
                }
                is UiState.ErrorState -> {
                    showDialog(
                        false,
                        true,
                        null,
                        it.errorMessage,
                        null,
                        getString(R.string.ok),
                        null,
                        DialogInterface.OnClickListener { di, i ->
                            onDialogDismiss(
                                di,
                                i
                            )
                        })
                }
                else -> {}
            }
        }

        observe(baseViewModel.passwordValid) {
            // The check icon appears when the password is valid and is removed otherwise. A null
            // value throws at `it!!`.
            binding.currentPasswordLayout.endIconDrawable = if (it!!) {
                ContextCompat.getDrawable(this, R.drawable.ic_check_validation)
            } else {
                null
            }
        }

    }

    private fun onDialogDismiss(
        di: DialogInterface,
        i: Int
    ) {
        // Only the positive button cancels the dialog here, and any other button is ignored.
        if (i == DialogInterface.BUTTON_POSITIVE) {
            di.cancel()
        }
    }

    /**
     * This can run before setupViews has assigned baseViewModel. The comment in onCreate explains
     * why that matters.
     */
    override fun onNetworkChanged(isConnected: Boolean) {
        super.onNetworkChanged(isConnected)
        fetchUserIfMissing()
    }

    /**
     * Loads user config only when no current user exists, so repeated network changes or retries
     * do not refetch.
     */
    private fun fetchUserIfMissing() {
        if (app.cache.user == null) {
            baseViewModel.fetchUserConfig()
        }
    }

    fun onChangePasswordButtonClick(view: View) {
        // Validation messages are shown on every click, before the form is checked. changePassword
        // receives the values of emailLiveData and confirmPasswordLiveData, and either one being
        // null throws.
        binding.passwordValidations.showValidationError(this)
        if (baseViewModel.isFormValid()) {
            baseViewModel.changePassword(
                baseViewModel.emailLiveData.value!!,
                baseViewModel.confirmPasswordLiveData.value!!
            )
        }
    }


    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The dialog is matched by reference against the two stored dialogs, and a dialog that
        // matches neither is ignored. On errorDialog, the positive button retries the fetch and
        // any other button finishes the screen. On logoutDialog, only the positive button does
        // anything.
        when (dialog) {
            errorDialog -> {
                when (which) {
                    DialogInterface.BUTTON_POSITIVE -> {
                        fetchUserIfMissing()
                    }
                    else -> {
                        finish()
                    }
                }
            }
            logoutDialog -> {
                when (which) {
                    DialogInterface.BUTTON_POSITIVE -> {
                        val user = AppPrefs.getCurrentUsername(applicationContext)
                        baseViewModel.requestEmailVerification(user)
                    }
                }
            }
        }
    }

    /**
     * Every snackbar dismissal retries the fetch, whatever the code is, and fetchUserIfMissing
     * stops it from refetching once a user is cached.
     */
    override fun onSnackbarDismissed(code: Int) {
        fetchUserIfMissing()
    }

    private fun handleNetworkError(statusError: Boolean?) {
        // True shows the snackbar anchored to the divider with code 0, and false dismisses it. A
        // null value throws.
        if (statusError!!) {
            showAuthenticatedSnackbar(0, binding.divider, null)
        } else {
            dismissSnackbar()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's home arrow behaves exactly like the system back action.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // The screen event is logged on every resume, so it is logged again each time the user
        // comes back from another activity.
        AnalyticsTracker.logEvent(app.firebaseAnalytics, AnalyticsScreen.CHANGE_PASSWORD.eventName)
    }
}
