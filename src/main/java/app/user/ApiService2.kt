package app.user

import com.ixlevik.air.api.model.Language
import com.ixlevik.air.app.core.UhooApp
import repository.UserRepository
import io.reactivex.Single
import app.usecase.UseCaseRunner

/**
 * Loads the language list; the list is also kept in the app cache for the screens that read it
 * from there.
 */
class ApiService2(
    private val repository: UserRepository,
    private val app: UhooApp
) : UseCaseRunner() {

    fun createRequest(): Single<List<Language>> {
        return repository.getLanguageList()
    }

    fun fetchLanguages(
            onSubscribe: () -> Unit,
            onSuccess: (List<Language>) -> Unit,
            onError: (Throwable) -> Unit) {
        execute(createRequest(), onSubscribe, {
            app.cache.setLanguageList(it)
            onSuccess(it)
        }, onError)
    }
}
