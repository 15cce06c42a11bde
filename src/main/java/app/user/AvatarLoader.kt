/*
 * Fetches the user's avatar through the repository, stores a scaled bitmap in the app cache, then
 * hands the response to the caller's success callback.
 */
package app.user

import app.ui.state.BitmapScaler
import com.ixlevik.air.app.core.UhooApp
import okhttp3.ResponseBody
import repository.UserRepository
import io.reactivex.Single
import app.usecase.UseCaseRunner
import java.io.InputStreamReader

class AvatarLoader(
    private val repository: UserRepository,
    private val app: UhooApp
) : UseCaseRunner() {

    fun createRequest(): Single<ResponseBody> {
        return repository.getUserAvatar()
    }

    fun subscribe(onSubscribe: () -> Unit, onSuccess: (ResponseBody) -> Unit, onError: (Throwable) -> Unit) {
        execute(createRequest(), onSubscribe,
            {
                // Cache the decoded avatar before handing the response on
                val avatarString = InputStreamReader(it.byteStream(), "ISO-8859-1").readText()
                // Reading with ISO-8859-1 maps each byte to exactly one char, so the string
                // carries the raw image bytes unchanged into the scaler.
                val avatarBitmap = BitmapScaler.scale(avatarString, 440)
                app.cache.bitmap = avatarBitmap
                // The body's byte stream has already been read to its end here, so onSuccess gets
                // a consumed body.
                onSuccess(it)
            },
            onError)
    }
}
