/*
 * Runs the account screens' network actions: the premium opt-in eligibility check, starting the
 * opt-in, downgrading, verifying a password and deleting the account. Each public action first
 * checks connectivity, then runs one AccountApi call registered through addDisposable, posting
 * Loading, Success or Error to that action's own state, so a screen observing one action never
 * receives another's results. Only the eligibility check writes to the shared app cache, storing
 * the opt-in timestamps, the upgrade type and the notify flag. Password verification and deletion
 * share a reset that clears both of their states together.
 */
package account2

import android.view.View
import app.remote.api.AccountApi
import app.ui.base.BaseViewModel
import app.ui.state.UiState
import com.google.gson.Gson
import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.data.remote.models.PremiumUpgradeType
import com.ixlevik.air.data.remote.response.OptInEligibilityResponse
import com.ixlevik.air.util.NetworkHelper
import retrofit2.HttpException
import livedata.SingleLiveEvent

/**
 * app supplies both the context for the connectivity check and the cache that eligibility results
 * are written into.
 */
class AccountViewModel(val app: UhooApp, private val accountUseCase: AccountApi) : BaseViewModel() {

    private val eligibilityCheckState = SingleLiveEvent<UiState>()
    private val optInSubmitState = SingleLiveEvent<UiState>()

    /**
     * Carries the eligibility outcome; Success is posted only after the opt-in values and notify
     * flag are written to the cache.
     */
    val optInEligibilityState = SingleLiveEvent<UiState>()
    val startOptInState = SingleLiveEvent<UiState>()
    val downgradeState = SingleLiveEvent<UiState>()
    val verifyPasswordState = SingleLiveEvent<UiState>()
    val deleteAccountState = SingleLiveEvent<UiState>()

    /**
     * Checks whether the current user is eligible for the premium opt-in.
     */
    fun checkOptInEligibility(newOptInUser: Boolean = false) {
        // Without a network no request is made and progressLiveData is set to true; with one, it
        // is set to false before the call starts.
        if (NetworkHelper.isNetworkAvailable(app.applicationContext)) {
            progressLiveData.value = false
            addDisposable(accountUseCase.getOptInEligibility()
                .doOnSubscribe { optInEligibilityState.value = UiState.LoadingState() }
                .compose(schedulerTransformer)
                .subscribe({ model ->
                    app.cache.user.setOptInPremiumValues(
                        model.optInStartTimestamp,
                        model.optInEndTimestamp,
                        if (newOptInUser) PremiumUpgradeType.OPT_IN_ELIGIBLE_NEW_USER
                        else PremiumUpgradeType.OPT_IN_ELIGIBLE_EXISTING_USER,model.systemTime
                    )

                    // Both values are read back from the user cache after setOptInPremiumValues
                    // runs. Notify is turned on only when currentTime is strictly later than the
                    // start: 200 against 100 gives true, and equal values give false. If either
                    // value is null, the flag is left as it was.
                    val currentTime = app.cache.user.systemTime
                    val startDate = app.cache.user.optInStartTimestamp

                    if (currentTime != null && startDate != null) {
                        app.cache.setNotifyEnabled(currentTime > startDate)
                    }

                    optInEligibilityState.value = UiState.SuccessState()
                }) { throwable ->
                    // Fall back to in-app purchase unless the server reports the user as not eligible
                    app.cache.user.premiumUpgradeType = PremiumUpgradeType.IN_APP_PURCHASE
                    // Only HTTP errors have a body to inspect; any other failure keeps the
                    // IN_APP_PURCHASE fallback set just above.
                    if (throwable is HttpException) {
                        val responseBody = throwable.response()!!.errorBody()
                        val json = responseBody?.string()
                        try {
                            val obj = Gson().fromJson(json, OptInEligibilityResponse::class.java)
                            // Error ids 1004 through 1006 inclusive mark the user as not eligible:
                            // 1005 gives OPT_IN_NOT_ELIGIBLE, while 1007 or a missing id gives
                            // IN_APP_PURCHASE. Any exception thrown while parsing is caught below
                            // and leaves IN_APP_PURCHASE in place.
                            app.cache.user.premiumUpgradeType =
                                if (obj.errorId != null && obj.errorId in 1004..1006) PremiumUpgradeType.OPT_IN_NOT_ELIGIBLE
                                else PremiumUpgradeType.IN_APP_PURCHASE
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    // The error state is posted after the cache update, so observers reacting to
                    // it already see the final upgrade type.
                    throwable.toApiError().let {
                        optInEligibilityState.value = UiState.ErrorState(it.message, it.status)
                    }
                }
            )
        } else {
            progressLiveData.value = true
        }
    }

    /**
     * Uses the same connectivity gate and Loading, Success or Error flow as the other actions.
     * deleteAccountState keeps its last value until the next request or resetDeleteState replaces
     * it.
     */
    fun deleteAccount() {
        if (NetworkHelper.isNetworkAvailable(app.applicationContext)) {
            progressLiveData.value = false
            addDisposable(accountUseCase.deleteAccount()
                .doOnSubscribe { deleteAccountState.value = UiState.LoadingState() }
                .compose(schedulerTransformer)
                .subscribe({
                    deleteAccountState.value = UiState.SuccessState()
                }) { throwable ->
                    throwable.toApiError().let {
                        deleteAccountState.value = UiState.ErrorState(it.message, it.status)
                    }
                }
            )
        } else {
            progressLiveData.value = true
        }
    }

    /**
     * reason and review are passed to the downgrade call unchanged, and the result goes only to
     * downgradeState.
     */
    fun downgradeBackToUhoo(reason: String, review: String) {
        if (NetworkHelper.isNetworkAvailable(app.applicationContext)) {
            progressLiveData.value = false
            addDisposable(accountUseCase.downgradeToUhoo(reason,review)
                .doOnSubscribe { downgradeState.value = UiState.LoadingState() }
                .compose(schedulerTransformer)
                .subscribe({
                    downgradeState.value = UiState.SuccessState()
                }) { throwable ->
                    throwable.toApiError().let {
                        downgradeState.value = UiState.ErrorState(it.message, it.status)
                    }
                }
            )
        } else {
            progressLiveData.value = true
        }
    }

    fun startOptIn(view: View) {
        if (NetworkHelper.isNetworkAvailable(app.applicationContext)) {
            progressLiveData.value = false
            addDisposable(accountUseCase.startOptIn()
                .doOnSubscribe { startOptInState.value = UiState.LoadingState() }
                .compose(schedulerTransformer)
                .subscribe({
                    startOptInState.value = UiState.SuccessState()
                }) { throwable ->
                    throwable.toApiError().let {
                        startOptInState.value = UiState.ErrorState(it.message, it.status)
                    }
                }
            )
        } else {
            progressLiveData.value = true
        }
    }

    /** Clears the delete states; observers get null, which none of their branches takes. */
    fun resetDeleteState() {
        verifyPasswordState.value = null
        deleteAccountState.value = null
    }

    /**
     * hashedPassword is forwarded exactly as given, and nothing here hashes it, so callers must
     * pass the already hashed value.
     */
    fun verifyPassword(hashedPassword: String) {
        if (NetworkHelper.isNetworkAvailable(app.applicationContext)) {
            progressLiveData.value = false
            addDisposable(accountUseCase.verifyPassword(hashedPassword)
                .doOnSubscribe { verifyPasswordState.value = UiState.LoadingState() }
                .compose(schedulerTransformer)
                .subscribe({
                    verifyPasswordState.value = UiState.SuccessState()
                }) { throwable ->
                    throwable.toApiError().let {
                        verifyPasswordState.value = UiState.ErrorState(it.message, it.status)
                    }
                }
            )
        } else {
            progressLiveData.value = true
        }
    }
}
