/*
 * Turns off smart alerts with a single premium API call and reports the result on resultEvent as
 * LoadingState, then SuccessState or ErrorState, updating local state only on success.
 */
package app.premium

import app.cache.AppPrefs
import livedata.SingleLiveEvent
import app.remote.api.PremiumApi
import app.ui.base.BaseViewModel
import app.ui.state.UiState
import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.data.remote.response.DefaultResponse

class SmartAlertViewModel(private val premiumUseCase: PremiumApi, private val app: UhooApp) :
    BaseViewModel() {

    private val resultEvent = SingleLiveEvent<UiState>()

    fun disableSmartAlerts() {
        val d = premiumUseCase.disableSmartAlerts()
            .doOnSubscribe { resultEvent.postValue(UiState.LoadingState()) }
            .compose(schedulerTransformer)
            .subscribe(
                { response: DefaultResponse? ->
                    resultEvent.postValue(UiState.SuccessState())
                    // On success, both the setup-homes preference and the cached user's smartAlert
                    // flag are cleared so local state matches the server; an error leaves both
                    // unchanged.
                    AppPrefs.setSetupHomes(app.applicationContext, false)
                    app.cache.user.smartAlert = false
                }
            ) { e: Throwable? -> resultEvent.postValue(UiState.ErrorState()) }
        addDisposable(d)
    }

    fun getResultEvent(): SingleLiveEvent<UiState> {
        return resultEvent
    }
}
