/*
 * Sends a stored password to the repository for verification; setPassword must be called before
 * subscribe, which otherwise does nothing.
 */
package app.user

import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.data.remote.response.DefaultResponse
import repository.UserRepository
import io.reactivex.Single
import app.usecase.UseCaseRunner

class PasswordVerifier(
    private val repository: UserRepository,
    private val app: UhooApp
) : UseCaseRunner() {

    private var password: String? = null

    fun createRequest(): Single<DefaultResponse> {
        // The !! throws if this is called before setPassword; subscribe guards against that.
        return repository.verifyPassword(password!!)
    }

    fun setPassword(password: String) {
        this.password = password
    }

    fun subscribe(
            onSubscribe: () -> Unit,
            onSuccess: (DefaultResponse) -> Unit,
            onError: (Throwable) -> Unit    ) {
        // With no password set, no request runs and none of the callbacks fire.
        if (password == null) return
        execute(createRequest(), onSubscribe, onSuccess, onError)
    }

}
