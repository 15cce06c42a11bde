/*
 * Backs a sign-up form by holding each input and its error as LiveData, validating the inputs and
 * sending a registration request. Each error LiveData holds a string resource id, and 0 means no
 * error. Loading runs as a chain: a successful loadTimezones starts a background read of the
 * bundled timezone list and then calls loadLanguages, while loadUserConfig runs on its own. Every
 * network method first checks connectivity; when offline it clears loading and posts true to
 * progressLiveData instead of calling. Results reach the view as UiState events, loading then
 * success or error, and errors the API marks as handled are not posted.
 */
package signup.viewmodel

import account.RegisterUserCall
import account.UserConfig2
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.ext.isValidEmail
import app.ui.base.BaseViewModel
import app.ui.state.DateUtils
import app.ui.state.UiState
import app.user.ApiService2
import app.user.TimezonesUseCase
import com.google.gson.Gson
import com.ixlevik.air.api.ApiHelper
import com.ixlevik.air.api.model.Language
import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.data.remote.models.TimezoneRegion
import com.ixlevik.air.data.remote.request.RegisterUserRequest
import com.ixlevik.air.data.remote.response.GetTimezonesResponse
import app.devicesetup2.Logger
import com.ixlevik.air.util.NetworkHelper
import livedata.SingleLiveEvent
import com.uhooair.R
import java.util.Calendar
import java.util.TimeZone

class SignUpViewModel(
        private val getUserConfigUseCase: UserConfig2,
        private val getTimezonesUseCase: TimezonesUseCase,
        private val getLanguageListUseCase: ApiService2,
        private val registerUserUseCase: RegisterUserCall,
        private val app: UhooApp
) :
        BaseViewModel() {

    val firstName = MutableLiveData<String?>("")
    /**
     * Starts at 0, so no error shows before any validation runs.
     */
    val firstNameError = MutableLiveData<Int?>(0)

    val lastName = MutableLiveData("")
    val lastNameError = MutableLiveData<Int?>(0)

    val email = MutableLiveData("")
    val emailError = MutableLiveData<Int?>(0)

    /**
     * Private, so the view can only set it through onPasswordChanged, which recomputes the match
     * state on every change.
     */
    private val password = MutableLiveData("")
    val passwordError = MutableLiveData<Int?>(0)

    val confirmPassword = MutableLiveData("")
    val confirmPasswordError = MutableLiveData<Int?>(0)
    val timezoneValue = MutableLiveData<String?>()
    val selectedLanguage = MutableLiveData<Language?>()

    /**
     * Renames the JVM getter from isEmailValid to getEmailValid, so Java and binding code see a
     * property named emailValid.
     */
    @get:JvmName("getEmailValid")
    val isEmailValid = MutableLiveData(false)
    @get:JvmName("getPasswordMatch")
    val isPasswordMatch = MutableLiveData(false)


    /**
     * Written only inside this class through the private mutable holder; the view observes the
     * read-only LiveData.
     */
    private val _timezoneResponse = MutableLiveData<GetTimezonesResponse>()
    val timezoneResponse: LiveData<GetTimezonesResponse>
        get() = _timezoneResponse
    private val _displayedTimezone = MutableLiveData<String?>()
    val displayedTimezone: LiveData<String?>
        get() = _displayedTimezone
    private val _languages = MutableLiveData<List<Language>?>()
    val languages: LiveData<List<Language>?>
        get() = _languages

    /**
     * Each event carries the loading, success or error state of one request type, so the view can
     * react to each request separately.
     */
    val userConfigEvent = SingleLiveEvent<UiState>()
    val timezonesEvent = SingleLiveEvent<UiState>()
    val languagesEvent = SingleLiveEvent<UiState>()
    val signUpEvent = SingleLiveEvent<UiState>()


    /**
     * The text decides whether a birthday is sent, and the Calendar supplies the value that is
     * formatted.
     */
    val birthDateText = MutableLiveData<String>()
    val birthDate = MutableLiveData<Calendar?>()
    /**
     * Personal accounts are recorded as 0. personalAccount is derived from this on submit.
     */
    val userType = MutableLiveData(0)   // 0 means a personal account
    val subscriptionType = MutableLiveData(0)
    val companyName = MutableLiveData<String>()
    val personalAccount = MutableLiveData(false)
    val submitted = MutableLiveData(false)

    init {
        // A default Language ensures submit never reads a null language; a null code still falls
        // back to "en" at submit.
        selectedLanguage.value = Language()
    }

    val emailFocusListener: View.OnFocusChangeListener
        get() = View.OnFocusChangeListener { view: View?, hasFocus: Boolean ->
            onEmailFocusChanged(view, hasFocus)
        }

    private fun onEmailFocusChanged(view: View?, hasFocus: Boolean) {
        // When the email field loses focus while empty, its error is cleared, so an empty email is
        // only flagged as required on submit.
        if (!hasFocus) {
            if (email.value.isNullOrEmpty()) {
                emailError.value = 0
            }
        }
    }

    private fun startTimezoneLoad() {
        // Reading and parsing the raw JSON runs off the main thread, which is why the result is
        // delivered with postValue.
        val thread = Thread { readTimezoneRegion() }
        thread.start()
    }

    // Looks up the display name of the device's default timezone in the bundled timezone list
    private fun readTimezoneRegion() {
        val inputStream = app.getResources().openRawResource(R.raw.timezone)
        val reader = inputStream.bufferedReader()

        // use closes the reader even if reading throws.
        val content = reader.use { it.readText() }
        val gson = Gson()
        val timezoneModels = gson.fromJson<Array<TimezoneRegion>>(
                content, Array<TimezoneRegion>::class.java
        ).toList()

        val timeZone = TimeZone.getDefault()
        // Matches on the device's timezone id, for example "Europe/London"; when no entry matches,
        // an empty string is posted rather than null.
        val timezoneModel = timezoneModels.firstOrNull { model -> model.timezone == timeZone.id }
        var value: String? = timezoneModel?.displayedTimezone ?: ""
        _displayedTimezone.postValue(value)
    }

    private fun submitSignUp() {
        setLoading(true)
        if (NetworkHelper.isNetworkAvailable(app.applicationContext)) {
            progressLiveData.postValue(false)
            // The birthday is sent only when its text is non-empty, formatted as yyyy-MM-dd, so 5
            // March 1990 becomes "1990-03-05"; otherwise it is sent as null.
            val birthDate: String? = if( birthDateText.value.isNullOrEmpty()) null else DateUtils.formatWithPattern(
                    birthDate.value, "yyyy-MM-dd")
            val request = RegisterUserRequest(
                    birthday = birthDate,
                    gdpr = userType.value.toString(),
                    gender = companyName.value,
                    givenName = firstName.value.toString(),
                    language = Language.getApiCode(selectedLanguage.value?.code) ?: "en",
                    lastName = lastName.value.toString(),
                    location = (timezoneValue.value ?: TimeZone.getDefault().id),
                    marketing = subscriptionType.value.toString(),
                    password = ApiHelper.getHashedPassword(
                            password.value.toString(),
                            app.cache.userConfigResponse.uId
                    ),
                    username = email.value.toString().trim()
            )
            registerUserUseCase.setRequest(request)
            // The three callbacks are, in order, request started, success and error; only the
            // success callback passes the server message to the view.
            registerUserUseCase.registerUser(
                    {
                        signUpEvent.postValue(UiState.LoadingState())
                    },
                    { response ->
                        setLoading(false)
                        signUpEvent.postValue(UiState.SuccessState(successMessage = response.message))
                    },
                    { error ->
                        setLoading(false)
                        val apiError = error.toApiError()
                        // Errors the API layer has already handled produce no error event.
                        if (!apiError.handled) {
                            signUpEvent.postValue(
                                UiState.ErrorState(errorMessage = apiError.message)
                            )
                        }
                    })
        } else {
            setLoading(false)
            progressLiveData.postValue(true)
        }
    }

    /**
     * Checks every field rather than stopping at the first failure, so all empty fields show
     * errors at once. It only sets errors and never clears them; clearing happens through the
     * reset methods and updatePasswordMatch.
     */
    fun validateRequiredFields(): Boolean {
        var isValid = true

        if (firstName.value.isNullOrEmpty()) {
            firstNameError.value = R.string.required_field_error
            isValid = false
        }
        if (lastName.value.isNullOrEmpty()) {
            lastNameError.value = R.string.required_field_error
            isValid = false
        }
        if (password.value.isNullOrEmpty()) {
            passwordError.value = R.string.required_field_error
            isValid = false
        }
        // isPasswordMatch starts as false and is always assigned a Boolean, so the non-null
        // assertion holds. If the password is "abc" and the confirmation is "abd", the match is
        // false and the confirmation is non-empty, so error_password_match is shown; an empty
        // confirmation shows required_field_error instead.
        if (confirmPassword.value.isNullOrEmpty() || !isPasswordMatch.value!!) {
            confirmPasswordError.value =
                    if (!confirmPassword.value.isNullOrEmpty())
                        R.string.error_password_match
                    else R.string.required_field_error
            isValid = false
        }
        return isValid
    }

fun loadLanguages(){
    setLoading(true)
    if (NetworkHelper.isNetworkAvailable(app.applicationContext)) {
        progressLiveData.postValue(false)
        getLanguageListUseCase.fetchLanguages(
                {
                    languagesEvent.postValue(UiState.LoadingState())
                },
                { response ->
                    setLoading(false)
                    // Keeps only the en, ja and zh-Hant entries, in response order. setValue is
                    // used here, and LiveData allows it only on the main thread, while the events
                    // use postValue.
                    _languages.value = response.toMutableList().filter {
                        (it.code == "en")  || (it.code == "ja") || (it.code == "zh-Hant")
                    }
                    languagesEvent.postValue(UiState.SuccessState())
                },
                { error ->
                    setLoading(false)
                    val apiError = error.toApiError()
                    if (!apiError.handled) {
                        languagesEvent.postValue(
                                UiState.ErrorState(errorMessage = apiError.message)
                        )
                    }
                }
        )
    } else {
        setLoading(false)
        progressLiveData.postValue(true)
    }
}

 fun loadTimezones(){
     setLoading(true)
     if (NetworkHelper.isNetworkAvailable(app.applicationContext)) {
         progressLiveData.postValue(false)
         getTimezonesUseCase.fetchTimezones(
                 {
                     timezonesEvent.postValue(UiState.LoadingState())
                 },
                 { response ->
                     setLoading(false)
                     timezonesEvent.postValue(UiState.SuccessState())
                     // The response is stored before the local timezone read and the language
                     // request start, so both follow a successful timezone fetch.
                     _timezoneResponse.value = response
                     startTimezoneLoad()
                     // Languages are loaded only from this success path, so a failed timezone
                     // request leaves the language list unset.
                     loadLanguages()
                 },
                 { error ->
                     setLoading(false)
                     val apiError = error.toApiError()
                     if (!apiError.handled) {
                         timezonesEvent.postValue(
                                 UiState.ErrorState(errorMessage = apiError.message)
                         )
                     }
                 }
         )
     } else {
         setLoading(false)
         progressLiveData.postValue(true)
     }
}

    fun loadUserConfig(){
        setLoading(true)
        if (NetworkHelper.isNetworkAvailable(app.applicationContext)) {
            progressLiveData.postValue(false)
            getUserConfigUseCase.submit(
                { userConfigEvent.postValue(UiState.LoadingState()) },
                { response ->
                    setLoading(false)
                    userConfigEvent.postValue(UiState.SuccessState())
                },
                { error ->
                    setLoading(false)
                    val apiError = error.toApiError()
                    if (!apiError.handled) {
                        userConfigEvent.postValue(
                            UiState.ErrorState(
                                errorMessage = if (apiError.message.isEmpty()) "Unable to fetch user config" else apiError.message,
                                errorCode = apiError.status
                            )
                        )
                    }
                })
        } else {
            setLoading(false)
            progressLiveData.postValue(true)
        }
    }

    fun resetEmailError() {
        emailError.value = 0
        // Re-validates without the submit flag, so an empty email stays error-free, while a
        // non-empty invalid email gets valid_email_check again.
        validateEmail()
    }

    fun resetFirstNameError() {
        firstNameError.value = 0
    }

    fun resetLastNameError() {
        lastNameError.value = 0
    }

    fun onSubmit() {
        submitted.postValue(true)
        personalAccount.value = userType.value == 0
        // Both validators run before the results are combined. Combining them inline with && would
        // skip the email check whenever the required fields fail, and then no email error would
        // show.
        val areRequiredFieldsValidated = validateRequiredFields()
        val isEmailValidated = validateEmail(true)
        // A request is sent only when both validations pass and userType is 1.
        if (areRequiredFieldsValidated && isEmailValidated && userType.value == 1) {
            submitSignUp()
            Logger.log("sign up validated")
        }
    }

    fun onPasswordChanged(passwordFromView: String) {
        password.value = passwordFromView
        updatePasswordMatch()
    }

    /**
     * A match needs both fields non-empty and equal. The mismatch error appears only when both are
     * non-empty, and any other case sets the error to 0, which also clears an earlier
     * required_field_error. For example, "abc" and "" give no match and no error.
     */
    fun updatePasswordMatch() {
        isPasswordMatch.value =
                password.value?.isNotEmpty() == true &&
                        confirmPassword.value?.isNotEmpty() == true &&
                        password.value == confirmPassword.value
        val isPasswordNotMatchAndNotEmpty =
                !isPasswordMatch.value!! && password.value?.isNotEmpty() == true && confirmPassword.value?.isNotEmpty() == true
        confirmPasswordError.value = if (isPasswordNotMatchAndNotEmpty) R.string.error_password_match else 0
    }

    /**
     * An empty email on submit is reported as required, a non-empty address that is not a valid
     * email after trimming gets valid_email_check, and any other case clears the error. An empty
     * email outside submit leaves isEmailValid unchanged, because the flag is set to true only for
     * non-empty input. The method returns the flag's current value.
     */
    fun validateEmail(onSubmitClicked: Boolean = false): Boolean {
        if (email.value.isNullOrEmpty() && onSubmitClicked) {
            emailError.value = R.string.required_field_error
            isEmailValid.value = false
        } else if (email.value?.isNotEmpty() == true && !email.value.toString().trim().isValidEmail()) {
            emailError.value = R.string.valid_email_check
            isEmailValid.value = false
        } else {
            emailError.value = 0
            if (email.value?.isNotEmpty() == true) isEmailValid.value = true
        }
        return isEmailValid.value!!
    }
}
