/*
 * Sends a logout request for a stored token and device id through UserRepository and passes the
 * result to the caller's callbacks. setCredentials must run first. logout hands the request to the
 * inherited execute and clears app.cache on both success and error.
 */
package account

import app.usecase.UseCaseRunner
import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.data.remote.response.DefaultResponse
import repository.UserRepository
import io.reactivex.Single

class LogoutCall (
    private val repository: UserRepository,
    private val app: UhooApp
) : UseCaseRunner(){

    private var token: String? = null
    private var userDeviceId: String? = null

    fun setCredentials(
        token: String,
        userDeviceId: String
    ){
        this.token = token
        this.userDeviceId = userDeviceId
    }

    /**
     * Both values are read with !!, so calling this before setCredentials throws
     * NullPointerException; logout checks them first.
     */
    fun logoutRequest(): Single<DefaultResponse> {
        return repository
            .logout(
                token = token!!,
                userDeviceId = userDeviceId!!
            )
    }

    fun logout(
        onSubscribe: () -> Unit,
        onSuccess: (DefaultResponse) -> Unit,
        onError: (Throwable) -> Unit
    ){
        // If either value is unset, nothing is sent and no callback fires.
        if (token != null && userDeviceId != null) {
            execute(
                singleCase = logoutRequest(),
                onUseCaseSubscribe = {
                    onSubscribe.invoke()
                },
                onUseCaseSuccess = {
                    app.cache.clear()
                    onSuccess.invoke(it)
                },
                onUseCaseError = {
                    app.cache.clear()
                    onError(it)
                }
            )
        }
    }
}
