/*
 * Backs account screens: it holds email and password form fields in LiveData, turns them into
 * error string resources and a valid flag, and runs the change-password, user-config,
 * email-verification and login use cases. Each network method sets loading, checks connectivity,
 * posts false or true to progressLiveData, and reports LoadingState, SuccessState or ErrorState
 * through its own SingleLiveEvent. Email verification must succeed before login, because login
 * reads the stored verification response. Validators assign LiveData values directly, so they must
 * run on the main thread, while use-case callbacks use postValue.
 */
package account3

import androidx.lifecycle.MutableLiveData
import app.ui.base.BaseViewModel
import app.ui.state.UiState
import app.ui.state.ViewUtils
import app.user.ChangePassword
import account.Login
import account.UserConfig2
import account.VerifyEmailCall
import com.ixlevik.air.api.ApiHelper
import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.data.remote.response.VerifyEmailResponse
import com.ixlevik.air.util.NetworkHelper
import com.uhooair.R
import retrofit2.HttpException
import livedata.SingleLiveEvent

class AccountViewModel(
    private val getUserConfigUseCase: UserConfig2,
    private val verifyEmailUseCase: VerifyEmailCall,
    private val loginUseCase: Login,
    private val changePasswordUseCase: ChangePassword,
    app: UhooApp
) : BaseViewModel() {
    private val uhooApp: UhooApp = app

    val emailLiveData = MutableLiveData("")
    val emailError = MutableLiveData(0)              // 0: valid, else an error string resource

    val confirmPasswordLiveData = MutableLiveData("")

    val newPasswordLiveData = MutableLiveData("")
    val passwordError = MutableLiveData(0)              // 0: valid, else an error string resource
    /**
     * Mirrors the result of the last validatePassword call, so observers can enable or disable a
     * submit action without calling it.
     */
    val passwordValid = MutableLiveData(false)

    /**
     * Written only by onPasswordChanged and read only by isFormValid, so the form stays invalid
     * until the view reports acceptance.
     */
    private var termsAccepted = false

    val userConfigResult = SingleLiveEvent<UiState>()
    val verifyEmailResult = SingleLiveEvent<UiState>()
    val loginResult = SingleLiveEvent<UiState>()
    val passwordChangeResult = SingleLiveEvent<UiState>()
    /**
     * Holds the last successful verification response; login dereferences its code and id with !!,
     * so it throws if verification has not succeeded yet.
     */
    private val verifyEmailResponseLiveData = MutableLiveData<VerifyEmailResponse>()

    /**
     * Both passwords are hashed with the uId from uhooApp.cache.userConfigResponse, so that cached
     * config must be present before this is called.
     */
    fun changePassword(oldPassword: String, newPassword: String) {
        setLoading(true)
        if (NetworkHelper.isNetworkAvailable(uhooApp.applicationContext)) {
            progressLiveData.postValue(false)
            val oldHashedPassword: String = ApiHelper.getHashedPassword(oldPassword, uhooApp.cache.userConfigResponse.uId)
            val newHashedPassword: String = ApiHelper.getHashedPassword(newPassword, uhooApp.cache.userConfigResponse.uId)
            changePasswordUseCase.setCredentials(oldHashedPassword, newHashedPassword)
            changePasswordUseCase.submit(
                onStart = {
                        passwordChangeResult.postValue(UiState.LoadingState())
                },
                onSuccess = {
                    setLoading(false)
                    passwordChangeResult.postValue(UiState.SuccessState(it.message))
                },
                onError = {
                    setLoading(false)
                    val error = toApiError(it)
                    if (!error.handled) {
                        // Errors that toApiError marks as handled post nothing, so the observer
                        // stays on the LoadingState posted at start.
                        passwordChangeResult.postValue(
                            UiState.ErrorState(error.message, error.status)
                        )
                    }
                }
                )
        } else {
            // Offline, no result event is posted; only loading is cleared and progressLiveData
            // gets true.
            setLoading(false)
            progressLiveData.postValue(true)
        }

    }

    fun fetchUserConfig() {
        setLoading(true);
        val context = uhooApp.applicationContext

        if (NetworkHelper.isNetworkAvailable(context)) {
            progressLiveData.postValue(false)
            getUserConfigUseCase.submit(
                onSubscribe = {
                    userConfigResult.postValue(UiState.LoadingState())
                },
                onSuccess = {
                    setLoading(false)
                    userConfigResult.postValue(UiState.SuccessState())
                },
                onError = {
                    setLoading(false)
                    val error = toApiError(it)
                    if (!error.handled) {
                        // An empty server message is replaced with a fixed text, so the error
                        // event always carries something to show.
                        userConfigResult.postValue(
                            UiState.ErrorState(
                                error.message.ifEmpty {
                                    "Unable to fetch user config"
                                },
                                error.status
                            )
                        )
                    }
                }
                )
        } else {
            setLoading(false)
            progressLiveData.postValue(true)
        }
    }

    /**
     * Requires a prior successful requestEmailVerification whose posted value has already been
     * delivered, since postValue sets the value asynchronously.
     */
    fun login(email: String, password: String) {
        setLoading(true);
        val context = uhooApp.applicationContext

        if (NetworkHelper.isNetworkAvailable(context)) {
            progressLiveData.postValue(false)
            // The password is encrypted with both the cached uId and the verification code, so a
            // new verification yields a different result for the same password.
            val encryptedPassword = ApiHelper.getEncryptedPassword(
                password, uhooApp.cache.userConfigResponse.uId,
                verifyEmailResponseLiveData.value!!.code
            )
            loginUseCase.setCredentials(
                email, encryptedPassword,
                verifyEmailResponseLiveData.value!!.id!!
            )
            loginUseCase.submit(
                onSubscribe = {
                    loginResult.postValue(UiState.LoadingState())
                },
                onSuccess = {
                    setLoading(false)
                    if (it.hasTokens()) {
                        // A successful response counts as a login only when it has tokens;
                        // otherwise an ErrorState without a status code is posted.
                        loginResult.postValue(UiState.SuccessState())
                        // FIXME: save to DB if necessary?
                    } else {
                        loginResult.postValue(
                            UiState.ErrorState(
                                "Failed to login."
                            )
                        )
                    }
                },
                onError = {
                    setLoading(false)
                    val error = toApiError(it)
                    if (!error.handled) {
                        loginResult.postValue(
                            UiState.ErrorState(error.message, error.status)
                        )
                    }
                }
                )
        } else {
            setLoading(false)
            progressLiveData.postValue(true)
        }
    }

    fun validatePasswordField() {
        validatePassword(true)
    }

    fun validateEmailField() {
        validateEmail(true)
    }

    /**
     * Stores the confirmation field, not the new password, and revalidates only once a new
     * password exists, so typing the confirmation first shows no mismatch error.
     */
    fun onPasswordChanged(passwordFromView: String, accepted: Boolean) {
        confirmPasswordLiveData.value = passwordFromView
        termsAccepted = accepted
        if (!newPasswordLiveData.value.isNullOrEmpty()) {
            validatePassword()
        }
    }

    /**
     * Example: new "abc" and confirm "abc" give error 0 and true; confirm "abd" gives
     * error_password_match and false; an empty new password with isOnFocus true clears the error
     * but still returns false.
     */
    fun validatePassword(isOnFocus: Boolean = false): Boolean {
        var isValid = true
        if (newPasswordLiveData.value.isNullOrEmpty()) {
            // error null if on focus changed.
            passwordError.value =
                if (!isOnFocus) R.string.required_field_error else 0
            isValid = false
        } else if (newPasswordLiveData.value == confirmPasswordLiveData.value) {
            passwordError.value = 0
        } else {
            // passwords must match.
            passwordError.value = R.string.error_password_match
            isValid = false
        }
        passwordValid.value = isValid
        return isValid
    }

    /**
     * Only emptiness is checked, and unlike validatePassword no valid-flag LiveData is updated.
     */
    fun validateEmail(isOnFocus: Boolean = false): Boolean {
        var isValid = true
        if (emailLiveData.value.isNullOrEmpty()) {
            // error null if on focus changed.
            emailError.value =
                if (!isOnFocus) R.string.required_field_error else 0
            isValid = false
        } else {
            // TODO: add more validations on email input.
            emailError.value = 0
        }
        return isValid
    }

    /**
     * Both validators run before the && so each field gets its error shown; with isOnFocus false,
     * empty fields show required_field_error.
     */
    fun isFormValid(): Boolean {
        val isEmailValid = validateEmail()
        val isPasswordValid = validatePassword()
        return isEmailValid && termsAccepted && isPasswordValid
    }


    /**
     * The request carries the tag from ViewUtils.buildAndroidIdTag along with the email; the
     * response is stored for login before SuccessState is posted.
     */
    fun requestEmailVerification(email: String) {
        setLoading(true);
        if (NetworkHelper.isNetworkAvailable(uhooApp.applicationContext)) {
            progressLiveData.postValue(false)
            val uuid = ViewUtils.buildAndroidIdTag(uhooApp.applicationContext)
            verifyEmailUseCase.setCredentials(email, uuid)
            // An HTTP 406 is posted even when the error is marked handled, with the HTTP code as
            // its status instead of error.status.
            verifyEmailUseCase.verifyEmail(
                onSubscribe = {
                    verifyEmailResult.postValue(UiState.LoadingState())
                },
                onSuccess = {
                    verifyEmailResponseLiveData.postValue(it)
                    setLoading(false)
                    verifyEmailResult.postValue(UiState.SuccessState())
                },
                onError = {
                    setLoading(false)
                    val error = toApiError(it)
                    if (it is HttpException &&
                        it.response()!!.code() == 406
                    ) {
                        // HTTP 406 is reported with its own status code.
                        verifyEmailResult.postValue(
                            UiState.ErrorState(error.message, it.response()!!.code())
                        )

                    } else {
                        // Every other failure follows the same handled rule as the other requests.
                        if (!error.handled) {
                            verifyEmailResult.postValue(
                                UiState.ErrorState(error.message, error.status)
                            )
                        }
                    }
                }
            )
        } else {
            // Same offline path as the other requests: loading cleared, progressLiveData set to
            // true, no result event.
            setLoading(false);
            progressLiveData.postValue(true)
        }
    }
}
