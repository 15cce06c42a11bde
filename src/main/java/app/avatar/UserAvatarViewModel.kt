/*
 * Starts a connectivity check and, only when it reports a connection, subscribes to the avatar
 * loader, turning its three callbacks into UiState values published on result. The BaseViewModel
 * loading flag is raised before the check and cleared on the success, error and offline paths.
 * progressLiveData is set false when connected and true when the check fails, so it ends true only
 * in the offline case.
 */
package app.avatar

import livedata.SingleLiveEvent
import app.ui.base.BaseViewModel
import app.ui.state.UiState
import app.user.AvatarLoader
import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.util.NetworkHelper
import retrofit2.HttpException

/**
 * Checks the network connection, then loads the user avatar and publishes the outcome to [result].
 */
class UserAvatarViewModel(private val getUserAvatarUseCase: AvatarLoader, private val app: UhooApp) : BaseViewModel() {
    val result = SingleLiveEvent<UiState>()
    fun loadAvatar() {
        setLoading(true)
        NetworkHelper.checkInternet(app.baseContext, object : NetworkHelper.Companion.ResultCallback {
            override fun onResult(connectionResult: Boolean) {
                if (connectionResult) {
                    progressLiveData.setValue(false)
                    getUserAvatarUseCase.subscribe({
                        result.value = UiState.LoadingState()
                    }, {
                        setLoading(false)
                        result.value = UiState.SuccessState()
                    }) {
                        setLoading(false)
                        val apiError = it.toApiError(false)
                        if (it is HttpException) {
                            val code = it.response()!!.code()
                            // A 404 is settled here: an ApiError status of 2 counts as success,
                            // and anything else publishes an error unless already handled. The
                            // return keeps the general branch below from publishing a second
                            // state; a 500, for example, skips this block and reaches it.
                            if (code == 404) {
                                if (apiError.status == 2) {
                                    result.value = UiState.SuccessState()
                                } else {
                                    if (!apiError.handled) {
                                        result.value = UiState.ErrorState(apiError.message)
                                    }
                                }
                                return@subscribe
                            }
                        }
                        if (!apiError.handled) {
                            result.value = UiState.ErrorState(apiError.message)
                        }
                    }
                } else {
                    setLoading(false)
                    progressLiveData.setValue(true)
                }
            }
        })
    }
}
