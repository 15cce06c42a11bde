/*
 * Drives a one-time-code screen: it requests or resends a code for the stored email, counts down
 * the wait before another resend, and submits the entered code to activate the account. sendOtp
 * and verifyOtp check connectivity first and report being offline through progressLiveData.
 * Progress and results go out as single-shot UiState events plus LiveData flags for the screen to
 * observe. setEmailAddress must be called before either request, since both read the email with
 * !!.
 */
package app.ui.otp

import account.ActivateAccount
import account.GenerateOtp
import account.ResendOtpCall
import android.os.CountDownTimer
import androidx.lifecycle.MutableLiveData
import app.cache.AppPrefs
import app.ui.base.BaseViewModel
import livedata.SingleLiveEvent
import app.ui.state.UiState
import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.util.NetworkHelper
import java.util.Timer
import java.util.TimerTask

class OtpViewModel(
    private val activateAccountUseCase: ActivateAccount,
    private val resendOtpUseCase: ResendOtpCall,
    private val generateOtpUseCase: GenerateOtp,
    private val app: UhooApp
) : BaseViewModel() {

    /**
     * Starts at 30 to match the 30-second timer, so the screen shows a full count before the first
     * tick.
     */
    private val countdownSeconds = MutableLiveData(30)
    private val emailAddress = MutableLiveData<String>()
    private val resendState = SingleLiveEvent<UiState>()
    private val verifyState = SingleLiveEvent<UiState>()
    private val otpInvalid = MutableLiveData(false)
    private val accountVerified = MutableLiveData(false)
    /**
     * Runs for 30 seconds with a tick every 500 ms; one instance is shared by every countdown this
     * ViewModel starts.
     */
    private val countDownTimer = object : CountDownTimer(30000, 500) {

        override fun onTick(millisUntilFinished: Long) {
            // Whole seconds are truncated: 15400 ms left posts 15. postValue is used because it
            // may be called from any thread.
            val seconds = (millisUntilFinished / 1000).toInt()
            countdownSeconds.postValue(seconds)
        }

        // Nothing is posted on finish, so the value shown afterwards is whatever the last tick
        // posted.
        override fun onFinish() {}

    }

    fun app(): UhooApp {
        return app
    }

    fun getEmailLiveData() : MutableLiveData<String> {
        return emailAddress
    }

    fun getAccountVerified() : MutableLiveData<Boolean> {
        return accountVerified
    }

    fun getCountdown() : MutableLiveData<Int> {
        return countdownSeconds
    }

    fun getOtpInvalid() : MutableLiveData<Boolean> {
        return otpInvalid
    }

    fun getVerifyState() : SingleLiveEvent<UiState> {
        return verifyState
    }

    fun getResendState() : SingleLiveEvent<UiState> {
        return resendState
    }

    fun setEmailAddress(email: String) {
        emailAddress.value = email
    }

    /**
     * Reached only through sendOtp(resend = true), which has already checked connectivity. On
     * success it resets the count to 30 and restarts the countdown after one second, the same as a
     * first send.
     */
    private fun resendOtp(email: String) {
        setLoading(true)
        resendOtpUseCase.setEmail(email)
        resendOtpUseCase.resendOtp(
            onSubscribe = {
                resendState.postValue(UiState.LoadingState())
            },
            onSuccess = {
                setLoading(false)
                resendState.postValue(UiState.SuccessState())
                countdownSeconds.value = 30
                scheduleCountDown(1000)
            },
            onError = {
                setLoading(false)
                val apiError = toApiError(it)
                if (!apiError.handled) {
                    // Errors flagged as handled by toApiError produce no event; all others post an
                    // ErrorState with the API status and message.
                    val state = apiError.status
                    val message = apiError.message
                    resendState.postValue(UiState.ErrorState(errorMessage = message, errorCode = state))
                }
            }
        )
    }

    /**
     * Codes shorter than six characters return before any state changes; a five-character entry,
     * for example, never turns loading on.
     */
    fun verifyOtp(otpCode: String) {
        if (otpCode.length < 6) {
            return
        }
        setLoading(true)
        // Online, progressLiveData is posted false and the request goes ahead; offline, it is
        // posted true and loading is turned off with no request made.
        val network = NetworkHelper.isNetworkAvailable(app.applicationContext)
        if (network) {
            progressLiveData.postValue(false)
            activateAccountUseCase.setCredentials(
                email = emailAddress.value!!,
                otp = otpCode
            )
            activateAccountUseCase.activate(
                onSubscribe = {
                    verifyState.postValue(UiState.LoadingState())
                },
                onSuccess = {
                    setLoading(false)
                    verifyState.postValue(UiState.SuccessState())
                    accountVerified.value = true
                    otpInvalid.value = false
                    AppPrefs.setLoginAttempts(app.applicationContext, -1)
                },
                onError = {
                    setLoading(false)
                    val apiError = toApiError(it)
                    if (!apiError.handled) {
                        // otpInvalid becomes true only when the error status equals 2 and is reset
                        // to false for any other unhandled error.
                        otpInvalid.value = apiError.status == 2
                        val state = apiError.status
                        val message = apiError.message
                        verifyState.postValue(UiState.ErrorState(errorMessage = message, errorCode = state))
                    }
                }
            )
        } else {
            setLoading(false)
            progressLiveData.postValue(true)
        }
    }

    /**
     * The default generates a new code; resend = true takes the resendOtp path instead. Both paths
     * share the same resendState events and countdown reset.
     */
    fun sendOtp(resend: Boolean = false) {
        setLoading(true)
        val network = NetworkHelper.isNetworkAvailable(app.applicationContext)
        if (network) {
            progressLiveData.postValue(false)
            if (resend) {
                resendOtp(emailAddress.value!!)
            } else {
                generateOtpUseCase.setEmail(emailAddress.value!!)
                generateOtpUseCase.submit(
                    onSubscribe = {
                        resendState.postValue(UiState.LoadingState())
                    },
                    onSuccess = {
                        setLoading(false)
                        resendState.postValue(UiState.SuccessState())
                        countdownSeconds.value = 30
                        scheduleCountDown(1000)
                    },
                    onError = {
                        setLoading(false)
                        val apiError = toApiError(it)
                        if (!apiError.handled) {
                            val state = apiError.status
                            val message = apiError.message
                            resendState.postValue(UiState.ErrorState(errorMessage = message, errorCode = state))
                        }
                    }
                )
            }
        } else {
            setLoading(false)
            progressLiveData.postValue(true)
        }
    }

    /**
     * Each call creates a new Timer whose task starts the shared countDownTimer on the Timer's
     * background thread once delay milliseconds have passed.
     */
    fun scheduleCountDown(delay: Long) {
        val timer = Timer()
        val task: TimerTask = object : TimerTask() {
            override fun run() {
                countDownTimer.start()
            }
        }
        timer.schedule(task, delay)
    }

    override fun onCleared() {
        super.onCleared()
        // Cancelling here stops further ticks from posting to the countdown after the ViewModel is
        // cleared.
        countDownTimer.cancel()
    }

}
