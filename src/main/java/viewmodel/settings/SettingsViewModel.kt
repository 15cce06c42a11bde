/*
 * Loads and updates user settings, each behind an internet check whose callback posts noInternet
 * and runs the matching use case only when online. Load results go to resultEvents and update
 * results go to settingsEvents. Errors are posted only when toApiError marks them unhandled. A
 * successful update calls loadSettings again, so one update makes two network checks and two
 * requests.
 */
package viewmodel.settings

import androidx.lifecycle.MutableLiveData
import app.ui.base.BaseViewModel
import livedata.SingleLiveEvent
import app.ui.state.UiState
import app.provider.core.GetUserSettings
import app.provider.core.UpdateUserSettings
import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.util.NetworkHelper

class SettingsViewModel(private val getUserSettingsUseCase: GetUserSettings, private val updateUserSettingsUseCase: UpdateUserSettings, private val app: UhooApp) : BaseViewModel() {

    val settingsEvents = SingleLiveEvent<UiState>()
    val resultEvents = SingleLiveEvent<UiState>()
    val loading = MutableLiveData<Boolean>()

    init {
        // loading starts true, and only a successful load sets it false; a failed load leaves it
        // true.
        loading.value = true
    }

    fun loadSettings() {
        setLoading(true)
        NetworkHelper.checkInternet(app.baseContext, object : NetworkHelper.Companion.ResultCallback {
            override fun onResult(result: Boolean) {
                if (result) {
                    noInternet.postValue(false)
                    getUserSettingsUseCase.execute({   //onsubscribe
                        resultEvents.postValue(UiState.LoadingState())
                    }, { //onSuccess
                        loading.value = false
                        setLoading(false)
                        resultEvents.postValue(UiState.SuccessState())
                    }, { error  -> //onError
                        setLoading(false)
                        val response = toApiError(error)
                        // Handled errors post nothing, so the screen gets no error state for them.
                        if (!response.handled) resultEvents.postValue(UiState.ErrorState(response.message))
                    })
                } else {
                    setLoading(false)
                    noInternet.postValue(true)
                }
            }
        })
    }

    fun updateSetting(type: String, value: String) {
        setLoading(true)
        NetworkHelper.checkInternet(app.baseContext, object: NetworkHelper.Companion.ResultCallback {
            override fun onResult(result: Boolean) {
                if (result) {
                    noInternet.postValue(false)
                    // The pair is stored on the use case before execute runs, so this call must
                    // come first.
                    updateUserSettingsUseCase.setSetting(type, value)
                    updateUserSettingsUseCase.execute({
                        // The cached settings are dropped as soon as the update starts, even if
                        // the update then fails.
                        app.cache.userSettings = null
                        settingsEvents.postValue(UiState.LoadingState())
                    }, {
                        loadSettings()
                        setLoading(false)
                        settingsEvents.postValue(UiState.SuccessState())
                    }, { error ->
                        setLoading(false)
                        val response = toApiError(error)
                        if (!response.handled) settingsEvents.postValue(UiState.ErrorState(response.message))
                    })
                } else {
                    setLoading(false)
                    noInternet.postValue(true)
                }
            }
        })
    }
}
