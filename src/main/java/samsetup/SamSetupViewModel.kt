package samsetup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.ui.base.BaseViewModel
import app.ui.state.UiState
import com.ixlevik.air.data.remote.response.DefaultResponse
import com.ixlevik.air.data.source.remote.SetupService
import com.ixlevik.air.ui.setup.contactsupport.ContactSupportActivity
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Server side of the SAM set-up steps: checks a scanned MAC address (POST checkdevicestatus) and
 * logs how a set-up step ended (POST deviceregistrationlog, error = the ErrorType's 1-based index).
 * Both report through [state].
 */
class SamSetupViewModel(private val setupService: SetupService) : BaseViewModel() {

    private val stateLiveData = MutableLiveData<UiState>()

    val state: LiveData<UiState>
        get() = stateLiveData

    fun submitMacAddress(macAddress: String) {
        run(setupService.checkDeviceStatus(macAddress))
    }

    fun startSetup(macAddress: String, errorType: ContactSupportActivity.ErrorType) {
        run(setupService.deviceRegistrationLog(macAddress, (errorType.ordinal + 1).toString()))
    }

    private fun run(request: Single<DefaultResponse>) {
        // posted: the set-up's checks call from their worker thread
        stateLiveData.postValue(UiState.LoadingState())
        addDisposable(
            request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    stateLiveData.value = UiState.SuccessState(it.message)
                }, {
                    val error = toApiError(it)
                    stateLiveData.value = UiState.ErrorState(error.message, error.status)
                })
        )
    }
}
