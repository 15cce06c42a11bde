/*
 * Sends a single user setting to DeviceService: setSetting stores a type and value pair, and
 * execute then runs the update through UseCaseRunner, forwarding all three callbacks unchanged.
 */
package app.provider.core

import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.data.remote.response.DefaultResponse
import com.ixlevik.air.data.source.remote.DeviceService
import app.usecase.UseCaseRunner
import io.reactivex.Single

class UpdateUserSettings(private val repository: DeviceService, private val app: UhooApp) : UseCaseRunner() {
    /**
     * Both values are null until setSetting is called, and they are kept after each execute, so a
     * later execute resends the last pair.
     */
    private var type: String? = null
    private var value: String? = null

    fun setSetting(type: String, value: String) {
        this.type = type
        this.value = value
    }

    fun buildUpdateRequest(): Single<DefaultResponse> {
        // The !! throws a NullPointerException if this is called before setSetting; execute checks
        // both values first.
        return repository.setUserSettings(type!!, value!!)
    }

    // Does nothing until setSetting has been called.
    fun execute(onSubscribe: () -> Unit, onSuccess: (response: DefaultResponse) -> Unit, onError: (t: Throwable) -> Unit) {
        if (type != null && value != null) {
            execute(buildUpdateRequest(), {
                onSubscribe()
            }, {
                onSuccess(it)
            }, {
                onError(it)
            })
        }
    }
}
