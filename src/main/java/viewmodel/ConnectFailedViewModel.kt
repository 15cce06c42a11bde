package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixlevik.air.api.Api
import com.ixlevik.air.api.ApiRequest
import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.ui.setup.contactsupport.ContactSupportActivity

/**
 * Reports how the Wi-Fi configuration of a SAM device ended, as support feedback (sendfeedback,
 * error = the ErrorType's 1-based index) over the app's request queue. [getCloudConnectResult]
 * hears when the report of [sendSetupResult] has been answered, whatever the answer.
 */
class ConnectFailedViewModel : ViewModel() {

    private val cloudConnectResult = MutableLiveData<Boolean>()

    fun getCloudConnectResult(): LiveData<Boolean> = cloudConnectResult

    fun sendSetupResult(macAddress: String, errorType: ContactSupportActivity.ErrorType, app: UhooApp) {
        send(macAddress, errorType, app) { successful -> cloudConnectResult.postValue(successful) }
    }

    fun reportFailure(macAddress: String, errorType: ContactSupportActivity.ErrorType, app: UhooApp) {
        send(macAddress, errorType, app) { }
    }

    private fun send(
        macAddress: String,
        errorType: ContactSupportActivity.ErrorType,
        app: UhooApp,
        onDone: (Boolean) -> Unit
    ) {
        val request = Api.sendFeedback(
            macAddress,
            (errorType.ordinal + 1).toString(),
            null,
            this,
            object : ApiRequest.ResponseListener {
                override fun onApiResponse(requestCode: Int, isSuccessful: Boolean, httpStatusCode: Int, responseString: String?) {
                    onDone(isSuccessful)
                }

                override fun onApiUnauthorizedResponse(requestCode: Int) {
                    onDone(false)
                }
            })
        app.apiHelper.queueAuthorizedRequest(request)
    }
}
