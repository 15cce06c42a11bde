/*
 * Registers a user by turning a stored RegisterUserRequest into JSON with the shared Gson instance
 * and sending it through UserRepository. setRequest must run before registerUser. registerUser
 * passes the request Single and the caller's three callbacks to the inherited execute unchanged.
 */
package account

import app.ui.state.GsonHolder
import app.usecase.UseCaseRunner
import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.data.remote.request.RegisterUserRequest
import com.ixlevik.air.data.remote.response.DefaultResponse
import repository.UserRepository
import io.reactivex.Single

class RegisterUserCall (
    private val repository: UserRepository,
    private val app: UhooApp
) : UseCaseRunner(){

    private var request: RegisterUserRequest? = null

    fun setRequest(request: RegisterUserRequest){
        this.request = request
    }

    /**
     * Serialization happens here, so the JSON holds the request's field values as they are when
     * this is called.
     */
    fun registerUserRequest(): Single<DefaultResponse> {
        return repository
            .registerUser(
                body = GsonHolder.getGson().toJson(request)
            )
    }

    fun registerUser(
        onSubscribe: () -> Unit,
        onSuccess: (DefaultResponse) -> Unit,
        onError: (Throwable) -> Unit
    ){
        // With no request set, nothing is sent and no callback fires.
        if (request != null) {
            execute(
                singleCase = registerUserRequest(),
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
