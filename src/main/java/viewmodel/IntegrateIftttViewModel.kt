package viewmodel

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import app.remote.api.AppletApi
import app.remote.api.IftttApi
import app.ui.base.BaseViewModel
import com.ixlevik.air.data.remote.response.GetIftttAppletListResponse

/**
 * State of the IFTTT screen: the linked IFTTT user login (empty when not linked) and the
 * app's own applets; loadingState (from BaseViewModel) is true while the applets load.
 */
class IntegrateIftttViewModel(private val iftttApi: IftttApi) : BaseViewModel() {

    val link = mutableStateOf("")
    val applets = mutableStateListOf<GetIftttAppletListResponse.Applet>()

    /** Reloads the link state and the applet list. */
    fun refresh() {
        setLoading(true)
        addDisposable(
            iftttApi.getIftttAccountStatus()
                .compose(schedulerTransformer)
                .subscribe({
                    link.value = it.userLogin ?: ""
                }, {
                    link.value = ""
                })
        )
        addDisposable(
            AppletApi.getApplets()
                .compose(schedulerTransformer)
                .subscribe({
                    setLoading(false)
                    applets.clear()
                    applets.addAll(it.data)
                }, {
                    setLoading(false)
                })
        )
    }
}
