/*
 * Changes the user's password through the repository. setCredentials stores both strings, and
 * submit hands a new request and the callbacks to the inherited execute.
 */
package app.user

import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.data.remote.response.DefaultResponse
import repository.UserRepository
import io.reactivex.Single
import app.usecase.UseCaseRunner

class ChangePassword(
    private val repository: UserRepository,
    private val app: UhooApp
) : UseCaseRunner() {

    private var oldPassword: String? = null
    private var newPassword: String? = null

    fun createRequest(): Single<DefaultResponse> {
        // The !! throws NullPointerException if this is called directly before setCredentials;
        // submit checks the values first.
        return repository.changePassword(oldPassword!!, newPassword!!)
    }

    /**
     * Must be called before submit, or submit does nothing.
     */
    fun setCredentials(oldPassword: String, newPassword: String) {
        this.oldPassword = oldPassword
        this.newPassword = newPassword
    }

    fun submit(
            onStart: () -> Unit,
            onSuccess: (DefaultResponse) -> Unit,
            onError: (Throwable) -> Unit) {
        // A missing password ends submit silently, without calling any callback, not even onStart.
        if (oldPassword == null || newPassword == null) return
        execute(createRequest(), onStart, onSuccess, onError)
    }
}
