/*
 * Adds view-model error handling on top of the base screen. A subclass supplies baseViewModel and
 * calls observeViewModel; after that, success messages become short toasts and errors go to
 * handleOperationError. That method dispatches by error type to hooks that subclasses can
 * override. It logs the user out for the 405 and renew-token 410 types, and shows a toast plus a
 * Bugsnag report for the 400/406 and 401 types. Each success or error state event also runs the
 * expired-subscription check.
 */
package app.ui.base

import android.os.Bundle
import app.cache.AppPrefs
import app.ext.observe
import app.ext.showShortToast
import app.ui.state.UiState
import com.bugsnag.android.Bugsnag
import com.uhooair.R
import api.OperationError
import api.OperationErrorType

abstract class ErrorHandlingActivity : BaseActivity() {

    protected abstract val baseViewModel: BaseViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * onCreate here does not call this, so the subclass must call it itself.
     */
    fun observeViewModel() {

        observe(baseViewModel.eventChannel) {
            if (it is UiState.SuccessState || it is UiState.ErrorState) {
                validateExpiredSubscription()
            }
        }

        observe(baseViewModel.successObservable) { success ->
            if (success != null) {
                this.showShortToast(success)
            }
        }
        observe(baseViewModel.errorObservable) { error ->
            if (error != null) {
                handleOperationError(error)
            }
        }
    }

    //class using this does not check for 404 error codes

    open fun handleOperationError(error: OperationError) {
        when (error.type) {
            OperationErrorType.VALIDATION_ERROR -> onValidationError(error)
            OperationErrorType.RESPONSE_ERROR -> onResponseError(error)
            OperationErrorType.PROCESSING_ERROR -> onProcessingError(error)
            OperationErrorType.CONNECTION_ERROR -> onConnectionError(error)
            // Nothing is done for this type whatever the code: a null or 404 code returns from
            // handleOperationError, and any other code falls through to the end.
            OperationErrorType.RESPONSE_ERROR_404 -> run {
                //ignore
                val httpErrorCode = error.code ?: return
                if (httpErrorCode == 404) {
                    //ignore to let class handle
                    return
                }
            }
            // 405 also forgets the last login username and shows the logout alert; 410 instead
            // clears the cached session and logs out without the alert.
            OperationErrorType.RESPONSE_ERROR_405 -> {
                AppPrefs.clearLastLoginUsername(this)
                logout()
            }
            OperationErrorType.RESPONSE_ERROR_RENEW_TOKEN_410 -> {
                app.cache.clear()
                logout(false)
            }
            OperationErrorType.RESPONSE_ERROR_400_406, OperationErrorType.RESPONSE_ERROR_RENEW_TOKEN_401 -> onUnexpectedError(error)
            else -> {}
        }
    }

    /**
     * Empty by default, like the three hooks below it; a subclass overrides the ones it needs.
     */
    protected open fun onValidationError(error: OperationError) {

    }

    protected open fun onProcessingError(error: OperationError) {

    }

    protected open fun onConnectionError(error: OperationError) {

    }

    protected open fun onResponseError(error: OperationError) {

    }

    // implement the  OperationErrorType: RESPONSE_ERROR_RENEW_TOKEN_401, RESPONSE_ERROR_400_406 type
    protected open fun onUnexpectedError(error: OperationError) {
        val msgText = getString(R.string.unexpected_error)
        this.showShortToast(msgText)
        // Only the error message reaches Bugsnag, wrapped in a new RuntimeException.
        Bugsnag.notify(RuntimeException(error.message))
    }
}
