package app.ui.base

import android.os.Looper
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api.OperationError
import api.OperationErrorType
import app.devicesetup2.Logger
import app.ui.state.UiState
import app.user.SubscriptionVerifier
import app.user.TokenRefresher
import com.ixlevik.air.app.core.UhooApp
import com.google.gson.Gson
import com.ixlevik.air.data.remote.response.DefaultResponse
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import livedata.SingleLiveEvent
import retrofit2.HttpException

/**
 * Base of the app's view models: the shared loading and network flags the screens observe, the
 * Rx plumbing (scheduler transformer, disposables cleared in onCleared) and the conversion of a
 * failed call into the API's error body.
 */
abstract class BaseViewModel : ViewModel() {

    private val compositeDisposable = CompositeDisposable()

    /** True while a request of this view model runs; set directly or through [setLoading]. */
    @get:JvmName("loadingLiveData")
    val loadingLiveData = MutableLiveData<Boolean>()

    private val _loadingState = mutableStateOf(false)

    /** The loading flag of [setLoading] as Compose state, for Compose screens. */
    val loadingState: State<Boolean>
        get() = _loadingState

    /** The same holder as [loadingLiveData]. */
    val progress: MutableLiveData<Boolean>
        get() = loadingLiveData

    /** Read-only view of [loadingLiveData] for the screens. */
    val loadingObservable: LiveData<Boolean>
        get() = loadingLiveData

    /** The network flag: false when a request goes out, true when the connection check failed. */
    @Suppress("PropertyName")
    protected val _progressLiveData = MutableLiveData<Boolean>()

    @get:JvmName("progressLiveData")
    val progressLiveData: MutableLiveData<Boolean>
        get() = _progressLiveData

    /** Read-only view of [progressLiveData]; screens pass it to their network-error handler. */
    val progressObservable: LiveData<Boolean>
        get() = progressLiveData

    /** Raised with true by a view model whose call got a 401, asking for the session to be renewed. */
    @get:JvmName("refreshLiveData")
    val refreshLiveData = MutableLiveData<Boolean>()

    /** Result of the connectivity check made before a request: true when offline. */
    val noInternet = MutableLiveData<Boolean>()

    protected val successLiveData = SingleLiveEvent<String?>()
    private val errorLiveData = SingleLiveEvent<OperationError?>()
    private val eventLiveData = SingleLiveEvent<UiState>()

    /** Messages to show as a toast once. */
    val successObservable: LiveData<String?>
        get() = successLiveData

    /** Errors handled here that the screen has to act on (logout for 405, session end for 410). */
    val errorObservable: LiveData<OperationError?>
        get() = errorLiveData

    /** UI states the screen reacts to globally (a success or error re-checks the subscription). */
    val eventChannel: LiveData<UiState>
        get() = eventLiveData

    /**
     * Applied with `.compose(schedulerTransformer)` to an Observable or a Single: delivers on the
     * main thread ([IoToMainTransformer]). The element type is kept by the compose
     * overloads below.
     */
    @get:JvmName("schedulerTransformer")
    val schedulerTransformer: SchedulerTransformer = SchedulerTransformer

    /** The same transformer, typed for the stream it is applied to. */
    fun <T> getSchedulerTransformer(): IoToMainTransformer<T> = SchedulerTransformer.of()

    fun getLoadingLiveData(): MutableLiveData<Boolean> = loadingLiveData

    fun getProgressLiveData(): MutableLiveData<Boolean> = _progressLiveData

    fun getRefreshLiveData(): MutableLiveData<Boolean> = refreshLiveData

    /** Sets [loadingLiveData] and [loadingState]; safe to call from any thread. */
    fun setLoading(isLoading: Boolean) {
        _loadingState.value = isLoading
        if (Looper.myLooper() == Looper.getMainLooper()) {
            loadingLiveData.value = isLoading
        } else {
            loadingLiveData.postValue(isLoading)
        }
    }

    /**
     * Renews the user's token, then verifies the subscription; both use cases write what they get
     * into the session cache themselves, so nothing is published here.
     */
    fun refreshSubscription(renewTokenUseCase: TokenRefresher, verifySubscriptionUseCase: SubscriptionVerifier, app: UhooApp) {
        renewTokenUseCase.subscribe({}, { verifySubscriptionUseCase.subscribe({}, {}, {}) }, {})
    }

    fun addDisposable(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }

    override fun onCleared() {
        compositeDisposable.clear()
        super.onCleared()
    }

    /**
     * `.compose(schedulerTransformer)` lands here, as the untyped [SchedulerTransformer] does not
     * fit Rx's own compose; the stream keeps its element type.
     */
    protected fun <T> Observable<T>.compose(transformer: SchedulerTransformer): Observable<T> =
        compose(transformer.of<T>())

    /** The [Single] counterpart of the Observable overload above. */
    protected fun <T> Single<T>.compose(transformer: SchedulerTransformer): Single<T> =
        compose(transformer.of<T>())

    /**
     * Reads the API error out of a failed call: for an HTTP error the status, message and errorId
     * of its JSON body, otherwise the exception's message. With [handled] true the errors that
     * this class deals with for every screen (see [handleApiError]) are dealt with here and the
     * result is marked handled, so the caller shows nothing more for them.
     */
    fun toApiError(throwable: Throwable, handled: Boolean = true): DefaultResponse {
        val response = parseError(throwable)
        if (handled) {
            response.handled = handleApiError(throwable)
        }
        return response
    }

    /** [toApiError] with the failure as receiver. */
    @JvmName("toApiErrorOf")
    fun Throwable.toApiError(handled: Boolean = true): DefaultResponse =
        this@BaseViewModel.toApiError(this, handled)

    /**
     * Deals with the failures every screen treats alike and returns true for them: a 405 (the
     * account is gone) or a 410 (the session has ended) goes to [errorObservable], on which the
     * error-handling screens log out. Anything else, a 401 included (callers renew the session
     * through [refreshLiveData] themselves), is left to the caller: false.
     */
    fun handleApiError(throwable: Throwable): Boolean {
        val type = when ((throwable as? HttpException)?.code()) {
            405 -> OperationErrorType.RESPONSE_ERROR_405
            410 -> OperationErrorType.RESPONSE_ERROR_RENEW_TOKEN_410
            else -> return false
        }
        val code = (throwable as HttpException).code()
        Logger.warn(this, "HTTP $code handled as $type")
        errorLiveData.postValue(OperationError(type, code, throwable.message()))
        return true
    }

    private fun parseError(throwable: Throwable): DefaultResponse {
        val fallback = throwable.message ?: ""
        if (throwable is HttpException) {
            val parsed = try {
                throwable.response()?.errorBody()?.string()
                    ?.takeIf { it.isNotBlank() }
                    ?.let { Gson().fromJson(it, DefaultResponse::class.java) }
            } catch (e: Exception) {
                null
            }
            if (parsed != null) {
                // Gson may leave a non-null Kotlin field null when the body has "message": null.
                @Suppress("SENSELESS_COMPARISON")
                if (parsed.message == null || parsed.message.isEmpty()) parsed.message = fallback
                return parsed
            }
        }
        return DefaultResponse(message = fallback)
    }

    /**
     * Observes on the main thread. The REST calls are asynchronous (the call adapter enqueues them on
     * OkHttp's threads), so a stream subscribes on the caller's thread and its doOnSubscribe may set
     * LiveData values there.
     */
    class IoToMainTransformer<T> internal constructor() :
        ObservableTransformer<T, T>, SingleTransformer<T, T> {

        override fun apply(upstream: Observable<T>): ObservableSource<T> =
            upstream.observeOn(AndroidSchedulers.mainThread())

        override fun apply(upstream: Single<T>): SingleSource<T> =
            upstream.observeOn(AndroidSchedulers.mainThread())
    }

    /** Untyped handle of [IoToMainTransformer], for use as the [schedulerTransformer] property. */
    object SchedulerTransformer {
        private val instance = IoToMainTransformer<Any>()

        @Suppress("UNCHECKED_CAST")
        fun <T> of(): IoToMainTransformer<T> = instance as IoToMainTransformer<T>
    }
}
