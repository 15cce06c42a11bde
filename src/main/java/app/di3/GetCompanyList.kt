/*
 * Fetches the company list from the remote service and runs the Single through the inherited
 * runner; it needs no input state.
 */
package app.di3

import com.ixlevik.air.data.source.remote.DeviceService
import io.reactivex.Single
import app.usecase.UseCaseRunner
import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.data.remote.response.GetCompanyListResponse

class GetCompanyList(
    private val repository: DeviceService,
    private val app: UhooApp
) : UseCaseRunner() {

    fun createCall(): Single<GetCompanyListResponse> {
        return repository.getCompanyList()
    }

    fun execute(
        onSubscribe: () -> Unit,
        onSuccess: (t: GetCompanyListResponse) -> Unit,
        onError: (throwable: Throwable) -> Unit
    ) {
        execute(createCall(), {
            onSubscribe()
        },
            {
                // The response is saved to the app cache before onSuccess runs, so the cache
                // already holds it when the callback runs.
                app.cache.save(it)
                onSuccess(it)
            }, {
                onError(it)
            })
    }
}
