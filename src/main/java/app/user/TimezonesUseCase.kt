/*
 * Loads the timezone list from the repository. fetchTimezones passes a new request and the three
 * callbacks to the inherited execute, and the object keeps no state of its own.
 */
package app.user

import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.data.remote.response.GetTimezonesResponse
import repository.UserRepository
import io.reactivex.Single
import app.usecase.UseCaseRunner

class TimezonesUseCase(
    private val repository: UserRepository,
    private val app: UhooApp
) : UseCaseRunner() {

    fun createRequest(): Single<GetTimezonesResponse> {
        return repository.getTimezones()
    }

    fun fetchTimezones(
            onSubscribe: () -> Unit,
            onSuccess: (GetTimezonesResponse) -> Unit,
            onError: (Throwable) -> Unit) {
        execute(createRequest(), onSubscribe, onSuccess, onError)
    }
}
