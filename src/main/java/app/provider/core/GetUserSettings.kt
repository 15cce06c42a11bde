/*
 * Fetches the user settings from DeviceService through UseCaseRunner's execute, storing them in
 * app.cache before passing them to the caller's onSuccess; the subscribe and error callbacks are
 * forwarded unchanged.
 */
package app.provider.core

import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.data.remote.models.UserSettings
import app.usecase.UseCaseRunner
import com.ixlevik.air.data.source.remote.DeviceService
import io.reactivex.Single

class GetUserSettings(private val repository: DeviceService, private val app: UhooApp) : UseCaseRunner() {
    fun createRequest(): Single<UserSettings> {
        return this.repository.userSettings
    }

    fun execute(onSubscribe: () -> Unit, onSuccess: (userSettings: UserSettings) -> Unit, onError: (t: Throwable) -> Unit) {
        execute(createRequest(), {
            onSubscribe()
        }, {
            // The cache is written first, so onSuccess already sees the new settings there.
            app.cache.userSettings = it
            onSuccess(it)
        }, {
            onError(it)
        })
    }
}
