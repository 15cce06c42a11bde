/*
 * Calls UserRepository.verifyEmail with a username and client id stored by setCredentials. It
 * passes the VerifyEmailResponse or the error to the caller's callbacks through the inherited
 * execute. setCredentials must run before verifyEmail. Unlike logout, nothing is cleared on either
 * outcome.
 */
package account

import app.usecase.UseCaseRunner
import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.data.remote.response.VerifyEmailResponse
import repository.UserRepository
import io.reactivex.Single

class VerifyEmailCall (
    private val repository: UserRepository,
    private val app: UhooApp
) : UseCaseRunner(){

    private var username: String? = null
    private var clientId: String? = null

    fun setCredentials(
        username: String,
        clientId: String
    ){
        this.username = username
        this.clientId = clientId
    }

    /**
     * Both values are read with !!, so calling this before setCredentials throws
     * NullPointerException.
     */
    fun verifyEmailRequest(): Single<VerifyEmailResponse> {
        return repository
            .verifyEmail(
                username = username!!,
                clientId = clientId!!
            )
    }

    fun verifyEmail(
        onSubscribe: () -> Unit,
        onSuccess: (VerifyEmailResponse) -> Unit,
        onError: (Throwable) -> Unit
    ){
        // If either value is missing, no request is made and no callback fires.
        if (username != null && clientId != null) {
            execute(
                singleCase = verifyEmailRequest(),
                onUseCaseSubscribe = {
                    onSubscribe.invoke()
                },
                onUseCaseSuccess = {
                    onSuccess.invoke(it)
                },
                onUseCaseError = {
                    onError(it)
                }
            )
        }
    }
}
