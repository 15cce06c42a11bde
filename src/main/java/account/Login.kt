/*
 * Logs a user in through the user repository and, when the returned user carries tokens, saves the
 * user and the session state before handing it to the caller. setCredentials stores username,
 * password and client id, and submit needs all three or it returns with no callback. The success
 * wrapper is an inner class because it reads the app and the stored username.
 */
package account

import app.cache.AppPrefs
import app.ui.state.LocaleUtils
import app.usecase.UseCaseRunner
import com.ixlevik.air.api.model.Language
import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.data.remote.models.UserKotlin
import repository.UserRepository

class Login(
    private val repository: UserRepository,
    private val app: UhooApp
) : UseCaseRunner() {

    private var username: String? = null
    private var password: String? = null
    private var clientId: String? = null

    /**
     * Each read makes a new repository call, and any unset value makes the assertions throw.
     */
    val request
        get() = repository.login(username!!, password!!, clientId!!)

    fun setCredentials(username: String, password: String, clientId: String) {
        this.username = username
        this.password = password
        this.clientId = clientId
    }

    fun submit(
        onSubscribe: () -> Unit,
        onSuccess: (UserKotlin) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        if (username == null || password == null || clientId == null) return

        execute(
            singleCase = request,
            onUseCaseSubscribe = OnSubscribe(onSubscribe),
            onUseCaseSuccess = OnLoginLoaded(onSuccess),
            onUseCaseError = OnError(onError)
        )
    }

    private class OnSubscribe(
        private val onSubscribe: () -> Unit
    ) : kotlin.Function0<Unit> {
        override fun invoke() {
            onSubscribe()
        }
    }

    private inner class OnLoginLoaded(
        private val onSuccess: (UserKotlin) -> Unit
    ) : kotlin.Function1<UserKotlin, Unit> {
        override fun invoke(user: UserKotlin) {
            // Without tokens nothing is cached or stored, but the user still reaches onSuccess
            // below.
            if (user.hasTokens()) {
                if (user.smartAlert == null) {
                    user.smartAlert = false
                }
                // Records the time of this fetch in milliseconds since the epoch before the user
                // is saved.
                user.lastFetchTimeStamp = System.currentTimeMillis()
                app.cache.saveUser(user)
                // username is read when the response arrives, so a later setCredentials call
                // before then changes which name is stored.
                AppPrefs.setCurrentUsername(app.applicationContext, username)
                AppPrefs.setLastLoginUsername(app.applicationContext, username)
                if (user.isLanguageSet()) {
                    LocaleUtils.applyLocale(
                        app.applicationContext,
                        Language.getLocaleCode(user.languageCode)
                    )
                }
            }
            onSuccess(user)
        }
    }

    private class OnError(
        private val onError: (Throwable) -> Unit
    ) : kotlin.Function1<Throwable, Unit> {
        override fun invoke(error: Throwable) {
            onError(error)
        }
    }
}
