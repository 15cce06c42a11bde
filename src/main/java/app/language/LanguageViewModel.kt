/*
 * Drives a language picker: loadLanguages checks connectivity, calls fetchLanguages and then
 * publishes a filtered list from app.cache into languages, while saveLanguage sends the chosen
 * code through EditUserDataUseCase, caches it and rebuilds updatedContext. Each flow toggles the
 * base class's loading flag and reports progress through its own SingleLiveEvent as loading,
 * success or error states. Both flows share noInternet, which is set false before a request and
 * true when no network is found; in that case no request is made.
 */
package app.language

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.cache.AppPrefs
import app.ui.base.BaseViewModel
import app.ui.state.LocaleUtils
import app.ui.state.UiState
import app.user.ApiService2
import app.user.EditUserDataUseCase
import com.ixlevik.air.api.model.Language
import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.data.remote.response.DefaultResponse
import com.ixlevik.air.util.NetworkHelper
import androidx.compose.runtime.mutableStateOf
import livedata.SingleLiveEvent

class LanguageViewModel(
    private val getLanguageListUseCase: ApiService2,
    private val editUserDataUseCase: EditUserDataUseCase,
    private val app: UhooApp
) : BaseViewModel() {
    val languageListEvent: SingleLiveEvent<UiState?>
    val saveLanguageEvent: SingleLiveEvent<UiState?>

    /**
     * Holds the context localized to the current language and is replaced after a successful save.
     */
    val updatedContext = mutableStateOf(null as Context?)
    /**
     * Backing store exposed read-only as languages; it holds the filtered list set in
     * loadLanguages.
     */
    private val loading: MutableLiveData<MutableList<Language>>

    val languages: LiveData<MutableList<Language>>
        get() = loading

    /**
     * load data
     */
    fun loadLanguages() {
        setLoading(true)
        if (NetworkHelper.isNetworkAvailable(app.baseContext)) {
            noInternet.postValue(false)
            getLanguageListUseCase.fetchLanguages({
                setLoading(true)
                languageListEvent.postValue(UiState.LoadingState())
            }, {
                // The list is read from app.cache, because this callback receives no list
                // argument.
                val languageList: MutableList<Language> = ArrayList()
                // keep only English, Japanese and Traditional Chinese
                languageList.addAll(app.cache.getLanguageList().filter { language: Language ->
                        (language.code == "en" || language.code == "ja" || language.code == "zh-Hant")
                        })
                // Uses setValue rather than postValue, so this callback must run on the main
                // thread.
                loading.value = languageList
                setLoading(false)
                languageListEvent.postValue(UiState.SuccessState())
            }, { t: Throwable ->
                setLoading(false)
                val e: DefaultResponse = toApiError(t)
                // Errors that toApiError marks as handled post nothing, so observers see no
                // ErrorState for them.
                if (!e.handled) languageListEvent.postValue(UiState.ErrorState(e.message))
            })
        } else {
            setLoading(false)
            noInternet.postValue(true)
        }
    }

    fun saveLanguage(language: Language) {
        setLoading(true)
        if (NetworkHelper.isNetworkAvailable(app.applicationContext)) {
            noInternet.postValue(false)

            val username: String = AppPrefs.getCurrentUsername(app.applicationContext)

            // Configures the use case with the username and the language code, and submit below
            // then runs it, so this call must come first.
            editUserDataUseCase.editUserData(username, language = language.code)
            editUserDataUseCase.submit({
                setLoading(true)
                saveLanguageEvent.postValue(UiState.LoadingState())
            }, {
                app.cache.setLanguage(language)
                // Built from the cached user's language code, read after setLanguage has run, and
                // passed through Language.getLocaleCode.
                updatedContext.value =
                    LocaleUtils.createLocalizedContext(
                        app.applicationContext,
                        Language.getLocaleCode(app.cache.getUser().languageCode)
                    )
                setLoading(false)
                saveLanguageEvent.postValue(UiState.SuccessState())
            }, { t: Throwable ->
                setLoading(false)
                val e: DefaultResponse = toApiError(t)
                if (!e.handled) saveLanguageEvent.postValue(UiState.ErrorState(e.message))
            })
        } else {
            setLoading(false)
            noInternet.postValue(true)
        }
    }

    init {
        languageListEvent = SingleLiveEvent<UiState?>()
        saveLanguageEvent = SingleLiveEvent<UiState?>()
        loading = MutableLiveData<MutableList<Language>>()
    }
}
