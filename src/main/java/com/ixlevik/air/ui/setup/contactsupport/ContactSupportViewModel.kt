package com.ixlevik.air.ui.setup.contactsupport

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.ui.base.BaseViewModel
import app.ui.state.UiState
import com.ixlevik.air.data.source.remote.SetupService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Sends a set-up failure to support (POST sendfeedback) from the screens that report it without
 * the contact form. The error code is the ErrorType's 1-based index, as the contact form sends it.
 */
class ContactSupportViewModel(private val setupService: SetupService) : BaseViewModel() {

    private val feedbackState = MutableLiveData<UiState>()

    val feedbackResult: LiveData<UiState>
        get() = feedbackState

    fun sendFeedback(macAddress: String, errorType: ContactSupportActivity.ErrorType, message: String) {
        val params = HashMap<String, String>()
        params["macAddress"] = macAddress
        params["error"] = (errorType.ordinal + 1).toString()
        params["description"] = message
        feedbackState.value = UiState.LoadingState()
        addDisposable(
            setupService.sendFeedback(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    feedbackState.value = UiState.SuccessState(it.message)
                }, {
                    val error = toApiError(it)
                    feedbackState.value = UiState.ErrorState(error.message, error.status)
                })
        )
    }
}
