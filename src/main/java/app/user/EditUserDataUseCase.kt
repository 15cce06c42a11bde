/*
 * Sends the username and language to the repository as a map. editUserData stores the values, and
 * submit builds and runs the request through the inherited execute only when both are set.
 */
package app.user

import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.data.remote.response.DefaultResponse
import repository.UserRepository
import io.reactivex.Single
import app.usecase.UseCaseRunner

class EditUserDataUseCase(
    private val repository: UserRepository,
    private val app: UhooApp
) : UseCaseRunner() {

    private var username: String? = null
    private var language: String? = null

    fun createRequest(): Single<DefaultResponse> {
        // A new map is built from the current fields on each call, so an editUserData call changes
        // the next request.
        val payload = HashMap<String, String>()
        payload["username"] = username!!
        payload["language"] = language!!
        return repository.editUserData(payload)
    }

    /**
     * Must be called before submit, or submit does nothing.
     */
    fun editUserData(username: String, language: String) {
        this.username = username
        this.language = language
    }

    fun submit(
            onSubscribe: () -> Unit,
            onSuccess: (DefaultResponse) -> Unit,
            onError: (Throwable) -> Unit) {
        // If either value is missing, submit returns without calling any callback.
        if (username == null || language == null) return
        execute(createRequest(), onSubscribe, onSuccess, onError)
    }
}
