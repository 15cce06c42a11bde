/*
 * Runs the account flows for the UI. Each public action checks connectivity, gives a use case its
 * inputs, starts it, and turns its subscribe, success and error callbacks into UiState values on
 * that action's own stream, while switching the shared loading and noInternet flags. Login depends
 * on email verification: verifyEmail stores the server reply, and login reads that reply's code
 * and id to encrypt the password and set credentials, so verifyEmail must succeed first. Failed
 * logins are counted per username in AppPrefs. When one name's stored count reaches 5, the account
 * is deactivated. The subscription check publishes the response itself as well as a state.
 */
package app.account

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import account.DeactivateAccount
import account.ForgotPassword
import account.Login
import account.LogoutCall
import account.OptInEligibility
import account.UserConfig2
import account.VerifyEmailCall
import app.cache.AppPrefs
import app.ui.base.BaseViewModel
import app.ui.state.LocaleUtils
import app.ui.state.UiState
import app.ui.state.ViewUtils
import app.user.EditUserDataUseCase
import app.user.SubscriptionVerifier
import app.user.TokenRefresher
import com.ixlevik.air.api.ApiHelper
import com.ixlevik.air.api.model.Language
import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.data.remote.models.RefreshToken
import com.ixlevik.air.data.remote.models.UserKotlin
import com.ixlevik.air.data.remote.response.DefaultResponse
import com.ixlevik.air.data.remote.response.OptInEligibilityResponse
import com.ixlevik.air.data.remote.response.UserConfigResponse
import com.ixlevik.air.data.remote.response.VerifyEmailResponse
import com.ixlevik.air.data.remote.response.VerifySubscriptionResponse
import com.ixlevik.air.util.NetworkHelper
import retrofit2.HttpException
import livedata.SingleLiveEvent

/**
 * ViewModel for account actions: login, logout, email verification, password reset,
 * token renewal, user data, opt-in and subscription checks.
 */
class AccountViewModel(

    // Use cases
    private val userConfigUseCase: UserConfig2,
    private val verifyEmailUseCase: VerifyEmailCall,
    private val loginUseCase: Login,
    private val logoutUseCase: LogoutCall,
    private val forgotPasswordUseCase: ForgotPassword,
    private val deactivateAccountUseCase: DeactivateAccount,
    private val renewTokenUseCase: TokenRefresher,
    private val editUserDataUseCase: EditUserDataUseCase,
    private val optInEligibilityUseCase: OptInEligibility,
    private val verifySubscriptionUseCase: SubscriptionVerifier,

    // Application context for SharedPreferences access
    private val app: UhooApp
) : BaseViewModel() {

    // UI States
    private val userConfigState = SingleLiveEvent<UiState>()
    private val verifyEmailState = SingleLiveEvent<UiState>()
    private val loginState = SingleLiveEvent<UiState>()
    private val logoutState = SingleLiveEvent<UiState>()
    private val forgotPasswordState = SingleLiveEvent<UiState>()
    private val deactivateState = SingleLiveEvent<UiState>()
    private val renewTokenState = SingleLiveEvent<UiState>()
    private val editUserDataState = SingleLiveEvent<UiState>()
    private val optInState = SingleLiveEvent<UiState>()
    private val verifySubscriptionState = SingleLiveEvent<UiState>()

    // Subscription result
    private val subscriptionResult = MutableLiveData<VerifySubscriptionResponse>()

    /**
     * Starts at 0 and mirrors the stored failure count. getLoginAttempts returns it as
     * MutableLiveData, so observers can also write to it.
     */
    private val loginAttempts = MutableLiveData(0)
    /**
     * Set only by a successful verifyEmail. Login reads its code and id, so it must hold a reply
     * before login runs.
     */
    private val verifyEmailResult = MutableLiveData<VerifyEmailResponse>()

    // Login attempt tracking (business logic)
    private fun updateLoginAttempts(username: String) {
        // Worked example: with the same username stored and a count of 3, a failure raises the
        // count to 4 and publishes 4. The next failure makes it 5 and calls deactivateAccount
        // instead of publishing. For a name that differs from the stored one, the first failure
        // only records the name with count 0, so that name needs five more failures to reach 5.
        var attempts = AppPrefs.getLoginAttempts(app.applicationContext)
        val lastLogin = AppPrefs.getLastLoginUsername(app.applicationContext)

        // A stored count of -1 never advances; it is only cleared by a successful login or when a
        // different username logs in. A change of username resets the count to 0 and records the
        // new name.
        if (lastLogin == username && attempts != -1) {
            // The incremented count is saved before the threshold check, so 5 is persisted even
            // when deactivation follows.
            AppPrefs.setLoginAttempts(app.applicationContext, ++attempts)
            if (attempts < 5) {
                loginAttempts.value = attempts
            } else {
                // At 5, loginAttempts is not updated. The outcome reaches observers through the
                // deactivate state instead.
                deactivateAccount(username)
            }
        } else {
            AppPrefs.setLastLoginUsername(app.applicationContext, username)
            AppPrefs.setLoginAttempts(app.applicationContext, 0)
            loginAttempts.value = 0
        }
    }

    // Getters for LiveData
    fun getLoginAttempts(): MutableLiveData<Int> = loginAttempts
    fun getDeactivateState(): SingleLiveEvent<UiState> = deactivateState
    fun getForgotPasswordState(): SingleLiveEvent<UiState> = forgotPasswordState
    fun getUserConfigState(): SingleLiveEvent<UiState> = userConfigState
    fun getLoginState(): SingleLiveEvent<UiState> = loginState
    fun getLogoutState(): SingleLiveEvent<UiState> = logoutState
    fun getOptInState(): SingleLiveEvent<UiState> = optInState
    fun getRenewTokenState(): SingleLiveEvent<UiState> = renewTokenState
    fun getEditUserDataState(): SingleLiveEvent<UiState> = editUserDataState
    fun getVerifyEmailState(): SingleLiveEvent<UiState> = verifyEmailState
    fun getVerifySubscriptionState(): SingleLiveEvent<UiState> = verifySubscriptionState
    /**
     * This getter is typed as read-only LiveData. The other getters return the mutable stream
     * types.
     */
    fun getSubscriptionResult(): LiveData<VerifySubscriptionResponse> = subscriptionResult

    /**
     * Only a state is published. The success value from the use case is not kept here.
     */
    fun fetchUserConfig() {
        setLoading(true)
        // Every request checks connectivity first. Without a network, no request is made, the
        // loading flag is cleared and noInternet is set instead; the same pattern is
        // used in each public action below.
        if (NetworkHelper.isNetworkAvailable(app.applicationContext)) {
            noInternet.value = false
            userConfigUseCase.submit(
                onSubscribe = { getUserConfigState().value = UiState.LoadingState() },
                onSuccess = {
                    setLoading(false)
                    getUserConfigState().value = UiState.SuccessState()
                },
                onError = {
                    setLoading(false)
                    val response = toApiError(it)
                    if (!response.handled) {
                        // A fallback text is used when toApiError returns an empty message.
                        getUserConfigState().value = UiState.ErrorState(
                            response.message.ifEmpty { "Unable to fetch user config" }, response.status
                        )
                    }
                }
            )
        } else {
            setLoading(false)
            noInternet.value = true
        }
    }

    /**
     * Verify user's subscription status.
     */
    fun verifySubscription() {
        setLoading(true)
        if (NetworkHelper.isNetworkAvailable(app.applicationContext)) {
            noInternet.value = false
            // This uses subscribe rather than submit. On failure, an empty
            // VerifySubscriptionResponse is published before the error state, so observers of
            // subscriptionResult receive a value on both paths.
            verifySubscriptionUseCase.subscribe(
                onSubscribe = { getVerifySubscriptionState().value = UiState.LoadingState() },
                onSuccess = {
                    subscriptionResult.value = it
                    setLoading(false)
                    getVerifySubscriptionState().value = UiState.SuccessState()
                },
                onError = {
                    subscriptionResult.value = VerifySubscriptionResponse()
                    setLoading(false)
                    val response = toApiError(it)
                    if (!response.handled) {
                        // Unlike fetchUserConfig, no fallback text is supplied, so an empty
                        // message from toApiError reaches the state as is.
                        getVerifySubscriptionState().value = UiState.ErrorState(response.message, response.status)
                    }
                }
            )
        } else {
            setLoading(false)
            noInternet.value = true
        }
    }

    fun login(email: String, password: String) {
        setLoading(true)
        if (NetworkHelper.isNetworkAvailable(app.applicationContext)) {
            noInternet.value = false
            // The uId from the cached user config and the code from the verify-email reply are
            // combined with the password by ApiHelper. Only the result is given to the use case,
            // never the plain password.
            val uId = app.cache.userConfigResponse.uId
            val code = verifyEmailResult.value!!.code
            val encryptedPass = ApiHelper.getEncryptedPassword(password, uId, code)
            loginUseCase.setCredentials(email, encryptedPass, verifyEmailResult.value!!.id!!)
            loginUseCase.submit(
                onSubscribe = { getLoginState().value = UiState.LoadingState() },
                onSuccess = {
                    setLoading(false)
                    if (it.hasTokens()) {
                        // A successful reply with tokens resets only the stored count; the
                        // loginAttempts value and the stored username are left unchanged. A reply
                        // without tokens is reported as an error, but it is not counted as a
                        // failed attempt.
                        AppPrefs.setLoginAttempts(app.applicationContext, 0)
                        getLoginState().value = UiState.SuccessState()
                    } else
                        getLoginState().value = UiState.ErrorState("Failed to login.")
                },
                onError = {
                    updateLoginAttempts(email)
                    setLoading(false)
                    val response = toApiError(it, false)
                    if (!response.handled) {
                        // updateLoginAttempts runs for every error before the handled check, so
                        // the count grows even when toApiError handles the error. toApiError is
                        // called with false here and in deactivateAccount, unlike the other
                        // actions.
                        getLoginState().value = UiState.ErrorState(response.message, response.status)
                    }
                }
            )
        } else {
            setLoading(false)
            noInternet.value = true
        }
    }

    fun logout() {
        setLoading(true)
        if (NetworkHelper.isNetworkAvailable(app.applicationContext)) {
            noInternet.value = false
            // This requires a cached user token; the !! throws if none is present. The device id
            // from buildAndroidIdTag is sent with it, as in verifyEmail.
            val token = app.cache.user.token!!
            val deviceId = ViewUtils.buildAndroidIdTag(app.applicationContext)
            logoutUseCase.setCredentials(token, deviceId)
            logoutUseCase.logout(
                onSubscribe = { getLogoutState().value = UiState.LoadingState() },
                onSuccess = {
                    setLoading(false)
                    getLogoutState().value = UiState.SuccessState()
                },
                onError = {
                    setLoading(false)
                    val response = toApiError(it)
                    if (!response.handled) {
                        getLogoutState().value = UiState.ErrorState(response.message, response.status)
                    }
                }
            )
        } else {
            setLoading(false)
            noInternet.value = true
        }
    }

    fun renewToken() {
        setLoading(true)
        if (NetworkHelper.isNetworkAvailable(app.applicationContext)) {
            noInternet.value = false
            // No inputs are set before starting. The use case runs with whatever it already holds.
            renewTokenUseCase.subscribe(
                onSubscribe = { getRenewTokenState().value = UiState.LoadingState() },
                onSuccess = {
                    setLoading(false)
                    getRenewTokenState().value = UiState.SuccessState()
                },
                onError = {
                    setLoading(false)
                    val response = toApiError(it)
                    if (!response.handled) {
                        getRenewTokenState().value = UiState.ErrorState(response.message, response.status)
                    }
                }
            )
        } else {
            setLoading(false)
            noInternet.value = true
        }
    }

    fun editUserData(email: String) {
        setLoading(true)
        if (NetworkHelper.isNetworkAvailable(app.applicationContext)) {
            noInternet.value = false
            // This call only supplies the email and an API language code, derived from the current
            // locale. The request itself starts with the submit call that follows, so the two
            // calls must stay in this order.
            editUserDataUseCase.editUserData(
                email,
                language = Language.getApiCode(LocaleUtils.getLocale(app.applicationContext))
            )
            editUserDataUseCase.submit(
                onSubscribe = { getEditUserDataState().value = UiState.LoadingState() },
                onSuccess = {
                    setLoading(false)
                    getEditUserDataState().value = UiState.SuccessState()
                },
                onError = {
                    setLoading(false)
                    val response = toApiError(it)
                    if (!response.handled) {
                        // Unlike the other actions, this error state carries no status.
                        getEditUserDataState().value = UiState.ErrorState(response.message)
                    }
                }
            )
        } else {
            setLoading(false)
            noInternet.value = true
        }
    }

    fun forgotPassword(email: String) {
        setLoading(true)
        if (NetworkHelper.isNetworkAvailable(app.applicationContext)) {
            noInternet.value = false
            // The email must be set before submit, because submit takes no arguments.
            forgotPasswordUseCase.setEmail(email)
            // On success, the server's message is passed into SuccessState.
            forgotPasswordUseCase.submit(
                onSubscribe = { getForgotPasswordState().value = UiState.LoadingState() },
                onSuccess = {
                    setLoading(false)
                    getForgotPasswordState().value = UiState.SuccessState(it.message)
                },
                onError = {
                    setLoading(false)
                    val response = toApiError(it)
                    if (!response.handled) {
                        getForgotPasswordState().value = UiState.ErrorState(response.message, response.status)
                    }
                }
            )
        } else {
            setLoading(false)
            noInternet.value = true
        }
    }

    fun verifyEmail(email: String) {
        setLoading(true)
        if (NetworkHelper.isNetworkAvailable(app.applicationContext)) {
            noInternet.value = false
            val deviceId = ViewUtils.buildAndroidIdTag(app.applicationContext)
            verifyEmailUseCase.setCredentials(email, deviceId)
            // On success, the reply is stored before the state is set, so a login started from a
            // success observer finds it.
            verifyEmailUseCase.verifyEmail(
                onSubscribe = { getVerifyEmailState().value = UiState.LoadingState() },
                onSuccess = {
                    verifyEmailResult.value = it
                    setLoading(false)
                    getVerifyEmailState().value = UiState.SuccessState()
                },
                onError = {
                    setLoading(false)
                    val response = toApiError(it)
                    // A 406 reply is reported with its HTTP code, whether handled or not
                    if (it is HttpException && it.response()!!.code() == 406) {
                        getVerifyEmailState().value = UiState.ErrorState(response.message, it.response()!!.code())
                    } else {
                        // This branch also ignores handled, so every failure of this call reaches
                        // the verify-email state.
                        getVerifyEmailState().value = UiState.ErrorState(response.message, response.status)
                    }
                }
            )
        } else {
            setLoading(false)
            noInternet.value = true
        }
    }

    /**
     * Defaults to false. Errors skip toApiError and publish an ErrorState with no message or
     * status, so callers cannot tell error causes apart.
     */
    fun setOptIn(optIn: Boolean = false) {
        setLoading(true)
        if (NetworkHelper.isNetworkAvailable(app.applicationContext)) {
            noInternet.value = false
            optInEligibilityUseCase.setNewUser(optIn)
            optInEligibilityUseCase.submit(
                onSubscribe = { getOptInState().value = UiState.LoadingState() },
                onSuccess = {
                    setLoading(false)
                    getOptInState().value = UiState.SuccessState()
                },
                onError = {
                    setLoading(false)
                    getOptInState().value = UiState.ErrorState()
                }
            )
        } else {
            setLoading(false)
            noInternet.value = true
        }
    }

    /**
     * Called only from updateLoginAttempts when the stored count reaches 5, from inside login's
     * error handler. It sets loading again, and login's handler calls setLoading(false) as soon as
     * this returns.
     */
    private fun deactivateAccount(email: String) {
        setLoading(true)
        if (NetworkHelper.isNetworkAvailable(app.applicationContext)) {
            noInternet.value = false
            deactivateAccountUseCase.setEmail(email)
            deactivateAccountUseCase.deactivate(
                onSubscribe = { getDeactivateState().value = UiState.LoadingState() },
                onSuccess = {
                    loginAttempts.value = 0
                    setLoading(false)
                    getDeactivateState().value = UiState.SuccessState()
                },
                onError = {
                    setLoading(false)
                    val response = toApiError(it, false)
                    if (!response.handled) {
                        // Without a network, deactivation is skipped and only noInternet is
                        // raised, while the stored count stays at 5.
                        getDeactivateState().value = UiState.ErrorState(response.message, response.status)
                    }
                }
            )
        } else {
            setLoading(false)
            noInternet.value = true
        }
    }
}
