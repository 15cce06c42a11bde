/*
 * Loads the user configuration from the user repository through the inherited use-case runner and
 * stores the response in the app cache before passing it to the caller. No setup call is needed
 * before submit. The subscribe and error lambdas are forwarded unchanged.
 */
package account

import app.usecase.UseCaseRunner
import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.data.remote.response.UserConfigResponse
import repository.UserRepository

class UserConfig2(
    private val repository: UserRepository,
    private val app: UhooApp
) : UseCaseRunner() {

    /**
     * Read anew each time submit runs.
     */
    val request
        get() = repository.userConfig

    fun submit(
        onSubscribe: () -> Unit,
        onSuccess: (UserConfigResponse) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        execute(
            singleCase = request,
            onUseCaseSubscribe = OnSubscribe(onSubscribe),
            onUseCaseSuccess = OnConfigLoaded(onSuccess),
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

    private inner class OnConfigLoaded(
        private val onSuccess: (UserConfigResponse) -> Unit
    ) : kotlin.Function1<UserConfigResponse, Unit> {
        override fun invoke(response: UserConfigResponse) {
            // Caching first means the caller's onSuccess already sees the new config in the cache.
            app.cache.setUserConfigResponse(response)
            onSuccess(response)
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
