package insights

import androidx.lifecycle.MutableLiveData
import app.remote.api.PremiumApi
import app.ui.base.BaseViewModel
import app.ui.state.UiState
import app.ui.state.UiState.ErrorState
import app.ui.state.UiState.LoadingState
import app.ui.state.UiState.SuccessState
import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.data.local.Home
import livedata.SingleLiveEvent
import java.net.SocketTimeoutException

/**
 * Homes of a premium user for the main screen and the insights tab (GET /v1/gethomeslist), with
 * the names shown in the home dropdown and the one selected.
 */
class InsightsViewModel(private val app: UhooApp, private val premiumUseCase: PremiumApi) : BaseViewModel() {

    val homes = MutableLiveData<MutableList<Home>>(ArrayList())

    /** The last homes fetched; starts empty so the first load can build the list before a fetch ends. */
    val cachedHomes = MutableLiveData<MutableList<Home>>(ArrayList())
    val statusHomes = SingleLiveEvent<UiState>()
    val loaderStatus = SingleLiveEvent<UiState>()
    val homeNames = MutableLiveData<List<String>>()
    val selectedHome = MutableLiveData<String>()
    val selectedHomeName = MutableLiveData<String>()

    /** Each server home is copied into a local Home: the name and the nine condition statuses. */
    fun fetchHomes() {
        val disposable = premiumUseCase.getHomesList()
            .doOnSubscribe {
                statusHomes.postValue(LoadingState())
            }
            .compose(schedulerTransformer)
            .subscribe({ response ->
                val list = ArrayList<Home>()
                response.forEach {
                    val home = Home()
                    home.name = it.name
                    home.pets.status = it.pets
                    home.kids.status = it.kids
                    home.elderly.status = it.elderly
                    home.asthma.status = it.asthma
                    home.copd.status = it.copd
                    home.rhinitis.status = it.rhinitis
                    home.headaches.status = it.headaches
                    home.babies.status = it.babies
                    home.allergies.status = it.allergies
                    list.add(home)
                }
                homes.value = list
                cachedHomes.value = list
                statusHomes.postValue(SuccessState())
            }, {
                statusHomes.postValue(ErrorState(if (it is SocketTimeoutException) "timeout" else it.message ?: ""))
            })
        addDisposable(disposable)
    }
}
