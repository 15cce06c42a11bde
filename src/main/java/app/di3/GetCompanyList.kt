package app.di3

import app.api.ApiService2
import app.rx.RxSingle
import app.usecase.UseCaseRunner
import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.data.remote.response.GetCompanyListResponse

class GetCompanyList(
    private val repository: ApiService2,
    private val app: UhooApp
) : UseCaseRunner() {

    fun createCall(): RxSingle<GetCompanyListResponse> {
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
                // The response is cached before onSuccess runs, so the callback sees the saved
                // data.
                app.cache.save(it)
                onSuccess(it)
            }, {
                onError(it)
            })
    }
}
