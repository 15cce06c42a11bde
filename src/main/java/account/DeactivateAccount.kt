/*
 * Requests deactivation of the account for one email through the user repository, executed by the
 * inherited use-case runner. setEmail must come before deactivate, which otherwise returns
 * silently with no callback run. The nested classes pass the caller's subscribe, success and error
 * lambdas to execute as they are.
 */
package account

import app.usecase.UseCaseRunner
import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.data.remote.response.DefaultResponse
import repository.UserRepository

class DeactivateAccount(
    private val repository: UserRepository,
    private val app: UhooApp
) : UseCaseRunner() {

    private var email: String? = null

    /**
     * Each read calls the repository again, and reading it before setEmail throws
     * NullPointerException from the assertion.
     */
    val request
        get() = repository.deactivateAccount(email!!)

    fun setEmail(email: String) {
        this.email = email
    }

    fun deactivate(
        onSubscribe: () -> Unit,
        onSuccess: (DefaultResponse) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        // Guards the assertion in request, so execute is only reached with an email set.
        if (email == null) return

        execute(
            singleCase = request,
            onUseCaseSubscribe = OnSubscribe(onSubscribe),
            onUseCaseSuccess = OnSuccess(onSuccess),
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

    private class OnSuccess(
        private val onSuccess: (DefaultResponse) -> Unit
    ) : kotlin.Function1<DefaultResponse, Unit> {
        override fun invoke(response: DefaultResponse) {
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
