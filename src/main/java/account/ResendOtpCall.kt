/*
 * Calls UserRepository.resendOtp for an email stored by setEmail and passes the outcome to the
 * caller's callbacks through the inherited execute. setEmail must run before resendOtp.
 */
package account

import app.usecase.UseCaseRunner
import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.data.remote.response.DefaultResponse
import repository.UserRepository
import io.reactivex.Single

class ResendOtpCall (
    private val repository: UserRepository,
    private val app: UhooApp
) : UseCaseRunner(){

    private var email: String? = null

    fun setEmail(email: String){
        this.email = email
    }

    /**
     * email!! throws NullPointerException if setEmail was never called; resendOtp checks for that
     * first.
     */
    fun resendOtpRequest(): Single<DefaultResponse> {
        return repository
            .resendOtp(
                email = email!!
            )
    }

    fun resendOtp(
        onSubscribe: () -> Unit,
        onSuccess: (DefaultResponse) -> Unit,
        onError: (Throwable) -> Unit
    ){
        // Without an email, nothing is sent and no callback fires.
        if (email != null) {
            execute(
                singleCase = resendOtpRequest(),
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
