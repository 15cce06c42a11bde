/*
 * Sends an account activation request for an email and one-time code through the user repository,
 * run by the inherited use-case runner. Callers must call setCredentials before activate, which
 * otherwise returns without calling any callback. The three small wrapper classes hand the
 * caller's lambdas to execute unchanged.
 */
package account

import app.usecase.UseCaseRunner
import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.data.remote.response.DefaultResponse
import repository.UserRepository

class ActivateAccount(
    private val repository: UserRepository,
    private val app: UhooApp
) : UseCaseRunner() {

    private var email: String? = null
    private var otp: String? = null

    /**
     * A new repository call is built on each read, and the non-null assertions throw
     * NullPointerException if it is read before setCredentials.
     */
    val request
        get() = repository.activateAccount(email!!, otp!!)

    fun setCredentials(email: String, otp: String) {
        this.email = email
        this.otp = otp
    }

    fun activate(
        onSubscribe: () -> Unit,
        onSuccess: (DefaultResponse) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        // A missing value means no request is made and none of the callbacks run.
        if (email == null || otp == null) return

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
